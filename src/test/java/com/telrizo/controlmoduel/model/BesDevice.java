/*
 * Serves as the far end of a Robolectric shadow RFCOMM socket. answer() drains the bytes the app
 * has written so far and feeds a reply frame for each one back into the socket's input. It keeps
 * type-4 payload data in received, so a test can compare that data with what was meant to be sent.
 */
package com.telrizo.controlmoduel.model;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

import org.robolectric.shadows.ShadowBluetoothSocket;

/** A BES device over RFCOMM (version 2.1): answers each codec frame (type, length, payload) from what it was sent. */
public final class BesDevice {
    /**
     * The type-4 payload bytes after each 4-byte prefix are appended here in arrival order; type-5
     * replies are based on the CRC32 of everything in it.
     */
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    final ShadowBluetoothSocket socket;

    public BesDevice(String address) throws IOException {
        socket = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
    }

    /** Answers the frames sent so far; the data packets' chunks go to received. */
    public void answer() throws IOException {
        // Only bytes already written are handled, so calling this again after the app sends more
        // picks up the new frames.
        DataInputStream in = new DataInputStream(socket.getOutputStreamSink());
        while (in.available() > 0) {
            int type = in.read();
            // The length comes low byte first: a header 04 08 00 means a type-4 frame with 8
            // payload bytes.
            byte[] p = new byte[in.read() | in.read() << 8];
            in.readFully(p);
            if (type == 4) received.write(p, 4, p.length - 4);
            CRC32 crc = new CRC32();
            crc.update(received.toByteArray());
            // Type 1 gets "2.1", type 2 gets 00 01, and type 4 gets its own first 4 payload bytes
            // echoed. Type 5 gets the CRC32 of received so far as 4 little-endian bytes, and any
            // other type gets an empty payload.
            byte[] answer = type == 1 ? "2.1".getBytes() : type == 2 ? new byte[]{0, 1} : type == 4 ? Arrays.copyOf(p, 4)
                    : type == 5 ? ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).array() : new byte[0];
            // The reply type is the request type with bit 0x80 set (4 becomes 0x84), followed by a
            // little-endian 2-byte length and the payload.
            socket.getInputStreamFeeder().write(ByteBuffer.allocate(3 + answer.length).order(ByteOrder.LITTLE_ENDIAN)
                    .put((byte) (type | 0x80)).putShort((short) answer.length).put(answer).array());
            socket.getInputStreamFeeder().flush();
        }
    }
}
