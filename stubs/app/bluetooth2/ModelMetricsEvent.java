// Stand-in (compile only) for a library internal that BackgroundTask names ModelMetricsEvent;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class ModelMetricsEvent {
    public ModelMetricsEvent(Object a0) {}
    public ModelMetricsEvent() {}
}
