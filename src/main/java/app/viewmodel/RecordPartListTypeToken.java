/*
 * Gson type token for List<RecordPartListItem>, keeping the element type for deserialization.
 */
package app.viewmodel;

import com.selviro.ai.data.RecordPartListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecordPartListTypeToken extends TypeToken<List<RecordPartListItem>> {
    public RecordPartListTypeToken() {}
}
