/*
 * Runs one step of a Bluetooth request exchange: mode 0 sends a SendRequest, and any other mode
 * parses bytes received for it. Sending packs the header, checks the frame against the device MTU
 * and writes it up to three times. The request is then either queued with a delayed handler
 * message keyed by sn and opCode, or completed at once. Receiving joins the new bytes with
 * leftovers held in the PlatformBridge buffer, cuts out every complete frame and decodes each
 * header. Commands are routed to the manager, and replies go to the matching queued request, whose
 * delayed message is then removed. Both paths share the FetchCallback's pending queue and handler,
 * so the message id formula must be the same in each.
 */
package app.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import bluetooth.BtDeviceManager;

import app.bluetooth2.ErrorFactory;

import info.DeviceInfo2;

import packet.BaseCommand;
import packet.PacketHeader;

import request.SendRequest;

import app.future.RunnableTask;

import util.BtLogger;
import util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class SendTask
        implements Runnable {
    /**
     * Selects the path in run: 0 sends the request, and every other value treats request.data as
     * received bytes.
     */
    public final int mode;

    /**
     * Holds the manager, log tag, pending queue, handler and parser that both paths read through
     * casts, so each must hold the type it is cast to.
     */
    public final FetchCallback context;
    public final SendRequest request;

    public SendTask(
            FetchCallback context,
            SendRequest request,
            int mode) {

        this.mode = mode;
        this.context = context;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                FetchCallback transport = context;

                BtDeviceManager device =
                        (BtDeviceManager) transport.manager;

                String tag = (String) transport.tag;

                SendRequest req = request;

                // A null packed frame skips the write, leaving success false.
                byte[] payload =
                        PacketParser.packFrame(req.header);

                boolean success = false;

                if (payload == null) {
                    BtLogger.info(
                            tag,
                            "sendData",
                            "pack data error.");
                } else {
                    int mtu =
                            device.registry.getMtu(req.device);

                    // Frames longer than the MTU the registry reports for this device are never
                    // written.
                    if (payload.length > mtu) {
                        BtLogger.warn(
                                tag,
                                "sendData",
                                "data over communication mtu [" + mtu + "] limit.");
                    } else {
                        // up to three write attempts, 10 ms apart
                        for (int i = 0; i < 3; i++) {
                            success =
                                    device.writeData(
                                            req.device,
                                            payload);

                            if (success) {
                                break;
                            }

                            // The sleep also runs after the third failed attempt, adding 10 ms
                            // before the error. An interrupt is only printed: the exception clears
                            // the interrupt flag, and the remaining attempts still run.
                            try {
                                Thread.sleep(10L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }

                        BtLogger.info(
                                tag,
                                "sendData",
                                "" + success);
                    }
                }

                // A pack error, an oversize frame and three failed writes all end here with
                // ErrorFactory code 12290.
                if (!success) {
                    transport.onError(
                            req,
                            ErrorFactory.fromCode(12290));
                } else {
                    PacketHeader header = req.header;

                    // A request that needs a reply is queued so the receive path can match it by
                    // opCode and sn. A message carrying a RunnableTask is posted for delivery
                    // after req.timeout milliseconds.
                    if (header.needResponse == 1) {
                        ((RequestQueue) transport.pendingQueue)
                                .add(req);

                        Handler handler =
                                (Handler) transport.handler;

                        PacketHeader tag1 = req.header;

                        RunnableTask runnable =
                                new RunnableTask(
                                        transport,
                                        req);

                        // message id: sn in the upper 16 bits, opcode in the lower
                        int id =
                                tag1.sn << 16 |
                                        tag1.opCode;

                        // For sn 5 and opCode 3 the id is 5 << 16 | 3 = 327683. The receive path
                        // builds the same id to remove this message.
                        handler.sendMessageDelayed(
                                handler.obtainMessage(
                                        id,
                                        runnable),
                                req.timeout);
                    } else {
                        // With no reply to wait for, the request completes now: its own header is
                        // parsed with sn swapped to 256, and the saved sn is copied onto the
                        // resulting command.
                        int json =
                                header.sn;

                        // header.sn stays 256 after this; only the parsed command gets the saved
                        // value back.
                        header.sn = 256;

                        BaseCommand cmd =
                                PacketParser.parseFrame(
                                        header,
                                        device.findCommand(
                                                req.device,
                                                header));

                        // If parseFrame returns null, no sn is restored and onResponse receives
                        // null.
                        if (cmd != null) {
                            cmd.sn = json;
                        }

                        transport.onResponse(
                                req,
                                cmd);
                    }
                }
                return;
        }
        // Reached for every mode other than 0, because case 0 returns.
        FetchCallback client = context;

        String flag = (String) client.tag;

        RequestQueue flagArray = (RequestQueue) client.pendingQueue;

        PlatformBridge hostBridge = (PlatformBridge) client.parser;

        SendRequest net = request;

        BluetoothDevice clientDevice = net.device;

        BtDeviceManager manager = (BtDeviceManager) client.manager;

        DeviceInfo2 entity =
                manager.registry.getDeviceInfo(clientDevice);

        // The device's recorded MTU is used when it is positive, otherwise 530, so exportStat is
        // never 0.
        int exportStat =
                entity != null && entity.mtu > 0
                        ? entity.mtu
                        : 530;

        byte[] buffer = net.data;

        ArrayList<PacketHeader> cmds = null;

        // Every frame must begin with this head pattern. The scan below only tries a match at
        // bytes equal to -2 (0xFE), so the head must start with that byte.
        byte[] networkBody = (byte[]) hostBridge.header;

        String label = (String) hostBridge.tag;

        // With null or empty data, cmds stays null and control falls through to the final "not
        // found cmd" log.
        if (exportStat != 0 && buffer != null && buffer.length != 0) {

            cmds = new ArrayList<>();

            int exportSize =
                    buffer.length;

            ByteArrayOutputStream combined =
                    (ByteArrayOutputStream) hostBridge.buffer;

            byte[] ms =
                    combined.toByteArray();

            int dt = ms.length;

            byte[] h;

            // prepend bytes left over from the previous chunk
            if (dt > 0) {
                // Example: with 3 leftover bytes and 10 new ones, h has 13 bytes, leftovers at 0
                // to 2 and new data at 3 to 12.
                h = new byte[dt + exportSize];

                System.arraycopy(
                        ms,
                        0,
                        h,
                        0,
                        dt);

                System.arraycopy(
                        buffer,
                        0,
                        h,
                        dt,
                        exportSize);

                combined.reset();
            } else {
                h = buffer.clone();
            }

            dt = h.length;
            BtLogger.info(
                    label,
                    "findPacketData",
                    "mtu = " + exportStat);

            int prefixIndex;
            int paramLen;

            // Each pass extracts one frame, and the next pass starts just past its end byte.
            // Example with a two-byte head at 0 and length field 3: prefixIndex is 2, the frame
            // covers bytes 2 to 8, the end byte is at 9, and the next offset is 10.
            for (int offset = 0; offset < dt; offset = prefixIndex + 4 + paramLen + 1) {

                prefixIndex = -1;

                int total = h.length;

                // a frame starts with the head bytes (first one 0xFE) and ends with 0xEF;
                // an incomplete frame is kept for the next chunk
                while (offset < total) {
                    if (h[offset] != -2) {
                        ++offset;
                        continue;
                    }

                    int remaining =
                            total - offset;

                    // Too few bytes remain to compare the head, so the tail from offset goes to
                    // appendBytes and the scan stops.
                    if (remaining < networkBody.length) {
                        hostBridge.appendBytes(
                                offset,
                                remaining,
                                h);
                        break;
                    }

                    byte[] nb =
                            new byte[networkBody.length];

                    System.arraycopy(
                            h,
                            offset,
                            nb,
                            0,
                            nb.length);

                    if (!Arrays.equals(
                            nb,
                            networkBody)) {
                        ++offset;
                        continue;
                    }

                    // More than head plus four bytes is needed before the length field at start +
                    // 2 and start + 3 can be read.
                    if (remaining <= networkBody.length + 4) {
                        hostBridge.appendBytes(
                                offset,
                                remaining,
                                h);
                        break;
                    }

                    int start = networkBody.length + offset;

                    byte[] ak =
                            new byte[2];

                    System.arraycopy(
                            h,
                            start + 2,
                            ak,
                            0,
                            ak.length);

                    int length =
                            ByteUtil.toUnsignedShort(
                                    ak[0],
                                    ak[1]);

                    // A length above exportStat - 8 (over 522 with the default 530) is dropped,
                    // and scanning resumes just after the head rather than after the claimed
                    // frame.
                    if (length > exportStat - 8) {
                        String err =
                                String.format(
                                        Locale.ENGLISH,
                                        "data length[%d] over MAX_RECEIVE_MTU[%d], cast away",
                                        length,
                                        exportStat);

                        BtLogger.warn(
                                label,
                                "findPacketData",
                                err);

                        offset = start;
                        continue;
                    }

                    // The end byte at start + 4 + length exists only if remaining exceeds head + 4
                    // + length. A byte other than -17 (0xEF) there rejects this head, and the scan
                    // resumes from start.
                    if (remaining > networkBody.length + 4 + length) {
                        if (h[start + 4 + length] == -17) {
                            prefixIndex = start;
                            break;
                        }

                        offset = start;
                        continue;
                    }

                    hostBridge.appendBytes(
                            offset,
                            remaining,
                            h);
                    break;
                }

                // prefixIndex stays -1 unless a complete frame was found, and a found one is never
                // below the head length. So this stops the loop on the first pass that finds no
                // frame, including one where a partial frame was saved.
                if (prefixIndex < networkBody.length) {
                    BtLogger.error(
                            label,
                            "findPacketData",
                            "not find head data : ");
                    break;
                }

                paramLen =
                        ByteUtil.readUnsignedShort(
                                prefixIndex + 2,
                                h);

                BtLogger.info(
                        label,
                        "findPacketData",
                        "prefixIndex = " + prefixIndex +
                                ", paramLen = " + paramLen);

                // The slice is the four header bytes (flag byte, opCode, two-byte length) plus the
                // parameters, without head or end byte.
                int frameLength =
                        paramLen + 4;

                byte[] pkt =
                        new byte[frameLength];

                System.arraycopy(
                        h,
                        prefixIndex,
                        pkt,
                        0,
                        pkt.length);

                PacketHeader codes;

                if (pkt.length < 4) {
                    codes = null;
                } else {

                    byte mask = pkt[0];

                    byte[] bits = new byte[8];

                    // bits[i] ends up as bit i of the first byte; the arithmetic shift keeps the
                    // sign, which still leaves bit 7 in bits[7]. Example: 0xC0 gives type 1 and
                    // needResponse 1.
                    for (int i = 0; i < 8; i++) {
                        bits[i] = (byte) (mask & 1);
                        mask = (byte) (mask >> 1);
                    }

                    int op =
                            pkt[1] & 255;

                    int len =
                            ByteUtil.readUnsignedShort(
                                    2,
                                    pkt);

                    codes =
                            new PacketHeader();

                    int bc7 = bits[7] & 255;

                    int bc6 = bits[6] & 255;

                    codes.type = bc7;

                    codes.needResponse = bc6;

                    codes.opCode = op;

                    codes.paramLen = len;

                    // The minimum parameter bytes are status and sn for type 0, only sn for type
                    // 1, plus one subOpCode byte when opCode is 1. Example: type 0 with opCode 1
                    // needs 3.
                    int headerBytes =
                            (bc7 == 0 ? 2 : 1) + (op == 1 ? 1 : 0);

                    // A positive length below that minimum drops the frame. Length 0 keeps a
                    // header with only type, needResponse, opCode and paramLen set.
                    if (len > 0 && len < headerBytes) {
                        codes = null;
                    } else if (len > 0) {

                        int index = 4;

                        // responses carry a status byte before the sn
                        if (bc7 == 0) {
                            codes.status =
                                    pkt[4] & 255;

                            index = 5;
                        }

                        codes.sn =
                                pkt[index] & 255;

                        ++index;

                        if (op == 1) {
                            codes.subOpCode =
                                    pkt[index] & 255;

                            ++index;
                        }

                        // The body is what remains of len after the fields read from index 4 on.
                        // Example: type 0, opCode 1, len 6 puts status at 4, sn at 5 and subOpCode
                        // at 6, leaving a 3-byte body from 7.
                        int contentLength =
                                len - (index - 4);

                        byte[] body =
                                new byte[contentLength];

                        System.arraycopy(
                                pkt,
                                index,
                                body,
                                0,
                                body.length);

                        codes.payload = body;

                        String label1 =
                                "packet type : ";

                        String label2 =
                                ", opCode : ";

                        String label3 =
                                ", sn :";

                        String msg =
                                label1 +
                                        codes.type +
                                        label2 +
                                        codes.opCode +
                                        label3 +
                                        codes.sn;

                        BtLogger.debug(
                                label,
                                "parsePacketData",
                                msg);
                    }
                }

                if (codes != null) {
                    cmds.add(codes);
                }
            }
        }

        if (cmds != null && !cmds.isEmpty()) {
            int size = cmds.size();

            for (int index = 0; index < size; ++index) {

                PacketHeader packet =
                        cmds.get(index);

                byte[] payload =
                        PacketParser.packFrame(
                                packet);

                // Type 1 frames are re-packed and go straight to the manager; every other frame is
                // a reply looked up in the pending queue.
                if (packet.type == 1) {
                    manager.dispatchData(
                            clientDevice,
                            payload);
                } else {

                    int pendingCount = flagArray.size();

                    net = null;

                    // The first queued request with equal opCode and sn is taken, and any later
                    // duplicate stays queued.
                    for (int i = 0; i < pendingCount; ++i) {

                        SendRequest candidate =
                                flagArray.get(i);

                        PacketHeader importStat =
                                candidate.header;

                        if (importStat.opCode == packet.opCode &&
                                importStat.sn == packet.sn) {
                            net = candidate;
                            break;
                        }
                    }

                    // A reply with no matching queued request is only logged.
                    if (net == null) {
                        BtLogger.error(
                                flag,
                                "addRecvData",
                                "not found cache data info. " + packet);
                    } else {
                        BaseCommand cmd =
                                PacketParser.parseFrame(
                                        packet,
                                        manager.findCommand(
                                                clientDevice,
                                                packet));

                        // A failed parse reports error 12293 with the opCode in field d. The
                        // request is then still removed, and onResponse still receives the null
                        // command.
                        if (cmd == null) {
                            androidx.datastore.preferences.protobuf.i_2 failure =
                                    ErrorFactory.fromCode(12293);

                            failure.d = packet.opCode;

                            client.onError(
                                    net,
                                    failure);
                        } else {
                            manager.dispatchData(
                                    clientDevice,
                                    payload);
                        }

                        // The request and its delayed RunnableTask message are removed, using the
                        // same sn << 16 | opCode id built when sending, if the message is still
                        // pending.
                        flagArray.remove(net);

                        Handler h1 =
                                (Handler) client.handler;

                        PacketHeader handler =
                                net.header;

                        h1.removeMessages(
                                handler.sn << 16 |
                                        handler.opCode);

                        client.onResponse(
                                net,
                                cmd);

                        manager.handleResponse(
                                clientDevice,
                                packet);
                    }
                }
            }

            return;
        }

        // net is still the original request here, because it is reassigned only when frames were
        // decoded, so the log shows the received bytes.
        BtLogger.error(
                flag,
                "addRecvData",
                "not found cmd. " + ByteUtil.toHex(net.data));
    }
}
