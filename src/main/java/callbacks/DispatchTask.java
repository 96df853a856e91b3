/*
 * Runs one of many unrelated deferred actions, chosen by kind, using an owner and three argument
 * objects captured when the task is built. run() casts each field to the type its case expects, so
 * whoever constructs the task must pass objects that match the kind, or the cast fails with
 * ClassCastException when the task runs. The cases deliver a method-channel error, retry a BLE
 * client connection, filter and classify a BLE scan result, release a preview surface, write a
 * GATT characteristic, start an overseas real-time speech session, handle a UUID fetch time-out,
 * forward an event-stream error, and forward a camera capture completion. Any kind outside 0 to 9,
 * negative values included, falls to the default branch, which forwards a capture failure.
 */
package callbacks;

import io.flutter.plugin.common.MethodChannel;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;


import app.ai.RecordModelImpl;
import app.ai.RtasrOverseaCallbacks;
import app.ai.ResultCallback;

import ble.WriteType;

import ble.client.BleClient;
import ble.client.GattProfile;

import cameracore.SessionCallbackHolder;

import io.flutter.plugin.common.EventChannel.EventSink;

import com.antonkarpenko.ffmpegkit.FFmpegKitFlutterMethodResultHandler;
import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.qualcomm.qti.gaiaclient.core.bluetooth.client.rfcomm.uuids.UUIDReceiver;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.service.AudioRecordService;

import com.google.common.util.concurrent.ListenableFuture;

import app.ble.DeviceConnection;

import app.bluetooth.BtDeviceModel;



import app.hostapi.AppHostApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import language.LanguageUtil;
import app.model.PlayType;

import app.log.Logger2;

import app.audioplayer.PlaybackSession;

import cameraview.PopupHolder;
import preview.TextureViewImpl;

import scanner.ChannelSetup;

import app.connectivity.TagAnnotation;

import cameraimpl.CaptureCallbackAdapter;

import app.state.ServiceHolder;

import app.surface.TextureBinding;

import app.bluetooth2.DeviceModelDetector;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import util.ProfileMapper;

public final class DispatchTask implements Runnable {
   // Selects which deferred action run() performs with the four captured values.
   public final int kind;
   /**
    * The object the action works on or is delivered through; like first, second and third, its
    * type depends on kind.
    */
   public final Object owner;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Stores the values without checking them, so a mismatch between the values and kind only shows
    * up when run() executes.
    */
   public DispatchTask(Object owner, Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      // Delivers an error code, message and details through the result held by a MainThreadResult
      // wrapper.
      case 0: {
         MainThreadResult mainThreadResult = (MainThreadResult)this.owner;
         String code = (String)this.first;
         String message = (String)this.second;
         Object details = this.third;
         mainThreadResult.result.error(code, message, details);
         break;
      }
      case 1:
         // Passes the result and the same code, message and details triple to
         // FFmpegKitFlutterMethodResultHandler.b.
         FFmpegKitFlutterMethodResultHandler.b((MethodChannel.Result)this.owner, (String)this.first, (String)this.second, this.third);
         break;
      case 2: {
         BleClient client = (BleClient)this.owner;
         BluetoothDevice device = (BluetoothDevice)this.first;
         GattProfile profile = (GattProfile)this.second;
         AppHostApi hostApi = (AppHostApi)this.third;
         // The pending-reconnect reference is cleared before the checks, so it is cleared even
         // when no connection is attempted.
         client.reconnectTask = null;
         // The reconnect happens only while the client is not released and the device, profile and
         // host API are all non-null.
         if (!client.released && device != null && profile != null && hostApi != null) {
            client.connect(device, profile, hostApi);
         }
         break;
      }
      case 3: {
         ChannelSetup scanner = (ChannelSetup)this.owner;
         String address = (String)this.first;
         ScanResult scanResult = (ScanResult)this.second;
         BluetoothDevice device = (BluetoothDevice)this.third;
         // Addresses already on the ignore list return here without their scan record being
         // parsed.
         if (!scanner.isIgnored(address)) {
            byte[] record = null;
            if (scanResult.getScanRecord() != null) {
               record = scanResult.getScanRecord().getBytes();
            }

            SparseArray<byte[]> manufacturerData;
            if (record == null) {
               manufacturerData = null;
            } else {
               new ArrayList();
               manufacturerData = new SparseArray<>();
               new ArrayMap();

               // Each AD structure is [length][type][data]; manufacturer data (type 0xFF) is kept by company id.
               int pos = 0;
               try {
                  int dataLength;
                  int dataStart;
                  // The position moves by 1 + length per structure, because the step uses
                  // dataStart and dataLength computed before pos is moved inside the branch.
                  // Example: the bytes 05 FF 34 12 AA BB give length 5 and type 0xFF, company id
                  // (0x12 << 8) + 0x34 = 0x1234, payload AA BB (length - 3 = 2 bytes from offset
                  // 4), and the next structure starts at offset 6.
                  for(; pos < record.length; pos = dataStart + dataLength) {
                     int typePos = pos + 1;
                     int length = record[pos] & 255;
                     // A zero length byte ends parsing, and any bytes after it are treated as
                     // padding.
                     if (length == 0) {
                        break;
                     }

                     dataLength = length - 1;
                     dataStart = pos + 2;
                     if ((record[typePos] & 255) == 255) {
                        int id = ((record[pos + 3] & 255) << 8) + (record[dataStart] & 255);
                        pos += 4;
                        length -= 3;
                        byte[] payload = new byte[length];
                        System.arraycopy(record, pos, payload, 0, length);
                        // A repeated company id replaces the earlier payload, so the last one in
                        // the record is kept.
                        manufacturerData.put(id, payload);
                     }
                  }
               } catch (Exception exception) {
                  Logger2.error("e", "unable to parse scan record: " + Arrays.toString(record));
               }
            }

            String deviceStr = null;
            boolean isTarget;
            boolean isVendor;
            int companyId;
            // Only the first entry is examined, which in a SparseArray is the one with the
            // smallest company id.
            if (manufacturerData != null && manufacturerData.size() != 0 && manufacturerData.valueAt(0) != null) {
               byte[] data = manufacturerData.valueAt(0);
               companyId = manufacturerData.keyAt(0);
               deviceStr = HexUtils.toHexString(data);
               // A device counts as a target when the payload hex contains the fixed marker
               // string, and as a vendor device when its company id is one of two fixed values.
               isTarget = deviceStr != null && deviceStr.contains("04a5b1");
               isVendor = companyId == 1189 || companyId == 42244;
            } else {
               companyId = 0;
               isTarget = false;
               isVendor = false;
            }

            // Devices that match neither test are added to the ignore list under the deviceMap
            // lock, so later results from the same address stop at the isIgnored check.
            if (!isTarget && !isVendor) {
               synchronized(scanner.deviceMap) {
                  scanner.ignoredAddresses.add(address);
               }
            } else {
               String name = device.getName();
               // A device that has no name, or an empty one, is neither reported nor ignored, so
               // its later scan results are parsed again.
               if (name != null && !TextUtils.isEmpty(name)) {
                  Logger2.debug("e", "##bleScan1 deviceName : " + name + " >> RSSI " + scanResult.getRssi());
                  Logger2.debug("e", "##bleScan2 deviceStr : " + deviceStr + "    id:" + Integer.toString(companyId, 16));
                  if (isTarget) {
                     // A target device gets fixed model arguments rather than a model chosen from
                     // its payload prefix.
                     BtDeviceModel model = new BtDeviceModel(name, device, 2, 7, 9);
                     Logger2.debug("e", "tttt the bleScan5 device is >> mac:" + address + ",   name:" + name);
                     scanner.onDeviceFound(address, device, model);
                  } else if (deviceStr != null && deviceStr.length() >= 2) {
                     String prefix = deviceStr.substring(0, 2);
                     int index;
                     switch(prefix) {
                     case "03":
                        index = 0;
                        break;
                     case "04":
                        index = 1;
                        break;
                     case "05":
                        index = 2;
                        break;
                     case "b7":
                        index = 3;
                        break;
                     case "d4":
                        index = 4;
                        break;
                     case "d9":
                        index = 5;
                        break;
                     case "e0":
                        index = 6;
                        break;
                     case "e2":
                        index = 7;
                        break;
                     case "e3":
                        index = 8;
                        break;
                     case "e4":
                        index = 9;
                        break;
                     case "e5":
                        index = 10;
                        break;
                     case "e6":
                        index = 11;
                        break;
                     case "e8":
                        index = 12;
                        break;
                     case "db":
                        index = 13;
                        break;
                     case "dd":
                        index = 14;
                        break;
                     case "df":
                        index = 15;
                        break;
                     case "f0":
                        index = 16;
                        break;
                     case "f1":
                        index = 17;
                        break;
                     case "f3":
                        index = 18;
                        break;
                     case "f4":
                        index = 19;
                        break;
                     case "f7":
                        index = 20;
                        break;
                     case "f9":
                        index = 21;
                        break;
                     case "ef":
                        index = 22;
                        break;
                     case "fb":
                        index = 23;
                        break;
                     case "fc":
                        index = 24;
                        break;
                     case "fd":
                        index = 25;
                        break;
                     // A prefix missing from the table gives index -1, which the next switch turns
                     // into model id -1.
                     default:
                        index = -1;
                     }

                     int modelId;
                     switch(index) {
                     case 0:
                        modelId = 48;
                        break;
                     case 1:
                        modelId = 50;
                        break;
                     case 2:
                        modelId = 49;
                        break;
                     case 3:
                        modelId = 46;
                        break;
                     case 4:
                        modelId = 9;
                        break;
                     case 5:
                        modelId = 12;
                        break;
                     case 6:
                        modelId = 21;
                        break;
                     case 7:
                        modelId = 25;
                        break;
                     case 8:
                        modelId = 26;
                        break;
                     case 9:
                        modelId = 24;
                        break;
                     case 10:
                        modelId = 27;
                        break;
                     case 11:
                        modelId = 29;
                        break;
                     case 12:
                        modelId = 28;
                        break;
                     case 13:
                        modelId = 17;
                        break;
                     case 14:
                        modelId = 15;
                        break;
                     case 15:
                        modelId = 20;
                        break;
                     case 16:
                        modelId = 45;
                        break;
                     case 17:
                        modelId = 35;
                        break;
                     case 18:
                        modelId = 31;
                        break;
                     case 19:
                        modelId = 33;
                        break;
                     case 20:
                        modelId = 40;
                        break;
                     case 21:
                        modelId = 38;
                        break;
                     case 22:
                        modelId = 34;
                        break;
                     case 23:
                        modelId = 42;
                        break;
                     case 24:
                        modelId = 44;
                        break;
                     case 25:
                        modelId = 43;
                        break;
                     default:
                        modelId = -1;
                     }

                     // A known model id gets a remapped name and a profile from ProfileMapper. An
                     // unknown one builds the model from the raw prefix string, with
                     // remapModelName called with -1.
                     if (modelId != -1) {
                        BtDeviceModel model = new BtDeviceModel(DeviceModelDetector.remapModelName(modelId, name), device, ProfileMapper.profileFor(modelId), modelId, 9);
                        Logger2.debug("e", "tttt the bleScan3 device is >> mac:" + address + name);
                        scanner.onDeviceFound(address, device, model);
                     } else {
                        BtDeviceModel model = new BtDeviceModel(DeviceModelDetector.remapModelName(modelId, name), device, prefix);
                        Logger2.debug("e", "tttt the bleScan4 device is >> mac:" + address + name);
                        scanner.onDeviceFound(address, device, model);
                     }
                  } else {
                     synchronized(scanner.deviceMap) {
                        scanner.ignoredAddresses.add(address);
                     }
                  }
               }
            }
         }
         break;
      }
      case 4: {
         TextureViewImpl textureView = (TextureViewImpl)this.owner;
         Surface surface = (Surface)this.first;
         ListenableFuture callback = (ListenableFuture)this.second;
         TextureBinding surfaceRef = (TextureBinding)this.third;
         Logger2.debug("TextureViewImpl", "Safe to release surface.");
         // The surface listener is told once and then dropped, so it is not called a second time
         // for the same release.
         PopupHolder listener = textureView.surfaceListener;
         if (listener != null) {
            listener.onSurfaceNotInUse();
            textureView.surfaceListener = null;
         }

         // The surface is released whether or not the fields below still refer to it.
         surface.release();
         // The fields are cleared only if they still hold the exact objects captured by this task,
         // so a newer callback or binding set after the task was queued is kept.
         if (textureView.surfaceCallback == callback) {
            textureView.surfaceCallback = null;
         }

         if (textureView.surfaceRef == surfaceRef) {
            textureView.surfaceRef = null;
         }
         break;
      }
      case 5: {
         BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)this.owner;
         byte[] value = (byte[])this.first;
         WriteType writeType = (WriteType)this.second;
         DeviceConnection deviceConnection = (DeviceConnection)this.third;
         // The value and write type are set on the characteristic before the write, and the write
         // is skipped when the connection holds no BluetoothGatt.
         characteristic.setValue(value);
         characteristic.setWriteType(writeType.getValue());
         BluetoothGatt gatt = (BluetoothGatt)deviceConnection.application;
         if (gatt != null) {
            gatt.writeCharacteristic(characteristic);
         }
         break;
      }
      case 6: {
         RecordModelImpl recorder = (RecordModelImpl)this.owner;
         String lang = (String)this.first;
         String tranLanguage = (String)this.second;
         String params = (String)this.third;
         // A server mode equal to EU_REGION selects the EU region, and every other mode selects
         // SG.
         int serverMode = ServiceHolder.instance.serverMode;
         if (serverMode == PlayType.EU_REGION) {
            recorder.rtasr = new RTASR((Context)null, RegionType.EU_TYPE);
         } else {
            recorder.rtasr = new RTASR((Context)null, RegionType.SG_TYPE);
         }

         // Callbacks are registered before start so that they receive the session's events, and
         // they carry the source and translation languages and the params.
         recorder.rtasr.registerCallbacks(new RtasrOverseaCallbacks(recorder, lang, tranLanguage, params));
         LanguageListItem item = LanguageUtil.findItem(lang, LanguageUtil.getLanguageList());
         // If the language is not in the language list, the session object is created and given
         // callbacks but never started, and no error is reported.
         if (item != null) {
            String language = item.getLanguage();
            String accent = item.getAccent();
            String domain = item.getDomain();
            Logger2.info("RTASRModelImplIfOversea", "lang:" + language + " accent:" + accent + " domain:" + domain);
            recorder.rtasr.lang(language);
            recorder.rtasr.OstAccent(accent);
            recorder.rtasr.OstDomain(domain);
            recorder.rtasr.vadMdn(2);
            recorder.rtasr.OstDwa("wpgs");
            // Speaker diarization (the recorder's endRequested flag, set by init) is sent as 2 when
            // on and 0 when off.
            recorder.rtasr.OstSpkdia(!recorder.endRequested ? 0 : 2);
            // Speex encoding is requested only when the server mode equals SPEEX_ENCODING, and
            // otherwise the session's default encoding is kept.
            if (serverMode == PlayType.SPEEX_ENCODING) {
               recorder.rtasr.OstEncoding("speex");
            }

            Logger2.debug("RTASRModelImplIfOversea", "lang = " + lang + " tranLanguage = " + tranLanguage);
            int ret = recorder.rtasr.start(params);
            Logger2.logWithValue("mRTASR.start ret:", ret, "RTASRModelImplIfOversea");
            // A start return of 0 counts as success and records the start time, starts the timer,
            // and starts and binds the recording service.
            if (ret == 0) {
               recorder.startTime = System.currentTimeMillis();
               recorder.startTimer();
               Intent intent = new Intent(recorder.context, AudioRecordService.class);
               recorder.context.startService(intent);
               // Recording starts here only if the service is already connected.
               recorder.context.bindService(intent, recorder.serviceConnection, Context.BIND_AUTO_CREATE);
               if (recorder.connected) {
                  AudioRecordService recordService = recorder.recordService;
                  if (recordService != null) {
                     recordService.startRecording();
                  }
               }
            } else {
               // A non-zero return clears running and sends the return code in an ErrorMsg to the
               // error listener, if one is set.
               recorder.running = false;
               ErrorMsg errorMsg = new ErrorMsg("RTASRModelImplIfOversea", 0, "run error:" + ret);
               ResultCallback errorListener = recorder.errorListener;
               if (errorListener != null) {
                  errorListener.onResult(errorMsg);
               }
            }
         }
         break;
      }
      case 7: {
         TagAnnotation fetcher = (TagAnnotation)this.owner;
         BluetoothDevice device = (BluetoothDevice)this.first;
         Context context = (Context)this.second;
         UUIDReceiver receiver = (UUIDReceiver)this.third;
         device.getAddress();
         // The receiver is unregistered before the fetching check, so it is removed even when the
         // fetch has already finished.
         context.unregisterReceiver(receiver);
         if (fetcher.fetching) {
            // Clearing fetching before reporting means the time-out failure is reported at most
            // once.
            fetcher.fetching = false;
            Log.w("UuidFetcher", "[fetchSdpRecord] time out.");
            // A fetch that timed out found no UUIDs, which the listener reports as a failure.
            fetcher.listener.onNoUuids(device);
         }
         break;
      }
      case 8: {
         PlaybackSession playbackSession = (PlaybackSession)this.owner;
         String code = (String)this.first;
         String message = (String)this.second;
         Object details = this.third;
         // The error is sent only while an event sink is attached, and otherwise it is dropped.
         EventSink eventSink = playbackSession.events.eventSink;
         if (eventSink != null) {
            eventSink.error(code, message, details);
         }
         break;
      }
      case 9: {
         // The owner must be a CaptureCallbackAdapter, and the completed capture is forwarded
         // unchanged to the callback it wraps.
         SessionCallbackHolder holder = (SessionCallbackHolder)this.owner;
         CameraCaptureSession captureSession = (CameraCaptureSession)this.first;
         CaptureRequest request = (CaptureRequest)this.second;
         TotalCaptureResult result = (TotalCaptureResult)this.third;
         ((CaptureCallbackAdapter)holder).callback.onCaptureCompleted(captureSession, request, result);
         break;
      }
      // The default branch forwards a capture failure to the wrapped callback in the same way, and
      // any kind not handled above ends up here.
      default: {
         SessionCallbackHolder holder = (SessionCallbackHolder)this.owner;
         CameraCaptureSession captureSession = (CameraCaptureSession)this.first;
         CaptureRequest request = (CaptureRequest)this.second;
         CaptureFailure failure = (CaptureFailure)this.third;
         ((CaptureCallbackAdapter)holder).callback.onCaptureFailed(captureSession, request, failure);
      }
      }

   }
}
