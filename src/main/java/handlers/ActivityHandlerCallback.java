package handlers;

import android.os.Handler;
import android.os.Message;

public class ActivityHandlerCallback implements Handler.Callback {
    public ActivityHandlerCallback(Object a0, int a1) {
    }
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
