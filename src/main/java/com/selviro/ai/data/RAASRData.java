/*
 * Holds a finished transcription: an order id, a duration, the full text, an optional audio file
 * path, and a list of timed segments. RAASRPartData is one segment with its text and start and end
 * times. The constructor keeps the list reference it is given, so later changes to that list show
 * through getPartDataList.
 */
package com.selviro.ai.data;

import java.util.List;

/**
 * 讯飞 转文字 数据
 */
public class RAASRData {

    private String orderId;
    private long duration;
    private String textData;
    private String audioFilePath;

    private List<RAASRPartData> partDataList;

    /**
     * Does not take audioFilePath, which stays null until setAudioFilePath runs.
     */
    public RAASRData(String orderId, long duration,
                     String textData, List<RAASRPartData> partDataList) {
        this.orderId = orderId;
        this.duration = duration;
        this.textData = textData;
        this.partDataList = partDataList;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public long getDuration() {
        return duration;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<RAASRPartData> getPartDataList() {
        return partDataList;
    }

    public String getTextData() {
        return textData;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPartDataList(List<RAASRPartData> partDataList) {
        this.partDataList = partDataList;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    @Override
    public String toString() {
        // Leaves out textData and audioFilePath; the segments print through each RAASRPartData
        // toString.
        return "RAASRData{" +
                "orderId='" + orderId + '\'' +
                ", duration=" + duration +
                ", partDataList=" + partDataList +
                '}';
    }

    /**
     * One timed piece of text. The start and end values are stored exactly as passed, with no
     * check that start comes before end.
     */
    public static class RAASRPartData {
        private String data;
        private long startTime;
        private long endTime;

        public RAASRPartData(String data, long startTime, long endTime) {
            this.data = data;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getData() {
            return data;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            return "RAASRPartData{" +
                    "data='" + data + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

}
