/*
 * Wraps a MediaGridFragment so it can be passed as one object.
 */
package app.picker;

public final class FragmentHolder {
    public final MediaGridFragment fragment;

    public FragmentHolder(MediaGridFragment fragment) {
        this.fragment = fragment;
    }
}
