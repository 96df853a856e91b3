/*
 * Runs one OTA stage per instance on a background executor, and chains the stages by scheduling
 * the next one. Step 0 handshakes and then schedules step 2. Step 2 parses the firmware file's
 * segment table into the session's segment list. Step 3 writes those segments to the device in
 * 256-byte chunks and then schedules step 4, which sends the finish command. Step 1 only sends its
 * command and logs the reply. All steps share the UsbOtaClient session: its connection and
 * endpoints, its segment list and size counters, and its detached, flashing and finished flags. A
 * failed handshake, parse, write or finish schedules no further step.
 */
package ota.worker;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.hardware.usb.UsbRequest;


import executor.BackgroundExecutor;
import app.log.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Представляет шаги OTA в виде задач:
 * <ul><li>Рукопожатие</li></ul>
 * <ul><li>Переключение последовательного порта</li></ul>
 * <ul><li>Подготовка данных файла для прошивки</li></ul>
 * <ul><li>Запись данных во флеш-память</li></ul>
 * <ul><li>Завершение и сброс</li></ul>
 */
public final class OtaStepTask implements Runnable {
  /**
   * Selects the stage in run(). Values 0, 1, 2 and 3 have their own cases, and any other value
   * runs the finish step.
   */
  public final int step;
  public final UsbOtaClient session;

  public OtaStepTask(final UsbOtaClient session, final int step) {
    this.step = step;
    this.session = session;
  }

  @Override
  public void run() {
    switch (step) {
      case 0: {
        final UsbOtaClient session = this.session;
        final byte[] handshakeCmd = UsbOtaClient.buildCommand(0x0110, 0x01, 0, new byte[]{});
        final UsbRequest usbRequest = new UsbRequest();
        // A failed initialize is only logged; send and receive still run with this request.
        if (!usbRequest.initialize(session.usbConnection, session.readEndPoint)) {
          Logger2.error("SprintOtaLib", "init UsbRequest failure !");
        }
        UsbOtaClient.send(handshakeCmd, session.usbConnection, session.writeEndPoint);
        byte[] handshakeResponse = UsbOtaClient.receive(session.usbConnection, session.readEndPoint, usbRequest);
        Logger2.debug("SprintOtaLib", "startHandShare : " + HexUtils.toHex(handshakeResponse));
        // Only a reply matching 0x10 continues, and it goes straight to file parsing (step 2), not
        // to step 1.
        if (UsbOtaClient.isExpectedResponse(0x10, handshakeResponse)) {
          BackgroundExecutor.execute(new OtaStepTask(session, 2));
        } else {
          // If the device is already detached, a failed handshake ends quietly without calling
          // fail().
          if (!session.detached) {
            Logger2.error("SprintOtaLib", "startHandShare: invalid or empty response");
            session.fail();
          }
        }
        return;
      }

      // Diagnostic stage: logs whether the connection and both endpoints exist, sends a fixed
      // three-byte command, and logs the reply without checking it or scheduling another step.
      case 1: {
        final UsbOtaClient session = this.session;
        final byte[] cmd = new byte[]{75, 1, (byte)0xFF};
        StringBuilder diagLog = new StringBuilder("[DIAG] changeSerialPort enter usbConnection="
                + (session.usbConnection == null ? "null" : "open"));
        diagLog.append(" writeEndPoint=");
        if (session.writeEndPoint == null) {
          diagLog.append("null");
        } else {
          diagLog.append("{addr=0x").append(Integer.toHexString(session.writeEndPoint.getAddress()));
          diagLog.append(",attr=").append(session.writeEndPoint.getAttributes());
          diagLog.append(",maxPacket=").append(session.writeEndPoint.getMaxPacketSize());
          diagLog.append(",dir=").append(session.writeEndPoint.getDirection());
          diagLog.append("}");
        }
        diagLog.append(" readEndPoint=");
        if (session.readEndPoint == null) {
          diagLog.append("null");
        } else {
          diagLog.append("{addr=0x").append(Integer.toHexString(session.readEndPoint.getAddress()));
          diagLog.append(",attr=").append(session.readEndPoint.getAttributes());
          diagLog.append(",maxPacket=").append(session.readEndPoint.getMaxPacketSize());
          diagLog.append(",dir=").append(session.readEndPoint.getDirection());
          diagLog.append("}");
        }
        Logger2.info("SprintOtaLib", diagLog.toString());
        final UsbRequest usbRequest = new UsbRequest();
        if (!usbRequest.initialize(session.usbConnection, session.readEndPoint)) {
          Logger2.error("SprintOtaLib", "init UsbRequest failure !");
        }
        UsbOtaClient.send(cmd, session.usbConnection, session.writeEndPoint);
        final byte[] chunk = UsbOtaClient.receive(session.usbConnection, session.readEndPoint, usbRequest);
        Logger2.debug("SprintOtaLib", "changeSerialPort : " + HexUtils.toHex(chunk));
        return;
      }
      // Parses the segment table. A little-endian count sits at offset 28, followed by 16-byte
      // entries with the address at 0x24 + 16*i and the size at 0x28 + 16*i. For i = 1, the
      // address is read at 0x34 and the size at 0x38.
      case 2: {
        final UsbOtaClient device = session;
        final ArrayList<FirmwareSegment> segments = device.binFiles;
        try {
          final File firmwareFile = new File(device.filePath);
          final RandomAccessFile raf = new RandomAccessFile(firmwareFile, "r");
          final long fileLength = raf.length();
          raf.seek(28L);
          final byte[] buffer = new byte[4];
          raf.read(buffer);
          final ByteBuffer wrapped = ByteBuffer.wrap(buffer, 0, 4);
          wrapped.order(ByteOrder.LITTLE_ENDIAN);
          device.numberOfBinFiles = wrapped.getInt();
          Logger2.debug("SprintOtaLib", "prepareWriteData numberOfBinFiles = " + device.numberOfBinFiles);
          // Clearing the list and the total means a rerun rebuilds them instead of appending to
          // earlier results.
          segments.clear();
          device.totalSize = 0;
          for (int i = 0; i < device.numberOfBinFiles; i++) {
            final long otherOffset = i * 16L;
            // Entry i ends at 0x2C + 16*i, so two entries need a file of at least 0x3C bytes. A
            // count beyond what the file holds throws before any read past the end.
            if (0x2CL + otherOffset > fileLength) {
              raf.close();
              throw new IOException("segment table exceeds file length: " + device.numberOfBinFiles);
            }
            raf.seek(0x24L + otherOffset);
            raf.read(buffer);
            final ByteBuffer addrWrap = ByteBuffer.wrap(buffer, 0, 4);
            addrWrap.order(ByteOrder.LITTLE_ENDIAN);
            final int address = addrWrap.getInt();
            raf.seek(0x28L + otherOffset);
            raf.read(buffer);
            final ByteBuffer sizeWrap = ByteBuffer.wrap(buffer, 0, 4);
            sizeWrap.order(ByteOrder.LITTLE_ENDIAN);
            final int size = sizeWrap.getInt();
            Logger2.debug("SprintOtaLib", " address = " + address + ", size = " + size + ", value = " + Arrays.toString(buffer));
            // Only the low 24 bits of the address serve as the file offset, so 0x08001000 reads
            // from offset 0x1000. A negative size or a segment ending past the file end is
            // rejected.
            if (size < 0 || (address & 0x00FFFFFF) + (long) size > fileLength) {
              raf.close();
              throw new IOException("segment out of file bounds: address = " + address + ", size = " + size);
            }
            final byte[] segmentData = new byte[(address & 0x00FFFFFF) + size];
            raf.seek(address & 0x00FFFFFF);
            raf.read(segmentData);
            FirmwareSegment segment = new FirmwareSegment();
            segment.address = address;
            segment.size = size;
            segment.data = segmentData;
            segments.add(segment);
            // totalSize sums all segment sizes and is the denominator of the progress percentage
            // in step 3.
            device.totalSize += size;
          }
          raf.close();
        } catch (IOException e) {
          // Any read or bounds error fails the session and returns, so step 3 is never scheduled
          // with a partial list.
          e.printStackTrace();
          device.fail();
          return;
        }
        BackgroundExecutor.execute(new OtaStepTask(device, 3));
        return;
      }

      case 3: {
        final UsbOtaClient device = session;
        // The flag stays set for the whole transfer and is cleared in finally on every exit path.
        device.flashing = true;
        // release() вызывается в finally на любом пути выхода.
        try {
          final ArrayList<FirmwareSegment> segments = device.binFiles;
          boolean firmwareCorrect = true;
          for (FirmwareSegment segment : segments) {
            // Detachment is checked before each segment and again before each chunk, so an unplug
            // stops writing at the next check.
            if (device.detached) {
              // Устройство отключено: дальше не пишем.
              firmwareCorrect = false;
              break;
            }
            // Segments of size zero are skipped without calling setEndAddress.
            if (segment.size > 0) {
              // Each segment is announced with its raw address and size before its data. A false
              // return abandons all remaining segments.
              final boolean setEndAddressSucc = device.setEndAddress(segment.address, segment.size);
              if (setEndAddressSucc) {
                int offset = 0;
                // Chunks are 256 bytes, and the last chunk carries the remainder, so a 600-byte
                // segment goes out as 256, 256 and 88 bytes. A false writeChunk result ends the
                // loop after that chunk.
                while (offset < segment.size && firmwareCorrect && !device.detached) {
                  final int fileRemainSize = segment.size - offset;
                  if (fileRemainSize >= 256) {
                    final byte[] buf = Arrays.copyOfRange(segment.data, offset, offset + 256);
                    offset += 256;
                    // writtenSize is counted before the write result is known, so reported
                    // progress includes the chunk being sent.
                    device.writtenSize += 256;
                    firmwareCorrect = device.writeChunk(buf);
                  } else {
                    final byte[] buf = Arrays.copyOfRange(segment.data, offset, segment.size);
                    device.writtenSize += segment.size - offset;
                    offset = segment.size;
                    firmwareCorrect = device.writeChunk(buf);
                  }
                  Logger2.debug("SprintOtaLib", "writeBinDataToFlash: progress" + device.writtenSize * 100.0f / device.totalSize);
                  // Progress is writtenSize * 100 / totalSize, so 512 of 600 bytes reports about
                  // 85.3.
                  UsbOtaClient.notifyState("installing", device.writtenSize * 100.0f / device.totalSize);
                }
              } else {
                firmwareCorrect = false;
                break;
              }
            }
          }
          // Detachment is tested first, so an unplug is logged as such even if earlier chunks
          // succeeded. Otherwise only a fully written image moves on to the finish step.
          if (device.detached) {
            Logger2.debug("SprintOtaLib", "OTA aborted (USB detached during flash transfer)");
            device.fail();
          } else if (firmwareCorrect) {
            BackgroundExecutor.execute(new OtaStepTask(device, 4));
          } else {
            Logger2.debug("SprintOtaLib", "OTA 升级失败");
            device.fail();
          }
        } catch (Throwable t) {
          Logger2.errorWithCause("SprintOtaLib", "writeBinDataToFlash unexpected error", t);
          device.fail();
        } finally {
          device.flashing = false;
          device.release();
        }
        return;
      }

      // Finish step, reached for step 4 and any other step value: it sends the finish command and
      // reports success at most once.
      default: {
        final UsbOtaClient device = session;
        // A device that detaches after flashing fails here, and nothing is sent.
        if (device.detached) {
          device.fail();
          return;
        }
        final byte[] finishCmd = UsbOtaClient.buildCommand(0x0124, 0, 0, new byte[]{});
        final UsbRequest usbRequest = new UsbRequest();
        if (!usbRequest.initialize(device.usbConnection, device.readEndPoint)) {
          Logger2.error("SprintOtaLib", "init UsbRequest failure !");
        }
        UsbOtaClient.send(finishCmd, device.usbConnection, device.writeEndPoint);
        final byte[] ackResponse = UsbOtaClient.receive(device.usbConnection, device.readEndPoint, usbRequest);
        Logger2.debug("SprintOtaLib", "finishAndReset : " + HexUtils.toHex(ackResponse));
        // Success requires a reply matching 0x0024; any other reply fails the session.
        if (UsbOtaClient.isExpectedResponse(0x0024, ackResponse)) {
          Logger2.error("SprintOtaLib", "OTA 升级成功了");
          // The finished flag prevents a second success notification if this step runs again for
          // the same session.
          if (!device.finished) {
            device.finished = true;
            device.flashing = false;
            UsbOtaClient.notifyState("success", null);
          }
        } else {
          device.fail();
        }
        return;
      }
    }
  }
}
