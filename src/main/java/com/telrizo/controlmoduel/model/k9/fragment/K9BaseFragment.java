/*
 * Base for the K9 control tabs. It ties each fragment to its K9ControlActivity, to a model built
 * from the subclass's listener, and to a write observer that sends bytes through the activity's
 * bleManager. The activity signals readiness through readyForGetData, which sets isGaiaReady and
 * queries the model. onActivityCreated also queries if the channel was already ready, and
 * handleMessage routes incoming bytes to the model. Subclasses supply the layout, views, listener
 * and model, and can use the shared loading and notification dialogs.
 */
package com.telrizo.controlmoduel.model.k9.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.BleServiceActivity;
import com.telrizo.controlmoduel.model.k9.listener.K9BaseListener;
import com.telrizo.controlmoduel.model.k9.model.K9BaseModel;
import com.telrizo.controlmoduel.model.k9.ui.K9ControlActivity;
import com.telrizo.controlmoduel.views.CommonDialog;

public abstract class K9BaseFragment<M extends K9BaseModel<L>, L extends K9BaseListener> extends a8.DeviceFragment implements View.OnClickListener {
    protected M mModel;
    boolean isGaiaReady = false;   //通道传输是否初始化成功
    protected int mDeviceType = 12;
    private K9ControlActivity mActivity;
    protected BleServiceActivity.BleMessageObserver mWriteObserver;
    protected CommonDialog mLoadingDialog;
    protected CommonDialog notificationDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment can only attach to a K9ControlActivity; any other host
        // throws ClassCastException.
        mActivity = (K9ControlActivity) context;
        // The listener and model are created during attach, before onCreateView has bound any
        // views.
        mModel = createModel(getListener());
        presenter = new c8.DevicePresenter(this);
        // Writes go through the host activity's bleManager. onDetach nulls this field, so subclass
        // listeners that check it stop writing after detach.
        mWriteObserver = bytes -> mActivity.bleManager.write(bytes);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWriteObserver = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not applied.
        View view = inflater.inflate(getLayout(), null);
        if (getArguments() != null) {
            // A missing argument or key leaves the type at 12.
            mDeviceType = getArguments().getInt("deviceType", 12);
        }
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);    //该方法会在所有的view 创建完成后调用
        if (isGaiaReady) { //通道已准备好
            initData();
        }
    }

    protected abstract int getLayout();

    protected abstract void initViews(View view);

    /**
     * 获取当前的监听器
     */
    @Nullable
    protected abstract L getListener();

    /**
     * 创建Model
     */
    protected abstract M createModel(L listener);


    public abstract String getTitle(Context context);

    public abstract int getResourceId(boolean selected);

    @Override
    public int getIconResource(boolean unselected) {
        return getResourceId(unselected);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (getActivity() != null)
            getActivity().overridePendingTransition(R.anim.push_right_in, 0);
    }

    public int getTitleColor(boolean advancedSetting) {
        return advancedSetting ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    protected void showLoading() {
        // Cancels any earlier dialog first, so only one loading dialog is tracked. The dialog is
        // not cancelable by the user, so only closeLoading or the next showLoading removes it.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(mActivity);
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading() {
        // Skipped when the activity is gone or destroyed; in that case mLoadingDialog stays set
        // until the next showLoading replaces it.
        if (getActivity() != null && !getActivity().isDestroyed() && mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    protected void showNotificationDialog(String msg) {
        // Built once and then reused, so later calls only replace the message text. Clicks on its
        // confirm button go to this fragment's onClick.
        if (notificationDialog==null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_notification_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_notification_confirm, this);
            builder.location(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView tv_msg = (TextView) notificationDialog.getView(R.id.tv_notification);
        tv_msg.setText(msg);
        notificationDialog.show();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        if (mModel != null) {
            mModel.queryCommand();
        }
    }

    /**
     * 通道准备好时被调用
     */
    public void readyForGetData() {
        // The flag is set before initData, so later onActivityCreated and onResume calls also
        // query the model.
        isGaiaReady = true;
        initData();
    }

    /**
     * 接收到新的数据
     */
    public void handleMessage(byte[] bytes) {
        // Bytes that arrive while there is no model are dropped.
        if (mModel != null) mModel.handleMessage(bytes);
    }
}
