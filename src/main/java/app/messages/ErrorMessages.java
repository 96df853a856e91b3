/*
 * Returns the error message for an index from a string table chosen by the default locale: US
 * English, Traditional Chinese, or Simplified Chinese for any other locale.
 */
package app.messages;

import java.util.Locale;

public abstract class ErrorMessages {
    public static final Locale chinaLocale = Locale.CHINA;

        public static String getErrorMessage(int error) {
            String[] message = ErrorStrings.headersZhCn;
            if(Locale.getDefault().equals(Locale.US))
                message = ErrorStrings.headersEn;
            else if (Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE))
                message = ErrorStrings.headersZhTw;
            // A negative or too-large index gives an empty string instead of an exception.
            return error>=0&&error<message.length?message[error]:"";
        }
}
