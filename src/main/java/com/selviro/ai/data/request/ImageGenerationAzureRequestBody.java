package com.selviro.ai.data.request;

/** Body of an Azure image generation request. */
public class ImageGenerationAzureRequestBody {
    private String prompt;
    private int n = 1;
    private String size = "1024x1024";

    public String getPrompt() { return prompt; }
    public void setPrompt(String prompt) { this.prompt = prompt; }
}
