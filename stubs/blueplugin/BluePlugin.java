// Stand-in for flutter_blue_plus's FlutterBluePlusPlugin (Flutter plugin code, not served): its method
// channel to Dart (null once closed) and its log.
package blueplugin;

import android.util.Log;
import plugin.MethodChannelWrapper;

public class BluePlugin {
    public MethodChannelWrapper methodChannel;
    public LogLevel logLevel = LogLevel.DEBUG;

    public void log(LogLevel level, String message) {
        if (level.ordinal() <= logLevel.ordinal()) {
            Log.println(level == LogLevel.ERROR ? Log.ERROR : level == LogLevel.WARNING ? Log.WARN : Log.DEBUG, "[FBP-Android]", message);
        }
    }
}
