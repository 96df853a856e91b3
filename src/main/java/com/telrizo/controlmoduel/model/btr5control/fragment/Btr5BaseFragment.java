/*
 * Base for the BTR5 control screens, each paired with a Btr5Model. onAttach builds the model from
 * the subclass's listener and the controller of the hosting ServiceActivity. onCreateView inflates
 * the subclass layout, and onActivityCreated then starts the model's query. Device replies reach
 * the model through handlerMessageFromService, and the loading and notification dialogs give
 * subclasses shared UI for long operations and messages.
 */
package com.telrizo.controlmoduel.model.btr5control.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5Model;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.util.Locale;

/**
 * M is tied to T, so the listener returned by getListener always fits the model that createModel
 * builds.
 */
public abstract class Btr5BaseFragment <M extends Btr5Model<T>, T extends Btr5Listener> extends Fragment implements View.OnClickListener {

    private static final String TAG = "Btr5BaseFragment";
    private ServiceActivity mActivity;
    private CommMSGController mController;
    protected CommonDialog mLoadingDialog;
    protected M btr5Model;
    protected CommonDialog notificationDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setFragementLanguage();
        // The host must be a ServiceActivity, or this cast throws ClassCastException during
        // attach.
        mActivity = ((ServiceActivity) getActivity());
        // Without an activity the controller stays null, and the model then drops every command in
        // sendCommand.
        if (null != mActivity) {
            mController = mActivity.getController();
        }
        // The listener must already be usable here, because the model is built before onCreateView
        // and initViews run.
        btr5Model = createModel(getListener(), mController);
    }

    protected abstract M createModel(T listener,CommMSGController mController);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params from XML are not
        // applied.
        View view = inflater.inflate(getLayout(), null);
        initViews(view);
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initViews(View view);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Querying starts only after the views have been created, so replies have views to update.
        initData();
    }

    protected abstract T getListener();

    private void setFragementLanguage() {
        // Reads the activity's current locale and may apply another one to this fragment's
        // resources through switchLanguage. It runs first in onAttach, so later inflation uses the
        // result.
        Locale locale = getActivity().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.contains("")) {
            switchLanguage(Locale.ENGLISH);
        } else if (language.contains("")) {
            switchLanguage(Locale.CHINA);
        }
    }

    private void switchLanguage(Locale locale) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public abstract int getTitle();

    public abstract int getResourceId(boolean isCheck);

    public int getTitleColor(boolean isCheck) {
        // Checked items use white_60, and unchecked items use the bottom-text color.
        return isCheck ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    private void initData() {
        // A null model, for instance from createModel returning null, skips the query instead of
        // throwing.
        if(checkModel()){
            btr5Model.queryCommand();
        }
    }

    protected void showLoading() {
        // Any loading dialog already open is cancelled first, so this field never leaves an older
        // dialog showing.
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }

        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(mActivity);
        // The dialog is not cancelable by the user, so it stays until closeLoading or the next
        // showLoading.
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1)
                .loadAnimation(R.anim.load_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading(){
        if(null != mLoadingDialog){
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_notification_confirm) {
            if (null != getActivity()) {
                // Cancelling goes through runOnUiThread. With no activity attached, the dialog is
                // left open.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notificationDialog.cancel();
                    }
                });
            }
        }
    }

    protected void showNotificationDialog(String content) {
        // The dialog is built once and reused; later calls only replace its text and show it
        // again.
        if (null == notificationDialog) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme)
                    .layoutView(R.layout.common_notification_dialog)
                    .cancelAble(true)
                    .addOnClickListener(R.id.btn_notification_confirm, this)
                    .location(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        ((TextView) notificationDialog.getView(R.id.tv_notification)).setText(content);
        notificationDialog.show();
    }

    public void handlerMessageFromService(String result) {
        // Needs onAttach to have built the model first. The raw reply is handed on unparsed.
        btr5Model.handleCommandMsg(result);
    }

    private boolean checkModel() {
        return btr5Model != null;
    }
}
