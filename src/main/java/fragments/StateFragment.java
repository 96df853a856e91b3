/*
 * Shows the Q5's state and sends the user's changes back through the host screen's controller.
 * onCreateView finds the views, wires each control to an in-box message (what 327681, arg1 the
 * action, arg2 -1, obj the value), then sends the five queries. Replies come back through
 * handleResponse, which updates the matching view. chargeFlag is shared: handleResponse records
 * the reported port, and the port button resends it. handleResponse does nothing until
 * onCreateView has run.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.q5Controller.ui.Q5FilterActivity;
import com.telrizo.controlmoduel.model.q5Controller.view.Q5AutoShutDownSeekBar;
import com.telrizo.controlmoduel.model.q5Controller.view.Q5ChannelBalanceSeekBar;

/**
 * State tab of the Q5: charging port, battery, channel balance, auto power-off and RGB light, as
 * Q5CommActivity shows them; its filter button opens Q5FilterActivity. Q5SendCommandBuilder's
 * actions 0, 1, 3, 4 and 5 query them; 6 sets the port ("01"/"02"), 8 the balance step, 9 the
 * power-off step and 10 the light. Results arrive through handleResponse with their type (the arg1
 * of the query).
 */
public class StateFragment extends Fragment implements TabPage {
    /**
     * Indexed by level - 1, so level 1 maps to the p5 icon and level 5 to p1; level 3 gives index
     * 2, the p3 icon.
     */
    private static final int[] BATTERY_ICONS = {R.drawable.icon_battery_p5, R.drawable.icon_battery_p4,
            R.drawable.icon_battery_p3, R.drawable.icon_battery_p2, R.drawable.icon_battery_p1};
    private CommMSGController controller;
    private ImageView chargeImage, change1Icon, change2Icon, batteryIcon;
    private TextView change1Text, change2Text;
    private Switch rgbSwitch;
    private Q5AutoShutDownSeekBar autoShutBar;
    private Q5ChannelBalanceSeekBar balanceBar;
    /**
     * Starts empty so the port button sends nothing until a port reply arrives; it holds whatever
     * that reply carried, valid or not.
     */
    private String chargeFlag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_q5_state, container, false);
        // The host activity must be a ServiceActivity, or this cast throws.
        controller = ((ServiceActivity) requireActivity()).getController();
        chargeImage = view.findViewById(R.id.iv_q5_comm_charge);
        change1Icon = view.findViewById(R.id.iv_q5_comm_change_1);
        change2Icon = view.findViewById(R.id.iv_q5_comm_change_2);
        change1Text = view.findViewById(R.id.tv_q5_comm_change_1);
        change2Text = view.findViewById(R.id.tv_q5_comm_change_2);
        batteryIcon = view.findViewById(R.id.iv_q5_battery_status);
        Button changeUsb = view.findViewById(R.id.btn_change_usb_interface);
        // The regex lets only "01" or "02" through, so the button sends action 6 with exactly the
        // value last reported.
        changeUsb.setOnClickListener(v -> { if (chargeFlag.matches("0[12]")) controller.sendInBoxMessage(327681, 6, -1, chargeFlag); });   // once the port is reported
        view.findViewById(R.id.btn_q5_comm_wave_selector).setOnClickListener(v ->
                startActivity(new android.content.Intent(getActivity(), Q5FilterActivity.class)));
        rgbSwitch = view.findViewById(R.id.sw_q5_comm);
        // Reads isChecked inside the click listener, after the click has already toggled the
        // switch, so the new state is sent.
        rgbSwitch.setOnClickListener(v -> controller.sendInBoxMessage(327681, 10, -1, rgbSwitch.isChecked()));
        autoShutBar = view.findViewById(R.id.sb_q5_auto_shut);
        autoShutBar.setResponseOnTouch(progress -> controller.sendInBoxMessage(327681, 9, -1, progress));
        balanceBar = view.findViewById(R.id.q5_channel_balance);
        balanceBar.setResponseTouch(progress -> controller.sendInBoxMessage(327681, 8, -1, progress));
        // Starts at the centre step 10 so the bar reads as balanced before the query 3 reply
        // arrives.
        balanceBar.setProgress(10);
        // The two-argument form carries only the action; each reply later reaches handleResponse
        // with the same number as its type.
        for (int query : new int[]{0, 1, 3, 4, 5}) {
            controller.sendInBoxMessage(327681, query);
        }
        return view;
    }

    /** Shows one query result; content is the reply's value as two-digit hex text. */
    public void handleResponse(int type, String content) {
        // rgbSwitch is assigned in onCreateView together with the other views, so null means the
        // views do not exist yet and the reply is dropped.
        if (content == null || rgbSwitch == null) return;
        try {
            switch (type) {
                case 0: { // "01": charging port at the bottom, "02": on the left
                    // Stored before the check below, so an unexpected value also keeps the port
                    // button from sending.
                    chargeFlag = content;
                    boolean charging = content.equals("01");
                    // Any value other than "01" or "02" leaves the picture and labels as they
                    // were.
                    if (!charging && !content.equals("02")) return;
                    chargeImage.setImageResource(R.drawable.img_q5_2);
                    change1Icon.setImageResource(charging ? R.drawable.icon_charging : R.drawable.icon_data);
                    change2Icon.setImageResource(charging ? R.drawable.icon_data : R.drawable.icon_charging);
                    change1Text.setText(charging ? R.string.fiio_q5_charging : R.string.fiio_q5_data);
                    change2Text.setText(charging ? R.string.fiio_q5_data : R.string.fiio_q5_charging);
                    break;
                }
                case 1: { // level 1 (full) to 5
                    int level = Integer.parseInt(content);
                    // Values outside 1 to 5 leave the icon unchanged instead of indexing past the
                    // array.
                    if (level >= 1 && level <= 5) batteryIcon.setImageResource(BATTERY_ICONS[level - 1]);
                    break;
                }
                case 3: // "00" + right level or "01" + left level, 0 to 10; the bar's centre is step 10
                    if (content.length() == 4) {
                        // The last two digits are hex. "0103" is left 3, giving progress 10 - 3 =
                        // 7; "0004" is right 4, giving 14.
                        int level = Integer.parseInt(content.substring(2), 16);
                        balanceBar.setProgress(content.startsWith("01") ? 10 - level : 10 + level);
                    }
                    break;
                case 4: // minutes in hex, 0 to 30 in steps of 5
                    // Five minutes per step: "0F" is 15 minutes, giving step 3, and "1E" is 30
                    // minutes, giving step 6.
                    autoShutBar.setProgress(Integer.parseInt(content, 16) / 5);
                    break;
                case 5:
                    // Any value but "01" unchecks the switch.
                    rgbSwitch.setChecked(content.equals("01"));
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            // A non-numeric reply is logged and the view keeps its old value; only
            // NumberFormatException is caught here.
            e.printStackTrace();
        }
    }

    @Override
    public int getIcon(boolean unselected) {
        // The unselected flag selects the normal icon; otherwise the highlighted one is returned.
        return unselected ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public int getTitle() {
        return R.string.new_btr3_state;
    }
}
