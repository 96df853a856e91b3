/*
 * Nests two parts, read through getters only: TaskInfo identifies the task and its status,
 * TaskResult carries its output. Either part is null when it was never filled.
 */
package com.selviro.ai.data.response;

/** A summary task: what was asked (taskInfo) and what came back (taskResult). */
public class SummaryTaskData {
    private TaskInfo taskInfo;
    private TaskResult taskResult;

    public TaskInfo getTaskInfo() { return taskInfo; }
    public TaskResult getTaskResult() { return taskResult; }

    public static class TaskInfo {
        private String taskId;
        /**
         * status is a plain string; no values for it are defined in this class.
         */
        private String status;

        public String getTaskId() { return taskId; }
        public String getStatus() { return status; }
    }

    public static class TaskResult {
        /**
         * Both results are plain strings, null until filled.
         */
        private String mindMap;
        private String templateSummary;

        public String getMindMap() { return mindMap; }
        public String getTemplateSummary() { return templateSummary; }
    }
}
