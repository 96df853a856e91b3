/*
 * Builds the ambient sound tab in code, not from a layout. Once the view exists, it finds the
 * ambient item among the screen's items and binds it. Binding wires the three mode buttons and the
 * level bar to an AmbientSoundController, observes the device's answer to the item's get command,
 * and then sends that command. User clicks and device reports both go through show, so the bar's
 * range follows the current mode either way.
 */
package ub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;
import com.telrizo.controlmoduel.model.universal.bean.UIAmbientSoundMsg;
import com.telrizo.controlmoduel.model.universal.bean.UIBaseMsg;
import com.telrizo.controlmoduel.model.universal.bean.UISliderMsg;
import com.telrizo.controlmoduel.model.universal.ui.activity.UniversalActivity;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemAmbientSoundNui;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemAmbientSoundView;

import command.CommandViewModel;
import helper.AmbientSoundController;
import holder.AmbientSoundHolder;
import layoutbinding.AmbientSoundBinding;
import tab.TabProvider;
import viewmodel.UniversalViewModel;

/**
 * Ambient sound tab of the BLE screens (BTR15, SP3 N, BT11, K19, universal): the ambient sound row,
 * the device's UIAmbientSoundMsg item (the universal data's for the screens without their own): its
 * modes (off, transparency, denoise), the chosen mode's level bar, the device's report (mode, level)
 * shown and a change sent through the screen's controller.
 */
public class AmbientFragment extends Fragment implements TabProvider {
    public ItemAmbientSoundView ambientView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The item view is the whole tab. bind reads its binding, its level bar and its remembered
        // levels.
        ambientView = new ItemAmbientSoundView(requireContext());
        return ambientView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NewBaseDeviceActivity<?, ?> host = (NewBaseDeviceActivity<?, ?>) requireActivity();
        // Gives the screen's device controller to the activity-scoped CommandViewModel, so pages
        // of this screen that get that view model reach the same controller.
        new ViewModelProvider(host).get(CommandViewModel.class).controller = host.viewModel.deviceController;
        // the other new-style screens take the universal data's ambient item
        UniversalViewModel.ItemController items = host instanceof UniversalActivity ? ((UniversalActivity) host).viewModel.items
                : new UniversalViewModel(host.getApplication()).items;
        // Each ambient item found is bound. With none, the tab stays empty of data and sends
        // nothing.
        for (UIBaseMsg item : items.items) {
            if (item instanceof UIAmbientSoundMsg) bind((UIAmbientSoundMsg) item, host);
        }
    }

    private void bind(UIAmbientSoundMsg item, NewBaseDeviceActivity<?, ?> host) {
        AmbientSoundBinding b = ambientView.binding;
        ItemAmbientSoundNui bar = ambientView.findViewById(R.id.asn_level);
        AmbientSoundController controller = new AmbientSoundController(this, item);
        // Bar moves go through AmbientSoundHolder to the same controller the mode buttons use.
        bar.setOnValueChangeListener(new AmbientSoundHolder(ambientView, controller));
        ((TextView) b.tvFirstMode).setText(R.string.h6_ambient_off);
        ((TextView) b.tvSecondMode).setText(item.transparency.title);
        ((TextView) b.tvThirdMode).setText(item.denoise.title);
        RadioButton[] modes = {(RadioButton) b.rbFirstMode, (RadioButton) b.rbSecondMode, (RadioButton) b.rbThirdMode};
        for (int i = 0; i < modes.length; i++) {
            // Copied into a final local so each click listener keeps its own index: 0 off, 1
            // transparency, 2 denoise.
            int mode = i;
            modes[i].setOnClickListener(v -> {
                // A mode brings back its last remembered level, and off sends 0. For example,
                // after the device reported denoise at 5, tapping denoise shows and sends 5.
                int level = mode == 1 ? ambientView.secondModeLevel : mode == 2 ? ambientView.thirdModeLevel : 0;
                show(bar, item, mode, level);
                controller.onAmbientSoundChanged(mode, level);
            });
        }
        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        host.viewModel.answer(item.getCommand).observe(getViewLifecycleOwner(), payload -> {
            // The first hex pair is the mode and the second, if present, is the level: "0203" is
            // denoise at 3, and "00" alone is off at 0.
            int mode = Integer.parseInt(payload.substring(0, 2), 16);
            int level = payload.length() >= 4 ? Integer.parseInt(payload.substring(2, 4), 16) : 0;
            // A mode above 2 has no button and is ignored.
            if (mode >= modes.length) return;
            // Remembered so a later tap on that mode brings back the device's level.
            if (mode == 1) ambientView.secondModeLevel = level;
            if (mode == 2) ambientView.thirdModeLevel = level;
            modes[mode].setChecked(true);
            show(bar, item, mode, level);
        });
        // Asks for the current mode and level only after the observer is registered, so the reply
        // is not missed.
        host.viewModel.deviceController.sendCommand(item.getCommand, new byte[0]);
        host.viewModel.deviceController.sendPending();
    }

    /** The level bar takes the mode's range (off keeps the last one) and shows the level. */
    private static void show(ItemAmbientSoundNui bar, UIAmbientSoundMsg item, int mode, int level) {
        UISliderMsg range = mode == 1 ? item.transparency : mode == 2 ? item.denoise : null;
        // The third value is the range's width, max minus min: a range of 0 to 10 gives 10.
        if (range != null) bar.configure(range.sliderMin, range.sliderMax, range.sliderMax - range.sliderMin);
        bar.setCurrentIndex(level);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.utws5_ambient_sound);
    }

    @Override
    public int getTabIcon(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }

    @Override
    public int getTabTextColor(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
