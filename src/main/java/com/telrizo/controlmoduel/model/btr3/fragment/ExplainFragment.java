/*
 * Shows a static help page by inflating a layout and setting three image views' backgrounds to
 * three fixed drawables in order. It keeps no state and registers no callbacks.
 */
package com.telrizo.controlmoduel.model.btr3.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

public class ExplainFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied against the container. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_newbtr3_explain, null);
        view.findViewById(R.id.iv_first).setBackgroundResource(R.drawable.img_new_btr3_explain1);
        view.findViewById(R.id.iv_second).setBackgroundResource(R.drawable.img_new_btr3_explain2);
        view.findViewById(R.id.iv_third).setBackgroundResource(R.drawable.img_new_btr3_explain3);
        return view;
    }
}
