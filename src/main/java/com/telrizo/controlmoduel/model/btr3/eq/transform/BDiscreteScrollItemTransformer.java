/*
 * A single callback that adjusts an item view according to its float position in a discretely
 * scrolling list.
 */
package com.telrizo.controlmoduel.model.btr3.eq.transform;

import android.view.View;

public interface BDiscreteScrollItemTransformer {
    void transformItem(View view, float position);
}
