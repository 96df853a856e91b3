/*
 * Dispatches callbacks from several sources to one target object, whose type depends on the
 * callback: a serial upgrade, a USB OTA controller or a voice assistant dialog. The serial handler
 * d runs the upgrade as a state machine: it reads each reply and writes the next request on a
 * background executor. The speech callbacks pass recognized text to the dialog. Final results
 * either run a matched assistant task or send the text to a language model. The Flutter method
 * handler, the dial-character check and the error hooks are small helpers around the same target.
 */
package app.bridge;

import app.log.Logger2;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;
import com.selviro.ai.data.VoiceAssistantTask;

import app.state.Constants;
import app.state.LogHelper;

import executor.BackgroundExecutor;

import serial.SerialReader;

import app.camera.bridge.DispatchRunnable;

import util.ByteUtil;

import usb.upgrade.CardCleanupTask;
import usb.upgrade.SerialWriteTask;
import usb.upgrade.SerialUpgrader;

import app.model.PlayType;

import ble.client.DelayedRunnable;

import app.voice.dialog.VoiceAssistantDialogFragment;
import app.voice.dialog.VoiceTask;

import app.util.TextUtils2;

public class MultiTypeAdapter implements RTASRCallbacks, SerialReader.Listener, io.flutter.plugin.common.MethodChannel.MethodCallHandler {

    /**
     * Role code fixed at construction; the shown methods never read it.
     */
    public final int kind;
    /**
     * Each callback casts this to its own type, so an instance must be given the target its
     * callbacks expect, or the cast throws ClassCastException.
     */
    public Object target;

    public MultiTypeAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Accepts the ASCII codes of '0' to '9', '#' and '*'; for example 55 ('7') passes and 65 ('A')
     * does not.
     */
    public static boolean isDialChar(int i) {
        return (48 <= i && i <= 57) || i == 35 || i == 42;
    }

    /**
     * Logs the event's code and its flag, cast to int, then marks the OTA controller failed; the
     * controller handles what happens next.
     */
    public void logOtaError(OtaEvent otaEvent) {
        Logger2.debug("BluetrumUsbOtaLib", "onOtaError code=" + otaEvent.code + " device=" + ((int) otaEvent.flag));
        ((UsbOtaController) this.target).fail();
    }

    /**
     * Always reports the command as not handled.
     */
    public boolean handleUnhandledCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * Receives reply bytes and advances the serial upgrade held in target by at most one step per
     * reply, apart from steps 7 and 8, which can act more than once.
     */
    @Override
    public void d(byte[] response) {
        // Serial upgrade state machine. task.state names the request whose reply this is. Every
        // branch sets the next step before submitting the write, so the reply to that write lands
        // in the matching case.
        SerialUpgrader task = (SerialUpgrader) this.target;
        // Taken before the switch because steps 7, 8 and 10 post follow-up work to this handler.
        Handler handler = task.handler;
        // Any exception, including response[0] on an empty reply at steps 9 and 10, is only
        // printed. The step keeps whatever value was last assigned.
        try {
            // Each step answers with 120 on success and -91 after every data block
            switch (task.state) {
                case 2: {
                    Logger2.debug("KtMicroOtaLib", "startHandShare response: " + ByteUtil.toHex(response));
                    // Only the first byte is checked; a reply such as [120, 0] counts as success.
                    if (response.length > 0 && response[0] == 120) {
                        UsbSerialPort port = task.port;
                        task.state = 3;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 4));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 2;
                    // A failed handshake is resent at once on the calling thread with a 10 ms
                    // write timeout, not through the executor like the other requests.
                    port.write(new byte[]{30, 75, 84, 77}, 10);
                    return;
                }
                case 3: {
                    Logger2.debug("KtMicroOtaLib", "getFlashAndChipNumber response: " + ByteUtil.toHex(response));
                    // Any non-empty reply is accepted whatever its content, and only an empty one
                    // repeats the request.
                    if (response.length == 0) {
                        UsbSerialPort port = task.port;
                        task.state = 3;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 4));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 4;
                    BackgroundExecutor.submit(new SerialWriteTask(port, 3));
                    return;
                }
                // The integer given to SerialWriteTask picks the request. Here 3 is the one whose
                // reply this case reads, and 5 leads to step 5.
                case 4: {
                    Logger2.debug("KtMicroOtaLib", "setUpgradeParams response: " + ByteUtil.toHex(response));
                    if (response.length > 0 && response[0] == 120) {
                        // ackCount is cleared so that counting at step 5 starts fresh.
                        task.ackCount = 0;
                        UsbSerialPort port = task.port;
                        task.state = 5;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 5));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 4;
                    BackgroundExecutor.submit(new SerialWriteTask(port, 3));
                    return;
                }
                // ackCount lives on the task, so 120 bytes add up across replies. Replies [120]
                // and then [120, 7] move on at the second reply, and so does a single reply [120,
                // 120].
                case 5:
                    Logger2.debug("KtMicroOtaLib", "switchClock response: " + ByteUtil.toHex(response));
                    for (byte value : response) {
                        if (value == 120) {
                            task.ackCount++;
                        }
                        // Checked after every byte, so once the count reaches two, the bytes left
                        // in that reply are ignored.
                        if (task.ackCount == 2) {
                            task.ackCount = 0;
                            UsbSerialPort port = task.port;
                            task.state = 6;
                            BackgroundExecutor.submit(new SerialWriteTask(port, 2));
                            return;
                        }
                    }
                    return;
                case 6: {
                    Logger2.debug("KtMicroOtaLib", "startBurn response: " + ByteUtil.toHex(response));
                    if (response.length > 0 && response[0] == 120) {
                        // Block sending starts from packet 0 at offset 0 only after startBurn
                        // succeeds, so a retried startBurn never resumes midway.
                        task.packetIndex = 0;
                        task.offset = 0;
                        UsbSerialPort port = task.port;
                        task.state = 7;
                        BackgroundExecutor.submit(new DispatchRunnable(task, 6, port));
                        return;
                    }
                    UsbSerialPort port = task.port;
                    task.state = 6;
                    BackgroundExecutor.submit(new SerialWriteTask(port, 2));
                    return;
                }
                case 7:
                    Logger2.debug("KtMicroOtaLib", "bootData response: " + ByteUtil.toHex(response));
                    // Every -91 byte in a reply sends one more block and posts one
                    // DelayedRunnable, so a reply with two -91 bytes sends two blocks.
                    for (byte value : response) {
                        if (value == -91) {
                            UsbSerialPort port = task.port;
                            task.state = 7;
                            BackgroundExecutor.submit(new DispatchRunnable(task, 6, port));
                            handler.post(new DelayedRunnable(5, this));
                        }
                    }
                    return;
                // The upgrade never sets step 8 in this method, so it is entered from outside it.
                case 8:
                    Logger2.debug("KtMicroOtaLib", "boot last Data response: " + ByteUtil.toHex(response));
                    for (byte value : response) {
                        if (value == -91) {
                            // Posted once for each -91 byte, before stopBurn is requested.
                            handler.post(new CardCleanupTask(2, this));
                            UsbSerialPort port = task.port;
                            task.state = 9;
                            BackgroundExecutor.submit(new SerialWriteTask(port, 1));
                        }
                    }
                    return;
                // A first byte other than 120 leaves the step at 9, and no request is resent.
                case 9:
                    Logger2.debug("KtMicroOtaLib", "stopBurn response: " + ByteUtil.toHex(response));
                    if (response[0] == 120) {
                        UsbSerialPort port = task.port;
                        task.state = 10;
                        BackgroundExecutor.submit(new SerialWriteTask(port, 0));
                        return;
                    }
                    return;
                case 10:
                    Logger2.info("KtMicroOtaLib", "resetDevice response: " + ByteUtil.toHex(response));
                    if (response[0] == 120) {
                        // The upgrade is marked inactive and the follow-up is posted before the
                        // resources are released.
                        task.active = false;
                        handler.post(new CardCleanupTask(3, this));
                        task.release();
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Speech boundaries change no state; only onResult and onError update the dialog flags.
     */
    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Clearing isActive means later final results skip task matching, since the status-2 branch
     * requires it.
     */
    @Override
    public void onError(RTASR.RtAsrError rtAsrError, Object obj) {
        Logger2.debug("VoiceAssistantDialogFragment", "errorcode:" + rtAsrError.getCode());
        Logger2.debug("VoiceAssistantDialogFragment", "errortag:" + obj);
        ((VoiceAssistantDialogFragment) this.target).isActive = false;
        ((VoiceAssistantDialogFragment) this.target).isRecording = false;
    }

    @Override
    public void onMethodCall(io.flutter.plugin.common.MethodCall methodCall, io.flutter.plugin.common.MethodChannel.Result methodResult) {
        // Kind 23 serves flutter/platform_views_2. The platform-views arm (Flutter engine
        // internals) and kind 20's "check" arm are cut; with no platform-view controller the
        // call returns without answering methodResult.
    }

    /**
     * The status values this method acts on are: above 0 shows text, 2 runs matching and 3 ends
     * the session.
     */
    @Override
    public void onResult(RTASR.RtAsrResult rtAsrResult, Object obj) {
        Logger2.debug("VoiceAssistantDialogFragment", "-----------------------------------");
        Logger2.debug("VoiceAssistantDialogFragment", "data:" + rtAsrResult.getData());
        Logger2.debug("VoiceAssistantDialogFragment", "RawResult:" + rtAsrResult.getRawResult());
        Logger2.debug("VoiceAssistantDialogFragment", "data status:" + rtAsrResult.getStatus());
        Logger2.debug("VoiceAssistantDialogFragment", "src:" + rtAsrResult.getTransResult().getSrc());
        Logger2.debug("VoiceAssistantDialogFragment", "dst:" + rtAsrResult.getTransResult().getDst());
        Logger2.debug("VoiceAssistantDialogFragment", "transstatus:" + rtAsrResult.getTransResult().getStatus());
        Logger2.debug("VoiceAssistantDialogFragment", "sid:" + rtAsrResult.getSid());
        Logger2.debug("VoiceAssistantDialogFragment", "tag:" + obj);
        Logger2.debug("VoiceAssistantDialogFragment", "-----------------------------------");
        int status = rtAsrResult.getStatus();
        String data = rtAsrResult.getData();
        // isAdded is checked before requireActivity, which would throw for a detached fragment.
        // Text left empty after stripping leading punctuation is not shown.
        if (status > 0 && ((VoiceAssistantDialogFragment) this.target).isAdded()) {
            final String text = TextUtils2.stripLeadingPunctuation(data);
            if (!TextUtils2.isEmpty(text)) {
                ((VoiceAssistantDialogFragment) this.target).requireActivity().runOnUiThread(new DispatchRunnable(this, 11, text));
            }
        }
        if (status == 2 && ((VoiceAssistantDialogFragment) this.target).isActive) {
            // No matching assistant task means the raw text goes to the language model instead.
            final VoiceAssistantTask task = Constants.INSTANCE.findBestMatch(data);
            if (task == null) {
                if (((VoiceAssistantDialogFragment) this.target).isAdded()) {
                    VoiceAssistantDialogFragment fragment = (VoiceAssistantDialogFragment) this.target;
                    // The guards run in order: no model configured, an answer still playing, then
                    // empty text. Each of them drops the text.
                    if (fragment.llm == null) {
                        Logger2.error("VoiceAssistantDialogFragment", "startChat failed,please setLLMConfig before!");
                    } else if (fragment.isPlaying) {
                        Logger2.error("VoiceAssistantDialogFragment", "session not finished");
                    } else if (data != null && !TextUtils.isEmpty(data)) {
                        int playType = PlayType.DEFAULT;
                        // A fixed instruction prefix is put before the recognized text, so the
                        // model receives both in one prompt.
                        String concat = "以下是回答的要求和额外信息:1.100字以内;2.回答文字要用提问文字的语言;(回答中不要提及本句)".concat(data);
                        LogHelper.logLine("用户输入：", concat, "VoiceAssistantDialogFragment");
                        // The dialog's own status counter is raised first and used as the request
                        // tag, so a counter at 4 sends tag 5; it is separate from the local
                        // status.
                        int usrTag = ++fragment.status;
                        int arun = fragment.llm.arun(concat, Integer.valueOf(usrTag));
                        // A non-zero return means the request did not start, so playing stays
                        // false and the buffer is kept. On zero the buffer is cleared to collect
                        // the new answer.
                        if (arun != 0) {
                            Logger2.error("VoiceAssistantDialogFragment", "SparkChain failed:\n" + arun);
                            fragment.isPlaying = false;
                        } else {
                            fragment.resultBuffer.setLength(0);
                            fragment.isPlaying = true;
                        }
                    }
                }
            } else {
                task.setContent(data);
                // Task code 5 leaves the assistant at once (the dialog is dismissed). Other tasks run 1000 ms
                // later on mainHandler.
                if (task.getTaskCode() == 5) {
                    ((VoiceAssistantDialogFragment) this.target).mainHandler.post(new VoiceTask((VoiceAssistantDialogFragment) this.target, 2));
                } else {
                    ((VoiceAssistantDialogFragment) this.target).mainHandler.postDelayed(new DispatchRunnable(this, 12, task), 1000L);
                }
            }
            // The old timeout is removed before posting a new one, so only one is pending, and
            // each final result while active pushes it 60 s from now.
            VoiceAssistantDialogFragment voiceAssistantDialogFragment = (VoiceAssistantDialogFragment) this.target;
            voiceAssistantDialogFragment.workHandler.removeCallbacks(voiceAssistantDialogFragment.timeoutTask);
            voiceAssistantDialogFragment.workHandler.postDelayed(voiceAssistantDialogFragment.timeoutTask, 60000L);
        }
        // Checked even when isActive is already false, so the end status always clears both flags.
        if (status == 3) {
            VoiceAssistantDialogFragment voiceAssistantDialogFragment = (VoiceAssistantDialogFragment) this.target;
            voiceAssistantDialogFragment.isActive = false;
            voiceAssistantDialogFragment.isRecording = false;
            Logger2.info("VoiceAssistantDialogFragment", "isEnd");
        }
    }

    /**
     * Only prints the exception; upgrade state is left unchanged, so no step is retried from here.
     */
    @Override
    public void q(Exception exc) {
        exc.printStackTrace();
    }
}
