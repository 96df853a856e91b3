package controller;

import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import parser.FrameParser;
import protocol.ProtocolConfig;
import protocol.ProtocolPacketBuilder;

/**
 * Talks to a device of the tabbed screens (NewBaseDeviceActivity) over the comm service's link:
 * commands are framed per the device's protocol and queued until sendPending, replies are parsed
 * by frameParser and handed to handleResponse; a handled command is published on stateLiveData.
 * T is what a subclass keeps about the device.
 */
public class DeviceController<T> {
    /** Which model (modelId: the device type) and which variant of it this is. */
    public static final class ModelInfo {
        public Object modelId = -1;
        public Object variant = 0;
    }

    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    public final FrameParser frameParser = new FrameParser();
    public ProtocolConfig protocolConfig = new ProtocolConfig();
    public final ModelInfo modelInfo = new ModelInfo();
    /** Commands sent and not yet answered. */
    public final Deque<Integer> pendingCommands = new ArrayDeque<>();
    private final List<byte[]> outbox = new ArrayList<>();
    public volatile boolean busy;
    public volatile boolean connecting;
    public volatile boolean initialized;
    public int channel;

    public void initialize(int deviceType) {
        modelInfo.modelId = deviceType;
        initialized = false;
    }

    /** Back to the state before the first exchange with the device. */
    public void reset() {
        clearCommands();
        frameParser.buffer.clear();
        busy = false;
        initialized = false;
    }

    public void clearCommands() {
        synchronized (pendingCommands) {
            pendingCommands.clear();
        }
        synchronized (outbox) {
            outbox.clear();
        }
    }

    public void sendCommand(int command, byte[] payload) {
        byte[] frame = protocolConfig != null && protocolConfig.version == 1
                ? ProtocolPacketBuilder.buildOpt(command, payload) : ProtocolPacketBuilder.build(command, payload);
        synchronized (pendingCommands) {
            pendingCommands.add(command);
        }
        synchronized (outbox) {
            outbox.add(frame);
        }
    }

    /**
     * Queues the status queries of a group of the protocol's command map: group n is the map's "0n"
     * (names "0nxx"), as "01" holds the commands the screen names ("0104", "0106").
     */
    public void queryStatus(int group) {
        Map<String, Integer> queries = protocolConfig == null ? null : protocolConfig.commandMap.get(String.format("%02d", group));
        if (queries != null) {
            for (Integer command : queries.values()) {
                sendCommand(command, new byte[0]);
            }
        }
    }

    /** Writes the queued frames to the device (the comm service takes out-box message 393217). */
    public void sendPending() {
        List<byte[]> frames;
        synchronized (outbox) {
            frames = new ArrayList<>(outbox);
            outbox.clear();
        }
        for (byte[] frame : frames) {
            CommMSGController.getmInstance().dispatchOutMessage(393217, frame);
        }
    }

    /** A parsed reply; true when this controller took it. Subclasses read their commands. */
    public boolean handleResponse(int command, String payload) {
        initialized = true;
        return false;
    }
}
