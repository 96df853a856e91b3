/*
 * Shows four checkboxes that act as a single-choice group and mirrors the choice to and from the
 * device through the host activity's CommandController. A QueryRunnable for this fragment is
 * posted 200 ms after the view is built, and queryCommand sends command 0 with an empty payload. A
 * click sends command 1 with the box's position plus one. A reply whose command is hex 411 checks
 * the box its payload names.
 */
package com.telrizo.control.model.btr3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.core.device.control.CommandController;
import app.core.ui.model.btr3.fragment.QueryRunnable;

import com.telrizo.control.model.btr3.BTR3NewActivity;

import java.util.LinkedList;
import java.util.List;

public class FilterFragment extends Fragment implements View.OnClickListener{
    public BTR3NewActivity mActivity;
    public CheckBox cb_sharp,cb_slow,cb_sdsharp,cb_sdslow;
    public List<CheckBox> checkBoxList;

    public Handler mHandler;

    public CommandController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492937,null);
        mController = mActivity.getController();

        mHandler = new Handler();

        init(view);

        mHandler.postDelayed(new QueryRunnable(this),200L);

        return view;
    }

    private void init(View view){
        checkBoxList = new LinkedList<>();

        cb_sharp = (CheckBox)view.findViewById(2131296356);
        cb_sharp.setOnClickListener(this);
        cb_slow = (CheckBox)view.findViewById(2131296357);
        cb_slow.setOnClickListener(this);
        cb_sdsharp = (CheckBox)view.findViewById(2131296353);
        cb_sdsharp.setOnClickListener(this);
        cb_sdslow = (CheckBox)view.findViewById(2131296354);
        cb_sdslow.setOnClickListener(this);

        checkBoxList.add(cb_sharp);
        checkBoxList.add(cb_slow);
        checkBoxList.add(cb_sdsharp);
        checkBoxList.add(cb_sdslow);
    }
    /**
     * Checks only the box at position id and clears the rest; an id outside 0 to 3 leaves every
     * box unchecked.
     */
    private void ChooseCheckBox(int id){
        String log = "ChooseCheckBox : checkBoxList :" + checkBoxList.size() + " - value : " + id;
        for(int i=0;i<checkBoxList.size();i++){
            if(id == i){
                checkBoxList.get(i).setChecked(true);
            }else{
                checkBoxList.get(i).setChecked(false);
            }
        }
    }

    public final void queryCommand() {
        try {
            mController.sendCommand(327681, 0, -1, new byte[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlerMessageFromService(String msg){
        String command = msg.substring(13,16);
        String playload = msg.substring(18);
        try {
            // The command is parsed as hexadecimal, so "411" gives 1041. Payload n selects box
            // n-1, and 0 is treated as 1 so it selects the first box instead of none. A
            // non-numeric field is caught and ignored.
            if(Integer.valueOf(command,16).intValue() == 1041) {
                int nCmd = Integer.valueOf(playload).intValue();
                if (nCmd == 0) {
                    nCmd = 1;
                }
                ChooseCheckBox(nCmd-1);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(checkBoxList != null && checkBoxList.size()>0){
            checkBoxList.clear();
        }
        // After detach the list and activity references are gone; init rebuilds the list on the
        // next onCreateView, and onAttach restores the activity.
        checkBoxList = null;
        mActivity = null;
    }

    @Override
    public void onAttach(Context context) {
        mActivity = (BTR3NewActivity) context;

        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // An unrecognized id keeps 0, so it sends byte 1 and selects the first box.
        int i=0;
        switch (v.getId()){
            case 2131296356:
                i = 0;
                break;
            case 2131296357:
                i = 1;
                break;
            case 2131296353:
                i = 2;
                break;
            case 2131296354:
                i = 3;
                break;
        }
        try {
            // Positions 0 to 3 go out as bytes 1 to 4, the same one-based numbering that
            // handlerMessageFromService reads back.
            mController.sendCommand(327681, 1, -1, new byte[]{(byte)(i+1)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checking again after the send keeps a clicked box checked even when the click toggled it
        // off, and unchecks the other three.
        ChooseCheckBox(i);

    }
}
