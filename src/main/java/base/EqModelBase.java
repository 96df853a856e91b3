package base;

import model.EqBand;

import java.util.ArrayList;

/**
 * The bands a PEQ screen edits (EqBand items, one per band) and how a changed band is committed.
 */
public abstract class EqModelBase {
    public ArrayList<EqBand> bands;

    public EqModelBase(ArrayList<EqBand> bands) {
        this.bands = bands;
    }

    /** Commits band selectedIndex of preset curUseIndex. */
    public abstract void saveSelection(int selectedIndex, int curUseIndex, String version);
}
