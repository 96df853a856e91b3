/*
 * Drives a ten-band equalizer screen through the host activity's CommandController. The screen has
 * five preset buttons, ten vertical bars that show the current preset's gains, and an on/off
 * button. Outgoing commands go through sendCommand or access$300, which share the same target
 * 327681 and -1 argument. Incoming text messages reach handlerMessageFromService, which moves the
 * bars and may send follow-up commands. Bars and buttons change together through changeVSeekBar,
 * which writes the gains and then calls UpdateUI to highlight one preset. isOFF comes from the
 * device's on/off status reply and gates every preset click.
 */
package com.telrizo.control.model.btr3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.core.device.control.CommandController;
import app.core.ui.model.btr3.fragment.OpenCloseClickListener;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.BTR3NewActivity;
import com.telrizo.control.views.VerticalSeekBar;

import java.util.LinkedList;
import java.util.List;

public class EQFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{
    public BTR3NewActivity mActivity;
    /**
     * Filled in init in ascending band order, from 315 to 160k, so index i matches index i of
     * every preset array; changeVSeekBar depends on this order.
     */
    public List<VerticalSeekBar> vseekbarLists;
    public VerticalSeekBar vseekbar_315,vseekbar_630,vseekbar_1250,vseekbar_2500,vseekbar_5000;
    public VerticalSeekBar vseekbar_10k,vseekbar_20k,vseekbar_40k,vseekbar_80k,vseekbar_160k;
    public Button button_openorclose,button_pop,button_rock,button_folk,button_classic,button_jazz,button_custom1,button_custom2;

    /**
     * Preset selectors passed to changeVSeekBar and UpdateUI; any other value, such as the -1 used
     * when the equalizer turns off, highlights no preset.
     */
    public int DRAWABLE_POP = 1,DRAWABLE_FOLK = 2,DRAWABLE_ROCK = 3,DRAWABLE_CLASSIC = 4, DRAWABLE_JAZZ = 5;

    /**
     * Each preset holds one gain per bar, in vseekbarLists order; for example rockValues[0] = -4
     * goes to the 315 bar and rockValues[9] = 8 goes to the 160k bar.
     */
    public float[] defaultValues = {0,0,0,0,0,0,0,0,0,0},
            rockValues = {-4,0,4,8,-4,-4,0,0,8,8},
            jazzValues = {0,0,0,8,8,8,0,4,6,8},
            folkValues = {4,6,2,-6,0,0,-6,4,8,4},
            popValues = {6,2,0,-4,-8,-8,-4,0,2,4},
            classicValues = {0,12,12,8,0,0,0,0,4,4};

    /**
     * Both start as off with no status received, so preset clicks are ignored until a status reply
     * with payload 1 arrives.
     */
    public boolean isOFF = true,isReceive=false;
    public CommandController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492935,null);

        // mActivity is assigned in onAttach, which the framework calls before onCreateView, so the
        // controller is available here.
        mController = mActivity.getController();

        // Sends command 2 with an empty payload; the device's answers arrive later in
        // handlerMessageFromService.
        queryCommand();

        init(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void init(View view){
        vseekbarLists = new LinkedList<>();
        vseekbar_315 = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_315);
        vseekbarLists.add(vseekbar_315);
        vseekbar_630 = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_630);
        vseekbarLists.add(vseekbar_630);
        vseekbar_1250 = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_1250);
        vseekbarLists.add(vseekbar_1250);
        vseekbar_2500 = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_2500);
        vseekbarLists.add(vseekbar_2500);
        vseekbar_5000 = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_5000);
        vseekbarLists.add(vseekbar_5000);
        vseekbar_10k = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_10k);
        vseekbarLists.add(vseekbar_10k);
        vseekbar_20k = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_20k);
        vseekbarLists.add(vseekbar_20k);
        vseekbar_40k = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_40k);
        vseekbarLists.add(vseekbar_40k);
        vseekbar_80k = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_80k);
        vseekbarLists.add(vseekbar_80k);
        vseekbar_160k = (VerticalSeekBar)view.findViewById(R.id.btr3neweqfragment_eqvseekbar_160k);
        vseekbarLists.add(vseekbar_160k);
        for(VerticalSeekBar verticalSeekBar:vseekbarLists){
            verticalSeekBar.setOnTouchListener(this);
        }
        button_openorclose = (Button)view.findViewById(R.id.btr3neweqfragment_openorclose);
        button_openorclose.setOnClickListener(new OpenCloseClickListener(this));

        button_pop = (Button)view.findViewById(R.id.btr3neweqfragment_popbtn);
        button_pop.setOnClickListener(this);
        button_rock = (Button)view.findViewById(R.id.btr3neweqfragment_rockbtn);
        button_rock.setOnClickListener(this);
        button_folk = (Button)view.findViewById(R.id.btr3neweqfragment_folkbtn);
        button_folk.setOnClickListener(this);
        button_classic = (Button)view.findViewById(R.id.btr3neweqfragment_classicbtn);
        button_classic.setOnClickListener(this);
        button_jazz = (Button)view.findViewById(R.id.btr3neweqfragment_jazzbtn);
        button_jazz.setOnClickListener(this);
        button_custom1 = (Button)view.findViewById(R.id.btr3neweqfragment_customonebtn);
        // The two custom buttons are looked up but get no listener, so they never reach onClick.
        button_custom2 = (Button)view.findViewById(R.id.btr3neweqfragment_customtwobtn);
    }

    private void queryCommand(){
        sendCommand(2,new byte[]{});
    }

    /**
     * Every command goes to the fixed target 327681 with -1 as the third argument; only the
     * command number and payload vary.
     */
    private void sendCommand(int cMD, byte[] bytes) {
        mController.sendCommand(327681, cMD, -1, bytes);
    }

    // Static entry used by the on/off click listener to send a command.
    public static void access$300(EQFragment fragment, int command, byte[] payload) {
        // Uses the same target and argument as sendCommand, so commands from the on/off listener
        // and from this fragment reach the device in the same form.
        fragment.mController.sendCommand(327681, command, -1, payload);
    }


    public void handlerMessageFromService(String msg){
        String msgLog = "msg :  "+msg;
        // A message carries a three-character command at positions 13 to 15 and the payload from
        // position 18 onward; an 18-character message has an empty payload and is dropped below.
        String command = msg.substring(13,16);
        String playload = msg.substring(18);
        if(msg.length() == 18){
            return;
        }
        String payloadLog = "playload :  "+playload+" --- command : "+command;
        // The payload is the device's preset index: 2 rock, 3 jazz, 4 folk, 5 pop, 6 classic,
        // matching the bytes onClick sends. Indices 0 and 1 are shown as pop, and command 532 with
        // byte 5 tells the device to switch to pop. Any other index changes nothing.
        if(command.equals("294")){//eq list
            isReceive = false;
            switch (Integer.valueOf(playload).intValue()){
                case 0:
                    changeVSeekBar(popValues,DRAWABLE_POP);
                    sendCommand(532,new byte[]{(byte)0x05});
                    break;
                case 1:
                    changeVSeekBar(popValues,DRAWABLE_POP);
                    sendCommand(532,new byte[]{(byte)0x05});
                    break;
                case 2:
                    changeVSeekBar(rockValues,DRAWABLE_ROCK);
                    break;
                case 3:
                    changeVSeekBar(jazzValues,DRAWABLE_JAZZ);
                    break;
                case 4:
                    changeVSeekBar(folkValues,DRAWABLE_FOLK);
                    break;
                case 5:
                    changeVSeekBar(popValues,DRAWABLE_POP);
                    break;
                case 6:
                    changeVSeekBar(classicValues,DRAWABLE_CLASSIC);
                    break;
            }
        }else if(command.equals("2A0")){//eq on/off status
            isReceive = true;
            if(Integer.valueOf(playload).intValue() == 1){
                isOFF = false;
                // The on/off button uses the same two drawables as the preset buttons, 2131230838
                // when on and 2131230839 when off.
                button_openorclose.setBackgroundResource(2131230838);
                sendCommand(660,new byte[]{});
            }else{
                isOFF = true;
                button_openorclose.setBackgroundResource(2131230839);
                UpdateUI(-1);
                isReceive = false;
            }
        }
    }

    /**
     * Writes values[i] to the i-th bar, so values may hold at most ten entries. An empty array
     * moves no bar but still updates the highlight.
     */
    public final void changeVSeekBar(float[] values,int id){
        for (int i=0;i< values.length;i++){
            vseekbarLists.get(i).setProgress(values[i]);
        }
        UpdateUI(id);
    }

    /**
     * Gives the button matching id drawable 2131230839 and the other four 2131230838; for an id
     * outside DRAWABLE_POP to DRAWABLE_JAZZ, all five get 2131230838.
     */
    private void UpdateUI(int id){
        int rockId,popId,folkId,classicId,jazzId;
        if(id == DRAWABLE_POP){
            popId  = 2131230839;
            rockId  = 2131230838;
            folkId  = 2131230838;
            classicId  = 2131230838;
            jazzId  = 2131230838;
        }else if(id == DRAWABLE_FOLK){
            folkId  = 2131230839;
            popId  = 2131230838;
            rockId  = 2131230838;
            classicId  = 2131230838;
            jazzId  = 2131230838;
        }else if(id == DRAWABLE_ROCK){
            rockId  = 2131230839;
            popId  = 2131230838;
            folkId  = 2131230838;
            classicId  = 2131230838;
            jazzId  = 2131230838;
        }else if(id == DRAWABLE_CLASSIC){
            classicId  = 2131230839;
            popId  = 2131230838;
            rockId  = 2131230838;
            folkId  = 2131230838;
            jazzId  = 2131230838;
        }else if(id == DRAWABLE_JAZZ){
            jazzId  = 2131230839;
            popId  = 2131230838;
            rockId  = 2131230838;
            classicId  = 2131230838;
            folkId  = 2131230838;
        }else{
            popId  = 2131230838;
            rockId  = 2131230838;
            folkId  = 2131230838;
            classicId  = 2131230838;
            jazzId  = 2131230838;
        }
        button_pop.setBackgroundResource(popId);
        button_folk.setBackgroundResource(folkId);
        button_rock.setBackgroundResource(rockId);
        button_classic.setBackgroundResource(classicId);
        button_jazz.setBackgroundResource(jazzId);
    }

    @Override
    public void onClick(View v) {
        // While off, a preset click neither moves the bars nor sends a command.
        if(isOFF){
            return;
        }
        // These defaults apply only to a view id not listed below: no bar moves, pop is
        // highlighted, and byte 0 is sent.
        int commandId = 0;
        float[] values = {};
        int UiId = DRAWABLE_POP;
        switch (v.getId()){
            case R.id.btr3neweqfragment_popbtn:
                values = popValues;
                commandId = 5;
                UiId = DRAWABLE_POP;
                break;
            case R.id.btr3neweqfragment_folkbtn:
                values = folkValues;
                commandId = 4;
                UiId = DRAWABLE_FOLK;
                break;
            case R.id.btr3neweqfragment_rockbtn:
                values = rockValues;
                commandId = 2;
                UiId = DRAWABLE_ROCK;
                break;
            case R.id.btr3neweqfragment_classicbtn:
                values = classicValues;
                commandId = 6;
                UiId = DRAWABLE_CLASSIC;
                break;
            case R.id.btr3neweqfragment_jazzbtn:
                values = jazzValues;
                commandId = 3;
                UiId = DRAWABLE_JAZZ;
                break;
        }
        changeVSeekBar(values,UiId);
        // Command 3 carries the chosen preset's device index as a single byte; for example rock
        // sends {2}.
        sendCommand(3,new byte[]{(byte) commandId});
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the bars, so their own drag handling never runs
        // and they only display values.
        return true;
    }

    @Override
    public void onAttach(Context context) {
        // The cast means this fragment works only inside BTR3NewActivity; any other host throws
        // ClassCastException here.
        mActivity = (BTR3NewActivity) context;

        super.onAttach(context);
    }
}
