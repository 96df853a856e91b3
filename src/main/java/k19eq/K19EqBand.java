package k19eq;

import eqtable.QValueTable;
import model.EqBand;

/** A K19 PEQ band; its Q moves in the steps of QValueTable. */
public class K19EqBand extends EqBand {
    public K19EqBand(int frequency, float gain, float q, int filterType) {
        super(frequency, gain, q, filterType);
    }

    public float getQIndex() {
        return QValueTable.indexOf(q);
    }
}
