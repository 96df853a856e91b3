package q2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.database.DeviceDatabase;

import account.UserInfo;
import io.flutter.embedding.engine.FlutterEngine;
import u3.DevicesView;
import u3.InteractionListener;
import manager.DeviceManager;

/**
 * The app's router between the native screens and the Flutter side: the application context, the
 * page sender (the Application), the device database and manager, the cached Flutter engine, and
 * the home and devices screens while they are shown.
 */
public final class FlutterRouter {
    public static class FlutterRouterHolder {
        public static final FlutterRouter INSTANCE = new FlutterRouter();
        public static final FlutterRouter instance = INSTANCE;
    }

    public static final class Holder extends FlutterRouterHolder {
    }

    /** Opens Flutter pages for the native side. */
    public interface PageSender {
        void sendDeviceLinkerPage(int type, String data, boolean isInputIp);
    }

    /** The signed-in user's data from the Flutter side (null while none has come). */
    public static final class UserStore {
        public final MutableLiveData<UserInfo> userInfoData = new MutableLiveData<>();
    }

    public Context context;
    public PageSender pageSender;
    public DeviceDatabase database;
    public DeviceManager deviceManager;
    public String updatePath;
    public FlutterEngine engine;
    public InteractionListener routerListener;
    public DevicesView devicesView;
    public final UserStore userStore = new UserStore();

    /** Opens the device linker page for the network device at ip (type 5: a linked network device). */
    public void openDevice(String ip, String name) {
        if (pageSender != null) {
            pageSender.sendDeviceLinkerPage(5, ip, false);
        }
    }
}
