/*
 * Drives a device status screen: RGB and charging switches, vehicle mode, input source, channel
 * balance, the current decode type, decode type selection and the version. Each user action goes
 * out through sendCommand over the host's CommMSGController. Device replies come back as strings
 * into handlerMessageFromService, which splits off a three-character command and a payload and
 * redraws the matching views. Startup sends three staggered queries, and replies to several of
 * them send a further query, so reading the full state is a chain driven by replies. Decode
 * selection runs through BTR3Dialog: a reply opens it, its listener callbacks fill resultMaps, and
 * onConfirm packs the flags into one byte.
 */
package com.telrizo.controlmoduel.model.btr3.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.BTR3NewActivity;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.model.btr3.dialog.ErrorDialog;
import com.telrizo.controlmoduel.utils.BTR3Utils;
import com.telrizo.controlmoduel.views.NewBTR3ChannelBalanceSeekBar;

/**
 * Acts as listener for its check boxes, clickable views, the balance seek bar and BTR3Dialog. The
 * UI fields below are therefore written both by these callbacks and by handlerMessageFromService.
 */
public class StateFragment extends Fragment implements BTR3Dialog.onDecodeTypeStateListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, NewBTR3ChannelBalanceSeekBar.ResponseTouch {
    BTR3NewActivity mActivity;
    private CommMSGController mController;
    public Handler mHandler;
    public ImageView iv_btr3_bitmap, iv_hand, iv_automatic;
    public TextView tv_decode_type, tv_rgb_checkbox_name, tv_charging_checkbox_name, tv_input_checkbox_name, tv_balance_name, tv_version,tv_vehicle_mode;
    public RelativeLayout rl_decodeselect,rl_vehicle;
    public NewBTR3ChannelBalanceSeekBar btr3_channel_balance;
    public CheckBox cb_rgb, cb_charging,cb_vehicle_mode;
    private ImageButton ib_go_select;
    /**
     * CLICK_HAND and CLICK_AUTOMATIC are the two input-source states. isClicked holds whichever is
     * shown, starting at hand, and onClick checks it so a tap on the current choice sends nothing.
     */
    public int CLICK_HAND = 0x01;
    public int CLICK_AUTOMATIC = 0x02;
    public int isClicked = CLICK_HAND;
    /**
     * Used only by onConfirm to build the bit string; it is replaced with a new builder, not
     * cleared, before each build.
     */
    StringBuilder builder = new StringBuilder();
    /**
     * Maps a decode type name to a one-character flag. The selection reply and the dialog
     * callbacks fill it, and onConfirm reads it in decodeSelecteds order.
     */
    public ArrayMap<String, String> resultMaps;
    /**
     * Maps each decode type name to its position in decodeSelecteds; it is built once in init.
     */
    ArrayMap<String, Integer> DecodeMaps;
    public String[] decodeSelecteds;
    public BTR3Dialog btr3Dialog;
    /**
     * One shared instance, so the decode-type reply posts the same Runnable each time and onDetach
     * can cancel it with the other Handler work.
     */
    public QueryDecodeTypeRunnable queryDecodeTypeRunnable;

    @Override
    public void onAttach(Context context) {
        mActivity = (BTR3NewActivity) context;
        Log.i("", " onAttach : ");
        super.onAttach(context);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newbtr3_state, null);
        mController = mActivity.getController();
        mHandler = new Handler();
        queryDecodeTypeRunnable=new QueryDecodeTypeRunnable();
        init(view);
        // The startup queries begin right away; the later two are posted on mHandler, created just
        // above.
        queryCommand();
        return view;
    }

    @Override
    public void onDetach() {
        btr3Dialog.Destory();
        // Clearing the Handler cancels every pending delayed query, including the repeating
        // decode-type poll, so none of them runs once the fragment is detached.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
        Log.i("", " onDetach : ");
    }

    private void init(View view) {
        btr3Dialog = new BTR3Dialog(mActivity);
        // The keys are the codec names the decode dialog shows and looks up.
        decodeSelecteds = BTR3Dialog.decodeSelectNames.clone();
        resultMaps = new ArrayMap<>();
        DecodeMaps = new ArrayMap<>();
        for (int i = 0; i < decodeSelecteds.length; i++) {
            // For example, the third name in decodeSelecteds maps to 2.
            DecodeMaps.put(decodeSelecteds[i], i);
        }
        btr3Dialog.setonDecodeTypeStateListener(this);
        iv_btr3_bitmap = (ImageView) view.findViewById(R.id.iv_btr3_bitmap);
        tv_decode_type = (TextView) view.findViewById(R.id.tv_decode_type);
        cb_rgb = (CheckBox) view.findViewById(R.id.cb_rgb);
        cb_rgb.setOnCheckedChangeListener(this);
        cb_charging = (CheckBox) view.findViewById(R.id.cb_charging);
        cb_charging.setOnCheckedChangeListener(this);
        iv_hand = (ImageView) view.findViewById(R.id.iv_hand);
        iv_hand.setOnClickListener(this);
        ib_go_select = view.findViewById(R.id.ib_go_select);
        ib_go_select.setOnClickListener(this);
        iv_automatic = (ImageView) view.findViewById(R.id.iv_automatic);
        iv_automatic.setOnClickListener(this);
        tv_rgb_checkbox_name = (TextView) view.findViewById(R.id.tv_rgb_checkbox_name);
        tv_charging_checkbox_name = (TextView) view.findViewById(R.id.tv_charging_checkbox_name);
        tv_input_checkbox_name = (TextView) view.findViewById(R.id.tv_input_checkbox_name);
        tv_balance_name = (TextView) view.findViewById(R.id.tv_balance_name);
        btr3_channel_balance = (NewBTR3ChannelBalanceSeekBar) view.findViewById(R.id.btr3_channel_balance);
        btr3_channel_balance.setResponseTouch(this);
        rl_decodeselect = view.findViewById(R.id.rl_decodeselect);
        rl_decodeselect.setOnClickListener(this);
        tv_version = view.findViewById(R.id.tv_version);
        tv_vehicle_mode = view.findViewById(R.id.tv_vehicle_mode);
        cb_vehicle_mode = (CheckBox) view.findViewById(R.id.cb_vehicle_mode);
        cb_vehicle_mode.setOnCheckedChangeListener(this);
        rl_vehicle = view.findViewById(R.id.rl_vehicle);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only taps send the toggle; setChecked showing a reply's state must not flip the device.
        if (!compoundButton.isPressed()) return;
        int i = compoundButton.getId();
        String msg;
        if (i == R.id.cb_rgb) {
            cb_rgb.setChecked(b);
            msg = b ? getString(R.string.state_open) : getString(R.string.state_close);
            tv_rgb_checkbox_name.setText(msg);
            // The command carries no value, so until the device replies, only the label shows the
            // new state. A later reply sets the box through setChecked, and the isPressed check
            // above keeps that from sending again.
            sendCommand(0x0a, new byte[]{});
        } else if (i == R.id.cb_charging) {
            cb_charging.setChecked(b);
            msg = b ? getString(R.string.state_open) : getString(R.string.state_close);
            tv_charging_checkbox_name.setText(msg);
            Log.i("", " sendCommand inner send success ");
            sendCommand(0x09, new byte[]{});
        }else if (i == R.id.cb_vehicle_mode){
            msg = b ? getString(R.string.state_open) : getString(R.string.state_close);
            tv_vehicle_mode.setText(msg);
            // Unlike the other two switches, this branch leaves the box as the tap set it and only
            // updates the label.
            sendCommand(0x040b, new byte[]{});
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_hand){
            // A command is sent only when the source changes: hand sends 0x01 and automatic sends
            // 0x00. Reply 416 decodes the same convention, where a non-zero value means hand.
            if (isClicked != CLICK_HAND) {
                iv_hand.setBackgroundResource(R.drawable.btn_new_btr3_select_p);
                iv_automatic.setBackgroundResource(R.drawable.btn_new_btr3_select_n);
                tv_input_checkbox_name.setText(R.string.state_hand);
                sendCommand(0x08, new byte[]{0x01});
                isClicked = CLICK_HAND;
            }
        } else if (i == R.id.iv_automatic){
            if(isClicked != CLICK_AUTOMATIC) {
                iv_hand.setBackgroundResource(R.drawable.btn_new_btr3_select_n);
                iv_automatic.setBackgroundResource(R.drawable.btn_new_btr3_select_p);
                tv_input_checkbox_name.setText(R.string.state_automic);
                sendCommand(0x08, new byte[]{0x00});
                isClicked = CLICK_AUTOMATIC;
            }
        } else if (i == R.id.ib_go_select||i==R.id.rl_decodeselect){
            // Both the arrow and the whole row only ask the device for the current selection. The
            // dialog opens later, when reply 417 arrives.
            sendCommand(0x07, new byte[]{});
        }
    }

    @Override
    public void response(int value) {
        String balance = "";
        int left_right = 0;
        // Turns a signed seek-bar position into a side byte and a step. A positive value means
        // right (side 0). A negative value means left (side 1) and is negated to serve as an
        // index. Zero keeps side 0. For example, -3 sends {1, leftChannels[3]} and shows the left
        // label with that entry, and an entry of 0 shows only "0". The magnitude must be a valid
        // index into BTR3Utils.leftChannels.
        if (value > 0) {
            balance = getResources().getString(R.string.state_right_R);
            left_right = 0;
        } else if (value < 0) {
            balance = getResources().getString(R.string.state_left_L);
            left_right = 1;
            value = value * (-1);
        } else {
            balance = getResources().getString(R.string.state_left_L);
            left_right = 0;
        }
        if (BTR3Utils.leftChannels[value] == 0) {
            tv_balance_name.setText("0");
        } else
            tv_balance_name.setText(balance + String.valueOf(BTR3Utils.leftChannels[value]));
        sendCommand(0x06, new byte[]{(byte) left_right, BTR3Utils.leftChannels[value]});
    }

    @Override
    public void onDecodeTypeStateChanged(String decodetype, boolean b) {
        if (decodetype.equals("") && b) {
            resultMaps.put("", "");
            resultMaps.put("", "");
        } else if (decodetype.equals("") && !b) {
            resultMaps.put("", "");
            resultMaps.put("", "");
        } else if (!b) {
            resultMaps.put(decodetype, "0");
        } else {
            resultMaps.put(decodetype, "");
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        if (builder.length() > 0) {
            builder = new StringBuilder();
        }
        // The bit string is two leading zeros followed by one flag per decode type in
        // decodeSelecteds order, read as binary. For example, flags 1,0,1 give "00101" = 5, sent
        // as byte 5. The hex string round trip gives back the same number, and the byte cast keeps
        // only the low 8 bits.
        builder.append(0).append(0);
        for (int i=0;i<decodeSelecteds.length;i++) {
            builder.append(resultMaps.get(decodeSelecteds[i]));
        }
        int decimalValue = Integer.parseInt(builder.toString(), 2);
        String hexStr = Integer.toHexString(decimalValue);
        byte hex_value = (byte) Integer.parseInt(hexStr, 16);
        Log.i("", "onConfirm: ke : " + decimalValue + " - builder : " + builder.toString() + " - strHex : " + hexStr+" byte hex : "+hex_value);
        sendCommand(0x05, new byte[]{hex_value});
    }

    private void queryCommand() {
        // Three queries go out at 0, 300 and 500 ms; onDetach cancels any that are still pending.
        sendCommand(0x04, new byte[]{});
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendCommand(0x11, new byte[]{});
            }
        }, 300);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendCommand(0x0c, new byte[]{});
            }
        }, 500);
    }

    public void sendCommand(int cmd, byte[] datas) {
        Log.i("", " sendCommand ");
        // Every send uses the same 0x050001 first argument and -1; only the command and the
        // payload change.
        mController.sendInBoxMessage(0x050001, cmd, -1, datas);
    }

    public void showErrorDialog() {
        ErrorDialog.showErrorDialog(mActivity);
    }

    public boolean dialogisShowing(){
        return ErrorDialog.isShow();
    }

    public void handlerMessageFromService(String data) {
        if(data != null && data.contains("")){//车载模式返回
            String s = data.substring(data.indexOf("") + 1);
            int result = Integer.parseInt(s,16);
            Log.i("test", "handlerMessageFromService: s = "+s+" : result = "+result);
            if(result != 1){
                tv_vehicle_mode.setText(getString(R.string.state_close));
                cb_vehicle_mode.setChecked(false);
            }else{
                tv_vehicle_mode.setText(getString(R.string.state_open));
                cb_vehicle_mode.setChecked(true);
            }
            return;
        }else if(data != null && data.contains("")){
            return;
        }
        String command = "";
        String playload = "";
        // Expects at least 18 characters: the command at 13–15 and the payload from 18 on. Shorter
        // data is logged and dropped.
        try {
            command = data.substring(13, 16);
            playload = data.substring(18);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Log.i("", "handlerMessageFromService  stateFragment : command " + command + " - playload : " + playload);
        boolean b = false;
        // Here the three command characters are read as decimal, so the cases are decimal numbers
        // such as 287.
        switch (Integer.valueOf(command)) {
            case 287://rgb灯亮灭
                // An empty payload counts as 0 (off), and any non-zero value means on. Calling
                // setChecked here sends nothing back, because onCheckedChanged ignores changes
                // that are not presses. The 0x0d query then moves the reply chain on.
                int _playload = playload.trim().isEmpty() ? 0 : Integer.valueOf(playload);
                b = _playload == 0 ? false : true;
                cb_rgb.setChecked(b);
                String msg_01 = b ? getString(R.string.state_open) : getString(R.string.state_close);
                tv_rgb_checkbox_name.setText(msg_01);
                sendCommand(0x0d, new byte[]{});
                break;
            case 415://充电亮灭
                // Same rule as the RGB case: empty or 0 means off, and the 0x0e query follows.
                int _playload1 = playload.trim().isEmpty() ? 0 : Integer.valueOf(playload);
                b = _playload1 == 0 ? false : true;
                cb_charging.setChecked(b);
                String msg_02 = b ? getString(R.string.state_open) : getString(R.string.state_close);
                tv_charging_checkbox_name.setText(msg_02);
                sendCommand(0x0e, new byte[]{});
                break;
            case 416://输入源 0-automic 非0-hand
                // 0 means automatic and any other value means hand, matching what onClick sends.
                // isClicked is updated so that a later tap on the option now shown is not sent
                // again.
                int _playload2 = playload.trim().isEmpty() ? 0 : Integer.valueOf(playload);
                b = _playload2 == 0 ? false : true;
                if (b) {
                    iv_hand.setBackgroundResource(R.drawable.btn_new_btr3_select_p);
                    iv_automatic.setBackgroundResource(R.drawable.btn_new_btr3_select_n);
                    isClicked=CLICK_HAND;
                } else {
                    iv_hand.setBackgroundResource(R.drawable.btn_new_btr3_select_n);
                    iv_automatic.setBackgroundResource(R.drawable.btn_new_btr3_select_p);
                    isClicked=CLICK_AUTOMATIC;
                }
                String msg_03 = b ? getString(R.string.state_hand) : getString(R.string.state_automic);
                tv_input_checkbox_name.setText(msg_03);
                sendCommand(0x0f, new byte[]{});
                break;
            case 413:// 显示平衡的情况
                // Payload layout: two characters for the side (1 is left, anything else right),
                // one skipped character, then the amount from index 3. The amount goes through
                // BTR3Utils.changeToInt for the label, and through getChannel against leftChannels
                // to get the seek-bar position.
                String playband = playload.substring(0, 2);
                String balance = (Integer.valueOf(playband) == 1 ? getString(R.string.state_left_L) : getString(R.string.state_right_R));
                String playload_01 = playload.substring(3);
                playload_01 = playload_01.equals("") ? "" : playload_01;
                Log.i("", " playload1 : " + playband + " -playload2 :  " + playload_01);
                int index = BTR3Utils.getChannel(BTR3Utils.leftChannels, Integer.valueOf(playband), BTR3Utils.changeToInt(playload_01));
                int value = BTR3Utils.changeToInt(playload_01);
                if (value == 0) {
                    tv_balance_name.setText("0");
                } else
                    tv_balance_name.setText(balance + value);
                btr3_channel_balance.setProgress(index);
                break;
            case 414://显示解码类型
                try {
                    // A payload of 0 is treated as 1 before it is mapped to an index into
                    // decodTypeNames and decodImgs. Each successful reply schedules another query
                    // 5 s later, so the shown type is polled as long as replies keep coming. A
                    // non-numeric payload skips both the redraw and the next poll.
                    int _playload_02 = Integer.valueOf(playload) == 0 ? 1 : Integer.valueOf(playload);
                    int decodeindex = BTR3Utils.getDecodIndex(_playload_02);
                    String typename = BTR3Utils.decodTypeNames[decodeindex];
                    int imageresoure = BTR3Utils.decodImgs[decodeindex];
                    tv_decode_type.setText(typename);
                    iv_btr3_bitmap.setImageResource(imageresoure);
                    mHandler.postDelayed(queryDecodeTypeRunnable,5000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 417://显示解码类型的选择
                try {
                    // The payload is converted through the two BTR3Utils helpers, and its first
                    // two characters are dropped, which matches the two zeros onConfirm puts in
                    // front. Each remaining character becomes the flag for the decode type at the
                    // same position. For example, "00101" leaves "101", giving flags 1,0,1 to the
                    // first three names. If there are more characters than names, an exception is
                    // thrown and caught, and the dialog is not shown.
                    playload = BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(playload));
                    String value_02 = playload.substring(2);
                    Log.i("", " value : " + (String.valueOf(playload)) + " -value1 :  " + value_02);
                    char[] values = value_02.toCharArray();
                    if (values != null && values.length > 0) {
                        for (int i = 0; i < values.length; i++) {
                            resultMaps.put(decodeSelecteds[i], String.valueOf(values[i]));
                        }
                    }
                    btr3Dialog.showDecodeSelectDialog(resultMaps,0x01);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 418:
                try {
                    if (!playload.trim().isEmpty()) {
                        // The first two characters and the rest are the two numbers passed to the
                        // btr3_version format string, and the text after its ':' is parsed as a
                        // float. Below 1.2 the vehicle-mode row is hidden. Otherwise the row is
                        // shown, the host gets the number (the host must also be a
                        // ServiceActivity), and vehicle mode is queried 700 ms later. Any parse or
                        // cast failure is caught, and the version text is then not set.
                        String version1 = playload.substring(0, 2);
                        String version2 = (playload.substring(2));
                        Log.i("", " 418  version1 :" + version1+" -version2 : "+version2);
                        if (version1.trim().length() > 0 && version2.trim().length() > 0) {
                            String version = String.format(getString(R.string.btr3_version), Integer.valueOf(version1), Integer.valueOf(version2));
                            float versionFloat = Float.valueOf(version.substring(version.indexOf(":") + 1)).floatValue();
                            if (versionFloat < 1.2) {
                                rl_vehicle.setVisibility(View.GONE);
                            } else {
                                rl_vehicle.setVisibility(View.VISIBLE);
                                ((ServiceActivity) getActivity()).setVersion(versionFloat);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendCommand(0x041c,new byte[]{});//获取车载模式
                                    }
                                },700);
                            }
                            Log.i("", " 418  version :" + version);
                            tv_version.setText(version);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }

    }


    /**
     * Sends query 0x04 again, the first of the startup queries. Each 414 reply posts it to run 5 s
     * later.
     */
    private class QueryDecodeTypeRunnable implements Runnable{
        @Override
        public void run() {
            Log.i("","QueryDecodeTypeRunnable");
            sendCommand(0x04, new byte[]{});
        }
    }
}
