/*
 * Provides the shared screen for the upgrade choose-list. It inflates one layout that holds a
 * vertical list and a back row, and it gets the subclass's adapter in initViews. It then queues
 * the subclass's initData on every resume. Subclasses override initViews, calling super first so
 * the list and back views exist, and fill the adapter from initData. One blocking loading dialog
 * is kept in mLoadingDialog and opened and closed through showLoading and closeLoading.
 */
package com.telrizo.controlmoduel.ota.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CommonDialog;

public abstract class OtaBaseFragment<A extends RecyclerView.Adapter> extends Fragment {
    protected RecyclerView rv_choose_list;
    protected A mAdapter;
    protected RelativeLayout rl_backward;
    protected ImageView ib_backward;
    protected TextView tv_backward;
    protected CommonDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ota_choose,null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers initData until the list processes its queue, so it runs after the view is
        // in place. It runs again on each resume, not only once.
        rv_choose_list.post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    protected void initViews(View view){
        rv_choose_list = view.findViewById(R.id.rv_choose_list);
        // getAdapter is called here, before initData, so a subclass adapter must cope with having
        // no data yet.
        mAdapter = getAdapter();
        rv_choose_list.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        rv_choose_list.setLayoutManager(manager);
        rl_backward = view.findViewById(R.id.rl_backward);
        ib_backward = view.findViewById(R.id.ib_backward);
        tv_backward = view.findViewById(R.id.tv_backward);
    }

    public abstract void initData();

    public abstract A getAdapter();

    protected void showLoading() {
        // Cancels any dialog still open, so repeated calls leave just one on screen.
        if(mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(getActivity());
        // Not cancelable, so only closeLoading removes it.
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading(){
        if(mLoadingDialog != null){
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}
