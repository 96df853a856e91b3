/*
 * Presents a bottom sheet of languages in a RecyclerView backed by LanguageAdapter2, with OK and
 * Cancel handled by LanguageDialogClickListener. The caller fills items before creation. They are
 * submitted only when non-empty, and item events from the adapter go to an ActionDispatcher with
 * code 29. Each onStart sizes the window and sets selectedItem to the first entry whose lang is
 * "cn" in LanguageUtil.languageList, falling back to LanguageUtil.fallbackList. The OK button
 * later passes selectedItem to the listener.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge3.ActionDispatcher;

import viewutil.ViewFinder;
import app.dialog.SafeDialogFragment;
import language.LanguageUtil;
import app.list.adapter.ItemDiffCallback;
import app.list.adapter.LanguageAdapter2;

import com.selviro.ai.R;
import com.selviro.ai.data.LanguageListItem;

import java.util.ArrayList;
import java.util.Iterator;

public class LanguageSelectDialog extends SafeDialogFragment {
    /**
     * Starts as an empty list, not null. An empty list is not submitted, which leaves the adapter
     * without data.
     */
    public ArrayList items = new ArrayList();
    public LanguageAdapter2 adapter;
    public LanguageSelectListener listener;
    /**
     * Set on each onStart by the "cn" lookup. It may become null when neither list has that entry,
     * and then the OK button only dismisses.
     */
    public LanguageListItem selectedItem;
    /**
     * Kept as a field, so it stays reachable after onCreateDialog returns.
     */
    public LinearLayoutManager layoutManager;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_lang_select, (ViewGroup) null, false);
        int i = R.id.rv_content;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, i);
        if (recyclerView != null) {
            i = R.id.tv_cancel;
            TextView cancelBtn = (TextView) ViewFinder.find(view, i);
            if (cancelBtn != null) {
                i = R.id.tv_ok;
                TextView okBtn = (TextView) ViewFinder.find(view, i);
                if (okBtn != null) {
                    i = R.id.tv_title;
                    if (((TextView) ViewFinder.find(view, i)) != null) {
                        builder.setView((ConstraintLayout) view);
                        // Codes 0 and 1 select the OK and Cancel branches in
                        // LanguageDialogClickListener.
                        okBtn.setOnClickListener(new LanguageDialogClickListener(this, 0));
                        cancelBtn.setOnClickListener(new LanguageDialogClickListener(this, 1));
                        requireContext();
                        this.layoutManager = new LinearLayoutManager(requireContext());
                        ItemDiffCallback languageCallback = new ItemDiffCallback(10);
                        LanguageAdapter2 languageAdapter2 = new LanguageAdapter2(languageCallback);
                        this.adapter = languageAdapter2;
                        recyclerView.setLayoutManager(this.layoutManager);
                        recyclerView.setAdapter(languageAdapter2);
                        ArrayList arrayList = this.items;
                        if (arrayList != null && !arrayList.isEmpty()) {
                            this.adapter.submitList(this.items);
                        }
                        this.adapter.listener = new ActionDispatcher(29, this);
                        Dialog dialog = builder.create();
                        // A touch outside cancels this dialog, unlike the device and edit dialogs.
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.getWindow().setDimAmount(0.4f);
                        return dialog;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Full width, with a height that wraps the content.
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                // Preselect the "cn" entry, looking in the second list only if the first has none
                Iterator itListIterator = LanguageUtil.languageList.iterator();
                LanguageListItem selectedItem = null;
                while (true) {
                    if (!itListIterator.hasNext()) {
                        break;
                    }
                    Object next = itListIterator.next();
                    // equals is called on the literal, so an item with a null lang is skipped
                    // instead of throwing. Only the first match is taken.
                    if ("cn".equals(((LanguageListItem) next).getLang())) {
                        selectedItem = (LanguageListItem) next;
                        break;
                    }
                }

                // The fallback search runs only when languageList had no match. If both lists lack
                // one, selectedItem ends up null.
                if (selectedItem == null) {
                    Iterator itListIterator2 = LanguageUtil.fallbackList.iterator();
                    while (true) {
                        if (!itListIterator2.hasNext()) {
                            break;
                        }
                        Object next2 = itListIterator2.next();
                        if ("cn".equals(((LanguageListItem) next2).getLang())) {
                            selectedItem = (LanguageListItem) next2;
                            break;
                        }
                    }
                }

                // This runs on every start, so any earlier selection is replaced by the "cn"
                // default. Because the assignment sits inside the window check, the previous
                // selection is kept when the dialog or its window is null.
                this.selectedItem = selectedItem;
            }
        }
    }
}
