/*
 * Bottom-sheet picker for a template: when the view is created it builds a fixed list of fourteen
 * TemplateItem entries, marks the first as selected and shows them in a three-column grid through
 * MultiTypeAdapter. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated relies on it being set. A cancel is passed on to the listener unless cancelHandled
 * has been set.
 */
package app.voice.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.list.adapter.ItemDiffCallback;
import app.list.adapter.MultiTypeAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.ui.binding.BottomSheetSelectBinding;

import com.selviro.ai.R;
import com.selviro.ai.data.TemplateItem;

import java.util.ArrayList;

public class TemplateSelectionDialog extends BottomSheetDialogFragment {

    public BottomSheetSelectBinding binding;
    public TemplateSelectListener listener;
    public MultiTypeAdapter adapter;
    public ArrayList<TemplateItem> templates;
    public TemplateItem selectedTemplate;

    /**
     * When true, onCancel stays silent; it starts false, so a plain cancel reaches the listener,
     * and a null listener turns cancelling into a no-op here.
     */
    public boolean cancelHandled = false;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (listener != null && !cancelHandled) {
            listener.onCancel();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding = BottomSheetSelectBinding.inflate(inflater, container);
        binding.titleText.setText(R.string.ysai_template_selection);
        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding once the view is gone keeps the fragment from holding destroyed
        // views; any later use of binding throws NullPointerException.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is rebuilt on every view creation, so the selection goes back to the first
        // entry whenever the view is recreated.
        templates = new ArrayList<>();
        // Display order follows insertion, not id order, so ids 1010 and 1020 appear ninth and
        // tenth.
        templates.add(new TemplateItem(1000, getString(R.string.ysai_general)));
        templates.add(new TemplateItem(1030, getString(R.string.ysai_interview)));
        templates.add(new TemplateItem(1040, getString(R.string.ysai_lecture)));
        templates.add(new TemplateItem(1050, getString(R.string.ysai_speech)));
        templates.add(new TemplateItem(1060, getString(R.string.ysai_course)));
        templates.add(new TemplateItem(1070, getString(R.string.ysai_video)));
        templates.add(new TemplateItem(1080, getString(R.string.ysai_report)));
        templates.add(new TemplateItem(1090, getString(R.string.ysai_discussion)));
        templates.add(new TemplateItem(1010, getString(R.string.ysai_sales)));
        templates.add(new TemplateItem(1020, getString(R.string.ysai_weekly_meeting)));
        templates.add(new TemplateItem(1140, getString(R.string.ysai_formal_meeting)));
        templates.add(new TemplateItem(1100, getString(R.string.ysai_after_sales_support)));
        templates.add(new TemplateItem(1120, getString(R.string.ysai_supplier_interview)));
        templates.add(new TemplateItem(1130, getString(R.string.ysai_pre_shift_meeting_steel)));
        if (!templates.isEmpty()) {
            // The first entry, id 1000, starts selected and is also kept in selectedTemplate, so a
            // value exists before any tap.
            templates.get(0).setSelect(true);
            selectedTemplate = templates.get(0);
        }
        adapter = new MultiTypeAdapter(new ItemDiffCallback(11), 1);
        // With three columns, the fourteen templates fill four full rows and two cells of a fifth.
        binding.itemList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.itemList.setAdapter(adapter);
        // A shallow copy is submitted, so later changes to the templates list itself leave the
        // adapter's list alone, while the TemplateItem objects stay shared.
        adapter.submitList(new ArrayList<>(templates));
        adapter.data = new WebViewApiHandler(0, this);
        binding.confirmText.setOnClickListener(new app.ui.listener.ViewClickAction(16, this));
    }
}
