/*
 * Reacts to androidx Observer change notifications, choosing what to do from kind. Kind 0 handles
 * a scan outcome for a ScanHost, and kinds 1 to 6 each pass the new value to one activity's dog
 * method. Any other kind sends a ResultCallback to every executor registered on a BesHostApi. Each
 * case casts target and value without checking, so the pair given to the constructor must match
 * the kind.
 */
package com.king.camera.scan;

import androidx.lifecycle.Observer;

import app.bluetooth3.BesHostApi;
import camera.ResultCallback;
import media.decoder.DispatchTask;
import app.feedback.FeedbackPlayer;

import com.selviro.ai.data.ASRData;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.AuthDeviceListActivity;
import com.selviro.ai.ui.CallTransInfoListActivity;
import com.selviro.ai.ui.RecordListActivity;
import com.selviro.ai.ui.SimulInterpListActivity;
import com.selviro.ai.ui.SimulInterpShowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ChangeDispatcher implements Observer {
    public final int kind;
    public final Object target;
    public ChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onChanged(Object obj) {
        // If target or value does not match the type its case expects, the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ScanHost host = (ScanHost) target;
                ScanResult2 result2 = (ScanResult2) obj;
                // A null value means no code was found and goes to onScanResultFailure without
                // taking the host lock.
                if (result2 != null) {
                    synchronized (host) {
                        // Only a result that arrives while analyzing is true and no result is
                        // being handled is processed. analyzing is switched off, so later results
                        // are ignored until it is set true again, and handlingResult stays true
                        // while the listener runs.
                        if (!host.handlingResult && host.analyzing) {
                            host.handlingResult = true;
                            host.analyzing = false;
                            FeedbackPlayer player = host.feedbackPlayer;
                            // Plays the loaded sound at full left and right volume, priority 1,
                            // with no loop and normal rate.
                            if (player != null && player.enabled && player.soundPool != null) {
                                player.soundPool.play(player.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                            }
                            ScanListener listener = host.scanListener;
                            if (listener != null) {
                                listener.onScanResultCallback(result2);
                            }
                            // Clears only handlingResult; analyzing stays false after a handled
                            // result.
                            host.handlingResult = false;
                        }
                    }
                } else {
                    ScanListener listener = host.scanListener;
                    if (listener != null) {
                        listener.onScanResultFailure();
                    }
                }
                break;

            case 1:
                AIDrawActivity mActivity = (AIDrawActivity) target;
                mActivity.dog((ASRData) obj);
                break;

            case 2:
                AuthDeviceListActivity activity2 = (AuthDeviceListActivity) target;
                List list = (List) obj;
                activity2.dog(list);
                break;

            case 3:
                CallTransInfoListActivity activity3 = (CallTransInfoListActivity) target;
                activity3.dog((List) obj);
                break;

            case 4:
                RecordListActivity activity4 = (RecordListActivity) target;
                activity4.dog((List) obj);
                break;

            case 5:
                SimulInterpListActivity activity5 = (SimulInterpListActivity) target;
                activity5.dog((List) obj);
                break;

            case 6:
                SimulInterpShowActivity activity6 = (SimulInterpShowActivity) target;
                activity6.dog((List) obj);
                break;

            default:
                BesHostApi hostApi = (BesHostApi) target;
                ResultCallback callback = (ResultCallback) obj;
                HashMap<ResultCallback, Executor> map;
                // copy under lock, then notify each executor outside of it
                synchronized ((HashMap) hostApi.callbackExecutors) {
                    map = new HashMap<ResultCallback, Executor>((HashMap<ResultCallback, Executor>) hostApi.callbackExecutors);
                }
                for (Map.Entry<ResultCallback, Executor> entry : map.entrySet()) {
                    // Each executor runs a DispatchTask built from its map entry, the constant 26
                    // and the changed callback.
                    entry.getValue().execute(new DispatchTask(entry, 26, callback));
                }

        }
    }
}
