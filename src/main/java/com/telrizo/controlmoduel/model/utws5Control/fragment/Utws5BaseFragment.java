/*
 * Serves as the shared base for UTWS5 device pages and ties each page to a model that talks to the
 * device. The order is fixed: onAttach takes the host's message controller and builds the model
 * from the subclass's createModel and getListener, then onCreateView inflates the layout, lets the
 * subclass bind its views and runs the first query. Service messages reach the model through
 * handlerMessageFromService. The class also owns a blocking loading dialog and a reusable
 * notification dialog, and maps the title and icon hooks that BaseDeviceFragment expects onto
 * getTitle and getResourceId.
 */
package com.telrizo.controlmoduel.model.utws5Control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5BaseListener;
import com.telrizo.controlmoduel.model.utws5Control.model.Utws5BaseModel;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.views.CommonDialog;

public abstract class Utws5BaseFragment<M extends Utws5BaseModel<L>, L extends Utws5BaseListener> extends devicefragment.BaseDeviceFragment
        implements View.OnClickListener{
    /**
     * Created in onAttach, so it exists before onCreateView; subclasses still null-check it before
     * use.
     */
    protected M mModel;
    private CommMSGController mController;
    protected ServiceActivity mActivity;
    protected CommonDialog mLoadingDialog;

    protected CommonDialog notificationDialog;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ServiceActivity (UTWS5's screen; FW3's and K7's for the EQ page).
        mActivity = (ServiceActivity) context;
        mController = mActivity.getController();
        // getListener runs here, before any view is inflated, so a listener must not touch views
        // while it is being built.
        mModel = createModel(getListener(),mController);
        // Assigns the inherited controller field a TimerDeviceController built around this
        // fragment.
        controller = new timercontrol.TimerDeviceController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), null);
        // Views are bound before initData so that listener callbacks caused by the first query
        // find them in place.
        initViews(view);
        initData();
        return view;
    }

    /**
     * 打开另一个Activity
     * @param intent
     */
    public void startActivity(Intent intent){
        super.startActivity(intent);
        if (getActivity() != null){
            // Adds a slide-in animation to every Activity launched from these pages; nothing is
            // applied if the fragment is detached.
            getActivity().overridePendingTransition(R.anim.push_right_in,0);
        }
    }

    /**
     * Fragment title color
     *
     * @param isSelected 当前页面是否被选中
     * @return Fragment title color
     */
    public int getTitleColor(boolean isSelected) {
        return isSelected ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    protected void showLoading() {
        // Any earlier loading dialog is cancelled first, so the field tracks at most one dialog at
        // a time.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(mActivity);
        // The dialog cannot be dismissed by the user, so it stays up until closeLoading runs,
        // normally from the model's end-of-query callback.
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        // Started after show() so the loading image view is already attached when it begins
        // animating.
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    protected void showNotificationDialog(String content){
        // Built once and then reused, so later calls only replace the text; the confirm button's
        // clicks go to this fragment's onClick.
        if(notificationDialog == null){
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_notification_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_notification_confirm,this);
            builder.location(Gravity.CENTER);

            notificationDialog = builder.build();
        }
        TextView tvContent = (TextView) notificationDialog.getView(R.id.tv_notification);
        tvContent.setText(content);
        notificationDialog.show();
    }

    private void initData() {
        if (mModel != null) {
            mModel.queryCommand();
        }
    }

    public void handlerMessageFromService(String msg){
        // Requires onAttach to have run, because mModel is used here without a null check.
        mModel.handleMessage(msg);
    }

    protected abstract int getLayout();

    protected abstract void initViews(View view);

    protected abstract L getListener();

    protected abstract M createModel(L listener, CommMSGController mController);

    /**
     * Fragment title string id
     *
     * @return title string id
     */
    public abstract int getTitle();

    /**
     * Fragment bottom icon drawable id
     *
     * @param isSelected 当前页面是否被选中
     * @return resource id
     */
    public abstract int getResourceId(boolean isSelected);

    @Override
    public int getTitleRes() {
        return getTitle();
    }

    @Override
    public int getIconRes(boolean unselected) {
        return getResourceId(unselected);
    }

    @Override
    public void refresh() {
        // A refresh repeats the same device query that runs when the view is created.
        initData();
    }

    public abstract void restore();
}
