package transition;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.a_2;

/**
 * Switches between fragments that are already added: hides the one shown, shows the other and
 * commits, so both keep their views and state. The several names are the ones the screens call.
 */
public final class FragmentTransitionHelper {
    public static void hideAndShow(FragmentTransaction transaction, Fragment from, Fragment to) {
        transaction.hide(from).show(to).commit();
    }

    public static void hideAndShow(a_2 transaction, Fragment from, Fragment to) {
        hideAndShow(transaction.t, from, to);
    }

    public static void switchFragment(a_2 t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void switchFragments(a_2 t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void switchTo(a_2 t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void swap(a_2 t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void replace(a_2 t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void transition(a_2 t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void transition(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void replaceFragment(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }
}
