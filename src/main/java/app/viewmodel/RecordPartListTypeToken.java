package app.viewmodel;

import com.selviro.ai.data.RecordPartListItem;

import uf.a_2;

import java.util.List;

/**
 * The subclass keeps List<RecordPartListItem> in its generic superclass, where it can be read at
 * runtime.
 */
class RecordPartListTypeToken extends a_2<List<RecordPartListItem>> {
    public RecordPartListTypeToken() {}
}
