/*
 * PlatformBridge keeps three untyped slots whose meaning is set by the constructor used and by the
 * methods called afterwards. Its uses include reading themed attributes from a Context and
 * TypedArray, peeking lines from a queue and a reader, collecting bytes, filling message
 * templates, checking browser and Custom Tabs handlers, switching between BLE and SPP transports,
 * and handling speech-recognition callbacks that feed a conversation model and its translator.
 * Each method casts the slots to the types it expects. Calling a method on an instance set up for
 * another use fails with a ClassCastException or a null dereference.
 */
package app.bluetooth4;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;

import app.ai.FreeTalkModelImpl;
import app.ai.TranslateModel;
import app.ai.TranslateResultHandler;
import app.bluetooth.ConnectionState;
import app.bluetooth.ProductType;
import app.bluetooth2.DrawableLoader;
import app.bluetooth2.ErrorReporter;
import app.hostapi.AppHostApi;
import app.log.GsonHolder;
import app.log.Logger2;
import app.session.CallbackAdapter;
import app.spp.SppConnection;
import app.spp.SppProfile;
import app.state.ApiHolder;
import app.util.AppContext;

import ble.client.BleClient;
import ble.client.GattProfile;
import ble.client.ReconnectPolicy;
import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.Segment;
import com.iflytek.sparkchain.core.asr.Transcription;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.DeviceInfo;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.RTASRData;
import connection.ConnectionType;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import language.LanguageUtil;

/**
 * Implements AsrCallbacks so that an instance holding two language codes in primary and secondary
 * and a FreeTalkModelImpl in tertiary can receive recognition results and errors.
 */
public final class PlatformBridge implements AsrCallbacks {
    /**
     * Holds the Context, the current peeked line, a language code, the SppProfile, a pieces list
     * or a queue, depending on the use.
     */
    public Object primary;
    /**
     * Holds the TypedArray, BufferedReader, byte stream, SppConnection, second language code,
     * codes list or CallbackAdapter, depending on the use.
     */
    public Object secondary;
    /**
     * Holds the lookahead deque, reusable TypedValue, ConnectionType, FreeTalkModelImpl, format
     * list or fixed byte array, depending on the use.
     */
    public Object tertiary;

    /**
     * Stores the three values as given; which later casts succeed depends entirely on what is
     * passed here.
     */
    public PlatformBridge(Object obj, Object obj2, Object obj3) {
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    /**
     * Attribute-reader setup: tertiary stays null until getFont first creates a TypedValue there.
     */
    public PlatformBridge(Context context, TypedArray typedArray) {
        this.primary = context;
        this.secondary = typedArray;
    }

    /**
     * Line-reader setup: primary starts null, meaning no line is peeked yet, so the first
     * hasNextLine call fetches one.
     */
    public PlatformBridge(ArrayDeque arrayDeque, BufferedReader bufferedReader) {
        this.tertiary = arrayDeque;
        this.secondary = bufferedReader;
    }

    public PlatformBridge() {
    }

    /**
     * The argument selects a layout: 12 fills only primary with a concurrent queue; 3 fills
     * secondary with a HashSet and tertiary with an ApiHolder bound to this instance; any other
     * value builds the byte accumulator used by appendBytes. For example, new PlatformBridge(0)
     * gives the accumulator.
     */
    public PlatformBridge(int i) {
        if (i != 12) {
            if (i != 3) {
                this.primary = PlatformBridge.class.getSimpleName();
                this.secondary = new ByteArrayOutputStream();
                this.tertiary = new byte[]{-2, -36, -70};
                return;
            } else {
                this.secondary = new HashSet();
                this.tertiary = new ApiHolder(this);
                return;
            }
        }
        this.primary = new ConcurrentLinkedQueue();
    }

    /**
     * Returns a DeviceInfo for each bonded device that is reported connected, each marked
     * connected with its MAC and name.
     */
    public static ArrayList getConnectedDevices() {
        ArrayList list = new ArrayList();
        // Above API level R without BLUETOOTH_CONNECT, the bonded-device query is not attempted
        // and an empty list comes back.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(AppContext.context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return list;
        }
        Set<BluetoothDevice> emptySet = new HashSet<>();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only bonded devices are examined, so a connected device that was never bonded is not
        // listed; with no adapter the loop runs over an empty set.
        for (BluetoothDevice device : defaultAdapter != null ? defaultAdapter.getBondedDevices() : emptySet) {
            String address = device.getAddress();
            boolean validAddress = BluetoothAdapter.checkBluetoothAddress(address);
            boolean connected = false;
            if (validAddress) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A device counts as connected only when the adapter-wide state is 2 and the
                // device's own isConnected returns true; any reflection failure is printed and
                // leaves that device out, and the loop moves on to the next one.
                try {
                    // Hidden API; 2 means the adapter has a connected profile
                    Method getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", null);
                    getConnectionState.setAccessible(true);
                    if (((Integer) getConnectionState.invoke(adapter, null)).intValue() == 2) {
                        BluetoothAdapter remoteAdapter;
                        BluetoothDevice remoteDevice;
                        if (BluetoothAdapter.checkBluetoothAddress(address) && (remoteAdapter = BluetoothAdapter.getDefaultAdapter()) != null) {
                            remoteDevice = remoteAdapter.getRemoteDevice(address);
                        } else {
                            remoteDevice = null;
                        }
                        if (remoteDevice != null) {
                            Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected", null);
                            getConnectionState.setAccessible(true);
                            connected = (Boolean) isConnected.invoke(remoteDevice, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connected) {
                DeviceInfo info = new DeviceInfo();
                info.setMac(device.getAddress());
                info.setDeviceName(device.getName());
                info.setConnected(true);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Passes 0 as the default style resource; the caller must call recycleTypedArray once it has
     * finished reading.
     */
    public static PlatformBridge obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new PlatformBridge(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    /**
     * Writes bytes[i .. i+i2) into the accumulator stream. With a 5-byte array, i=2 and i2=3 write
     * indices 2 to 4, while i=3 and i2=3 are rejected because 6 > 5; an empty array, a negative
     * offset or a non-positive length is also ignored.
     */
    public void appendBytes(int i, int i2, byte[] bytes) {
        if (bytes.length <= 0 || i < 0 || i2 <= 0 || i2 + i > bytes.length) {
            return;
        }
        try {
            ((ByteArrayOutputStream) this.secondary).write(Arrays.copyOfRange(bytes, i, i + i2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a template: primary holds literal pieces, secondary holds one placeholder code per
     * gap, and tertiary holds per-gap format strings. Code 1 inserts str as is, 2 formats j, 3
     * formats i and 4 formats j2; any other code inserts nothing. With pieces ["a","b","c"], codes
     * [1,3], formats [null,"%02d"], str "x" and i 5, the result is "axb05c".
     */
    public String formatMessage(int i, String str, long j, long j2) {
        ArrayList arrayList = (ArrayList) this.primary;
        ArrayList arrayList2 = (ArrayList) this.tertiary;
        ArrayList arrayList3 = (ArrayList) this.secondary;
        StringBuilder sb = new StringBuilder();
        for (int i3 = 0; i3 < arrayList3.size(); i3++) {
            sb.append((String) arrayList.get(i3));
            if (((Integer) arrayList3.get(i3)).intValue() == 1) {
                sb.append(str);
            } else if (((Integer) arrayList3.get(i3)).intValue() == 2) {
                sb.append(String.format(Locale.US, (String) arrayList2.get(i3), Long.valueOf(j)));
            } else if (((Integer) arrayList3.get(i3)).intValue() == 3) {
                sb.append(String.format(Locale.US, (String) arrayList2.get(i3), Integer.valueOf(i)));
            } else if (((Integer) arrayList3.get(i3)).intValue() == 4) {
                sb.append(String.format(Locale.US, (String) arrayList2.get(i3), Long.valueOf(j2)));
            }
        }
        // The pieces list must hold one more entry than the codes list, because the piece after
        // the last gap is appended here.
        sb.append((String) arrayList.get(arrayList3.size()));
        return sb.toString();
    }

    /**
     * Peeks without consuming. A line already held in primary returns true straight away.
     * Otherwise the head of the deque is taken as is, neither trimmed nor skipped when blank. Only
     * after that does the reader supply lines, trimmed, with blank ones skipped: for "  " then "
     * foo ", primary ends as "foo".
     */
    public boolean hasNextLine() throws IOException {
        ArrayDeque arrayDeque = (ArrayDeque) this.tertiary;
        if (((String) this.primary) == null) {
            if (!arrayDeque.isEmpty()) {
                this.primary = (String) arrayDeque.poll();
                return true;
            }
            String trimmed;
            do {
                String readLine = ((BufferedReader) this.secondary).readLine();
                this.primary = readLine;
                // At end of stream primary is left null, so later calls try the deque and then the
                // reader again.
                if (readLine == null) {
                    return false;
                }
                trimmed = readLine.trim();
                this.primary = trimmed;
            } while (trimmed.isEmpty());
        }
        return true;
    }

    /**
     * Clears primary after handing the line out, so the next call fetches a fresh one; an
     * IOException from the reader propagates to the caller.
     */
    public String nextLine() throws IOException {
        if (hasNextLine()) {
            String str = (String) this.primary;
            this.primary = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    /**
     * Finds the default handler for a plain http VIEW intent and tries its package first, then
     * asks each candidate package for a Custom Tabs service; the extra candidate list here is
     * empty, so only the default browser's package is tried.
     */
    public Boolean supportsCustomTabs() {
        Context context = (Context) this.primary;
        List list = Collections.EMPTY_LIST;
        PackageManager packageManager = context.getPackageManager();
        List packages;
        if (list == null) {
            packages = new ArrayList();
        } else {
            packages = list;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        if (resolveActivity != null) {
            String str = resolveActivity.activityInfo.packageName;
            ArrayList arrayList = new ArrayList(packages.size() + 1);
            arrayList.add(str);
            if (list != null) {
                arrayList.addAll(list);
            }
            packages = arrayList;
        }
        Intent intent2 = new Intent("android.support.customtabs.action.CustomTabsService");
        Iterator it = packages.iterator();
        // Returns true on the first candidate whose service resolves, and false once the
        // candidates run out.
        while (true) {
            String str2;
            if (it.hasNext()) {
                str2 = (String) it.next();
                intent2.setPackage(str2);
                if (packageManager.resolveService(intent2, 0) == null) {
                    continue;
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
                }
                str2 = null;
            }
            return str2 != null;
        }
    }

    /**
     * Speech start and end events need no handling here.
     */
    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Resolves a VIEW intent for the given URI through the Context held as the target of the
     * CallbackAdapter in secondary.
     */
    public Boolean hasBrowserHandler(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(str));
        ComponentName resolveActivity = intent.resolveActivity(((Context) ((CallbackAdapter) this.secondary).target).getPackageManager());
        String shortString = resolveActivity == null ? null : resolveActivity.toShortString();
        if (shortString == null) {
            return Boolean.FALSE;
        }
        // Resolving only to the system fallback component counts as having no handler, the same as
        // resolving to nothing.
        return !"{com.android.fallback/com.android.fallback.Fallback}".equals(shortString);
    }

    /**
     * Any recognition error ends the current session on the FreeTalkModelImpl held in tertiary.
     */
    @Override
    public void onError(ASR.ASRError error, Object obj) {
        Logger2.debug("FreeTalkModelImplIfOversea", "ASR.ASRError error " + error.getCode());
        FreeTalkModelImpl freeTalkModelImpl = (FreeTalkModelImpl) this.tertiary;
        freeTalkModelImpl.running = false;
        // Like status 2 in onResult: the session starts again with the stored request.
        freeTalkModelImpl.onReplyReceived(freeTalkModelImpl.language, freeTalkModelImpl.text, freeTalkModelImpl.translate, freeTalkModelImpl.tag);
    }

    @Override
    public void onRecordVolume(double d, int i) {
    }

    /**
     * Handles partial results. Status 2 ends the session and restarts it as onError does; other
     * statuses process only the transcriptions the model has not yet seen.
     */
    @Override
    public void onResult(ASR.ASRResult result, Object obj) {
        int status = result.getStatus();
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult begin = " + result.getBegin());
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult end = " + result.getEnd());
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult status = " + status);
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult tag = " + obj);
        if (status == 2) {
            FreeTalkModelImpl freeTalkModelImpl = (FreeTalkModelImpl) this.tertiary;
            freeTalkModelImpl.running = false;
            freeTalkModelImpl.onReplyReceived(freeTalkModelImpl.language, freeTalkModelImpl.text, freeTalkModelImpl.translate, freeTalkModelImpl.tag);
            return;
        }
        // Request id built from the tag and the current time in milliseconds; the same id goes
        // into the RTASRData and into the doTranslate call.
        String str = "FreeTalkModelImplIfOversea" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        HashMap hashMap = new HashMap();
        List<Transcription> transcriptions = result.getTranscriptions();
        // Starts at the model's counter and advances it once per transcription, so later callbacks
        // skip what was already handled. With counter 2 and four transcriptions, indices 2 and 3
        // are read and counter becomes 4.
        int i = ((FreeTalkModelImpl) this.tertiary).counter;
        // Language that occurs in most segments of the new transcriptions
        String str2 = null;
        // Highest segment count seen so far for any language.
        int i2 = 0;
        while (true) {
            if (i >= transcriptions.size()) {
                break;
            }
            ((FreeTalkModelImpl) this.tertiary).counter++;
            List<Segment> segments = transcriptions.get(i).getSegments();
            for (int i3 = 0; i3 < segments.size(); i3++) {
                Segment segment = segments.get(i3);
                String text = segment.getText();
                String lg = segment.getLg();
                sb.append(text);
                // Each segment counts one for its language (as SharedAdapter counts): for en, en, zh
                // the counts are en=2 and zh=1, so en wins. On a tie, the language that reached the
                // count first wins.
                Integer num = (Integer) hashMap.get(lg);
                Integer valueOf = Integer.valueOf((num == null ? 0 : num.intValue()) + 1);
                hashMap.put(lg, valueOf);
                if (valueOf.intValue() > i2) {
                    str2 = lg;
                    i2 = valueOf.intValue();
                }
            }
            i++;
        }
        // No new segments means no language was picked, so nothing is reported.
        if (str2 == null) {
            return;
        }
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult language = " + ((String) this.primary));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult tranLanguage = " + ((String) this.secondary));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult resultTextLang = ".concat(str2));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult textSb = " + ((Object) sb));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult lgCountMap = " + GsonHolder.gson.toJson(hashMap));
        // Both configured codes must exist in the ASR language list; otherwise the result is
        // dropped without notice.
        LanguageListItem languageItem = LanguageUtil.findByCode((String) this.primary, LanguageUtil.getAsrLanguageList());
        LanguageListItem tranLanguageItem = LanguageUtil.findByCode((String) this.secondary, LanguageUtil.getAsrLanguageList());
        if (languageItem == null || tranLanguageItem == null) {
            return;
        }
        // The majority language decides the speaker. Matching the primary language's ASR code
        // makes the text role A, translated from primary to secondary. Matching the secondary
        // language makes it role B, translated the other way. Any other language is dropped.
        if (str2.equals(languageItem.getAiAsrLang())) {
            // Arguments are role, request id, 2, source code, recognized text, 0, target code and
            // an empty last field.
            RTASRData rTASRData = new RTASRData(Role.A.name(), str, 2, (String) this.primary, sb.toString(), 0, (String) this.secondary, "");
            ((FreeTalkModelImpl) this.tertiary).notifyRTASRData(rTASRData);
            TranslateModel translateModel = ((FreeTalkModelImpl) this.tertiary).lock;
            String str3 = (String) this.primary;
            String str4 = (String) this.secondary;
            String text = sb.toString();
            // The handler gets this bridge, the data just notified, and 0 for role A or 1 for role
            // B.
            TranslateResultHandler handler = new TranslateResultHandler(this, rTASRData, 0);
            LanguageListItem fromItem = LanguageUtil.findByCode(str3, LanguageUtil.getTranslateLanguageList());
            LanguageListItem toItem = LanguageUtil.findByCode(str4, LanguageUtil.getTranslateLanguageList());
            // If either code is missing from the translation list, the text has already been
            // notified but no translation is requested.
            if (fromItem != null && toItem != null) {
                translateModel.doTranslate(str, fromItem.getItsLang(), toItem.getItsLang(), text, handler);
            }
        } else if (str2.equals(tranLanguageItem.getAiAsrLang())) {
            // Mirror of the role A branch with the two language codes swapped.
            RTASRData rTASRData2 = new RTASRData(Role.B.name(), str, 2, (String) this.secondary, sb.toString(), 0, (String) this.primary, "");
            ((FreeTalkModelImpl) this.tertiary).notifyRTASRData(rTASRData2);
            TranslateModel translateModel2 = ((FreeTalkModelImpl) this.tertiary).lock;
            String str4 = (String) this.secondary;
            String str3 = (String) this.primary;
            String text = sb.toString();
            TranslateResultHandler handler = new TranslateResultHandler(this, rTASRData2, 1);
            LanguageListItem fromItem = LanguageUtil.findByCode(str4, LanguageUtil.getTranslateLanguageList());
            LanguageListItem toItem = LanguageUtil.findByCode(str3, LanguageUtil.getTranslateLanguageList());
            if (fromItem != null && toItem != null) {
                translateModel2.doTranslate(str, fromItem.getItsLang(), toItem.getItsLang(), text, handler);
            }
        }
    }

    /**
     * After recycling, the attribute getters must not be called on this instance again.
     */
    public void recycleTypedArray() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * tertiary records the active transport and is reset to NONE before teardown. BLE stops only
     * the BLE client, and SPP aborts only the SPP connection. Any other value, including NONE or
     * null, tears down both.
     */
    public void stopConnection() {
        ConnectionType connectionType = (ConnectionType) this.tertiary;
        this.tertiary = ConnectionType.NONE;
        if (connectionType == ConnectionType.BLE) {
            disconnectBle();
        } else if (connectionType == ConnectionType.SPP) {
            SppConnection sppConnection = (SppConnection) this.secondary;
            if (sppConnection != null) {
                sppConnection.abort();
            }
        } else {
            disconnectBle();
            SppConnection sppConnection2 = (SppConnection) this.secondary;
            if (sppConnection2 != null) {
                sppConnection2.abort();
            }
        }
    }

    /**
     * Setting enabled true makes a later connectBle skip the connect step. The client is marked
     * released, its pending connect and bond fallback are cleared, reconnection is cancelled, and
     * its state is forced to IDLE; nothing happens if no profile exists yet.
     */
    public void disconnectBle() {
        SppProfile sppProfile = (SppProfile) this.primary;
        if (sppProfile != null) {
            sppProfile.enabled = true;
            BleClient bleClient = sppProfile.callback;
            if (bleClient != null) {
                bleClient.released = true;
                bleClient.pendingConnect = null;
                bleClient.bondFallbackActive = false;
                bleClient.cancelReconnect();
                bleClient.disconnectInternal(true);
                bleClient.setState(ble.client.ConnectionState.IDLE, 0);
            }
        }
    }

    /**
     * Aborts any SPP link first, then records BLE as the transport and creates the profile on
     * first use, clearing the enabled flag that disconnectBle sets.
     */
    public void connectBle(BluetoothDevice bluetoothDevice, int i) {
        SppConnection sppConnection = (SppConnection) this.secondary;
        if (sppConnection != null) {
            sppConnection.abort();
        }
        this.tertiary = ConnectionType.BLE;
        SppProfile sppProfile = (SppProfile) this.primary;
        if (sppProfile == null) {
            sppProfile = new SppProfile();
            this.primary = sppProfile;
        }
        sppProfile.enabled = false;
        BleClient bleClient = sppProfile.callback;
        if (bleClient != null) {
            bleClient.released = false;
        }
        // An unknown product value falls back to ORDER.
        ProductType fromValue = ProductType.fromValue(i);
        if (fromValue == null) {
            fromValue = ProductType.ORDER;
        }
        sppProfile.protocol = fromValue;
        ProductType productType2 = ProductType.BT_UTWS3;
        // Chooses the service, write and notify UUIDs in order: BT_UTWS3, then BT_Q5, then Gaia
        // types, then universal types. A type matching none of these keeps whatever UUIDs the
        // profile already had.
        if (fromValue == productType2) {
            sppProfile.uuid1100Mutable = sppProfile.uuidBr1C00;
            sppProfile.uuid1102Mutable = sppProfile.uuidBlue55;
            sppProfile.uuid1101Mutable = sppProfile.uuidBr1C01;
        } else if (fromValue == ProductType.BT_Q5) {
            sppProfile.uuid1100Mutable = sppProfile.uuidFf06;
            sppProfile.uuid1102Mutable = sppProfile.uuidFf10_2;
            sppProfile.uuid1101Mutable = sppProfile.uuidFf10;
        } else if (fromValue.isGaia()) {
            sppProfile.uuid1100Mutable = sppProfile.uuidFwReset;
            sppProfile.uuid1102Mutable = sppProfile.uuidFwReset3;
            sppProfile.uuid1101Mutable = sppProfile.uuidFwReset2;
        } else if (sppProfile.protocol.isUniversal()) {
            sppProfile.uuid1100Mutable = sppProfile.uuid1100;
            sppProfile.uuid1102Mutable = sppProfile.uuid1102;
            sppProfile.uuid1101Mutable = sppProfile.uuid1101;
        }
        Logger2.info("b", "initUUID: type=" + sppProfile.protocol + " service=" + sppProfile.uuid1100Mutable + " write=" + sppProfile.uuid1101Mutable + " notify=" + sppProfile.uuid1102Mutable);
        // With a null device the call only configures UUIDs and stops here.
        if (sppProfile.enabled || bluetoothDevice == null) {
            return;
        }
        Application application = AppContext.getApplication();
        // From API level S, a missing BLUETOOTH_CONNECT permission reports CONNECTION_FAILED and
        // aborts the connect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(application, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            Logger2.error("b", "startConnect: no context or permission");
            ErrorReporter.report(ConnectionState.CONNECTION_FAILED.getValue());
            return;
        }
        ProductType productType3 = sppProfile.protocol;
        // The profile's enabled flag is false for BT_UTWS3 and BT_Q5 and true for every other
        // type.
        boolean z = (productType3 == productType2 || productType3 == ProductType.BT_Q5) ? false : true;
        GattProfile gattProfile = new GattProfile(sppProfile.uuid1100Mutable, sppProfile.uuid1101Mutable, sppProfile.uuid1102Mutable);
        gattProfile.enabled = z;
        gattProfile.bondFallbackAllowed = true;
        // The copy made here, not the original gattProfile, is what reaches connect.
        GattProfile gattProfile2 = new GattProfile(gattProfile);
        if (sppProfile.callback == null) {
            BleClient bleClient2 = new BleClient(AppContext.getApplication());
            sppProfile.callback = bleClient2;
            bleClient2.reconnectPolicy = new ReconnectPolicy(1, 1000L, true);
        }
        BleClient bleClient3 = sppProfile.callback;
        // The reconnect policy is replaced on every call, so each connect starts with a policy of
        // 1, 1000 ms, true.
        bleClient3.reconnectPolicy = new ReconnectPolicy(1, 1000L, true);
        bleClient3.released = sppProfile.enabled;
        AppHostApi appHostApi = sppProfile.buffer;
        // No connection is made when the client is still released or the profile has no AppHostApi
        // to deliver data to.
        if (bleClient3.released || appHostApi == null) {
            return;
        }
        // Reconnect attempts and bond fallback flags are reset so that counts from a previous
        // device do not carry into this connect.
        bleClient3.cancelReconnect();
        bleClient3.reconnectAttempts = 0;
        bleClient3.bondFallbackStarted = false;
        bleClient3.bondFallbackActive = false;
        bleClient3.connect(bluetoothDevice, gattProfile2, appHostApi);
    }

    /**
     * Every key and value must be a String or the cast throws; an empty map gives an empty Bundle.
     */
    public static Bundle mapToBundle(Map map) {
        Bundle bundle = new Bundle();
        for (String str : (Set<String>) map.keySet()) {
            bundle.putString(str, (String) map.get(str));
        }
        return bundle;
    }

    /**
     * A resource reference is resolved through ContextCompat with the stored Context. An absent
     * attribute, an inline value with id 0 or a null lookup falls back to the TypedArray's own
     * value; an inline color such as a hex literal takes that fallback path.
     */
    public ColorStateList getColorStateListAttr(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ContextCompat.getColorStateList((Context) this.primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Same rule as for colors: a resource reference goes through DrawableLoader with the Context,
     * and anything else is read straight from the TypedArray.
     */
    public Drawable getDrawableAttr(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        return (!typedArray.hasValue(i) || typedArray.getResourceId(i, 0) == 0) ? typedArray.getDrawable(i) : DrawableLoader.loadDrawable((Context) this.primary, typedArray.getResourceId(i, 0));
    }

    /**
     * Returns null unless the attribute references a resource, so inline values are never turned
     * into drawables.
     */
    public Drawable getCachedDrawable(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return AppCompatDrawableManager.get().getDrawable((Context) this.primary, resourceId);
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no font resource or the Context is restricted. One
     * TypedValue is created lazily in tertiary and reused for later calls; the style and callback
     * are passed through to ResourcesCompat.
     */
    public Typeface getFont(int i, int i2, ResourcesCompat.FontCallback q0_2Var) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
        if (resourceId == 0) {
            return null;
        }
        if (((TypedValue) this.tertiary) == null) {
            this.tertiary = new TypedValue();
        }
        Context context = (Context) this.primary;
        TypedValue typedValue = (TypedValue) this.tertiary;
        if (context.isRestricted()) {
            return null;
        }
        return ResourcesCompat.getFont(context, resourceId, typedValue, i2, q0_2Var);
    }
}
