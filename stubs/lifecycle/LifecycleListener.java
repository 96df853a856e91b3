// Stand-in for Glide 4's LifecycleListener (the build has Glide 3): told when its lifecycle starts,
// stops and ends.
package lifecycle;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
