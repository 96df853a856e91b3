package app.viewmodel;

import com.selviro.ai.data.RecordPartListItem;

import java.util.List;

import uf.a_2;

/**
 * The subclass fixes List<RecordPartListItem> in its generic class signature.
 */
class RecordPartListTypeToken2 extends a_2<List<RecordPartListItem>> {

    public RecordPartListTypeToken2() {}
}
