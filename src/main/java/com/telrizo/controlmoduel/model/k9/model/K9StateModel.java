/*
 * Drives a K9 device through its base model by sending numbered command types with byte payloads
 * and turning the hex replies into listener updates. queryCommand runs a background sweep that
 * sends a fixed list of read commands. Each reply arrives in handleMessage, is split into a hex
 * command type and payload, parsed by case, and reported through runnables posted to mHandler. The
 * setters send write commands; indicator option and lighting are cached so every indicator write
 * carries both bytes. Bluetooth name replies can span several messages and are joined in a shared
 * StringBuilder until an end marker arrives.
 */
package com.telrizo.controlmoduel.model.k9.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.model.k9.bean.K9Command;
import com.telrizo.controlmoduel.model.k9.listener.K9StateListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class K9StateModel extends K9BaseModel<K9StateListener>{
    private static final String TAG = "K9StateModel";
    /**
     * Decimal command types sent in this order by queryState; handleMessage parses the reply's
     * command type from hex, so a reply type of "445" becomes 1093 and matches the first entry.
     */
    private static final int[] queryArray = {1093, 1048, 1096, 1047, 1046, 1100, 1098, 1103, 1085};

    /**
     * Runs on a pool thread and sleeps 200 ms before each send, so the nine sends take at least
     * 1.8 s. An interrupt is only printed and the loop goes on. onEndQuery is posted once the last
     * command has been sent; the replies are handled separately by handleMessage.
     */
    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onStartQuery();
                    }
                });
            }
            for (int q : queryArray) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendCommand(q, new byte[]{});
            }
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onEndQuery();
                    }
                });
            }
        }
    };
    /**
     * Maps the codec code from a 1046 reply to the text shown by onUpdateCodecBit; a code not
     * present here produces no callback.
     */
    private HashMap<Integer, String> mCodecDisplayHashMap = new HashMap<>();
    /**
     * Keyed by zero and single-bit values, unlike the consecutive codes in mCodecDisplayHashMap.
     */
    private HashMap<Integer, String> codecBitHashMap = new HashMap<>();

    static {
        LogUtil.addLogKey(TAG, true);
    }

    /**
     * Holds the hex characters of a Bluetooth name across several 1093 replies; it is cleared when
     * a new first chunk arrives and read later on the handler thread.
     */
    private StringBuilder mStringBuilder = new StringBuilder();

    public K9StateModel(int device, K9StateListener listener, Handler handler) {
        super(device, listener, handler);
        mCodecDisplayHashMap.put(0, "BT MODE");
        mCodecDisplayHashMap.put(1, "");
        mCodecDisplayHashMap.put(3, "");
        mCodecDisplayHashMap.put(5, "");
        mCodecDisplayHashMap.put(6, "");
        mCodecDisplayHashMap.put(7, "");
        mCodecDisplayHashMap.put(8, "");
        mCodecDisplayHashMap.put(9, "aptX adaptive");
        mCodecDisplayHashMap.put(10, "LDAC");
        codecBitHashMap.put(0, "");
        codecBitHashMap.put(1, "aptX adaptive");
        codecBitHashMap.put(2, "");
        codecBitHashMap.put(4, "LDAC");
        codecBitHashMap.put(8, "");
        codecBitHashMap.put(16, "");
        codecBitHashMap.put(32, "");
    }

    @Override
    public void handleMessage(byte[] value) {
        // With no listener the reply is dropped before parsing, so cached fields such as
        // mIndicatorOption and mInputSource are not updated either.
        if (mListener == null) return;
        try {
            String commandReplay = HexUtils.bytesToHexString(value);
            K9Command command = getCommand(commandReplay);
            if (command == null) return;
            // The command type is hex text, so each case label is its decimal value.
            int commandType = Integer.valueOf(command.commandType, 16);
            String payLoadMsg = command.payLoadMsg;
            switch (commandType) {
                case 1047:
                    // The whole payload is read as one hex number, e.g. "01" gives 1.
                    int codecEnable = Integer.valueOf(payLoadMsg, 16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateCodecEnable(codecEnable);
                        }
                    });
                    break;
                case 1046:
                    LogUtil.i(TAG, "K9_COMMAND_GET_CODEC_BIT: " + payLoadMsg);
                    int codecBit = Integer.valueOf(payLoadMsg, 16);
                    if (mCodecDisplayHashMap.containsKey(codecBit)) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateCodecBit(mCodecDisplayHashMap.get(codecBit));
                            }
                        });
                    }
                    break;
                case 1048:
                    LogUtil.i(TAG, "K9_COMMAND_GET_VERSION: " + payLoadMsg);
                    // Builds "major.minor" from the first two payload bytes, e.g. payload "0102"
                    // gives "1.2"; a payload shorter than four characters throws and is caught
                    // below.
                    final String version = new StringBuilder()
                            .append(Integer.valueOf(payLoadMsg.substring(0, 2), 16)).append(".")
                            .append(Integer.valueOf(payLoadMsg.substring(2, 4), 16)).toString();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateVersionCode(version);
                        }
                    });
                    break;
                case 1100:
                    LogUtil.i(TAG, "K9_COMMAND_GET_AUDIO_FORMAT: " + payLoadMsg);
                    // The first byte selects the format and the second is a multiplier for the
                    // sample rate, both passed to getAudioFormatDisplayString.
                    final int format1 = Integer.valueOf(payLoadMsg.substring(0, 2), 16);
                    final int format2 = Integer.valueOf(payLoadMsg.substring(2, 4), 16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateSample(getAudioFormatDisplayString(format1, format2));
                        }
                    });
                    break;
                case 1103:
                    final int mqaEnable = Integer.valueOf(payLoadMsg, 16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a value of exactly 1 counts as enabled; any other value reports
                            // false.
                            mListener.onUpdateMqaEnable(mqaEnable == 1);
                        }
                    });
                    break;
                case 1098:
                    final int mute = Integer.valueOf(payLoadMsg, 16);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateMute(mute == 1);
                        }
                    });
                    break;
                case 1085:
                    final int ledValue1 = Integer.valueOf(payLoadMsg.substring(0, 2), 16);
                    final int ledValue2 = Integer.valueOf(payLoadMsg.substring(2, 4), 16);
                    // Cached so a later setIndicatorOption or setIndicatorLighting sends the
                    // device's current value for the other byte.
                    mIndicatorOption = ledValue1;
                    mIndicatorLighting = ledValue2;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onIndicatorChanged(ledValue1);
                            mListener.onIndicatorLightingChanged(ledValue2);
                        }
                    });
                    break;
                case 1096:
                    final int inputSource = Integer.valueOf(payLoadMsg, 16);
                    Log.i(TAG, "handleMessage: K9_COMMAND_GET_INPUT_SOURCE " + inputSource);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateInputSource(inputSource);
                            // Sources 1 to 4 replace the codec text with a fixed mode label;
                            // source 5 leaves it to the codec reply.
                            switch (inputSource) {
                                case 1:
                                    mListener.onUpdateCodecBit("USB MODE");
                                    break;
                                case 2:
                                    mListener.onUpdateCodecBit("COAX MODE");
                                    break;
                                case 3:
                                    mListener.onUpdateCodecBit("OPT MODE");
                                    break;
                                case 4:
                                    mListener.onUpdateCodecBit("LINE MODE");
                                    break;
                                case 5:
                                    break;
                            }
                        }
                    });
                    // Set on the reply thread right away, while the listener callbacks run later
                    // on the handler thread.
                    mInputSource = inputSource;
                    break;
                case 1093:
                    // The name arrives in parts: the first starts with FF and the total count, the last ends with FF
                    LogUtil.i(TAG, "K9_COMMAND_GET_BT_NAME: " + payLoadMsg);
                    String payload = payLoadMsg.toUpperCase();
                    boolean isEnd = false;
                    // A first chunk starts with FF followed by a one-byte count; a payload of
                    // exactly "FF" is not treated as a first chunk.
                    if (payload.startsWith("FF") && !payload.equalsIgnoreCase("FF")) {
                        String count = payload.substring(2, 4);
                        int mTotalCount = Integer.valueOf(count, 16);
                        LogUtil.i(TAG, "K9_COMMAND_GET_BT_NAME total count : " + mTotalCount);
                        mStringBuilder.setLength(0);
                        // A count above 7 means more chunks follow, so the rest of this chunk is
                        // kept whole. Otherwise the name ends in this chunk before its last FF.
                        // For example, "FF03414243FF" has a count of 3 and keeps "414243".
                        if (mTotalCount > 7) {
                            mStringBuilder.append(payload.substring(4));
                        } else {
                            mStringBuilder.append(payload.substring(4, payload.lastIndexOf("FF")));
                            isEnd = true;
                            LogUtil.i(TAG, "K9_COMMAND_GET_BT_NAME name : " + mStringBuilder);
                        }
                    } else {
                        // A later chunk that ends in FF is the last one; only the text before its
                        // last FF is appended.
                        if (payload.endsWith("FF") || payload.endsWith("ff")) {
                            int end = payload.lastIndexOf("FF");
                            mStringBuilder.append(payload.substring(0, end));
                            isEnd = true;
                            LogUtil.i(TAG, "K9_COMMAND_GET_BT_NAME name : " + mStringBuilder);
                        } else {
                            // A middle chunk has no marker and is appended in full.
                            mStringBuilder.append(payload);
                        }
                    }
                    if (isEnd) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The builder is read when the runnable runs, and its hex text is
                                // turned back into bytes and decoded as UTF-8.
                                byte[] bytes = HexUtils.hexStringToBytes(mStringBuilder.toString());
                                String name = new String(bytes, StandardCharsets.UTF_8);
                                mListener.onUpdateName(name);
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    public void setMuteEnable(boolean enable) {
        // The boolean is sent as a single byte, 1 or 0.
        sendCommand(1099, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setMqaEnable(boolean enable) {
        sendCommand(1104, new byte[]{(byte) (enable ? 1 : 0)});
    }

    private int mIndicatorOption = 0;
    private int mIndicatorLighting = 0;

    public void setIndicatorOption(int option) {
        Log.i(TAG, "setIndicatorOption: " + option);
        mIndicatorOption = option;
        // Both bytes are sent every time, and the other value comes from the last 1085 reply or
        // setter, starting at 0. The casts keep only the low 8 bits, so 300 becomes 44.
        byte[] data = new byte[]{(byte) mIndicatorOption, (byte) mIndicatorLighting};
        sendCommand(1086, data);
    }

    public void setIndicatorLighting(int lighting) {
        Log.i(TAG, "setIndicatorLighting: " + lighting);
        mIndicatorLighting = lighting;
        byte[] data = new byte[]{(byte) mIndicatorOption, (byte) mIndicatorLighting};
        sendCommand(1086, data);
    }

    public void setCodecEnable(int codecState) {
        // The codec state is cut to one byte.
        sendCommand(1031, new byte[]{(byte) codecState});
    }

    /**
     * Sends the new source under 1097, caches it, then sends 1042 with an empty payload. The codec
     * text is updated at once on the calling thread, not through mHandler. Source 5 instead asks
     * for the codec with 1046, whose reply updates the text through mCodecDisplayHashMap.
     */
    public void setInputSource(int source) {
        sendCommand(1097, new byte[]{(byte) source});
        mInputSource = source;
        sendCommand(1042, new byte[]{});
        switch (source) {
            case 1:
                mListener.onUpdateCodecBit("USB MODE");
                break;
            case 2:
                mListener.onUpdateCodecBit("COAX MODE");
                break;
            case 3:
                mListener.onUpdateCodecBit("OPT MODE");
                break;
            case 4:
                mListener.onUpdateCodecBit("LINE MODE");
                break;
            case 5:
                sendCommand(1046, new byte[]{});
                break;
        }

    }

    private int mInputSource;

    /**
     * Codes 1 to 3 multiply sampleRateCode by 44.1, 48 or 64 before formatting, e.g. code 1 with
     * rate code 2 passes about 88.2. Codes 0, 4 and any other value return a fixed string.
     */
    private String getAudioFormatDisplayString(int formatCode, int sampleRateCode) {
        switch (formatCode) {
            case 0:
                return "";
            case 1://44.1k
                return String.format("", (sampleRateCode * 44.1f));
            case 2://48k
                return String.format("", sampleRateCode * 48);
            case 3:
                return String.format("", sampleRateCode * 64);
            case 4:
                return "";
            default:
                return "";
        }
    }

    /**
     * Maps a source code to a list position: 1→0, 3→1, 2→2, 4→3 and 5→4. Any other code falls back
     * to 1, the same index as source 3.
     */
    public static int getInputSourceIndex(int inputSource) {
        int index = 1;
        switch (inputSource) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 2;
                break;
            case 3:
                index = 1;
                break;
            case 4:
                index = 3;
                break;
            case 5:
                index = 4;
                break;
        }
        return index;
    }
}
