/*
 * Holds final references to the views of one screen so callers reach them as fields instead of
 * repeated id lookups. Unlike the bindings in this document that define inflate, it has no
 * factory: the code that builds it must find every view and pass it in constructor order. The
 * constructor only copies each argument into its field, and getRoot hands back the stored root
 * typed as ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that AuthPayActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class ActivationAgreementBinding implements ViewBinding {
    /**
     * Returned by getRoot. No field carries a nullness annotation and the constructor checks
     * nothing, so a null passed in only surfaces when a caller dereferences that field.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final com.selviro.ai.ui.customview.ActivationAgreementCheckBox cbUserAgreeCheck;
    public final android.widget.ImageView ivBack;
    public final android.widget.LinearLayout llDemoVideo;
    public final android.widget.LinearLayout llFreeTrial;
    /**
     * The price views come in four sets that share a suffix digit (llPriceN, tvPriceN,
     * tvPriceOldN, tvPriceTimeN). Nothing groups them in an array, so code that handles one option
     * by index must pick every field with the same digit itself.
     */
    public final android.widget.LinearLayout llPrice1;
    public final android.widget.LinearLayout llPrice2;
    public final android.widget.LinearLayout llPrice3;
    public final android.widget.LinearLayout llPrice4;
    public final android.widget.TextView tvActivateNow;
    public final android.widget.TextView tvDeviceInfo;
    public final android.widget.TextView tvFreeTrialTime;
    public final android.widget.TextView tvPrice1;
    public final android.widget.TextView tvPrice2;
    public final android.widget.TextView tvPrice3;
    public final android.widget.TextView tvPrice4;
    public final android.widget.TextView tvPriceOld1;
    public final android.widget.TextView tvPriceOld2;
    public final android.widget.TextView tvPriceOld3;
    public final android.widget.TextView tvPriceOld4;
    public final android.widget.TextView tvPriceTime1;
    public final android.widget.TextView tvPriceTime2;
    public final android.widget.TextView tvPriceTime3;
    public final android.widget.TextView tvPriceTime4;

    /**
     * Fifteen TextView and six LinearLayout parameters sit in same-typed runs. Swapping two
     * arguments within a run still compiles and silently binds the wrong view to a field, so
     * argument order must match this list exactly.
     */
    public ActivationAgreementBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            com.selviro.ai.ui.customview.ActivationAgreementCheckBox cbUserAgreeCheck,
            android.widget.ImageView ivBack,
            android.widget.LinearLayout llDemoVideo,
            android.widget.LinearLayout llFreeTrial,
            android.widget.LinearLayout llPrice1,
            android.widget.LinearLayout llPrice2,
            android.widget.LinearLayout llPrice3,
            android.widget.LinearLayout llPrice4,
            android.widget.TextView tvActivateNow,
            android.widget.TextView tvDeviceInfo,
            android.widget.TextView tvFreeTrialTime,
            android.widget.TextView tvPrice1,
            android.widget.TextView tvPrice2,
            android.widget.TextView tvPrice3,
            android.widget.TextView tvPrice4,
            android.widget.TextView tvPriceOld1,
            android.widget.TextView tvPriceOld2,
            android.widget.TextView tvPriceOld3,
            android.widget.TextView tvPriceOld4,
            android.widget.TextView tvPriceTime1,
            android.widget.TextView tvPriceTime2,
            android.widget.TextView tvPriceTime3,
            android.widget.TextView tvPriceTime4) {
        this.rootView = rootView;
        this.cbUserAgreeCheck = cbUserAgreeCheck;
        this.ivBack = ivBack;
        this.llDemoVideo = llDemoVideo;
        this.llFreeTrial = llFreeTrial;
        this.llPrice1 = llPrice1;
        this.llPrice2 = llPrice2;
        this.llPrice3 = llPrice3;
        this.llPrice4 = llPrice4;
        this.tvActivateNow = tvActivateNow;
        this.tvDeviceInfo = tvDeviceInfo;
        this.tvFreeTrialTime = tvFreeTrialTime;
        this.tvPrice1 = tvPrice1;
        this.tvPrice2 = tvPrice2;
        this.tvPrice3 = tvPrice3;
        this.tvPrice4 = tvPrice4;
        this.tvPriceOld1 = tvPriceOld1;
        this.tvPriceOld2 = tvPriceOld2;
        this.tvPriceOld3 = tvPriceOld3;
        this.tvPriceOld4 = tvPriceOld4;
        this.tvPriceTime1 = tvPriceTime1;
        this.tvPriceTime2 = tvPriceTime2;
        this.tvPriceTime3 = tvPriceTime3;
        this.tvPriceTime4 = tvPriceTime4;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
     * methods without a cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
