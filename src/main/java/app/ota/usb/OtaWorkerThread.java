/*
 * Runs one of three background jobs chosen by the constructor: a handshake watchdog for a
 * Connection, a decode loop for a SimpleDecoder, or a USB firmware download through a BES driver.
 * The download path checks the device, the idle state and the image file. It then claims the CDC
 * interface on the driver's GaiaClient, sets line coding, starts fresh read and write threads, and
 * blocks on the driver's lock until the driver reaches a final state. The numeric result is posted
 * to the task's handler as message 2, 4 or 3. The thread ends when its job returns.
 */
package app.ota.usb;

import maps.MapBuilder;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Handler;
import android.util.Log;

import app.ota.OtaFileLog;
import app.ota.bes.BesOtaDriver;
import app.bluetooth2.Strings;
import app.usb.programmer.GaiaClient;
import app.usb.programmer.UsbInputThread;
import app.usb.programmer.UsbOutputThread;

import usbota.TagAnnotation;

import java.io.File;
import java.nio.ByteBuffer;

import decoder.SimpleDecoder;

import util.LogFormatter;

public final class OtaWorkerThread extends Thread {
   /**
    * 0 is the connection watchdog, 1 the decoder loop and 2 the download. target holds the
    * matching object, and run() casts it according to this value.
    */
   public final int type;
   public final Object target;


   /**
    * Only this constructor names the thread; the other two keep the default thread name.
    */
   public OtaWorkerThread(SimpleDecoder decoder) {
      super("ExoPlayer:SimpleDecoder");
      this.type = 1;
      this.target = decoder;
   }

   public OtaWorkerThread(Connection connection) {
      this.type = 0;
      this.target = connection;
   }

   public OtaWorkerThread(TagAnnotation task) {
      this.type = 2;
      this.target = task;
      ByteBuffer.allocate(64);
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         Connection connection = (Connection)this.target;
         super.run();
         try {
            // Gives the handshake 3 seconds; if handshakeDone is still false, the whole Connection
            // restarts. An interruption only prints the trace and skips the check.
            Thread.sleep(3000L);
            if(!connection.handshakeDone) {
               connection.restart();
            }
            break;
         } catch (InterruptedException e) {
            e.printStackTrace();
            return;
         }
      case 1:
         SimpleDecoder decoder = (SimpleDecoder)this.target;

         try {
            // decode() is called until it returns false. An interrupt is rethrown as
            // IllegalStateException, so the thread dies with an uncaught exception instead of
            // returning quietly.
            while(decoder.decode()) {
               ;
            }
            return;
         } catch (InterruptedException e) {
            throw new IllegalStateException(e);
         }
      default:
         // Without a driver, only a log line is written and nothing is posted to the handler, so
         // no result message arrives for this task.
         if(((TagAnnotation)this.target).driver != null) {
            Log.d("BesOtaLib", "run: -------------" + ((TagAnnotation)this.target).path);
            TagAnnotation task = (TagAnnotation)this.target;
            BesOtaDriver driver = task.driver;
            String path = task.path;
            UsbDevice device = driver.mDevice;
            int ret;
            // Preconditions are checked in order, and each failure fixes ret: no device or USB
            // connection gives 3, device class 0 gives 9, and a driver.state other than 28 gives
            // 14 (logged as not idle).
            if(device != null && driver.mConnection != null) {
               if(device.getDeviceClass() == 0) {
                  driver.log("download DOWN_IN_CDC_DEVICE");
                  ret = 9;
               } else if(driver.state == 28) {
                  // The image path must contain "bin" and name an existing file, else ret is 2.
                  // Then a non-null fwVersion gives 11 and a null one gives 10. Only 11 goes on to
                  // the transfer.
                  if(path != null && path.contains("bin")) {
                     String logPath = OtaFileLog.logPath;
                     if(new File(path).exists()) {
                        String fileVersion = driver.fwVersion;
                        // Logs both the file version and the type-C version, but only fwVersion
                        // affects ret.
                        driver.log(Strings.builder("otafileVersion = ", fileVersion, " mTypeCVersion = ").append(driver.typeCVersion).toString());
                        if(fileVersion != null) {
                           ret = 11;
                        } else {
                           ret = 10;
                        }
                     } else {
                        ret = 2;
                     }
                  } else {
                     ret = 2;
                  }

                  // filePath is stored for every result reached here, including 2 and 10.
                  driver.filePath = path;
                  driver.log("download initFileRet " + ret);
                  if(ret == 11) {
                     // A missing CDC client gives 8; a client lacking either its device or its
                     // connection gives 12.
                     GaiaClient client = driver.cdcDriver;
                     if(client != null) {
                        UsbDevice clientDevice = (UsbDevice)client.device;
                        UsbDeviceConnection usbConnection = (UsbDeviceConnection)client.connection;
                        if(usbConnection != null && clientDevice != null) {
                           // Each interface is claimed with force set, which detaches any kernel
                           // driver. usbInterface is overwritten by every successful claim, and
                           // the endpoints by every bulk endpoint found, so the last matching ones
                           // win across interfaces.
                           for(int i = 0; i < clientDevice.getInterfaceCount(); ++i) {
                              UsbInterface usbInterface = clientDevice.getInterface(i);
                              if(usbConnection.claimInterface(usbInterface, true)) {
                                 GaiaClient.log(MapBuilder.builder(i, "the number interface i = ", " class = ").append(usbInterface.getInterfaceClass()).toString());
                                 client.usbInterface = usbInterface;
                                 for(int j = 0; j < usbInterface.getEndpointCount(); ++j) {
                                    UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                                    // Only bulk endpoints are kept. Control, isochronous and
                                    // interrupt endpoints are logged and ignored.
                                    switch(endpoint.getType()) {
                                    case UsbConstants.USB_ENDPOINT_XFER_CONTROL:
                                       GaiaClient.log("found  USB endpoint the Type is  USB_ENDPOINT_XFER_CONTROL");
                                       if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                          GaiaClient.log("found USB_DIR_OUT in USB_ENDPOINT_XFER_CONTROL type");
                                       } else if(endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                          GaiaClient.log("found USB_DIR_IN in USB_ENDPOINT_XFER_CONTROL type");
                                       }
                                       break;
                                    case UsbConstants.USB_ENDPOINT_XFER_ISOC:
                                       GaiaClient.log("found  USB endpoint the Type is  USB_ENDPOINT_XFER_ISOC");
                                       if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                          GaiaClient.log("found USB_DIR_OUT in USB_ENDPOINT_XFER_ISOC type");
                                       } else if(endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                          GaiaClient.log("found USB_DIR_IN in USB_ENDPOINT_XFER_ISOC type");
                                       }
                                       break;
                                    case UsbConstants.USB_ENDPOINT_XFER_BULK:
                                       GaiaClient.log("found USB endpoint the Type is  USB_ENDPOINT_XFER_BULK\t and the getMaxPacketSize = " + endpoint.getMaxPacketSize());
                                       if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                          GaiaClient.log("found USB_DIR_OUT in USB_ENDPOINT_XFER_INT type");
                                          client.outEndpoint = endpoint;
                                       } else if(endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                          GaiaClient.log("found USB_DIR_IN in USB_ENDPOINT_XFER_INT type");
                                          client.inEndpoint = endpoint;
                                          if(endpoint.getMaxPacketSize() > 0) {
                                             endpoint.getMaxPacketSize();
                                          }
                                       }
                                       break;
                                    case UsbConstants.USB_ENDPOINT_XFER_INT:
                                       GaiaClient.log("found  USB endpoint the Type is  USB_ENDPOINT_XFER_INT");
                                       if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                          GaiaClient.log("found USB_DIR_OUT in USB_ENDPOINT_XFER_INT type");
                                       } else if(endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                                          GaiaClient.log("found USB_DIR_IN in USB_ENDPOINT_XFER_INT type");
                                       }
                                       break;
                                    default:
                                       break;
                                    }
                                 }
                              } else {
                                 GaiaClient.log(MapBuilder.builder(i, "the number interface i = ", " class = ").append(usbInterface.getInterfaceClass()).toString());
                              }
                           }

                           // Needs a claimed interface and both bulk endpoints, otherwise ret is
                           // 12.
                           if(client.usbInterface != null && (client.inEndpoint != null & client.outEndpoint != null)) {
                              // Three class requests go to interface 0 in a fixed order: the
                              // logged init with value 0, then the 7-byte line coding, then a
                              // request with value 3. Only the last one's result decides whether
                              // the transfer starts; a negative result gives 12.
                              GaiaClient.log("initCdcAcm controlTransfer ret " + ((UsbDeviceConnection)client.connection).controlTransfer(33, 34, 0, 0, null, 0, 1000));
                              // CDC line coding: 921600 baud (little-endian), 1 stop bit, no parity, 8 data bits
                              byte[] baudRate = new byte[]{(byte)0, (byte)16, (byte)14, (byte)0};
                              GaiaClient.log("setCdcBaudrate ret = " + ((UsbDeviceConnection)client.connection).controlTransfer(33, 32, 0, 0, new byte[]{baudRate[0], baudRate[1], baudRate[2], baudRate[3], 0, 0, 8}, 7, 0));
                              int controlTransfer = ((UsbDeviceConnection)client.connection).controlTransfer(33, 34, 3, 0, null, 0, 100);
                              GaiaClient.log("controlTransfer ret = " + controlTransfer);
                              if(controlTransfer >= 0) {
                                 GaiaClient.log("startThread() ");
                                 // Any previous read and write threads are flagged to stop,
                                 // interrupted and dropped before new ones start, so the client
                                 // holds only the new pair. The writer is started before the
                                 // reader.
                                 UsbInputThread readThread = (UsbInputThread)client.readThread;
                                 if(readThread != null) {
                                    readThread.stopRequested = true;
                                    readThread.interrupt();
                                    client.readThread = null;
                                 }

                                 UsbOutputThread writeThread = (UsbOutputThread)client.writeThread;
                                 if(writeThread != null) {
                                    writeThread.stopRequested = true;
                                    writeThread.interrupt();
                                    client.writeThread = null;
                                 }

                                 Thread outputThread = new UsbOutputThread(client);
                                 client.writeThread = outputThread;
                                 outputThread.start();
                                 Thread inputThread = new UsbInputThread(client);
                                 client.readThread = inputThread;
                                 inputThread.start();
                                 // State 0 must be set before waiting, because 28 is also a final
                                 // state in the wait below; leaving the idle value would end the
                                 // wait at once.
                                 driver.state = 0;
                                 driver.notifyState(0);

                                 // Block until the driver reaches one of its final states
                                 try {
                                    driver.log("ready synchronized (mLock)");
                                    Object lock = driver.lock;
                                    synchronized(lock) {
                                       driver.log("ready mLock.wait();");
                                       // State is re-read under the lock on every wake-up, so
                                       // notifies for other states and spurious wake-ups just loop
                                       // again. Any exception, including an interruption, leaves
                                       // the loop with whatever state is current.
                                       while(true) {
                                          int state = driver.state;
                                          if(state == 24 || state == 25 || state == 27 || state == 28) {
                                             break;
                                          }

                                          driver.log("mLock.wait();");
                                          driver.lock.wait();
                                       }
                                    }
                                 } catch (Exception exception) {
                                    driver.log("failed mLock.wait();");
                                    driver.log(exception.getMessage());
                                 }

                                 // Results map as 24 -> 0, 25 -> 1, and 27 or 28 -> driver.result;
                                 // release() runs in every branch. If an exception broke the wait,
                                 // a non-final state also falls through to driver.result.
                                 int finalState = driver.state;
                                 if(finalState == 24) {
                                    driver.release();
                                    ret = 0;
                                 } else if(finalState == 25) {
                                    driver.release();
                                    ret = 1;
                                 } else {
                                    driver.release();
                                    ret = driver.result;
                                 }
                              } else {
                                 ret = 12;
                              }
                           } else {
                              ret = 12;
                           }
                        } else {
                           ret = 12;
                        }
                     } else {
                        ret = 8;
                     }
                  }
               } else {
                  driver.log("download !isIdle()");
                  ret = 14;
               }
            } else {
               driver.log("download DOWNLOAD_NO_DEVICE_CONNECTED");
               ret = 3;
            }

            LogFormatter.logValue(ret, "XOtaThread download ret = ", "BesOtaLib");
            // The result goes to the task's handler: ret 0 as message 2, ret 1 as message 4, and
            // anything else as message 3 with ret boxed as an Integer in obj.
            if(ret == 0) {
               Log.d("BesOtaLib", "ret == otaImpl.DOWNLAOD_DONE_IN_AUTO_MODE");
               ((TagAnnotation)this.target).handler.obtainMessage(2).sendToTarget();
               return;
            }

            if(ret == 1) {
               Log.d("BesOtaLib", "ret == otaImpl.DOWNLAOD_DONE_IN_HAND_MODE");
               ((TagAnnotation)this.target).handler.obtainMessage(4).sendToTarget();
               return;
            }

            LogFormatter.logValue(ret, "ret == otaImpl.DOWNLAOD_FIALED ret =", "BesOtaLib");
            ((TagAnnotation)this.target).handler.obtainMessage(3, Integer.valueOf(ret)).sendToTarget();
            return;
         } else {
            Log.d("BesOtaLib", "XOtaThreadod  otaImpl is null");
            return;
         }
      }

   }
}
