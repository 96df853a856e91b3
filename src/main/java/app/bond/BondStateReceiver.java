package app.bond;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Follows the bond state of one device: each BOND_STATE_CHANGED for it is stored in state, and
 * the latch opens once the bond has ended, as BONDED (12) or NONE (10).
 */
public final class BondStateReceiver extends BroadcastReceiver {
    private final BluetoothDevice device;
    private final AtomicInteger state;
    private final CountDownLatch latch;

    public BondStateReceiver(BluetoothDevice device, AtomicInteger state, CountDownLatch latch) {
        this.device = device;
        this.state = state;
        this.latch = latch;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice changed = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (changed == null || !changed.getAddress().equals(device.getAddress())) {
            return;
        }
        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
        state.set(bondState);
        if (bondState == BluetoothDevice.BOND_BONDED || bondState == BluetoothDevice.BOND_NONE) {
            latch.countDown();
        }
    }
}
