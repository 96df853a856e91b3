// Stand-in for a write callback (library callback under a made-up name): hands over the target to write to.
package watch;

public interface WatchCallback {
    void accept(Object target);
}
