package callback;

import android.os.Handler;
import android.os.Message;

import com.telrizo.controlmoduel.model.fd17.activity.FD17OtaUpgradeActivity;

/** The FD17 upgrade screen's handler (kind 8): a Float in a message is upgrade progress. */
public class MessageCallback implements Handler.Callback {
    public final FD17OtaUpgradeActivity activity;
    public final int kind;

    public MessageCallback(FD17OtaUpgradeActivity activity, int kind) {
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
