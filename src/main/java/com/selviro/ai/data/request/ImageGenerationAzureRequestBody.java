package com.selviro.ai.data.request;

public class ImageGenerationAzureRequestBody {
}
