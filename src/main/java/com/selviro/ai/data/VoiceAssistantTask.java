/*
 * Describes one voice assistant action: a task type, a task code, an intent matching strategy, an
 * optional target Activity class, and the matched content with its similarity. Each constructor
 * fills a different subset of these fields. Any field it skips stays 0, 0f or null, so a caller
 * must know which constructor made the task before reading a field.
 */
package com.selviro.ai.data;

import ul.VoiceAssistantTaskType;

public class VoiceAssistantTask {


    private VoiceAssistantTaskType voiceAssistantTaskType;
    private String content;


    /**
     * 任务代码
     */
    private int taskCode;

    /**
     * 意图识别策略
     */
    private int strategy;

    /**
     * 目标 Activity 类
     */
    private Class<?> targetActivityClass;


    /**
     * 相似度
     */
    private float similarity;

    public VoiceAssistantTask() {
    }


    /**
     * strategy stays 0 and targetActivityClass stays null.
     */
    public VoiceAssistantTask(VoiceAssistantTaskType voiceAssistantTaskType, int taskCode) {
        this.taskCode = taskCode;
        this.voiceAssistantTaskType = voiceAssistantTaskType;
    }

    public VoiceAssistantTask(VoiceAssistantTaskType voiceAssistantTaskType, int taskCode, int strategy) {
        this.taskCode = taskCode;
        this.voiceAssistantTaskType = voiceAssistantTaskType;
        this.strategy = strategy;
    }

    /**
     * Keys the task by target class; taskCode and strategy stay 0.
     */
    public VoiceAssistantTask(VoiceAssistantTaskType voiceAssistantTaskType, Class<?> targetActivityClazz) {
        this.voiceAssistantTaskType = voiceAssistantTaskType;
        this.targetActivityClass = targetActivityClazz;

    }


    public String getContent() {
        return content;
    }

    public float getSimilarity() {
        return similarity;
    }

    /**
     * Has no setter, so only the three-argument constructor gives it a value other than 0.
     */
    public int getStrategy() {
        return strategy;
    }

    public Class<?> getTargetActivityClass() {
        return targetActivityClass;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public VoiceAssistantTaskType getVoiceAssistantTaskType() {
        return voiceAssistantTaskType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSimilarity(float similarity) {
        this.similarity = similarity;
    }

    public void setTargetActivityClass(Class<?> targetActivityClazz) {
        this.targetActivityClass = targetActivityClazz;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    public void setVoiceAssistantTaskType(VoiceAssistantTaskType voiceAssistantTaskType) {
        this.voiceAssistantTaskType = voiceAssistantTaskType;
    }
}
