/*
 * Holds twenty-four views behind final public fields: a root ConstraintLayout plus text, input,
 * image, layout, list, seek bar, scroll and two WebView fields. The constructor fills every field
 * once, and getRoot returns the same object as the root field, typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * The class is final, so no subclass can add or rebind views. Every field is final too, so the
 * references never change after construction.
 */
public final class ContentPageBinding implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** Title TextView. */
    public final TextView title;

    /** WebView A. */
    public final WebView webView;

    /** WebView B. */
    public final WebView webViewAlt;

    /** TextView #1. */
    public final TextView textOne;

    /** TextView #2. */
    public final TextView textTwo;

    /** TextView #3. */
    public final TextView textThree;

    /** TextView #4. */
    public final TextView textFour;

    /** TextView #5. */
    public final TextView textFive;

    /** ImageView icon #1. */
    public final ImageView iconA;

    /** ImageView icon #2. */
    public final ImageView iconB;

    /** ImageView icon #3. */
    public final ImageView iconC;

    /** ImageView icon #4. */
    public final ImageView iconD;

    /** ImageView icon #5. */
    public final ImageView iconE;

    /** ScrollView container. */
    public final ScrollView scrollView;

    /** TextView #6. */
    public final TextView textSix;

    /** SeekBar. */
    public final SeekBar seekBar;

    /** ImageView icon #6. */
    public final ImageView iconF;

    /** TextView #7. */
    public final TextView textSeven;

    /** LinearLayout panel #1. */
    public final LinearLayout panelLeft;

    /** LinearLayout panel #2. */
    public final LinearLayout panelRight;

    /** TextView #8. */
    public final TextView textEight;

    /** RecyclerView. */
    public final RecyclerView list;

    /** EditText input field. */
    public final EditText input;

    /**
     * Parameters are grouped by type, not in field declaration order: title, EditText, six
     * ImageViews, two LinearLayouts, RecyclerView, SeekBar, ScrollView, eight TextViews, two
     * WebViews. Callers must follow this list. Nine TextViews and six ImageViews are
     * interchangeable to the compiler, so a misordered call still builds and wires the wrong view.
     */
    public ContentPageBinding(ConstraintLayout root, TextView title, EditText input, ImageView iconA,
            ImageView iconB, ImageView iconC, ImageView iconD, ImageView iconE, ImageView iconF,
            LinearLayout panelLeft, LinearLayout panelRight, RecyclerView list, SeekBar seekBar,
            ScrollView scrollView, TextView textOne, TextView textTwo, TextView textThree,
            TextView textFour, TextView textFive, TextView textSix, TextView textSeven,
            TextView textEight, WebView webView, WebView webViewAlt) {
        // Assignments follow the parameter list. None checks for null, so an absent view leaves
        // its field null.
        this.root = root;
        this.title = title;
        this.input = input;
        this.iconA = iconA;
        this.iconB = iconB;
        this.iconC = iconC;
        this.iconD = iconD;
        this.iconE = iconE;
        this.iconF = iconF;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.list = list;
        this.seekBar = seekBar;
        this.scrollView = scrollView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.webView = webView;
        this.webViewAlt = webViewAlt;
    }

    /**
     * Declared final and typed View, so callers who want the ConstraintLayout should read the root
     * field instead of casting.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
