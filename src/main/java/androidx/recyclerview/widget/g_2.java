package androidx.recyclerview.widget;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

/**
 * Shrunk helpers some screens call: begin a fragment transaction (fm.beginTransaction()) and set
 * a dialog title as text plus suffix.
 */
public final class g_2 {
    public static a_2 d(FragmentManager fm, FragmentManager unused) {
        return new a_2(fm);
    }

    public static void g(String text, String suffix, TextView view) {
        view.setText(text + suffix);
    }
}
