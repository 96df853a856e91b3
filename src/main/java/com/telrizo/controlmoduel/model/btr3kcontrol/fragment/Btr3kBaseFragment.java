/*
 * Base fragment for BTR3K control screens. On attach it sets the fragment's resources to English
 * or China locale to match the activity's language, takes the CommMSGController from the hosting
 * Btr3kActivity, and asks the subclass to build its model around the subclass's listener. The view
 * is inflated from the subclass's layout id, and once the activity is created the model's
 * queryCommand runs to fetch device state. Device replies reach the fragment through
 * handlerMessageFromService, which passes the raw string to the model. The fragment also owns two
 * dialogs: a non-cancelable loading dialog rebuilt on each showLoading, and a notification dialog
 * built once and reused.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.changeLanguage.LanguageUtils;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kListener;
import com.telrizo.controlmoduel.model.btr3kcontrol.model.Btr3kModel;
import com.telrizo.controlmoduel.model.btr3kcontrol.ui.Btr3kActivity;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.util.Locale;

/**
 * The two type parameters tie the model to the listener type it reports to, so createModel
 * receives exactly the listener that getListener returns.
 */
public abstract class Btr3kBaseFragment<M extends Btr3kModel<T>, T extends Btr3kListener> extends Fragment implements View.OnClickListener {
    private static final String TAG = "Btr3kBaseFragment";

    /**
     * Assigned in onAttach and null before then; initData skips the query if createModel returned
     * null.
     */
    protected M btr3kModel;
    private CommMSGController mController;
    private Btr3kActivity mActivity;
    protected CommonDialog mLoadingDialog;
    protected CommonDialog notificationDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setFragementLanguage();
        mActivity = (Btr3kActivity) context;
        mController = mActivity.getController();
        btr3kModel = createModel(getListener(), mController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so the XML root's layout params are not
        // resolved against container. initViews receives the view before it is returned.
        View view = inflater.inflate(getLayout(), null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The device query starts only after onCreateView and initViews have run, so the views are
        // set up before any reply is rendered.
        initData();
    }

    /**
     * A change happens only when the language contains "en" or "zh"; any other language leaves the
     * fragment's resources as they are.
     */
    private void setFragementLanguage() {
        String appLanguage = getActivity().getResources().getConfiguration().locale.getLanguage();
        if (appLanguage.contains("en")) {//英语
            switchLanguage(Locale.ENGLISH);
        } else if (appLanguage.contains("zh")) {//简体中文
            // getLanguage holds only the language part, so every Chinese locale maps to
            // Locale.CHINA whatever its country.
            switchLanguage(Locale.CHINA);
        }
    }

    private void switchLanguage(Locale locale){
        Resources resources = getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        // This edits the Configuration returned by getResources in place and applies it through
        // updateConfiguration.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }


    public void setLanguage1() {
                Context context = getActivity();
                Locale local = getSetValue(context);
                Log.i("zxy", "modifyConfiguration: local : " + local.getCountry());
                Log.i("zxy", "modifyConfiguration: getConfiguration : " + context.getResources().getConfiguration().locale);
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                //适配android 7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Log.i("zxy", "modifyConfiguration: local2 : " + context.getResources().getConfiguration().getLocales().get(0));
                    config.setLocale(local);
                    resources.updateConfiguration(config, dm);
                } else {
                    config.locale = local;
                    resources.updateConfiguration(config, dm);
                }
    }

    /**
     * Index 0, which is also the default when the key is missing from the "setting" preferences,
     * means keep the current configuration locale. Any other index is mapped by
     * LanguageUtils.getLanguage.
     */
    public static Locale getSetValue(Context context) {
        int index = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("locate_languge_index", 0);
        Log.i("zxy--", "getSetValue: index : " + index);
        if (index == 0) {
            return context.getResources().getConfiguration().locale;
        } else {
            return LanguageUtils.getLanguage(index);
        }
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    public int getTitleColor(boolean isShow) {
        return isShow ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    protected abstract M createModel(T listener, CommMSGController commMSGController);

    private void initData() {
        if (checkModel()) {
            btr3kModel.queryCommand();
        }
    }

    private boolean checkModel() {
        return btr3kModel != null;
    }

    protected abstract int getLayout();

    protected abstract T getListener();

    protected abstract void initViews(View view);

    public abstract int getTitle();

    public abstract int getResourceId(boolean isDarkTheme);

    /**
     * Any earlier loading dialog is cancelled and dropped first, so only one is ever referenced.
     * The new dialog cannot be dismissed by the user and is closed only through closeLoading. It
     * is built on mActivity, so onAttach must have run.
     */
    protected void showLoading() {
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
        // The animation is started after show, on the iv_loading view inside the dialog layout.
        mLoadingDialog.startAnimation(R.id.iv_loading);

    }

    protected void closeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the notification dialog's confirm button is handled; showNotificationDialog
        // registers this fragment as that button's listener.
        switch (view.getId()) {
            case R.id.btn_notification_confirm:
                // When the fragment is detached, getActivity returns null and the dialog is not
                // cancelled.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notificationDialog.cancel();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 显示通知对话框
     */
    protected void showNotificationDialog(String notification) {
        // The dialog is built on first use and kept, so later calls only swap its text. It stays
        // cancelable by the user.
        if (notificationDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_notification_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_notification_confirm,this);
            builder.location(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView tv_notification = (TextView) notificationDialog.getView(R.id.tv_notification);
        tv_notification.setText(notification);
        notificationDialog.show();
    }

    /**
     * Entry point for device replies. btr3kModel must already be set by onAttach, or this throws a
     * NullPointerException.
     */
    public void handlerMessageFromService(String command) {
        btr3kModel.handleCommandMsg(command);
    }
}
