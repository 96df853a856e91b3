/*
 * Base for the control tabs, tying a business model M and its listener L to the fragment
 * lifecycle. onAttach builds the model from getListener and binds it, onCreateView inflates
 * getLayout and calls initViews, onActivityCreated runs initData to query the device, and onDetach
 * unbinds the model. Subclasses may return a null model, which skips all model work. Shared
 * helpers show a loading dialog and a reusable notification dialog.
 */
package com.telrizo.controlmoduel.model.utwsControl.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsBaseListener;
import com.telrizo.controlmoduel.model.utwsControl.model.UtwsBaseModel;
import com.telrizo.controlmoduel.views.CommonDialog;

public abstract class UtwsBaseFragment<M extends UtwsBaseModel<L>, L extends UtwsBaseListener> extends Fragment implements View.OnClickListener, utwsfragment.TitledFragment {

    // 请稍候...对话框
    protected CommonDialog mLoadingDialog;

    protected CommonDialog notificationDialog;

    // 业务逻辑类
    protected M mModel;
    // 当前被赋予给的Activity
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity; mActivity is later used to build the loading dialog.
        mActivity = (Activity) context;
        // A new listener and model are created on every attach.
        mModel = createModel(getListener());
        if (mModel != null) {
            mModel.bindListener();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mModel != null) {
            mModel.unbindListener();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View rootView = inflater.inflate(getLayout(), null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views that query callbacks update are already set up.
        initData();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Each startActivity(Intent) call from these fragments plays the push_right_in enter
        // animation.
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.push_right_in, 0);
    }

    public int getTitleColor(boolean unselected) {
        // unselected picks white_60, otherwise new_btr3_bottom_text_color.
        return unselected ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    /**
     * 获取视图layout id
     */
    protected abstract int getLayout();

    /**
     * 初始化视图
     */
    protected abstract void initViews(View view);

    protected abstract M createModel(L listener);

    protected abstract L getListener();

    /**
     * 初始化数据
     */
    protected void initData() {
        if (mModel != null) {
            Log.i(UtwsStateFragment.class.getSimpleName(), "####### initData: queryCommand !!!!!");
            mModel.queryCommand();
        }
    }

    protected void showLoading() {
        // Any earlier loading dialog is cancelled first, so at most one exists; it cannot be
        // dismissed by the user and stays until closeLoading.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(mActivity);
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        // The spinner animation is started only after the dialog is shown.
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    protected void showNotificationDialog(String message) {
        // Built once and reused; later calls only replace the message, and its confirm button
        // sends clicks to this fragment's onClick.
        if (notificationDialog == null) {
            CommonDialog.DialogBuilder mBuilder = new CommonDialog.DialogBuilder(getActivity());
            mBuilder.layoutStyle(R.style.default_dialog_theme);
            mBuilder.layoutView(R.layout.common_notification_dialog);
            mBuilder.cancelAble(true);
            mBuilder.addOnClickListener(R.id.btn_notification_confirm, UtwsBaseFragment.this);
            mBuilder.location(Gravity.CENTER);
            notificationDialog = mBuilder.build();
        }
        TextView tv_notification_info = (TextView) notificationDialog.getView(R.id.tv_notification);
        tv_notification_info.setText(message);
        notificationDialog.show();
    }

    public abstract int getTitle();

    public abstract int getResourceId(boolean showDot);
}
