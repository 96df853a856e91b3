package com.telrizo.controlmoduel.model.btr3.eq.transform;

import android.view.View;

/**
 * Shrinks items as they move away from the centre of the scroll view: full size at the centre,
 * minScale one item width away or more, scaled about the item's centre.
 */
public class BScaleTransformer implements BDiscreteScrollItemTransformer {
    private float minScale = 0.8f;

    @Override
    public void transformItem(View view, float position) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (1f - minScale) * closeness;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /** Holds no views, so there is nothing to release; kept for the screens' tear-down call. */
    public void clear() {
    }

    public static class Builder {
        private final BScaleTransformer transformer = new BScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public BScaleTransformer build() {
            return transformer;
        }
    }
}
