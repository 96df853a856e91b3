/*
 * Holds a reply made of a created value and a list of DataBean entries, each with a url and the
 * revised_prompt text mapped by Gson. It has no toString, so printing it shows only the default
 * object identity.
 */
package com.selviro.ai.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GptDrawResponse {

    /**
     * A long, so numeric values past the int range still fit.
     */
    private long           created;
    private List<DataBean> data;

    public long getCreated() {
        return created;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        @SerializedName("revised_prompt")
        private String revisedPrompt;

        public String getRevisedPrompt() {
            return revisedPrompt;
        }

        public String getUrl() {
            return url;
        }

        public void setRevisedPrompt(String revisedPrompt) {
            this.revisedPrompt = revisedPrompt;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
