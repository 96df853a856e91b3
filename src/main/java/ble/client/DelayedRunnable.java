package ble.client;

import android.net.nsd.NsdManager;

import net.belvelio.MdnsDiscoveryPlugin;
import net.belvelio.NsdDiscoveryListener;

/**
 * A delayed step whose kind picks the job for its target. 0: a bond reported by
 * SystemEventReceiver has settled, so its gate finishes as bonded; 26: the mDNS plugin's delayed
 * start of discovery; 30-32: BleClient's bond settle, bond timeout and connect timeout; 5: KtMicro
 * serial upgrade progress; 27/28: start of an AI call after binding; 29: RAASR result fetch. Each caller's area adds its own kind here.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((BondGate) ((SystemEventReceiver) target).owner).finish(true);
                break;
            case 26: {
                MdnsDiscoveryPlugin plugin = (MdnsDiscoveryPlugin) target;
                if (plugin.nsdManager == null) {
                    return;
                }
                // The Wi-Fi and multicast locks keep multicast answers coming while discovery runs.
                if (plugin.wifiLock != null) plugin.wifiLock.acquire();
                if (plugin.multicastLock != null) plugin.multicastLock.acquire();
                plugin.discovering.set(true);
                plugin.discoveryListener = new NsdDiscoveryListener(plugin);
                try {
                    plugin.nsdManager.discoverServices(plugin.serviceType, NsdManager.PROTOCOL_DNS_SD, plugin.discoveryListener);
                } catch (RuntimeException e) {
                    plugin.discovering.set(false);
                    plugin.discoveryListener = null;
                    plugin.releaseLocks();
                    plugin.sendEvent("start_failed", String.valueOf(e.getMessage()));
                }
                break;
            }
            // BleClient's bond gate: 30 the bonded device has settled, 31 bonding timed out.
            case 30:
                ((BondGate) target).finish(true);
                break;
            case 31:
                ((BondGate) target).finish(false);
                break;
            case 32: {
                // connectGatt got no answer within 10 s: the attempt counts as failed.
                BleClient client = (BleClient) target;
                client.connectTimeout = null;
                android.util.Log.e("NativeBleClient", "connect timeout");
                client.onConnectFailed();
                break;
            }
            // AI module (com.selviro.ai.ui): each kind calls its owner's own step.
            case 6:
                ((com.selviro.ai.ui.AIDrawActivity) target).scrollToBottom();
                break;
            case 7:
                ((com.selviro.ai.ui.AIImageUnderstandingActivity) target).scrollToLast();
                break;
            case 8:
                ((com.selviro.ai.ui.CallTransSummaryActivity) target).exportMindMap();
                break;
            case 10:
                ((com.selviro.ai.ui.RecordSummaryActivity) target).exportMindMapImage();
                break;
            case 11:
                ((com.selviro.ai.ui.VoiceTranslationActivity) target).showVoiceLevel();
                break;
            case 12:
                ((com.selviro.ai.ui.AiHomeStartupTask) target).checkEnvironment();
                break;
            case 13:
                ((com.selviro.ai.ui.SettingsActionHandler) target).releaseAiEngines();
                break;
            case 15:
                ((com.selviro.ai.ui.AIHomeRecordCardStartAction) target).startVoiceAssistant();
                break;
            case 16:
                ((com.selviro.ai.ui.AuthPayPresenter) target).onAuthSuccess();
                break;
            case 18: {
                // The loading dialog's label shows its message, and is hidden when there is none.
                app.voice.dialog.LoadingDialogFragment loading = (app.voice.dialog.LoadingDialogFragment) target;
                loading.binding.label.setText(loading.message);
                loading.binding.label.setVisibility(android.text.TextUtils.isEmpty(loading.message) ? android.view.View.GONE : android.view.View.VISIBLE);
                break;
            }
            case 5: {
                // A data block went out: reports the transfer's progress as a share of the 256 KiB image it runs to.
                usb.upgrade.SerialUpgrader upgrader = (usb.upgrade.SerialUpgrader) ((app.bridge.MultiTypeAdapter) target).target;
                usb.upgrade.SerialUpgrader.report("installing", Math.min(100f, upgrader.offset * 100f / 262144));
                break;
            }
            case 27: {
                // 500 ms after binding: starts RTASR and the service's recorder and reports RUNNING, or STOPPED when either cannot start.
                app.ai.AiCallModel model = (app.ai.AiCallModel) target;
                model.asr = new com.iflytek.sparkchain.core.rtasr.RTASR(app.state.Presets.INSTANCE.decrypt(app.state.ServiceHolder.instance.chineseLocale ? "ifly_rtasr_key_oversea" : "ifly_rtasr_key"));
                model.asr.registerCallbacks(new app.ai.AiCallCallbacks(2, model));
                model.asr.lang(model.language);
                boolean started = model.asr.start("AIChatCallModelImpl") == 0 && model.bound;
                model.calling = model.cancelled = started;
                if (started) model.recordService.recorder.start();
                if (model.stateListener != null) model.stateListener.dispatch(new com.selviro.ai.data.StateInfo(started ? app.constant.ChatState.RUNNING : app.constant.ChatState.STOPPED));
                break;
            }
            case 28: {
                // The same start for the Spark chat call: RTASR results go to AiCallCallbacks2, audio flows while isRunning.
                app.ai.AiChatCallModel model = (app.ai.AiChatCallModel) target;
                model.callRecordService = new com.iflytek.sparkchain.core.rtasr.RTASR(app.state.Presets.INSTANCE.decrypt(app.state.ServiceHolder.instance.chineseLocale ? "ifly_rtasr_key_oversea" : "ifly_rtasr_key"));
                model.callRecordService.registerCallbacks(new app.ai.AiCallCallbacks2(model));
                model.callRecordService.lang(model.language);
                boolean started = model.callRecordService.start("AIChatCallModelImpl") == 0 && model.isServiceBound;
                model.isAiCall = model.isRunning = started;
                if (started) model.callRecordService2.recorder.start();
                if (model.stateListener != null) model.stateListener.dispatch(new com.selviro.ai.data.StateInfo(started ? app.constant.ChatState.RUNNING : app.constant.ChatState.STOPPED));
                break;
            }
            case 29: {
                // The upload's estimated processing time has passed: fetches the transcription result once.
                app.ai.RaasrModelImpl2 model = (app.ai.RaasrModelImpl2) ((app.ai.PlatformChannelHandler) target).secondary;
                model.pollResult(model.taskId);
                break;
            }
            default:
                throw new IllegalStateException("DelayedRunnable kind " + kind + " is not written yet");
        }
    }
}
