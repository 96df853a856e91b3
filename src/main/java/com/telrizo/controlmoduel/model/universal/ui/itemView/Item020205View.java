/*
 * Inflates item_020205 and binds two radio buttons and their radio group into an AutoOffBinding.
 * It also checks that the title text exists, but that text is not passed to the binding. Lookups
 * stop at the first missing child and throw a NullPointerException naming its id.
 * ToneLanguageListener declares no methods.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import com.telrizo.controlmoduel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;


import layoutbinding.AutoOffBinding;
import viewutil.ViewFinder;

public class Item020205View extends RelativeLayout {

    public AutoOffBinding binding;

    public Item020205View(Context context) {
        super(context);
        initViews(context);
    }

    public Item020205View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Item020205View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs from every constructor. binding is assigned only when all four lookups succeed.
     */
    public final void initViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_020205, this, false);
        addView(contentView);
        // id always holds the last looked-up id, so a failed lookup reports the missing view
        int id = R.id.rb_tone_language_1;
        RadioButton firstButton = (RadioButton) ViewFinder.findChildView(contentView, id);
        if (firstButton != null) {
            id = R.id.rb_tone_language_2;
            RadioButton secondButton = (RadioButton) ViewFinder.findChildView(contentView, id);
            if (secondButton != null) {
                id = R.id.rg_tone_language;
                RadioGroup languageGroup = (RadioGroup) ViewFinder.findChildView(contentView, id);
                if (languageGroup != null) {
                    id = R.id.tv_tone_language;
                    // This check is for presence only; the view it finds is not kept.
                    if ((TextView) ViewFinder.findChildView(contentView, id) != null) {
                        // The inflated root must be a RelativeLayout for this cast to succeed.
                        binding = new AutoOffBinding((RelativeLayout) contentView, firstButton, secondButton, languageGroup, 1);
                        return;
                    }
                }
            }
        }
        // id still holds the last id tried, for example tv_tone_language when only the title is
        // absent.
        String resourceName = contentView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Declares no methods.
     */
    public interface ToneLanguageListener {

    }
}
