/*
 * Saves a finished session to the repository once the awaited object arrives, and the type number
 * picks the kind of save. Type 0 fills in a transcription record it receives and saves it. Any
 * other type builds a new call-translation record from AudioViewModel state and inserts it on the
 * repository executor, then reports back through ResultCallback3. The constructor arguments are
 * untyped, so each branch casts them to the shapes its case needs.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.data.RAASRData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import handler.MultiTypeHandler;
import entity.CallTransInfo;
import entity.InfoCallback;
import app.bridge3.ActionDispatcher;
import app.dispatch.MultiTaskRunnable;
import app.log.GsonHolder;
import app.state.DatabaseHolder;
import app.state.FeatureRepository;
import app.state.ResultCallback;

public final class RecordSaveCallback implements ResultCallback {

    public final int type;
    public final ViewModel viewModel;
    public final Serializable arg0;
    public final Object arg1;

    public RecordSaveCallback(ViewModel viewModel, Serializable arg0, Object arg1, int i) {
        this.type = i;
        this.viewModel = viewModel;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void onResult(Object obj) {
        // Type 0 expects a ConvTransViewModel, an ArrayList and RAASRData. Any other type expects
        // an AudioViewModel, a String title and an ActionDispatcher. A mismatch throws
        // ClassCastException.
        switch (this.type) {
            case 0: {
                ConvTransViewModel convViewModel = (ConvTransViewModel) this.viewModel;
                ArrayList list = (ArrayList) this.arg0;
                RAASRData data = (RAASRData) this.arg1;
                InfoCallback record = (InfoCallback) obj;
                // The token keeps the element type, so the parts are written out as a typed JSON
                // list.
                Type type = new RecordPartListToken().getType();
                record.listData = GsonHolder.gson.toJson(list, type);
                record.textData = data.getTextData();
                record.lang = convViewModel.language;
                DatabaseHolder.repository.saveRecord(new MultiTypeHandler(10), record);
                return;
            }

            default: {
                AudioViewModel audioViewModel = (AudioViewModel) this.viewModel;
                String src = (String) this.arg0;
                ActionDispatcher listener = (ActionDispatcher) this.arg1;
                String callLlm = (String) obj; // the call's mp3, from DispatchRunnable kind 28
                CallTransInfo callTransInfo = new CallTransInfo();
                callTransInfo.title = src;
                callTransInfo.addTime = System.currentTimeMillis();
                // addTime carries the save moment in epoch milliseconds; the duration is the call's
                // last timer tick the screen showed, kept as endedDuration when the end tap reset it.
                Object callDuration = audioViewModel.endedDuration;
                // A missing duration is stored as 0; a value that is not a Long throws
                // ClassCastException.
                callTransInfo.duration = callDuration == null ? 0L : (Long) callDuration;
                callTransInfo.filePath = callLlm;
                // Tag and both languages are read from the view model at save time, so later
                // changes to it do not reach this record.
                callTransInfo.tag = audioViewModel.currentSid;
                callTransInfo.langOur = audioViewModel.inLanguage;
                callTransInfo.langOther = audioViewModel.outLanguage;
                Collection collection = audioViewModel.cache.values();
                // The values are copied out of the cache's values() view and written as JSON in
                // that view's order.
                callTransInfo.listData = GsonHolder.gson.toJson(new ArrayList<>(collection));
                StringBuilder transLabelSb = new StringBuilder();
                // Role A lines take the spoken source text and every other role takes its
                // translation: an A item with src "Hi" and a B item with trans "Hello" give "A:
                // Hi\nB: Hello\n".
                for (ChatListItem item : (Collection<ChatListItem>) collection) {
                    if (item.getRole() == Role.A) {
                        transLabelSb.append("A: ");
                        transLabelSb.append(item.getSrc());
                        transLabelSb.append("\n");
                    } else {
                        transLabelSb.append("B: ");
                        transLabelSb.append(item.getTrans());
                        transLabelSb.append("\n");
                    }
                }
                callTransInfo.textData = transLabelSb.toString();
                FeatureRepository repository = DatabaseHolder.repository;
                ResultCallback3 callback = new ResultCallback3(5, listener);
                // The insert runs on the repository executor, not on this thread. The listener is
                // reached through ResultCallback3 type 5.
                FeatureRepository.executor.execute(new MultiTaskRunnable(repository, callback, callTransInfo, 6));
                return;
            }
        }
    }
}
