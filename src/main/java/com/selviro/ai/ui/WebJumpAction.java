/*
 * On a debounced click, reads a URL from the view model's summary LiveData and, when it is not
 * blank, opens it with an ACTION_VIEW intent. If no app can handle the intent, a fixed message is
 * logged and nothing else happens.
 */
package com.selviro.ai.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import app.log.DebouncedClickListener;
import app.log.Logger2;
import app.util.TextUtils2;
import app.viewmodel.BaseSummaryViewModel;

public final class WebJumpAction extends DebouncedClickListener {
    public final AuthPayActivity activity;

    public WebJumpAction(AuthPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        BaseSummaryViewModel viewModel = activity.viewModel;
        // Creates the LiveData when it is absent, so getValue below returns a value or null
        // instead of failing on a missing object.
        if (viewModel.summaryData == null) {
            viewModel.summaryData = new MutableLiveData();
        }
        // Here the summary LiveData is read as holding the URL string.
        String url = (String) viewModel.summaryData.getValue();
        if (!TextUtils2.isBlank(url)) {
            Context context = activity;
            if (!TextUtils2.isBlank(url)) {
                // Opens the URL in an external browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // view the URI, and the catch below handles that case.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger2.logError("AppUtil", "jumpWebBrowser Exception");
                }
            }
        }
    }
}
