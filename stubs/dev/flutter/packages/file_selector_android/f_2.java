// Stand-in for the Pigeon-generated result adaptor under its shrunk name f_2 (Flutter plugin code,
// not served): d = success, c = error. Both answer through the BasicMessageChannel.Reply with Pigeon's
// list convention: [result] on success, [message, class name, details] on error.
package dev.flutter.packages.file_selector_android;

import android.util.Log;

import java.util.ArrayList;

import io.flutter.plugin.common.BasicMessageChannel;

public final class f_2 {
    public final ArrayList<Object> b;
    public final BasicMessageChannel.Reply c;
    public final int kind;

    public f_2(ArrayList<Object> list, BasicMessageChannel.Reply reply, int kind) {
        this.b = list;
        this.c = reply;
        this.kind = kind;
    }

    public void d(Object result) {
        b.add(0, result);
        c.reply(b);
    }

    public void c(Throwable error) {
        ArrayList<Object> out = new ArrayList<>();
        out.add(error.toString());
        out.add(error.getClass().getSimpleName());
        out.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        c.reply(out);
    }
}
