/*
 * Turns results from several sources into updates of their targets, chosen by the type given at
 * construction. Types 0 and 4 turn stored interpretation data into list LiveData, creating that
 * LiveData on first use. Type 1 merges streaming recognition and translation results into the
 * SimulInterpViewModel item list. Types 2, 3, 5 and 7 pass a saved record id on to a listener, and
 * every other type posts a translation. Each LiveData update goes through postValue, so it may
 * come from any thread and reaches observers on the main thread.
 */
package app.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.ai.ResultCallback;
import app.ai.ResultListener;
import app.ai.RtasrRecorder;
import app.bridge3.ActionDispatcher;
import entity.SimulInterpInfo;
import app.log.GsonHolder;
import app.log.Logger2;
import app.state.AudioStateHolder;
import listener.CardRecordListener;
import app.util.TextUtils2;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.data.SimulInterpListItem;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.ui.CallTranslationSaveListener;
import com.selviro.ai.ui.RecordListSaveCallback;
import com.selviro.ai.ui.RecordSaveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One callback for several sources. The type picks the branch and fixes the class the target must
 * have: 0 CardRecordViewModel, 1 SimulInterpViewModel, 2, 5 and 7 ActionDispatcher, 3
 * CardRecordListener, 4 ResultViewModel, any other InterpViewModel. A mismatched target throws
 * ClassCastException.
 */
public final class ResultCallback3 implements ResultCallback, app.state.ResultCallback, ResultListener {
    /**
     * The receiver of the result; its class must match the type, and only type 7 checks it for
     * null before use.
     */
    public final Object target;
    public final int type;

    public ResultCallback3(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object object) {
        switch (type) {
            case 0:
                CardRecordViewModel viewModel = (CardRecordViewModel) this.target;
                SimulInterpInfo info = (SimulInterpInfo) object;
                String segmentsJson = info.data;
                // The stored segments are JSON parsed through SimulInterpListTypeToken3; empty or
                // null data posts nothing.
                if (!TextUtils.isEmpty(segmentsJson)) {
                    List list = (List) GsonHolder.gson.fromJson(segmentsJson, new SimulInterpListTypeToken3().getType());
                    if (viewModel.messagesLiveData == null) {
                        androidx.lifecycle.MutableLiveData liveData = new androidx.lifecycle.MutableLiveData();
                        viewModel.messagesLiveData = liveData;
                    }
                    // A new ArrayList is posted, so observers get their own list rather than the
                    // one Gson built.
                    viewModel.messagesLiveData.postValue(new ArrayList(list));
                }
                break;

            case 1:
                SimulInterpViewModel viewModel2 = (SimulInterpViewModel) this.target;
                RTASRData data = (RTASRData) object;
                // Results that arrive while not recording are dropped, both source text and
                // translation.
                if (viewModel2.isRecording) {
                    // Source text is handled here. State 1 rewrites the current line or starts
                    // one, while state 2 completes it and moves on to the next. The translation
                    // block below runs separately for the same result.
                    if (data.getDataState() >= 1) {
                        Logger2.i("SimulInterpViewModel", "SI=1 " + data);
                        HashMap cache = viewModel2.cache;
                        Logger2.i("SimulInterpViewModel", "SI=2 " + GsonHolder.gson.toJson(cache));
                        // Locking on the view model keeps items, nextIndex and cache consistent;
                        // the translation block below takes the same lock.
                        synchronized (viewModel2) {
                            String sid = data.getSid();
                            String dataValue = data.getData();
                            String lang = data.getSrcLang();
                            String pid = data.getPid();
                            int dataState = data.getDataState();
                            if (!TextUtils.isEmpty(sid) && dataState != 0 && !TextUtils.isEmpty(dataValue)) {
                                int size = viewModel2.items.size();
                                Logger2.i("SimulInterpViewModel", "size = " + size + " currentIndex " + viewModel2.nextIndex);
                                if (dataState == 1) {
                                    SimulInterpListItem item;
                                    // nextIndex is used as a 1-based position, and items[nextIndex
                                    // - 1] is the current line only when that position exists.
                                    // Example: with nextIndex 3 and two items, a state 1 result
                                    // appends an item numbered 3. A further state 1 result then
                                    // rewrites items[2].
                                    int i = viewModel2.nextIndex;
                                    if (i > 0 && size >= i) {
                                        item = viewModel2.items.get(i - 1);
                                    } else {
                                        item = null;
                                    }

                                    if (item == null) {
                                        Long recordTimeValue = viewModel2.getRecordTimeLiveData().getValue();
                                        int index = viewModel2.nextIndex;
                                        long curTime = System.currentTimeMillis();
                                        long recordTime;
                                        // A record time not yet set counts as 0.
                                        if (recordTimeValue == null) {
                                            recordTime = 0L;
                                        } else {
                                            recordTime = recordTimeValue.longValue();
                                        }

                                        SimulInterpListItem newItem = new SimulInterpListItem(index, sid, dataValue, "", lang, "", curTime, recordTime);
                                        viewModel2.items.add(newItem);
                                    } else {
                                        item.setSrc(dataValue);
                                    }

                                    MutableLiveData itemsLive = viewModel2.getItemsLiveData();
                                    itemsLive.postValue(new ArrayList(viewModel2.items));
                                }

                                if (dataState == 2) {
                                    // Only the state 2 text has leading punctuation stripped. If
                                    // nothing but blanks remains, the result is dropped and
                                    // nextIndex does not move.
                                    String textData = TextUtils2.stripLeadingPunctuation(dataValue);
                                    if (!TextUtils2.isBlank(textData)) {
                                        SimulInterpListItem item;
                                        int i = viewModel2.nextIndex;
                                        if (i > 0 && size >= i) {
                                            item = viewModel2.items.get(i - 1);
                                            item.setSrc(textData);
                                        } else {
                                            item = null;
                                        }

                                        if (item == null) {
                                            Long recordTimeValue = viewModel2.getRecordTimeLiveData().getValue();
                                            int index = viewModel2.nextIndex;
                                            long curTime = System.currentTimeMillis();
                                            long recordTime;
                                            if (recordTimeValue == null) {
                                                recordTime = 0L;
                                            } else {
                                                recordTime = recordTimeValue.longValue();
                                            }

                                            SimulInterpListItem newItem = new SimulInterpListItem(index, sid, textData, "", lang, "", curTime, recordTime);
                                            viewModel2.items.add(newItem);
                                        }

                                        // The pid is mapped to this line's 1-based number so a
                                        // later translation with that pid finds it. Continuing the
                                        // example, pid maps to 3 and nextIndex becomes 4.
                                        if (pid != null) {
                                            viewModel2.cache.put(pid, viewModel2.nextIndex);
                                        }

                                        viewModel2.nextIndex++;
                                        MutableLiveData itemsLive = viewModel2.getItemsLiveData();
                                        itemsLive.postValue(new ArrayList(viewModel2.items));
                                    }
                                }
                            }
                        }
                    }

                    // Translation text is applied only when tranState is 2 or more.
                    if (data.getTranState() > 1) {
                        Logger2.i("SimulInterpViewModel", "SI=1 " + data);
                        HashMap cache = viewModel2.cache;
                        Logger2.i("SimulInterpViewModel", "SI=2 " + GsonHolder.gson.toJson(cache));
                        synchronized (viewModel2) {
                            String sid = data.getSid();
                            String transData = data.getTransData();
                            String transLang = data.getTransLang();
                            String pid = data.getPid();
                            int tranState = data.getTranState();
                            if (!TextUtils.isEmpty(sid) && tranState != 0 && !TextUtils.isEmpty(transData)) {
                                String transText;
                                SimulInterpListItem item3;
                                if (tranState >= 1) {
                                    transText = TextUtils2.stripLeadingPunctuation(transData);
                                    // A blank translation, or a pid with no completed source line,
                                    // ends onResult without any update.
                                    if (TextUtils2.isBlank(transText)) {
                                        return;
                                    }

                                    Integer transIndex = (Integer) viewModel2.cache.get(pid);
                                    if (pid != null && transIndex != null) {
                                        int idx = transIndex - 1;
                                        item3 = viewModel2.items.get(idx);
                                        // Removing the pid means each line takes one translation;
                                        // any later one for that pid fails the lookup above and is
                                        // dropped.
                                        viewModel2.cache.remove(pid);
                                        item3.setTranLang(transLang);
                                        item3.setTran(transText);
                                        MutableLiveData itemsLive = viewModel2.getItemsLiveData();
                                        itemsLive.postValue(new ArrayList(viewModel2.items));
                                    } else {
                                        return;
                                    }
                                }

                                // A tranState of exactly 2 queues the unstripped translation and
                                // its language on AudioStateHolder.routeState. This also needs a
                                // repo that is not an RtasrRecorder and loading set.
                                if (tranState == 2 && !(viewModel2.repo instanceof RtasrRecorder) && viewModel2.loading) {
                                    AudioStateHolder.routeState.enqueue("SimulInterpViewModel", transData, transLang);
                                }
                            }
                        }
                    }
                }
                break;

            case 2:
                // The id goes to the dispatcher's target, which must be a RecordListSaveCallback.
                ActionDispatcher dispatcher = (ActionDispatcher) this.target;
                ((RecordListSaveCallback) dispatcher.target).onDataSaved((Long) object);
                break;

            case 3:
                CardRecordListener listener = (CardRecordListener) this.target;
                Long savedId = (Long) object;
                Logger2.i("CardRecordViewModel", "录音保存成功，id = " + savedId);
                // A null id becomes -1, the same value RecordSaveTask and RecordingSaver report on
                // failure, so the listener sees a single failure value.
                Long resultId = savedId != null ? savedId.longValue() : -1L;
                listener.onSaved(resultId);
                break;


            case 4:
                ResultViewModel resultViewModel = (ResultViewModel) this.target;
                List infoList = (List) object;
                ArrayList itemList = new ArrayList();
                // Each stored record becomes a list item carrying only its id, title, languages
                // and times; an empty input posts an empty list.
                for (SimulInterpInfo info2 : (List<SimulInterpInfo>) infoList) {
                    SimulInterpInfoListItem item = new SimulInterpInfoListItem();
                    item.setId(info2.id);
                    item.setTitle(info2.title);
                    item.setSrcLanguage(info2.srcLanguage);
                    item.setTranLanguage(info2.tranLanguage);
                    item.setStartTime(info2.startTime);
                    item.setEndTime(info2.endTime);
                    itemList.add(item);
                }

                // recordsLiveData is created here on first use, as messagesLiveData is in type 0.
                if (resultViewModel.recordsLiveData == null) {
                    androidx.lifecycle.MutableLiveData newData = new androidx.lifecycle.MutableLiveData();
                    resultViewModel.recordsLiveData = newData;
                }

                resultViewModel.recordsLiveData.postValue(itemList);
                break;

            case 5:
                // Here the dispatcher's target must be a CallTranslationSaveListener.
                ActionDispatcher dispatcher2 = (ActionDispatcher) this.target;
                ((CallTranslationSaveListener) dispatcher2.target).onDataSaved((Long) object);
                break;

            case 7:
                // A recording saved on leaving the screen has no dispatcher to report to.
                ActionDispatcher dispatcher3 = (ActionDispatcher) this.target;
                if (dispatcher3 != null) {
                    ((RecordSaveCallback) dispatcher3.target).onSaved((Long) object);
                }
                break;

            // Any type other than 0 to 5 and 7 treats the result as TranslateData for an
            // InterpViewModel.
            default:
                ((InterpViewModel) this.target).translateResult.postValue((TranslateData) object);
        }
    }
}
