package androidx.appcompat.widget;

import android.content.Context;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.DensityUtils;

/**
 * Shrunk shared helpers under the name the screens call: dp and dimension resources in pixels, and
 * a packet as hex text for the log.
 */
public class j_2 {
    /** dp in pixels. */
    public static float w(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** A dimension resource in pixels. */
    public static float v(Context context, int dimenRes) {
        return DensityUtils.dimen2px(context, dimenRes);
    }

    /** The packet as hex text, for logging. */
    public static String j(byte[] packet) {
        return HexUtils.bytesToHexString(packet);
    }
}
