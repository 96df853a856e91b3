/*
 * Base for the device's tab fragments: it binds each fragment to the hosting control activity,
 * builds a model from the subclass's listener, and forwards outgoing bytes to the activity's BLE
 * manager. The first data query waits for the link-ready signal: readyForGetData sets isGaiaReady
 * and queries, and onActivityCreated queries too if the flag is already set. Incoming messages go
 * to the model. It also manages one loading dialog at a time and a reusable notification dialog.
 */
package com.telrizo.controlmoduel.model.bta30.fragment;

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
import com.telrizo.controlmoduel.model.bta30.listener.Bta30BaseListener;
import com.telrizo.controlmoduel.model.bta30.model.Bta30BaseModel;
import com.telrizo.controlmoduel.model.bta30.ui.Bta30ControlActivity;
import com.telrizo.controlmoduel.views.CommonDialog;

public abstract class Bta30BaseFragment<M extends Bta30BaseModel<L>, L extends Bta30BaseListener>
        extends bta30fragment.Bta30TabFragment implements View.OnClickListener {
    protected M mModel;
    protected CommonDialog mLoadingDialog;
    private Bta30ControlActivity mActivity;
    // set once the device link is ready; data is queried only after that
    boolean isGaiaReady = false;
    protected BleServiceActivity.BleMessageObserver mWriteObserver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a Bta30ControlActivity.
        mActivity = (Bta30ControlActivity) context;
        // The subclass listener is passed into the model; the model may be null, and later calls
        // check for that.
        mModel = createModel(getListener());
        controller = createController();
        // Sends each byte array through the activity's bleManager.
        mWriteObserver = bytes -> mActivity.bleManager.write(bytes);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mWriteObserver != null) {
            mWriteObserver = null;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout_* attributes.
        final View rootView = inflater.inflate(getLayout(), null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the link became ready before the activity was created.
        if (isGaiaReady)
            initData();
    }

    protected abstract M createModel(L listener);

    protected abstract L getListener();

    protected abstract int getLayout();

    protected abstract void initViews(View rootView);

    public abstract String getTitle(Context context);

    public abstract int getResourceId(boolean isSelector);

    @Override
    public int getIconRes(boolean unselected) {
        // The unselected flag is passed straight through as isSelector.
        return getResourceId(unselected);
    }

    public core.DeviceController createController() {
        return new core.DeviceController(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    public int getTitleColor(boolean isSelector) {
        return isSelector ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    protected void showLoading() {
        // Any earlier loading dialog is cancelled first, so only one is ever held.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(mActivity);
        // Not cancellable by the user; only closeLoading dismisses it.
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    protected CommonDialog notificationDialog;

    protected void showNotificationDialog(String msg) {
        // Built once and reused; later calls only change the text. Its confirm button routes
        // clicks to this fragment's onClick.
        if (notificationDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_notification_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_notification_confirm, this);
            builder.location(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView notification = (TextView) notificationDialog.getView(R.id.tv_notification);
        notification.setText(msg);
        notificationDialog.show();
    }

    private void initData() {
        if (mModel != null)
            mModel.queryCommand();
    }

    public void readyForGetData() {
        // Both this and onActivityCreated call initData once the flag is set.
        isGaiaReady = true;
        initData();
    }

    public void handleMessage(byte[] m) {
        // Messages are dropped when the fragment has no model.
        if (mModel != null) {
            mModel.handleMessage(m);

        }
    }

}
