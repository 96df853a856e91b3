/*
 * Gson type token that carries a list of RecordPartListItem through type erasure for Gson.
 */
package app.viewmodel;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class RecordPartListTypeToken2 extends TypeToken<List<RecordPartListItem>> {

    public RecordPartListTypeToken2() {}
}
