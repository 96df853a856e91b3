package callback;

import android.os.Handler;
import android.os.Message;

public class MessageCallback implements Handler.Callback {
    public MessageCallback(Object a0, int a1) {
    }
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
