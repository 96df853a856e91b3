/*
 * Adds the base behaviour of one LC_BT2 settings page. On attach it switches the resource locale
 * to English or China Chinese when the activity's language code contains "en" or "zh". It then
 * takes the command controller from the hosting Lc_bt2Activity and has the subclass build its
 * model around its own listener. The view comes from getLayout and is passed to initViews, and the
 * model's first query runs once the activity is created. Service replies reach the model through
 * handlerMessageFromService. The fragment also owns a loading dialog that is rebuilt on each show
 * and a notification dialog that is built once and reused.
 */
package com.telrizo.controlmoduel.model.lc_bt2.fragment;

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
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2Listener;
import com.telrizo.controlmoduel.model.lc_bt2.model.Lc_bt2Model;
import com.telrizo.controlmoduel.model.lc_bt2.ui.Lc_bt2Activity;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.util.Locale;

public abstract class Lc_bt2BaseFragment<M extends Lc_bt2Model<T>, T extends Lc_bt2Listener> extends Fragment implements View.OnClickListener {
    private static final String TAG = "Lc_bt2BaseFragment";
    protected M lc_bt2Model;
    private CommMSGController mController;
    protected CommonDialog mLoadingDialog;
    protected CommonDialog notificationDialog;
    private Lc_bt2Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);//让系统语系适配ViewPager内Fragment的语系
        setFragementLanguage();
        // The cast means the fragment may only be attached to a Lc_bt2Activity; any other host
        // throws ClassCastException here.
        mActivity = (Lc_bt2Activity) context;
        mController = mActivity.getController();
        // The model is created before onCreateView, so getListener and createModel run while the
        // fragment's views do not exist yet.
        lc_bt2Model = createModel(getListener(), mController);
    }

    protected abstract M createModel(T listener, CommMSGController controller);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root view's layout params are not resolved against the container.
        View view = inflater.inflate(getLayout(), null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first query is sent only after onCreateView and initViews have run, so the views
        // exist before any listener update arrives.
        initData();
    }

    protected abstract void initViews(View view);


    private void setFragementLanguage() {
        // Only the language code is tested, and with contains, so any other language leaves the
        // resources unchanged.
        String currentLocale = getActivity().getResources().getConfiguration().locale.getLanguage();
        if (currentLocale.contains("en")) {
            switchLanguage(Locale.ENGLISH);
        } else if (currentLocale.contains("zh")) {
            switchLanguage(Locale.CHINA);
        }
    }

    private void switchLanguage(Locale locale) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // updateConfiguration changes the Resources returned by getResources in place, so later
        // lookups through it use the new locale.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }


    protected abstract T getListener();

    protected abstract int getLayout();

    public abstract int getTitle();

    /**
     * Returns a color resource id, not a color value: white_60 when focused, otherwise the bottom
     * text color.
     */
    public int getTitleColor(boolean focus) {
        return focus ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    public abstract int getResourceId(boolean focus);

    private void initData() {
        // If createModel returned null, nothing is queried.
        if (checkModel())
            lc_bt2Model.queryCommand();
    }

    protected void showLoading() {
        if (mLoadingDialog != null) { //如果已存在实例，先cancel销毁
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        // The user cannot cancel this dialog; it goes away through closeLoading or the next
        // showLoading call.
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(mActivity);
        builder.cancelAble(false);
        builder.layoutView(R.layout.common_dialog_layout_1);
        builder.loadAnimation(R.anim.load_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        // The animation starts only after show, on the iv_loading view of common_dialog_layout_1.
        mLoadingDialog.startAnimation(R.id.iv_loading);
    }

    protected void closeLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the notification dialog's confirm button is handled, and only while the fragment is
        // attached; the cancel is posted to the activity's UI thread.
        if (v.getId() == R.id.btn_notification_confirm && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notificationDialog.cancel();
                }
            });
        }
    }

    protected void showNotificationDialog(String notification) {
        // Later calls skip the build and only replace the text before showing the same dialog
        // again.
        if (notificationDialog == null) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
            builder.layoutStyle(R.style.default_dialog_theme);
            builder.layoutView(R.layout.common_notification_dialog);
            builder.cancelAble(true);
            builder.addOnClickListener(R.id.btn_notification_confirm, this);
            builder.location(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView textView = notificationDialog.getView(R.id.tv_notification);
        textView.setText(notification);
        notificationDialog.show();
    }


    public void handlerMessageFromService(String reply) {
        // The raw reply is passed on unchanged; each model parses it with getCommand and drops
        // types its switch does not list.
        lc_bt2Model.handleCommandMsg(reply);
    }

    private boolean checkModel() {
        return lc_bt2Model != null;
    }
}
