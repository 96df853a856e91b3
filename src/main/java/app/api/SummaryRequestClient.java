/*
 * Keeps one SummaryApi built lazily by Retrofits.create. Four endpoints post a transcript request
 * or read a task's state.
 */
package app.api;

import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.response.IflySummaryResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The summary server: summaries and mind maps of a transcript, run as tasks that are polled. */
public final class SummaryRequestClient {
    private static SummaryApi api;

    public interface SummaryApi {
        @POST("summary/text")
        Call<IflySummaryResponse> textSummary(@Body IflyTextSummaryRequest request);

        @POST("summary/template")
        Call<IflySummaryResponse> summarize(@Body IflyTextSummaryRequest request);

        @POST("summary/submit")
        Call<IflySummaryResponse> submit(@Body IflyTextSummaryRequest request);

        /**
         * A GET with no body; the task is named only by the task_id query parameter.
         */
        @GET("summary/status")
        Call<IflySummaryResponse> getStatus(@Query("task_id") String taskId);
    }

    private SummaryRequestClient() {
    }

    /**
     * Synchronized so that concurrent first calls create a single proxy.
     */
    public static synchronized SummaryApi getApi() {
        if (api == null) {
            api = Retrofits.create(SummaryApi.class);
        }
        return api;
    }

    /**
     * Aliases of getApi; each shares its instance and its lock.
     */
    public static SummaryApi getService() { return getApi(); }
    public static SummaryApi getInstance() { return getApi(); }
    public static SummaryApi getIflyApi() { return getApi(); }
}
