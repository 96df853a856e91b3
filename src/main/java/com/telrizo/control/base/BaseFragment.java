/*
 * Fragment base tied to a presenter type and a view type. The presenter is created in onAttach, so
 * it exists before onCreateView runs; onCreateView inflates the subclass layout, then calls
 * initViews on it and only afterwards initData, so data setup can rely on the views being bound.
 */
package com.telrizo.control.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.app.control.base.BasePresenter;

public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    public static final String TAG = "BaseFragment";

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initData();

    public abstract void initViews(View view);

    public abstract int layoutID();

    public P mPresenter;
    public Context mContext;

    private boolean isAttattch() {
        return getActivity() != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A fresh presenter is created on every attach.
        mPresenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_ attributes are not resolved
        // against a container.
        View view = inflater.inflate(layoutID(), null);
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
