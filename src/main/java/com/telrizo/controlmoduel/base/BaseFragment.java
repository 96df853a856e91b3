/*
 * Wires a fragment into a presenter-view setup. onAttach creates the presenter and attaches the
 * view from createView. onCreateView inflates layoutID and then runs initViews and initData in
 * that order. onDetach detaches the presenter again. Because attach comes first, the presenter
 * already exists when initViews and initData run.
 */
package com.telrizo.controlmoduel.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {
    private static final String TAG = "BaseFragment";
    public P mPresenter;
    public Context mContext;

    public abstract P createPresenter();
    public abstract V createView();
    public abstract int layoutID();
    public abstract void initViews(View rootView);
    public abstract void initData();
    /**
     * fragment与activity产生关联是 回调这个方法
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
        mPresenter=createPresenter();
        // createPresenter may return null, and then no view is attached and onDetach skips the
        // detach.
        if (mPresenter!=null){
            mPresenter.attachView(createView());
        }
    }
    /**
     * 当Fragment中的布局被实例化的时候这个方法被调用。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached to the container here.
        View rootView= inflater.inflate(layoutID(),null);
        initViews(rootView);
        // Runs after initViews, so data loading can assume the views are already found.
        initData();
        return rootView;
    }

    /**
     * 当Fragment与activity解除关联的时候调用onDetach
     */

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter!=null){
            mPresenter.detachView();
        }

    }

    private boolean isAttattch(){
        return getActivity()!=null;
    }

}
