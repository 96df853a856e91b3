/*
 * Serves one host API operation per instance: kind, fixed at construction, picks the branch of
 * onMessage that runs against the shared BesHostApi. Most branches unpack positional arguments
 * from the message list and call a single BesHostApi method. They answer with a one-element list
 * holding the result or null, or with the list PigeonUtils.wrapError builds from any Throwable.
 * Branches 0, 11 and the default act on the UsbOtaCallback in usbOtaHolder, and 7 to 9 act on the
 * OtaEngine reached through btOtaHolder. Branch 6 starts a Bluetooth version query and answers
 * through a callback instead of through reply.
 */
package app.pigeon;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import android.bluetooth.BluetoothAdapter;
import app.bluetooth2.PigeonUtils;
import app.bluetooth3.BesHostApi;
import engine.OtaEngine;
import app.device2.HmDevice;
import app.dispatch.HandlerTask;
import filepick.PickContext;
import app.log.Logger2;
import session.model.SessionConfig;
import app.ota.usb.Connection;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;
import app.scan.FolderScanTask;
import app.usb.window.DelegateAdapter;
import app.usbota.UsbOtaCallback;
import app.bluetooth.link.BluetoothLink;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;

public final class BesHostApiHandler implements BasicMessageChannel.MessageHandler {
  /**
   * Values 0 to 11 select a named branch of onMessage; any other value falls to the default, which
   * resumes the USB OTA.
   */
  public final int kind;
  public final BesHostApi api;

  public BesHostApiHandler(BesHostApi api, int kind) {
    this.kind = kind;
    this.api = api;
  }

  @Override
  public void onMessage(Object message, BasicMessageChannel.Reply reply) {
    switch (kind) {
      case 0:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            DelegateAdapter adapter = service.usbOtaHolder;
            UsbOtaCallback callback = (UsbOtaCallback) adapter.target;
            if (callback != null) {
              // Releasing and then clearing target makes the cancel and resume branches, which
              // read the same field, skip their call afterwards.
              callback.release();
              adapter.target = null;
            }
            // A null in slot 0 is the success answer for operations that return nothing.
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 1:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          // Arguments are unpacked before the try, so a message of the wrong shape throws out of
          // onMessage instead of becoming an error answer.
          ArrayList<Object> args = (ArrayList<Object>) message;
          // The codec has already rebuilt the DeviceConfig from its tag 129 encoding, so slot 0
          // holds the object itself.
          DeviceConfig configArg = (DeviceConfig) args.get(0);
          try {
            // The result of connect goes into slot 0 as is, so its type must be one the codec can
            // write.
            Object output = service.connect(configArg);
            wrapped.add(0, output);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 2:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            service.disconnect();
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 3:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // OtaRequest arrives decoded from tag 130; only its deviceName may be null.
          OtaRequest requestArg = (OtaRequest) args.get(0);
          try {
            service.startOta(requestArg);
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 4:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // Plain strings are not checked by the codec, so nameArg is passed on as given and may
          // be null.
          String nameArg = (String) args.get(0);
          try {
            service.selectDevice(nameArg);
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 5:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          Number connectModeArg = (Number) args.get(0);
          String addressArg = (String) args.get(1);
          try {
            // connectMode may arrive as Integer or Long depending on its size, so it is read as
            // Number and widened: Integer 2 becomes Long 2, and null stays null.
            Object output =
                service.connectByAddress(
                    (connectModeArg == null) ? null : Long.valueOf(connectModeArg.longValue()),
                    addressArg);
            wrapped.add(0, output);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 6:
        {
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          // The codec lets selArg.name be null; it is used as the MAC below, and the empty check
          // covers the null case.
          OtaSelection selArg = (OtaSelection) args.get(0);
          // Nothing in this branch calls reply directly: every early exit hands null to
          // callback.d, and the same callback is wrapped into the listener set further down.
          dev.flutter.packages.file_selector_android.f_2 callback =
              new dev.flutter.packages.file_selector_android.f_2(wrapped, reply, 10);
          BesHostApi binding = api;
          String mac = selArg.name;
          String otaType = selArg.otaType;
          // Only one version query is kept: a previous one is disconnected and dropped from
          // activeQuery before a new one starts.
          BluetoothLink previous = (BluetoothLink) binding.activeQuery;
          if (previous != null) {
            previous.disconnect(null);
            binding.activeQuery = null;
          }
          if (mac != null && !mac.isEmpty()) {
            // checkBluetoothAddress rejects anything not in upper-case colon-separated form,
            // lower-case hex included, so a badly formed MAC gives a null device instead of the
            // exception getRemoteDevice would throw.
            BluetoothDevice device = BluetoothAdapter.checkBluetoothAddress(mac) ? BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac) : null;
            if (device == null) {
              Logger2.warn(
                  "ScBesBtVersionHostAdapter",
                  "btOtaQueryVersion: cannot resolve device mac=".concat(mac));
              callback.d(null);
            } else {
              // Matching is case-insensitive, so bes_bt_tota_2 is accepted. otaType cannot be null
              // here because the codec rejects a null one for OtaSelection.
              String upperType = otaType.toUpperCase();
              if (!"BES_BT_2".equals(upperType) && !"BES_BT_TOTA_2".equals(upperType)) {
                Logger2.warn(
                    "ScBesBtVersionHostAdapter",
                    "btOtaQueryVersion: unsupported otaType=".concat(otaType));
                callback.d(null);
              } else {
                // SPP for both types; TOTA v2 is marked by enabled.
                SessionConfig config = new SessionConfig();
                config.header = DeviceProtocol.PROTOCOL_SPP;
                config.enabled = "BES_BT_TOTA_2".equals(upperType);
                BluetoothLink query;
                if (config == null) {
                  query = null;
                } else {
                  query = new BluetoothLink(device, config);
                }
                if (query == null) {
                  callback.d(null);
                } else {
                  Handler handler = query.handler;
                  binding.activeQuery = query;
                  // The version goes out like a picked path (DispatchTask 12 takes a file selector binding).
                  query.listener = new PickContext(new selector.PluginBinding(), callback);
                  query.closed = false;
                  // Any pending timeout is removed before a new one is posted, so restarting the
                  // query does not leave an older timeout queued.
                  HandlerTask pending = query.timeoutTask;
                  if (pending != null) {
                    handler.removeCallbacks(pending);
                    query.timeoutTask = null;
                  }
                  // Give up on the version query after 45 seconds.
                  query.timeoutTask = new HandlerTask(8, query);
                  handler.postDelayed(query.timeoutTask, 45000L);
                  SessionConfig source = query.callback;
                  // The service gets a copy with the device attached; query.callback itself is left
                  // without a device.
                  SessionConfig copy = new SessionConfig();
                  DeviceProtocol protocol = source.header;
                  copy.header = protocol;
                  copy.sessionId = source.sessionId;
                  copy.enabled = source.enabled;
                  copy.muted = source.muted;
                  BluetoothDevice target = query.device;
                  HmDevice besDevice = new HmDevice();
                  String name = target.getName();
                  // A device with no name is reported as BES, and a missing protocol falls back to
                  // SPP.
                  besDevice.deviceName = name == null ? "BES" : name;
                  besDevice.preferredProtocol = protocol != null ? protocol : DeviceProtocol.PROTOCOL_SPP;
                  besDevice.macAddress = target.getAddress();
                  // Only BLE devices get a pid, set to the same MAC address.
                  if (protocol == DeviceProtocol.PROTOCOL_BLE) {
                    besDevice.pid = target.getAddress();
                  }
                  copy.options = besDevice;
                  try {
                    query.connection = new Connection(copy, query.retryTask, query.application);
                  } catch (Exception exception) {
                    Logger2.error("BesBtHwVersionQuery", "start BesOtaService failed", exception);
                    query.disconnect(null);
                  }
                }
              }
            }
          } else {
            Logger2.warn("ScBesBtVersionHostAdapter", "btOtaQueryVersion: mac empty");
            callback.d(null);
          }
          break;
        }
      case 7:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            FolderScanTask task = service.btOtaHolder;
            OtaEngine controller =
                (OtaEngine) ((FolderScanTask) task.child).value;
            if (controller != null) controller.stop();
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 8:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            FolderScanTask task = service.btOtaHolder;
            OtaEngine controller =
                (OtaEngine) ((FolderScanTask) task.child).value;
            // stop() tore the link down: resuming runs the engine again, which reconnects and sends the image.
            if (controller != null) controller.start();
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 9:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            FolderScanTask task = service.btOtaHolder;
            // This branch reads the same path as stop and resume, but keeps the child task so that
            // value can be cleared on it.
            FolderScanTask result = (FolderScanTask) task.child;
            OtaEngine controller = (OtaEngine) result.value;
            // Clearing value after release lets later stop and start requests succeed without
            // touching the released engine, since they read the same field.
            if (controller != null) {
              controller.release();
              result.value = null;
            }
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 10:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          ArrayList<Object> args = (ArrayList<Object>) message;
          OtaTarget targetArg = (OtaTarget) args.get(0);
          try {
            // OtaTarget comes decoded from tag 133 with deviceType, otaPath and otaType already
            // checked non-null.
            service.startTargetOta(targetArg);
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      case 11:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            UsbOtaCallback callback =
                (UsbOtaCallback) service.usbOtaHolder.target;
            // With no USB OTA held, target is null and cancel is skipped; the caller still gets a
            // success answer.
            if (callback != null) callback.cancel();
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
      default:
        {
          BesHostApi service = api;
          ArrayList<Object> wrapped = new ArrayList<Object>();
          try {
            UsbOtaCallback callback =
                (UsbOtaCallback) service.usbOtaHolder.target;
            // As with cancel, resume is skipped when no UsbOtaCallback is held.
            if (callback != null) callback.resume();
            wrapped.add(0, null);
          } catch (Throwable exception) {
            wrapped = PigeonUtils.wrapError(exception);
          }
          reply.reply(wrapped);
          break;
        }
    }
  }
}
