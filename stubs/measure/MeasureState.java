// Stand-in (compile only) for a library internal that SharedAdapter names MeasureState;
// no registry serves it under this name. Only the members those kinds use.
package measure;

public class MeasureState {
    public Object horizontalBehaviour;
    public Object horizontalDimension;
    public Object measuredBaseline;
    public Object measuredHasBaseline;
    public Object measuredHeight;
    public Object measuredWidth;
    public boolean needsSolverPass;
    public Object strategy;
    public Object verticalBehaviour;
    public Object verticalDimension;
}
