/*
 * Reads the KA3's audio state over USB HID and writes changes back. Each operation opens its own
 * connection on the pool thread and closes it when done. queryCommand reads one DAC reply and
 * posts volume, maximum volume and balance to the listener through mHandler. The filter is kept in
 * mFilter for getFilter rather than posted. The set methods convert slider values and all go
 * through write.
 */
package com.telrizo.controlmoduel.model.ka3.model;

import android.hardware.usb.UsbDeviceConnection;
import android.os.Handler;

import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import com.telrizo.controlmoduel.model.ka3.listener.Ka3AudioListener;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

/**
 * Volume, maximum volume, filter and channel balance of the KA3. The DAC reply carries volume
 * (byte 3), maximum volume (4), filter (5) and the signed balance offset from centre (6).
 * Volumes run 0..120, balance progress 0..24 with 12 in the centre.
 */
public class Ka3AudioModel extends Ka3BaseModel<Ka3AudioListener> {
    public static final int BALANCE_CENTER = 12;
    private int mFilter;

    public Ka3AudioModel(Ka3AudioListener listener, Handler handler, UsbHidDevice device) {
        super(listener, handler, device);
    }

    public static String getChannelBalanceTextByProgress(int progress) {
        // 12 gives "0", 9 gives "L3" and 15 gives "R3".
        if (progress == BALANCE_CENTER) return "0";
        return progress < BALANCE_CENTER ? "L" + (BALANCE_CENTER - progress) : "R" + (progress - BALANCE_CENTER);
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(() -> {
            if (checkListener()) mHandler.post(() -> mListener.onStartQuery());
            UsbDeviceConnection connection = startConnect(mUsbHidDevice);
            if (connection != null) {
                byte[] dac = Ka3CommandFactory.getDacValue(connection, mUsbHidDevice.getInterfaceId());
                // The connection is closed before the results are posted, so it is not held while
                // the UI updates.
                closeConnection(connection);
                if (dac != null && checkListener()) {
                    // The volumes are masked to 0..255, while the balance byte stays signed, so -3
                    // gives progress 9.
                    int vol = dac[3] & 0xFF, maxVol = dac[4] & 0xFF, balance = dac[6];
                    mFilter = dac[5] & 0xFF;
                    mHandler.post(() -> {
                        mListener.onUpdateVol(vol);
                        mListener.onUpdateMaxVol(maxVol);
                        mListener.onUpdateBalance(BALANCE_CENTER + balance);
                    });
                }
            }
            if (checkListener()) mHandler.post(() -> mListener.onEndQuery());
        });
    }

    public void setVolume(float progress) {
        // Truncated: 0.5 gives 60, and 1 gives the top value of 120.
        write(c -> Ka3CommandFactory.setVol(c, mUsbHidDevice.getInterfaceId(), (int) (progress * 120)));
    }

    public void setMaxVolume(float progress) {
        write(c -> Ka3CommandFactory.setMaxVol(c, mUsbHidDevice.getInterfaceId(), (int) (progress * 120)));
    }

    public int getFilter() {
        return mFilter;
    }

    public void setFilter(int filter) {
        // Stored before the write, so getFilter returns the requested filter even if no connection
        // opens.
        mFilter = filter;
        write(c -> Ka3CommandFactory.setFilter(c, mUsbHidDevice.getInterfaceId(), filter));
    }

    /** Attenuates the side away from the slider: progress 14 gives left 2, right 0. */
    public void setChannelBalance(int progress) {
        // Progress 9 gives left 0 and right 3; at 12 both are 0.
        int left = Math.max(0, progress - BALANCE_CENTER), right = Math.max(0, BALANCE_CENTER - progress);
        write(c -> Ka3CommandFactory.setBalance(c, mUsbHidDevice.getInterfaceId(), left, right));
    }

    private void write(java.util.function.Consumer<UsbDeviceConnection> command) {
        cachedThreadPool.execute(() -> {
            UsbDeviceConnection connection = startConnect(mUsbHidDevice);
            // If no connection opens, the command is dropped without any callback.
            if (connection != null) {
                command.accept(connection);
                closeConnection(connection);
            }
        });
    }
}
