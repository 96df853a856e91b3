/*
 * Shows one page of a guide: an image taken from a drawable resource id, plus a confirm button
 * that appears only on the last page and calls the hosting GuideActivity's gotoHome. The
 * two-argument constructor puts the image id and last-page flag into the arguments bundle.
 * initViews reads them back once the view is inflated, so a page the system rebuilds through the
 * empty constructor still shows the same values.
 */
package com.telrizo.controlmoduel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ui.GuideActivity;

public class GuideFragment extends Fragment {
    private boolean isLast;
    private int image;

    private Button btn_confirm;
    private ImageView iv_guide;

    /** Used by the system when it re-creates the page; the page's values come from the arguments. */
    public GuideFragment() {
    }

    /**
     * The values go into the arguments, not straight into the fields; image and isLast are filled
     * only when initViews runs.
     */
    public GuideFragment(int image, boolean last) {
        Bundle args = new Bundle();
        args.putInt("image", image);
        args.putBoolean("last", last);
        setArguments(args);
    }

    private int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // requireArguments throws IllegalStateException when no arguments were set, so the page
        // must be made through the two-argument constructor or rebuilt by the system.
        image = requireArguments().getInt("image");
        isLast = requireArguments().getBoolean("last");
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        if (!isLast) {
            // GONE rather than INVISIBLE, so earlier pages leave no empty space where the button
            // would be.
            btn_confirm.setVisibility(View.GONE);
        } else {
            // The host activity must be a GuideActivity, because getActivity() is cast to it when
            // the button is clicked.
            btn_confirm.setOnClickListener((v) -> ((GuideActivity)getActivity()).gotoHome());
        }
        iv_guide = (ImageView) view.findViewById(R.id.iv_guide);
        iv_guide.setImageResource(image);
    }
}
