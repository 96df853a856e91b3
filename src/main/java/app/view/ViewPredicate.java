/*
 * Single-method test that decides whether a given Android View matches.
 */
package app.view;

import android.view.View;

public interface ViewPredicate {

    boolean test(View v);

}
