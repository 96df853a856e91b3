// Stand-in for kotlinx.coroutines' Job (kotlinx-coroutines is not on this class path): work that can be cancelled.
package jobs;

public interface JobHandle {
    void cancel();
}
