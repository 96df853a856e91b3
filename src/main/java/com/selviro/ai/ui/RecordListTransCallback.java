/*
 * Drives RecordListActivity's dialogs through an audio-file transcription. Start shows a
 * non-cancelable loading dialog, each progress report rewrites its text with the time left, and
 * success and failure both dismiss it. After a failure a tip shows the reason; after a success a
 * dialog asks for a record name and hands it to RecordListSaveCallback. All four callbacks reuse
 * dialog instances owned by the activity.
 */
package com.selviro.ai.ui;

import androidx.fragment.app.FragmentManager;

import app.util.DateFormatUtil;
import app.voice.dialog.CommonDialogFragment;
import app.voice.dialog.CommonEditDialog;
import app.voice.dialog.LoadingDialogFragment;
import app.ai.RecognitionListener;

public final class RecordListTransCallback implements
        RecognitionListener {

    public final RecordListActivity activity;

    public RecordListTransCallback(RecordListActivity recordListActivity) {
        activity = recordListActivity;
    }

    @Override
    public void onFail(String reason) {
        LoadingDialogFragment mLoadingDialog = activity.loadingDialog;
        mLoadingDialog.dismissSafely();
        RecordListActivity recordListActivity = activity;
        // The reason is appended straight after the localized prefix with no separator.
        String str = activity.getString(com.selviro.ai.R.string.ysai_import_failed) + reason;
        CommonDialogFragment mTipDialog = recordListActivity.commonDialog;
        // A tip dialog that is already attached is left untouched and keeps its old message.
        if (mTipDialog.isAdded()) {
            return;
        }
        mTipDialog.title = recordListActivity.getString(com.selviro.ai.R.string.ysai_tip);
        mTipDialog.message = str;
        // The tip has only an OK button, since the failure needs no choice.
        mTipDialog.showCancel = false;
        mTipDialog.show(recordListActivity.getSupportFragmentManager(),
                recordListActivity.tag);
    }

    @Override
    public void onProgress(int i) {

        RecordListActivity recordListActivity = activity;

        // The text is rebuilt on every call: the tip line, a newline, then the time-left string
        // filled in with formatTime(i).
        String timeLeft = recordListActivity.getString
                (com.selviro.ai.R.string.ysai_audio_file_trans_tip) + "\n" +
                recordListActivity.getString
                        (com.selviro.ai.R.string.ysai_time_left,
                                DateFormatUtil.formatTime(i));

        LoadingDialogFragment loadingDialogFragment = recordListActivity.
                loadingDialog;

        // This method never calls show; it only updates the dialog that onStart shows.
        loadingDialogFragment.message = timeLeft;
        loadingDialogFragment.applyLoadingLayout();
    }

    @Override
    public void onStart() {
        RecordListActivity recordListActivity = activity;

        String string = recordListActivity.getString(com.selviro.ai.R.string.ysai_audio_file_trans_tip);

        LoadingDialogFragment loadingDialogFragment = recordListActivity.loadingDialog;
        loadingDialogFragment.message = string;
        loadingDialogFragment.applyLoadingLayout();

        RecordListActivity recordListActivity2 = activity;

        LoadingDialogFragment loadingDialogFragment2 = recordListActivity2.
                loadingDialog;
        // Not cancelable by the user; within this class it is dismissed only in onFail and
        // onSuccess.
        loadingDialogFragment2.setCancelable(false);

        LoadingDialogFragment loadingDialogFragment3 = recordListActivity2.
                loadingDialog;

        FragmentManager fragmentManager = recordListActivity2.
                getSupportFragmentManager();

        loadingDialogFragment3.show(fragmentManager, recordListActivity2.tag);
    }

    @Override
    public void onSuccess() {
        RecordListActivity recordListActivity = activity;
        LoadingDialogFragment mLoadingDialog = recordListActivity.loadingDialog;
        mLoadingDialog.dismissSafely();

        RecordListActivity recordListActivity2 = activity;
        CommonEditDialog mRecordNameDialog = recordListActivity2.recordNameDialog;
        // If the name dialog is already attached, it is left as it is and no second save listener
        // is set.
        if (mRecordNameDialog.isAdded()) {
            return;
        }
        mRecordNameDialog.title = recordListActivity2.getString(com.selviro.ai.R.string.ysai_record_name);
        mRecordNameDialog.hint = recordListActivity2.getString(com.selviro.ai.R.string.ysai_please_input_record_name);
        mRecordNameDialog.listener = new RecordListSaveCallback(recordListActivity2);
        // Back and outside touches won't close the name dialog, so the user has to act through its
        // own buttons.
        recordListActivity2.recordNameDialog.setCancelable(false);
        recordListActivity2.recordNameDialog.show(recordListActivity2.getSupportFragmentManager(),
                recordListActivity2.tag);
    }
}
