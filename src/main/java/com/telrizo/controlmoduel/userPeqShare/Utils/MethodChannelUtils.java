/*
 * Static bridge between native Android code and Flutter method channels. It holds the channels
 * made or fetched during the two init methods, and native components call its send and invoke
 * helpers to push Bluetooth, Wi-Fi, USB and PEQ events to Dart. Each helper does nothing while its
 * channel field is still null. It also runs a folder-pick flow: handlePickFolder parks the Dart
 * Result and launches FolderPickerProxyActivity, then onFolderPicked or onPickCancelled answers
 * it. The flat pickedFiles list built by the recursive walk is what copyToCache indexes into, so a
 * pick must complete before any copy can succeed.
 */
package com.telrizo.controlmoduel.userPeqShare.Utils;

import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import qccota.UsbQccOtaLib;

import usbota.UsbCurrentOtaLib;

import com.telrizo.controlmoduel.flutterControl.common.constants.BtState;
import com.telrizo.control.host.devicelinked.FolderPickerProxyActivity;
import com.telrizo.controlmoduel.utils.NsdUtils;
import com.telrizo.controlmoduel.utils.ThreadUtils;
import com.selviro.ai.FeatureAi;

import pd.ChannelRegistry;
import pd.DeviceLinkedHandler;
import peqchannel.DeviceMethodCallHandler;
import peqchannel.PeqCallback;
import peqchannel.PeqDatabaseCallback;
import peqchannel.PeqResultAdapter;
import peqchannel.PeqResultCallback;
import peqchannel.PickedFile;
import peqchannel.UserPeqMethodCallHandler;

import e2.a_2;
import e2.b_2;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rj.qb_2;

import q2.FlutterRouter;

import wifiscan.WifiScanResult;

import btscan.ScanBtDevice;

public class MethodChannelUtils {
    private static final String TAG = "MethodChannelUtils";

    /**
     * Public static and shared across the process; these stay null until initDeviceLinked or
     * initUserPeqInfoMethodChannel runs, which is why every sender checks for null first.
     */
    public static MethodChannel deviceLinkedMethodChannel;
    public static MethodChannel userPeqMethodChannel;
    public static MethodChannel deviceMethodChannel;
    public static MethodChannel flutterMethodChannel;
    private static NsdUtils currentNsdUtils = null;
    private static UsbQccOtaLib usbQccOtaLib;
    private static UsbCurrentOtaLib usbCurrentOtaLib;
    public static PeqCallback peqCallback;
    /**
     * Tree Uri of the most recent pick, replaced on each onFolderPicked.
     */
    private static Uri pickedFolderUri = null;

    /**
     * Files found under the last picked folder, in walk order; a position in this list is the
     * index Dart passes to copyToCache, and it is cleared at the start of each pick.
     */
    private static final List<PickedFile> pickedFiles = new ArrayList<>();
    /**
     * Result of the pickFolder call still waiting for the picker; it is nulled after being
     * answered so the same Result is not replied to twice.
     */
    private static MethodChannel.Result pendingPickResult = null;

    public static NsdUtils getNsdUtils() {
        return currentNsdUtils;
    }

    public static UsbCurrentOtaLib getUsbCurrentOtaLib() {
        return usbCurrentOtaLib;
    }

    public static void setNsdUtils(NsdUtils nsdUtils) {
        currentNsdUtils = nsdUtils;
    }

    public static void setUsbCurrentOtaLib(UsbCurrentOtaLib usbCurrentOtaLib) {
        MethodChannelUtils.usbCurrentOtaLib = usbCurrentOtaLib;
    }

    /**
     * Forwards a raw command string to Dart wrapped as a map under the key "data"; it is dropped
     * if the device channel is not set up.
     */
    public static void getCommand(String command) {
        if (deviceMethodChannel != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", command);
            deviceMethodChannel.invokeMethod("device/on_receive_cmd", map);
        }
    }

    /**
     * The reply arrives asynchronously through PeqResultAdapter to the given callback; if the
     * channel is null the callback is never called.
     */
    public static void getLocalPeqList(int fiioBtState, PeqResultCallback peqResultCallback) {
        if (userPeqMethodChannel != null) {
            userPeqMethodChannel.invokeMethod("getLocalPeqList", fiioBtState, new PeqResultAdapter(peqResultCallback));
        }
    }

    public static PeqCallback getPeqCallback() {
        return peqCallback;
    }

    public static void copyToCache(MethodCall call, MethodChannel.Result result) {
        handleCopyToCache(call, result);
    }

    /**
     * Posted to the UI thread so worker threads can report OTA progress; the null check runs on
     * the UI thread when the task executes.
     */
    public static void sendBtOtaState(Map<String, Object> map) {
        ThreadUtils.runOnUiThread(() -> {
            if (deviceMethodChannel != null) {
                deviceMethodChannel.invokeMethod("bt/ota_status", map);
            }
        });
    }

    /**
     * Unlike the Map overload, this sends a bare int on the device-linked channel and invokes
     * directly on the calling thread.
     */
    public static void sendBtOtaState(int otaState) {
        if (deviceLinkedMethodChannel != null) {
            deviceLinkedMethodChannel.invokeMethod("btOtaState", otaState);
        }
    }

    public static void changePeqPreset(int index) {
        if (userPeqMethodChannel != null) {
            userPeqMethodChannel.invokeMethod("changePeqPreset", index);
        }
    }

    /**
     * Checks run in order: missing index, no pick yet, then range; for example with 3 picked
     * files, index 3 fails with the range [0, 2].
     */
    private static void handleCopyToCache(MethodCall call, MethodChannel.Result result) {
        Integer index = call.argument("index");
        if (index == null) {
            result.error("ARG_ERROR", "index is required", null);
            return;
        }
        if (pickedFiles.isEmpty()) {
            result.error("NO_FOLDER", "Please call pickFolder first", null);
            return;
        }
        if (index < 0 || index >= pickedFiles.size()) {
            result.error("INDEX_OUT_OF_BOUNDS",
                    "index " + index + " out of [0, " + (pickedFiles.size() - 1) + "]", null);
            return;
        }
        PickedFile picked = pickedFiles.get(index);
        Context context = FlutterRouter.FlutterRouterHolder.INSTANCE.context;
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(picked.uri);
            if (inputStream == null) {
                result.error("READ_ERROR", "Cannot open input stream for " + picked.name, null);
                return;
            }

            // Copies live under the app cache in folder_picker; mkdirs runs only when that
            // directory is missing.
            File cacheDir = new File(context.getCacheDir(), "folder_picker");
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                result.error("IO_ERROR", "Cannot create cache directory", null);
                return;
            }
            // The relative path is flattened into one name, e.g. Music/EQ/a.txt becomes
            // Music_EQ_a.txt, so files in different sub-folders get different names; two paths
            // that flatten alike share one cache file.
            String cacheFileName = picked.relativePath.replace('/', '_');
            File cacheFile = new File(cacheDir, cacheFileName);

            FileOutputStream outputStream = new FileOutputStream(cacheFile);
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();

            // The reply gives Dart a plain filesystem path and the byte length of the copy.
            HashMap<String, Object> map = new HashMap<>();
            map.put("path", cacheFile.getAbsolutePath());
            map.put("size", cacheFile.length());
            cacheFile.getAbsolutePath();
            cacheFile.length();
            result.success(map);

        } catch (IOException e) {
            e.getMessage();
            // Any IOException from opening, creating or copying is reported as COPY_ERROR with its
            // message.
            result.error("COPY_ERROR", e.getMessage(), null);
        }
    }

    /**
     * Deletes the file at path when one is given and exists; the reply is success with null in
     * every case, including an empty path or a failed delete.
     */
    private static void handleDeleteCache(MethodCall call, MethodChannel.Result result) {
        String path = call.argument("path");
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.exists()) file.delete();
        }
        result.success(null);
    }

    /**
     * Stores the Result instead of answering it; onFolderPicked or onPickCancelled answers it
     * later, and a new call overwrites any Result still stored.
     */
    public static void handlePickFolder(MethodChannel.Result result) {
        pendingPickResult = result;
        Context context = FlutterRouter.FlutterRouterHolder.INSTANCE.context;
        Intent intent = new Intent(context, FolderPickerProxyActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when this context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void deleteCache(MethodCall call, MethodChannel.Result result) {
        handleDeleteCache(call, result);
    }

    /**
     * Every sender that uses deviceLinkedMethodChannel stays a no-op until this runs. That
     * includes connectDeviceLinked, tryConnectDeviceLinked and the int OTA-state overload.
     */
    public static void initDeviceLinked(FlutterEngine flutterEngine) {
        deviceLinkedMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.telrizo.control/device_linked_channel");
        deviceLinkedMethodChannel.setMethodCallHandler(new DeviceLinkedHandler());
    }

    /**
     * Called by the Application once it has opened its channels in ChannelRegistry and asked for
     * getUserData (answered through UserDataResult): the user PEQ and Flutter channels are those
     * channels, and user_data_channel's calls go to UserPeqMethodCallHandler, which hands the
     * user's data on to UserDataHandler and the PEQ calls to the EQ database.
     */
    public static void initUserPeqInfoMethodChannel(FlutterEngine flutterEngine) {
        userPeqMethodChannel = ChannelRegistry.userDataChannel;
        flutterMethodChannel = ChannelRegistry.flutterChannel;
        // Unlike the two registry channels, the device channel is created here, so the device, bt,
        // wifi and usb senders do nothing until this runs.
        deviceMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.telrizo.control/sc_device_linked_channel");
        deviceMethodChannel.setMethodCallHandler(new DeviceMethodCallHandler());
        userPeqMethodChannel.setMethodCallHandler(new UserPeqMethodCallHandler());
        // Installs PeqDatabaseCallback as the PEQ callback, replacing any callback set earlier.
        setPeqCallback(new PeqDatabaseCallback());
    }

    /**
     * Tells Dart to run scrcpy/prepare, with no arguments.
     */
    public static void invokeMethodScrcpyFin() {
        if (flutterMethodChannel != null) {
            flutterMethodChannel.invokeMethod("scrcpy/prepare", null);
        }
    }

    // Walks the document tree: sub-folders first, then collects the files of this level.
    private static void collectFilesRecursive(a_2 node, String parentPath) {
        b_2 treeNode = (b_2) node;
        Context context = treeNode.a;
        ContentResolver resolver = context.getContentResolver();
        Uri treeUri = treeNode.b;
        // Children are listed under the document id of the node passed in, so each recursion level
        // queries one folder.
        String parentDocId = DocumentsContract.getDocumentId(treeUri);
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, parentDocId);
        List<Uri> childUris = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the document id column is fetched here; mime type and display name are read per
            // child later through qb_2.a.
            cursor = resolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            while (cursor.moveToNext()) {
                String childDocId = cursor.getString(0);
                childUris.add(DocumentsContract.buildDocumentUriUsingTree(treeUri, childDocId));
            }
        } catch (Exception e) {
            e.toString();
        } finally {
            if (cursor != null) cursor.close();
        }
        Uri[] uris = childUris.toArray(new Uri[childUris.size()]);
        a_2[] nodes = new a_2[uris.length];
        int i = 0;
        while (i < uris.length) {
            nodes[i] = new b_2(context, uris[i]);
            i++;
        }
        // First pass recurses into directories and extends the prefix, e.g. "Music/" plus child
        // "EQ" gives "Music/EQ/". Files in deeper folders therefore enter pickedFiles before the
        // files of this level.
        for (a_2 child : nodes) {
            b_2 c = (b_2) child;
            if (DocumentsContract.Document.MIME_TYPE_DIR.equals(qb_2.a(c.a, c.b, DocumentsContract.Document.COLUMN_MIME_TYPE))) {
                String name = qb_2.a(c.a, c.b, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
                String subPath = parentPath + name + "/";
                collectFilesRecursive(child, subPath);
            }
        }
        for (a_2 child : nodes) {
            b_2 c = (b_2) child;
            String mime = qb_2.a(c.a, c.b, DocumentsContract.Document.COLUMN_MIME_TYPE);
            // Second pass adds non-directory children with a non-empty mime type, storing display
            // name, document Uri and prefix-plus-name as the relative path.
            if (!DocumentsContract.Document.MIME_TYPE_DIR.equals(mime) && !TextUtils.isEmpty(mime)) {
                String displayName = qb_2.a(c.a, c.b, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
                String relativePath = parentPath + displayName;
                String originalName = qb_2.a(c.a, c.b, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
                pickedFiles.add(new PickedFile(originalName, c.b, relativePath));
            }
        }
    }

    /**
     * Resets the list, requests persistable read and write permission, then walks from the tree's
     * root document. It answers the pending Result with the relative paths in pickedFiles order,
     * so position i in Dart matches copyToCache index i.
     */
    public static void onFolderPicked(Context context, Uri treeUri) {
        pickedFolderUri = treeUri;
        pickedFiles.clear();
        try {
            context.getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            e.getMessage();
        }
        Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        b_2 rootNode = new b_2(context, docUri);
        String rootName = qb_2.a(context, docUri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
        // A null root name yields a prefix of just "/".
        if (rootName == null) rootName = "";
        collectFilesRecursive(rootNode, rootName + "/");
        List<String> paths = new ArrayList<>();
        for (PickedFile f : pickedFiles) paths.add(f.relativePath);
        paths.size();
        // With no pending Result the list is still built for later copyToCache calls, but nothing
        // is sent.
        if (pendingPickResult != null) {
            pendingPickResult.success(paths);
            pendingPickResult = null;
        }
    }

    /**
     * Cancelling answers with null rather than an error, and leaves pickedFiles unchanged.
     */
    public static void onPickCancelled() {
        if (pendingPickResult != null) {
            pendingPickResult.success(null);
            pendingPickResult = null;
        }
    }

    /**
     * The JSON string goes to Dart as is, and the reply comes back through PeqResultAdapter like
     * the other PEQ calls.
     */
    public static void saveNewPeq(String peqJsonString, PeqResultCallback peqResultCallback) {
        if (userPeqMethodChannel != null) {
            userPeqMethodChannel.invokeMethod("saveNewPeq", peqJsonString, new PeqResultAdapter(peqResultCallback));
        }
    }

    /**
     * On the UI thread, a DISCONNECTED state first ends the AI feature if it is initialised, then
     * tells Dart. Both steps are skipped while the channel is null.
     */
    public static void sendConnectState(int state) {
        ThreadUtils.runOnUiThread(() -> {
            if (deviceMethodChannel != null) {
                if (BtState.DISCONNECTED.getValue() == state && FeatureAi.getInstance().isInit()) {
                    FeatureAi.getInstance().finishAll();
                }
                deviceMethodChannel.invokeMethod("bt/connect_state", state);
            }
        });
    }

    /**
     * Sends one device as a JSON string rather than a map; uuid and address both carry the
     * Bluetooth hardware address, and rssi is always Integer.MIN_VALUE.
     */
    public static void sendScanBt(ScanBtDevice device) {
        if (deviceMethodChannel != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceType", device.deviceType);
            map.put("manufacturerData", device.manufacturerData);
            map.put("rssi", Integer.MIN_VALUE);
            BluetoothDevice bluetoothDevice = device.device;
            map.put("uuid", bluetoothDevice.getAddress());
            map.put("name", device.name);
            map.put("address", bluetoothDevice.getAddress());
            String json = new JSONObject(map).toString();
            deviceMethodChannel.invokeMethod("bt/update_scan_devices", json);
        }
    }

    /**
     * Each result becomes a map of ssid, signalLevel, encrypted and band; the whole list goes in
     * one call, and an empty list is still sent.
     */
    public static void sendScanWifiList(List<WifiScanResult> network) {
        if (deviceMethodChannel != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (WifiScanResult wifiScanResult : network) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("ssid", wifiScanResult.ssid);
                map.put("signalLevel", wifiScanResult.signalLevel);
                map.put("encrypted", wifiScanResult.encrypted);
                map.put("band", wifiScanResult.band);
                list.add(map);
            }
            deviceMethodChannel.invokeMethod("wifi/update_scan_wifi", list);
        }
    }

    /**
     * Posted to the UI thread like the Bluetooth OTA status, but sent under usb/ota_status.
     */
    public static void sendUsbOtaState(Map<String, Object> map) {
        ThreadUtils.runOnUiThread(() -> {
            if (deviceMethodChannel != null) {
                deviceMethodChannel.invokeMethod("usb/ota_status", map);
            }
        });
    }

    /**
     * A null ssid or errorMsg is left out of the map instead of being sent as null, so Dart may
     * see only the state key.
     */
    public static void sendWifiConnectState(int state, String ssid, String errorMsg) {
        if (deviceMethodChannel != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("state", state);
            if (ssid != null) {
                map.put("ssid", ssid);
            }
            if (errorMsg != null) {
                map.put("errorMsg", errorMsg);
            }
            deviceMethodChannel.invokeMethod("wifi/connect_state", map);
        }
    }

    public static void setPeqCallback(PeqCallback callback) {
        peqCallback = callback;
    }

    /**
     * The data map goes to Dart as is, and the reply arrives through PeqResultAdapter.
     */
    public static void coverLocalPeq(Map<String, Object> data, PeqResultCallback peqResultCallback) {
        if (userPeqMethodChannel != null) {
            userPeqMethodChannel.invokeMethod("coverLocalPeq", data, new PeqResultAdapter(peqResultCallback));
        }
    }

    /**
     * Sends the address as the only argument on the device-linked channel; nothing happens if that
     * channel is null.
     */
    public static void connectDeviceLinked(String address, PeqResultCallback peqResultCallback) {
        if (deviceLinkedMethodChannel != null) {
            deviceLinkedMethodChannel.invokeMethod("connectDeviceLinked", address, new PeqResultAdapter(peqResultCallback));
        }
    }

    /**
     * Same shape as connectDeviceLinked but under a separate Dart method name.
     */
    public static void tryConnectDeviceLinked(String address, PeqResultCallback peqResultCallback) {
        if (deviceLinkedMethodChannel != null) {
            deviceLinkedMethodChannel.invokeMethod("tryConnectDeviceLinked", address, new PeqResultAdapter(peqResultCallback));
        }
    }
}
