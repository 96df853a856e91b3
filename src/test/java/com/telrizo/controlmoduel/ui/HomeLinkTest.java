/*
 * Robolectric tests drive the Home and Discovery screens and the Flutter host channel against
 * shadowed Bluetooth. tapOnHome builds Home, waits for the device registry to load, feeds it saved
 * devices and taps a row. linkUp then lets the comm service open its socket, feeds one reply and
 * returns the screen Home started. The tests share process-wide singletons: the registry holder,
 * the event hub, the BLE manager and the cached Flutter engine. setUp therefore resets the
 * view-model factory and the hub's handlers before each test, and runUntil mixes main-looper steps
 * with short sleeps so worker threads can progress.
 */
package com.telrizo.controlmoduel.ui;

import static com.telrizo.controlmoduel.model.Frames.hex;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.service.FiiODeviceCommService;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30ControlActivity;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5Activity;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsControlActivity;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import q3.DeviceInfo;
import r3.DeviceRegistry;
import viewmodel.DiscoveryViewModel;

/** Home's device link, Discovery's scan and the ScDevice host API. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinkTest {
    /**
     * The test application; started services and activities are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The main looper's shadow is stepped by hand through runOneTask and idle, so each test
     * decides when posted work runs.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        // AndroidViewModelFactory caches its instance in the static sInstance, holding the first
        // test's Application; clearing it by reflection gives each test's view models a fresh
        // factory.
        java.lang.reflect.Field field = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
        // With the adapter shadow enabled, code that checks isEnabled goes on to scan or connect.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Link events go to the one app's ConnectionManager: drop those of earlier tests' apps.
        event.EventHub.getInstance().handlers.clear();
    }

    /**
     * Returns the adapter's remote device for the address with its shadow name set, so code
     * reading getName sees it.
     */
    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** Runs main-looper tasks (at most 400) and waits on the other threads until done holds. */
    private boolean runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each pass either runs one queued main-looper task or, if none is queued, sleeps 10 ms so
        // worker threads can post; 400 passes cap the sleeping at about 4 s.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            if (main.isIdle()) Thread.sleep(10);
            else main.runOneTask();
        }
        // The condition is checked again after the loop, so the caller gets false when all 400
        // passes ran out.
        return done.getAsBoolean();
    }

    /** Home with these saved devices; a tap on the first row. */
    private HomeActivity tapOnHome(DeviceInfo... saved) throws InterruptedException {
        // Resetting the flag first makes the wait below see this Home's own registry load, not one
        // left over from an earlier test.
        DeviceRegistry.Holder.INSTANCE.initialized = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(runUntil(() -> DeviceRegistry.Holder.INSTANCE.initialized));
        // Hands the saved devices to the registry as if they had been loaded; idling lets the
        // resulting list update reach Home before the tap.
        DeviceRegistry.Holder.INSTANCE.onDevicesLoaded(List.of(saved));
        main.idle();
        tap(home, 0);
        return home;
    }

    private void tap(HomeActivity home, int row) {
        // The list is measured and laid out into a 1080 by 1920 box so view holders exist; without
        // this findViewHolderForAdapterPosition returns null.
        home.recyclerView.measure(1080, 1920);
        home.recyclerView.layout(0, 0, 1080, 1920);
        home.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** The device's first reply on the link the service opened: its screen opens and the main looper goes idle. */
    private String linkUp(HomeActivity home, FiiODeviceCommService service, int startId) throws Exception {
        // The socket from before this start is kept, so the wait below only passes for a new
        // connection and not the previous device's.
        android.bluetooth.BluetoothSocket before = service.socket;
        // Robolectric only records startService, so the intent Home sent is fed to onStart by
        // hand; clearing afterwards keeps the next linkUp from picking up the same intent.
        service.onStart(shadowOf(app).getNextStartedService(), startId);
        shadowOf(app).clearStartedServices();
        assertTrue(runUntil(() -> service.socket != before && service.socket.isConnected()));
        // Two bytes written to the shadow socket's input act as the device's first reply; runUntil
        // then steps the looper until Home has started an activity and nothing is left queued.
        shadowOf(service.socket).getInputStreamFeeder().write(new byte[]{(byte) 0xFF, 0x01});
        assertTrue(runUntil(() -> shadowOf(home).peekNextStartedActivity() != null && main.isIdle()));
        // The connected flag shows the service recorded the link itself, not only that a screen
        // opened.
        assertTrue(service.stateNotifier.connected);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bluetoothLinkComesUpAndMainLooperGoesIdle() throws Exception {
        // The service is built by hand so the test holds the same instance Home binds to.
        var created = Robolectric.buildService(FiiODeviceCommService.class).create();
        FiiODeviceCommService service = created.get();
        // Home's bind is answered with this service's own binder, since Robolectric does not bind
        // real services.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FiiODeviceCommService.class), service.binder);
        // Two saved devices, each with its own type code and address, so that row 0 and row 1 open
        // different control screens.
        HomeActivity home = tapOnHome(new DeviceInfo("FiiO BTR5", 4, 1, device("00:11:22:33:44:55", "FiiO BTR5").getAddress(), ""),
                new DeviceInfo("FiiO BTR3K", 5, 1, device("00:11:22:33:44:88", "FiiO BTR3K").getAddress(), ""));
        // startId 1 and then 2 go to the same service instance; the second check shows it moves to
        // the new device's socket.
        assertEquals(Btr5Activity.class.getName(), linkUp(home, service, 1));
        // Back on Home, the next device.
        tap(home, 1);
        assertEquals(com.telrizo.controlmoduel.model.btr3kcontrol.ui.Btr3kActivity.class.getName(), linkUp(home, service, 2));
        created.destroy();   // the ended service gets no more dispatched messages
        // The check shows destroy removes the service's handler from the process-wide BLE
        // manager's listeners.
        assertFalse(ble.BleManager.getInstance().listeners.contains(service.handler));
    }

    @Test
    public void scanWithAForeignDeviceListsOnlyTheMakers() {
        // Sending the ACTION_FOUND broadcasts through Discovery stands in for classic scan
        // results: one unrelated name and one device name.
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        DiscoveryViewModel viewModel = (DiscoveryViewModel) discovery.viewModel;
        viewModel.startScan();
        for (BluetoothDevice found : List.of(device("11:22:33:44:55:66", "Speaker"), device("00:11:22:33:44:55", "FiiO BTR5"))) {
            discovery.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        // Broadcast delivery is queued on the main looper, so idle runs the receivers before
        // scanData is read.
        main.idle();
        List<BluetoothDevice> listed = viewModel.scanData.getValue();
        assertEquals(1, listed.size());
        assertEquals("00:11:22:33:44:55", listed.get(0).getAddress());
    }

    @Test
    public void gaiaTypeTapOnHomeOpensItsScreen() throws Exception {
        // For this device type no socket reply is fed: the tap alone opens the screen and stores
        // the address in the preferences checked below.
        HomeActivity home = tapOnHome(new DeviceInfo("FiiO BTA30", 9, 3, "00:11:22:33:44:66", ""));
        main.idle();
        assertEquals(Bta30ControlActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("00:11:22:33:44:66", app.getSharedPreferences("GaiaControlPreferences", 0).getString("Device Bluetooth address", ""));
        // Added from Discovery, it opens its screen the same way.
        org.robolectric.android.controller.ActivityController<DiscoveryActivity> shown = Robolectric.buildActivity(DiscoveryActivity.class).setup();
        DiscoveryActivity discovery = shown.get();
        ((DiscoveryViewModel) discovery.viewModel).connect(device("00:11:22:0A:42:21", "BTA30"));
        main.idle();
        assertEquals(Bta30ControlActivity.class.getName(), shadowOf(discovery).getNextStartedActivity().getComponent().getClassName());
        // An address typed into the linker page, shown over Discovery's devices tab, is saved.
        discovery.viewPager.setCurrentItem(1, false);
        main.idle();
        // Discovery is paused, as it would be behind the Flutter page, before that page reports
        // its result.
        shown.pause();
        // The page-finish argument is the success tag plus the typed address; handling it must add
        // a registry record equal to the one asserted next.
        FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor().handleMessageFromDart(
                "com.telrizo.control/flutterPageFinish", new MethodCall("pageFinish", "InputLinkerSuccess:192.0.2.9"), null);
        assertTrue(DeviceRegistry.Holder.INSTANCE.devices.contains(new DeviceInfo("", -1, 5, "192.0.2.9", "")));
    }

    /** The UTWS earbud found by Discovery's BLE scan and saved: its saved record. */
    private DeviceInfo utwsFoundByBleScan(BluetoothDevice earbud) {
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        DiscoveryViewModel viewModel = (DiscoveryViewModel) discovery.viewModel;
        viewModel.startScan();
        // The advert bytes are parsed by the platform's ScanRecord into the record handed to the
        // scan callbacks.
        byte[] advert = {6, (byte) 0xFF, 0x0A, 0x00, 0x04, (byte) 0xA5, (byte) 0xB1};   // maker data with the UTWS mark
        // The shadow scanner produces no results, so every LE scan callback Discovery registered
        // is called directly.
        for (android.bluetooth.le.ScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(1, new android.bluetooth.le.ScanResult(earbud, android.bluetooth.le.ScanRecord.parseFromBytes(advert), -50, 0));
        }
        main.idle();
        // Only the earbud is listed, which shows the BLE result reached scanData.
        assertEquals(List.of(earbud), viewModel.scanData.getValue());
        viewModel.connect(earbud);
        main.idle();
        // The saved record is matched by type code and address; get throws if connect saved no
        // such record, which fails the test.
        return DeviceRegistry.Holder.INSTANCE.devices.stream().filter(d -> d.code == 7 && d.address.equals(earbud.getAddress())).findFirst().get();
    }

    @Test
    public void utwsFoundByBleScanIsSavedAndOpensFromHomeOverBle() throws Exception {
        BluetoothDevice earbud = device("00:11:22:33:44:7A", "FiiO UTWS3 L");
        DeviceInfo saved = utwsFoundByBleScan(earbud);
        shadowOf(app).clearStartedServices();
        // The GATT count before the tap, so the check below sees exactly one new GATT connection
        // from Home's tap.
        int links = shadowOf(earbud).getBluetoothGatts().size();
        HomeActivity home = tapOnHome(saved);
        main.idle();
        assertEquals(UtwsControlActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(links + 1, shadowOf(earbud).getBluetoothGatts().size());   // the BLE link, no RFCOMM service
        // No started service shows this route skips the socket service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Runs under a 411 by 891 dp screen so the control screen and its list rows lay out at phone
     * size.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void utwsEqPresetAndFourClickAreWrittenOverBle() throws Exception {
        BluetoothDevice earbud = device("00:11:22:33:44:7B", "FiiO UTWS3 R");
        HomeActivity home = tapOnHome(utwsFoundByBleScan(earbud));
        main.idle();
        // The screen is built from the very intent Home started, so it gets the extras Home put
        // there.
        UtwsControlActivity a = Robolectric.buildActivity(UtwsControlActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        List<BluetoothGatt> gatts = shadowOf(earbud).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);   // the screen's link: the earbud offers its vendor service
        // The vendor service gets a notifying characteristic n with read permission and a writable
        // one with write permission, using the platform's property and permission constants.
        BluetoothGattService s = new BluetoothGattService(UUID.fromString("00001C00-D102-11E1-9B23-000EFB0000A9"), 0);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(UUID.fromString("00001C0F-D102-11E1-9B23-000EFB0000A9"), 16, 1);
        s.addCharacteristic(n);
        s.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00001C01-D102-11E1-9B23-000EFB0000A9"), 8, 16));
        // Services added before connect are found by the screen's discovery; allowing notification
        // on n lets the screen's enable request succeed in the shadow.
        shadowOf(gatt).addDiscoverableService(s);
        shadowOf(gatt).allowCharacteristicNotification(n);
        gatt.connect();
        main.idle();
        a.findViewById(R.id.ll_eq).performClick();
        // The request is not written at once on click, so the looper is stepped until the shadow
        // records a write.
        assertTrue(runUntil(() -> shadowOf(gatt).getLatestWrittenBytes() != null));
        assertEquals("A523A000", hex(shadowOf(gatt).getLatestWrittenBytes()));   // the tab asks the EQ
        n.setValue(new byte[]{(byte) 0xA5, 0x23, (byte) 0xA0, 1, 1});      // EQ on, Rock
        // The shadow pushes no characteristic changes by itself, so the GATT callback is called by
        // hand with n's new value.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, n);
        main.idle();
        // Row 1 of the slide list is tapped; the write checked next is the preset change this tap
        // causes.
        com.selviro.ai.Tap.at(a.<RecyclerView>findViewById(R.id.dsv_slide).findViewHolderForAdapterPosition(1).itemView);   // a finger on Pop
        main.idle();
        assertEquals("A523A10102", hex(shadowOf(gatt).getLatestWrittenBytes()));
        a.findViewById(R.id.ll_filter).performClick();             // the audio tab: four-click on
        main.idle();
        // The pressed state is set around each click so the change counts as the user's; the last
        // step shows a change that comes from a notification writes nothing back.
        a.findViewById(R.id.cb_four_click).setPressed(true);
        a.findViewById(R.id.cb_four_click).performClick();
        main.idle();
        assertEquals("A52DA10101", hex(shadowOf(gatt).getLatestWrittenBytes()));
        a.findViewById(R.id.ll_state).performClick();              // the state tab: environment on
        main.idle();
        a.findViewById(R.id.cb_envir).setPressed(true);
        a.findViewById(R.id.cb_envir).performClick();
        a.findViewById(R.id.cb_envir).setPressed(false);
        main.idle();
        assertEquals("A52BA10101", hex(shadowOf(gatt).getLatestWrittenBytes()));
        n.setValue(new byte[]{(byte) 0xA5, 0x2B, (byte) 0xA0, 1, 0});      // the device shows it off: nothing goes back
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, n);
        main.idle();
        // The latest write is unchanged, so the checkbox update driven by the notification sent no
        // command.
        assertEquals("A52BA10101", hex(shadowOf(gatt).getLatestWrittenBytes()));
    }

    @Test
    public void scDeviceHostScanIsAnsweredAndItsResultsReachTheHost() throws Exception {
        // A handler placed for onBtScanDevice collects each argument the host sends to Dart and
        // replies with success.
        DartExecutor dart = FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor();
        List<Object> got = new ArrayList<>();
        dart.dartHandlers.put("dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtScanDevice", (call, result) -> {
            got.add(call.arguments);
            result.success(null);
        });
        String startScan = "dev.flutter.pigeon.flutter_module.ScDeviceHostApi.btStartScan";
        // The Result puts success values, error codes or notImplemented into the same list, so one
        // list keeps the order of replies and callbacks.
        dart.handleMessageFromDart(startScan, new MethodCall(startScan, new ArrayList<>()), new MethodChannel.Result() {
            public void success(Object result) { got.add(result); }
            public void error(String code, String message, Object details) { got.add(code); }
            public void notImplemented() { got.add("notImplemented"); }
        });
        // btStartScan is answered at once with a one-element list holding true, before any device
        // is found.
        assertEquals(List.of(List.of(true)), got);
        for (BluetoothDevice found : List.of(device("11:22:33:44:55:66", "Speaker"), device("00:11:22:33:44:55", "FiiO BTR5"))) {
            // The broadcasts go through the application rather than an activity, so they reach the
            // host API's own scan receiver.
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        }
        assertTrue(runUntil(() -> got.size() > 1));
        // The extra 100 ms gives any second callback time to arrive, so a size of 2 shows the
        // unrelated name was filtered out.
        Thread.sleep(100);
        assertEquals(2, got.size());
        // The reported result is checked as text for the JSON address field of the device that was
        // kept.
        assertTrue(got.get(1).toString().contains("\"address\":\"00:11:22:33:44:55\""));
    }
}
