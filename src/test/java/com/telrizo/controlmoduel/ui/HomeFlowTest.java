/*
 * Robolectric tests for the home screen and the screens reached from it: saved and connected
 * devices, Bluetooth discovery, app self-update, settings pages, the drawer avatar, feedback
 * images and the start screen's ad. home() resets the device registry's loaded flag, builds
 * HomeActivity and then waits for its saved-device load, so each test starts from a known empty
 * list. Device lists are pushed straight into DeviceRegistry.Holder.INSTANCE, and network answers
 * come from a local UpdateServer that each test stops in finally. Every test also starts with a
 * freshly reset view-model factory from the @Before method.
 */
package com.telrizo.controlmoduel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr5control.ui.Btr5Activity;
import com.telrizo.controlmoduel.upgrade.bean.CheckForUpdate;
import com.telrizo.controlmoduel.upgrade.download.UpgradeService;

import java.lang.reflect.Field;
import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import dd.HomeDataObserver;
import dd.UpdateCheckCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import q3.DeviceInfo;
import r3.DeviceRegistry;
import server.UpdateServer;
import viewmodel.DiscoveryViewModel;

/** Home, discovery, connection and self-update. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    /** AndroidViewModelFactory keeps the first test's Application in a static; each test has its own. */
    @Before
    public void freshViewModelFactory() throws Exception {
        // Clearing the static through reflection makes the next factory lookup build one for the
        // current test's Application.
        Field field = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private HomeActivity home() {
        // Cleared first so the loop below waits for this screen's load rather than reading a flag
        // left set by an earlier test.
        DeviceRegistry.Holder.INSTANCE.initialized = false;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The saved-device load runs off the main thread: wait for its (empty) answer first.
        for (int i = 0; i < 500 && !DeviceRegistry.Holder.INSTANCE.initialized; i++) {
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    @Test
    public void savedDeviceAppearsInHomeList() {
        HomeActivity home = home();
        DeviceRegistry.Holder.INSTANCE.onDevicesLoaded(List.of(new DeviceInfo("FiiO BTR5", 4, 1, "00:11:22:33:44:55", "")));
        shadowOf(Looper.getMainLooper()).idle();
        // One saved Bluetooth device gives one row and hides the add-device card.
        assertEquals(1, home.deviceAdapter.getItemCount());
        assertEquals(View.GONE, home.addDeviceCard.getVisibility());
        DeviceRegistry.Holder.INSTANCE.onDevicesLoaded(List.of(new DeviceInfo("R7", -1, 5, "192.0.2.7", "")));   // a network device
        shadowOf(Looper.getMainLooper()).idle();
        // Measure and layout bind the rows; without them the holder lookup below finds nothing.
        home.recyclerView.measure(1080, 1920);
        home.recyclerView.layout(0, 0, 1080, 1920);
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // After the second load, tapping row 0 must start a page whose url extra is
        // device_linker_page.
        assertEquals("device_linker_page", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void connectedDeviceOfType4OpensItsScreen() {
        HomeActivity home = home();
        // Feeding a type 4 device to the observer, as the connected device, must start
        // Btr5Activity with that type passed on.
        new HomeDataObserver(home, 1).onChanged(new DeviceInfo("FiiO BTR5", 4, 1, "00:11:22:33:44:55", ""));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Btr5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("btr5_device_type", -1));
    }

    @Test
    public void scannedSupportedDeviceIsListed() {
        // The adapter is switched on and the device is named before the scan starts, and the found
        // broadcast is sent afterwards.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("FiiO BTR5");
        ((DiscoveryViewModel) discovery.viewModel).startScan();
        discovery.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one device, with the same address, must reach the scan data.
        List<BluetoothDevice> found = ((DiscoveryViewModel) discovery.viewModel).scanData.getValue();
        assertEquals(1, found.size());
        assertEquals(device.getAddress(), found.get(0).getAddress());
    }

    @Test
    public void newerVersionOnServerStartsDownloadAndShowsUpdateDialog() throws Exception {
        UpdateServer server = new UpdateServer();
        server.versionCode = 1000;
        server.versionName = "9.9";
        server.updateLog = "fixes";
        server.start();
        try {
            HomeActivity home = home();
            new UpdateCheckCallback(home, 1).onResponse(null,
                    new OkHttpClient().newCall(new Request.Builder().url(hd.ApkPaths.updateUrl + "1").build()).execute());
            // A newer version starts UpgradeService, which carries the parsed update info that the
            // success broadcast below sends back.
            Intent service = shadowOf(home).getNextStartedService();
            assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
            CheckForUpdate check = (CheckForUpdate) service.getSerializableExtra("com.telrizo.checkforupdate");
            // The success broadcast is sent by hand, limited to this package and carrying the same
            // update info; the update dialog must then show.
            home.getApplicationContext().sendBroadcast(new Intent("com.telrizo.control.downloadapk.success")
                    .setPackage(home.getPackageName()).putExtra("checkForUpdate", check));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();   // About's update row
            // Polls up to 300 × 10 ms while About's mode stays 2; after that, the update row must
            // start UpgradeService.
            for (int i = 0; i < 300 && about.mode == 2; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
            about.findViewById(R.id.rl_app_update).performClick();
            assertEquals(UpgradeService.class.getName(), shadowOf(about).getNextStartedService().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** A long press on the first row, then a tap picks it; the delete button asks to confirm. */
    private static void deleteFirstRow(HomeActivity home) {
        // Measure and layout run again before each lookup, so the row at position 0 is found bound
        // both before and after the long press.
        for (int i = 0; i < 2; i++) {   // a long press on the row, then a tap picks it
            home.recyclerView.measure(1080, 1920);
            home.recyclerView.layout(0, 0, 1080, 1920);
            View row = home.recyclerView.findViewHolderForAdapterPosition(0).itemView;
            if (i == 0) row.performLongClick(); else row.performClick();
        }
        // Delete only applies to a picked row, which the loop above supplies.
        home.findViewById(R.id.ll_delete).performClick();
    }

    @Test
    public void savedDeviceDeletedAfterLongPressAndConfirm() {
        HomeActivity home = home();
        DeviceInfo btr5 = new DeviceInfo("FiiO BTR5", 4, 1, "00:11:22:33:44:55", "");
        DeviceRegistry.Holder.INSTANCE.onDevicesLoaded(List.of(btr5, new DeviceInfo("FiiO BTA30", 9, 3, "00:11:22:33:44:66", "")));
        shadowOf(Looper.getMainLooper()).idle();
        deleteFirstRow(home);
        // Confirming must remove the btr5 entry both from the adapter and from the registry's
        // device list.
        home.deleteDialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.deviceAdapter.getItemCount());
        assertFalse(DeviceRegistry.Holder.INSTANCE.devices.contains(btr5));
    }

    @Test
    public void deleteDialogStaysOpenOnBack() {   // built not cancelable: only its buttons close it
        HomeActivity home = home();
        DeviceRegistry.Holder.INSTANCE.onDevicesLoaded(List.of(new DeviceInfo("Saved device", 4, 1, "00:11:22:33:44:55", "")));
        shadowOf(Looper.getMainLooper()).idle();
        deleteFirstRow(home);
        // The dialog must still be showing after this call.
        home.deleteDialog.onBackPressed();   // what the system's back gesture calls
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.deleteDialog.isShowing());
    }

    @Test
    public void settingsAboutOpensAboutScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.btn_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsGuidePagesComeBackAfterRecreation() {
        HomeActivity home = home();
        home.findViewById(R.id.btn_guide).performClick();
        // recreate() destroys the screen and rebuilds it from saved state, so the assert reads the
        // restored page.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(home).getNextStartedActivity()).setup().recreate().get();
        assertNotNull(((ImageView) guide.findViewById(R.id.iv_guide)).getDrawable());   // a restored page keeps its image
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // bytes that are no image decode to null, as on a device
    public void signedInUsersAvatarAddressLoadsInTheDrawer() {
        HomeActivity home = home();
        // Signing in is simulated by setting user info directly on the shared user store.
        q2.FlutterRouter.Holder.INSTANCE.userStore.userInfoData.setValue(account.UserInfo.fromMap(
                java.util.Map.of("token", "t", "nickname", "Ann", "avatar", "http://127.0.0.1:9/a.png")));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // the address is loaded (its placeholder shows), not an empty bitmap without a size
            assertTrue(((ImageView) home.findViewById(R.id.iv_avatar)).getDrawable().getIntrinsicWidth() > 0);
        } finally {
            // Cleared in finally so later tests start signed out.
            q2.FlutterRouter.Holder.INSTANCE.userStore.userInfoData.setValue(null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackPickOfAnUndecodableImageLeavesTheSlot() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_feedback).performClick();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        java.io.File picked = new java.io.File(f.getCacheDir(), "picked.img");
        // Three bytes that no decoder reads as an image.
        java.nio.file.Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // Tapping the first slot starts the picker, whose result is then fed back with the file's
        // Uri.
        f.findViewById(R.id.iv_1).performClick();
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        // The slot's cancel control stays hidden, so the undecodable pick is not kept.
        assertEquals(View.GONE, f.findViewById(R.id.rl_cancel1).getVisibility());
    }

    @Test
    public void adFromTheServerShowsOnTheStartAfterTheFirstRun() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The privacy agreement flag is stored first, so the first start goes straight to
        // HomeActivity.
        app.getSharedPreferences("com.telrizo.music.privacy_agreement", 0).edit().putBoolean("agreement_1", true).commit();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.FOREGROUND_SERVICE");
        com.telrizo.control.SplashActivity first = Robolectric.buildActivity(com.telrizo.control.SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        UpdateServer server = new UpdateServer();
        // The server offers three bytes as the ad image.
        server.adImage = new byte[]{1, 2, 3};
        server.start();
        try {
            // Feeds the local server's splash answer to the callback with the app's preferences
            // before a second start is built.
            new dd.SplashCallback(home(), t3.PreferenceHelper.getInstance(app, "FiiOControl")).onResponse(null,
                    new OkHttpClient().newCall(new Request.Builder().url(hd.ApkPaths.splashUrl).build()).execute());
        } finally {
            server.stop();
        }
        com.telrizo.control.SplashActivity second = Robolectric.buildActivity(com.telrizo.control.SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On this second start the skip button shows and no next screen has been started yet, so
        // the ad stays on screen.
        assertEquals(View.VISIBLE, second.skipButton.getVisibility());
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
