package com.telrizo.controlmoduel.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.telrizo.controlmoduel.base.ActivityMessageManager;
import com.telrizo.controlmoduel.bean.TransportType;
import com.telrizo.controlmoduel.changeLanguage.LanguageUtils;
import com.telrizo.controlmoduel.manager.ActivityManager;
import com.telrizo.controlmoduel.utils.HidenWindowUtils;

import java.lang.ref.WeakReference;

import service.BleService;

/**
 * Binds to GAIAGATTBLEService and passes service messages to subclasses only while the activity is
 * not paused. Write messages from ActivityMessageManager are sent to the service as GAIA packets.
 */
public abstract class BleServiceActivity extends AppCompatActivity {
    private static final String TAG = "BleServiceActivity";
    /** The bound {@link BleService} */
    protected BleService mService;
    /** Connection to the {@link GAIAGATTBLEService} */
    private final ServiceConnection mServiceConnection = new ActivityServiceConnection(this);
    /** private {@link Handler} forwarding service messages to {@link #handleMessageFromService(Message)} */
    private ActivityHandler mHandler;
    /** True while the activity is paused */
    private boolean mIsPaused;
    /** The transport type, see {@link TransportType} */
    private int mTransport = TransportType.UNKNOWN;
    /**
     * Each write is posted to mHandler, so sendGAIAPacket runs on the thread that created the
     * handler in onCreate. A write is dropped without notice if the handler or the service is not
     * there yet.
     */
    private BleMessageObserver mBleMessageObserver = new BleMessageObserver() {
        @Override
        public void onWrite(byte[] cmd) {
            if(mHandler!=null&&mService!=null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mService.sendGAIAPacket(cmd);
                    }
                });
            }
        }
    };

    public BleMessageObserver getBleMessageObserver() {
        return mBleMessageObserver;
    }

    protected boolean prepareOta = false;

    /** The subscriber added to {@link ActivityMessageManager} in onCreate, removed in onDestroy */
    private Object mMessageSubscriber;

    private <T> T keepSubscriber(T subscriber) {
        mMessageSubscriber = subscriber;
        return subscriber;
    }

    @SuppressWarnings("unchecked")
    private <T> T keptSubscriber() {
        return (T) mMessageSubscriber;
    }

    /**
     * Called when the activity is created
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the data it most recently
     *                           supplied in <code>onSaveInstanceState(Bundle)</code>. <b><i>Note:
     *                           Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 26 and 27, any fixed orientation is replaced by unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // The handler must exist before the subscription below, because onMessageSend can fire
        // right away and needs mHandler to post the write.
        init();
        ActivityManager.getInstance().pushActivity(this);
        HidenWindowUtils.hidenWindow(this,false);
        ActivityMessageManager.getInstance().addSubscribe(keepSubscriber(this::onMessageSend));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.modifyConfiguration(newBase));
        applyOverrideConfiguration(newBase.getResources().getConfiguration());
    }

    /**
     * Called when the activity is resumed
     */
    @Override
    protected void onResume() {
        super.onResume();
        // While prepareOta is set, resume skips everything below. mIsPaused then stays true from
        // onPause, so service messages are not passed on.
        if(prepareOta){
            return;
        }
        mIsPaused = false;
        // On the first resume the service is usually not bound yet. initService then runs from
        // onServiceConnected instead.
        if (mService != null) {
            initService();
        } else {
            Log.d(TAG, "BluetoothLEService not bound yet.");
        }
    }

    /**
     * Called when the activity is paused
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
    }

    /**
     * Called when activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is removed before the reference is cleared and the service unbound, so the
        // service stops posting to this activity.
        if (mService != null) {
            mService.removeHandler(mHandler);
            mService = null;
            unbindService(mServiceConnection);
        }
        ActivityManager.getInstance().popActivity(this);
        ActivityMessageManager.getInstance().removeSubscribe(keptSubscriber());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * @return The transport type
     * @see TransportType
     */
    int getTransport() {
        return mTransport;
    }

    /**
     * Initializes the {@link BleService}: <ul> <li>let it know our Activity
     * {@link Handler},</li> <li>connect to our device.</li> </ul>
     */
    private void initService() {
        Log.w(TAG, "initService: >>> "+mService);
        // This runs on every connect and on every resume while bound, so the handler can be added
        // more than once.
        mService.addHandler(mHandler);
        // try to connect to the device
        if (mService.getDevice() == null) {
            Log.w(TAG, "initService: >>> connect !");
            SharedPreferences preferences =
                    getSharedPreferences("GaiaControlPreferences", MODE_PRIVATE);
            String address =
                    preferences.getString("Device Bluetooth address", "");
            if (!mService.connectToDevice(address)) {
                Log.w(TAG, "connection failed");
            }
        }
    }

    /**
     * Initializes the {@link Handler}
     */
    private void init() {
        // create GAIA Handler
        mHandler = new ActivityHandler(this);
    }

    /**
     * Binds to the {@link GAIAGATTBLEService}
     *
     * @return True if we are bound, otherwise False.
     */
    public boolean startBleService() {
        // Without a stored, valid Bluetooth address nothing is bound and false is returned.
        boolean isBinding = false;
        final SharedPreferences preferences =
                getSharedPreferences("GaiaControlPreferences", MODE_PRIVATE);

        final String address =
                preferences.getString("Device Bluetooth address", "");

        if (address.length() != 0 && BluetoothAdapter.checkBluetoothAddress(address)) {
            preferences.getInt("Transport type", -1);
            mTransport = TransportType.UNKNOWN;
            if (mTransport == -1) {
                return false;
            }
            final Intent serviceIntent = new Intent(BleServiceActivity.this, GAIAGATTBLEService.class);
            // The service gets the address under the same key it is stored under in preferences.
            serviceIntent.putExtra("Device Bluetooth address", address);
            isBinding = bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
        return isBinding;
    }

    public void closeDevice() {
        if (mService != null) {
            mService.disconnectDevice();
        }
    }

    /**
     * Methods extended by subclasses to manage {@link Message} from the {@link BleService}
     *
     * @param message The {@link Message} received.
     */
    protected abstract void handleMessageFromService(Message message);

    /**
     * Methods extended by subclasses, performed when the {@link ComponentName} for the
     * {@link BleService} is connected.
     */
    protected abstract void onServiceConnected();

    /**
     * Methods extended by subclasses, performed when the {@link ComponentName} for the
     * {@link BleService} has been unexpectedly disconnected
     */
    protected abstract void onServiceDisconnected();

    /**
     * Sink for outgoing command bytes. BleServiceActivity's own observer sends them to the bound
     * service.
     */
    public interface BleMessageObserver {
        void onWrite(byte[] s);
    }

    /**
     * {@link Handler} protected from leaks
     */
    private static class ActivityHandler extends Handler {
        /**
         * Weak link to outer {@link BleServiceActivity}
         */
        final WeakReference<BleServiceActivity> mReference;

        /**
         * Constructor of the {@link Handler}
         *
         * @param activity The activity owning this handler.
         */
        ActivityHandler(BleServiceActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            final BleServiceActivity activity = mReference.get();
            // Messages that arrive while paused are dropped, not queued.
            if (!activity.mIsPaused) {
                activity.handleMessageFromService(message);
            }
        }
    }

    /**
     * {@link ServiceConnection} protected from leaks
     */
    private static class ActivityServiceConnection implements ServiceConnection {
        /**
         * Weak link to outer {@link BleServiceActivity}
         */
        final WeakReference<BleServiceActivity> mActivity;

        /**
         * Constructor of the {@link ServiceConnection}
         *
         * @param activity The {@link BleServiceActivity} owning this {@link ServiceConnection}.
         */
        ActivityServiceConnection(BleServiceActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            final BleServiceActivity activity = mActivity.get();
            // Only a GAIAGATTBLEService binder is accepted. Any other component leaves mService as
            // it was.
            if (className.getClassName().equals(GAIAGATTBLEService.class.getName())) {
                activity.mService = ((GAIAGATTBLEService.LocalBinder) service).getService();
            }
            // The handler is registered and the connect is requested before the subclass callback
            // runs.
            if (activity.mService != null) {
                // call the service-related method
                activity.initService();
                // call the overrode method
                activity.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (className.getClassName().equals(GAIAGATTBLEService.class.getName())) {
                final BleServiceActivity activity = mActivity.get();
                activity.mService = null;
                activity.onServiceDisconnected();
            }
        }
    }

    /**
     * Message from {@link ActivityMessageManager}; write messages carry the bytes to send.
     *
     * @param msg the received message
     */
    public void onMessageSend(Message msg) {
        // Only messages with what == 1 and a payload are sent. The payload must be a byte[], or
        // the cast throws ClassCastException.
        if (msg != null && msg.what == 1 && msg.obj != null) {
            byte[] bytes = (byte[]) msg.obj;
            getBleMessageObserver().onWrite(bytes);
        }
    }
}
