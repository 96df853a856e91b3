package app.ai;

import com.iflytek.sparkchain.core.ast.AST;
import com.iflytek.sparkchain.core.ast.AstCallbacks;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.RTASRData;

import app.log.Logger2;
import app.util.TextUtils2;

/**
 * AST (speech translation) callbacks of one RtasrRecorder session. Each result becomes an
 * RTASRData row under the session tag and goes to the recorder's result listener; an error ends
 * the session and goes to its error listener.
 */
public final class AstResultCallbacks implements AstCallbacks {
    public final RtasrRecorder owner;
    public final String tag;
    public final String srcLang;
    public final String transLang;

    public AstResultCallbacks(RtasrRecorder owner, String tag, String srcLang, String transLang) {
        this.owner = owner;
        this.tag = tag;
        this.srcLang = srcLang;
        this.transLang = transLang;
    }

    @Override
    public void onResult(AST.ASTResult result, Object usrTag) {
        // Status 2 is the final text of a sentence (state 2); earlier results are partial (state 1).
        // A blank translation leaves the translation state at 0.
        int state = result.getStatus() == 2 ? 2 : 1;
        String dst = result.getDst();
        RTASRData data = new RTASRData(tag, result.getSid(), state, srcLang, result.getSrc(),
                TextUtils2.isBlank(dst) ? 0 : state, transLang, dst == null ? "" : dst);
        owner.rtasrData = data;
        ResultCallback listener = owner.resultListener;
        if (listener != null) {
            listener.onResult(data);
        }
    }

    @Override
    public void onError(AST.ASTError error, Object usrTag) {
        Logger2.info("RTASRModelImplAST", "error code:" + error.getCode() + " msg:" + error.getErrMsg());
        owner.recognizing = false;
        ResultCallback listener = owner.errorListener;
        if (listener != null) {
            listener.onResult(new ErrorMsg("RTASRModelImplAST", error.getCode(), error.getErrMsg()));
        }
    }
}
