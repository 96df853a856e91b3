/*
 * Formats log lines as a timestamp, a tab-wrapped tag and a message, then sends each line both to
 * logcat at error level and to a file through OtaFileLog.
 */
package app.bluetooth2;

import android.text.format.DateFormat;
import android.util.Log;
import app.ota.OtaFileLog;
import util.LogFormatter;

abstract public class AppLog {
  /**
   * The file at path and the fixed logcat tag receive the whole builder; the line returned by
   * LogFormatter goes only to logcat under the caller's tag.
   */
  public static void logToFile(String tag, String path, String message) {
    StringBuilder stringBuilder = new StringBuilder();
    CharSequence formatYearDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    StringBuilder stringBuilder2 = new StringBuilder();
    stringBuilder2.append("\t< ");
    stringBuilder2.append(tag);
    stringBuilder2.append(" >\t");
    stringBuilder.append(formatYearDate);
    stringBuilder.append(stringBuilder2.toString());
    String line = LogFormatter.appendAll(stringBuilder, message, "\t\n");
    if (line != null) {
      Log.e(tag, line);
    }
    OtaFileLog.writeToFile(path, stringBuilder.toString());
    Log.e("BES usblib", stringBuilder.toString());
  }

  public static void logOta(String str, String str2) {
    long currentTimeMillis = System.currentTimeMillis();
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(DateFormat.format("yyyy-MM-dd HH:mm:ss:", currentTimeMillis));
    // millisecond digits of the timestamp
    stringBuilder.append(LogFormatter.appendAll(new StringBuilder(), currentTimeMillis, "").substring(10, 13));
    stringBuilder.append("\t< ");
    stringBuilder.append(str);
    stringBuilder.append(" >\t");
    stringBuilder.append(str2);
    stringBuilder.append("\t\n");
    Log.e(str, stringBuilder.toString());
    // Writes to the usb_ota file whatever tag was passed in str.
    OtaFileLog.writeToFile("usb_ota", stringBuilder.toString());
  }
}
