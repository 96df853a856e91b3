/*
 * Opens a streaming speech-recognition session on a worker thread for one of two owners, picked by
 * mode. Mode 0 configures an AST engine on an RtasrRecorder with credentials, optional translation
 * and optional speech output, while mode 1 builds an RTASR engine on an RtasrRecordModel. Both
 * paths treat a start return of 0 as success: they reset the owner's tick time, start its
 * elapsed-time timer, then start and bind AudioRecordService. Any other return clears the owner's
 * running flag and sends an ErrorMsg to its status listener, so a later start is allowed again.
 */
package app.ai;

import android.content.Context;
import android.content.Intent;

import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.ast.AST;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.constant.Key;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.service.AudioRecordService;

import app.log.Logger2;
import app.state.KeyManager;
import app.state.Presets;
import app.state.ServerSettings;
import app.state.ServiceHolder;
import app.bluetooth2.Strings;
import app.util.TextUtils2;

import language.LanguageUtil;

public final class RecognitionStarter implements Runnable {
    /**
     * 0 selects the RtasrRecorder path and 1 the RtasrRecordModel path; only the two constructors
     * set it.
     */
    public final int mode;
    public final RecorderControl owner;
    public final String srcLang;
    public final String tranLang;
    public final String audioLang;
    public final boolean enableTrans;

    /**
     * As RtasrRecorder.start calls it, srcLang receives the tag, tranLang the source language and
     * audioLang the translation target.
     */
    public RecognitionStarter(RtasrRecorder rtasrRecorder, String lang2, String lang, String tranLang, boolean enableTrans) {
        this.mode = 0;
        this.owner = rtasrRecorder;
        this.srcLang = lang2;
        this.tranLang = lang;
        this.audioLang = tranLang;
        this.enableTrans = enableTrans;
    }

    /**
     * The argument order differs from the other constructor: here srcLang is the recognition
     * language, tranLang the translation target and audioLang the tag passed to RTASR.start.
     */
    public RecognitionStarter(RtasrRecordModel rtasrChatModel, String lang2, String lang, boolean enableTrans, String tranLang) {
        this.mode = 1;
        this.owner = rtasrChatModel;
        this.srcLang = lang2;
        this.tranLang = lang;
        this.enableTrans = enableTrans;
        this.audioLang = tranLang;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                RtasrRecorder rtasrRecorder = (RtasrRecorder) this.owner;
                String tag = this.srcLang;
                String lang = this.tranLang;
                String tranLanguage = this.audioLang;
                boolean enable = this.enableTrans;
                RegionType regionType = RegionType.SG_TYPE;
                // A fresh AST is made on every run and stored on the recorder, where the kind 1
                // RecordTimerTask2 later stops it.
                rtasrRecorder.ast = new AST(regionType);
                int flag = Key.dog;
                ServerSettings serverSettings = ServiceHolder.instance;
                boolean chineseLocale = serverSettings.chineseLocale;
                KeyManager keyManager = Presets.INSTANCE;
                // Credentials are read by name through the KeyManager and set before the engine
                // starts.
                String appId = keyManager.decrypt("ifly_ast_app_id_oversea");
                String accessKey = keyManager.decrypt("ifly_ast_access_key_oversea");
                String accessSecret = keyManager.decrypt("ifly_ast_access_secret_oversea");
                rtasrRecorder.ast.setParams("ast_appid", appId);
                rtasrRecorder.ast.setParams("ast_apikey", accessKey);
                rtasrRecorder.ast.setParams("ast_apisecret", accessSecret);
                AstResultCallbacks astIatSetup = new AstResultCallbacks(rtasrRecorder, tag, lang, tranLanguage);
                rtasrRecorder.ast.registerCallbacks(astIatSetup);
                // Translation parameters are set only when translation is on and the target is not
                // blank.
                if (enable && !TextUtils2.isBlank(tranLanguage)) {
                    rtasrRecorder.ast.setParams("target_lang", tranLanguage);
                    rtasrRecorder.ast.setParams("trans_type", "normal");
                }
                // Speech output also needs the recorder's ttsEnabled flag. For a target T whose
                // speaker from LanguageUtil is S, the speaker map is "T-S".
                if (rtasrRecorder.ttsEnabled && enable && !TextUtils2.isBlank(tranLanguage)) {
                    rtasrRecorder.ast.setParams("use_tts", "true");
                    rtasrRecorder.ast.setParams("tts_target_lang", tranLanguage);
                    rtasrRecorder.ast.setParams("tts_speed", serverSettings.retryCount);
                    String speakerMap = tranLanguage + "-" + LanguageUtil.getSpeaker(tranLanguage);
                    rtasrRecorder.ast.setParams("tts_speaker_map", speakerMap);
                    Logger2.info("RTASRModelImplAST", "tts_speaker_map = " + speakerMap);
                }
                rtasrRecorder.ast.setParams("eng_vad_mdn", 2);
                Logger2.debug("RTASRModelImplAST", "lang = " + lang + " tranLanguage = " + tranLanguage + " enableTTS = " + rtasrRecorder.ttsEnabled);
                // Audio is declared as opus-wb at 16000 Hz, matching the recorder's AudioEncoder
                // settings, and the tag is passed last.
                int start = rtasrRecorder.ast.start(lang, "opus-wb", 16000, tag);
                Logger2.logWithValue("mAST.start ret: ", start, "RTASRModelImplAST");
                if (start == 0) {
                    // lastTick is set before the timer starts because the first tick fires at once
                    // and adds now minus lastTick to elapsedMs.
                    rtasrRecorder.lastTick = System.currentTimeMillis();
                    rtasrRecorder.startTimer();
                    Intent serviceIntent = new Intent(rtasrRecorder.context, AudioRecordService.class);
                    rtasrRecorder.context.startService(serviceIntent);
                    // Starting the service as well as binding keeps it alive until stopService is called.
                    rtasrRecorder.context.bindService(serviceIntent, rtasrRecorder.serviceConnection, Context.BIND_AUTO_CREATE);
                    // bindService connects asynchronously, so recording starts here only when an
                    // earlier binding already left bound set and audioService assigned.
                    if (rtasrRecorder.bound) {
                        AudioRecordService audioService = rtasrRecorder.audioService;
                        if (audioService != null) {
                            audioService.startRecording();
                        }
                    }
                    return;
                }
                // Clearing recognizing lets RtasrRecorder.start run again instead of returning
                // early.
                rtasrRecorder.recognizing = false;
                ErrorMsg errorMsg = new ErrorMsg("RTASRModelImplAST", 0, Strings.withCode(start, "run error: "));
                ResultCallback resultCallback = rtasrRecorder.stateListener;
                if (resultCallback != null) {
                    resultCallback.onResult(errorMsg);
                    return;
                }
                return;
            }
            default: {
                RtasrRecordModel recordModel = (RtasrRecordModel) owner;
                String lang2 = srcLang;
                String lang = tranLang;
                boolean isEnableTrans = enableTrans;
                String tag = audioLang;

                int flag = Key.dog;
                boolean chineseLocale = ServiceHolder.instance.chineseLocale;
                KeyManager keyManager = Presets.INSTANCE;
                // The key name depends on chineseLocale: true picks the oversea key name, false
                // the other one.
                String key = keyManager.decrypt(chineseLocale ? "ifly_rtasr_key_oversea" : "ifly_rtasr_key");
                recordModel.rtasr = new RTASR(key);

                RTASR rtasrChatModel = recordModel.rtasr;
                RtasrChatModel rtasrCallback = new RtasrChatModel(recordModel, lang2, lang, isEnableTrans, tag);
                rtasrChatModel.registerCallbacks(rtasrCallback);
                recordModel.rtasr.lang(lang2);
                recordModel.rtasr.transType("normal");
                recordModel.rtasr.vadMdn(2);
                // roleType is 2 when the model's paused flag is set and 0 otherwise; the debug
                // line below logs that flag as voice separation.
                int roleType = recordModel.paused ? 2 : 0;
                recordModel.rtasr.roleType(roleType);

                // Translation strategy 2 and the target language are set only when translation is
                // enabled.
                if (isEnableTrans) {
                    recordModel.rtasr.transStrategy(2);
                    recordModel.rtasr.targetLang(lang);
                }

                Logger2.debug("RTASRModelImplIf", "lang = " + lang2 + " tranLanguage = " + lang + " isEnableVoiceSeparation = " + recordModel.paused);

                // Unlike the AST path, only the tag is passed at start, because the language was
                // already set through lang above.
                int result = recordModel.rtasr.start(tag);
                String logMsg = "mRTASR.start ret:";
                String logTag = "RTASRModelImplIf";
                Logger2.logWithValue(logMsg, result, logTag);

                if (result == 0) {
                    recordModel.lastTickTime = System.currentTimeMillis();
                    recordModel.startTimer();
                    Intent serviceIntent = new Intent(recordModel.context, AudioRecordService.class);
                    recordModel.context.startService(serviceIntent);
                    recordModel.context.bindService(serviceIntent, recordModel.serviceConnection, Context.BIND_AUTO_CREATE);
                    // The same asynchronous-binding condition applies as in mode 0.
                    if (recordModel.bound) {
                        AudioRecordService service = recordModel.recordService;
                        if (service != null) {
                            service.startRecording();
                        }
                    }
                } else {
                    // Clearing running allows the model to be started again; the failure is
                    // reported only if a status listener is set.
                    recordModel.running = false;
                    ErrorMsg errorMsg = new ErrorMsg(logTag, 0, Strings.withCode(result, "run error:"));
                    ResultCallback statusListener = recordModel.statusListener;
                    if (statusListener != null) {
                        statusListener.onResult(errorMsg);
                    }
                }
                return;
            }
        }
    }
}
