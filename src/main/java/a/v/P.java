package a.v;

import android.content.Context;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import utils.DeviceUtils;

/**
 * Shrunk shared helpers under the name some screens call: bytes as hex text for the log, and a
 * context with the app's language (DeviceUtils.wrapContext).
 */
public final class P {
    public static String b(byte[] bytes) {
        return HexUtils.bytesToHexString(bytes);
    }

    public static Context h(Context context) {
        return DeviceUtils.wrapContext(context);
    }
}
