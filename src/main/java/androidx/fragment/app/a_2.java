package androidx.fragment.app;

/**
 * A fragment transaction (androidx BackStackRecord) under the shrunk name and shrunk member names
 * the screens call; each call is handed on to a real FragmentTransaction of the manager.
 */
public class a_2 {
    public final FragmentTransaction t;
    /** Whether the transaction may go on the back stack, whether it does, and its name there. */
    public boolean h, g;
    public String i;

    public a_2(FragmentManager fm) {
        t = fm.beginTransaction();
        h = t.isAddToBackStackAllowed();
    }

    /** Adds the fragment to the container; op is always 1 (add) in the callers. */
    public a_2 c(int containerId, Fragment fragment, String tag, int op) {
        t.add(containerId, fragment, tag);
        return this;
    }

    public a_2 doAddOp(int containerId, Fragment fragment, String tag, int op) {
        return c(containerId, fragment, tag, op);
    }

    public a_2 k(Fragment fragment) {
        t.hide(fragment);
        return this;
    }

    public a_2 l(Fragment fragment) {
        t.remove(fragment);
        return this;
    }

    public a_2 n(Fragment fragment) {
        t.show(fragment);
        return this;
    }

    /** The same operations under the other shrunk names some screens call. */
    public a_2 e(int containerId, Fragment fragment, String tag, int op) {
        return c(containerId, fragment, tag, op);
    }

    public a_2 j(Fragment fragment) {
        return k(fragment);
    }

    public a_2 m(Fragment fragment) {
        return n(fragment);
    }

    public int g(boolean allowStateLoss) {
        if (allowStateLoss && g) t.addToBackStack(i);
        return allowStateLoss ? t.commitAllowingStateLoss() : e();
    }

    /** Commits, putting the transaction on the back stack first when g was set. */
    public int e() {
        if (g) t.addToBackStack(i);
        return t.commit();
    }
}
