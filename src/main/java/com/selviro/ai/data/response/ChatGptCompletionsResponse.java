/*
 * Maps a chat-completion reply onto nested objects for Gson: the top level holds id, model,
 * object, created, a list of Choices and one Usage. Each Choices entry carries the returned
 * ChatGptMessages and its finish_reason, and Usage carries token counts plus two nested detail
 * objects. @SerializedName ties each snake_case JSON key to its camelCase field. Keys absent from
 * the JSON leave ints at 0 and strings, lists and objects at null, so choices and usage can be
 * null after reading.
 */
package com.selviro.ai.data.response;

import com.selviro.ai.data.ChatGptMessages;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChatGptCompletionsResponse {

    private String id;
    private String model;
    private String object;
    /**
     * Kept as a String; Gson reads a JSON number into a String field as its text, so for example
     * 123 becomes "123".
     */
    private String created;
    /**
     * Order follows the JSON array; an empty array gives an empty list, and an absent key leaves
     * it null.
     */
    private List<Choices> choices;
    private Usage usage;

    public List<Choices> getChoices() {
        return choices;
    }

    public String getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getObject() {
        return object;
    }

    public Usage getUsage() {
        return usage;
    }

    public void setChoices(List<Choices> choices) {
        this.choices = choices;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    /**
     * Includes each choice and the usage through their own toString methods.
     */
    @Override
    public String toString() {
        return "ChatGptCompletionsResponse{" +
                "id='" + id + '\'' +
                ", model='" + model + '\'' +
                ", object='" + object + '\'' +
                ", created='" + created + '\'' +
                ", choices=" + choices +
                ", usage=" + usage +
                '}';
    }

    /**
     * One candidate answer; the index is held as text rather than a number, so it is not used here
     * to sort or look up entries.
     */
    public static class Choices {

        private String      index;
        private ChatGptMessages message;
        /**
         * Kept as raw text; no set of allowed values is enforced.
         */
        @SerializedName("finish_reason")
        private String      finishReason;

        public String getFinishReason() {
            return finishReason;
        }

        public String getIndex() {
            return index;
        }

        public ChatGptMessages getMessage() {
            return message;
        }

        public void setFinishReason(String finishReason) {
            this.finishReason = finishReason;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setMessage(ChatGptMessages message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "Choices{" +
                    "index='" + index + '\'' +
                    ", message=" + message +
                    ", finishReason='" + finishReason + '\'' +
                    '}';
        }
    }



    /**
     * Token counts for the call, copied from the JSON as given. totalTokens is not computed from
     * the other two: with promptTokens 10, completionTokens 20 and no total_tokens key,
     * totalTokens stays 0.
     */
    public static class Usage {

        @SerializedName("prompt_tokens")
        private int                 promptTokens;
        @SerializedName("completion_tokens")
        private int                 completionTokens;
        @SerializedName("total_tokens")
        private int                 totalTokens;
        /**
         * These detail objects stay null when the reply has no such key, while the int counts
         * above default to 0, so absence looks different for the two kinds.
         */
        @SerializedName("prompt_tokens_details")
        private PromptTokensDetails promptTokensDetails;
        @SerializedName("completion_tokens_details")
        private CompletionTokensDetails completionTokensDetails;

        public int getCompletionTokens() {
            return completionTokens;
        }

        public CompletionTokensDetails getCompletionTokensDetails() {
            return completionTokensDetails;
        }

        public int getPromptTokens() {
            return promptTokens;
        }

        public PromptTokensDetails getPromptTokensDetails() {
            return promptTokensDetails;
        }

        public int getTotalTokens() {
            return totalTokens;
        }

        public void setCompletionTokens(int completionTokens) {
            this.completionTokens = completionTokens;
        }

        public void setCompletionTokensDetails(CompletionTokensDetails completionTokensDetails) {
            this.completionTokensDetails = completionTokensDetails;
        }

        public void setPromptTokens(int promptTokens) {
            this.promptTokens = promptTokens;
        }

        public void setPromptTokensDetails(PromptTokensDetails promptTokensDetails) {
            this.promptTokensDetails = promptTokensDetails;
        }

        public void setTotalTokens(int totalTokens) {
            this.totalTokens = totalTokens;
        }

        /**
         * Prints fields in alphabetical rather than declaration order, and includes the nested
         * details through their own toString.
         */
        @Override
        public String toString() {
            return "Usage{" +
                    "completionTokens=" + completionTokens +
                    ", completionTokensDetails=" + completionTokensDetails +
                    ", promptTokens=" + promptTokens +
                    ", promptTokensDetails=" + promptTokensDetails +
                    ", totalTokens=" + totalTokens +
                    '}';
        }
    }



    /**
     * Breakdown of prompt tokens into cached and audio counts; both default to 0 when their keys
     * are absent.
     */
    public static class PromptTokensDetails {

        @SerializedName("cached_tokens")
        private int cachedTokens;
        @SerializedName("audio_tokens")
        private int audioTokens;

        public int getAudioTokens() {
            return audioTokens;
        }

        public int getCachedTokens() {
            return cachedTokens;
        }

        public void setAudioTokens(int audioTokens) {
            this.audioTokens = audioTokens;
        }

        public void setCachedTokens(int cachedTokens) {
            this.cachedTokens = cachedTokens;
        }

        @Override
        public String toString() {
            return "PromptTokensDetails{" +
                    "audioTokens=" + audioTokens +
                    ", cachedTokens=" + cachedTokens +
                    '}';
        }
    }



    /**
     * Breakdown of completion tokens into reasoning, audio, accepted-prediction and
     * rejected-prediction counts, each 0 when its key is absent.
     */
    public static class CompletionTokensDetails {

        @SerializedName("reasoning_tokens")
        private int reasoningTokens;
        /**
         * Uses the same audio_tokens key as PromptTokensDetails; the two are told apart only by
         * which parent key holds them.
         */
        @SerializedName("audio_tokens")
        private int audioTokens;
        @SerializedName("accepted_prediction_tokens")
        private int acceptedPredictionTokens;
        @SerializedName("rejected_prediction_tokens")
        private int rejectedPredictionTokens;

        public int getAcceptedPredictionTokens() {
            return acceptedPredictionTokens;
        }

        public int getAudioTokens() {
            return audioTokens;
        }

        public int getReasoningTokens() {
            return reasoningTokens;
        }

        public int getRejectedPredictionTokens() {
            return rejectedPredictionTokens;
        }

        public void setAcceptedPredictionTokens(int acceptedPredictionTokens) {
            this.acceptedPredictionTokens = acceptedPredictionTokens;
        }

        public void setAudioTokens(int audioTokens) {
            this.audioTokens = audioTokens;
        }

        public void setReasoningTokens(int reasoningTokens) {
            this.reasoningTokens = reasoningTokens;
        }

        public void setRejectedPredictionTokens(int rejectedPredictionTokens) {
            this.rejectedPredictionTokens = rejectedPredictionTokens;
        }

        /**
         * Prints the four counts in alphabetical order, not declaration order.
         */
        @Override
        public String toString() {
            return "CompletionTokensDetails{" +
                    "acceptedPredictionTokens=" + acceptedPredictionTokens +
                    ", audioTokens=" + audioTokens +
                    ", reasoningTokens=" + reasoningTokens +
                    ", rejectedPredictionTokens=" + rejectedPredictionTokens +
                    '}';
        }
    }
}
