/*
 * Observes the payment screen's LiveData. Selector 0 receives a raw List of charge prices to bind,
 * and any other value receives a single ChargeInfo shown as the free-trial price.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.ui.AuthPayActivity;

import java.util.List;

/** LiveData 观察辅助类。 */
public final class AuthPayObserver implements Observer {
    public final int selector;
    public final AuthPayActivity activity;

    public AuthPayObserver(AuthPayActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (selector) {
            case 0:
                // This is a raw List cast, so the element types are not checked here but only when
                // the activity reads the elements.
                activity.bindChargePrices((List) value);
                break;
            default:
                activity.showFreeTrialPrice((ChargeInfo) value);
                break;
        }
    }
}
