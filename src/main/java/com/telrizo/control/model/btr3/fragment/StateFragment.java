/*
 * Runs a device state screen: it sends query commands through the host activity's
 * CommandController, parses the text replies passed to handlerMessageFromService, and updates
 * checkboxes, the input-mode buttons, the balance bar, the decode-type icon, the decode selection
 * dialog and the version row. User actions (checkbox taps, hand/auto buttons, the decode-select
 * row, seek-bar moves, dialog confirm) go back out through sendCommand. resultMaps is shared: a
 * 417 reply fills it, the dialog callbacks edit it, and onConfirm packs it into one byte. onAttach
 * must run before onCreateView, which reads the controller from the cast activity, and onDetach
 * clears every pending Handler post.
 */
package com.telrizo.control.model.btr3.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.device.core.control.CommandController;
import lib.device.app.model.state.dialog.BtSelectDialog;
import lib.device.app.model.state.dialog.DialogCancelListener;
import lib.device.app.model.state.dialog.DialogClickListener;
import lib.device.app.model.state.task.QueryCommandRunnable;
import lib.device.app.model.state.task.QueryStateRunnable;
import lib.device.app.model.state.task.VersionCheckRunnable;
import lib.device.app.util.PacketBuilder;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.BTR3NewActivity;
import com.telrizo.control.model.btr3.ServiceActivity;
import com.telrizo.control.views.NewBTR3ChannelBalanceSeekBar;

import app.base.ui.holder.DialogHolder;

/**
 * Implements four listener interfaces so the decode dialog, view clicks, checkbox changes and
 * seek-bar moves all report back to this fragment.
 */
public class StateFragment extends Fragment implements BtSelectDialog.BtSelectListener,View.OnClickListener,CompoundButton.OnCheckedChangeListener, NewBTR3ChannelBalanceSeekBar.ResponseListener {
    public BtSelectDialog btr3Dialog;
    public BTR3NewActivity mActivity;
    public ImageView iv_btr3_bitmap;
    public TextView tv_decode_type;
    public CheckBox cb_rgb;
    public CheckBox cb_charging;
    public CheckBox cb_vehicle_mode;
    public ImageButton ib_go_select;//无损模式选择
    public ImageView iv_hand;//手排按钮
    public ImageView iv_automatic;//自排按钮
    public TextView tv_rgb_checkbox_name,tv_charging_checkbox_name,tv_input_checkbox_name,tv_balance_name,tv_vehicle_mode;//功能开关状态文字
    public NewBTR3ChannelBalanceSeekBar btr3_channel_balance;
    public Handler mHandler;
    /**
     * A single instance is kept so that each 414 reply can re-post the same runnable, which gives
     * a 5-second polling loop until onDetach removes it.
     */
    public QueryDecodeTypeRunnable queryDecodeTypeRunnable;
    public CommandController mController;
    public RelativeLayout rl_decodeselect;
    /**
     * The position of each key is its bit position in onConfirm and its character position in a
     * 417 reply.
     */
    public String[] decodeSelecteds;
    /**
     * Values are the single characters taken from a 417 reply or written by
     * onDecodeTypeStateChanged; onConfirm expects each one to be "0" or "1".
     */
    public ArrayMap<String, String> resultMaps;//解码情况，对应的开关
    public ArrayMap<String,Integer> DecodeMaps;
    public TextView tv_version;
    public RelativeLayout rl_vehicle;
    /**
     * isClicked tracks which of the hand/automatic buttons is highlighted, so tapping the
     * already-selected one sends nothing.
     */
    public int CLICK_HAND = 1;
    public int CLICK_AUTOMATIC = 2;
    public int isClicked = CLICK_HAND;//默认是手排按钮

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException if the host is not a BTR3NewActivity; onCreateView depends on
        // this field being set first.
        mActivity = (BTR3NewActivity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.new_activity_btr3_state, null);
        mController = mActivity.getController();
        // Created during onCreateView, so it posts to the main thread's looper, where the replies
        // also update views.
        mHandler = new Handler();
        queryDecodeTypeRunnable = new QueryDecodeTypeRunnable();
        init(view);
        // Called after init because the replies it triggers write into the views found there.
        queryCommand();
        return view;
    }

    private void init(View view) {
        btr3Dialog = new BtSelectDialog(mActivity);
        // Six keys; their order fixes the bit layout of the byte sent in onConfirm.
        decodeSelecteds = new String[]{"", "", "", "", "", ""};
        resultMaps = new ArrayMap<>();
        DecodeMaps = new ArrayMap<>();
        for(int i=0;i<decodeSelecteds.length;i++){
            DecodeMaps.put(decodeSelecteds[i],i);
        }
        // Routes the dialog's confirm, cancel and per-type toggle callbacks to this fragment.
        btr3Dialog.responseListener = this;
        iv_btr3_bitmap = (ImageView) view.findViewById(R.id.iv_btr3_bitmap);
        tv_decode_type = (TextView) view.findViewById(R.id.tv_decode_type);
        cb_rgb = (CheckBox) view.findViewById(R.id.cb_rgb);
        // onCheckedChanged ignores changes that are not from a press, so the setChecked calls made
        // for replies send no command.
        cb_rgb.setOnCheckedChangeListener(this);
        cb_charging = (CheckBox) view.findViewById(R.id.cb_charging);
        cb_charging.setOnCheckedChangeListener(this);
        //手排按钮监听
        iv_hand = (ImageView)view.findViewById(R.id.iv_hand);
        iv_hand.setOnClickListener(this);
        ib_go_select = (ImageButton) view.findViewById(R.id.ib_go_select);
        ib_go_select.setOnClickListener(this);
        //自排按钮监听
        iv_automatic = (ImageView)view.findViewById(R.id.iv_automatic);
        iv_automatic.setOnClickListener(this);
        tv_rgb_checkbox_name = (TextView) view.findViewById(R.id.tv_rgb_checkbox_name);
        tv_charging_checkbox_name = (TextView) view.findViewById(R.id.tv_charging_checkbox_name);
        tv_input_checkbox_name = (TextView) view.findViewById(R.id.tv_input_checkbox_name);
        tv_balance_name = (TextView) view.findViewById(R.id.tv_balance_name);
        btr3_channel_balance = (NewBTR3ChannelBalanceSeekBar) view.findViewById(R.id.btr3_channel_balance);
        btr3_channel_balance.setResponseTouch(this);
        rl_decodeselect = (RelativeLayout) view.findViewById(R.id.rl_decodeselect);
        rl_decodeselect.setOnClickListener(this);

        tv_version = (TextView) view.findViewById(R.id.tv_version);
        tv_vehicle_mode = (TextView)view.findViewById(R.id.tv_vehicle_mode);
        cb_vehicle_mode = view.findViewById(R.id.cb_vehicle_mode);
        cb_vehicle_mode.setOnCheckedChangeListener(this);
        rl_vehicle = view.findViewById(R.id.rl_vehicle);
    }

    /**
     * Re-sends the same query as queryCommand's first step; it is posted again 5 s after each 414
     * reply.
     */
    private class QueryDecodeTypeRunnable implements Runnable {
        @Override
        public void run() {
            sendCommand(4, new byte[0]);
        }
    }

    //点对点查询的指令
    private void queryCommand(){
        // One query is sent at once and two follow-up runnables are staggered at 300 and 500 ms,
        // each given this fragment.
        sendCommand(4, new byte[0]);
        mHandler.postDelayed(new QueryCommandRunnable(this), 300);//封装成类调用
        mHandler.postDelayed(new QueryStateRunnable(this), 500);//封装成类调用
    }

    private void sendCommand(int command, byte[] payload) {
        // Every outgoing command uses the same first argument and -1; only the command id and the
        // payload change.
        mController.writeCommand(327681, command, -1, payload);
    }

    /**
     * Replies are read at fixed positions: characters 13 to 15 hold a three-digit command and
     * everything from index 18 is the payload.
     */
    public void handlerMessageFromService(String message) {
        if (message != null && message.contains("")) {//车载模式
            String playload = message.substring(message.indexOf("") + 1);
            // The text after the marker is read as hexadecimal; only a result of 1 shows the mode
            // as open and checks the box, any other value shows it as closed.
            int result = Integer.parseInt(playload, 16);
            String log = ""+playload+" : result = "+result;
            if (result == 1) {
                tv_vehicle_mode.setText(getString(R.string.btr3_new_open));
                cb_vehicle_mode.setChecked(true);
            } else {
                tv_vehicle_mode.setText(getString(R.string.btr3_new_close));
                cb_vehicle_mode.setChecked(false);
            }
            return;
        }
        // Messages carrying this second marker are dropped without changing any view.
        if (message != null && message.contains("")) {
            return;
        }
        String command;
        String playload;
        try {
            // A null or too-short message throws here; the catch swallows it and the message is
            // dropped.
            command = message.substring(13, 16);
            playload = message.substring(18);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String commandLog = "handlerMessageFromService  stateFragment : command " + command + " - playload : " + playload;
        // This parse is outside the try, so a command field that is not all digits throws
        // NumberFormatException out of the method.
        switch (Integer.valueOf(command)) {
            // A blank payload counts as 0 and any nonzero value as on; sending 14 afterwards
            // chains this reply to the next query, just as 287 sends 13 and 416 sends 15.
            case 415:
                int comm2_value = Integer.valueOf(playload.trim().isEmpty() ? "0" : playload);
                boolean comm2_StringValue = comm2_value == 0 ? false : true;
                cb_charging.setChecked(comm2_StringValue);
                String checkChar = comm2_StringValue ? getString(R.string.btr3_new_open) : getString(R.string.btr3_new_close);
                tv_charging_checkbox_name.setText(checkChar);
                sendCommand(14, new byte[0]);
                break;
            case 416:
                // Nonzero highlights the hand button and zero the automatic one; isClicked is
                // synced so later taps are compared against the device's state.
                int comm3_value = Integer.valueOf(playload.trim().isEmpty() ? "0" : playload);
                boolean comm3_StringValue = comm3_value == 0 ? false : true;
                if(comm3_StringValue){
                    iv_hand.setBackgroundResource(R.drawable.shape_circle_ring_anhei);
                    iv_automatic.setBackgroundResource(R.drawable.background_nobroder);
                    isClicked = CLICK_HAND;
                }else{
                    iv_hand.setBackgroundResource(R.drawable.background_nobroder);
                    iv_automatic.setBackgroundResource(R.drawable.shape_circle_ring_anhei);
                    isClicked = CLICK_AUTOMATIC;
                }
                String checkChars = comm3_StringValue ? getString(R.string.btr3_hand) : getString(R.string.btr3_automatic);
                tv_input_checkbox_name.setText(checkChars);
                sendCommand(15, new byte[0]);
                break;
            case 413:
                // The first two characters select the channel (1 gives the left label, anything
                // else the right); the balance text starts at index 3, so index 2 is skipped.
                String playload1 = playload.substring(0, 2);
                int ididid = Integer.valueOf(playload1);
                String channeltype = ididid == 1 ? getString(R.string.btr3_channel_l) : getString(R.string.btr3_channel_r);
                String playload2 = playload.substring(3);
                if (playload2.equals("")) {
                    playload2 = "";
                }
                String decodeid2 = " playload1 : " + playload1 + " -playload2 :  " + playload2;
                int value = PacketBuilder.balanceToProgress(PacketBuilder.balanceCodes, ididid, PacketBuilder.parseBalance(playload2));
                int balance = PacketBuilder.parseBalance(playload2);
                // A balance of 0 shows just "0"; otherwise the label is followed by the number,
                // e.g. flag "01" with balance 5 shows the left label then 5.
                channeltype = balance == 0 ? "0" : channeltype +""+balance;
                tv_balance_name.setText(channeltype);
                btr3_channel_balance.setProgress(value);//需要把值转成对应的
                break;
            case 417:
                try {
                    // The payload is passed through convertPayload twice and its first two
                    // characters are dropped; each remaining character is stored under the key at
                    // the same position.
                    String playload_offset = PacketBuilder.convertPayload(playload);
                    playload_offset = PacketBuilder.convertPayload(playload_offset);
                    String playload_offset1 = playload_offset.substring(2);
                    String log = " value : "+playload_offset+" -value1 :  " + playload_offset1;
                    char[] chars = playload_offset1.toCharArray();
                    if (null != chars && chars.length > 0) {
                        for (int i = 0; i < chars.length; i++) {
                            // More than six characters run past decodeSelecteds and throw; the
                            // catch then skips setResults for that reply.
                            resultMaps.put(decodeSelecteds[i], String.valueOf(chars[i]));
                        }
                    }
                    btr3Dialog.setResults(resultMaps, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 414:
                try{
                    int typeId = Integer.valueOf(playload);
                    // A type id of 0 is shown as type 1; findIndex picks the entry in the parallel
                    // name and icon arrays.
                    typeId = 0 == typeId ?1:typeId;
                    int index = PacketBuilder.findIndex(typeId);
                    String decodeType = PacketBuilder.decodeTypeNames[index];
                    int typeIcon = PacketBuilder.decodeTypeIcons[index];
                    tv_decode_type.setText(decodeType);
                    iv_btr3_bitmap.setImageResource(typeIcon);
                    // Rescheduling here keeps polling the decode type every 5 s while replies keep
                    // arriving.
                    mHandler.postDelayed(queryDecodeTypeRunnable, 5000);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                break;
            case 287:
                // Same handling as 415, applied to the RGB switch and its label.
                int comm = Integer.valueOf(playload.trim().isEmpty() ? "0" : playload);
                boolean stringValue = comm == 0 ? false : true;
                cb_rgb.setChecked(stringValue);
                String text = stringValue ? getString(R.string.btr3_new_open) : getString(R.string.btr3_new_close);
                tv_rgb_checkbox_name.setText(text);
                sendCommand(13, new byte[0]);
                break;
            case 418:
                try {
                    if (!playload.trim().isEmpty()) {
                        // The first two characters are the major number and the rest the minor;
                        // both are parsed as ints and fed to the version format string.
                        String version1 = playload.substring(0, 2);
                        String version2 = playload.substring(2);
                        String version_log = " 418  version1 :" + version1 + " -version2 : " + version2;
                        if (version1.trim().length() > 0 && version2.trim().length() > 0) {
                            String version = String.format(getResources().getString(R.string.btr_version), Integer.valueOf(version1), Integer.valueOf(version2));
                            String sub_version = version.substring(version.indexOf(":") + 1);
                            // Only the text after the first ":" is parsed; e.g. if it reads "1.2",
                            // the float 1.2f widens to slightly above the double 1.2, so the row
                            // is shown.
                            float floatversion = Float.valueOf(sub_version);
                            if (floatversion < 1.2) {
                                rl_vehicle.setVisibility(View.GONE);
                            } else {
                                rl_vehicle.setVisibility(View.VISIBLE);
                                ((ServiceActivity) getActivity()).setVersion(floatversion);
                                // The version check runs 700 ms later and only when the version is
                                // 1.2 or above.
                                mHandler.postDelayed(new VersionCheckRunnable(StateFragment.this), 700);
                            }
                            String log = " 418  version :" + version;
                            tv_version.setText(version);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reused across confirms and emptied at the start of each one, so no bits carry over.
     */
    public StringBuilder builder = new StringBuilder();
    @Override
    public void onConfirm() {
        if(builder.length()>0){//清空历史数据
            builder = new StringBuilder();
        }
        //两个前导0位，后面每种解码占一位
        builder.append(0).append(0);
        String[] keys = {"", "", "", "", "", ""};
        for (int i = 0;i<keys.length;i++) {
            String key = keys[i];
            String value = resultMaps.get(key);
            builder.append(value);
        }
        // Two zero bits plus six flags give eight binary digits, e.g. "00101101" becomes 45, hex
        // "2d" and byte 45; the largest possible value is 63, so the byte never turns negative.
        int result = Integer.parseInt(builder.toString(), 2);
        String strHex = Integer.toHexString(result);
        byte byte_hex = (byte)Integer.parseInt(strHex,16);
        String log = "onConfirm: ke : "+result+" - builder : "+builder.toString()+" - strHex : "+strHex+" byte hex : "+byte_hex;
        // Sent as a one-byte payload; each of the six keys must map to "0" or "1", or parseInt
        // throws before this line.
        sendCommand(5,new byte[]{byte_hex});//设置解码信息
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClick(View v) {
        // The decode-select row and its arrow button send the same command 7 with an empty
        // payload.
        switch (v.getId()) {
            case R.id.rl_decodeselect:
                sendCommand(7, new byte[0]);
                break;
            case R.id.ib_go_select://无损模式选择的点击事件 和RL一样
                sendCommand(7, new byte[0]);
                break;
            case R.id.iv_hand:
                if(isClicked != CLICK_HAND){
                    iv_hand.setBackgroundResource(R.drawable.shape_circle_ring_anhei);
                    iv_automatic.setBackgroundResource(R.drawable.background_nobroder);
                    tv_input_checkbox_name.setText(R.string.btr3_hand);
                    // Hand sends payload 1 and automatic sends 0, matching the 416 reply where
                    // nonzero means hand.
                    sendCommand(8, new byte[]{(byte)1});
                    isClicked = CLICK_HAND;
                }
                break;
            case R.id.iv_automatic:
                if(isClicked != CLICK_AUTOMATIC){
                    iv_hand.setBackgroundResource(R.drawable.background_nobroder);
                    iv_automatic.setBackgroundResource(R.drawable.shape_circle_ring_anhei);
                    tv_input_checkbox_name.setText(R.string.btr3_automatic);
                    sendCommand(8, new byte[]{(byte)0});
                    isClicked = CLICK_AUTOMATIC;
                }
                break;
        }
    }

    @Override
    public void onDecodeTypeStateChanged(String decodeType,boolean isChecked) {
       //处理天空解码之间的联动关系
        if(decodeType.equals("") && isChecked){
            String value = !isChecked?"0":"";
            resultMaps.put("",value);
            resultMaps.put("",value);
        }else if(decodeType.equals("") && !isChecked){
            String value = "";
            resultMaps.put("",value);
            resultMaps.put("",value);
        }else {
            String value = !isChecked?"0":"";
            resultMaps.put(decodeType,value);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only taps send the toggle; setChecked showing a reply's state must not flip the device.
        if (!buttonView.isPressed()) return;
        switch (buttonView.getId()) {
            case R.id.cb_rgb:
                cb_rgb.setChecked(isChecked);
                String openOrClose = isChecked ? getString(R.string.btr3_new_open) : getString(R.string.btr3_new_close);
                tv_rgb_checkbox_name.setText(openOrClose);
                // The payload is empty, so only the command goes out and the new checked state is
                // not sent with it.
                sendCommand(10, new byte[0]);
                break;
            case R.id.cb_charging:
                cb_charging.setChecked(isChecked);
                String closeOrOpen = isChecked ? getString(R.string.btr3_new_open) : getString(R.string.btr3_new_close);
                tv_charging_checkbox_name.setText(closeOrOpen);
                sendCommand(9, new byte[0]);
                break;
            case R.id.cb_vehicle_mode:
                String openStr = isChecked?getString(R.string.btr3_new_open) :getString(R.string.btr3_new_close);
                tv_vehicle_mode.setText(openStr);
                // Unlike the other two cases, the checkbox is not set again here; only the label
                // and the command change.
                sendCommand(1035, new byte[0]);
                break;
        }
    }

    @Override
    public void response(int value) {
        String leftChannel = getResources().getString(R.string.btr3_channel_l);
        String rightChannel = getResources().getString(R.string.btr3_channel_r);
        byte balanceValue = 0;
        String text = null;
        // Positive values mean right (flag 0), negative values mean left (flag 1, negated to an
        // index) and zero shows the left label with flag 0; e.g. -3 sends flag 1 with
        // balanceCodes[3].
        if (value > 0) {
            text = rightChannel;
            balanceValue = (byte) 0x0;
        } else if (value < 0) {
            text = leftChannel;
            balanceValue = (byte) (0x01);
            value = value * (-1);
        } else {
            text = leftChannel;
            balanceValue = (byte) (0x00);
        }

        // The absolute value indexes balanceCodes, so it must stay below that array's length.
        byte percent = PacketBuilder.balanceCodes[value];
        if (percent == 0) {
            tv_balance_name.setText("0");
        } else {
            tv_balance_name.setText(text +""+ String.valueOf(PacketBuilder.balanceCodes[value]) +"");
        }
        // Two bytes are sent: the side flag, then the code that is also shown in the label.
        sendCommand(6, new byte[]{balanceValue, PacketBuilder.balanceCodes[value]});
    }

    /**
     * Reads the dialog stored in DialogHolder, which showErrorDialog and possibly other screens
     * replace; it returns false when none has been built.
     */
    public boolean dialogisShowing() {
        if (null != DialogHolder.dialog) {
            return DialogHolder.dialog.isShowing();
        } else {
            return false;
        }
    }

    public void showErrorDialog(){
        BTR3NewActivity activity = mActivity;
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder<>(activity);
        dialogBuilder.setStyle(R.style.common_dialog);
        dialogBuilder.setView(R.layout.common_error_dialog);
        dialogBuilder.cancelable = true;
        // Stored in DialogHolder, replacing any earlier dialog, so dialogisShowing reports on this
        // one from now on.
        DialogHolder.dialog = dialogBuilder.build();
        // Touches outside the dialog do not close it; dismissal goes through the confirm button's
        // listener or the cancel listener.
        DialogHolder.dialog.setCanceledOnTouchOutside(false);
        DialogHolder.dialog.cancelListener = new DialogCancelListener(activity);
        Button button = (Button) DialogHolder.dialog.findView(R.id.common_info_confirm);
        button.setOnClickListener(new DialogClickListener(activity));
        DialogHolder.dialog.show();
    }

    @Override
    public void onDetach() {
        Dialog btr3DialogDialog = btr3Dialog.dialog;
        // btr3Dialog.dialog may be null when the selection dialog was never shown, hence the
        // check.
        if (null != btr3DialogDialog) btr3DialogDialog.dismiss();
        // Removes the staggered queries, the 5-second decode poll and the version check, so none
        // of them run after the fragment leaves the activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
}
