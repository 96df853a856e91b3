/*
 * Q5 filter tab with five radio buttons, each sending command 7 with a one-byte filter number
 * through a FilterController built on the host ServiceActivity's controller. The controller
 * reports the device's current filter as an index into the buttons, which checks the matching one.
 * The activity feeds query results in through handleResponse.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;

import control.FilterController;

/**
 * Filter tab of the Q5: five roll-off filters, the same choice Q5WaveFilterDialog offers. A tap
 * sends the filter through FilterController; the device's report checks the matching button.
 */
public class FilterFragment extends Fragment implements TabPage {
    /**
     * Order matters: button i sends filter i + 1, and a reported index i checks BUTTONS[i]. For
     * example, the first button sends 1, and index 0 checks it.
     */
    private static final int[] BUTTONS = {R.id.rb_sharp_1, R.id.rb_sharp_2, R.id.rb_sharp_3, R.id.rb_sharp_4, R.id.rb_sharp_5};
    private FilterController controller;
    private RadioGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.q5_wave_filter_set_dialog_layout, container, false);
        group = view.findViewById(R.id.rg_q5_wave_filter_set);
        controller = new FilterController(index -> {
                    // An index outside 0 to 4 is ignored, so an unexpected report leaves the
                    // current check unchanged.
                    if (index >= 0 && index < BUTTONS.length) ((RadioButton) group.findViewById(BUTTONS[index])).setChecked(true);
                },
                ((ServiceActivity) requireActivity()).getController());
        for (int i = 0; i < BUTTONS.length; i++) {
            final int filter = i + 1;
            view.findViewById(BUTTONS[i]).setOnClickListener(v -> controller.sendCommand(7, new byte[]{(byte) filter}));
        }
        controller.start();
        return view;
    }

    /** Shows a query result; type 2 is the filter. */
    public void handleResponse(int type, String content) {
        // Before onCreateView has built the controller, responses are dropped.
        if (controller != null) controller.handleResponse(type, content);
    }

    @Override
    public int getIcon(boolean unselected) {
        return unselected ? R.drawable.btn_new_btr3_tabbar_filter_n : R.drawable.btn_new_btr3_tabbar_filter_p;
    }

    @Override
    public int getTitle() {
        return R.string.fiio_q5_wave_filter;
    }
}
