/*
 * Turns machine-translation callbacks into TranslateData results for a TranslateModel and an
 * optional per-request ResultListener. The source and target languages fixed at construction are
 * copied into every result, and the run's user context becomes the result's tag. mode picks one of
 * two result paths. They differ in logging, in whether blank translations are delivered, in the
 * order listeners are notified and in when the owner's translating flag is cleared.
 */
package app.ai;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.ITSCallbacks;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.TranslateData;

import app.log.Logger2;
import app.state.LogHelper;
import app.util.TextUtils2;

@SuppressWarnings("ALL")
public final class TranslateCallbacks implements ITSCallbacks{

    /**
     * 0 selects the first branch of each switch; any other value selects the default branch.
     */
    public final int mode;
    public final TranslateModel owner;
    public final String srcLang;
    public final String outLang;
    public final ResultListener callback;
    public TranslateCallbacks(TranslateModel owner,String srcLang,
                              String outLang, ResultListener callback,int mode){
        this.mode = mode;
        this.owner = owner;
        this.srcLang = srcLang;
        this.outLang = outLang;
        this.callback = callback;
    }

    @Override
    public void onError(ITS.ITSError error, Object o) {
        // Both branches log, clear translating and hand the error to owner.errorListener, as a
        // run that fails to start does; callback takes only translations and is not called.
        switch(this.mode){
            case 0:
                Logger2.info("MTModelImplIf", "error sid:" + error.getSid());
                Logger2.info("MTModelImplIf", "error code:" + error.getCode());
                // The user context is expected to be a String; another type makes this cast throw.
                Logger2.info("MTModelImplIf", "error tag:" + (String) o);
                this.owner.translating = false;
                if (this.owner.errorListener != null) this.owner.errorListener.onResult(new ErrorMsg("MTModelImplIf", error.getCode(), error.getErrMsg()));
                break;
            default:
                Logger2.info("MTModelImplIf", "error sid:" + error.getSid());
                Logger2.info("MTModelImplIf", "error code:" + error.getCode());
                Logger2.info("MTModelImplIf", "error tag:" + (String) o);
                this.owner.translating = false;
                if (this.owner.errorListener != null) this.owner.errorListener.onResult(new ErrorMsg("MTModelImplIf", error.getCode(), error.getErrMsg()));
                break;
        }
    }

    @Override
    public void onResult(ITS.ITSResult itsResult, Object o) {
        switch(this.mode){
            case 0:
                String dst = itsResult.getTransResult().getDst();
                String src = itsResult.getTransResult().getSrc();
                String s = "sid:" + itsResult.getSid() + "\n" +
                        "src:" + src + "\n" +
                        "dst:" + dst + "\n" +
                        "status:" + itsResult.getStatus() + "\n";
                Logger2.debug("MTModelImplIf", "Translation result " + s);

                // Non-blank output has one fixed substring replaced with a shorter fixed string
                // before delivery.
                if (!TextUtils2.isBlank(dst)) dst = dst.replace("习近平", "习");

                // This path delivers a result even when dst is blank, notifying owner.listener
                // before callback.
                TranslateData model = new TranslateData();
                model.setTag((String) o);
                model.setSrcLang(srcLang);
                model.setOutLang(outLang);
                model.setSrcText(src);
                model.setOutText(dst);

                if (this.owner.listener != null) this.owner.listener.onResult(model);
                if (this.callback!= null) this.callback.onResult(model);
                // translating is cleared only after both listeners return, so they still see it
                // set.
                this.owner.translating = false;
                break;
            default:
                dst = itsResult.getTransResult().getDst();
                src = itsResult.getTransResult().getSrc();
                s = "sid:" + itsResult.getSid() + "\n" +
                        "src:" + src + "\n" +
                        "dst:" + dst + "\n" +
                        "status:" + itsResult.getStatus() + "\n";
                LogHelper.logLine("Translation result ", s, "MTModelImplIf");
                // Here translating is cleared before any listener runs. Only a non-blank
                // translation is delivered, and callback is notified first.
                this.owner.translating = false;
                if (!TextUtils2.isBlank(dst)) dst = dst.replace("习近平", "习");

                if(!TextUtils2.isBlank(dst)){
                    TranslateData model2 = new TranslateData();
                    model2.setTag((String) o);
                    model2.setSrcLang(srcLang);
                    model2.setOutLang(outLang);
                    model2.setSrcText(src);
                    model2.setOutText(dst);
                    if (this.callback!= null) this.callback.onResult(model2);
                    if (this.owner.listener != null) this.owner.listener.onResult(model2);
                }
                break;
        }
    }
}
