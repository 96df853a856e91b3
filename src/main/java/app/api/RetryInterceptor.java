package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Retries a request that failed with an I/O error or a 5xx answer, up to maxRetries more times,
 * waiting baseDelayMs, then twice that and so on, never more than maxDelayMs.
 */
public final class RetryInterceptor implements Interceptor {
    private final int maxRetries;
    private final long baseDelayMs;
    private final long maxDelayMs;

    public RetryInterceptor(int maxRetries, long baseDelayMs, long maxDelayMs) {
        this.maxRetries = maxRetries;
        this.baseDelayMs = baseDelayMs;
        this.maxDelayMs = maxDelayMs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException lastError = null;
        for (int attempt = 0; ; attempt++) {
            try {
                Response response = chain.proceed(chain.request());
                if (response.code() < 500 || attempt >= maxRetries) {
                    return response;
                }
                response.close();
            } catch (IOException e) {
                lastError = e;
                if (attempt >= maxRetries) {
                    throw lastError;
                }
            }
            try {
                Thread.sleep(Math.min(maxDelayMs, baseDelayMs << attempt));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw lastError != null ? lastError : new IOException("interrupted", e);
            }
        }
    }
}
