/*
 * Routes clicks from list rows, dialogs and a floating window to the object that acts on them.
 * Each listener holds a kind code, a target and a payload. onClick switches on kind, casts target
 * and payload to the types that kind expects, and passes the payload on through a listener or
 * owner field of the target. Most branches return without effect when that field is null. The
 * casts are checked only at click time, so whoever builds a listener must pair each kind with
 * matching target and payload types, or the click throws ClassCastException.
 */
package ui.listener;

import app.bridge3.ActionDispatcher;

import app.list.adapter.AIChatAdapter;
import app.list.adapter.AudioRecordAdapter;
import app.list.adapter.AuthDeviceAdapter;
import app.list.adapter.CallTransRecordAdapter;
import app.list.adapter.CountryCodeAdapter;
import app.list.adapter.LanguageAdapter;
import app.list.adapter.LanguageAdapter2;
import app.list.adapter.LogFileAdapter;
import app.list.adapter.MultiTypeAdapter;
import app.list.adapter.RecordPartAdapter;
import app.list.adapter.SimulInterpInfoAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.ui.binding.InputBinding;
import app.ui.binding.WheelPickerBinding;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.AudioRecordListItem;
import com.selviro.ai.data.AuthDeviceInfoListItem;
import com.selviro.ai.data.CallTransInfoListItem;
import com.selviro.ai.data.CountryCodeAndPhoneCode;
import com.selviro.ai.data.DeviceListItem;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.data.RecordPartListItem;
import com.selviro.ai.data.SimulInterpInfoListItem;
import com.selviro.ai.data.TemplateItem;
import com.selviro.ai.service.CallTransFloatWindowService;
import com.selviro.ai.ui.AIChatActionHandler;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AuthDeviceListActivity;
import com.selviro.ai.ui.CallTransInfoListHolder;
import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.CallTranslationActivity;
import com.selviro.ai.ui.CardRecordSummaryActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.EmptyTranslationCallback;
import com.selviro.ai.ui.FreeTalkActivity;
import com.selviro.ai.ui.LogFileActivity;
import com.selviro.ai.ui.LogFileHolder;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.RecordListRef;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.ai.ui.SettingsActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.SimulInterpListActivity;
import com.selviro.ai.ui.VoiceTranslationActivity;

import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.CountryCodeDialog;
import app.voice.dialog.DeviceSelectDialog;
import app.voice.dialog.DeviceSelectListener;
import app.voice.dialog.LanguageSelectDialog;
import app.voice.dialog.LanguageSelectDialogFragment;
import app.voice.dialog.PickerDialogFragment;
import app.voice.dialog.ResultCallback;
import app.voice.dialog.StringCallback;
import app.voice.dialog.TemplateSelectionDialog;
import app.voice.dialog.WebViewApiHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import language.LanguageType;

import popup.PopupHolder;

import app.ui.listener.SettingsCallbackAdapter;

import app.camera2.ActionRunnable;

import app.log.Logger2;
import app.log.ShareUtils;

import app.viewmodel.AIChatViewModel;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 14 have their own cases, and any other value
     * falls to the log-file share branch.
     */
    public final int kind;
    /**
     * Object that receives the click. Its runtime type must match kind, for example a
     * CallTransFloatWindowService for kind 0 or a LogFileAdapter for the default branch.
     */
    public final Object target;
    /**
     * Item or binding that belongs to the clicked row or dialog. Its type must also match kind,
     * for example a File in the default branch.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload, which is not the order of the field
     * declarations, so callers must not swap the first two.
     */
    public ActionClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        // kind selects which owner/item pair this shared listener handles
        switch (this.kind) {
            case 0:
                CallTransFloatWindowService callTransFloatWindowService = (CallTransFloatWindowService) this.target;
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.payload;
                // Unlike most branches, this one has no null check: the service gets the window
                // layout params and the clicked view directly.
                callTransFloatWindowService.resetPosition(layoutParams, view);
                return;
            case 1:
                CommonEditDialog commonEditDialog = (CommonEditDialog) this.target;
                InputBinding inputBinding = (InputBinding) this.payload;
                // confirmed is set to true before the dialog is dismissed. The dialog is dismissed
                // even when no result listener is attached.
                commonEditDialog.confirmed = true;
                commonEditDialog.dismissSafely();
                ResultCallback resultCallback = commonEditDialog.listener;
                if (resultCallback != null) {
                    // The listener receives the input field's current text as a String, so an
                    // empty field gives an empty string.
                    resultCallback.onResult(inputBinding.inputField.getText().toString());
                }
                return;
            case 2:
                PickerDialogFragment pickerDialogFragment = (PickerDialogFragment) this.target;
                OptionWheelLayout optionWheelLayout = ((WheelPickerBinding) this.payload).wheelPicker;
                // The dialog is dismissed first. The wheel is then read through the binding that
                // the payload still holds.
                pickerDialogFragment.dismissSafely();
                SettingsCallbackAdapter pickerListener = pickerDialogFragment.onPicked;
                if (pickerListener != null) {
                    // The listener receives both the wheel's current index and its item text. For
                    // example, picking the third option sends position 2 together with that
                    // option's label to the handler chosen by selector.
                    int currentPosition = optionWheelLayout.getWheelView().getCurrentPosition();
                    String currentItem = (String) optionWheelLayout.getWheelView().getCurrentItem();
                    int selector = pickerListener.selector;
                    SettingsActivity settingsActivity = pickerListener.activity;
                    // Selectors 0 to 3 have their own handlers; every other selector value goes to
                    // applySpeed.
                    switch (selector) {
                        case 0:
                            settingsActivity.applyServerTypeSelection(currentPosition, currentItem);
                            break;
                        case 1:
                            settingsActivity.applyLanguage(currentPosition, currentItem);
                            break;
                        case 2:
                            settingsActivity.applyTheme(currentPosition, currentItem);
                            break;
                        case 3:
                            settingsActivity.applyBroadcastPreference(currentPosition, currentItem);
                            break;
                        default:
                            settingsActivity.applySpeed(currentPosition, currentItem);
                            break;
                    }
                }
                return;
            case 3:
                RecordPartAdapter recordPartAdapter = (RecordPartAdapter) this.target;
                RecordPartListItem recordPartListItem = (RecordPartListItem) this.payload;
                // When the adapter has no listener, the click does nothing.
                ActionDispatcher actionDispatcher = recordPartAdapter.listener;
                if (actionDispatcher != null) {
                    // Dispatcher kind 17 means the target is a CardRecordSummaryActivity. Every
                    // other kind is cast to RecordSummaryActivity, so both activities must offer
                    // seekToPart for the clicked part.
                    switch (actionDispatcher.kind) {
                        case 17:
                            ((CardRecordSummaryActivity) actionDispatcher.target).seekToPart(recordPartListItem);
                            return;
                        default:
                            ((RecordSummaryActivity) actionDispatcher.target).seekToPart(recordPartListItem);
                            return;
                    }
                }
                return;
            case 4:
                AIChatAdapter aIChatAdapter = (AIChatAdapter) this.target;
                AIChatListItem aIChatListItem = (AIChatListItem) this.payload;
                // Nothing is logged or stopped unless the adapter has a chat host.
                AIChatActionHandler actionHandler = aIChatAdapter.chatHost;
                if (actionHandler != null) {
                    AIChatActivity aIChatActivity = actionHandler.activity;
                    String sid = aIChatListItem.getSid();
                    // The sid is logged before any playback state changes, so each play request
                    // leaves a trace.
                    Logger2.info(aIChatActivity.tag, "startPlayTTS--->开始语音播报" + sid);
                    // The ASR UI is closed and the repository player stopped before stopPlay
                    // receives the runnable that carries this item's sid.
                    aIChatActivity.stopAsrUi();
                    aIChatActivity.viewModel.playRepository.stop();
                    AIChatViewModel aIChatViewModel = aIChatActivity.viewModel;
                    // Kind 24 and the sid are packed into an ActionRunnable, which stopPlay
                    // receives after the repository player has been stopped.
                    ActionRunnable actionRunnable = new ActionRunnable(aIChatViewModel, 24, sid);
                    aIChatViewModel.stopPlay(actionRunnable);
                    return;
                }
                return;
            case 5:
                CountryCodeAdapter countryCodeAdapter = (CountryCodeAdapter) this.target;
                CountryCodeAndPhoneCode countryCodeAndPhoneCode = (CountryCodeAndPhoneCode) this.payload;
                WebViewApiHandler webViewApiHandler = countryCodeAdapter.listener;
                if (webViewApiHandler != null) {
                    CountryCodeDialog countryCodeDialog = (CountryCodeDialog) webViewApiHandler.target;
                    // The country dialog closes before the callback gets the phone code. When no
                    // select listener is set, the click only closes the dialog.
                    countryCodeDialog.dismissSafely();
                    StringCallback stringCallback2 = countryCodeDialog.selectListener;
                    if (stringCallback2 != null) {
                        // Only the phone code string is passed on, not the whole
                        // CountryCodeAndPhoneCode item.
                        stringCallback2.onResult(countryCodeAndPhoneCode.getPhoneCode());
                    }
                }
                return;
            case 6:
                CallTransRecordAdapter callTransRecordAdapter = (CallTransRecordAdapter) this.target;
                CallTransInfoListItem callTransInfoListItem = (CallTransInfoListItem) this.payload;
                CallTransInfoListHolder callTransInfoListHolder = callTransRecordAdapter.owner;
                if (callTransInfoListHolder != null) {
                    // The holder's activity is the Context for both the Intent and startActivity.
                    Context context = callTransInfoListHolder.callTransListActivity;
                    long id = callTransInfoListItem.getId();
                    Intent intent = new Intent(context, CallTransSummaryActivity.class);
                    // The summary screen gets the row id as a long under the key "id", so the
                    // receiving activity must read a long with that key.
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                    return;
                }
                return;
            case 7:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.target;
                DeviceListItem deviceListItem = (DeviceListItem) this.payload;
                // Here the adapter's generic data field holds the handler, so it must be a
                // WebViewApiHandler whose target is a DeviceSelectDialog.
                WebViewApiHandler webViewApiHandler2 = (WebViewApiHandler) multiTypeAdapter.data;
                if (webViewApiHandler2 != null) {
                    DeviceSelectDialog deviceSelectDialog = (DeviceSelectDialog) webViewApiHandler2.target;
                    // The dialog closes before the device is reported. With no selection listener,
                    // the click just closes the dialog.
                    deviceSelectDialog.dismissSafely();
                    DeviceSelectListener deviceSelectListener = deviceSelectDialog.adapter;
                    if (deviceSelectListener != null) {
                        deviceSelectListener.onDeviceSelected(deviceListItem);
                    }
                }
                return;
            case 8:
                SimulInterpInfoAdapter simulInterpInfoAdapter = (SimulInterpInfoAdapter) this.target;
                SimulInterpInfoListItem simulInterpInfoListItem = (SimulInterpInfoListItem) this.payload;
                ActionDispatcher actionDispatcher2 = simulInterpInfoAdapter.listener;
                if (actionDispatcher2 != null) {
                    ((SimulInterpListActivity) actionDispatcher2.target).openShowPage(simulInterpInfoListItem);
                    return;
                }
                return;
            case 9:
                AuthDeviceAdapter authDeviceAdapter = (AuthDeviceAdapter) this.target;
                AuthDeviceInfoListItem authDeviceInfoListItem = (AuthDeviceInfoListItem) this.payload;
                ActionDispatcher actionDispatcher3 = authDeviceAdapter.callback;
                if (actionDispatcher3 != null) {
                    ((AuthDeviceListActivity) actionDispatcher3.target).openAuthPay(authDeviceInfoListItem);
                    return;
                }
                return;
            case 10:
                AudioRecordAdapter audioRecordAdapter = (AudioRecordAdapter) this.target;
                AudioRecordListItem audioRecordListItem = (AudioRecordListItem) this.payload;
                RecordListRef recordListRef = audioRecordAdapter.owner;
                if (recordListRef != null) {
                    // Same pattern as the call-translation branch, but the id opens
                    // RecordSummaryActivity.
                    Context context2 = recordListRef.activity;
                    long id2 = audioRecordListItem.getId();
                    Intent intent2 = new Intent(context2, RecordSummaryActivity.class);
                    intent2.putExtra("id", id2);
                    context2.startActivity(intent2);
                    return;
                }
                return;
            case 11:
                LanguageAdapter2 languageAdapter2 = (LanguageAdapter2) this.target;
                LanguageListItem languageListItem = (LanguageListItem) this.payload;
                ActionDispatcher actionDispatcher4 = languageAdapter2.listener;
                if (actionDispatcher4 != null) {
                    LanguageSelectDialog languageSelectDialog = (LanguageSelectDialog) actionDispatcher4.target;
                    // Nothing happens unless the dialog has a listener. After that check,
                    // selectedItem is set even when the item list is null or empty, but the list
                    // is then not resubmitted.
                    if (languageSelectDialog.listener != null) {
                        languageSelectDialog.selectedItem = languageListItem;
                        ArrayList arrayList = languageSelectDialog.items;
                        if (arrayList != null && !arrayList.isEmpty()) {
                            // The copy is a new list object that holds the same item objects, so
                            // setIsSelect below also changes the entries in
                            // languageSelectDialog.items. Only the container handed to submitList
                            // is new.
                            ArrayList arrayList2 = new ArrayList(languageSelectDialog.items);
                            Iterator it = arrayList2.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    // The loop leaves only through this branch, once every item's
                                    // flag is set, so the adapter always gets the fully updated
                                    // list.
                                    languageSelectDialog.adapter.submitList(arrayList2);
                                    return;
                                }
                                LanguageListItem languageListItem2 = (LanguageListItem) it.next();
                                // Selection is matched on getLang equality. If the items are en,
                                // fr and de and fr is clicked, only fr is flagged, and any
                                // duplicate entries with the same lang would all be flagged.
                                if (languageListItem2.getLang().equals(languageListItem.getLang())) {
                                    languageListItem2.setIsSelect(true);
                                } else {
                                    languageListItem2.setIsSelect(false);
                                }
                            }
                        }
                    }
                }
                return;
            case 12:
                MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) this.target;
                TemplateItem templateItem = (TemplateItem) this.payload;
                WebViewApiHandler webViewApiHandler3 = (WebViewApiHandler) multiTypeAdapter2.data;
                if (webViewApiHandler3 != null) {
                    TemplateSelectionDialog templateSelectionDialog = (TemplateSelectionDialog) webViewApiHandler3.target;
                    // The clicked template is stored first. Then every template's select flag is
                    // rewritten, so at most the entries with the clicked id stay selected.
                    templateSelectionDialog.selectedTemplate = templateItem;
                    ArrayList arrayList3 = templateSelectionDialog.templates;
                    // templates is iterated with no null check, so the dialog must have filled it
                    // before any row can be clicked.
                    Iterator it2 = arrayList3.iterator();
                    while (it2.hasNext()) {
                        TemplateItem templateItem2 = (TemplateItem) it2.next();
                        templateItem2.setSelect(templateItem2.getTemplateId() == templateItem.getTemplateId());
                    }
                    // The flags change in place on the shared list, so a full notifyDataSetChanged
                    // is needed to redraw every row.
                    templateSelectionDialog.adapter.notifyDataSetChanged();
                }
                return;
            case 13:
                MultiTypeAdapter multiTypeAdapter3 = (MultiTypeAdapter) this.target;
                LanguageListItem languageListItem3 = (LanguageListItem) this.payload;
                WebViewApiHandler webViewApiHandler4 = (WebViewApiHandler) multiTypeAdapter3.data;
                if (webViewApiHandler4 != null) {
                    LanguageSelectDialogFragment languageSelectDialogFragment = (LanguageSelectDialogFragment) webViewApiHandler4.target;
                    // The fragment's languages list is updated in place, using the same getLang
                    // match as the dialog branch, and then fully redrawn.
                    languageSelectDialogFragment.selectedLanguage = languageListItem3;
                    Iterator it3 = languageSelectDialogFragment.languages.iterator();
                    while (it3.hasNext()) {
                        LanguageListItem languageListItem4 = (LanguageListItem) it3.next();
                        languageListItem4.setIsSelect(languageListItem4.getLang().equals(languageListItem3.getLang()));
                    }
                    languageSelectDialogFragment.recyclerAdapter.notifyDataSetChanged();
                }
                return;
            case 14:
                LanguageAdapter languageAdapter = (LanguageAdapter) this.target;
                LanguageListItem languageListItem5 = (LanguageListItem) this.payload;
                PopupHolder popupHolder = languageAdapter.listener;
                if (popupHolder != null) {
                    // The popup window and language type come from the holder and are passed on
                    // unchanged with the chosen item.
                    PopupWindow popupWindow = popupHolder.popupWindow;
                    LanguageType languageType = popupHolder.languageType;
                    // The holder's kind tells which activity owns the popup. Kinds 2, 3, 5, 6 and
                    // 7 each map to one activity, and every other kind, including 0, 1 and 4, is
                    // cast to VoiceTranslationActivity.
                    switch (popupHolder.kind) {
                        case 2:
                            ((CallTranslationActivity) popupHolder.owner).selectLanguage(popupWindow, languageType, languageListItem5);
                            return;
                        case 3:
                            ((ConvTranslationActivity) popupHolder.owner).onLanguageSelected(popupWindow, languageType, languageListItem5);
                            return;
                        case 5:
                            ((FreeTalkActivity) popupHolder.owner).onLanguageSelected(popupWindow, languageType, languageListItem5);
                            return;
                        case 6:
                            ((MachineTranslationActivity) popupHolder.owner).onLanguageSelected(popupWindow, languageType, languageListItem5);
                            return;
                        case 7:
                            ((SimulInterpActivity) popupHolder.owner).onLanguageSelected(popupWindow, languageType, languageListItem5);
                            return;
                        default:
                            ((VoiceTranslationActivity) popupHolder.owner).selectLanguage(popupWindow, languageType, languageListItem5);
                            return;
                    }
                }
                return;
            default:
                // Any kind outside 0 to 14 lands here, so the target must be a LogFileAdapter and
                // the payload a File.
                LogFileAdapter logFileAdapter = (LogFileAdapter) this.target;
                File file = (File) this.payload;
                LogFileHolder logFileHolder = logFileAdapter.listener;
                if (logFileHolder != null) {
                    LogFileActivity logFileActivity = logFileHolder.logFileActivity;
                    // ShareUtils.shareFileInBackground receives the file's absolute path, a new
                    // EmptyTranslationCallback, the log activity, the MIME type text/plain and an
                    // empty string.
                    ShareUtils.shareFileInBackground(file.getAbsolutePath(), new EmptyTranslationCallback(), logFileActivity, "text/plain", "");
                    return;
                }
                return;
        }
    }
}
