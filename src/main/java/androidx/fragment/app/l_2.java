package androidx.fragment.app;

/**
 * The shrunk helper the screens call to begin a fragment transaction (fm.beginTransaction()).
 */
public final class l_2 {
    public static a_2 f(FragmentManager fm, FragmentManager unused) {
        return new a_2(fm);
    }
}
