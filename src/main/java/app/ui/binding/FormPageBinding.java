/*
 * Holds final references to a page's views: a content list, a playback bar, an editable summary
 * area and two WebViews. This class finds nothing itself, so the builder must look up every view
 * and pass it in exact constructor order. The constructor assigns each field once, and getRoot
 * returns the root. Its fields mirror DetailPageBinding one for one, yet the two types are
 * unrelated, so code written against one cannot take the other.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** The views of its layout that CallTransSummaryActivity looks up, by id (camelCase); rootView is the layout's root. */
public final class FormPageBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.EditText etSummary;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivCopy;
    public final android.widget.ImageView ivMore;
    public final android.widget.ImageView ivPlayOrPause;
    /**
     * ivSummaryEdit and etSummary are separate views; nothing here links the icon to whether the
     * EditText can be edited.
     */
    public final android.widget.ImageView ivSummaryEdit;
    public final android.widget.LinearLayout llControlBar;
    public final android.widget.LinearLayout llMindMap;
    public final androidx.recyclerview.widget.RecyclerView rvContent;
    /**
     * sbProgress, tvNowDuration and tvDuration are independent views; this class does not mirror
     * SeekBar progress into either label.
     */
    public final android.widget.SeekBar sbProgress;
    public final android.widget.ScrollView svSummary;
    public final android.widget.TextView tvDuration;
    public final android.widget.TextView tvMindMap;
    public final android.widget.TextView tvNowDuration;
    public final android.widget.TextView tvSummary;
    public final android.widget.TextView tvTextMindMap;
    public final android.widget.TextView tvTextOrigin;
    public final android.widget.TextView tvTextSummary;
    public final android.widget.TextView tvTitle;
    /**
     * These are two WebViews of identical type; keeping wvMindMap and wvMindMapHide in signature
     * order is the only guard against binding them crosswise.
     */
    public final android.webkit.WebView wvMindMap;
    public final android.webkit.WebView wvMindMapHide;

    /**
     * Five ImageViews run from ivBack to ivSummaryEdit and eight TextViews from tvDuration to
     * tvTitle, so a misordered argument compiles and lands in the wrong field.
     */
    public FormPageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.EditText etSummary,
            android.widget.ImageView ivBack,
            android.widget.ImageView ivCopy,
            android.widget.ImageView ivMore,
            android.widget.ImageView ivPlayOrPause,
            android.widget.ImageView ivSummaryEdit,
            android.widget.LinearLayout llControlBar,
            android.widget.LinearLayout llMindMap,
            androidx.recyclerview.widget.RecyclerView rvContent,
            android.widget.SeekBar sbProgress,
            android.widget.ScrollView svSummary,
            android.widget.TextView tvDuration,
            android.widget.TextView tvMindMap,
            android.widget.TextView tvNowDuration,
            android.widget.TextView tvSummary,
            android.widget.TextView tvTextMindMap,
            android.widget.TextView tvTextOrigin,
            android.widget.TextView tvTextSummary,
            android.widget.TextView tvTitle,
            android.webkit.WebView wvMindMap,
            android.webkit.WebView wvMindMapHide) {
        this.rootView = rootView;
        this.etSummary = etSummary;
        this.ivBack = ivBack;
        this.ivCopy = ivCopy;
        this.ivMore = ivMore;
        this.ivPlayOrPause = ivPlayOrPause;
        this.ivSummaryEdit = ivSummaryEdit;
        this.llControlBar = llControlBar;
        this.llMindMap = llMindMap;
        this.rvContent = rvContent;
        this.sbProgress = sbProgress;
        this.svSummary = svSummary;
        this.tvDuration = tvDuration;
        this.tvMindMap = tvMindMap;
        this.tvNowDuration = tvNowDuration;
        this.tvSummary = tvSummary;
        this.tvTextMindMap = tvTextMindMap;
        this.tvTextOrigin = tvTextOrigin;
        this.tvTextSummary = tvTextSummary;
        this.tvTitle = tvTitle;
        this.wvMindMap = wvMindMap;
        this.wvMindMapHide = wvMindMapHide;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
