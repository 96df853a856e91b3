// Stand-in (compile only) for a library internal that SharedAdapter names LayoutWidget;
// no registry serves it under this name. Only the members those kinds use.
package constraint;

public class LayoutWidget {
    public Object[] dimensionBehaviours;
    public int dimensionRatio;
    public Object hasBaseline;
    public int resolvedMatchDefaults;
    public <T> T getHeight() { return null; }
    public <T> T getWidth() { return null; }
    public <T> T setBaselineDistance(Object a0) { return null; }
    public <T> T setHeight(Object a0) { return null; }
    public <T> T setWidth(Object a0) { return null; }
}
