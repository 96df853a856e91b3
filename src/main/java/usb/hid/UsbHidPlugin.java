/*
 * Bridges a Flutter app to USB host HID devices, taking commands on a method channel and pushing
 * asynchronous events (permission, session state, input reports, errors, logs) on an event
 * channel. Method calls list attached devices, run the USB permission flow, open sessions that
 * claim HID interfaces and pick one primary interface, and run control and bulk/interrupt
 * transfers on a session's connection. Open sessions live in the registry's store under a random
 * UUID session id, and the session commands look them up there. Input reports pass through
 * handleInputReport, which turns wired line-control button reports into key presses using
 * per-interface configs built in openSession and forwards every other report as an inputReport
 * event. onAttachedToEngine must run first because it creates the manager, registry, line-control
 * state and channels the other methods use, and onDetachedFromEngine tears them down.
 */
package usb.hid;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import app.dispatch.TargetRunnable;
import app.dispatch.DispatchReceiver;

import app.ai.PlatformChannelHandler;
import app.bluetooth2.DescriptorClassifier;
import app.bluetooth2.DescriptorReader;
import app.bluetooth2.UsbInterfaceUtils;
import holders.MenuHolder;
import app.future.RunnableTask;
import app.tasks.BackgroundTask;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the method-call handler and the stream handler for its two channels, so one instance
 * holds all plugin state; fields are public so helper classes given this instance can reach them.
 */
public class UsbHidPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventChannel.StreamHandler {
    /**
     * Application context, set on attach and set back to null on detach.
     */
    public Context context;
    public MethodChannel methodChannel;
    public EventChannel eventChannel;
    /**
     * Bound to the main looper; events and the abandoned permission result are posted here so
     * Flutter channel callbacks run on the platform thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * System USB service used for permission checks, permission requests and openDevice.
     */
    public UsbManager usbManager;
    /**
     * Receiver for the permission, attach and detach broadcasts; set to null after it is
     * unregistered so a repeated detach does not unregister it again.
     */
    public DispatchReceiver usbReceiver;
    /**
     * Holds the UsbManager and the registry in its primary and secondary fields (read back by
     * getDevices) and resolves a deviceId to a UsbDevice.
     */
    public PlatformChannelHandler deviceManager;
    /**
     * Its store maps session id to UsbDeviceHandle and is a ConcurrentHashMap.
     */
    public MenuHolder sessionRegistry;

    // ===== 日志转发 =====
    public EventChannel.EventSink eventSink;
    /**
     * Starts false; logMessage forwards a log event only while this is true and a listener is
     * attached.
     */
    public boolean logForwarding;

    // ===== 线控事件处理：按接口独立保存配置与上次按下的 keyCode =====
    public LineControlState lineControl;

    // ===== 待处理的权限请求：同一时刻只允许一个 =====
    public MethodChannel.Result pendingResult;
    /**
     * Name of the device whose permission prompt is outstanding; always set and cleared together
     * with pendingResult.
     */
    public String pendingDeviceName;

    // ===== 插件入口 =====

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding pluginBinding) {
        // The application context is the one the broadcast receiver is registered against and
        // later unregistered from.
        context = pluginBinding.getApplicationContext();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        sessionRegistry = new MenuHolder(14);
        // The registry is built first because deviceManager is given it.
        deviceManager = new PlatformChannelHandler(usbManager, sessionRegistry, 10, false);
        // Line-control state is created once per attach; openSession later fills its per-interface
        // configs.
        lineControl = new LineControlState(context);

        // Channel names must match the ones used on the Dart side or calls and events go nowhere.
        methodChannel = new MethodChannel(pluginBinding.getBinaryMessenger(), "flutter_usb_hid_lib/methods");
        eventChannel = new EventChannel(pluginBinding.getBinaryMessenger(), "flutter_usb_hid_lib/events");
        methodChannel.setMethodCallHandler(this);
        eventChannel.setStreamHandler(this);

        // The receiver is given this plugin instance.
        usbReceiver = new DispatchReceiver(10, this);
        IntentFilter usbFilter = new IntentFilter();
        // The permission action is listened for alongside attach and detach so a single receiver
        // covers all three.
        usbFilter.addAction(ACTION_USB_PERMISSION);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From Android 13 a runtime receiver is registered with an export flag; NOT_EXPORTED
        // limits it to system broadcasts and this app's own, which is why the permission intent is
        // made explicit to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbReceiver, usbFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, usbFilter);
        }
    }

    /**
     * Teardown order: finish any pending permission call, unregister the receiver, close sessions,
     * detach channel handlers, then drop references.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // 先清理挂起的权限请求，并把其结果交给主线程处理
        if (pendingResult == null) {
            pendingDeviceName = null;
        } else {
            // The pending result is moved into a local before the fields are cleared so the posted
            // runnable still holds it while no later broadcast can answer it again.
            MethodChannel.Result pendingToDeliver = pendingResult;
            pendingResult = null;
            pendingDeviceName = null;
            // The saved result is handed to TargetRunnable on the main thread instead of being
            // answered here.
            mainHandler.post(new TargetRunnable(16, pendingToDeliver));
        }
        if (context != null && usbReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; any throwable here is swallowed so teardown continues.
                context.unregisterReceiver(usbReceiver);
            } catch (Throwable ignored) {
                // 注销失败时忽略
            }
            usbReceiver = null;
        }
        // 关闭所有会话并通知 disconnected
        List<UsbDeviceHandle> closing = sessionRegistry.closeAllSessions();
        for (UsbDeviceHandle s : closing) {
            sendSessionStateChanged(s.deviceId, s.sessionId, "disconnected");
        }
        // Removing the handlers stops Flutter from calling into this detached instance.
        if (methodChannel != null) methodChannel.setMethodCallHandler(null);
        if (eventChannel != null) eventChannel.setStreamHandler(null);
        eventSink = null;
        context = null;
        usbManager = null;
        sessionRegistry = null;
        deviceManager = null;
    }

    // ===== EventChannel StreamHandler =====

    @Override
    public void onListen(Object arguments, EventChannel.EventSink sink) {
        // Only one sink is kept; a new listen replaces the previous one.
        this.eventSink = sink;
    }

    @Override
    public void onCancel(Object arguments) {
        // With no sink, logMessage stops forwarding log events.
        this.eventSink = null;
    }

    // ===== MethodCallHandler =====

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Dispatches on the method name; any unknown name is answered with notImplemented.
        switch (call.method) {
            case "getDevices": {
                Boolean onlyHid = call.argument("onlyHid");
                // A missing onlyHid counts as true: no argument lists HID devices only, onlyHid
                // false lists every attached device.
                boolean hidOnly = onlyHid == null || onlyHid;
                // The manager is read back from deviceManager.primary rather than from the
                // usbManager field.
                UsbManager manager = (UsbManager) deviceManager.primary;
                List<Map<String, Object>> devices = new ArrayList<>();
                for (UsbDevice device : manager.getDeviceList().values()) {
                    // 仅 HID：设备类或任一接口类为 HID
                    if (hidOnly && device.getDeviceClass() != UsbConstants.USB_CLASS_HID) {
                        boolean hasHidInterface = false;
                        for (int i = 0; i < device.getInterfaceCount(); i++) {
                            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                                hasHidInterface = true;
                                break;
                            }
                        }
                        if (!hasHidInterface) {
                            continue;
                        }
                    }
                    Map<String, Object> info = new HashMap<>();
                    // deviceId is the device name path, the value callers later pass back to
                    // requestPermission and openSession.
                    info.put("deviceId", device.getDeviceName());
                    info.put("deviceName", device.getDeviceName());
                    info.put("vendorId", device.getVendorId());
                    info.put("productId", device.getProductId());
                    info.put("deviceClass", device.getDeviceClass());
                    info.put("deviceSubclass", device.getDeviceSubclass());
                    info.put("deviceProtocol", device.getDeviceProtocol());
                    String manufacturerName = null;
                    // From Android 10 these string getters can throw SecurityException before
                    // permission is granted; each failure leaves the field null instead of
                    // aborting the listing.
                    try {
                        manufacturerName = device.getManufacturerName();
                    } catch (Throwable ignored) {
                    }
                    info.put("manufacturerName", manufacturerName);
                    String productName = null;
                    try {
                        productName = device.getProductName();
                    } catch (Throwable ignored) {
                    }
                    info.put("productName", productName);
                    String version = null;
                    try {
                        version = device.getVersion();
                    } catch (Throwable ignored) {
                    }
                    info.put("version", version);
                    String serialNumber = null;
                    try {
                        serialNumber = device.getSerialNumber();
                    } catch (Throwable ignored) {
                    }
                    info.put("serialNumber", serialNumber);
                    // Permission is reported per device so the Dart side can decide whether to
                    // call requestPermission first.
                    info.put("hasPermission", manager.hasPermission(device));
                    MenuHolder registry = (MenuHolder) deviceManager.secondary;
                    String deviceName = device.getDeviceName();
                    // connected is true when any open session in the registry was opened with this
                    // device name; this is a linear scan over all sessions for every device.
                    boolean connected = false;
                    for (UsbDeviceHandle handle
                            : registry.store.values()) {
                        if (handle.deviceId.equals(deviceName)) {
                            connected = true;
                            break;
                        }
                    }
                    info.put("connected", connected);
                    List<Map<String, Object>> interfaces = new ArrayList<>();
                    for (int i = 0; i < device.getInterfaceCount(); i++) {
                        UsbInterface iface = device.getInterface(i);
                        Map<String, Object> ifaceInfo = new HashMap<>();
                        ifaceInfo.put("id", iface.getId());
                        ifaceInfo.put("interfaceClass", iface.getInterfaceClass());
                        ifaceInfo.put("interfaceSubclass", iface.getInterfaceSubclass());
                        ifaceInfo.put("interfaceProtocol", iface.getInterfaceProtocol());
                        ifaceInfo.put("alternateSetting", iface.getAlternateSetting());
                        // A null interface name is sent as an empty string.
                        ifaceInfo.put("name", iface.getName() == null ? "" : iface.getName());
                        List<Map<String, Object>> endpoints = new ArrayList<>();
                        for (int ep = 0; ep < iface.getEndpointCount(); ep++) {
                            UsbEndpoint endpoint = iface.getEndpoint(ep);
                            Map<String, Object> epInfo = new HashMap<>();
                            epInfo.put("address", endpoint.getAddress());
                            epInfo.put("endpointNumber", endpoint.getEndpointNumber());
                            epInfo.put("direction", endpoint.getDirection() == UsbConstants.USB_DIR_IN ? "in" : "out");
                            int type = endpoint.getType();
                            // Control, isochronous and interrupt are named explicitly; any other
                            // type value is reported as bulk.
                            epInfo.put("type",
                                    type == UsbConstants.USB_ENDPOINT_XFER_CONTROL ? "control"
                                    : type == UsbConstants.USB_ENDPOINT_XFER_ISOC ? "isochronous"
                                    : type == UsbConstants.USB_ENDPOINT_XFER_INT ? "interrupt" : "bulk");
                            epInfo.put("maxPacketSize", endpoint.getMaxPacketSize());
                            epInfo.put("interval", endpoint.getInterval());
                            endpoints.add(epInfo);
                        }
                        ifaceInfo.put("endpoints", endpoints);
                        interfaces.add(ifaceInfo);
                    }
                    info.put("interfaces", interfaces);
                    devices.add(info);
                }
                // The whole list is sent in one reply; with no matching devices it is an empty
                // list.
                result.success(devices);
                break;
            }
            case "requestPermission": {
                String deviceId = call.argument("deviceId");
                // A null or empty deviceId is rejected before any device lookup.
                if (deviceId == null || deviceId.isEmpty()) {
                    result.error("INVALID_ARGUMENT", "deviceId is required", null);
                    break;
                }
                UsbDevice usbDevice = deviceManager.findUsbDevice(deviceId);
                if (usbDevice == null) {
                    result.error("DEVICE_NOT_FOUND", "Cannot find device: " + deviceId, null);
                    break;
                }
                // When permission is already granted the call is answered true at once and a
                // permissionChanged authorized event is emitted too, with no system prompt.
                if (usbManager.hasPermission(usbDevice)) {
                    result.success(true);
                    sendPermissionChanged(usbDevice.getDeviceName(), true);
                    break;
                }
                // 已有未完成的权限请求：拒绝并发，避免 pendingResult 被覆盖
                if (pendingResult != null) {
                    result.error("PERMISSION_REQUEST_IN_PROGRESS",
                            "Another USB permission request is in progress", null);
                    break;
                }
                // Android 12+ 须显式指定 FLAG_IMMUTABLE
                int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flags |= PendingIntent.FLAG_IMMUTABLE;
                }
                Intent permissionAction = new Intent(ACTION_USB_PERMISSION);
                // Making the intent explicit to this package lets it reach the receiver registered
                // as not exported.
                permissionAction.setPackage(context.getPackageName());
                PendingIntent permissionIntent = PendingIntent.getBroadcast(
                        context, 0, permissionAction, flags);
                // Pending state is stored before the request is sent so the permission broadcast
                // can find the result to answer; this branch itself sends no reply.
                pendingDeviceName = usbDevice.getDeviceName();
                pendingResult = result;
                usbManager.requestPermission(usbDevice, permissionIntent);
                break;
            }
            case "openSession": {
                String deviceId = call.argument("deviceId");
                // interfaceIndex, autoReadEnabled and autoReadTimeoutMs are optional; without an
                // index the code picks the primary interface itself.
                Integer requestedIfaceIdx = call.argument("interfaceIndex");
                Boolean autoReadOn = call.argument("autoReadEnabled");
                Integer autoMax = call.argument("autoReadMaxLength");
                Integer autoTimeout = call.argument("autoReadTimeoutMs");
                if (deviceId == null || deviceId.isEmpty()) {
                    result.error("INVALID_ARGUMENT", "deviceId is required", null);
                    break;
                }
                UsbDevice usbDevice = deviceManager.findUsbDevice(deviceId);
                if (usbDevice == null) {
                    result.error("DEVICE_NOT_FOUND", "Cannot find device: " + deviceId, null);
                    break;
                }
                // Missing permission is answered UNAUTHORIZED and also emitted as a
                // permissionChanged unauthorized event under the caller's deviceId.
                if (!usbManager.hasPermission(usbDevice)) {
                    result.error("UNAUTHORIZED", "No USB permission for device: " + deviceId, null);
                    sendPermissionChanged(deviceId, false);
                    break;
                }
                // The index range is checked before openDevice so a bad index never opens a
                // connection.
                if (requestedIfaceIdx != null
                        && (requestedIfaceIdx < 0 || requestedIfaceIdx >= usbDevice.getInterfaceCount())) {
                    result.error("INVALID_INTERFACE", "Invalid interface index: " + requestedIfaceIdx, null);
                    break;
                }

                // openDevice returns null on failure; the error is both answered and emitted as an
                // error event with no session id.
                UsbDeviceConnection conn = usbManager.openDevice(usbDevice);
                if (conn == null) {
                    result.error("OPEN_FAILED", "Failed to open device connection", null);
                    sendError(deviceId, null, "openDevice returned null connection");
                    break;
                }

                // 枚举所有 HID 接口：逐个读描述符、classify、按需 claim。
                // claim 失败的接口跳过。
                List<UsbInterface> claimedInterfaces = new ArrayList<>();
                // A requested non-HID index is only noted here; the error is raised after the loop
                // once claimed interfaces can be released.
                boolean requestedIsNonHid = false;
                InterfaceKind requestedKind = null;

                UsbInterface primaryInterface = null;
                byte[] primaryDescriptor = null;
                UsbEndpoint primaryIn = null;
                UsbEndpoint primaryOut = null;
                // -1 means no primary interface has been chosen yet.
                int primaryInterfaceIndex = -1;

                for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
                    UsbInterface iface = usbDevice.getInterface(i);
                    // Interface class 3 is USB_CLASS_HID; any other class is skipped by the loop.
                    if (requestedIfaceIdx != null && i == requestedIfaceIdx && iface.getInterfaceClass() != 3) {
                        requestedIsNonHid = true;
                    }

                    if (iface.getInterfaceClass() != 3) {
                        continue;
                    }

                    // Each HID interface's report descriptor is read over the open connection and
                    // classified before any decision to claim it.
                    byte[] descriptor = DescriptorReader.readDescriptor(conn, iface.getId());
                    InterfaceKind kind = DescriptorClassifier.classify(descriptor);

                    // 分类为 UNKNOWN 时先短暂独占接口，再读一次描述符重新分类
                    boolean preClaimed = false;
                    if (kind == InterfaceKind.UNKNOWN) {
                        // claimInterface with force true detaches a kernel driver if needed; when
                        // the claim succeeds the descriptor is read again, and the retry replaces
                        // the first result only if it is non-empty.
                        preClaimed = conn.claimInterface(iface, true);
                        Log.i("HidIfaceEnum", "[独占接口-短暂独占] ifaceId=" + iface.getId()
                                + " index=" + i + " claimed=" + preClaimed + " reason=descriptor_unread");
                        if (preClaimed) {
                            byte[] retryDescriptor = DescriptorReader.readDescriptor(conn, iface.getId());
                            if (retryDescriptor != null && retryDescriptor.length > 0) {
                                kind = DescriptorClassifier.classify(retryDescriptor);
                                descriptor = retryDescriptor;
                            }
                        }
                    }

                    // Fallback when the descriptor still gives UNKNOWN: two or more endpoints, or
                    // any endpoint with max packet size of at least 16, means CLAIM; otherwise
                    // SKIP_WIRED_REMOTE. Example: one IN endpoint of 8 bytes is skipped, one IN
                    // endpoint of 64 bytes is claimed, IN plus OUT is claimed, and no endpoints at
                    // all is skipped.
                    if (kind == InterfaceKind.UNKNOWN) {
                        // 描述符分类后仍 UNKNOWN：用端点结构做兜底
                        int endpointCount = iface.getEndpointCount();
                        int maxPacketSize = 0;
                        for (int ep = 0; ep < iface.getEndpointCount(); ep++) {
                            int mps = iface.getEndpoint(ep).getMaxPacketSize();
                            if (mps > maxPacketSize) {
                                maxPacketSize = mps;
                            }
                        }
                        if (endpointCount >= 2) {
                            kind = InterfaceKind.CLAIM;
                        } else if (maxPacketSize >= 16) {
                            kind = InterfaceKind.CLAIM;
                        } else {
                            kind = InterfaceKind.SKIP_WIRED_REMOTE;
                        }
                        Log.w("HidIfaceEnum", "classify UNKNOWN, fallback=" + kind + " ifaceId=" + iface.getId()
                                + " index=" + i + " eps=" + endpointCount + " maxPacket=" + maxPacketSize);
                    }

                    // The requested interface's final kind is kept so the checks after the loop
                    // can reject a skipped interface.
                    if (requestedIfaceIdx != null && i == requestedIfaceIdx) {
                        requestedKind = kind;
                    }

                    // 每接口调试日志：descLen + hex
                    Log.d("HidIfaceEnum", "iface id=" + iface.getId() + " index=" + i
                            + " decision=" + kind + " descLen=" + (descriptor == null ? 0 : descriptor.length)
                            + (descriptor == null ? "" : " hex=" + bytesToHex(descriptor)));

                    // A skipped interface is released if it was pre-claimed and never enters
                    // claimedInterfaces, so it cannot become primary.
                    boolean shouldSkip = (kind == InterfaceKind.SKIP_WIRED_REMOTE);
                    if (shouldSkip) {
                        if (preClaimed) {
                            boolean released = conn.releaseInterface(iface);
                            Log.i("HidIfaceEnum", "[释放接口] ifaceId=" + iface.getId()
                                    + " index=" + i + " ok=" + released + " reason=SKIP_WIRED_REMOTE");
                        }
                    } else {
                        // A successful pre-claim is reused instead of claiming the interface a
                        // second time.
                        boolean claimedHere = preClaimed;
                        if (!claimedHere) {
                            claimedHere = conn.claimInterface(iface, true);
                            Log.i("HidIfaceEnum", "[独占接口] ifaceId=" + iface.getId()
                                    + " index=" + i + " eps=" + iface.getEndpointCount() + " claimed=" + claimedHere);
                        }
                        // An interface whose claim fails is dropped without an error; it is
                        // neither owned by the session nor a primary candidate.
                        if (!claimedHere) {
                            continue;
                        }
                        claimedInterfaces.add(iface);

                        UsbEndpoint inEp = null;
                        UsbEndpoint outEp = null;
                        // If an interface has several endpoints in one direction, the last one of
                        // each direction wins, whatever its transfer type.
                        for (int ep = 0; ep < iface.getEndpointCount(); ep++) {
                            UsbEndpoint e = iface.getEndpoint(ep);
                            if (e.getDirection() == UsbConstants.USB_DIR_IN) {
                                inEp = e;
                            } else if (e.getDirection() == UsbConstants.USB_DIR_OUT) {
                                outEp = e;
                            }
                        }

                        // With a requested index only that interface can be primary; otherwise the
                        // first claimed interface is taken and replaced only when it lacks an OUT
                        // endpoint and the new one has one. Example: iface0 IN only, iface1
                        // IN+OUT, iface2 IN+OUT gives primary iface1.
                        boolean isPrimaryCandidate;
                        if (requestedIfaceIdx != null) {
                            isPrimaryCandidate = (i == requestedIfaceIdx);
                        } else if (primaryInterface == null) {
                            isPrimaryCandidate = true;
                        } else {
                            boolean curHasOut = (primaryOut != null);
                            boolean newHasOut = (outEp != null);
                            isPrimaryCandidate = !curHasOut && newHasOut;
                        }

                        if (isPrimaryCandidate) {
                            primaryInterface = iface;
                            primaryInterfaceIndex = i;
                            primaryIn = inEp;
                            primaryOut = outEp;
                            primaryDescriptor = descriptor;
                        }
                    }
                }

                Log.d("HidIfaceEnum", "claimed=" + claimedInterfaces.size()
                        + " primaryId=" + (primaryInterface == null ? -1 : primaryInterface.getId())
                        + " primaryIndex=" + primaryInterfaceIndex);

                // Each failure from here on releases every claimed interface and closes the
                // connection before replying, so a failed open leaves nothing claimed.
                if (requestedIfaceIdx != null && requestedIsNonHid) {
                    UsbInterfaceUtils.releaseAllInterfaces(conn, claimedInterfaces);
                    conn.close();
                    result.error("INVALID_INTERFACE", "Invalid interface index: " + requestedIfaceIdx, null);
                    break;
                }
                // A requested interface that classified as a wired remote is refused with
                // CLAIM_SKIPPED rather than NO_HID_INTERFACE.
                if (requestedIfaceIdx != null && requestedKind == InterfaceKind.SKIP_WIRED_REMOTE) {
                    UsbInterfaceUtils.releaseAllInterfaces(conn, claimedInterfaces);
                    conn.close();
                    result.error("CLAIM_SKIPPED",
                            "Requested interface is a wired-remote HID and will not be claimed", null);
                    break;
                }

                // Reached when no HID interface could be claimed, including when the requested
                // interface's claim failed.
                if (primaryInterface == null) {
                    UsbInterfaceUtils.releaseAllInterfaces(conn, claimedInterfaces);
                    conn.close();
                    result.error("NO_HID_INTERFACE", "No claimable HID interface", null);
                    break;
                }

                if (requestedIfaceIdx != null && primaryInterfaceIndex != requestedIfaceIdx) {
                    UsbInterfaceUtils.releaseAllInterfaces(conn, claimedInterfaces);
                    conn.close();
                    result.error("NO_HID_INTERFACE",
                            "Failed to claim requested HID interface: " + requestedIfaceIdx, null);
                    break;
                }

                // The primary descriptor supplies the report sizes and length map stored on the
                // session and the raw bytes returned to the caller.
                HidDescriptor hidDescriptor = DescriptorReader.parseHidDescriptor(primaryDescriptor);

                // 逐接口配置线控：每个 claimed 接口从自身 descriptor 提取 Consumer Usage，
                // 生成 bitMaskMap + reportId + reportSize。
                if (lineControl != null) {
                    // Configs are cleared on every open, so line-control handling reflects only
                    // the interfaces of the most recently opened session, and any remembered
                    // pressed key is forgotten.
                    lineControl.interfaceConfigs.clear();
                    lineControl.lastKeyCode = 0;
                    for (UsbInterface iface : claimedInterfaces) {
                        HidDescriptor ifaceDesc;
                        // The primary reuses the already parsed descriptor; every other claimed
                        // interface has its descriptor read again from the device.
                        if (iface.getId() == primaryInterface.getId()) {
                            ifaceDesc = hidDescriptor;
                        } else {
                            byte[] ifaceRaw = DescriptorReader.readDescriptor(conn, iface.getId());
                            ifaceDesc = DescriptorReader.parseHidDescriptor(ifaceRaw);
                        }
                        // Interfaces whose descriptor yields no consumer usage list get no config,
                        // so their reports always go out as inputReport events.
                        if (ifaceDesc.consumerUsages == null) {
                            continue;
                        }
                        int interfaceId = iface.getId();
                        List<Integer> usages = ifaceDesc.consumerUsages;
                        int reportId = ifaceDesc.reportId;
                        Map<Integer, Integer> reportSizes = ifaceDesc.reportSizes;
                        Integer mappedSize;
                        int reportSize;
                        // The size of the descriptor's report id is preferred, falling back to the
                        // overall input report size. Example: reportId 3 with reportSizes {3: 4}
                        // gives 4; an id missing from the map gives inputReportSize.
                        if (reportSizes != null && (mappedSize = reportSizes.get(reportId)) != null) {
                            reportSize = mappedSize;
                        } else {
                            reportSize = ifaceDesc.inputReportSize;
                        }
                        if (usages != null && !usages.isEmpty()) {
                            // 第 n 个 usage 对应按钮字节的第 n 位
                            Map<Integer, Integer> bitMaskMap = new HashMap<>();
                            // Usage n maps to mask 1 << n, and only usages with a known key code
                            // get an entry. Example: usages [A, B, C] where only A and C have key
                            // codes give {1: keyA, 4: keyC}. Since the button byte is one byte,
                            // only the first eight usages can ever match.
                            for (int bit = 0; bit < usages.size(); bit++) {
                                int usage = usages.get(bit);
                                Integer keyCode = LineControlState.USAGE_KEY_CODES.get(usage);
                                if (keyCode != null) {
                                    bitMaskMap.put(1 << bit, keyCode);
                                }
                            }
                            // A config is stored even when no usage has a key code; it is then
                            // marked unmapped and handled in manual mode by handleInputReport.
                            boolean descriptorMapped = !bitMaskMap.isEmpty();
                            lineControl.interfaceConfigs.put(interfaceId,
                                    new LineControlConfig(bitMaskMap, reportId, reportSize, descriptorMapped));
                            Log.i("LineControlHandler", String.format(
                                    "configureFromDescriptor: interfaceId=%d, reportId=0x%02X, reportSize=%d, usages=%s → bitMaskMap=%s",
                                    interfaceId, reportId, reportSize, usages, bitMaskMap));
                        } else {
                            Log.d("LineControlHandler", "configureFromDescriptor: no consumer usages for interfaceId="
                                    + interfaceId + ", keeping manual mode");
                        }
                    }
                }

                // The session id is a fresh random UUID; the session's IN and OUT endpoints come
                // from findEndpointByDirection on the primary interface, not from the endpoints
                // picked during enumeration.
                UsbDeviceHandle session = new UsbDeviceHandle(
                        UUID.randomUUID().toString(), deviceId, conn, primaryInterface,
                        MenuHolder.findEndpointByDirection(primaryInterface, UsbConstants.USB_DIR_IN),
                        MenuHolder.findEndpointByDirection(primaryInterface, UsbConstants.USB_DIR_OUT),
                        primaryInterfaceIndex,
                        hidDescriptor.inputReportSize,
                        hidDescriptor.outputReportSize,
                        hidDescriptor.outputReportLengths,
                        hidDescriptor.reportSizes,
                        claimedInterfaces);
                // Once stored, the session is visible to the other session commands and to the
                // connected flag in getDevices.
                sessionRegistry.store.put(session.sessionId, session);
                // 后台轮询 primary IN 之外的所有 interrupt IN 端点
                InPollerState poller = session.pendingInPollers;
                List<EndpointTarget> pollerTargets = new ArrayList<>();
                for (UsbInterface iface : claimedInterfaces) {
                    for (int ep = 0; ep < iface.getEndpointCount(); ep++) {
                        UsbEndpoint e = iface.getEndpoint(ep);
                        // Every interrupt IN endpoint of every claimed interface is polled except
                        // the primary IN itself, matched by interface id and address. Example:
                        // primary iface 0 with IN 0x81 and iface 1 with IN 0x82 gives one target,
                        // 0x82 on iface 1; with no primary IN every interrupt IN is polled.
                        if (e.getDirection() == UsbConstants.USB_DIR_IN
                                && e.getType() == UsbConstants.USB_ENDPOINT_XFER_INT
                                && (primaryIn == null
                                || iface.getId() != primaryInterface.getId()
                                || e.getAddress() != primaryIn.getAddress())) {
                            pollerTargets.add(new EndpointTarget(iface.getId(), e));
                        }
                    }
                }
                // This handler bundles the plugin and the new session and is handed to the poller
                // task.
                PlatformChannelHandler send = new PlatformChannelHandler(this, 9, session);
                // 先停止旧的轮询线程
                poller.running = false;
                Thread previousPoller = poller.thread;
                poller.thread = null;
                if (previousPoller != null) {
                    previousPoller.interrupt();
                    try {
                        previousPoller.join(500L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (!pollerTargets.isEmpty()) {
                    // The poller gets its own copy of the target list.
                    List<EndpointTarget> targets = new ArrayList<>(pollerTargets);
                    poller.running = true;
                    poller.thread = new Thread(new BackgroundTask(poller, targets, conn, send, 4), "hid-in-poller");
                    poller.thread.start();
                    Log.d("HidInPoller", "started targets=" + targets.size());
                } else {
                    Log.d("HidInPoller", "start skipped, targets=" + pollerTargets.size());
                }
                // The reply carries the session id the caller needs for every later session
                // command; rawDescriptor is added only when the parsed descriptor has raw bytes.
                Map<String, Object> resultData = new HashMap<>();
                resultData.put("sessionId", session.sessionId);
                resultData.put("deviceId", session.deviceId);
                resultData.put("interfaceIndex", session.interfaceIndex);
                resultData.put("inputReportSize", session.inputReportSize);
                resultData.put("outputReportSize", session.outputReportSize);
                // 附带原始 HID Report Descriptor 字节
                if (hidDescriptor.rawDescriptor != null) {
                    resultData.put("rawDescriptor", hidDescriptor.rawDescriptor);
                }
                result.success(resultData);
                // The connected event follows the successful reply.
                sendSessionStateChanged(deviceId, session.sessionId, "connected");
                if (autoReadOn != null && autoReadOn) {
                    // A missing timeout becomes 100 ms and anything below 10 ms is also replaced
                    // by 100. Example: null gives 100, 5 gives 100, 50 gives 50.
                    int autoTimeoutMs = autoTimeout == null ? 100 : autoTimeout;
                    if (autoTimeoutMs < 10) autoTimeoutMs = 100;
                    startAutoReadThread(session, autoTimeoutMs);
                }
                break;
            }
            case "startAutoRead": {
                // 启动指定会话的自动读取线程
                String sessionId = call.argument("sessionId");
                Integer sMaxLen = call.argument("maxLength");
                Integer sTimeout = call.argument("timeoutMs");
                if (sessionId == null || sessionId.isEmpty()) {
                    result.error("INVALID_ARGUMENT", "sessionId is required", null);
                    break;
                }
                UsbDeviceHandle sAuto =
                        sessionRegistry.store.get(sessionId);
                if (sAuto == null) {
                    result.error("SESSION_NOT_FOUND", "Session not found: " + sessionId, null);
                    break;
                }
                // Same timeout rule as openSession: missing or below 10 ms becomes 100 ms.
                int st = sTimeout == null ? 100 : sTimeout;
                if (st < 10) st = 100;
                // Replies with the start result: false when there is no IN endpoint or a reader is
                // already running for this session.
                boolean ok = startAutoReadThread(sAuto, st);
                result.success(ok);
                break;
            }
            case "stopAutoRead": {
                String sessionId = call.argument("sessionId");
                if (sessionId == null || sessionId.isEmpty()) {
                    result.error("INVALID_ARGUMENT", "sessionId is required", null);
                    break;
                }
                UsbDeviceHandle s =
                        sessionRegistry.store.get(sessionId);
                if (s == null) {
                    result.error("SESSION_NOT_FOUND", "Session not found: " + sessionId, null);
                    break;
                }
                // Stopping is delegated to the handle; the reply is true once that returns.
                s.stopAutoRead();
                result.success(true);
                break;
            }
            case "closeSession": {
                String sessionId = call.argument("sessionId");
                if (sessionId == null || sessionId.isEmpty()) {
                    result.error("INVALID_ARGUMENT", "sessionId is required", null);
                    break;
                }
                ConcurrentHashMap<String, UsbDeviceHandle> sessions =
                        sessionRegistry.store;
                UsbDeviceHandle existing = sessions.get(sessionId);
                // The device id is captured before removal so the disconnected event can still
                // name it.
                String deviceId = existing == null ? null : existing.deviceId;
                // remove decides whether the session existed; only the caller that removes it
                // releases it and emits disconnected.
                UsbDeviceHandle removed = sessions.remove(sessionId);
                if (removed == null) {
                    result.error("SESSION_NOT_FOUND", "Session not found: " + sessionId, null);
                    break;
                }
                MenuHolder.releaseSession(removed);
                result.success(null);
                sendSessionStateChanged(deviceId, sessionId, "disconnected");
                break;
            }
            case "closeAllSessions": {
                // 关闭所有会话，并为每个会话发送 disconnected 事件
                List<UsbDeviceHandle> closed = sessionRegistry.closeAllSessions();
                for (UsbDeviceHandle s : closed) {
                    sendSessionStateChanged(s.deviceId, s.sessionId, "disconnected");
                }
                result.success(null);
                break;
            }
            case "controlTransfer": {
                String sessionId = call.argument("sessionId");
                Integer requestType = call.argument("requestType");
                Integer request = call.argument("request");
                Integer value = call.argument("value");
                Integer index = call.argument("index");
                Integer timeoutMs = call.argument("timeoutMs");
                Integer length = call.argument("length");
                byte[] data = toByteArray(call.argument("data"));
                // requestType, request, value and index are required; timeoutMs, length and data
                // are optional.
                if (sessionId == null || requestType == null || request == null || value == null || index == null) {
                    result.error("INVALID_ARGUMENT", "sessionId/requestType/request/value/index are required", null);
                    break;
                }
                UsbDeviceHandle s =
                        sessionRegistry.store.get(sessionId);
                if (s == null) {
                    result.error("SESSION_NOT_FOUND", "Session not found: " + sessionId, null);
                    break;
                }
                // A missing timeout means 1000 ms.
                int timeout = timeoutMs == null ? 1000 : timeoutMs;
                // A negative length is clamped to 0.
                int requestedLength = length == null ? 0 : Math.max(length, 0);
                int transferred;
                // Direction comes from bit 7 of requestType. Example: 0xA1 is device-to-host, 0x21
                // is host-to-device.
                boolean inbound = (requestType & UsbConstants.USB_DIR_IN) == UsbConstants.USB_DIR_IN;
                if (inbound) {
                    // For reads any caller data is replaced by a fresh buffer of the requested
                    // length, or 64 bytes when the length is 0 or missing.
                    int readLength = requestedLength > 0 ? requestedLength : 64;
                    data = new byte[readLength];
                    transferred = s.connection.controlTransfer(requestType, request, value, index, data, readLength, timeout);
                } else {
                    // For writes a missing data list sends a zero-length transfer.
                    int writeLength = data == null ? 0 : data.length;
                    transferred = s.connection.controlTransfer(requestType, request, value, index, data, writeLength, timeout);
                }
                // A failed transfer returns a negative count; clamping to 0 keeps copyOf valid and
                // logs an empty payload.
                int logLen = Math.max(transferred, 0);
                // Values are masked to byte and word widths so negative ints print as their
                // unsigned hex forms; failures log at error level.
                logMessage(transferred < 0 ? "error" : "info",
                        String.format(Locale.US,
                                "%s control session=%s reqType=0x%02x req=0x%02x value=0x%04x index=%d %s transferred=%d",
                                inbound ? "rx" : "tx",
                                sessionId,
                                requestType & 0xFF,
                                request & 0xFF,
                                value & 0xFFFF,
                                index,
                                HexUtils.toHex(data == null ? new byte[0] : java.util.Arrays.copyOf(data, logLen)),
                                logLen));
                // On failure the reply still succeeds at the channel level, with success false
                // inside the map.
                Map<String, Object> controlResultData = buildTransferResult(transferred, data);
                result.success(controlResultData);
                break;
            }
            case "bulkTransfer": {
                String sessionId = call.argument("sessionId");
                String direction = call.argument("direction");
                Integer endpointAddress = call.argument("endpointAddress");
                Integer maxLength = call.argument("maxLength");
                Integer timeoutMs = call.argument("timeoutMs");
                byte[] data = toByteArray(call.argument("data"));
                // endpointAddress, maxLength, timeoutMs and data are optional.
                if (sessionId == null || direction == null) {
                    result.error("INVALID_ARGUMENT", "sessionId and direction are required", null);
                    break;
                }
                UsbDeviceHandle s =
                        sessionRegistry.store.get(sessionId);
                if (s == null) {
                    result.error("SESSION_NOT_FOUND", "Session not found: " + sessionId, null);
                    break;
                }
                UsbDeviceConnection conn = s.connection;
                // Only the session's primary interface is searched, so endpoints on the other
                // claimed interfaces cannot be used for bulkTransfer.
                UsbInterface intf = s.usbInterface;
                int timeout = timeoutMs == null ? 1000 : timeoutMs;
                // Only the string "in" reads; any other direction value, not just "out", writes.
                if ("in".equals(direction)) {
                    UsbEndpoint inEp = findEndpoint(intf, endpointAddress, UsbConstants.USB_DIR_IN, s.inEndpoint);
                    if (inEp == null) {
                        result.error("ENDPOINT_NOT_FOUND", "No IN bulk endpoint found", null);
                        break;
                    }
                    // The read size is maxLength, or the endpoint's max packet size when maxLength
                    // is missing, zero or negative. Example: maxLength 0 on a 64-byte endpoint
                    // reads up to 64 bytes.
                    int cap = maxLength == null ? inEp.getMaxPacketSize() : maxLength;
                    if (cap <= 0) {
                        cap = inEp.getMaxPacketSize();
                    }
                    byte[] buf = new byte[cap];
                    int transferred = conn.bulkTransfer(inEp, buf, buf.length, timeout);
                    logTransfer("rx bulk", sessionId, inEp, buf, transferred);
                    Map<String, Object> bulkResultData = buildTransferResult(transferred, buf);
                    result.success(bulkResultData);
                } else {
                    UsbEndpoint outEp = findEndpoint(intf, endpointAddress, UsbConstants.USB_DIR_OUT, s.outEndpoint);
                    if (outEp == null) {
                        result.error("ENDPOINT_NOT_FOUND", "No OUT bulk endpoint found", null);
                        break;
                    }
                    if (data == null) {
                        data = new byte[0];
                    }
                    byte[] sendBuf = data;
                    // Writes are resized to a report length: the first byte is taken as report id
                    // and looked up in the session's output length map, else the session's output
                    // report size is used. Example: map {2: 9} and data [2, 1, 2] send nine bytes
                    // [2, 1, 2, 0, 0, 0, 0, 0, 0]; longer data is truncated to the length; with no
                    // positive length the data goes out unchanged.
                    Map<Integer, Integer> outLenMap = s.outputReportLengths;
                    Integer targetLen = null;
                    if (outLenMap != null && data.length > 0) {
                        targetLen = outLenMap.get(data[0] & 0xFF);
                    }
                    int pad = (targetLen != null && targetLen > 0) ? targetLen : s.outputReportSize;
                    if (pad > 0 && data.length != pad) {
                        byte[] padded = new byte[pad];
                        System.arraycopy(data, 0, padded, 0, Math.min(data.length, pad));
                        sendBuf = padded;
                    }
                    int transferred = conn.bulkTransfer(outEp, sendBuf, sendBuf.length, timeout);
                    logTransfer("tx bulk", sessionId, outEp, sendBuf, transferred);
                    // The reply's data is the padded buffer actually sent, trimmed to the
                    // transferred count.
                    Map<String, Object> bulkTxResultData = buildTransferResult(transferred, sendBuf);
                    result.success(bulkTxResultData);
                }
                break;
            }
            case "setLogForwarding": {
                Boolean enabled = call.argument("enabled");
                // A missing enabled argument turns forwarding off.
                logForwarding = enabled != null && enabled;
                result.success(null);
                break;
            }
            default:
                result.notImplemented();
        }
    }

    // ===== 输入报告处理 =====

    /**
     * 处理收到的输入报告：符合线控格式的报文转换为按键按下/释放，其余报文作为 inputReport 事件发送。
     */
    public static void handleInputReport(UsbHidPlugin plugin, UsbDeviceHandle session, UsbEndpoint endpoint,
                                         int transferred, byte[] buffer, int interfaceId) {
        // The count is clamped to the buffer length so the copied report never reads past the
        // buffer.
        int len = Math.min(transferred, buffer.length);
        byte[] data = new byte[len];
        System.arraycopy(buffer, 0, data, 0, len);
        plugin.logMessage("info", String.format(Locale.US, "rx inputReport session=%s iface=%d ep=0x%02x %s",
                session.sessionId, interfaceId, endpoint.getAddress() & 0xFF, HexUtils.toHex(java.util.Arrays.copyOf(data, len))));
        LineControlState lineControl = plugin.lineControl;
        if (lineControl != null) {
            // The config is looked up by the interface id the report came from; without one the
            // report goes out as an inputReport event.
            LineControlConfig config = lineControl.interfaceConfigs.get(interfaceId);
            if (config != null) {
                boolean descriptorMapped = config.descriptorMapped;
                // -1 marks manual mode, where no descriptor size is known.
                int expectedSize = descriptorMapped ? config.reportSize : -1;
                // A mapped size of 2 to 7 requires an exact length match, while manual mode or a
                // mapped size below 2 accepts 2 to 7 bytes; a mapped size of 8 or more never
                // treats reports as line control. Example: size 3 accepts [03 01 00] but not a
                // four-byte report, which becomes an inputReport event.
                if (len >= 2 && expectedSize < 8 && (expectedSize >= 2 ? len == expectedSize : len < 8)) {
                    int reportId = data[0] & 0xFF;
                    // A mapped config needs the report id to match its own id, unless that id is
                    // negative; manual mode accepts only report id 3. A mismatch falls through to
                    // a normal inputReport event.
                    if ((!descriptorMapped || config.reportId < 0 || reportId == config.reportId)
                            && (descriptorMapped || reportId == 3)) {
                        int buttonState = data[1] & 0xFF;
                        // Bytes after the button byte, up to byte 7, are only logged and do not
                        // affect the key decision.
                        if (len > 2) {
                            StringBuilder extra = new StringBuilder();
                            for (int i = 2; i < Math.min(len, 8); i++) {
                                extra.append(String.format(" 0x%02X", data[i] & 0xFF));
                            }
                            Log.d("LineControlHandler", String.format(
                                    "[iface=%d] 线控扩展字节: reportId=0x%02X, buttonState=0x%02X, extra=[%s]",
                                    interfaceId, reportId, buttonState, extra.toString().trim()));
                        }
                        // 0x00 表示释放上次按下的键
                        if (buttonState == 0) {
                            // Release uses the single lastKeyCode shared by every interface; a
                            // 0x00 with nothing recorded is logged and dropped without an event.
                            int lastKeyCode = lineControl.lastKeyCode;
                            if (lastKeyCode == 0) {
                                Log.w("LineControlHandler", "[iface=" + interfaceId
                                        + "] 收到 0x00 释放但没有记录上次按下的 keyCode，忽略");
                                return;
                            }
                            lineControl.sendKey(lastKeyCode, false);
                            Log.d("LineControlHandler", String.format("[iface=%d] 线控释放: keyCode=%d",
                                    interfaceId, lineControl.lastKeyCode));
                            lineControl.lastKeyCode = 0;
                            return;
                        }
                        // Manual mode never resolves a key; mapped mode needs an exact mask match.
                        // Example: {1: K0, 2: K1} maps 0x02 to K1, while 0x03 finds nothing.
                        Integer keyCode = descriptorMapped ? config.bitMaskMap.get(buttonState) : null;
                        if (keyCode == null) {
                            Log.w("LineControlHandler", String.format(
                                    ">>> UNMAPPED 线控按钮 [iface=%d]: reportId=0x%02X, buttonState=0x%02X (%d) <<< %s",
                                    interfaceId, reportId, buttonState, buttonState,
                                    descriptorMapped ? "请检查 HID descriptor consumer usages 顺序"
                                            : "请将此值手动补充到映射表"));
                            // Unresolved button states are consumed here, not forwarded as
                            // inputReport events.
                            return;
                        }
                        // The key is recorded before being sent so a later 0x00 releases it; a
                        // second press without a release overwrites the first key, which then
                        // never gets a release.
                        lineControl.lastKeyCode = keyCode;
                        lineControl.sendKey(keyCode, true);
                        Log.d("LineControlHandler", String.format(
                                "[iface=%d] 线控按下: reportId=0x%02X, buttonState=0x%02X → keyCode=%d (%s)",
                                interfaceId, reportId, buttonState, keyCode, KeyEvent.keyCodeToString(keyCode)));
                        return;
                    }
                }
            }
        }
        // Map.of is immutable, so it is copied into a HashMap before the remaining fields are
        // added.
        HashMap<String, Object> event = new HashMap<>(Map.of("type", "inputReport"));
        event.put("deviceId", session.deviceId);
        event.put("sessionId", session.sessionId);
        event.put("interfaceId", interfaceId);
        event.put("endpointAddress", endpoint.getAddress());
        event.put("transferredBytes", len);
        // The event data is the trimmed copy, never the reader's reusable buffer.
        event.put("data", data);
        plugin.sendEvent(event);
    }

    /** 组装传输结果；transferred 为负时表示传输失败 */
    public static HashMap<String, Object> buildTransferResult(int transferred, byte[] buffer) {
        // Failure and success share the same four keys, so the Dart side always reads success,
        // transferredBytes, data and errorMessage.
        HashMap<String, Object> resultData = new HashMap<>();
        if (transferred < 0) {
            resultData.put("success", Boolean.FALSE);
            resultData.put("transferredBytes", 0);
            resultData.put("data", new byte[0]);
            resultData.put("errorMessage", "transfer failed");
            return resultData;
        }
        resultData.put("success", Boolean.TRUE);
        resultData.put("transferredBytes", transferred);
        // Data is a copy of at most the buffer length. Example: transferred 64 with an 8-byte
        // buffer gives 8 bytes, while transferred 0 or a null buffer gives an empty array.
        if (buffer != null && transferred != 0) {
            int len = Math.min(transferred, buffer.length);
            byte[] copy = new byte[len];
            System.arraycopy(buffer, 0, copy, 0, len);
            resultData.put("data", copy);
        } else {
            resultData.put("data", new byte[0]);
        }
        resultData.put("errorMessage", null);
        return resultData;
    }

    /** 将 Dart 端传来的数字列表转换为字节数组；非列表返回 null，非数字元素按 0 处理 */
    public static byte[] toByteArray(Object value) {
        // A null argument also yields null, which callers treat as no data.
        if (!(value instanceof List)) {
            return null;
        }
        List<?> list = (List<?>) value;
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            // Each value keeps only its low 8 bits, and doubles are truncated by intValue.
            // Example: 300 becomes 44, -1 becomes 0xFF, 1.9 becomes 1.
            bytes[i] = (byte) ((item instanceof Number ? ((Number) item).intValue() : 0) & 0xFF);
        }
        return bytes;
    }

    /**
     * 在 UsbInterface 上找端点：先按调用方给出的 endpointAddress 查找方向匹配的 Bulk/Interrupt 端点，
     * 找不到再回退到 fallback（不校验方向），最后退化为接口上首个方向匹配的 Bulk/Interrupt 端点。
     */
    public static UsbEndpoint findEndpoint(UsbInterface iface, Integer requestedAddress,
                                           int direction, UsbEndpoint fallback) {
        // Only bulk and interrupt endpoints can match an explicit address, so an address pointing
        // at a control or isochronous endpoint is treated as not found.
        if (requestedAddress != null) {
            for (int i = 0; i < iface.getEndpointCount(); i++) {
                UsbEndpoint ep = iface.getEndpoint(i);
                int type = ep.getType();
                if ((type == UsbConstants.USB_ENDPOINT_XFER_BULK
                        || type == UsbConstants.USB_ENDPOINT_XFER_INT)
                        && ep.getDirection() == direction
                        && ep.getAddress() == requestedAddress) {
                    return ep;
                }
            }
        }
        // The fallback is returned as given, and the final scan is never reached when a fallback
        // exists.
        if (fallback != null) {
            return fallback;
        }
        // 最后兜底：直接扫描接口端点，按方向返回第一个 Bulk/Interrupt 端点
        for (int i = 0; i < iface.getEndpointCount(); i++) {
            UsbEndpoint ep = iface.getEndpoint(i);
            int type = ep.getType();
            if ((type == UsbConstants.USB_ENDPOINT_XFER_BULK
                    || type == UsbConstants.USB_ENDPOINT_XFER_INT)
                    && ep.getDirection() == direction) {
                return ep;
            }
        }
        // Null means the interface has no bulk or interrupt endpoint in that direction and no
        // fallback was supplied.
        return null;
    }

    // ===== 事件发送 =====

    public final void sendEvent(HashMap<String, Object> data) {
        // Every event path funnels through here, so delivery always happens on the main looper
        // regardless of the calling thread.
        mainHandler.post(new RunnableTask(this, data, 19, false));
    }

    /**
     * The session id may be null, as openSession passes when openDevice fails before a session
     * exists.
     */
    public final void sendError(String deviceId, String sessionId, String message) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "error");
        data.put("deviceId", deviceId);
        data.put("sessionId", sessionId);
        data.put("message", message);
        sendEvent(data);
    }

    /**
     * The boolean is sent as the string authorized or unauthorized, not as a bool.
     */
    public final void sendPermissionChanged(String deviceId, boolean granted) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "permissionChanged");
        data.put("deviceId", deviceId);
        data.put("authorizationStatus", granted ? "authorized" : "unauthorized");
        sendEvent(data);
    }

    /**
     * connectionState is the string the callers pass, connected or disconnected in this class.
     */
    public final void sendSessionStateChanged(String deviceId, String sessionId, String connectionState) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "sessionStateChanged");
        data.put("deviceId", deviceId);
        data.put("sessionId", sessionId);
        data.put("connectionState", connectionState);
        sendEvent(data);
    }

    // ===== 日志转发 =====

    /** 输出到 logcat；开启转发且有监听者时同时经 EventChannel 发送 */
    public final void logMessage(String level, String message) {
        // Levels other than error, warning and info go to debug; the original level string is
        // still what gets forwarded.
        if ("error".equals(level)) {
            android.util.Log.e("FlutterUsbHid", message);
        } else if ("warning".equals(level)) {
            android.util.Log.w("FlutterUsbHid", message);
        } else if ("info".equals(level)) {
            android.util.Log.i("FlutterUsbHid", message);
        } else {
            android.util.Log.d("FlutterUsbHid", message);
        }
        // Both conditions are read at call time, so a log written while no one listens is not
        // forwarded later.
        if (logForwarding && eventSink != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("type", "log");
            data.put("level", level);
            data.put("message", message);
            sendEvent(data);
        }
    }

    /** 打印传输方向、端点与实际长度 */
    public final void logTransfer(String prefix, String sessionId, UsbEndpoint endpoint, byte[] data, int transferred) {
        // A failed transfer logs level error with an empty payload and length 0; otherwise the
        // first transferred bytes are shown in hex.
        int len = Math.max(transferred, 0);
        String level = transferred < 0 ? "error" : "info";
        logMessage(level, String.format(Locale.US, "%s session=%s ep=0x%02x %s transferred=%d",
                prefix, sessionId, endpoint.getAddress() & 0xFF, HexUtils.toHex(java.util.Arrays.copyOf(data, len)), len));
    }

    // ===== 自动读取线程 =====

    /** 启动指定会话的自动读取线程（openSession 时 autoReadEnabled=true 触发，或 startAutoRead 主动调用） */
    public final boolean startAutoReadThread(final UsbDeviceHandle session, final int timeoutMs) {
        // 选目标 IN 端点：优先会话缓存的 IN 端点，否则取 primary 接口上首个 Bulk/Interrupt IN
        UsbEndpoint target = findEndpoint(session.usbInterface, null, UsbConstants.USB_DIR_IN,
                session.inEndpoint);
        // With no usable IN endpoint the caller gets false and the Dart side also gets an error
        // event.
        if (target == null) {
            Log.w("FlutterUsbHid", "auto-read skipped: no Interrupt/Bulk IN on ifaceId="
                    + session.usbInterface.getId());
            sendError(session.deviceId, session.sessionId, "No IN data endpoint found for auto-read");
            return false;
        }
        // Each read is sized to the endpoint's max packet size.
        final int maxLen = target.getMaxPacketSize();
        final UsbEndpoint inEp = target;
        // The thread is created before the running check; if a reader is already running it is
        // discarded without being started.
        Thread t = new Thread(
                new CodecBinding(this, maxLen, session, inEp, timeoutMs),
                "usb-hid-auto-read-" + session.sessionId);
        // Check and set happen under the session's monitor, so two concurrent starts cannot both
        // pass.
        synchronized (session) {
            if (session.autoReadRunning) {
                Log.w("FlutterUsbHid", "auto-read already running session=" + session.sessionId);
                return false;
            }
            session.autoReadRunning = true;
            session.autoReadThread = t;
        }
        // The thread starts outside the lock, after the session already records it as running.
        t.start();
        Log.i("FlutterUsbHid", "auto-read started session=" + session.sessionId
                + " ifaceId=" + session.usbInterface.getId()
                + " ep=0x" + Integer.toHexString(inEp.getAddress())
                + " maxPacket=" + maxLen + " timeoutMs=" + timeoutMs);
        return true;
    }

    private static String bytesToHex(byte[] data) {
        // Produces two uppercase hex digits per byte with no separators; it is used only by the
        // interface enumeration debug log, which passes it non-null descriptors only.
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        return sb.toString();
    }

    /**
     * The same action string is used by the broadcast filter and the permission PendingIntent, so
     * both must stay equal for the permission reply to arrive.
     */
    private static final String ACTION_USB_PERMISSION = "com.example.flutter_usb_hid.USB_PERMISSION";
}
