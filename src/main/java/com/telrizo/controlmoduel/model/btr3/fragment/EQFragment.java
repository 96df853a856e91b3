/*
 * Drives a ten-band equalizer screen for a Bluetooth device. Preset buttons fill the bands from
 * fixed tables, highlight their button, and send a preset type code to the device. The on/off
 * button sends the switch state. Device replies arrive as hex strings in
 * handlerMessageFromService, which sets the switch state and the preset shown. All commands go
 * through the host activity's controller, so onAttach must run before onCreateView. isOFF gates
 * preset clicks. isReceive is set while a device "on" report is waiting for its preset reply.
 */
package com.telrizo.controlmoduel.model.btr3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.BTR3NewActivity;
import com.telrizo.controlmoduel.views.VerticalSeekBar;

import java.util.LinkedList;
import java.util.List;

public class EQFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {


    /**
     * Set in onAttach by casting the context, so the host must be a BTR3NewActivity or attaching
     * throws ClassCastException.
     */
    BTR3NewActivity mActivity;
    //顺序对应下面 values数据的顺序
    private List<VerticalSeekBar> vseekbarLists;
    private VerticalSeekBar vseekbar_315;
    private VerticalSeekBar vseekbar_630;
    private VerticalSeekBar vseekbar_1250;
    private VerticalSeekBar vseekbar_2500;
    private VerticalSeekBar vseekbar_5000;
    private VerticalSeekBar vseekbar_10k;
    private VerticalSeekBar vseekbar_20k;
    private VerticalSeekBar vseekbar_40k;
    private VerticalSeekBar vseekbar_80k;
    private VerticalSeekBar vseekbar_160k;


    private Button button_openorclose;
    private Button button_pop;
    private Button button_rock;
    private Button button_folk;
    private Button button_classic;
    private Button button_jazz;
    private Button button_custom1;
    private Button button_custom2;
    /**
     * Flags that tell UpdateUI which preset button to highlight. Any other value, such as -1,
     * highlights none.
     */
    private int DRAWABLE_POP = 1;
    private int DRAWABLE_FOLK = 2;
    private int DRAWABLE_ROCK = 3;
    private int DRAWABLE_CLASSIC = 4;
    private int DRAWABLE_JAZZ = 5;

    /**
     * Each table holds ten values, one per band, in the order of vseekbarLists. Zeros are shown
     * when the equalizer is switched off.
     */
    private float[] defaultValues = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private float[] rockValues = {-4f, 0f, 4f, 8f, -4f, -4f, 0f, 0f, 8f, 8f};
    private float[] jazzValues = {0f, 0f, 0f, 8f, 8f, 8f, 0f, 4f, 6f, 8f};
    private float[] folkValues = {4f, 6f, 2f, -6f, 0f, 0f, -6f, 4f, 8f, 4f};
    private float[] popValues = {6f, 2f, 0f, -4f, -8f, -8f, -4f, 0f, 2f, 4f};
    private float[] classicValues = {0f, 12f, 12f, 8f, 0f, 0f, 0f, 0f, 4f, 4f};
    /**
     * Starts true, so preset clicks are ignored until the user or the device turns the equalizer
     * on.
     */
    private boolean isOFF = true;
    private CommMSGController mController;
    /**
     * True from a device "on" report until the next preset reply. While it is true, the on/off
     * button only flips isOFF and sends nothing.
     */
    private boolean isReceive = false;

    @Override
    public void onAttach(Context context) {
        mActivity = (BTR3NewActivity) context;
        Log.i("zxy--", " onAttach : ");
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newbtr3_eq, null);
        // The controller must be set before queryCommand, which sends through it.
        mController = mActivity.getController();
        queryCommand();
        init(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("zxy--", " onDetach : ");
    }


    private void init(View view) {
        vseekbarLists = new LinkedList<>();
        vseekbar_315 = view.findViewById(R.id.vs_315);
        vseekbarLists.add(vseekbar_315);
        vseekbar_630 = view.findViewById(R.id.vs_630);
        vseekbarLists.add(vseekbar_630);
        vseekbar_1250 = view.findViewById(R.id.vs_1250);
        vseekbarLists.add(vseekbar_1250);
        vseekbar_2500 = view.findViewById(R.id.vs_2500);
        vseekbarLists.add(vseekbar_2500);
        vseekbar_5000 = view.findViewById(R.id.vs_5000);
        vseekbarLists.add(vseekbar_5000);
        vseekbar_10k = view.findViewById(R.id.vs_10k);
        vseekbarLists.add(vseekbar_10k);
        vseekbar_20k = view.findViewById(R.id.vs_20k);
        vseekbarLists.add(vseekbar_20k);
        vseekbar_40k = view.findViewById(R.id.vs_40k);
        vseekbarLists.add(vseekbar_40k);
        vseekbar_80k = view.findViewById(R.id.vs_80k);
        vseekbarLists.add(vseekbar_80k);
        vseekbar_160k = view.findViewById(R.id.vs_160k);
        vseekbarLists.add(vseekbar_160k);
        // Every band gets the always-true onTouch below, which consumes each touch. Bands
        // therefore move only through setProgress calls in code.
        for (VerticalSeekBar vseekBar : vseekbarLists) {
            vseekBar.setOnTouchListener(this);
        }
        button_openorclose = view.findViewById(R.id.button_openorclose);
        button_openorclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOFF flips before the isReceive check, so a click during a pending reply
                // changes the flag without updating the button or the device.
                isOFF = !isOFF;
                if (isReceive) {
                    return ;
                }
                // Turning on sends 544 with payload 1, then 660 with an empty payload, the same
                // query sent when the device reports "on". Turning off sends 544 with 0, zeros the
                // bands and clears every preset highlight.
                if (!isOFF) {
                    button_openorclose.setBackgroundResource(R.drawable.btn_new_btr3_eq_bg_n);
                    sendCommand(544, new byte[]{1});
                    sendCommand(660,new byte[0]);
                } else {
                    button_openorclose.setBackgroundResource(R.drawable.btn_new_btr3_eq_bg_p);
                    sendCommand(544, new byte[]{0});
                    changeVSeekBar(defaultValues,-1);
                }
            }
        });
        button_pop = view.findViewById(R.id.button_pop);
        button_pop.setOnClickListener(this);
        button_rock = view.findViewById(R.id.button_rock);
        button_rock.setOnClickListener(this);
        button_folk = view.findViewById(R.id.button_folk);
        button_folk.setOnClickListener(this);
        button_classic = view.findViewById(R.id.button_classic);
        button_classic.setOnClickListener(this);
        button_jazz = view.findViewById(R.id.button_jazz);
        button_jazz.setOnClickListener(this);
        button_custom1 = view.findViewById(R.id.button_custom1);
        button_custom2 = view.findViewById(R.id.button_custom2);

    }

    private void queryCommand() {
        sendCommand(2, new byte[]{});
    }

    /**
     * Every command uses the same fixed first argument and -1, varying only the command id and
     * payload.
     */
    private void sendCommand(int commandID, byte[] payloadData) {
        mController.sendInBoxMessage(327681, commandID, -1, payloadData);
    }

    /**
     * The loop runs over values.length. An empty array leaves the bands unchanged but still
     * refreshes the highlights, and an array longer than ten throws IndexOutOfBoundsException.
     */
    private void changeVSeekBar(float[] values,int flag) {
        for (int i = 0; i < values.length; i++) {
            vseekbarLists.get(i).setProgress(values[i]);
        }
        UpdateUI(flag);
    }

    /**
     * All five buttons start with the bg_n drawable, and only the one matching flag gets bg_p. For
     * example, flag 3 highlights rock, while -1 leaves all five on bg_n.
     */
    private void UpdateUI(int flag) {
        int pop = R.drawable.btn_new_btr3_eq_bg_n;
        int folk = R.drawable.btn_new_btr3_eq_bg_n;
        int rock = R.drawable.btn_new_btr3_eq_bg_n;
        int classic = R.drawable.btn_new_btr3_eq_bg_n;
        int jazz = R.drawable.btn_new_btr3_eq_bg_n;
        if (flag == DRAWABLE_POP) {
            pop = R.drawable.btn_new_btr3_eq_bg_p;
        } else if (flag == DRAWABLE_FOLK) {
            folk = R.drawable.btn_new_btr3_eq_bg_p;
        } else if (flag == DRAWABLE_ROCK) {
            rock = R.drawable.btn_new_btr3_eq_bg_p;
        } else if (flag == DRAWABLE_CLASSIC) {
            classic = R.drawable.btn_new_btr3_eq_bg_p;
        } else if (flag == DRAWABLE_JAZZ) {
            jazz = R.drawable.btn_new_btr3_eq_bg_p;
        }
        button_pop.setBackgroundResource(pop);
        button_folk.setBackgroundResource(folk);
        button_rock.setBackgroundResource(rock);
        button_classic.setBackgroundResource(classic);
        button_jazz.setBackgroundResource(jazz);
    }

    @Override
    public void onClick(View view) {
        if (isOFF){
            return;
        }
        // The custom ids set only type, so values stays empty, the bands are untouched and flag
        // keeps its starting value.
        float[] values = new float[0];
        int flag = DRAWABLE_POP;
        // Type codes match the ones read back in handlerMessageFromService: pop 5, folk 4, rock 2,
        // jazz 3, classic 6. Tapping rock, for example, shows rockValues, highlights rock and
        // sends command 3 with byte 2.
        int type  = 0;
        int id = view.getId();
        if (id == R.id.button_pop) {
             values = popValues;
             flag = DRAWABLE_POP;
             type = 5;
        } else if (id == R.id.button_folk) {
             values = folkValues;
             flag = DRAWABLE_FOLK;
             type = 4;
        } else if (id == R.id.button_rock) {
             values = rockValues;
             flag = DRAWABLE_ROCK;
             type = 2;
        } else if (id == R.id.button_classic) {
             values = classicValues;
             flag = DRAWABLE_CLASSIC;
             type = 6;
        } else if (id == R.id.button_jazz) {
             values = jazzValues;
             flag = DRAWABLE_JAZZ;
             type = 3;
        } else if (id == R.id.button_custom1) {
             type = 0;
        } else if (id == R.id.button_custom2) {
             type  = 0;
        }
        changeVSeekBar(values,flag);
        sendCommand(3,new byte[]{(byte) type});
    }


    /**
     * The command sits at characters 13 to 15 and the payload starts at 18. A string shorter than
     * 16 characters makes the first substring throw before any length check runs.
     */
    public void handlerMessageFromService(String hexMessage) {
        Log.i("zxy---", "msg :  "+ hexMessage);
        String command = hexMessage.substring(13, 16);
        String playload = hexMessage.substring(18);
        // A length of exactly 18 gives an empty payload from substring(18), so the method returns
        // before parsing.
        if (hexMessage.length() == 18) {
            //如果playload都没有，说明出错了
            return;
        }
        Log.i("zxy---", "playload :  "+playload+" --- command : "+ command);
        // The payload is parsed as a decimal integer, so a non-numeric payload throws
        // NumberFormatException. A payload of "02", for example, parses to 2 and shows rock.
        // Values outside the cases clear isReceive and change nothing else.
        if (command.equals("294")) {
            isReceive =  false;
            switch (Integer.valueOf(playload)) {
                // Codes 0 and 1 show the pop table and also send 532 with byte 5.
                case 0:
                case 1:
                    changeVSeekBar(popValues, DRAWABLE_POP);
                    sendCommand(532,new byte[]{5});
                    break;
                case 5:
                    changeVSeekBar(popValues, DRAWABLE_POP);
                    break;
                case 2:
                    changeVSeekBar(rockValues, DRAWABLE_ROCK);
                    break;
                case 6:
                    changeVSeekBar(classicValues, DRAWABLE_CLASSIC);
                    break;
                case 3:
                    changeVSeekBar(jazzValues, DRAWABLE_JAZZ);
                    break;
                case 4:
                    changeVSeekBar(folkValues, DRAWABLE_FOLK);
                    break;
            }
        } else if (command.equals("2A0")) {
            isReceive = true;
            if (Integer.valueOf(playload) == 1) {
                isOFF = false;
                button_openorclose.setBackgroundResource(R.drawable.btn_new_btr3_eq_bg_n);
                sendCommand(660,new byte[0]);
            } else {
                isOFF = true;
                button_openorclose.setBackgroundResource(R.drawable.btn_new_btr3_eq_bg_p);
                UpdateUI(-1);
                isReceive = false;
            }
        }
    }

    /**
     * Returning true consumes the event, so the seek bar never handles the drag itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        return true;
    }
}
