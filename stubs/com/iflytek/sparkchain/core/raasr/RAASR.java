// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.raasr.RAASR: file transcription.
// uploadAsync reads the local audio file, "hears" it (SdkStandIn.recognize) and answers with an
// order id and an estimate; getResultOnceAsync answers status 4 with the lattice of that order.
// A file it cannot read (a remote address too: the stand-in fetches nothing) is an error.
package com.iflytek.sparkchain.core.raasr;

import com.iflytek.sparkchain.core.SdkStandIn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Nothing is uploaded: the API key is ignored, only a local file path can be read, and the
 * language, task type and nunum have no effect on the result, while the SDK uploads the audio to
 * its file transcription service.
 */
public class RAASR {
    private RAASRCallbacks callbacks;
    private String language = "cn", taskType;
    private int roleType, nunum;
    private final Map<String, String[]> orders = new HashMap<>();

    public RAASR(String apiKey) {
    }

    public void registerCallbacks(RAASRCallbacks callbacks) { this.callbacks = callbacks; }
    public void language(String language) { this.language = language; }
    public void roleType(int roleType) { this.roleType = roleType; }
    public void OstTaskType(String taskType) { this.taskType = taskType; }
    public void OstNunum(int nunum) { this.nunum = nunum; }

    public int uploadAsync(String filePath, String taskName, Object usrTag) {
        RAASRCallbacks cbs = callbacks;
        SdkStandIn.ENGINE.execute(() -> {
            File file = new File(filePath);
            byte[] audio;
            try {
                audio = Files.readAllBytes(file.toPath());
            } catch (Exception e) {
                if (cbs != null) {
                    cbs.onError(new RaAsrError(26001, "", -1), usrTag);
                }
                return;
            }
            String orderId = SdkStandIn.newSid("ord");
            // Duration assumes 16 kHz 16-bit mono whatever the file holds: 32 bytes count as one
            // millisecond, so 32000 bytes give 1000, while the service measures the audio it
            // receives.
            long duration = audio.length / 32L; // 16 kHz, 16 bit, mono
            orders.put(orderId, new String[]{SdkStandIn.recognize(audio), String.valueOf(duration)});
            if (cbs != null) {
                cbs.onResult(new RaAsrResult(orderId, 0, 0, "", duration, 0, 1), usrTag);
            }
        });
        return 0;
    }

    public int getResultOnceAsync(String orderId, Object usrTag) {
        RAASRCallbacks cbs = callbacks;
        SdkStandIn.ENGINE.execute(() -> {
            String[] order = orders.get(orderId);
            if (cbs == null) {
                return;
            }
            if (order == null) {
                cbs.onError(new RaAsrError(26002, orderId, -1), usrTag);
                return;
            }
            long duration = Long.parseLong(order[1]);
            String lattice;
            try {
                JSONArray words = new JSONArray().put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", order[0]))));
                JSONObject st = new JSONObject().put("bg", 0).put("ed", duration).put("rl", roleType > 0 ? "1" : "0")
                        .put("rt", new JSONArray().put(new JSONObject().put("ws", words)));
                lattice = new JSONObject().put("lattice", new JSONArray().put(new JSONObject()
                        .put("json_1best", new JSONObject().put("st", st).toString()))).toString();
            } catch (Exception e) {
                cbs.onError(new RaAsrError(26003, orderId, -1), usrTag);
                return;
            }
            cbs.onResult(new RaAsrResult(orderId, 4, 0, lattice, duration, duration, 0), usrTag);
        });
        return 0;
    }

    public static class RaAsrResult {
        private final String orderId, orderResult;
        private final int status, code, taskEstimateTime;
        private final long originalDuration, realDuration;

        RaAsrResult(String orderId, int status, int code, String orderResult, long originalDuration, long realDuration, int taskEstimateTime) {
            this.orderId = orderId;
            this.status = status;
            this.code = code;
            this.orderResult = orderResult;
            this.originalDuration = originalDuration;
            this.realDuration = realDuration;
            this.taskEstimateTime = taskEstimateTime;
        }

        public String getOrderId() { return orderId; }
        public int getStatus() { return status; }
        public int getCode() { return code; }
        public String getOrderResult() { return orderResult; }
        public long getOriginalDuration() { return originalDuration; }
        public long getRealDuration() { return realDuration; }
        public int getTaskEstimateTime() { return taskEstimateTime; }
        public String getOstTaskStatus() { return status == 4 ? "completed" : "ongoing"; }
        // The stand-in runs one OST task per order, under the order id.
        public String getOstTaskId() { return orderId; }
        public String getOstSid() { return orderId; }
        public String getOstTaskType() { return "transfer"; }
    }

    public static class RaAsrError {
        private final int code, failType;
        private final String orderId;

        RaAsrError(int code, String orderId, int failType) {
            this.code = code;
            this.orderId = orderId;
            this.failType = failType;
        }

        public int getCode() { return code; }
        public String getOrderId() { return orderId; }
        public int getFailType() { return failType; }
    }
}
