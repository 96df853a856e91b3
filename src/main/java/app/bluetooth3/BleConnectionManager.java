package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.SparseArray;
import android.widget.TextView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.selviro.ai.ui.base.BaseActivity;

import app.bluetooth2.BluetoothHelper;
import app.bluetooth2.CommonUtils;
import app.bluetooth2.PreferenceUtils;

import app.ota.usb.Connection;

import app.device2.HmDevice;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

import session.model.SessionConfig;

import app.connection.CodecBinding;

import app.matrix.BitMatrix;

import app.codec.CodecConfig;
import app.codec.PacketCodec;

import app.diskcache.CodecScope;
import app.diskcache.CodecState;

import app.track.PacketBuffer;
import app.track.ReadyCallback;
import app.track.TrackOutput;

import app.ai.DispatchTask;

import app.scheduler.TaskScheduler;

import app.markup.MarkupConfiguration;
import app.markup.MarkupPlugin;
import app.markup.MarkupRenderer;
import app.markup.parse.ParserSettings;
import app.markup.theme.ThemeFactory;
import app.markup.theme.ThemeHook;
import app.markup.theme.ThemeSettings;
import app.markup.util.ProviderFactory;
import app.markup.visit.VisitorFactory;
import app.sink.ResultSink;
import app.config.ConfigSource;
import app.dispatch.DispatchHandler;
import app.folder.FolderScanTask;
import app.support.ResourceHolder;
import app.support2.AppUtils;
import channel.ChannelSetup;
import app.lifecycle.LifecycleState;
import app.gatt.GattCallbackAdapter;
import app.fetch.AsrResultListener;
import app.fetch.FetchCallback;
import app.fetch.VersionSpec;
import app.db.SqfliteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

/**
 * Keeps per-device BLE state in parallel static lists, where one index picks the same device in
 * each. Instances also serve other roles through the other constructors, and each role gives
 * curves, classes, origin and interpolate its own meaning.
 */
public final class BleConnectionManager implements CodecBinding, PacketBuffer {

    public static volatile BleConnectionManager instance;
    /**
     * Entry i of each list belongs to the device at index i of deviceInfos, so all lists must grow
     * together.
     */
    public static ArrayList connectionInfos;
    public static ArrayList callbacks;
    public static ArrayList gatts;
    public static ArrayList characteristics;
    public static ArrayList queue;
    public static ArrayList deviceInfos;
    public static ArrayList cachedData;
    public static Context appContext;

    /**
     * Creates the singleton and its empty lists once. A non-null connectionInfo also registers its
     * device.
     */
    public static BleConnectionManager getInstance(Context context, SessionConfig connectionInfo) {
        if (instance == null) {
            synchronized (BleConnectionManager.class) {
                if (instance == null) {
                    BleConnectionManager manager = new BleConnectionManager();
                    manager.origin = BleConnectionManager.class.getSimpleName();
                    manager.interpolate = false;
                    manager.classes = new GattCallbackAdapter(2, manager);
                    instance = manager;
                    connectionInfos = new ArrayList();
                    callbacks = new ArrayList();
                    gatts = new ArrayList();
                    characteristics = new ArrayList();
                    queue = new ArrayList();
                    deviceInfos = new ArrayList();
                    cachedData = new ArrayList();
                }
            }
        }

        if (context != null) {
            appContext = context;
        }

        // BLE devices match by pid and BR/EDR devices by macAddress. A new device appends one null
        // slot to every list so the indices stay aligned.
        if (connectionInfo != null && connectionInfo.options != null) {
            boolean isNew = true;
            HmDevice bd = connectionInfo.options;
            for (int i = 0; i < deviceInfos.size(); i++) {
                HmDevice storedDevice = (HmDevice) deviceInfos.get(i);
                if (connectionInfo.header == DeviceProtocol.PROTOCOL_BLE &&
                        bd.pid != null && bd.pid.equals(storedDevice.pid)) {
                    isNew = false;
                    break;
                }
                if (connectionInfo.header == DeviceProtocol.PROTOCOL_GATT_BR_EDR &&
                        bd.macAddress != null && bd.macAddress.equals(storedDevice.macAddress)) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                deviceInfos.add(connectionInfo.options);
                connectionInfos.add(connectionInfo);
                gatts.add(null);
                callbacks.add(null);
                characteristics.add(null);
                queue.add(null);
                cachedData.add(null);
            }
        }

        // Runs for known devices too, replacing the stored SessionConfig with this one.
        if (connectionInfo != null) {
            CommonUtils.setAt(indexOfDevice(getDevice(connectionInfo.options)),
                    connectionInfos, connectionInfo);
        }

        return instance;
    }

    public static BluetoothDevice getDevice(HmDevice deviceInfo) {
        // Same identifier rule as indexOfDevice. The string must be a valid Bluetooth address, or
        // getRemoteDevice throws IllegalArgumentException.
        String identifier = deviceInfo.preferredProtocol == DeviceProtocol.PROTOCOL_BLE ? deviceInfo.pid : deviceInfo.macAddress;
        return BluetoothHelper.getAdapter(appContext).getRemoteDevice(identifier);
    }

    /**
     * Returns null only when the list is shorter than the device's index. An unregistered device
     * with fewer than 10000 entries gives null.
     */
    public static HmDevice getDeviceInfo(BluetoothDevice device) {
        if (deviceInfos.size() < indexOfDevice(device)) {
            return null;
        }
        return (HmDevice) deviceInfos.get(indexOfDevice(device));
    }

    // returns 10000 when the device is not registered
    public static int indexOfDevice(BluetoothDevice device) {
        // First match wins. An entry whose chosen identifier is null throws NullPointerException
        // here.
        for (int i = 0; i < deviceInfos.size(); i++) {
            HmDevice deviceInfo = (HmDevice) deviceInfos.get(i);
            String identifier = deviceInfo.preferredProtocol == DeviceProtocol.PROTOCOL_BLE ? deviceInfo.pid : deviceInfo.macAddress;
            if (identifier.equals(device.getAddress())) {
                return i;
            }
        }
        return 10000;
    }

    /**
     * Same guard as getDeviceInfo. The slot itself is null until connect() stores a GATT and after
     * disconnect() clears it.
     */
    public static BluetoothGatt getGatt(BluetoothDevice device) {
        if (gatts.size() < indexOfDevice(device)) {
            return null;
        }
        return (BluetoothGatt) gatts.get(indexOfDevice(device));
    }

    public static Connection getCallback(BluetoothDevice device) {
        if (callbacks.size() < indexOfDevice(device)) {
            return null;
        }
        return (Connection) callbacks.get(indexOfDevice(device));
    }

    public static SessionConfig getConnectionInfo(BluetoothDevice device) {
        if (connectionInfos.size() < indexOfDevice(device)) {
            return null;
        }
        return (SessionConfig) connectionInfos.get(indexOfDevice(device));
    }

    public static BluetoothGattCharacteristic getCharacteristic(BluetoothDevice device) {
        if (characteristics.size() < indexOfDevice(device)) {
            return null;
        }
        return (BluetoothGattCharacteristic) characteristics.get(indexOfDevice(device));
    }

    /**
     * Per role: BLE singleton uses classes for the GATT callback. Markup builder uses curves for
     * plugins and origin for the activity. Packet wrapper uses origin for the inner buffer, curves
     * for the config and classes for codecs by track id. Bit reader uses origin for the matrix.
     */
    public Object curves;
    public Object classes;
    public boolean interpolate;
    public Object origin;
    public BleConnectionManager() {}

    /**
     * Markup-builder role: plugins start empty, text uses SPANNABLE, and interpolate is passed to
     * the renderer.
     */
    public BleConnectionManager(BaseActivity activity) {
        this.curves = new ArrayList(3);
        this.classes = TextView.BufferType.SPANNABLE;
        this.interpolate = true;
        this.origin = activity;
    }

    public BleConnectionManager(PacketBuffer output, CodecConfig config) {
        this.origin = output;
        this.curves = config;
        this.classes = new SparseArray<>();
    }

    /**
     * Editor role. curves is null when the entry is already readable, otherwise it holds one
     * written flag per value.
     */
    public BleConnectionManager(CodecScope cache, CodecState entry) {
        this.classes = cache;
        this.origin = entry;
        this.curves = entry.readable ? null : new boolean[cache.valueCount];
    }

    /**
     * Sends a channel message only when the mapped state differs from the last one sent. Repeating
     * the same state and flag returns early, and a null state with no previous state only records
     * the flag.
     */
    public final void setLifecycleState(LifecycleState state, boolean isInitializing) {
        LifecycleState previousState = (LifecycleState) this.origin;
        if (previousState == state) {
            if (isInitializing == this.interpolate) {
                return;
            }
        }
        if (state == null) {
            if (previousState == null) {
                this.interpolate = isInitializing;
                return;
            }
        }
        LifecycleState nextState;
        switch (state.ordinal()) {
            case 0:
                nextState = state;
                break;
            case 1:
                // Case 1 depends on the flag: RESUMED while initializing, otherwise INACTIVE.
                nextState = isInitializing ? LifecycleState.RESUMED : LifecycleState.INACTIVE;
                break;
            case 2:
            case 3:
            case 4:
                nextState = state;
                break;
            default:
                nextState = null;
                break;
        }
        // origin keeps the raw state and curves keeps the last mapped state sent, e.g.
        // "AppLifecycleState.resumed".
        this.origin = state;
        this.interpolate = isInitializing;
        if (nextState != (LifecycleState) this.curves) {
            String message = "AppLifecycleState." + nextState.name().toLowerCase(Locale.ROOT);
            ((ChannelSetup) this.classes).send(message, null);
            this.curves = nextState;
        }
    }

    /**
     * Needs at least one plugin. A plugin met again while its own configure call is running is in
     * the pending set, and that is reported as a cycle.
     */
    public final MarkupRenderer build() {
        ArrayList curves = (ArrayList) this.curves;
        if (curves.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }
        FolderScanTask markupRenderer = new FolderScanTask(curves);
        ArrayList plugins = (ArrayList) markupRenderer.plugins;
        HashSet set = (HashSet) markupRenderer.pending;
        for (Object item : curves) {
            MarkupPlugin markupPlugin = (MarkupPlugin) item;
            if (!plugins.contains(markupPlugin)) {
                if (set.contains(markupPlugin)) {
                    throw new IllegalStateException("Cyclic dependency chain found: " + set);
                }
                set.add(markupPlugin);
                // configure may add other plugins first, which is why membership is checked again
                // afterwards.
                markupPlugin.configure(markupRenderer);
                set.remove(markupPlugin);
                if (!plugins.contains(markupPlugin)) {
                    if (ThemeHook.class.isAssignableFrom(markupPlugin.getClass())) {
                        // ThemeHook plugins go to the front, so in the loop below they configure
                        // first and later plugins can override them.
                        plugins.add(0, markupPlugin);
                    } else {
                        plugins.add(markupPlugin);
                    }
                }
            }
        }
        ParserSettings parserSettings = new ParserSettings();
        float density = ((BaseActivity) this.origin).getResources().getDisplayMetrics().density;
        ThemeSettings visitor = new ThemeSettings();
        visitor.headingBreakHeight = -1;
        visitor.thematicBreakHeight = -1;
        // dp to px with rounding: at density 2.0, 8 dp gives 16.5, stored as 16; at 1.5, 1 dp
        // gives 2.0, stored as 2.
        visitor.codePadding = (int) ((8.0f * density) + 0.5f);
        visitor.blockMargin = (int) ((24.0f * density) + 0.5f);
        visitor.quoteWidth = (int) ((4.0f * density) + 0.5f);
        visitor.strokeWidth = (int) ((1.0f * density) + 0.5f);
        visitor.headingBreakHeight = (int) ((1.0f * density) + 0.5f);
        visitor.thematicBreakHeight = (int) ((density * 4.0f) + 0.5f);
        MarkupConfiguration defaultTagVisitor = new MarkupConfiguration();
        VisitorFactory visitorFactory = new VisitorFactory(1);
        g_2 spansBuilder = new g_2(2);
        for (Object item : plugins) {
            MarkupPlugin markupPlugin2 = (MarkupPlugin) item;
            markupPlugin2.configureParser(parserSettings);
            markupPlugin2.configureTheme(visitor);
            markupPlugin2.configureConfiguration(defaultTagVisitor);
            markupPlugin2.configureVisitor(visitorFactory);
            markupPlugin2.configureSpansFactory(spansBuilder);
        }
        ThemeFactory themeFactory = new ThemeFactory(visitor);
        h_2 spansFactory = new h_2(Collections.unmodifiableMap(spansBuilder.a));
        defaultTagVisitor.theme = themeFactory;
        defaultTagVisitor.spansFactory = spansFactory;
        // Defaults fill only the slots that no plugin set.
        if (defaultTagVisitor.primaryProvider == null) {
            defaultTagVisitor.primaryProvider = new ProviderFactory(11);
        }
        if (defaultTagVisitor.secondaryProvider == null) {
            defaultTagVisitor.secondaryProvider = new ProviderFactory(14);
        }
        if (defaultTagVisitor.resultSink == null) {
            defaultTagVisitor.resultSink = new ResultSink(24);
        }
        if (defaultTagVisitor.utils == null) {
            defaultTagVisitor.utils = new AppUtils(13);
        }
        if (defaultTagVisitor.configSource == null) {
            defaultTagVisitor.configSource = new ConfigSource(11);
        }
        DispatchHandler dispatchHandler = new DispatchHandler(defaultTagVisitor);
        FolderScanTask renderingContext = new FolderScanTask(visitorFactory, 25, dispatchHandler);
        return new MarkupRenderer((TextView.BufferType) this.classes, new ResourceHolder(parserSettings), renderingContext, Collections.unmodifiableList(plugins), this.interpolate);
    }

    @Override
    public final void endTracks() {
        SparseArray output = (SparseArray) this.classes;
        ((PacketBuffer) this.origin).endTracks();
        if (this.interpolate) {
            for (int i2 = 0; i2 < output.size(); i2++) {
                ((PacketCodec) output.valueAt(i2)).needsReset = true;
            }
        }
    }

    @Override
    public final TrackOutput track(int id, int type) {
        SparseArray store = (SparseArray) this.classes;
        PacketBuffer owner = (PacketBuffer) this.origin;

        // Only type 3 tracks are wrapped in a PacketCodec; other types pass through and set the
        // reset flag.
        if (type != 3) {
            this.interpolate = true;
            return owner.track(id, type);
        }
        // One codec per track id, reused on later calls.
        PacketCodec output = (PacketCodec) store.get(id);
        if (output != null) {
            return output;
        }
        PacketCodec codec = new PacketCodec(owner.track(id, type), (CodecConfig) this.curves);
        store.put(id, codec);
        return codec;
    }

    @Override
    public void closeConnection(HmDevice device) {
        disconnect(getDevice(device));
        handleDisconnect(getDevice(device), false);
    }

    /**
     * 断开连接
     */
    public void disconnect(BluetoothDevice device) {
        device.getAddress();
        BluetoothGatt gatt = getGatt(device);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        // In OTA auto-test mode every device's slots are dropped, not just this one's, so the
        // callback is fetched before the lists are replaced.
        boolean otaAutoTest = (boolean) PreferenceUtils.get(
                appContext, "BES_BLE_OTA_AUTO_TEST", false);
        if (otaAutoTest) {
            Connection callback = getCallback(device);
            if (callback != null) {
                getDeviceInfo(device);
                callback.onStateChanged(444);
            }
            // clear all device slots
            connectionInfos = new ArrayList();
            callbacks = new ArrayList();
            gatts = new ArrayList();
            characteristics = new ArrayList();
            queue = new ArrayList();
            deviceInfos = new ArrayList();
            cachedData = new ArrayList();
            return;
        }
        // clear the slots of this device
        CommonUtils.clearAt(indexOfDevice(device), connectionInfos);
        CommonUtils.clearAt(indexOfDevice(device), gatts);
        CommonUtils.clearAt(indexOfDevice(device), characteristics);
        CommonUtils.clearAt(indexOfDevice(device), queue);
        Connection connection = getCallback(device);
        if (connection != null) {
            getDeviceInfo(device);
            connection.onStateChanged(444);
        }
    }

    /**
     * A GATT error reports 666 and keeps the slots. Otherwise 444 is reported and a full
     * disconnect follows.
     */
    public void handleDisconnect(BluetoothDevice device, boolean isGattError) {
        Objects.toString(device);

        // Handle callback notification
        Connection connection = getCallback(device);
        if (connection != null) {
            getDeviceInfo(device);
            int state = isGattError ? 666 : 444;
            connection.onStateChanged(state);
        }

        // Disconnect from the device if requested
        if (!isGattError) {
            disconnect(device);
        }
    }

    /**
     * Does nothing without a device or appContext. BR/EDR uses autoConnect over TRANSPORT_BREDR
     * (1); LE connects directly over TRANSPORT_LE (2).
     */
    public void connect(Connection connection, HmDevice device) {
        if (device != null && appContext != null) {
            GattCallbackAdapter gattCallback = (GattCallbackAdapter) this.classes;
            BluetoothDevice bluetoothDevice = getDevice(device);
            boolean useBrEdr = device.preferredProtocol == DeviceProtocol.PROTOCOL_GATT_BR_EDR;
            BluetoothGatt gatt;
            if (useBrEdr) {
                gatt = bluetoothDevice.connectGatt(appContext, true, gattCallback, 1);
            } else {
                boolean useNormalConnect = (boolean) PreferenceUtils.get(
                        appContext, "BES_USE_NORMAL_CONNECT", false);
                boolean use2MPhy = (boolean) PreferenceUtils.get(
                        appContext, "BES_USE_PHY_2M", true);
                if (useNormalConnect) {
                    gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback);
                } else {
                    if (BluetoothHelper.getAdapter(appContext).isLe2MPhySupported()
                            && use2MPhy) {
                        // Asks for the 2M PHY mask at connect time and again for both directions
                        // once the GATT object exists.
                        gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback, 2, 2, null);
                        gatt.setPreferredPhy(2, 2, 0);
                    } else {
                        gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback, 2);
                    }
                }
            }
            // Store values
            CommonUtils.setAt(indexOfDevice(bluetoothDevice), gatts, gatt);
            CommonUtils.setAt(indexOfDevice(bluetoothDevice), callbacks, connection);
        }
    }

    @Override
    public final void seekMap(ReadyCallback readyCallback) {
        ((PacketBuffer) this.origin).seekMap(readyCallback);
    }

    public final File getFile() {
        // Only the editor that owns the entry may call. It marks value 0 as written for a new
        // entry and creates the directory so the caller can write the file.
        synchronized ((CodecScope) this.classes) {
            CodecState state =
                    (CodecState) this.origin;
            if (state.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!state.readable) {
                ((boolean[]) this.curves)[0] = true;
            }
            File file = state.dirtyFiles[0];
            ((CodecScope) this.classes).directory.mkdirs();
            return file;
        }
    }

    /**
     * Shifts the accumulator left and sets the low bit from the module; interpolate swaps the
     * coordinates. For example, 0b101 with a set module gives 0b1011.
     */
    public int appendBit(int x, int y, int encodedFormat) {
        BitMatrix bitMatrix = ((BitMatrix) origin);
        return (this.interpolate ? bitMatrix.get(y, x) : bitMatrix.get(x, y)) ?
                encodedFormat << 1 | 0x1 : encodedFormat << 1;
    }

    public final void persist() throws IOException {
        CodecScope.completeEdit(
                (CodecScope) this.classes, this, false);
    }

    public final int[] getChangeFlags() {
        // When flagged, each slot gives 1 if its count became positive, 2 if it stopped being
        // positive and 0 if unchanged. For example, counts [3,0] with previous [false,false] give
        // [1,0]. A copy is returned, and null when nothing is pending.
        boolean[] zArr;

        synchronized (this) {
            if (this.interpolate) {
                long[] jArr = (long[]) this.origin;
                int i = 0;
                for (long j : jArr) {
                    int i2 = i + 1;
                    boolean z = j > 0;
                    zArr = (boolean[]) this.curves;
                    if (z != zArr[i]) {
                        ((int[]) this.classes)[i] = z ? 1 : 2;
                    } else {
                        ((int[]) this.classes)[i] = 0;
                    }
                    zArr[i] = z;
                    i = i2;
                }
                // Clears the pending flag, so later calls return null until it is set again.
                this.interpolate = false;
                return (int[]) ((int[]) this.classes).clone();
            }

            return null;
        }

    }

    public final void applyMask() {
        // No-op until format info has been read. dataMask picks the FetchCallback mask, and module
        // (i3,i2) is flipped when isMasked(i2,i3) is true.
        if ((AsrResultListener) this.classes != null) {
            FetchCallback m = FetchCallback.values()[((AsrResultListener) this.classes).dataMask];
            BitMatrix bitMatrix = ((BitMatrix) this.origin);
            int i = bitMatrix.dimension;
            for (int i2 = 0; i2 < i; i2++) {
                for (int i3 = 0; i3 < i; i3++) {
                    if (m.isMasked(i2, i3)) {
                        bitMatrix.flip(i3, i2);
                    }
                }
            }
        }
    }

    /**
     * Cached result is returned first. Two 15-bit words are read: 6+3+6 bits near the corner, then
     * 7+8 bits along the far edges.
     */
    public final AsrResultListener readFormatInfo() throws SqfliteDatabase {
        AsrResultListener formatInfo = (AsrResultListener) this.classes;
        if (formatInfo != null) {
            return formatInfo;
        }
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < 6; i3++) {
            i2 = appendBit(i3, 8, i2);
        }
        int appendBit = appendBit(8, 7, appendBit(8, 8, appendBit(7, 8, i2)));
        for (int i4 = 5; i4 >= 0; i4--) {
            appendBit = appendBit(8, i4, appendBit);
        }
        int i5 = ((BitMatrix) origin).dimension;
        int i6 = i5 - 7;
        for (int i7 = i5 - 1; i7 >= i6; i7--) {

            i = appendBit(8, i7, i);
        }
        for (int i8 = i5 - 8; i8 < i5; i8++) {

            i = appendBit(i8, 8, i);
        }
        AsrResultListener decoded = AsrResultListener.decode(appendBit, i);
        if (decoded == null) {
            // Retried with both words XORed with 0x5412. If neither attempt decodes,
            // SqfliteDatabase is thrown.
            decoded = AsrResultListener.decode(appendBit ^ 0x5412, i ^ 0x5412);
        }
        this.classes = decoded;
        if (decoded != null) {
            return decoded;
        }
        throw SqfliteDatabase.getInstance();
    }

    public final VersionSpec readVersionInfo() throws SqfliteDatabase {
        VersionSpec version = (VersionSpec) this.curves;
        if (version != null) {
            return version;
        }
        int i = ((BitMatrix) origin).dimension;
        // The dimension is number*4+17. At dimension 41, (41-17)/4 is 6, so that version is
        // returned without reading bits.
        int i2 = (i - 17) / 4;
        if (i2 <= 6) {
            return VersionSpec.forNumber(i2);
        }
        int i3 = i - 11;
        int i4 = 5;
        int i5 = 0;
        // Reads an 18-bit block, six rows of three columns. It is accepted only if the decoded
        // number matches the dimension; otherwise the mirrored block is tried.
        while (i4 >= 0) {
            for (int i6 = i - 9; i6 >= i3; i6--) {
                i5 = appendBit(i6, i4, i5);
            }
            i4--;
        }
        VersionSpec decodedVersion = VersionSpec.decodeBits(i5);
        if (decodedVersion != null && decodedVersion.number * 4 + 17 == i) {
            this.curves = decodedVersion;
            return decodedVersion;
        }
        int i7 = 5;
        int i8 = 0;
        while (i7 >= 0) {
            for (int i9 = i - 9; i9 >= i3; i9--) {
                i8 = appendBit(i7, i9, i8);
            }
            i7--;
        }
        VersionSpec mirroredVersion = VersionSpec.decodeBits(i8);
        if (mirroredVersion == null || mirroredVersion.number * 4 + 17 != i) {
            throw SqfliteDatabase.getInstance();
        }
        this.curves = mirroredVersion;
        return mirroredVersion;
    }

    public void flushUpdates() {
        TaskScheduler scheduler = (TaskScheduler) this.classes;
        // Posts at most one DispatchTask per pending flag and clears the flag after posting.
        if (!this.interpolate) {
            return;
        }
        scheduler.post(new DispatchTask(2, this));
        this.interpolate = false;
    }
}
