/*
 * Gson type token that keeps the generic type List of RecordPartListItem.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

class RecordPartListTypeToken3 extends TypeToken<List<RecordPartListItem>> {
    public RecordPartListTypeToken3() {}
}
