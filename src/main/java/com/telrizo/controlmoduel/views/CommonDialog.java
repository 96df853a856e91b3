/*
 * A Dialog whose content view, size, gravity, cancel rules, animation and listeners are first
 * collected on a DialogBuilder. build() merges the builder's alias fields into its core settings
 * and passes itself to a constructor, and init copies those settings into the dialog's fields. The
 * window is sized and placed only in onCreate, on first show. It uses an explicit pixel size when
 * both sides are positive and wrap content otherwise, and the match flags override either side.
 * View lookups search the view inflated by the builder, and an optional listener can take back
 * presses before the Dialog default runs.
 */
package com.telrizo.controlmoduel.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.utils.DensityUtils;

/**
 * Describe: Dialog框架
 */
public class CommonDialog extends Dialog {
    private int tag;
    private int heiht;
    private int with;
    private int location;
    /**
     * Starts true but is always replaced by the builder's value in init.
     */
    private boolean cancelAble = true;
    private View view;
    /**
     * The single Animation loaded by the builder; startAnimation and stopAnimation do nothing
     * while it is null.
     */
    public Animation animation;
    /** The same int as tag, under the names the screens use (each screen uses one of them). */
    public int type, mode, status, dialogType, otaType;
    /**
     * Holds the same inflated view as view.
     */
    public View contentView;
    private DialogBuilder builder;
    private Context mContext;
    /**
     * Null until setOnBackPressedListener is called; backPressed then reports false.
     */
    private onBackPressedListener backPressedListener;
    /**
     * Kept here and applied only in onCreate, not in init.
     */
    private DialogInterface.OnCancelListener onCancelListener;

    public CommonDialog(DialogBuilder builder) {
        // layoutStyle maps -1 to the default theme, so the builder always carries a real theme id
        // here.
        super(builder.mContext, builder.themeStyle);
        init(builder);
    }

    private CommonDialog(DialogBuilder builder, int themeStyle) {
        super(builder.mContext, themeStyle);
        init(builder);
    }

    /**
     * Only copies values; nothing touches the window until onCreate.
     */
    public void init(DialogBuilder builder) {
        this.builder = builder;
        this.mContext = builder.mContext;
        this.location = builder.location;
        this.cancelAble = builder.cancelAble;
        this.heiht = builder.height;
        this.with = builder.width;
        this.view = builder.view;
        this.contentView = builder.view;
        this.animation = builder.animation;
        this.onCancelListener = builder.onCancelListener;
        // The dismiss listener takes priority, and callback is used only when dismissListener is
        // null (callback may itself be null).
        setOnDismissListener(builder.dismissListener != null ? builder.dismissListener : builder.callback);
        // Guarded so that a builder without a key listener leaves any existing one in place.
        if (builder.keyListener != null) setOnKeyListener(builder.keyListener);
    }

    /**
     * Same lookup as findViewById and getView; View.findViewById returns null when the id is not
     * in the inflated layout.
     */
    public <T extends View> T findView(int viewId) {
        return view.findViewById(viewId);
    }

    /** Looks in the dialog's own view, so it works before the dialog is first shown. */
    @Override
    public <T extends View> T findViewById(int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * Starts the builder's animation on the view with this id, for example a loading spinner.
     */
    public void startLoading(int id) {
        startAnimation(id);
    }

    public <T extends View> T getView(int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * Returns the payload stored on the builder with setItem.
     */
    public Object getItem() {
        if (builder != null) return builder.getItem();
        else return null;
    }

    public void startAnimation(int id) {
        if (animation != null) {
            View animView = view.findViewById(id);
            animView.startAnimation(animation);
        }
    }

    /**
     * Clears whatever animation the view runs, but only when the builder loaded one.
     */
    public void stopAnimation(int id) {
        if (animation != null) {
            View animView = view.findViewById(id);
            animView.clearAnimation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder's view becomes the dialog content the first time the dialog is shown.
        setContentView(view);

        setCancelable(cancelAble);
        // An outside tap cancels only when the dialog is cancelable and both builder flags
        // (default true) are set, so cancelAble(false) blocks back and outside taps alike.
        setCanceledOnTouchOutside(cancelAble && builder.cancelableOutside && builder.canceledOnTouchOutside);
        // A cancel listener set on the dialog before show() is replaced here by the builder's
        // value, which may be null, so callers set theirs after show().
        setOnCancelListener(onCancelListener);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Both sides must be positive: widthDp(300) alone leaves height 0, so both fall back to
        // wrap content.
        if (heiht > 0 && with > 0) {
            layoutParams.height = heiht;
            layoutParams.width = with;
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // Applied after the size step, so a match flag wins over an explicit pixel size on that
        // side.
        if (builder.isWidthMatch)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (builder.isHeightMatch)
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // location is 0 unless location() or the gravity field set it.
        layoutParams.gravity = location;
        dialogWindow.setAttributes(layoutParams);
    }

    public void setOnBackPressedListener(onBackPressedListener onBackPressedListener) {
        this.backPressedListener = onBackPressedListener;
    }

    public interface onBackPressedListener {
        boolean onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A listener returning true consumes the press, so the Dialog default, which cancels when
        // cancelable, is skipped.
        if (backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns false when no listener is set, which lets onBackPressed fall through to the default.
     */
    public boolean backPressed() {
        if (null != backPressedListener) {
            return backPressedListener.onBackPressed();
        }
        return false;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * T is the type of the optional payload read back through getItem.
     */
    public static class DialogBuilder<T> {
        private int height;
        private int width;
        /**
         * -1 means no theme; the constructor replaces it at once through layoutStyle.
         */
        private int themeStyle = -1;
        private boolean cancelAble = true;
        private Context mContext;
        public Context context;
        public View view, contentView;
        private int location;
        public Animation animation = null;

        public DialogInterface.OnCancelListener onCancelListener, cancelListener;
        public DialogInterface.OnDismissListener dismissListener, callback;
        public DialogInterface.OnKeyListener keyListener;
        /** Field forms of the settings below, as the screens set them; build() folds them in. */
        public boolean cancelable = true, cancelableOutside = true, canceledOnTouchOutside = true;
        public boolean fullWidth, matchWidth, fillWidth;
        public int gravity;
        private boolean isWidthMatch = false;//屏幕宽度适应
        private boolean isHeightMatch = false;//屏幕高度适应

        private T item;

        public DialogBuilder(Context context) {
            mContext = context;
            this.context = context;
            // Applies the default theme up front, so a builder that never sets a style still has
            // one.
            layoutStyle(R.style.default_dialog_theme);
        }

        /**
         * @param style Dialog Style Id
         */
        public DialogBuilder layoutStyle(int style) {
            if (style == -1) {
                themeStyle = R.style.default_dialog_theme;
            } else {
                themeStyle = style;
            }
            return this;
        }

        /**
         * @param layoutResID R.layout.xxxx
         */
        public DialogBuilder layoutView(int layoutResID) {
            // Inflated with a null parent, so the root's XML layout_ attributes are not applied.
            // This must run before any view helper below, because they all search this view.
            view = LayoutInflater.from(mContext).inflate(layoutResID, null);
            if (view == null) {
                throw new IllegalArgumentException("CommonDialog DialogBuilder can not inflate view!");
            }
            contentView = view;
            return this;
        }

        /**
         * This and the following set/add methods are aliases that forward to layoutStyle,
         * layoutView, location, loadAnimation, addOnClickListener and build.
         */
        public DialogBuilder setStyle(int style) { return layoutStyle(style); }

        public DialogBuilder setTheme(int style) { return layoutStyle(style); }

        public DialogBuilder setLayout(int layoutResID) { return layoutView(layoutResID); }

        public DialogBuilder setContentView(int layoutResID) { return layoutView(layoutResID); }

        public DialogBuilder setLayoutId(int layoutResID) { return layoutView(layoutResID); }

        public DialogBuilder setView(int layoutResID) { return layoutView(layoutResID); }

        public DialogBuilder setGravity(int gravity) { return location(gravity); }

        public DialogBuilder setAnimation(int animId) { return loadAnimation(animId); }

        public DialogBuilder setOnClickListener(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public DialogBuilder addClickListener(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public DialogBuilder setClickListener(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public DialogBuilder setOnClick(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public DialogBuilder addViewOnClick(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public DialogBuilder setViewOnClickListener(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public DialogBuilder setButton(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public DialogBuilder addClick(int viewId, View.OnClickListener l) { return addOnClickListener(viewId, l); }

        public CommonDialog create() { return build(); }

        public View getView() {
            return view;
        }

        /**
         * @param gravity Gravity.xxx
         */
        public DialogBuilder location(int gravity) {
            // Only -1 maps to CENTER; any other value, including 0, is stored as given.
            if (gravity == -1) {
                location = Gravity.CENTER;
            } else {
                location = gravity;
            }
            return this;
        }

        /**
         * Raw pixels; a size of zero or less on either side makes onCreate wrap content.
         */
        public DialogBuilder heightPx(int height) {
            this.height = height;
            return this;
        }

        public DialogBuilder widthPx(int width) {
            this.width = width;
            return this;
        }

        /**
         * Converted with the builder's context at call time; a later widthPx or heightPx call
         * replaces the value.
         */
        public DialogBuilder heightDp(float height) {
            this.height = DensityUtils.dp2px(mContext, height);
            return this;
        }

        public DialogBuilder widthDp(float width) {
            this.width = DensityUtils.dp2px(mContext, width);
            return this;
        }

        /**
         * getDimensionPixelOffset truncates the dimension to whole pixels.
         */
        public DialogBuilder heightDimenRes(int heightDimenRes) {
            this.height = mContext.getResources().getDimensionPixelOffset(heightDimenRes);
            return this;
        }

        public DialogBuilder widthDimenRes(int widthDimenRes) {
            this.width = mContext.getResources().getDimensionPixelOffset(widthDimenRes);
            return this;
        }

        public DialogBuilder cancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * 载入动画
         */
        public DialogBuilder loadAnimation(int animId) {
            // Loaded now, and the dialog later reuses this same instance.
            animation = AnimationUtils.loadAnimation(mContext, animId);
            return this;
        }

        public DialogBuilder addOnClickListener(int viewId, View.OnClickListener listener) {
            // The listener is attached to the inflated view at once, so it stays with the dialog
            // built from this view.
            this.view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public DialogBuilder addOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            // Explicit listener; build uses the cancelListener field only when this stays null.
            this.onCancelListener = onCancelListener;
            return this;
        }

        public DialogBuilder setCheckBox(int viewId, boolean check) {
            ((CheckBox) this.view.findViewById(viewId)).setChecked(check);
            return this;
        }

        public DialogBuilder setText(int viewId, String text) {
            ((TextView) this.view.findViewById(viewId)).setText(text);
            return this;
        }

        public DialogBuilder setHint(int viewId, String hintText) {
            ((EditText) this.view.findViewById(viewId)).setHint(hintText);
            return this;
        }

        public DialogBuilder setVisiaBle(int id, boolean visiable) {
            // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
            this.view.findViewById(id).setVisibility(visiable ? View.VISIBLE : View.GONE);
            return this;
        }

        public DialogBuilder setEditText(int viewId, String text) {
            EditText editText = (EditText) this.view.findViewById(viewId);
            editText.setText(text);
            // Places the cursor after the inserted text, so text must not be null.
            editText.setSelection(text.length());
            return this;
        }

        public DialogBuilder addEditTextChangedListener(int viewId, TextWatcher textWatcher) {
            EditText editText = (EditText) this.view.findViewById(viewId);
            editText.addTextChangedListener(textWatcher);
            return this;
        }

        public CommonDialog build() {
                // Either source can turn cancel off: cancelAble(true) with cancelable = false
                // gives a dialog that cannot be cancelled.
                cancelAble &= cancelable;
                // Any of the three width flags forces match-parent width. Because these merges
                // write back into the builder, a second build keeps them.
                isWidthMatch |= fullWidth || matchWidth || fillWidth;
                // A non-zero gravity field overrides location().
                if (gravity != 0) location = gravity;
                if (onCancelListener == null) onCancelListener = cancelListener;
                return themeStyle != -1 ? new CommonDialog(this, themeStyle) : new CommonDialog(this);
        }

        /**
         * The payload stays on the builder; CommonDialog.getItem reads it from there.
         */
        public void setItem(T item) {
            this.item = item;
        }

        public T getItem() {
            return item;
        }

        public DialogBuilder setWidthMatch(boolean widthMatch) {
            // A false here is still overridden in build when any width field flag is set.
            isWidthMatch = widthMatch;
            return this;
        }

        public DialogBuilder setHeightMatch(boolean heightMatch) {
            isHeightMatch = heightMatch;
            return this;
        }
    }

    /**
     * Adds nothing but a constructor; it is the same builder under another name, as is Builder
     * below.
     */
    public static class CommonDialogBuilder<T> extends DialogBuilder<T> {
        public CommonDialogBuilder(Context context) {
            super(context);
        }
    }

    public static class Builder<T> extends DialogBuilder<T> {
        public Builder(Context context) {
            super(context);
        }
    }
}
