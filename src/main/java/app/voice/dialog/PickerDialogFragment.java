/*
 * Shows a wheel picker of the items list, starting at defaultPosition, with a single OK button.
 * The wheel is styled here with three visible rows, a rounded coloured curtain behind the selected
 * row, and text sizes taken from scale-independent pixels. The OK button gets an
 * ActionClickListener with code 2 and a WheelPickerBinding that holds the root and the wheel. That
 * listener receives the fragment and the wheel together when tapped.
 */
package app.voice.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.selviro.ai.R;

import viewutil.ViewFinder;

import com.telrizo.controlmoduel.utils.DensityUtils;

import app.ui.listener.SettingsCallbackAdapter;

import ui.listener.ActionClickListener;

import app.ui.binding.WheelPickerBinding;

import app.dialog.SafeDialogFragment;

import java.util.List;

public class PickerDialogFragment extends SafeDialogFragment {
    public List items;
    public int defaultPosition;

    public SettingsCallbackAdapter onPicked;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        View vp = this.requireActivity().getLayoutInflater().inflate(R.layout.ai_dialog_picker, null, false);
        // As in the other dialogs, vz keeps the id of the last lookup so the exception below names
        // the view that was missing.
        int vz = R.id.tv_ok;
        TextView tvOk = (TextView) ViewFinder.findChildViewById(vp, vz);
        if (tvOk != null) {
            vz = R.id.view_height_line;
            View viewHeightLine = ViewFinder.findChildViewById(vp, vz);
            if (viewHeightLine != null) {
                vz = R.id.wheel_option;
                OptionWheelLayout wheelOption = (OptionWheelLayout) ViewFinder.findChildViewById(vp, vz);
                if (wheelOption != null) {
                    ConstraintLayout rootView = (ConstraintLayout) vp;
                    WheelPickerBinding binding = new WheelPickerBinding(rootView, wheelOption);
                    builder.setView(rootView);
                    wheelOption.setIndicatorEnabled(false);
                    wheelOption.setCurtainEnabled(true);
                    wheelOption.setAtmosphericEnabled(true);
                    wheelOption.setCurtainColor(getContext().getColor(R.color.ai_picker_selected_item_bg_color));
                    wheelOption.setCurtainCorner(1);
                    // The radius is 5 dp converted to pixels for this screen.
                    wheelOption.setCurtainRadius(DensityUtils.dpToPx(getContext(), 5F));
                    wheelOption.setVisibleItemCount(3);
                    wheelOption.setSelectedTextBold(false);
                    wheelOption.setSelectedTextColor(getContext().getColor(R.color.ai_text_color));
                    wheelOption.setTextColor(getContext().getColor(R.color.ai_text_color));
                    // Converts sp to pixels with rounding: with scaledDensity 2.75, 17 sp gives
                    // 46.75 + 0.5 = 47.25, cast down to 47 px.
                    wheelOption.setSelectedTextSize((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 17F + 0.5F));
                    wheelOption.setTextSize((int) (getContext().getResources().getDisplayMetrics().scaledDensity * 15F + 0.5f));
                    // With null items, no data is set on the wheel.
                    if (items != null) {
                        wheelOption.setData(items);
                    }

                    wheelOption.setDefaultPosition(defaultPosition);
                    tvOk.setOnClickListener(new ActionClickListener(this, 2, binding));
                    Dialog dialog = builder.create();
                    // Unlike the other dialogs here, a tap outside dismisses this one, without
                    // going through the OK listener.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setDimAmount(0.4f);
                    return dialog;
                }
            }
        }

        // Reached only when a required view is missing.
        String summary = vp.getResources().getResourceName(vz);
        throw new NullPointerException("Missing required view with ID: ".concat(summary));
    }
}
