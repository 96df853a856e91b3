// Stand-in (compile only) for a library internal that ActionRunnable names MixerCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.audio;

public class MixerCallback {
    public Object mixer;
}
