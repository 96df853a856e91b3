package helper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

/**
 * Shrunk helper the screens call to begin a fragment transaction (fm.beginTransaction()).
 */
public final class StringFormatUtils {
    public static a_2 createTransaction(FragmentManager fm, FragmentManager unused) {
        return new a_2(fm);
    }

    public static a_2 beginTransaction(FragmentManager fm, FragmentManager unused) {
        return new a_2(fm);
    }
}
