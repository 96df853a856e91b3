package app.bluetooth4;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;
import androidx.appcompat.app.m0_2;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.res.ResourcesCompat;

import app.ai.FreeTalkModelImpl;
import app.ai.TranslateModel;
import app.ai.TranslateResultHandler;
import app.bluetooth.ConnectionState;
import app.bluetooth.ProductType;
import app.bluetooth2.DrawableLoader;
import app.bluetooth2.ErrorReporter;
import app.dispatch2.ResourceLoader;
import app.hostapi.AppHostApi;
import app.log.GsonHolder;
import app.log.Logger2;
import app.pipes.CoroutineScopeRef;
import app.player.watch.HttpUtil;
import app.player.watch.MediaClock;
import app.player.watch.ParsableBytes;
import app.session.CallbackAdapter;
import app.session.DeviceConnection;
import app.spp.SppConnection;
import app.spp.SppProfile;
import app.state.ApiHolder;
import app.util.AppContext;

import ble.client.BleClient;
import ble.client.GattProfile;
import ble.client.ReconnectPolicy;
import browser.BrowserOptions;
import browser.BrowserOptionsSetter;
import browser.LocaleProvider;
import channel.ChannelBinding;
import channel.ChannelSetup;
import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.Segment;
import com.iflytek.sparkchain.core.asr.Transcription;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.DeviceInfo;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.RTASRData;
import compare.ComparatorHolder;
import config.ConfigSource;
import connection.ConnectionType;
import coroutines.intrinsics.CoroutineSuspend;
import flow.ops.FlowAdapter;
import javax.inject.Provider;
import io.flutter.embedding.android.FlutterView;
import io.flutter.plugins.urllauncher.WebViewActivity;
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
import keyboard.FlutterViewRef;
import keyboard.KeyEventCallback;
import keyboard.KeyEventHandler;
import keys.DeviceKey;
import language.LanguageUtil;
import launcher.LaunchOptions;
import launcher.LaunchRequest;
import launcher.UrlLauncherCodec;
import launcher.UrlLauncherException;
import launcher.UrlLauncherHandler;
import media.FormatBuilder;
import media.MediaTypes;
import payload.Listener2;
import registry.ConnectionManager;
import registry.ConnectionRecord;
import scheduling.SchedulerConfig;
import scheduling.Session;
import scope.ScopeProvider;
import subtitle.FrameListener;
import subtitle.cues.CueWrapper;
import transport.CodecOptions;
import transport.EncoderFactory;
import transport.runtime.Encoder;
import transport.runtime.EncoderConfig;
import transport.runtime.EncoderListener;

/**
 * Each constructor and method reads the three untyped slots as different types. Call a method only
 * on an instance built for that use, or the casts throw ClassCastException.
 */
public final class PlatformBridge implements Provider, AsrCallbacks, zo.g_2, Listener2, FrameListener, EncoderFactory {
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public PlatformBridge(Object obj, Object obj2, Object obj3) {
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    public PlatformBridge(Context context, TypedArray typedArray) {
        this.primary = context;
        this.secondary = typedArray;
    }

    public PlatformBridge(ArrayDeque arrayDeque, BufferedReader bufferedReader) {
        this.tertiary = arrayDeque;
        this.secondary = bufferedReader;
    }

    public PlatformBridge() {
    }

    public PlatformBridge(String str) {
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.containerMimeType = MediaTypes.normalize("video/mp2t");
        formatBuilder.sampleMimeType = MediaTypes.normalize(str);
        this.primary = new androidx.media3.common.b_2(formatBuilder);
    }

    /**
     * 12 fills only primary with a queue. 3 fills secondary with a set and tertiary with an
     * ApiHolder bound to this. Any other value fills primary with the class name, secondary with a
     * byte stream and tertiary with a three-byte table.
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
     * Registers five url_launcher channels. Each handler index from 0 to 4 must match its channel.
     * Passing null clears all five handlers.
     */
    public static void setUpUrlLauncherApi(mm.f_2 binaryMessenger, PlatformBridge platformBridge) {
        UrlLauncherCodec urlLauncherCodec = UrlLauncherCodec.INSTANCE;
        ChannelSetup channelSetup = new ChannelSetup(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.canLaunchUrl", urlLauncherCodec, null);
        if (platformBridge != null) {
            channelSetup.setMessageHandler(new UrlLauncherHandler(platformBridge, 0));
        } else {
            channelSetup.setMessageHandler(null);
        }
        ChannelSetup channelSetup2 = new ChannelSetup(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl", urlLauncherCodec, null);
        if (platformBridge != null) {
            channelSetup2.setMessageHandler(new UrlLauncherHandler(platformBridge, 1));
        } else {
            channelSetup2.setMessageHandler(null);
        }
        ChannelSetup channelSetup3 = new ChannelSetup(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp", urlLauncherCodec, null);
        if (platformBridge != null) {
            channelSetup3.setMessageHandler(new UrlLauncherHandler(platformBridge, 2));
        } else {
            channelSetup3.setMessageHandler(null);
        }
        ChannelSetup channelSetup4 = new ChannelSetup(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.supportsCustomTabs", urlLauncherCodec, null);
        if (platformBridge != null) {
            channelSetup4.setMessageHandler(new UrlLauncherHandler(platformBridge, 3));
        } else {
            channelSetup4.setMessageHandler(null);
        }
        ChannelSetup channelSetup5 = new ChannelSetup(binaryMessenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.closeWebView", urlLauncherCodec, null);
        if (platformBridge != null) {
            channelSetup5.setMessageHandler(new UrlLauncherHandler(platformBridge, 4));
        } else {
            channelSetup5.setMessageHandler(null);
        }
    }

    /**
     * Returns only bonded devices that are reported connected. On API 31 and up without
     * BLUETOOTH_CONNECT, or with no adapter, the list is empty.
     */
    public static ArrayList getConnectedDevices() {
        ArrayList list = new ArrayList();
        if (Build.VERSION.SDK_INT > 30 && ContextCompat.checkSelfPermission(AppContext.context, "android.permission.BLUETOOTH_CONNECT") != 0) {
            return list;
        }
        Set<BluetoothDevice> emptySet = new HashSet<>();
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice device : defaultAdapter != null ? defaultAdapter.getBondedDevices() : emptySet) {
            String address = device.getAddress();
            boolean validAddress = BluetoothAdapter.checkBluetoothAddress(address);
            boolean connected = false;
            if (validAddress) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                try {
                    // Hidden API; 2 means the adapter has a connected profile
                    Method getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", null);
                    getConnectionState.setAccessible(true);
                    if (((Integer) getConnectionState.invoke(adapter, null)).intValue() == 2) {
                        BluetoothAdapter remoteAdapter;
                        BluetoothDevice remoteDevice;
                        // The address is checked again before the remote device lookup, so a
                        // device without a valid address is skipped.
                        if (BluetoothAdapter.checkBluetoothAddress(address) && (remoteAdapter = BluetoothAdapter.getDefaultAdapter()) != null) {
                            remoteDevice = remoteAdapter.getRemoteDevice(address);
                        } else {
                            remoteDevice = null;
                        }
                        if (remoteDevice != null) {
                            Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected", null);
                            getConnectionState.setAccessible(true);
                            // A reflection failure, including a null result on unboxing, is caught
                            // below, and the device then counts as not connected.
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
     * The caller owns the TypedArray and must call recycleTypedArray when done. defStyleRes is
     * always 0.
     */
    public static PlatformBridge obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new PlatformBridge(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    @Override
    public void init(MediaClock mediaClock, q4.o_2 extractorOutput, ChannelBinding channelBinding) {
        this.secondary = mediaClock;
        channelBinding.generateNewId();
        channelBinding.checkInitialized();
        q4.e0_2 trackOutput = extractorOutput.c0(channelBinding.trackId, 5);
        this.tertiary = trackOutput;
        trackOutput.d((androidx.media3.common.b_2) this.primary);
    }

    /**
     * i is the offset and i2 the length. Empty input, a negative offset, a non-positive length or
     * a range past the end is dropped silently. For example, length 10 with i=8 and i2=3 gives 11
     * > 10, so nothing is written.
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

    @Override
    public void consume(ParsableBytes parsableBytes) {
        String str = HttpUtil.TAG;
        MediaClock mediaClock = (MediaClock) this.secondary;
        long timeUs;
        synchronized (mediaClock) {
            long lastTimestampUs = mediaClock.lastTimestampUs;
            timeUs = lastTimestampUs != -9223372036854775807L ? lastTimestampUs + mediaClock.offsetUs : mediaClock.getFirstTimestampUs();
        }
        long offsetUs;
        synchronized (mediaClock) {
            offsetUs = mediaClock.offsetUs;
        }
        // -9223372036854775807L is Long.MIN_VALUE + 1 and acts as the unset marker. The payload is
        // skipped until both values are known.
        if (timeUs == -9223372036854775807L || offsetUs == -9223372036854775807L) {
            return;
        }
        androidx.media3.common.b_2 format = (androidx.media3.common.b_2) this.primary;
        // A new format is built and sent only when the offset changes, so an unchanged offset
        // causes no format update.
        if (offsetUs != format.s) {
            FormatBuilder builder = format.a();
            builder.subsampleOffsetUs = offsetUs;
            androidx.media3.common.b_2 updatedFormat = new androidx.media3.common.b_2(builder);
            this.primary = updatedFormat;
            ((q4.e0_2) this.tertiary).d(updatedFormat);
        }
        int bytesLeft = parsableBytes.bytesLeft();
        ((q4.e0_2) this.tertiary).g(bytesLeft, parsableBytes);
        ((q4.e0_2) this.tertiary).f(timeUs, 1, bytesLeft, 0, null);
    }

    @Override
    public int getNextEventTimeIndex(long j) {
        long[] times = (long[]) this.tertiary;
        int index = HttpUtil.binarySearchCeil(times, j, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    @Override
    public Object e(zo.h_2 flowCollector, ao.d_2 continuation) {
        Object result = ((zo.g_2) this.primary).e(new FlowAdapter(flowCollector, (CoroutineScopeRef) this.secondary, (ScopeProvider) this.tertiary), continuation);
        return result == CoroutineSuspend.COROUTINE_SUSPENDED ? result : wn.m_2.a;
    }

    @Override
    public long getEventTime(int i) {
        long[] times = (long[]) this.tertiary;
        Preconditions.checkArgument(i >= 0);
        Preconditions.checkArgument(i < times.length);
        return times[i];
    }

    @Override
    public Object get() {
        return new Session((Context) ((Provider) this.primary).get(), (ResourceLoader) ((Provider) this.secondary).get(), (SchedulerConfig) ((ConfigSource) this.tertiary).get());
    }

    @Override
    public List getCues(long j) {
        List list = (List) this.primary;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            long[] times = (long[]) this.secondary;
            int i2 = i * 2;
            if (times[i2] <= j && j < times[i2 + 1]) {
                CueWrapper cueWrapper = (CueWrapper) list.get(i);
                m3.b_2 cue = cueWrapper.cue;
                // -3.4028235E38f is -Float.MAX_VALUE, used as "no line set". Only those cues are
                // collected for stacking.
                if (cue.e == -3.4028235E38f) {
                    arrayList2.add(cueWrapper);
                } else {
                    arrayList.add(cue);
                }
            }
        }
        // This sort order decides which unpositioned cue ends up lowest on screen.
        Collections.sort(arrayList2, new ComparatorHolder(19));
        // The i3-th sorted cue gets line -1 - i3, so three cues get lines -1, -2 and -3.
        for (int i3 = 0; i3 < arrayList2.size(); i3++) {
            m3.b_2 cue2 = ((CueWrapper) arrayList2.get(i3)).cue;
            CharSequence charSequence = cue2.a;
            Bitmap bitmap = cue2.d;
            Layout.Alignment alignment = cue2.b;
            Layout.Alignment alignment2 = cue2.c;
            int i4 = cue2.g;
            float f = cue2.h;
            int i5 = cue2.i;
            int i6 = cue2.n;
            float f2 = cue2.o;
            float f3 = cue2.j;
            float f4 = cue2.k;
            boolean windowColorSet = cue2.l;
            int i7 = cue2.m;
            int i8 = cue2.p;
            float f5 = cue2.q;
            int i9 = cue2.r;
            // Cues without a line position are stacked upwards from the bottom in sorted order
            arrayList.add(new m3.b_2(charSequence, alignment, alignment2, bitmap, -1 - i3, 1, i4, f, i5, i6, f2, f3, f4, windowColorSet, i7, i8, f5, i9));
        }
        // Positioned cues come first, followed by the stacked cues in sorted order.
        return arrayList;
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.tertiary).length;
    }

    /**
     * primary holds literal segments, secondary holds kind codes and tertiary holds format
     * strings. primary needs one more entry than secondary for the trailing literal.
     */
    public String formatMessage(int i, String str, long j, long j2) {
        ArrayList arrayList = (ArrayList) this.primary;
        ArrayList arrayList2 = (ArrayList) this.tertiary;
        ArrayList arrayList3 = (ArrayList) this.secondary;
        StringBuilder sb = new StringBuilder();
        // Kind 1 inserts str as is, 2 formats j, 3 formats i and 4 formats j2. Any other kind adds
        // only the literal. With literals ["seg-", ".m4s"], kinds [2], formats ["%05d"] and j=42,
        // the result is "seg-00042.m4s".
        for (int i3 = 0; i3 < arrayList3.size(); i3++) {
            sb.append((String) arrayList.get(i3));
            if (((Integer) arrayList3.get(i3)).intValue() == 1) {
                sb.append(str);
            } else if (((Integer) arrayList3.get(i3)).intValue() == 2) {
                // Locale.US keeps digits and separators the same on every device locale.
                sb.append(String.format(Locale.US, (String) arrayList2.get(i3), Long.valueOf(j)));
            } else if (((Integer) arrayList3.get(i3)).intValue() == 3) {
                sb.append(String.format(Locale.US, (String) arrayList2.get(i3), Integer.valueOf(i)));
            } else if (((Integer) arrayList3.get(i3)).intValue() == 4) {
                sb.append(String.format(Locale.US, (String) arrayList2.get(i3), Long.valueOf(j2)));
            }
        }
        sb.append((String) arrayList.get(arrayList3.size()));
        return sb.toString();
    }

    /**
     * Only encodings in the primary set are accepted. Any other encoding throws
     * IllegalArgumentException naming the supported set. Each call builds a new Encoder that
     * shares the config and listener.
     */
    public Encoder createEncoder(wb.b_2 encoding, CodecOptions codecOptions) {
        Set set = (Set) this.primary;
        if (set.contains(encoding)) {
            return new Encoder((EncoderConfig) this.secondary, encoding, codecOptions, (EncoderListener) this.tertiary);
        }
        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, set));
    }

    public boolean handleKeyEvent(KeyEvent keyEvent) {
        KeyEventHandler[] handlers = (KeyEventHandler[]) this.primary;
        // Removing the event means a redispatched event is skipped only once.
        boolean remove = ((HashSet) this.secondary).remove(keyEvent);
        // Events that were redispatched by this class are not handled again
        if (remove) {
            return false;
        }
        // The event is reported as handled before the handlers answer. What follows their answer
        // is left to KeyEventCallback.
        if (handlers.length > 0) {
            KeyEventCallback callback = new KeyEventCallback(this, keyEvent);
            for (int i = 0; i < handlers.length; i++) {
                KeyEventHandler handler = handlers[i];
                m0_2 m0_2Var = new m0_2();
                m0_2Var.b = callback;
                m0_2Var.a = false;
                handler.handleEvent(keyEvent, m0_2Var);
            }
            return true;
        }
        // With no handlers, the event goes straight to the text input. Apart from redispatched
        // events, this method always returns true.
        dispatchKeyToInput(keyEvent);
        return true;
    }

    /**
     * primary buffers one line, so repeated calls do not consume input. Queued lines are returned
     * as they are, even if blank. Reader lines are trimmed and blank ones skipped. At end of input
     * primary stays null.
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
     * Throws NoSuchElementException once both the queue and the reader are exhausted.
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
     * The candidate list starts empty, so only the default http handler is checked for a Custom
     * Tabs service. The result is false when it has none or nothing resolves.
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
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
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
        while (true) {
            String str2;
            if (it.hasNext()) {
                str2 = (String) it.next();
                intent2.setPackage(str2);
                // A candidate without the service moves the loop on. The first match returns true.
                if (packageManager.resolveService(intent2, 0) == null) {
                    continue;
                }
            } else {
                if (Build.VERSION.SDK_INT >= 30) {
                    Log.w("CustomTabsClient", "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
                }
                str2 = null;
            }
            return str2 != null;
        }
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Nothing happens without a view. An event not handled here is sent back through the root
     * view.
     */
    public void dispatchKeyToInput(KeyEvent keyEvent) {
        HashSet hashSet = (HashSet) this.secondary;
        FlutterViewRef flutterViewRef = (FlutterViewRef) this.tertiary;
        if (flutterViewRef != null) {
            io.flutter.plugin.editing.j textInput = ((FlutterView) flutterViewRef).H;
            boolean handled = false;
            if (textInput.b.isAcceptingText() && textInput.j != null) {
                InputConnection inputConnection = textInput.j;
                boolean isAdaptor = inputConnection instanceof io.flutter.plugin.editing.c_2;
                if (!isAdaptor) {
                    handled = inputConnection.sendKeyEvent(keyEvent);
                } else {
                    io.flutter.plugin.editing.c_2 connection = (io.flutter.plugin.editing.c_2) inputConnection;
                    SpannableStringBuilder spannableStringBuilder = connection.d;
                    // Only ACTION_DOWN is handled by the adaptor branch. Key-up events always fall
                    // through to the redispatch below.
                    if (keyEvent.getAction() == 0) {
                        // Key codes 21, 22, 19 and 20 are the left, right, up and down arrows.
                        // Shift extends the selection.
                        if (keyEvent.getKeyCode() == 21) {
                            handled = connection.d(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 22) {
                            handled = connection.d(false, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 19) {
                            handled = connection.e(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 20) {
                            handled = connection.e(false, keyEvent.isShiftPressed());
                        } else if ((keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 160)
                                && (connection.e.inputType & 0x20000) == 0) {
                            // Enter triggers the editor action unless the field is multi-line
                            EditorInfo editorInfo = connection.e;
                            // imeOptions & 255 keeps only the IME action bits.
                            connection.performEditorAction(editorInfo.imeOptions & 255);
                            handled = true;
                        } else {
                            int selectionStart = Selection.getSelectionStart(spannableStringBuilder);
                            int selectionEnd = Selection.getSelectionEnd(spannableStringBuilder);
                            int unicodeChar = keyEvent.getUnicodeChar();
                            // A zero unicode char means the key has no printable character, so it
                            // is left unhandled.
                            if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                // The typed char replaces the selection. For "abcd" with selection
                                // 1..3 and 'x', the text becomes "axd" with the cursor at 2.
                                int min = Math.min(selectionStart, selectionEnd);
                                int max = Math.max(selectionStart, selectionEnd);
                                connection.beginBatchEdit();
                                if (min != max) {
                                    spannableStringBuilder.delete(min, max);
                                }
                                spannableStringBuilder.insert(min, String.valueOf((char) unicodeChar));
                                int i = min + 1;
                                connection.setSelection(i, i);
                                connection.endBatchEdit();
                                handled = true;
                            }
                        }
                    }
                }
            }
            if (!handled) {
                // The event is added before dispatch so handleKeyEvent lets it pass and removes
                // it. If it is still present afterwards, nothing routed it back, and that is
                // logged.
                hashSet.add(keyEvent);
                ((FlutterView) flutterViewRef).getRootView().dispatchKeyEvent(keyEvent);
                if (hashSet.remove(keyEvent)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
                }
            }
        }
    }

    /**
     * An activity in tertiary is required, or UrlLauncherException is thrown. FALSE is returned
     * only when the WebView activity cannot be started either.
     */
    public Boolean launchUrl(String str, Boolean bool, LaunchRequest launchRequest, LaunchOptions launchOptions) {
        if (((Activity) this.tertiary) == null) {
            throw new UrlLauncherException();
        }
        Bundle mapToBundle = mapToBundle(launchRequest.headers);
        // Unsupported headers or a missing Custom Tabs handler fall through to the in-app WebView.
        if (bool.booleanValue()) {
            // A Custom Tab is only used when every header is one of these
            boolean supportedHeaders = true;
            Iterator it = launchRequest.headers.keySet().iterator();
            while (it.hasNext()) {
                // Locale.US keeps the lowercasing independent of the device locale.
                switch (((String) it.next()).toLowerCase(Locale.US)) {
                    case "accept-language":
                    case "content-language":
                    case "accept":
                    case "content-type":
                        break;
                    default:
                        supportedHeaders = false;
                        break;
                }
                if (!supportedHeaders) {
                    break;
                }
            }
            if (supportedHeaders) {
                Uri parse = Uri.parse(str);
                Context activity = (Activity) this.tertiary;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", launchOptions.showTitle.booleanValue() ? 1 : 0);
                boolean hasExtra = intent.hasExtra("android.support.customtabs.extra.SESSION");
                Bundle bundle = null;
                // The session extra must be present, even with a null binder, for browsers to open
                // the intent as a Custom Tab.
                if (!hasExtra) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle2);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                int i = Build.VERSION.SDK_INT;
                String locale = LocaleProvider.getDefaultLocale();
                if (!TextUtils.isEmpty(locale)) {
                    Bundle bundleExtra = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
                    if (!bundleExtra.containsKey("Accept-Language")) {
                        bundleExtra.putString("Accept-Language", locale);
                        intent.putExtra("com.android.browser.headers", bundleExtra);
                    }
                }
                ActivityOptions activityOptions;
                // On API 34 and up, the caller's identity is not shared with the browser.
                if (i >= 34) {
                    activityOptions = BrowserOptions.makeBasic();
                    BrowserOptionsSetter.setShareIdentityEnabled(activityOptions, false);
                } else {
                    activityOptions = null;
                }
                if (activityOptions != null) {
                    bundle = activityOptions.toBundle();
                }
                // The request headers are written last, so this bundle is what the browser
                // receives under this key.
                intent.putExtra("com.android.browser.headers", mapToBundle);
                try {
                    intent.setData(parse);
                    activity.startActivity(intent, bundle);
                    return Boolean.TRUE;
                } catch (ActivityNotFoundException unused) {
                }
            }
        }
        Activity activity2 = (Activity) this.tertiary;
        boolean booleanValue = launchRequest.enableJavaScript;
        boolean booleanValue2 = launchRequest.enableDomStorage;
        int i2 = WebViewActivity.e;
        Intent putExtra = new Intent(activity2, WebViewActivity.class).putExtra("url", str).putExtra("enableJavaScript", booleanValue).putExtra("enableDomStorage", booleanValue2).putExtra("com.android.browser.headers", mapToBundle);
        try {
            ((Activity) this.tertiary).startActivity(putExtra);
            return Boolean.TRUE;
        } catch (ActivityNotFoundException unused2) {
            return Boolean.FALSE;
        }
    }

    /**
     * Returns false when nothing resolves or when only the system fallback activity does.
     */
    public Boolean hasBrowserHandler(String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        ComponentName resolveActivity = intent.resolveActivity(((Context) ((CallbackAdapter) this.secondary).target).getPackageManager());
        String shortString = resolveActivity == null ? null : resolveActivity.toShortString();
        if (shortString == null) {
            return Boolean.FALSE;
        }
        return !"{com.android.fallback/com.android.fallback.Fallback}".equals(shortString);
    }

    @Override
    public void onError(ASR.ASRError error, Object obj) {
        Logger2.debug("FreeTalkModelImplIfOversea", "ASR.ASRError error " + error.getCode());
        FreeTalkModelImpl freeTalkModelImpl = (FreeTalkModelImpl) this.tertiary;
        freeTalkModelImpl.running = false;
        freeTalkModelImpl.lion();
    }

    @Override
    public void onRecordVolume(double d, int i) {
    }

    /**
     * The key must be present. getClass() throws NullPointerException for an unknown key before
     * the manager is touched.
     */
    public void releaseConnection(DeviceKey deviceKey) {
        DeviceConnection deviceConnection = (DeviceConnection) ((HashMap) this.primary).remove(deviceKey);
        deviceConnection.getClass();
        ConnectionManager connectionManager = (ConnectionManager) this.tertiary;
        ConnectionRecord connectionRecord = (ConnectionRecord) connectionManager.records.get(deviceConnection);
        if (connectionRecord != null) {
            // The count is decremented under the record's lock and is not clamped at zero.
            synchronized (connectionRecord) {
                connectionRecord.refCount--;
            }
        }
    }

    @Override
    public void onResult(ASR.ASRResult result, Object obj) {
        int status = result.getStatus();
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult begin = " + result.getBegin());
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult end = " + result.getEnd());
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult status = " + status);
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult bestMatchText = " + result.getBestMatchText());
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult tag = " + obj);
        // Status 2 delivers the accumulated reply and stops. No text from this result is used.
        if (status == 2) {
            FreeTalkModelImpl freeTalkModelImpl = (FreeTalkModelImpl) this.tertiary;
            freeTalkModelImpl.running = false;
            freeTalkModelImpl.onReplyReceived(freeTalkModelImpl.language, freeTalkModelImpl.text, freeTalkModelImpl.translate, freeTalkModelImpl.tag);
            return;
        }
        // This id is shared by the notified data and the translate request, so replies can be
        // matched to it.
        String str = "FreeTalkModelImplIfOversea" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        HashMap hashMap = new HashMap();
        List<Transcription> transcriptions = result.getTranscriptions();
        // Only transcriptions from counter onward are read, and counter advances, so each
        // transcription counts once across calls.
        int i = ((FreeTalkModelImpl) this.tertiary).counter;
        // Language that occurs in most segments of the new transcriptions
        String str2 = null;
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
                // A language's count starts at 0 when first seen, so it wins only once it appears
                // in at least two segments. For en, en, zh the counts are en=1 and zh=0, so en
                // wins. A single segment gives no language and the result is dropped. On a tie,
                // the language that reached the count first wins.
                Integer num = (Integer) hashMap.get(lg);
                Integer valueOf = num == null ? 0 : Integer.valueOf(num.intValue() + 1);
                hashMap.put(lg, valueOf);
                if (valueOf.intValue() > i2) {
                    str2 = lg;
                    i2 = valueOf.intValue();
                }
            }
            i++;
        }
        if (str2 == null) {
            return;
        }
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult language = " + ((String) this.primary));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult tranLanguage = " + ((String) this.secondary));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult resultTextLang = ".concat(str2));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult textSb = " + ((Object) sb));
        Logger2.debug("FreeTalkModelImplIfOversea", "onASRResult lgCountMap = " + GsonHolder.gson.toJson(hashMap));
        LanguageListItem languageItem = LanguageUtil.findByCode((String) this.primary, LanguageUtil.getAsrLanguageList());
        LanguageListItem tranLanguageItem = LanguageUtil.findByCode((String) this.secondary, LanguageUtil.getAsrLanguageList());
        // Both configured languages must appear in the ASR list, or nothing is sent.
        if (languageItem == null || tranLanguageItem == null) {
            return;
        }
        // Speech in primary's language is role A and is translated primary to secondary. Speech in
        // secondary's language is role B and goes the other way. Any other language is ignored.
        if (str2.equals(languageItem.getAiAsrLang())) {
            RTASRData rTASRData = new RTASRData(Role.A.name(), str, 2, (String) this.primary, sb.toString(), 0, (String) this.secondary, "");
            ((FreeTalkModelImpl) this.tertiary).notifyRTASRData(rTASRData);
            TranslateModel translateModel = ((FreeTalkModelImpl) this.tertiary).lock;
            String str3 = (String) this.primary;
            String str4 = (String) this.secondary;
            String text = sb.toString();
            TranslateResultHandler handler = new TranslateResultHandler(this, rTASRData, 0);
            LanguageListItem fromItem = LanguageUtil.findByCode(str3, LanguageUtil.getTranslateLanguageList());
            LanguageListItem toItem = LanguageUtil.findByCode(str4, LanguageUtil.getTranslateLanguageList());
            // The data is already notified even when either language lacks a translate entry and
            // no translation runs.
            if (fromItem != null && toItem != null) {
                translateModel.doTranslate(str, fromItem.getItsLang(), toItem.getItsLang(), text, handler);
            }
        } else if (str2.equals(tranLanguageItem.getAiAsrLang())) {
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
     * The TypedArray must not be read after this call.
     */
    public void recycleTypedArray() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * The type is reset to NONE before teardown. NONE or any other type tears down both links.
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
     * enabled=true together with released stops this client from starting a new connect until
     * connectBle runs again.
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
     * Any SPP link is aborted first, so only one transport is active. An unknown product value
     * falls back to ORDER.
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
        ProductType fromValue = ProductType.fromValue(i);
        if (fromValue == null) {
            fromValue = ProductType.ORDER;
        }
        sppProfile.protocol = fromValue;
        ProductType productType2 = ProductType.BT_UTWS3;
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
        // enabled was just set to false, so in practice only a null device stops here.
        if (sppProfile.enabled || bluetoothDevice == null) {
            return;
        }
        Application application = AppContext.getApplication();
        // Without the permission on API 31 and up, CONNECTION_FAILED is reported and no connect is
        // attempted.
        if (Build.VERSION.SDK_INT >= 31 && ContextCompat.checkSelfPermission(application, "android.permission.BLUETOOTH_CONNECT") != 0) {
            Logger2.error("b", "startConnect: no context or permission");
            ErrorReporter.report(ConnectionState.CONNECTION_FAILED.getValue());
            return;
        }
        ProductType productType3 = sppProfile.protocol;
        // z is false only for BT_UTWS3 and BT_Q5.
        boolean z = (productType3 == productType2 || productType3 == ProductType.BT_Q5) ? false : true;
        GattProfile gattProfile = new GattProfile(sppProfile.uuid1100Mutable, sppProfile.uuid1101Mutable, sppProfile.uuid1102Mutable);
        gattProfile.enabled = z;
        gattProfile.bondFallbackAllowed = true;
        // connect gets a copy, so the profile built here is not shared with the client.
        GattProfile gattProfile2 = new GattProfile(gattProfile);
        if (sppProfile.callback == null) {
            BleClient bleClient2 = new BleClient(AppContext.getApplication());
            sppProfile.callback = bleClient2;
            bleClient2.reconnectPolicy = new ReconnectPolicy(1, 1000L, true);
        }
        BleClient bleClient3 = sppProfile.callback;
        // The policy is reset on every call, also for an existing client.
        bleClient3.reconnectPolicy = new ReconnectPolicy(1, 1000L, true);
        bleClient3.released = sppProfile.enabled;
        AppHostApi appHostApi = sppProfile.buffer;
        // Without sppProfile.buffer the method returns silently and nothing connects.
        if (bleClient3.released || appHostApi == null) {
            return;
        }
        // Retry and bond state is reset so a new connect does not inherit a previous attempt.
        bleClient3.cancelReconnect();
        bleClient3.reconnectAttempts = 0;
        bleClient3.bondFallbackStarted = false;
        bleClient3.bondFallbackActive = false;
        bleClient3.connect(bluetoothDevice, gattProfile2, appHostApi);
    }

    /**
     * Every value must be a String. Any other value throws ClassCastException.
     */
    public static Bundle mapToBundle(Map map) {
        Bundle bundle = new Bundle();
        for (String str : (Set<String>) map.keySet()) {
            bundle.putString(str, (String) map.get(str));
        }
        return bundle;
    }

    /**
     * A value from the resource reference is preferred. Without a reference, or if loading it
     * yields null, the TypedArray's own list is used.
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
     * A resource reference goes through DrawableLoader. Otherwise the TypedArray's own drawable is
     * returned.
     */
    public Drawable getDrawableAttr(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        return (!typedArray.hasValue(i) || typedArray.getResourceId(i, 0) == 0) ? typedArray.getDrawable(i) : DrawableLoader.loadDrawable((Context) this.primary, typedArray.getResourceId(i, 0));
    }

    /**
     * Unlike getDrawableAttr, this returns null when the attribute is absent or is not a resource
     * reference.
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
     * Returns null when the attribute has no resource or the context is restricted. The TypedValue
     * is allocated once and reused across calls.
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
