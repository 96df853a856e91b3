/*
 * Gives Gson the full List<RecordPartListItem> type, so RecordSaveCallback writes transcript parts
 * as a typed list.
 */
package app.viewmodel;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class RecordPartListToken extends TypeToken<List<RecordPartListItem>> {
    public RecordPartListToken() {
    }

}
