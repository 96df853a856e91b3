/*
 * Polls the server for an order's payment state while a countdown runs. Each tick sends an
 * order-info request with this object as the callback. The first answer with error code 0 sets the
 * view model's shared checkFinished flag, stops the timer and reports success to the view. If the
 * countdown ends while that flag is still unset, the view gets a timeout.
 */
package app.viewmodel;

import android.os.CountDownTimer;

import com.selviro.ai.data.response.CommonResponse;
import com.selviro.ai.ui.AuthPayResultHelper;

import app.api.AppContainer;
import app.log.Logger2;
import app.util.TextUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Queries a WeChat order every 3 s for 30 s; errorCode 0 from the server means it is paid. */
public final class AuthPayTimer extends CountDownTimer implements Callback<CommonResponse> {

    public final BaseSummaryViewModel viewModel;
    public final String orderId;
    public final AuthPayResultHelper view;

    public AuthPayTimer(BaseSummaryViewModel viewModel, String orderId, AuthPayResultHelper view) {
        // A 30000 ms span with 3000 ms ticks gives about ten polls.
        super(30000L, 3000L);
        this.viewModel = viewModel;
        this.orderId = orderId;
        this.view = view;
    }

    @Override
    public final void onFinish() {
        // A request still in flight when the timer ends can answer later and still report success,
        // because onResponse checks only checkFinished.
        if (!viewModel.checkFinished) view.onPayTimeout();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // A blank order id logs an error on every tick and sends nothing, so the countdown ends in
        // a timeout.
        if (TextUtils2.isBlank(orderId)) {
            Logger2.error("AuthPayViewModel", "getOrderInfo error");
            return;
        }

        // Requests are asynchronous and are not awaited, so answers from several ticks can
        // overlap.
        AppContainer.getInstance().getOrderInfo(orderId).enqueue(this);
    }

    @Override
    public final void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
        CommonResponse body = response.body();
        Logger2.debug("AuthPayViewModel", "getOrderInfo " + body);
        // Only the first paid answer counts; later ticks' answers are ignored.
        if (viewModel.checkFinished || body == null || body.getErrorCode() != 0) return;
        viewModel.checkFinished = true;
        cancel();
        view.postAuthSuccess();
    }

    @Override
    public final void onFailure(Call<CommonResponse> call, Throwable t) {
        // A network failure is only logged; the next tick sends a new request.
        Logger2.error("AuthPayViewModel", "getOrderInfo error " + t);
    }

}
