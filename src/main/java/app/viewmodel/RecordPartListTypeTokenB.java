/*
 * Gson type token whose getType yields List of RecordPartListItem for JSON conversion.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

class RecordPartListTypeTokenB extends TypeToken<List<RecordPartListItem>> {
    public RecordPartListTypeTokenB() {}
}
