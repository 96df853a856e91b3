/*
 * Keeps one ChatApi built lazily by Retrofits.create, so calls get its 60 s read timeout, retries,
 * Gson bodies and main-thread callbacks. Every call names its api-version as a query parameter.
 * chatCompletions and complete post the same body to the same path, so they send identical
 * requests.
 */
package app.api;

import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.ImageGenerationAzureRequestBody;
import com.selviro.ai.data.response.GptDrawResponse;
import com.selviro.ai.data.response.ChatGptCompletionsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The chat (LLM) server in the Azure OpenAI form: chat completions of a message list. */
public final class AzureChatClient {
    /**
     * Null until the first getService call, and set only under the class lock.
     */
    private static ChatApi api;

    public interface ChatApi {
        @POST("openai/deployments/gpt/chat/completions")
        Call<ChatGptCompletionsResponse> chatCompletions(@Query("api-version") String apiVersion,
                                                         @Body ChatCompletionsAzureRequestBody body);

        @POST("openai/deployments/gpt/chat/completions")
        Call<ChatGptCompletionsResponse> complete(@Query("api-version") String apiVersion,
                                                  @Body ChatCompletionsAzureRequestBody body);

        @POST("openai/deployments/dalle3/images/generations")
        Call<GptDrawResponse> generateImage(@Query("api-version") String apiVersion,
                                            @Body ImageGenerationAzureRequestBody body);
    }

    private AzureChatClient() {
    }

    /**
     * Synchronized so that concurrent first calls create only one proxy.
     */
    public static synchronized ChatApi getService() {
        if (api == null) {
            api = Retrofits.create(ChatApi.class);
        }
        return api;
    }

    /**
     * Each of these three aliases goes through getService, so all of them return the same
     * instance.
     */
    public static ChatApi getInstance() { return getService(); }
    public static ChatApi getApi() { return getService(); }
    public static ChatApi instance() { return getService(); }
}
