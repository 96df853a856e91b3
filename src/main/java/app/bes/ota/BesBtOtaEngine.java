/*
 * Runs one OTA upgrade over a Connection built from a Bluetooth device, a file Uri and a
 * SessionConfig, and reports each step to a CallbackAdapter as a status map. start() only opens
 * the connection. The transfer begins when beginDataTransfer is called with this engine: it loads
 * the file, hands it to the connection and starts sending with dataListener. The started and
 * finished flags are shared between these steps, so a transfer begins at most once per start() and
 * never after a failure or stop(). stop(), complete() and release() each cancel the connection,
 * stop any LE scan, stop sending and disconnect before dropping it.
 */
package app.bes.ota;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.net.Uri;

import app.adapter.ProxyAdapter;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;
import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.OTAStatus;
import app.ota.usb.Connection;
import session.model.SessionConfig;
import app.util.AppContext;
import app.device2.HmDevice;
import engine.OtaEngine;
import events.ConnectionEvent;
import loading.FileLoader;
import app.log.Logger2;
import maps.MapBuilder;
import paths.PathResolver;
import app.session.CallbackAdapter;
import transfer.OtaStatusListener;

import java.util.HashMap;

/**
 * BES OTA Engine
 * 通过 BesOtaService 连接设备并传输 OTA 文件。
 */
public final class BesBtOtaEngine implements OtaEngine {

  public final BluetoothDevice device;
  public final Uri uri;
  public final SessionConfig config;
  public final Application application;
  /**
   * Set by start() and cleared by stop(), complete() and release(); beginDataTransfer does nothing
   * while it is null.
   */
  public Connection service;
  public CallbackAdapter callback;
  /**
   * Becomes true once beginDataTransfer passes its guard, and is reset only by start().
   */
  public boolean started;
  /**
   * Set after STOP, COMPLETE or a data-initialisation failure; it blocks beginDataTransfer and
   * makes stop() emit STOP only once.
   */
  public boolean finished;

  /**
   * Both listeners hold this engine: serviceListener is given to the Connection in start(), and
   * dataListener is given to onOtaDataTransfer.
   */
  public final ProxyAdapter serviceListener = new ProxyAdapter(20, this);
  public final OtaStatusListener dataListener = new OtaStatusListener(20, this);

  public BesBtOtaEngine(
      BluetoothDevice device,
      Uri uri,
      SessionConfig config) {
    this.application = AppContext.get();
    this.device = device;
    this.uri = uri;
    this.config = config;
  }

  @Override
  public void setCallback(CallbackAdapter callback) {
    this.callback = callback;
  }

  /**
   * Every status is logged, but nothing is delivered while callback is null, so statuses emitted
   * before setCallback or after release() are lost. The map always has "status" and gains "info"
   * only when info is non-null; for example, emit("CONNECT_FAILED", "invalid device or config")
   * sends both keys.
   */
  public void emit(String status, Object info) {
    Logger2.info("BesBtOtaEngine", "emit status=" + status
        + ((info != null ? " info=" + info : "")));

    if (callback == null) {
      Logger2.debug("BesBtOtaEngine", "emit skipped: callback null");
      return;
    }
    HashMap<String, Object> update = MapBuilder.single(
        "status", status);
    if (info != null) {
      update.put("info", info);
    }
    callback.onStatusUpdate(update);
  }

  @Override
  public void start() {
    // Both flags are reset so a restarted engine can transfer again. START and CONNECTING go out
    // before any check, so any failure status always follows them.
    finished = false;
    started = false;
    emit("START", null);
    emit("CONNECTING", null);

    final BluetoothDevice d = device;
    if (d == null || config == null) {
      emit("CONNECT_FAILED", "invalid device or config");
      return;
    }
    String deviceName = d.getName();
    HmDevice options = new HmDevice();
    // The name falls back to "BES" when the device reports none, and the protocol defaults to SPP
    // when config.header is null. Only for BLE is the MAC address also stored as pid.
    options.deviceName = deviceName != null ? deviceName : "BES";
    options.preferredProtocol = config.header != null ? config.header : DeviceProtocol.PROTOCOL_SPP;
    options.macAddress = d.getAddress();
    if (config.header == DeviceProtocol.PROTOCOL_BLE) {
      options.pid = d.getAddress();
    }

    // A fresh SessionConfig copies the caller's fields and carries the device options, so the
    // caller's own config is never given the options.
    SessionConfig sessionConfig = new SessionConfig();
    sessionConfig.header = config.header;
    sessionConfig.sessionId = config.sessionId;
    sessionConfig.enabled = config.enabled;
    sessionConfig.muted = config.muted;
    sessionConfig.volume = config.volume;
    sessionConfig.repeat = config.repeat;
    sessionConfig.options = options;

    // If construction throws, CONNECT_FAILED is emitted and service is not assigned by this call.
    try {
      // 创建 BesOtaService
      service = new Connection(sessionConfig, serviceListener,
          application);
    } catch (Exception e) {
      Logger2.error("BesBtOtaEngine", "start BesOtaService failed", e);
      emit("CONNECT_FAILED", e.getMessage());
    }
  }

  @Override
  public void stop() {
    if (service != null) {
      // The two try blocks keep a failure while cancelling or stopping from skipping disconnect().
      try {
        service.changeStatus(service.status = OTAStatus.STATUS_CANCELED);
        BluetoothLeScanner scanner = service.leScanner;
        if (scanner != null) {
          scanner.stopScan(service.scanCallback);
          service.leScanner = null;
        }
        service.stopSending();
      } catch (Exception e) {
        Logger2.log("BesBtOtaEngine", "W", "stopDataTransfer", e);
      }
      try {
        service.disconnect();
      } catch (Exception e) {
        Logger2.log("BesBtOtaEngine", "W", "disconnected", e);
      }
      service = null;
    }
    // STOP is emitted only if the run has not already finished, so stopping after COMPLETE or a
    // failure reports nothing.
    if (!finished) {
      emit("STOP", null);
      finished = true;
    }
  }

  @Override
  public void complete() {
    // Same teardown as stop(), but errors are swallowed without logging, and COMPLETE is emitted
    // even when finished is already set.
    if (service != null) {
      try {
        service.changeStatus(service.status = OTAStatus.STATUS_CANCELED);
        BluetoothLeScanner scanner = service.leScanner;
        if (scanner != null) {
          scanner.stopScan(service.scanCallback);
          service.leScanner = null;
        }
        service.stopSending();
      } catch (Exception ignored) {
      }
      try {
        service.disconnect();
      } catch (Exception ignored) {
      }
      service = null;
    }
    emit("COMPLETE", null);
    finished = true;
  }

  @Override
  public void release() {
    // Teardown without any status. Dropping callback afterwards means later emits only log.
    if (service != null) {
      try {
        service.changeStatus(service.status = OTAStatus.STATUS_CANCELED);
        BluetoothLeScanner scanner = service.leScanner;
        if (scanner != null) {
          scanner.stopScan(service.scanCallback);
          service.leScanner = null;
        }
        service.stopSending();
      } catch (Exception ignored) {
      }
      try {
        service.disconnect();
      } catch (Exception ignored) {
      }
      service = null;
    }
    callback = null;
  }

  /**
   * 开始 OTA 数据传输
   */
  public static void beginDataTransfer(BesBtOtaEngine engine) {
    Uri uri = engine.uri;
    // The engine must be connected, not yet started and not finished. Because started is set
    // before any work, a failed transfer is not retried without a new start().
    if (engine.started || engine.service == null || engine.finished) {
      Logger2.info("BesBtOtaEngine",
          "beginDataTransfer skip: started=" + engine.started
              + " serviceNull=" + (engine.service == null)
              + " finished=" + engine.finished);
      return;
    }
    engine.started = true;
    Logger2.info("BesBtOtaEngine", "beginDataTransfer: setOtaConfig + startDataTransfer");
    // START_UPGRADE is sent before the file is checked, so INIT_OTA_DATA_FAILED can follow it.
    engine.emit("START_UPGRADE", null);

    // 解析 OTA 文件路径；file 协议时可回退到 uri.getPath()
    String path = PathResolver.resolve(
        engine.application, uri);
    // Only for file: Uris does an empty resolution fall back to uri.getPath(); with any other
    // scheme an unresolved path ends the run.
    if ((path == null || path.isEmpty()) && uri != null
        && "file".equals(uri.getScheme())) {
      path = uri.getPath();
    }
    if (path == null || path.isEmpty()) {
      Logger2.warn("BesBtOtaEngine",
          "beginDataTransfer: ota file path empty, uri=" + uri);
      engine.emit("INIT_OTA_DATA_FAILED", "ota file path empty");
      engine.finished = true;
      return;
    }
    try {
      // 读取 OTA 文件字节
      FileLoader fileLoader = new FileLoader(1);
      // The loader's data is read as a byte array; null or empty data ends the run with
      // INIT_OTA_DATA_FAILED and finished set.
      fileLoader.load(path);
      byte[] data = (byte[]) fileLoader.data;
      if (data == null || data.length == 0) {
        Logger2.warn("BesBtOtaEngine", "beginDataTransfer: read ota file failed, path=" + path);
        engine.emit("INIT_OTA_DATA_FAILED", "read ota file failed");
        engine.finished = true;
        return;
      }
      Logger2.info("BesBtOtaEngine", "beginDataTransfer: path=" + path + " bytes=" + data.length);

      // 设置待发送的文件数据；数据为空时置为失败状态
      Connection service = engine.service;
      byte[] fileData = (byte[]) fileLoader.data;
      if (fileData != null && fileData.length != 0) {
        // The loaded file becomes pendingFile unless transferState is 4, in which case pendingFile
        // is left unchanged.
        if (service.transferState != 4) {
          service.pendingFile = fileLoader;
        }
      } else {
        service.notifyError(2368);
        service.changeStatus(service.status = OTAStatus.STATUS_FAILED);
      }

      // 开始传输 OTA 数据
      ConnectionEvent event = new ConnectionEvent('\0', 17);
      event.message = "001";
      event.code = 1;
      // Sending starts from this event with dataListener. An exception here, as during loading,
      // ends the run with INIT_OTA_DATA_FAILED.
      engine.service.onOtaDataTransfer(event, engine.dataListener);
    } catch (Exception e) {
      Logger2.error("BesBtOtaEngine", "startDataTransfer failed", e);
      engine.emit("INIT_OTA_DATA_FAILED", e.getMessage());
      engine.finished = true;
    }
  }
}
