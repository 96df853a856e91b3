/*
 * Sets up process-wide state when the application starts. It fills the FlutterRouter singleton
 * with the context, this object as page sender, the device database, the device manager and the
 * update folder, then initialises local databases. It then creates or reuses a cached Flutter
 * engine and wires Dart-facing method, message and event channels and several plugins to it.
 * Lifecycle callbacks registered last let FlutterBoost and ActivityTracker follow activities.
 * sendDeviceLinkerPage opens a Flutter page through FlutterBoost, and onTerminate clears the
 * router's context and page sender.
 */
package com.telrizo.control;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.telrizo.control.db.util.AbstractDatabaseManager;
import com.telrizo.control.db.util.Btr3EQValueDBManager;
import com.telrizo.controlmoduel.database.DeviceDatabase;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.HashMap;

import kg.BoostSettings;

import pd.ChannelRegistry;
import pd.DeviceLinkedHandler;
import pd.UserDataResult;

import q2.FlutterRouter;

import qd.ChannelHelper;
import app.pigeon.BesMessageCodec;
import app.pigeon.BesHostApiHandler;
import app.bluetooth3.BesHostApi;
import app.bluetooth2.PluginEventSender;
import io.flutter.plugin.common.EventChannel;
import app.session.KeepAliveHandler;
import app.wifi.WifiLinkPlugin;
import channel.ChannelSetup;
import com.telrizo.controlmoduel.userPeqShare.Utils.MethodChannelUtils;
import handler.MultiTypeHandler;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import media.decoder.VideoDecoderPlugin;
import net.belvelio.MdnsDiscoveryPlugin;
import usb.hid.UsbHidPlugin;

import manager.DeviceManager;

public class FiiOControlApplication extends Application implements FlutterRouter.PageSender {
    public static final int FLAG = 0;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A null context gives false. Otherwise this is true only when the distribution channel from
     * ChannelHelper equals one vendor's name, ignoring case.
     */
    public static boolean isRestrictedChannel(Context context) {
        if (context == null)
            return false;
        String channel = ChannelHelper.getChannel(context);
        return "huawei".equalsIgnoreCase(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate(); 
        // The same singleton later receives the engine in boostFlutterEngine, and
        // LinkerMessageHandler reads it.
        FlutterRouter router = FlutterRouter.FlutterRouterHolder.INSTANCE;
        router.context = this.getApplicationContext();
        router.pageSender = this;
        // The database is built once, under a lock on the DeviceDatabase class, with the
        // updateInfo migration, and kept in a static field. If that field is already set, it is
        // reused.
        synchronized (DeviceDatabase.class) {
            if (DeviceDatabase.instance == null) {
                RoomDatabase.Builder<DeviceDatabase> builder = Room.databaseBuilder(getApplicationContext().getApplicationContext(), DeviceDatabase.class, "device.db");
                builder.addMigrations(DeviceDatabase.updateInfoMigration);
                DeviceDatabase.instance = builder.build();
            }
        }
        router.database = DeviceDatabase.instance;
        router.deviceManager = DeviceManager.getInstance();
        com.telrizo.controlmoduel.FiiOControlCenter.init(this);
        // updatePath stays unset when the system gives no external "update" directory.
        if (getApplicationContext().getExternalFilesDir("update") != null)
            router.updatePath = router.context.getExternalFilesDir("update").getAbsolutePath();

        AbstractDatabaseManager.initOpenHelper(router.context);
        AbstractDatabaseManager.initOpenHelper(router.context);
        // A failure initialising the EQ value database is only printed, so startup goes on.
        try {
            new Btr3EQValueDBManager().init();
        }catch (Exception e){
            e.printStackTrace();
        }

        //init flutter_boost
        FlutterBoost flutterBoost = FlutterBoost.instance();
        // Set as FlutterBoost's delegate, so routes opened through FlutterBoost are pushed by
        // PageNavigator.
        FlutterBoostDelegate navigator = new PageNavigator();
        // The engine is made ready with "/" as its initial route before the delegate is set.
        boostFlutterEngine(navigator, "/");
        flutterBoost.getPlugin().setDelegate(navigator);

        // Registered on the Application, these callbacks see each activity of the process from
        // here on.
        this.registerActivityLifecycleCallbacks(new FlutterBoost.BoostActivityLifecycle(false));
        // The OTA engines and host handlers find the resumed activity through ActivityTracker.current.
        this.registerActivityLifecycleCallbacks(new app.activity.ActivityTracker());
    }

    /**
     * Looks up the engine cached under flutter_boost_default_engine and creates and caches one if
     * it is absent, so later calls reuse the same engine.
     */
    public void boostFlutterEngine(FlutterBoostDelegate navigator, String initialRoute) {
        BoostSettings.enabled = false;
        FlutterEngine engine = FlutterEngineCache.getInstance()
                .get("flutter_boost_default_engine");
        if (engine == null) {
            if (engine == null) {
                PlatformViewsController fltPlatformViewsController =
                        new PlatformViewsController();
                // A null loader uses the default one. The true flag registers plugins
                // automatically, and false means no restoration data is awaited.
                engine = new FlutterEngine(this,null, fltPlatformViewsController,true,false);
            }
            FlutterEngineCache.getInstance()
                    .put("flutter_boost_default_engine", engine);
        }

        // run the Dart entrypoint only once per cached engine
        if (!engine.getDartExecutor().isExecutingDart()) {
            // The initial route is set before the entrypoint runs, because Dart reads it at
            // startup.
            engine.getNavigationChannel().setInitialRoute(initialRoute);
            DartExecutor.DartEntrypoint dartEntrypoint =
                    new DartExecutor.DartEntrypoint(
                            FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                            "main");
            engine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        }
        // Stored on the router singleton whether the engine was just created or reused.
        FlutterRouter.FlutterRouterHolder.INSTANCE.engine = engine;

        // Page-finish calls from Dart, whose arguments are strings, go to LinkerMessageHandler.
        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "com.telrizo.control/flutterPageFinish").setMethodCallHandler(new LinkerMessageHandler());
        ChannelRegistry.userDataChannel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "com.telrizo.control/user_data_channel");
        ChannelRegistry.flutterChannel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "com.telrizo.control/flutter_channel");

        // User data is requested from Dart right away, and the reply goes to UserDataResult.
        ChannelRegistry.userDataChannel.invokeMethod("getUserData", null, new UserDataResult());
        MethodChannelUtils.initUserPeqInfoMethodChannel(engine);

        ChannelRegistry.deviceLinkedChannel= new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "com.telrizo.control/device_linked_channel");
        ChannelRegistry.deviceLinkedChannel.setMethodCallHandler(new DeviceLinkedHandler());
        // OTA events are sent on the same channel object as device-link calls.
        pd.OtaEvents.channel = ChannelRegistry.deviceLinkedChannel;
        MethodChannelUtils.initDeviceLinked(engine);

        // The host API and plugins the Dart side calls, attached as the engine's plugin registry
        // would attach them. The Dart code is not in this repository: the DeviceFunHostApi method
        // names and the keep-alive channel name are ours.
        BinaryMessenger messenger = engine.getDartExecutor().getBinaryMessenger();
        // The host API handlers read the application through AppContext (FeatureAi.init sets it again).
        app.util.AppContext.context = this;
        // These two calls share the codec and differ only in channel name and in the number given
        // to MultiTypeHandler: 5 and 15.
        new ChannelSetup(messenger, "dev.flutter.pigeon.flutter_module.DeviceFunHostApi.startAiHome",
                BesMessageCodec.INSTANCE, null).setMessageHandler(new MultiTypeHandler(5));
        new ChannelSetup(messenger, "dev.flutter.pigeon.flutter_module.DeviceFunHostApi.pickFolder",
                BesMessageCodec.INSTANCE, null).setMessageHandler(new MultiTypeHandler(15));
        new MethodChannel(messenger, "com.telrizo.control/link_keep_alive").setMethodCallHandler(new KeepAliveHandler(0));
        // One binding, with a new FlutterRenderer, is shared by the four plugins below, all on the
        // same messenger.
        FlutterPluginBinding binding = new FlutterPluginBinding(this, messenger, new FlutterRenderer());
        new MdnsDiscoveryPlugin().onAttachedToEngine(binding);
        new WifiLinkPlugin().onAttachedToEngine(binding);
        new UsbHidPlugin().onAttachedToEngine(binding);
        new VideoDecoderPlugin().onAttachedToEngine(binding);
        // The ScDevice plugin's Flutter API: link state, received frames and scan results go to the host.
        new app.bridge2.DispatchAdapter(new plugin.PluginBinding(messenger));
        // Its host API (ScBtHostAdapter): scan and link calls; the names after btAgainScan are ours.
        String[] scCalls = {"btStartScan", "btStopScan", "btAgainScan", "btClearScan", "btRelease", "btDisconnect", "btConnect"};
        // Paired with scCalls by index, so btAgainScan at index 2 gets 9 and btConnect gets 13.
        // The loop runs over scCalls.length, so the two arrays must stay the same length.
        int[] scOpcodes = {5, 6, 9, 10, 11, 12, 13};
        for (int i = 0; i < scCalls.length; i++) {
            new ChannelSetup(messenger, "dev.flutter.pigeon.flutter_module.ScDeviceHostApi." + scCalls[i],
                    BesMessageCodec.INSTANCE, null).setMessageHandler(new app.bluetooth5.BluetoothHostHandler(scOpcodes[i], null));
        }
        // The OTA host APIs BesHostApiHandler serves, its kind in list order (method names ours, after
        // the adapters' log tags); the engines' status events go to the Dart side on ota_event (ours).
        BesHostApi otaApi = new BesHostApi(0, false);
        // One BesHostApi instance backs all OTA channels, and its holder gets a PluginBinding on
        // the same messenger.
        otaApi.btOtaHolder.value = new plugin.PluginBinding(messenger);
        String[] otaCalls = {"ScUsbOtaHostApi.releaseOta", "BesHostApi.connect", "BesHostApi.disconnect",
                "ScUsbOtaHostApi.startOta", "BesHostApi.selectDevice", "BesHostApi.connectByAddress",
                "ScBesBtVersionHostApi.btOtaQueryVersion", "ScBtOtaHostApi.btOtaStop", "ScBtOtaHostApi.btOtaResume",
                "ScBtOtaHostApi.btOtaRelease", "ScBtOtaHostApi.btOtaStart", "ScUsbOtaHostApi.stopOta",
                "ScUsbOtaHostApi.resumeOta"};
        // The kind given to BesHostApiHandler is the call's index in otaCalls, so releaseOta is 0
        // and BesHostApi.connect is 1. Inserting or reordering a name shifts the handler of each
        // later call.
        for (int kind = 0; kind < otaCalls.length; kind++) {
            new ChannelSetup(messenger, "dev.flutter.pigeon.flutter_module." + otaCalls[kind],
                    BesMessageCodec.INSTANCE, null).setMessageHandler(new BesHostApiHandler(otaApi, kind));
        }
        // Only the latest listener's sink is kept, and cancel sets it to null. Events sent while
        // no Dart listener is attached meet a null sink.
        new EventChannel(messenger, "com.telrizo.control/ota_event").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                PluginEventSender.sink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                PluginEventSender.sink = null;
            }
        });

    }

    /**
     * Opens device_linker_page with a map of data, type and isInputIp. FlutterBoost.open goes
     * through the delegate set in onCreate.
     */
    public void sendDeviceLinkerPage(int type, String data, boolean isInputIp) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("type", type);
        params.put("isInputIp", isInputIp);
        FlutterBoostRouteOptions.Builder builder = new FlutterBoostRouteOptions.Builder();
        builder.pageName("device_linker_page");
        builder.arguments(params);
      FlutterBoostRouteOptions   request = builder.build();
        FlutterBoost.instance().open(request);
       }

    /**
     * Only the router's context and page sender are cleared; the engine and database stay. Android
     * calls onTerminate only in emulated processes, not on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        FlutterRouter router = FlutterRouter.FlutterRouterHolder.INSTANCE;
        router.context = null;
        router.pageSender = null;
    }
}
