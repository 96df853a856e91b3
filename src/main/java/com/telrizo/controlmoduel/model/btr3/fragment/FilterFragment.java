/*
 * Shows four mutually exclusive filter check boxes and keeps them in step with the device through
 * the host activity's CommMSGController. After the view is built, a query is posted 200 ms later.
 * A tap sends the chosen index plus one and checks that box at once. A reply passed into
 * handlerMessageFromService checks the box its payload names. ChooseCheckBox is the only place the
 * selection is drawn, so the list order set in init fixes each box's index.
 */
package com.telrizo.controlmoduel.model.btr3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.BTR3NewActivity;

import java.util.LinkedList;
import java.util.List;

public class FilterFragment extends Fragment implements View.OnClickListener {
    BTR3NewActivity mActivity;
    private CommMSGController mController;
    private Handler mHandler;
    private CheckBox cb_sharp;
    private CheckBox cb_slow;
    private CheckBox cb_sdsharp;
    private CheckBox cb_sdslow;
    private List<CheckBox> checkBoxList;

    @Override
    public void onAttach(Context context) {
        // The host must be a BTR3NewActivity; any other Context throws ClassCastException here,
        // and onCreateView takes the controller from it.
        mActivity = (BTR3NewActivity) context;
        super.onAttach(context);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        Log.i("", " onCreateView filter ");
        View view = inflater.inflate(R.layout.fragment_newbtr3_filter,null);
        mController=mActivity.getController();
        mHandler=new Handler();
        init(view);
        //初始化加载数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryCommand();
            }
        },200);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(checkBoxList!=null&&checkBoxList.size()>0){
            checkBoxList.clear();
        }
        // From here on the list is null, so ChooseCheckBox and the reply handler may only run
        // while the fragment is attached.
        checkBoxList=null;
        mActivity = null;
    }

    private void init(View view) {
        checkBoxList = new LinkedList<>();
        cb_sharp = (CheckBox) view.findViewById(R.id.cb_sharp);
        cb_sharp.setOnClickListener(this);
        cb_slow = (CheckBox) view.findViewById(R.id.cb_slow);
        cb_slow.setOnClickListener(this);
        cb_sdsharp = (CheckBox) view.findViewById(R.id.cb_sdsharp);
        cb_sdsharp.setOnClickListener(this);
        cb_sdslow = (CheckBox) view.findViewById(R.id.cb_sdslow);
        cb_sdslow.setOnClickListener(this);
        // Insertion order is the index mapping used everywhere: 0 cb_sharp, 1 cb_slow, 2
        // cb_sdsharp, 3 cb_sdslow, matching onClick and the reply offset.
        checkBoxList.add(cb_sharp);
        checkBoxList.add(cb_slow);
        checkBoxList.add(cb_sdsharp);
        checkBoxList.add(cb_sdslow);
    }

    private void queryCommand() {
        /**
         * 滤波器
         */
        try {
            mController.sendInBoxMessage(0x050001, 0x00, -1,new byte[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the box at position value and unchecks the rest; a value outside 0–3 unchecks
     * all four.
     */
    public void ChooseCheckBox(int value) {
        Log.i("", "ChooseCheckBox : checkBoxList :"+checkBoxList.size()+" - value : "+value);
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (value == i) checkBoxList.get(i).setChecked(true);
            else checkBoxList.get(i).setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        int value=0;
        if (i == R.id.cb_sharp) {
            value=0;
        } else if (i == R.id.cb_slow) {
            value=1;
        } else if (i == R.id.cb_sdsharp) {
            value=2;
        } else if (i == R.id.cb_sdslow) {
            value=3;
        }
        try {
            // The device numbers filters from 1, so index 2 (cb_sdsharp) goes out as byte 3. The
            // box is checked locally right after, without waiting for a reply.
            mController.sendInBoxMessage(0x050001, 0x01, -1,new byte[]{(byte)(value+1)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChooseCheckBox(value);
    }

    public void handlerMessageFromService(String data) {
        // Needs data of at least 18 characters: characters 13–15 are the command, parsed as hex
        // below, and everything from 18 on is the payload.
        String command = data.substring(13, 16);
        String playload = data.substring(18);
        try {
            if (Integer.valueOf(command, 16) == 0x0411) {
                // A payload of 0 is read as 1, so both "0" and "1" select index 0, and "3" selects
                // index 2 (cb_sdsharp). A non-numeric payload is caught below and leaves the boxes
                // as they were.
                int _playload = Integer.valueOf(playload) == 0 ? 1 : Integer.valueOf(playload);
                ChooseCheckBox(_playload-1);
            }
        }catch(NumberFormatException e) {
            e.printStackTrace();
        }
    }


}
