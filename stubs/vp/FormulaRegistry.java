// Stand-in for JLaTeXMath's TeXFormula (shrunk vp): its table of predefined formulas by name.
package vp;

import java.util.HashMap;

public final class FormulaRegistry {
    public static final HashMap entries = new HashMap();
}
