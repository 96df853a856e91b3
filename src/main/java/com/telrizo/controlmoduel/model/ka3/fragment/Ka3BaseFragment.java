/*
 * Base class for the tab fragments of Ka3ControlActivity. It pairs each tab with a model of type M
 * that reports through a listener of type L. In onAttach it builds the model from the subclass's
 * listener and the USB HID device held by UsbDeviceManager, then queries the device only if
 * isReadyForData is set. startRequireData sets the flag, refreshes the device and queries.
 * setReadyForData refreshes the device but does not query. Subclasses supply the layout, view
 * binding, listener, model, tab title and icon, and share the loading and notification dialogs
 * defined here.
 */
package com.telrizo.controlmoduel.model.ka3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.ka3.listener.Ka3BaseListener;
import com.telrizo.controlmoduel.model.ka3.model.Ka3BaseModel;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3ControlActivity;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;
import com.telrizo.controlmoduel.views.CommonDialog;

public abstract class Ka3BaseFragment<M extends Ka3BaseModel<L>,L extends Ka3BaseListener> extends Fragment implements View.OnClickListener {
    private Ka3ControlActivity mActivity;
    protected M mModel;
    protected CommonDialog notificationDialog;
    protected CommonDialog mLoadingDialog;
    /**
     * Stays false until setReadyForData or startRequireData, so attaching alone sends no query.
     */
    protected boolean isReadyForData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a Ka3ControlActivity; any other host throws a
        // ClassCastException.
        mActivity = (Ka3ControlActivity) context;
        // The listener is created here, before onCreateView, so listener callbacks must not arrive
        // before the views are bound.
        mModel = createModel(getListener(),UsbDeviceManager.getInstance().getUsbHidDevice());
        initData();
    }

    protected abstract L getListener();
    protected abstract M createModel(L listener,UsbHidDevice usbHidDevice);

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the container's layout parameters are not applied to
        // the root view.
        View view = inflater.inflate(getLayout(),null);
        initViews(view);
        return view;
    }

    protected abstract int getLayout();
    protected abstract void initViews(View view);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public abstract String getTitle(Context context);

    public abstract int getResourceId(boolean is_selected);

    @Override
    public void startActivity(Intent intent){
        // Adds a slide-in animation, but only for launches through startActivity, not
        // startActivityForResult.
        super.startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    public int getTitleColor(boolean is_selected){
        return is_selected?R.color.white_60:R.color.new_btr3_bottom_text_color;
    }


    /**
     * Refreshes the model's device handle without querying; startRequireData below also triggers
     * the query.
     */
    public void setReadyForData(boolean isReadyForData) {
        this.isReadyForData = isReadyForData;
        if (mActivity != null && mModel != null) {
            mModel.setUsbHidDevice(UsbDeviceManager.getInstance().getUsbHidDevice());
        }
    }

    public void startRequireData() {
        isReadyForData = true;
        if (mActivity != null && mModel != null) {
            mModel.setUsbHidDevice(UsbDeviceManager.getInstance().getUsbHidDevice());
            initData();
        }
    }

    protected void showLoading(){
        // Any open loading dialog is cancelled first, so at most one loading dialog is referenced
        // at a time and a new show restarts it.
        if (mLoadingDialog!=null){
            mLoadingDialog.cancel();
            mLoadingDialog=null;
        }
        CommonDialog.DialogBuilder builder=new CommonDialog.DialogBuilder(mActivity);
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);
        mLoadingDialog=builder.build();
        mLoadingDialog.show();
        // The animation starts after show(), once the dialog view that holds iv_loading is
        // displayed.
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading(){
        if (mLoadingDialog!=null){
            mLoadingDialog.cancel();
            mLoadingDialog=null;
        }
    }

    protected void showNotificationDialog(String message){
        // Reuses an existing dialog and only replaces its text. Confirming cancels the dialog and
        // clears the field, so the next call builds a fresh one.
        if (notificationDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_notification_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_notification_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notificationDialog != null) {
                        notificationDialog.cancel();
                        notificationDialog = null;
                    }
                }
            });
            builder.location(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView tv_notification = (TextView) notificationDialog.getView(R.id.tv_notification);
        tv_notification.setText(message);
        notificationDialog.show();
    }

    private void initData() {
        // Queries only when both the flag is set and the model exists, so tabs whose createModel
        // returns null never query.
        if (isReadyForData){
            if (mModel!=null){
                mModel.queryCommand();
            }
        }
    }

}
