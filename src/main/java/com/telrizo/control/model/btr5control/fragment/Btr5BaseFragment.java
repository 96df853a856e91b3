/*
 * Shared base for the BTR5 tab fragments, generic over a model type and the listener type it
 * reports to. onAttach casts the host to Btr5Activity, takes its CommandController and builds the
 * model from the subclass's getListener and createModel. onCreateView then inflates getLayout and
 * calls initViews, and onActivityCreated loads data only if a model exists. Service messages are
 * forwarded to the model. The class also owns a lazily built notification dialog, reused across
 * calls, and a loading dialog that is rebuilt on each showLoading.
 */
package com.telrizo.control.model.btr5control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.base.comm.controller.CommandController;
import app.base.control.device.btr5.callback.DialogDismissTask;
import app.base.control.device.btr5.listener.Btr5Listener;
import app.base.control.device.btr5.model.Btr5Model;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.model.btr5control.ui.Btr5Activity;

/**
 * The bound M extends Btr5Model<T> ties each model to the listener type that createModel receives.
 */
public abstract class Btr5BaseFragment<M extends Btr5Model<T>, T extends Btr5Listener> extends Fragment implements View.OnClickListener {
    public static final String TAG = "Btr5BaseFragment";
    public Btr5Activity mActivity;
    public CommandController mController;
    public M btr5Model;
    public CommonDialog mLoadingDialog;

    public abstract String getTitle(Context context);

    public abstract int getLayout();

    public abstract void initViews(View view);

    public abstract M createModel(T listener, CommandController controller);

    public abstract T getListener();

    @DrawableRes
    public abstract int getResourceId(boolean selected);

    @ColorRes
    public int getTitleColor(boolean selected) {
        return selected ? R.color.text_color_selected : R.color.text_color_normal;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that is not a Btr5Activity makes this cast throw ClassCastException.
        this.mActivity = (Btr5Activity) context;
        this.mController = mActivity.getController();
        // getListener is evaluated before createModel runs, and both run at attach time, before
        // any view exists.
        this.btr5Model = createModel(getListener(), mController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root ignores the layout params of the XML root; the Fragment adds
        // the returned view to its container itself.
        View fragmentView = inflater.inflate(getLayout(), null);
        initViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has called initViews, so loadData can reach bound views.
        initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the notification dialog's close button is handled here, and the dismissal runs
        // through DialogDismissTask on the UI thread.
        if (id == R.id.ib_notification_close) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new DialogDismissTask(this));
            }
        }
    }

    public void handlerMessageFromService(String result) {
        // Passes the raw service string to the model to parse.
        btr5Model.handleMessage(result);
    }

    private void initData() {
        if (checkModel()) {
            btr5Model.loadData();
        }
    }

    private boolean checkModel() {
        return btr5Model != null;
    }

    public CommonDialog notificationDialog;

    public void showNotificationDialog(String desc) {
        // The dialog is built once and then reused. Its close button routes back to onClick, and
        // later calls only replace the description text.
        if (notificationDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setStyle(R.style.MyAlertDialog);
            builder.setLayout(R.layout.dialog_notification);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.ib_notification_close, this);
            builder.setGravity(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        TextView tv_desc = (TextView) notificationDialog.findView(R.id.tv_notification_desc);
        tv_desc.setText(desc);
        notificationDialog.show();
    }

    public void closeLoading() {
        // mLoadingDialog is nulled after cancelling, so repeated calls after the first do nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    public void showLoading() {
        // Any previous loading dialog is cancelled first, so at most one is tracked in
        // mLoadingDialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(mActivity);
        // The dialog is not cancelable, so it goes away only through closeLoading or a later
        // showLoading.
        builder.cancelable = false;
        builder.setLayout(R.layout.load_layout);
        builder.animation = AnimationUtils.loadAnimation(builder.context, R.anim.loading_animation);
        mLoadingDialog = builder.build();
        mLoadingDialog.show();
        // 启动加载动画
        if (mLoadingDialog.animation != null) {
            mLoadingDialog.contentView.findViewById(R.id.iv_loading).startAnimation(mLoadingDialog.animation);
        }
    }
}
