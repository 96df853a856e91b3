/*
 * Inflates the USB log layout and writes one line into it when the view is created; the text is
 * not refreshed afterwards.
 */
package debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;

/** Log page of a USB screen: shows the device type and the current USB device. */
public class LogFragment extends Fragment {
    /**
     * Read only in onCreateView, so it must be set before the view is made.
     */
    public int deviceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usb_log, container, false);
        TextView log = (TextView) view.findViewById(R.id.tv_log);
        // Concatenation prints the device through its toString, or "null" when there is none.
        log.setText(deviceType + ": " + UsbDeviceManager.getInstance().getUsbHidDevice());
        return view;
    }
}
