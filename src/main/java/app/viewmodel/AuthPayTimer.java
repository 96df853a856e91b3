package app.viewmodel;

import android.os.CountDownTimer;

import com.selviro.ai.ui.AuthPayResultHelper;

import app.api.AppContainer;
import app.log.Logger2;
import plugin.PluginBinding;
import app.util.TextUtils2;
import app.usb.window.DelegateAdapter;

public final class AuthPayTimer extends CountDownTimer {

    public final BaseSummaryViewModel viewModel;
    public final String orderId;
    public final AuthPayResultHelper view;

    public AuthPayTimer(BaseSummaryViewModel viewModel, String orderId, AuthPayResultHelper view) {
        // The timer runs for 30 s with a 3 s interval, so the order is queried on about ten ticks.
        super(30000L, 3000L);
        this.viewModel = viewModel;
        this.orderId = orderId;
        this.view = view;
    }

    @Override
    public final void onFinish() {
        // The timeout is reported only while the view model is not loading.
        if (!viewModel.checkFinished) view.onPayTimeout();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        DelegateAdapter orderHandler = new DelegateAdapter(8, this);
        // A blank order id skips every query, so such a timer can only end in the timeout check.
        if (TextUtils2.isBlank(orderId)) {
            Logger2.error("AuthPayViewModel", "getOrderInfo error");
            return;
        }

        AppContainer.getInstance().getOrderInfo(orderId).enqueue(new PluginBinding(16, orderHandler));
    }

}
