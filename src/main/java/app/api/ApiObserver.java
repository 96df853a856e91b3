package app.api;

import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.data.response.CommonResponse;

import java.util.List;

import app.log.Logger2;
import app.viewmodel.BaseSummaryViewModel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Answer to AuthPayActivity's trial eligibility request (kind 18): an eligible user is offered the
 * free option (charge id "0") of the charge list already loaded, through the view model's
 * payStatus.
 */
public final class ApiObserver implements Observer<CommonResponse> {
    private final int kind;
    private final BaseSummaryViewModel viewModel;

    public ApiObserver(int kind, BaseSummaryViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CommonResponse value) {
        List<ChargeInfo> list = viewModel.recordData == null ? null : (List<ChargeInfo>) viewModel.recordData.getValue();
        Logger2.debug("AuthPayViewModel", "fetchUserEligibleForTrial " + value.getErrorCode());
        if (value.getErrorCode() != 0 || list == null || viewModel.payStatus == null) return;
        for (ChargeInfo info : list) {
            if ("0".equals(info.getChargeId())) viewModel.payStatus.postValue(info);
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("AuthPayViewModel", "request " + kind + " failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
