// Stand-in for a media3 player listener (not served by Maven Central): told of a player error.
package app.task;

public interface CompletionTask {
    void onPlayerError();
}
