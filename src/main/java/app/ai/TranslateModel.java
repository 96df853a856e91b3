/*
 * Translates text through ITS sessions cached per language pair. translate maps app language codes
 * to ITS codes and calls doTranslate, which drops empty text and throttles requests. It then runs
 * one GTRANS session when mode is non-zero, or ITRANS sessions when mode is 0, chaining two
 * through "cn" when neither side is "cn". The translating flag and lastStartTime are shared by
 * every request on an instance, and a failed arun clears the flag and reports an ErrorMsg to
 * errorListener.
 */
package app.ai;

import android.text.TextUtils;

import app.bluetooth2.Strings;
import app.log.Logger2;
import app.state.LogHelper;
import app.viewmodel.LiveDataResultRelay;
import app.viewmodel.ResultCallback3;

import language.LanguageUtil;

import com.iflytek.sparkchain.core.its.ITS;
import com.iflytek.sparkchain.core.its.TransType;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.LanguageListItem;

import java.util.HashMap;
import java.util.List;

public final class TranslateModel {

    /**
     * 0 selects the ITRANS path with "cn" pivoting; any other value selects the direct GTRANS
     * path.
     */
    public final int mode;
    public boolean translating;
    public long lastStartTime;
    /**
     * Keyed by source and target joined with "_". Since mode is fixed, doTranslate only ever adds
     * one TransType to a given instance's map.
     */
    public final HashMap<String, ITS> itsSessions;
    public LiveDataResultRelay errorListener;
    public ResultCallback3 listener;

    public TranslateModel(int mode) {
        this.mode = mode;
        translating = false;
        itsSessions = new HashMap<>();
    }

    /**
     * Returns without translating or reporting anything when either language is missing from
     * LanguageUtil's list.
     */
    public void translate(String sn, String fromLang, String toLang, String text, ResultListener l) {
        List<LanguageListItem> supportList = LanguageUtil.getLanguageList();
        LanguageListItem fromItem = LanguageUtil.findItem(fromLang, supportList);
        LanguageListItem toItem = LanguageUtil.findItem(toLang, LanguageUtil.getLanguageList());
        if (fromItem == null || toItem == null) {
            return;
        }
        doTranslate(sn, fromItem.getItsLang(), toItem.getItsLang(), text, l);
    }

    /**
     * Reuses the session for a pair, creating and caching an ITRANS one on first use.
     */
    public ITS getOrCreateIts(String src, String dst) {
        String key = Strings.concat(src, "_", dst);
        ITS its = itsSessions.get(key);
        if (its == null) {
            its = new ITS(src, dst, TransType.ITRANS);
            itsSessions.put(key, its);
            Logger2.info("MTModelImplIf", "Created new ITS for: " + key);
        }
        return its;
    }

    public final void doTranslate(String sn, String src, String dst, String text, ResultListener l) {
        if (mode != 0) {
            if (TextUtils.isEmpty(text)) {
                Logger2.warn("MTModelImplIfOversea", "srcText is null");
                return;
            }
            // A request is dropped while a translation that started less than 10 seconds ago is
            // still flagged. Started at 0 ms, a call at 4000 ms is ignored, while one at 12000 ms
            // runs even if the flag was never cleared.
            if (translating && System.currentTimeMillis() - lastStartTime < 10_000L) {
                Logger2.warn("MTModelImplIfOversea", "isTranslate");
                return;
            }
            lastStartTime = System.currentTimeMillis();
            translating = true;

            Logger2.info("MTModelImplIfOversea", "srcLanguage " + src + " outLanguage " + dst);
            Logger2.info("MTModelImplIfOversea", "srcText " + text);

            {
                String key = src + "_" + dst;
                ITS its = itsSessions.get(key);
                if (its == null) {
                    its = new ITS(src, dst, TransType.GTRANS);
                    itsSessions.put(key, its);
                    Logger2.info("MTModelImplIfOversea", "Created new ITS for: " + key);
                }
                // Callbacks are registered on each request so the cached session reports to this
                // request's listener and languages.
                its.registerCallbacks(new TranslateCallbacks(this, src, dst, l, 0));
                int ret = its.arun(text, sn);
                Logger2.logWithValue("its.arun ret:", ret, "MTModelImplIfOversea");

                if (ret != 0) {
                    translating = false;
                    ErrorMsg error = new ErrorMsg("MTModelImplIfOversea", 0, Strings.withCode(ret, "run error:"));
                    LiveDataResultRelay errorListener = this.errorListener;
                    if (errorListener != null) {
                        errorListener.onResult(error);
                    }
                }
                return;
            }
        }

        // Empty text is rejected before the throttle check, so it neither waits nor moves
        // lastStartTime.
        if (TextUtils.isEmpty(text)) {
            Logger2.warn("MTModelImplIf", "srcText is null");
            return;
        }
        if (translating && System.currentTimeMillis() - lastStartTime < 10_000L) {
            Logger2.warn("MTModelImplIf", "isTranslate");
            return;
        }
        lastStartTime = System.currentTimeMillis();
        // Any pair without "cn" on either side takes the pivot route below; pairs that include
        // "cn" use one direct session.
        if (!"cn".equals(src) && !"cn".equals(dst)) {
            translating = true;

            Logger2.info("MTModelImplIf", "srcLanguage " + src + " outLanguage " + dst);
            LogHelper.logLine("srcText ", text, "MTModelImplIf");

            // Neither side is Chinese: translate through Chinese as a pivot language
            ITS its1 = getOrCreateIts(src, "cn");
            ITS its2 = getOrCreateIts("cn", dst);
            // Only its1 is run here. its2 is handed to the handler registered on its1, and its
            // TranslateCallbacks are built with 1 in place of the 0 used for direct pairs.
            its1.registerCallbacks(new PlatformChannelHandler(this, 1, its2));
            its2.registerCallbacks(new TranslateCallbacks(this, src, dst, l, 1));

            int ret = its1.arun(text, sn);
            Logger2.logWithValue("its.arun ret1:", ret, "MTModelImplIf");

            // Only the first leg's return code is checked here.
            if (ret != 0) {
                translating = false;
                ErrorMsg error = new ErrorMsg("MTModelImplIf", 0, Strings.withCode(ret, "run error1:"));
                LiveDataResultRelay errorListener = this.errorListener;
                if (errorListener != null) {
                    errorListener.onResult(error);
                }
            }
            return;
        }

        translating = true;

        Logger2.info("MTModelImplIf", "srcLanguage " + src + " outLanguage " + dst);
        LogHelper.logLine("srcText ", text, "MTModelImplIf");

        ITS its = getOrCreateIts(src, dst);
        its.registerCallbacks(new TranslateCallbacks(this, src, dst, l, 0));

        int ret = its.arun(text, sn);
        Logger2.logWithValue("its.arun ret:", ret, "MTModelImplIf");

        // On success translating stays set here, so later requests wait out the 10-second window
        // unless other code clears it.
        if (ret != 0) {
            translating = false;
            ErrorMsg error = new ErrorMsg("MTModelImplIf", 0, Strings.withCode(ret, "run error:"));
            LiveDataResultRelay errorListener = this.errorListener;
            if (errorListener != null) {
                errorListener.onResult(error);
            }
        }
    }
}
