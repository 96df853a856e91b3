// Stand-in for Glide 4's Lifecycle (the build has Glide 3): listeners added and removed.
package lifecycle;

public interface Lifecycle {
    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
