package app.voice.dialog;

import android.webkit.JsPromptResult;

/**
 * One class serves several callback roles. `kind` fixes what `target` is: kinds 0 to 3 hold the
 * selection dialog that the list click listeners report to; the others are replies. The
 * webview plugin's host-API kinds (Flutter webview internals no job reaches) stay out.
 */
public final class WebViewApiHandler implements mm.c_2 {

    public final int kind;
    public final Object target;

    public WebViewApiHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void g(Object obj) {
        // Replies for these kinds carry nothing to act on and are ignored.
        switch (this.kind) {
            case 6:
                return;
            case 8:
                return;
            case 10:
                return;
            case 11:
                return;
            case 13:
                return;
            case 15:
                return;
            case 17:
                return;
            case 19:
                return;
            case 20:
                return;
            case 23:
                ((WebViewApiHandler) this.target).g((String) obj);
                return;
            default:
                JsPromptResult jsPromptResult = (JsPromptResult) this.target;
                String str = (String) obj;
                // Only null cancels the prompt; any other string, even an empty one, confirms with
                // that text.
                if (str != null) {
                    jsPromptResult.confirm(str);
                    return;
                } else {
                    jsPromptResult.cancel();
                    return;
                }
        }
    }
}
