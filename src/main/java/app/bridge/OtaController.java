/*
 * Runs the host side of a USB firmware update. handleNotification decodes each incoming frame by
 * its first byte (0x90 responses, 0x91 reports, 0x92 device reports), and the handlers update
 * shared flags and the FirmwareReader positions. Outgoing commands are little-endian frames with a
 * one-byte rolling sequence number. sendChunk appends firmware bytes to a header and passes the
 * frame to sendPackets, which splits it by report size, enqueues it, then streams the next data
 * frame or arms a timeout. One scheduler thread runs OtaCommandTask for the 10-second timeout and
 * a 200 ms follow-up, and reset shuts it down.
 */
package app.bridge;

import app.log.Logger2;

import app.adapter.ProxyAdapter;

import app.bridge3.ActionDispatcher;

import app.bluetooth2.PacketCodec;


import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * USB OTA 升级控制器
 * <p>
 * 解析设备回包（0x90 / 0x91 / 0x92），驱动固件分块发送，并管理超时定时器。
 */
public final class OtaController {

    // ══════════════════════════════════════════════════════════════════
    //  依赖
    // ══════════════════════════════════════════════════════════════════

    public final OtaFrame sequence = new OtaFrame();
    /**
     * Runs every timeout and delayed command task on one thread, so they never run concurrently
     * with each other.
     */
    public final ScheduledExecutorService scheduler;
    public final MultiTypeAdapter listener;
    public final ActionDispatcher bridge;
    /**
     * Holds at most one pending timeout, because scheduleTimeout cancels the previous one before
     * storing a new one.
     */
    public ScheduledFuture<?> timeoutTask;
    /**
     * May be null; the handlers that touch it check it first, except the 0x02 report in
     * handleReport, which needs it set beforehand.
     */
    public FirmwareReader transfer;

    // ══════════════════════════════════════════════════════════════════
    //  OTA 状态
    // ══════════════════════════════════════════════════════════════════

    public boolean resumable;   // 设备参数上报中的连续发送标志
    public boolean upgrading;        // OTA 是否正在进行
    public boolean aborted;      // OTA 传输是否已终止
    public boolean finishing;       // 为 true 时不再调度延迟任务
    public boolean sending;      // 重发互斥标志

    public int blockSize = 4096;         // 块大小（从回包获取）
    public int packetLimit = 240;        // OTA 分包最大长度（从回包获取）
    public boolean idle = true;              // 空闲状态标记

    // ══════════════════════════════════════════════════════════════════
    //  构造
    // ══════════════════════════════════════════════════════════════════

    /**
     * @param listener 往上的消息监听器
     * @param bridge       往下的命令发送器
     */
    public OtaController(final MultiTypeAdapter listener, final ActionDispatcher bridge) {

        final ThreadFactory factory = new NamedThreadFactory(0);
        this.scheduler = Executors.newSingleThreadScheduledExecutor(factory);
        this.listener = listener;
        this.bridge = bridge;
    }

    // ══════════════════════════════════════════════════════════════════
    //  通知处理
    // ══════════════════════════════════════════════════════════════════

    /**
     * 处理 USB OTA 通知（协议状态机核心入口）
     *
     * @param msg USB OTA 协议消息 bytes
     */
    public void handleNotification(byte[] msg) {
        // Three bytes is the minimum because 0x90 and 0x91 frames read a protocol byte, a skipped
        // byte and a sub-command byte; unknown protocol bytes fall through the switch and are
        // ignored.
        if (msg.length < 3) return;

        // 解析协议头（LITTLE_ENDIAN）
        final ByteBuffer buf = ByteBuffer.wrap(msg).order(ByteOrder.LITTLE_ENDIAN);
        final byte protoByte = buf.get();
        buf.get(); // 第二个字节不使用

        // ━━━ 协议状态机 ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        switch (protoByte) {
            case (byte) 0x90: handleOtaResponse(buf.get()); break;
            case (byte) 0x91: handleOtaReport(buf.get(), buf);  break;
            case (byte) 0x92: handleDeviceReport(buf);
                break;
        }
    }

    /**
     * Sub-commands: 0x80 reports failure, 0xFF success, 0xFE starts the upgrade, 0xFD aborts, 0x00
     * acknowledges a block, 0x40 asks for the current block again, and anything else is logged as
     * an error and resets.
     */
    private void handleOtaResponse(byte subCmd) {
        switch (subCmd) {
            case (byte) 0x80:
                cancelTimeout();
                upgrading = false;
                ((UsbOtaController) listener.target).fail();
                break;
            case (byte) 0x81: {
                cancelTimeout();
                final OtaEvent err = OtaEvent.START;
                err.flag = subCmd;
                listener.logOtaError(err);
                reset();
                reset();
                break;
            }
            case 0x40: {
                // 重发当前块：回到块起始位置并恢复块起始序号
                if (aborted) break;
                // Resending needs a transfer; blockCount holds the offset where the current block
                // started.
                final FirmwareReader ts = transfer;
                if (ts == null) break;
                final int fileLength = ts.fileLength;
                // Nothing is resent when the block starts at the end of the file.
                if (ts.blockCount == fileLength) break;
                // The sending guard stays set until requestBlock clears it, so repeated 0x40
                // responses cannot start overlapping resends.
                if (sending) break;
                sending = true;
                final int start = ts.blockCount;
                ts.readPosition = start;
                // sequence.flags was saved as the sequence number at the block start in
                // requestBlock, so the resent frames reuse the same numbers.
                sequence.sequence = sequence.flags;
                final int itemSize;
                if (ts.blockSize == -1) {
                    itemSize = fileLength - start;
                } else {
                    // Example: start 8192, fileLength 10000, blockSize 4096 gives min(1808, 4096)
                    // = 1808 bytes, sent as 0xA0, sequence, 8192 and 1808 as little-endian ints.
                    itemSize = Math.min(fileLength - start, ts.blockSize);
                    ts.blockCount = ts.readPosition;
                }
                final ByteBuffer resendBuf = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
                resendBuf.put((byte) 0xA0);
                resendBuf.put(sequence.sequence++);
                resendBuf.putInt(start);
                resendBuf.putInt(itemSize);
                sendChunk(resendBuf.array(), true);
                break;
            }
            case (byte) 0xFF:
                onOtaCommandSuccess();
                break;
            case (byte) 0xFE: {  // 标记升级中，发送 {0x91, sequence, 0x01} 并启动超时监控
                upgrading = true;
                aborted = false;
                // Sub-command 0x01 under protocol 0x91 opens the exchange, and the timeout then
                // waits for the device's 0x91 report.
                final byte[] frame = new byte[]{(byte) 0x91, sequence.sequence++, 0x01};
                sendPackets(frame);
                scheduleTimeout();
                break;
            }
            case (byte) 0xFD:
                onOtaAborted();
                break;
            case 0x00:
                cancelTimeout();
                // Asks for the next block only while the transfer is live and not fully read; once
                // readPosition equals fileLength the acknowledgement needs no reply.
                if (!aborted && transfer != null && transfer.readPosition != transfer.fileLength) {
                    requestBlock();
                }
                break;
            default: {
                // 0x0B / 0x01~0x03 / 其他 → 错误
                cancelTimeout();
                final OtaEvent err = OtaEvent.START;
                err.flag = subCmd;
                listener.logOtaError(err);
                reset();
                break;
            }
        }
    }

    private void handleOtaReport(byte subCmd, ByteBuffer buf) {

        // The rest of the frame after the sub-command becomes the report payload.
        final byte[] data = new byte[buf.remaining()];
        buf.get(data);

        cancelTimeout();
        // Runs before the branches below, so a 0x02 report has already set readPosition,
        // blockSize, windowSize and resumable when the resumable check reads them.
        handleReport(subCmd, data);
        if (subCmd == 0x1) {
            if (transfer != null) {
                // 发送固件 MD5 前 4 字节及头信息
                final OtaFrame opt = sequence;
                // The transfer source is expected to be a ProxyAdapter whose target is the whole
                // firmware image as a byte array.
                final byte[] firmware = (byte[]) ((ProxyAdapter) transfer.source).target;
                byte[] md5first4;
                try {
                    final byte[] digest = MessageDigest.getInstance("MD5").digest(firmware);
                    md5first4 = new byte[4];
                    System.arraycopy(digest, 0, md5first4, 0, 4);
                } catch (final NoSuchAlgorithmException e) {
                    md5first4 = new byte[]{-1, -1, -1, -1};
                }
                // Layout: 0x91, sequence, 0x02, the 16-bit value 0xFFFF, four MD5 bytes, which is
                // 9 bytes and leaves room for exactly four bytes of OtaFrame.headerBytes in the
                // 13-byte buffer.
                final ByteBuffer preambleBuf = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN);
                preambleBuf.put((byte) 0x91);
                preambleBuf.put(opt.sequence++);
                preambleBuf.put((byte) 0x02);
                preambleBuf.putShort((short) 0xFFFF);
                preambleBuf.put(md5first4, 0, 4);
                preambleBuf.put(OtaFrame.headerBytes);
                sendPackets(preambleBuf.array());
                scheduleTimeout();
            }
        } else if (subCmd == 0x2) {
            // When the device allows continuation, the next block starts at the readPosition it
            // just reported; otherwise the report is logged as a PROGRESS error.
            if (resumable) {
                requestBlock();
                return;
            }
            cancelTimeout();
            final OtaEvent err = OtaEvent.PROGRESS;
            listener.logOtaError(err);
        }
    }

    private void handleDeviceReport(ByteBuffer buf) {

        // 数据由若干 [id, len, payload...] 组成
        cancelTimeout();
        int dataOffset = 0;
        final int totalLen = buf.remaining();
        final byte[] data = new byte[totalLen];
        buf.get(data);
        // Each entry is an id byte, an unsigned length byte (0 to 255) and that many payload
        // bytes. Example: 01 02 34 12 03 05 AA yields report 1 with payload 34 12, then stops
        // because report 3 claims 5 bytes but only 1 remains.
        while (dataOffset + 2 <= totalLen) {
            final byte reportId = data[dataOffset];
            final int reportLen = data[dataOffset + 1] & 0xFF;
            if (dataOffset + 2 + reportLen > totalLen) break;
            final byte[] reportData = new byte[reportLen];
            System.arraycopy(data, dataOffset + 2, reportData, 0, reportLen);
            handleReport(reportId, reportData);
            dataOffset += 2 + reportLen;
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  协议状态机回调 — OTA 命令成功/终止
    // ══════════════════════════════════════════════════════════════════

    private void onOtaCommandSuccess() {

        cancelTimeout();
        final UsbOtaController tracker = (UsbOtaController) listener.target;
        final boolean alreadyReported;
        // The tracker's failed flag marks that a final outcome was already recorded; checking and
        // setting it under the tracker's lock lets only the first caller report success and run
        // cleanup.
        synchronized (tracker) {
            alreadyReported = tracker.failed; // ← 防守:避免重复
            if (!alreadyReported) {
                tracker.failed = true;
                tracker.installing = false;
            }
        }
        if (!alreadyReported) {
            UsbOtaController.reportStatus("success", null);
            tracker.cleanup();
        }
        // Reset runs whether or not this call reported success.
        reset();
    }

    private void onOtaAborted() {

        cancelTimeout();
        resumable = false;
        upgrading = false;
        // With aborted set, sendPackets drops all output and the 0x40 and 0x00 handlers do nothing
        // until reset or a 0xFE response clears it.
        aborted = true;
    }

    /**
     * 重置全部传输状态并关闭调度线程
     */
    public void reset() {
        resumable = false;
        upgrading = false;
        aborted = false;
        finishing = false;
        sending = false;
        idle = true;
        cancelTimeout();

        sequence.sequence = 0;
        sequence.flags = 0;
        if (transfer != null) {
            transfer.readPosition = 0;
            transfer.blockCount = 0;
            // These are the pre-report defaults: a window of 20 bytes per frame and blockSize -1,
            // which treats the rest of the file as one block.
            transfer.windowSize = 20;
            transfer.blockSize = -1;
        }
        // After shutdownNow the scheduler accepts no new tasks, so this instance cannot arm
        // timeouts again.
        scheduler.shutdownNow();
    }

    // ══════════════════════════════════════════════════════════════════
    //  OTA 命令发送
    // ══════════════════════════════════════════════════════════════════

    /**
     * 发送头字节并附带一段固件数据
     *
     * @param header      头字节数组
     * @param includeData true=按整块计算长度；false=长度还受当前块剩余长度限制
     */
    public void sendChunk(final byte[] header, final boolean includeData) {

        try {
            byte[] packetPayload;
            final FirmwareReader ts = transfer;

            if (includeData) {
                int overhead = header.length;
                // Payload size is the block size (or the whole file when blockSize is -1) capped
                // by the window minus the header. Example: windowSize 240 and a 10-byte header
                // give up to 230 bytes.
                int blk = Math.min(ts.blockSize == -1 ? ts.fileLength : ts.blockSize,
                        ts.windowSize - overhead);
                if (ts.readPosition + blk > ts.fileLength) blk = ts.fileLength - ts.readPosition;
                packetPayload = ts.readBytes(blk);
            } else {
                int overhead = header.length;
                int blk = Math.min(ts.blockSize == -1 ? ts.fileLength : ts.blockSize,
                        ts.windowSize - overhead);
                // Also caps the payload at what is left of the current block. Example: blockSize
                // 4096, blockCount 8192, readPosition 12200 leaves 88, so a 2-byte header sends 88
                // bytes, not 238.
                int remaining = ts.blockSize == -1 ? Integer.MAX_VALUE
                        : ts.blockSize - (ts.readPosition - ts.blockCount);
                if (blk > remaining) blk = remaining;
                if (ts.readPosition + blk > ts.fileLength) blk = ts.fileLength - ts.readPosition;
                packetPayload = ts.readBytes(blk);
            }

            // 拼接头 + 数据
            final byte[] fullPacket = new byte[header.length + packetPayload.length];
            System.arraycopy(header, 0, fullPacket, 0, header.length);
            System.arraycopy(packetPayload, 0, fullPacket, header.length, packetPayload.length);

            sendPackets(fullPacket);
            final FirmwareReader current = transfer;
            // Progress is an integer percentage of the file read so far, and 0 for an empty file.
            int pct = current.fileLength != 0 ? current.readPosition * 100 / current.fileLength : 0;
            UsbOtaController.reportStatus("installing", (float) pct);
        } catch (final IOException e) {

            // A read failure is reported as a FINISHED error event, and nothing is sent.
            final OtaEvent err = OtaEvent.FINISHED;
            listener.logOtaError(err);
        }
    }

    /**
     * 将协议字节流分片后交给 {@link UsbOtaController} 入队发送，并按传输进度安排后续动作
     */
    public void sendPackets(byte[] payload) {

        if (aborted) return;

        final UsbOtaController tracker = (UsbOtaController) bridge.target;

        // 空数据检查
        if (payload == null || payload.length == 0) return;

        // 获取当前最大包长
        final int mtu = tracker.reportDescriptor.outputReportSize;

        // 每片预留 5 字节
        final int maxPayload = mtu - 5;
        final ArrayList segments = new ArrayList();

        // 分片
        int offset = 0;
        while (offset < payload.length) {
            final int segLen = Math.min(payload.length - offset, maxPayload);
            segments.add(PacketCodec.encode((byte) 9, payload, offset, segLen, mtu));
            offset += segLen;
        }

        // 逐一入队
        final int n = segments.size();
        for (int i = 0; i < n; ++i) {
            final byte[] fr = (byte[]) segments.get(i);
            tracker.enqueue(fr);
        }
        // The state checks below read tracker.otaController, not this instance.
        final OtaController dispatcher = tracker.otaController;
        // While idle and not finishing, the follow-up is a delayed OtaCommandTask in mode 1
        // instead of any further sending.
        if (dispatcher.idle && !dispatcher.finishing) {
            final OtaCommandTask cmd = new OtaCommandTask(dispatcher, 1);
            dispatcher.scheduler.schedule(cmd, 200L, TimeUnit.MILLISECONDS);
            return;
        }
        // In continuous mode each sent frame triggers the next 0x20 data frame through sendChunk,
        // which calls back into sendPackets, until the block is full or the file ends.
        if (dispatcher.resumable && dispatcher.transfer != null) {
            final int blockSize2 = dispatcher.transfer.blockSize;
            if (blockSize2 == -1) {
                if (dispatcher.transfer.readPosition != dispatcher.transfer.fileLength) {
                    final byte[] header = { 32, dispatcher.sequence.sequence++ };
                    dispatcher.sendChunk(header, false);
                    return;
                }
            }
            else if (dispatcher.transfer.readPosition - dispatcher.transfer.blockCount != blockSize2 && dispatcher.transfer.readPosition != dispatcher.transfer.fileLength) {
                final byte[] header = { 32, dispatcher.sequence.sequence++ };
                dispatcher.sendChunk(header, false);
                return;
            }
        }
        // A frame that leaves the block unfinished returns without a timeout; only a completed
        // block or the file end arms the 10-second wait for the device's reply.
        if (dispatcher.transfer != null) {
            final int blockSize = dispatcher.transfer.blockSize;
            if (blockSize == -1) {
                if (dispatcher.transfer.readPosition != dispatcher.transfer.fileLength) {
                    return;
                }
            }
            else if (dispatcher.transfer.readPosition - dispatcher.transfer.blockCount != blockSize && dispatcher.transfer.readPosition != dispatcher.transfer.fileLength) {
                return;
            }
            dispatcher.scheduleTimeout();
        }
    }

    /**
     * 发送 0xA0 块头（起始偏移 + 长度）并随附首段固件数据
     */
    public void requestBlock() {
        // Starts a block at the current readPosition; with blockSize -1 the block covers the rest
        // of the file, for example 10000 bytes from offset 0 in a 10000-byte file.
        final FirmwareReader ts = transfer;
        final int pos = ts.readPosition;
        final int itemSize = ts.blockSize == -1 ? ts.fileLength - pos : Math.min(ts.fileLength - pos, ts.blockSize);
        if (ts.blockSize != -1) {
            ts.blockCount = ts.readPosition;
        }
        // Saves the first sequence number of this block so a 0x40 resend can restore it.
        sequence.flags = sequence.sequence;
        final ByteBuffer buf = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        buf.put((byte) 0xA0);
        buf.put(sequence.sequence++);
        buf.putInt(pos);
        buf.putInt(itemSize);
        final byte[] cmd = buf.array();
        // Releases the resend guard set by a 0x40 response, since a fresh block request is now in
        // flight.
        sending = false;
        sendChunk(cmd, true);
    }

    /**
     * 启动 10 秒超时监控
     */
    public void scheduleTimeout() {
        cancelTimeout();
        final OtaCommandTask cmd = new OtaCommandTask(this, 0);
        timeoutTask = scheduler.schedule(cmd, 10000L, TimeUnit.MILLISECONDS);
    }

    public void cancelTimeout() {
        if (timeoutTask != null) {
            // Passing false lets a timeout task that has already started finish without
            // interruption.
            timeoutTask.cancel(false);
            timeoutTask = null;
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  上报分发 — handleReport(data)
    // ══════════════════════════════════════════════════════════════════

    public void handleReport(final byte type, final byte[] data) {
        switch (type) {
            case (byte) 0x07:
                new String(data);
                break;
            case (byte) 0x01:
                if (data.length >= 2) {
                    // Little-endian 16-bit value: bytes 34 12 give 0x1234, which is 4660.
                    final int devVersion = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
                    Logger2.info("BluetrumUsbOtaLib", "device version=" + devVersion);
                }
                break;
            case (byte) 0x02:
                // Eleven bytes: a 4-byte start position, a 4-byte block size, an unsigned 2-byte
                // packet limit and a 1-byte flag, where only the value 1 enables continuous
                // sending.
                if (data.length >= 11) {
                    final ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                    final int readPositionInitial = buf.getInt();
                    this.blockSize = buf.getInt();
                    this.packetLimit = (buf.getShort() & 0xFFFF);
                    final byte resumableFlag = buf.get();
                    this.transfer.readPosition = readPositionInitial;
                    this.transfer.blockSize = this.blockSize;
                    // The device's packet limit becomes the transfer window, so sendChunk sizes
                    // later frames from it; bytes F0 00 give 240.
                    this.transfer.windowSize = this.packetLimit;
                    this.resumable = (resumableFlag == 1);
                }
                break;
            case (byte) 0x04:
                if (data.length >= 2) {
                    final byte otaLow = data[0];
                    final byte otaHigh = data[1];
                }
                break;
            case (byte) 0x06:
                if (data.length >= 1) {
                    final byte connParam = data[0];
                }
                break;
            case (byte) 0x03:
                if (data.length >= 2) {
                    final byte batLow = data[0];
                    final byte batHigh = data[1];
                }
                break;
        }
    }
}
