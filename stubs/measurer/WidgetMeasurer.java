// Stand-in (compile only) for a library internal that SharedAdapter names WidgetMeasurer;
// no registry serves it under this name. Only the members those kinds use.
package measurer;

public class WidgetMeasurer {
    public <T> T measure(Object a0, Object a1) { return null; }
}
