package transition;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Switches between fragments that are already added: hides the one shown, shows the other and
 * commits, so both keep their views and state. The several names are the ones the screens call.
 */
public final class FragmentTransitionHelper {
    public static void hideAndShow(FragmentTransaction transaction, Fragment from, Fragment to) {
        transaction.hide(from).show(to).commit();
    }

    public static void switchFragment(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void switchFragments(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void switchTo(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void swap(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void replace(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void transition(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }

    public static void replaceFragment(FragmentTransaction t, Fragment from, Fragment to) { hideAndShow(t, from, to); }
}
