// Stand-in (compile only) for a library internal that ActionDispatcher, AppHostApi, BitmapRecycler names b_2;
// no registry serves it under this name. Only the members those kinds use.
package androidx.media3.common;

public class b_2 {
    public Object n;
}
