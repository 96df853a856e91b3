package ota.worker;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import app.dispatch.DispatchReceiver;

import app.bridge.UsbOtaController;
import app.dispatch.MultiTaskRunnable;
import app.log.Logger2;
import app.usbota.UsbOtaCallback;
import executor.BackgroundExecutor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BiConsumer;

/**
 * USB OTA session with a Sprint device over one bulk interface. A command frame is little-endian:
 * command (2 bytes), two 4-byte arguments, payload length (2 bytes), payload. The device answers
 * with the command's low byte as a 2-byte code, then its data.
 */
public final class UsbOtaClient implements UsbOtaCallback {
  private static final String TAG = "SprintOtaLib";
  private static final int CMD_HANDSHAKE = 0x0110;
  private static final int CMD_SET_END_ADDRESS = 0x0120;
  private static final int CMD_WRITE = 0x0121;
  private static final int CMD_READ = 0x0122;

  /** Receives "installing"/"success"/"failed" with the progress percent (or null). */
  public static volatile BiConsumer<String, Float> stateListener;

  public final Activity activity;
  public final UsbManager usbManager;
  public final Object lock = new Object();
  public final ArrayList<FirmwareSegment> binFiles = new ArrayList<>();
  public UsbDevice usbDevice;
  public UsbDeviceConnection usbConnection;
  public UsbDeviceConnection connection;
  public UsbInterface usbInterface;
  public UsbEndpoint readEndPoint;
  public UsbEndpoint writeEndPoint;
  public String filePath;
  public int numberOfBinFiles;
  public long writtenSize;
  public long totalSize;
  public volatile boolean detached;
  public volatile boolean flashing;
  public volatile boolean finished;

  public UsbOtaClient(Activity activity) {
    this.activity = activity;
    Context context = activity != null ? activity : app.util.AppContext.get();
    this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
  }

  public static byte[] buildCommand(int command, int arg1, int arg2, byte[] payload) {
    ByteBuffer buffer = ByteBuffer.allocate(12 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
    buffer.putShort((short) command).putInt(arg1).putInt(arg2).putShort((short) payload.length).put(payload);
    return buffer.array();
  }

  public static boolean isExpectedResponse(int code, byte[] response) {
    return response != null && response.length >= 2 && ((response[0] & 0xFF) | (response[1] & 0xFF) << 8) == code;
  }

  public static int send(byte[] data, UsbDeviceConnection connection, UsbEndpoint endpoint) {
    if (connection == null || endpoint == null) return -1;
    return connection.bulkTransfer(endpoint, data, data.length, 3000);
  }

  /** Queues one read on request and waits for it; an empty array when nothing came back. */
  public static byte[] receive(UsbDeviceConnection connection, UsbEndpoint endpoint, UsbRequest request) {
    if (connection == null || endpoint == null) return new byte[0];
    ByteBuffer buffer = ByteBuffer.allocate(Math.max(endpoint.getMaxPacketSize(), 64));
    if (!request.queue(buffer)) return new byte[0];
    try {
      if (connection.requestWait(3000) != request) return new byte[0];
    } catch (Exception e) {
      Logger2.error(TAG, "receive error", e);
      return new byte[0];
    }
    return Arrays.copyOf(buffer.array(), buffer.position());
  }

  public static void notifyState(String state, Float progress) {
    Logger2.info(TAG, "state " + state + " " + progress);
    BiConsumer<String, Float> listener = stateListener;
    if (listener != null) listener.accept(state, progress);
  }

  public static void dumpDiagnostics(Context context, String label) {
    logPermissionState(context, label);
  }

  public static void logPermissionState(Context context, String label) {
    UsbManager manager = context == null ? null : (UsbManager) context.getSystemService(Context.USB_SERVICE);
    if (manager == null) return;
    for (UsbDevice device : manager.getDeviceList().values()) {
      Logger2.info(TAG, label + " device=" + device.getDeviceName() + " hasPermission=" + manager.hasPermission(device));
    }
  }

  /** Takes the first attached device that has a bulk in/out interface. */
  public boolean findDevice() {
    for (UsbDevice device : usbManager.getDeviceList().values()) {
      if (bulkInterface(device) != null) {
        usbDevice = device;
        return true;
      }
    }
    return false;
  }

  private static UsbInterface bulkInterface(UsbDevice device) {
    for (int i = 0; i < device.getInterfaceCount(); i++) {
      UsbInterface intf = device.getInterface(i);
      boolean in = false, out = false;
      for (int e = 0; e < intf.getEndpointCount(); e++) {
        UsbEndpoint ep = intf.getEndpoint(e);
        if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
        if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = true; else out = true;
      }
      if (in && out) return intf;
    }
    return null;
  }

  /** Clears what a previous run left. */
  public void prepare() {
    detached = false;
    finished = false;
    flashing = false;
    writtenSize = 0;
  }

  public void openDevice(UsbDevice device) {
    usbDevice = device;
    usbInterface = bulkInterface(device);
    if (usbInterface == null) return;
    UsbDeviceConnection conn = usbManager.openDevice(device);
    if (conn == null) return;
    if (!conn.claimInterface(usbInterface, true)) {
      conn.close();
      return;
    }
    for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
      UsbEndpoint ep = usbInterface.getEndpoint(e);
      if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
      if (ep.getDirection() == UsbConstants.USB_DIR_IN) readEndPoint = ep; else writeEndPoint = ep;
    }
    connection = conn;
    usbConnection = conn;
  }

  /** Opens the device for an upgrade. */
  public void initUsbEndPoint(UsbDevice device) {
    prepare();
    openDevice(device);
    if (connection == null) throw new IllegalStateException("OPEN_DEVICE_FAILED");
  }

  private byte[] exchange(byte[] command) {
    UsbRequest request = new UsbRequest();
    if (!request.initialize(usbConnection, readEndPoint)) {
      Logger2.error(TAG, "init UsbRequest failure !");
    }
    try {
      send(command, usbConnection, writeEndPoint);
      return receive(usbConnection, readEndPoint, request);
    } finally {
      request.close();
    }
  }

  public boolean handshake() {
    return isExpectedResponse(CMD_HANDSHAKE & 0xFF, exchange(buildCommand(CMD_HANDSHAKE, 1, 0, new byte[0])));
  }

  public boolean setEndAddress(int address, int size) {
    return isExpectedResponse(CMD_SET_END_ADDRESS & 0xFF, exchange(buildCommand(CMD_SET_END_ADDRESS, address, size, new byte[0])));
  }

  public boolean writeChunk(byte[] data) {
    return isExpectedResponse(CMD_WRITE & 0xFF, exchange(buildCommand(CMD_WRITE, 0, data.length, data)));
  }

  /** Reads length bytes at address; the text ends at the first zero byte. */
  public String readString(int address, int length) {
    byte[] response = exchange(buildCommand(CMD_READ, address, length, new byte[0]));
    if (!isExpectedResponse(CMD_READ & 0xFF, response)) return null;
    int end = 2;
    while (end < response.length && end < 2 + length && response[end] != 0) end++;
    return new String(response, 2, end - 2, StandardCharsets.UTF_8).trim();
  }

  /**
   * The host's startOta (filePath set): the attach worker asks permission, opens the device and
   * starts the handshake; states go to the Dart side as OTA status events.
   */
  @Override
  public void start() {
    stateListener = UsbOtaController::reportStatus;
    if (!findDevice()) {
      fail();
      return;
    }
    Context context = activity != null ? activity : app.util.AppContext.get();
    BackgroundExecutor.execute(new MultiTaskRunnable(new DispatchReceiver(12, this), usbDevice, context, 18));
  }

  @Override
  public void cancel() {
    finished = true;
    flashing = false;
    release();
  }

  /** A Sprint flash cannot resume: a resume fails it. */
  @Override
  public void resume() {
    fail();
  }

  /** Reports the failure once and lets go of the device. */
  public void fail() {
    if (finished) return;
    finished = true;
    flashing = false;
    notifyState("failed", null);
    release();
  }

  public void closeConnection() {
    UsbDeviceConnection conn = connection;
    connection = null;
    usbConnection = null;
    if (conn != null) {
      if (usbInterface != null) conn.releaseInterface(usbInterface);
      conn.close();
    }
  }

  /**
   * Wakes whoever waits on lock. The connection is closed unless an upgrade still needs it: the
   * flash step releases before the finish step runs, so with segments loaded it stays open until
   * the session has finished.
   */
  @Override
  public void release() {
    synchronized (lock) {
      lock.notifyAll();
    }
    if (!flashing && (finished || binFiles.isEmpty())) closeConnection();
  }
}
