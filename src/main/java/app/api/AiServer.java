package app.api;

/**
 * Where the AI module's servers are: the account/licence API, the summary API and the chat (LLM)
 * API all go to one base address, set by the system property "selviro.ai.server" (default: the
 * replacement server on this machine, stubs/server/AiReplacementServer).
 */
public final class AiServer {
    private AiServer() {
    }

    public static String baseUrl() {
        String url = System.getProperty("selviro.ai.server", "http://127.0.0.1:18765/");
        return url.endsWith("/") ? url : url + "/";
    }
}
