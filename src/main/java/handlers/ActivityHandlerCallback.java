package handlers;

import android.os.Handler;
import android.os.Message;

import com.telrizo.controlmoduel.model.fp3.activity.FP3OtaUpgradeActivity;

/** The FP3 upgrade screen's handler (kind 11): a Float in a message is upgrade progress. */
public class ActivityHandlerCallback implements Handler.Callback {
    public final FP3OtaUpgradeActivity activity;
    public final int kind;

    public ActivityHandlerCallback(FP3OtaUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!(msg.obj instanceof Float)) return false;
        activity.updateUpgradeProgress((Float) msg.obj);
        return true;
    }
}
