/*
 * An immutable holder for one int index, fixed at construction.
 */
package table.parse;

public final class CellIndex {
    public final int index;
    public CellIndex(int index){
        this.index=index;
    }
}
