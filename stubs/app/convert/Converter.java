// Stand-in for a FlutterBoost container event listener (Flutter code, not served): receives one event.
package app.convert;

public interface Converter {
    void onEvent(Object event);
}
