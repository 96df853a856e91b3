/*
 * Shows a static help screen and switches the backgrounds of three views to a different set of
 * drawables unless the default locale's country code is CN.
 */
package com.telrizo.control.model.btr3.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

public class ExplainFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492936,null);

        // getCountry returns the region code, not the language, so a Chinese-language locale with
        // another region still gets the alternate backgrounds.
        String language = Locale.getDefault().getCountry();
        String log = " language : "+language;
        if(!language.equals("CN")){
            view.findViewById(2131296444).setBackgroundResource(2131230999);
            view.findViewById(2131296453).setBackgroundResource(2131231001);
            view.findViewById(2131296455).setBackgroundResource(2131231003);
        }

        return view;
    }
}
