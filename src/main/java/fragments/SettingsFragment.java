/*
 * Builds the universal settings page at run time from the item list in the host
 * UniversalActivity's view model. onCreateView points the activity-wide CommandViewModel at that
 * item controller and keeps it in holder. onViewCreated then adds one row per item to the root
 * layout. The item's uiType chooses the row, which sends changes with the item's setCommand and
 * follows the LiveData stored under its getCommand. refreshTab asks the controller to query all
 * values again.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.universal.bean.UIBaseMsg;
import com.telrizo.controlmoduel.model.universal.bean.UICombinationsMsg;
import com.telrizo.controlmoduel.model.universal.bean.UICustomSliderMsg;
import com.telrizo.controlmoduel.model.universal.bean.UISelectMsg;
import com.telrizo.controlmoduel.model.universal.bean.UISimpleConfirmMsg;
import com.telrizo.controlmoduel.model.universal.bean.UISliderMsg;
import com.telrizo.controlmoduel.model.universal.bean.UISwitchMsg;
import com.telrizo.controlmoduel.model.universal.ui.activity.UniversalActivity;
import com.telrizo.controlmoduel.model.universal.ui.itemView.CustomContainerView;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemCheckBoxView;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemCustomSliderView;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemRadioGroupChooseView;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemSimpleConfirmView;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemSliderView;
import com.telrizo.controlmoduel.views.CommonDialog;
import com.telrizo.controlmoduel.views.CustomSliderViewN;

import command.CommandViewModel;
import helper.AmbientSoundController;
import listener.ItemSliderValueListener;
import tab.TabProvider;
import u2.TitleProvider;
import viewmodel.UniversalViewModel;

/**
 * Settings page of the universal device screen: one row per item of the device, the item view its
 * uiType names, showing the value the device answers and sending a change as the item's setCommand.
 */
public class SettingsFragment extends Fragment implements TabProvider, TitleProvider {
    /** What the page's rows send through. */
    public static final class Holder {
        /**
         * Typed Object: onCreateView stores the CommandViewModel here, and onViewCreated casts it
         * back.
         */
        public Object viewModel;
    }

    public final Holder holder = new Holder();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity-scoped, so every fragment on the screen shares one CommandViewModel. Its
        // controller is reassigned each time the view is created.
        CommandViewModel commands = new ViewModelProvider(requireActivity()).get(CommandViewModel.class);
        commands.controller = items();
        holder.viewModel = commands;
        // This root must be a LinearLayout, because onViewCreated casts it to add the rows.
        return inflater.inflate(R.layout.fragment_usb_explain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // An item whose uiType has no view yields null and is skipped, leaving no gap and no
        // error.
        for (UIBaseMsg item : items().items) {
            View row = row(item, (CommandViewModel) holder.viewModel, getViewLifecycleOwner());
            if (row != null) ((LinearLayout) view).addView(row);
        }
    }

    private UniversalViewModel.ItemController items() {
        // Throws ClassCastException if the host is not a UniversalActivity; refreshTab checks the
        // host before calling it.
        return ((UniversalActivity) requireActivity()).viewModel.items;
    }

    /** The item's view, or null for a uiType this page has no view for. */
    private View row(UIBaseMsg item, CommandViewModel commands, LifecycleOwner owner) {
        Context context = requireContext();
        // String.valueOf turns a null uiType into the text null, which matches no case and reaches
        // default instead of throwing.
        switch (String.valueOf(item.uiType)) {
            case "ItemCheckBoxView": {
                UISwitchMsg m = (UISwitchMsg) item;
                ItemCheckBoxView view = new ItemCheckBoxView(context);
                // A checked box sends 1 and an unchecked one sends 0 as the value of setCommand.
                view.setText(m.title, checked -> commands.sendCommand(m.setCommand, checked ? 1 : 0));
                // The row follows the value stored under the item's getCommand, which need not be
                // the same command as setCommand.
                view.observe(owner, items().values.get(m.getCommand));
                return view;
            }
            case "ItemRadioGroupChooseView": {
                UISelectMsg m = (UISelectMsg) item;
                ItemRadioGroupChooseView view = new ItemRadioGroupChooseView(context);
                // The title is a string resource name looked up at run time; a name with no such
                // resource gives id 0.
                view.setHorizontalOptions(getResources().getIdentifier(m.title, "string", context.getPackageName()),
                        m.defaultOptions, index -> commands.sendCommand(m.setCommand, index));
                view.observe(owner, items().values.get(m.getCommand));
                return view;
            }
            case "ItemCustomSliderView": {
                UICustomSliderMsg m = (UICustomSliderMsg) item;
                ItemCustomSliderView view = new ItemCustomSliderView(context);
                view.setValues(m.sliderMin, m.sliderMax, m.numTick, m.stepSize, m.title, value -> commands.sendCommand(m.setCommand, value));
                view.observe(owner, items().values.get(m.getCommand));
                return view;
            }
            case "ItemSliderView": {
                UISliderMsg m = (UISliderMsg) item;
                ItemSliderView view = new ItemSliderView(context);
                ((TextView) view.binding.titleText).setText(m.title);
                CustomSliderViewN slider = (CustomSliderViewN) view.binding.first;
                slider.minValue = m.sliderMin;
                slider.maxValue = m.sliderMax;
                slider.step = m.step;
                slider.setRange(m.tickValues);
                // One listener serves both as the slider's change listener and as the observer of
                // the stored value. It is built with an AmbientSoundController for this item, and
                // a null endValue becomes an empty string.
                ItemSliderValueListener listener = new ItemSliderValueListener(view, new AmbientSoundController(this, m), "",
                        m.endValue == null ? "" : m.endValue);
                slider.setOnValueChangeListener(listener);
                items().values.get(m.getCommand).observe(owner, listener);
                return view;
            }
            case "ItemSimpleConfirmView": {
                UISimpleConfirmMsg m = (UISimpleConfirmMsg) item;
                ItemSimpleConfirmView view = new ItemSimpleConfirmView(context);
                ((TextView) view.binding.valueText).setText(m.title);
                // Tapping the row's first view only opens a confirmation dialog; nothing is sent
                // until confirm is pressed.
                view.binding.first.setOnClickListener(v -> confirm(m, commands));
                return view;
            }
            case "CustomContainerView": {
                CustomContainerView view = new CustomContainerView(context);
                // Each part goes through row again, so containers may nest. Parts with no view are
                // skipped, and every part view must be a ViewGroup or the cast fails.
                for (UIBaseMsg part : ((UICombinationsMsg) item).uiList) {
                    View partRow = row(part, commands, owner);
                    if (partRow != null) view.addItemGroup((ViewGroup) partRow);
                }
                return view;
            }
            default:
                return null;
        }
    }

    /** A confirm row's dialog asks its msg; confirm sends the row's sendCommand, either button closes it. */
    private void confirm(UISimpleConfirmMsg m, CommandViewModel commands) {
        // A one-element array lets the button lambdas reach the dialog, which is only built after
        // they are registered.
        CommonDialog[] dialog = new CommonDialog[1];
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder<>(requireContext());
        builder.setTheme(R.style.default_dialog_theme);
        builder.setLayout(R.layout.common_default_layout);
        builder.addClickListener(R.id.btn_cancel, v -> dialog[0].dismiss());
        builder.addClickListener(R.id.btn_confirm, v -> {
            commands.sendCommand(m.sendCommand);
            dialog[0].dismiss();
        });
        builder.setGravity(Gravity.CENTER);
        dialog[0] = builder.build();
        ((TextView) dialog[0].getView(R.id.tv_title)).setText(m.msg);
        dialog[0].show();
    }

    /** The link is up or the page shows again: the device is asked for its items' values. */
    @Override
    public void refreshTab() {
        // The instanceof check is false when the fragment has no activity or a different host, so
        // no query is sent and items() is never reached.
        if (getActivity() instanceof UniversalActivity) items().query();
    }

    @Override
    public int getTabIcon(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingmenu_setting);
    }

    @Override
    public int getTabTextColor(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
