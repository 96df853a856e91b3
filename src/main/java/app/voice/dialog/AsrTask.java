/*
 * Runs one of four dialog jobs chosen by taskType. Code 0 creates, configures and starts the
 * realtime recognizer, then the recorder. Code 1 stops both and clears the recognizer state. Code
 * 2 dismisses the dialog, and any other code speaks the greeting. Codes 0 and 1 share the
 * fragment's rtasr, asrInitialized and asrReady fields, and go through its single-thread
 * asrExecutor, so they run in submission order.
 */
package app.voice.dialog;

import app.dispatch2.MultiHandler;
import language.LanguageUtil;
import app.model.PlayType;
import app.log.Logger2;
import app.state.AudioStateHolder;
import app.state.ServiceHolder;

import com.iflytek.sparkchain.core.asr.RegionType;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;

public final class AsrTask implements Runnable {

    public final int taskType;

    public final OverseaAssistantDialogFragment fragment;

    public AsrTask(OverseaAssistantDialogFragment fragment, int taskType) {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LanguageListItem langItem;
        switch (this.taskType) {
            case 0: {
                final OverseaAssistantDialogFragment fragment = this.fragment;
                if (!fragment.asrInitialized) {
                    // Set before setup begins, so later runs skip creating the recognizer even
                    // when the language lookup fails. A failed start clears it again below.
                    fragment.asrInitialized = true;

                    // 创建 RTASR 实例（只创建一次）
                    if (ServiceHolder.instance.playType == PlayType.PLAY_EU) {
                        // The service region follows the play type: PLAY_EU uses the EU region,
                        // and every other play type uses the SG region.
                        fragment.rtasr = new RTASR(null, RegionType.EU_TYPE);
                    } else {
                        fragment.rtasr = new RTASR(null, RegionType.SG_TYPE);
                    }
                    // The handler built with code 4 around the fragment is registered as the
                    // recognizer's callbacks before any configuration or start.
                    fragment.rtasr.registerCallbacks(new MultiHandler(4, fragment));

                    // 获取语言参数
                    langItem = LanguageUtil.getLanguageItem("cn", LanguageUtil.getCurrentLanguage());
                    // With no item for the current language, the recognizer stays created but
                    // unstarted. asrReady stays false, so writeAudio drops all audio until a code
                    // 1 job clears rtasr.
                    if (langItem != null) {
                        fragment.rtasr.lang(langItem.getLanguage());
                        fragment.rtasr.OstAccent(langItem.getAccent());
                        fragment.rtasr.OstDomain(langItem.getDomain());
                        fragment.rtasr.vadMdn(2);
                        fragment.rtasr.OstDwa("wpgs");
                        fragment.rtasr.OstEncoding("speex");

                        Logger2.debug("VoiceAssistantOverseaDialogFragment", "lang = " + "cn");

                        // 启动 ASR
                        int ret = fragment.rtasr.start("VoiceAssistantOverseaDialogFragment");
                        Logger2.logWithValue("mRTASR.start ret:", ret, "VoiceAssistantOverseaDialogFragment");
                        // A return of 0 counts as a successful start, and only then does
                        // writeAudio hand audio to the recognizer.
                        if (ret == 0) {
                            fragment.asrReady = true;
                        } else {
                            fragment.asrReady = false;
                            // So the greeting's retry creates and starts a recognizer again.
                            fragment.asrInitialized = false;
                        }
                    }
                }
                // 只有开启语音识别才启动录音
                if (fragment.speechEnabled) {
                    // The recorder starts whether setup succeeded, failed or was skipped because
                    // asrInitialized was already set.
                    fragment.audioRecorder.start();
                }
                break;
            }
            case 1: {
                final OverseaAssistantDialogFragment fragment = this.fragment;
                // Clearing paused lets writeAudio pass audio again after the next successful
                // start.
                fragment.paused = false;

                // 停止录音
                AudioStateHolder.routeState.stop(null);
                if (fragment.speechEnabled) {
                    fragment.audioRecorder.recording = false;
                }

                // 停止语音转文字
                if (fragment.rtasr != null) {
                    // A failing stop is only logged. The fields below are reset either way, so the
                    // next code 0 job builds a new recognizer.
                    try {
                        fragment.rtasr.stop();
                    } catch (Exception e) {
                        Logger2.error("VoiceAssistantOverseaDialogFragment", "stopASR ERROR " + e.getMessage());
                    }
                    fragment.rtasr = null;
                    fragment.asrReady = false;
                    fragment.asrInitialized = false;
                }
                break;
            }
            case 2: {
                final OverseaAssistantDialogFragment fragment = this.fragment;
                // This job may run later from workHandler or mainHandler, so dismissal is skipped
                // once the fragment is no longer added.
                if (fragment.isAdded()) {
                    fragment.dismissSafely();
                }
                break;
            }
            default: {
                final OverseaAssistantDialogFragment fragment = this.fragment;
                AudioStateHolder.routeState.enqueue("VoiceAssistantOverseaDialogFragment", fragment.getString(R.string.ysai_ivw_welcome_word), "cn");
                // When the recognizer is not ready, a code 0 job is queued. After a failed start
                // it finds asrInitialized cleared and retries.
                if (!fragment.asrReady) {
                    // 初始化ASR（只做一次）
                    fragment.asrExecutor.execute(new AsrTask(fragment, 0));
                }
                break;
            }
        }
    }
}
