// Stand-in for a translation-result handler (library callback under a made-up name): gets one result.
package handlers;

public interface ResultHandler {
    void onResult(Object result);
}
