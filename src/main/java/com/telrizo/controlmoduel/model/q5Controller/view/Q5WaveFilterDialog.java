/*
 * A dialog offers five radio buttons for a filter value from 1 to 5. The constructor shows it,
 * fills in the views, and preselects the button matching the given string. Only after that does it
 * attach itself as the listener. Each later selection sends one message through the shared
 * CommMSGController, with "01" to "05" as the payload.
 */
package com.telrizo.controlmoduel.model.q5Controller.view;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.utils.LogUtil;
import com.telrizo.controlmoduel.views.XfDialog;

public class Q5WaveFilterDialog implements RadioGroup.OnCheckedChangeListener{
    private static final String TAG = "Q5WaveFilterDialog";
    private XfDialog xfDialog;
    private RadioGroup rg_q5_wave_filter_set;
    private RadioButton rb_sharp_1;
    private RadioButton rb_sharp_2;
    private RadioButton rb_sharp_3;
    private RadioButton rb_sharp_4;
    private RadioButton rb_sharp_5;

    /**
     * Shared controller instance obtained from its static accessor; every selection goes through
     * it.
     */
    private CommMSGController msgController = CommMSGController.getmInstance();

    static{
        LogUtil.addLogKey(TAG,true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // All five branches send the same 327681, 7 and -1 and differ only in the two-digit
        // string, which matches the button's position.
        if (checkedId == R.id.rb_sharp_1){
            msgController.sendInBoxMessage(327681, 7, -1, "01");
        }else if (checkedId == R.id.rb_sharp_2){
            msgController.sendInBoxMessage(327681, 7, -1, "02");
        }else if (checkedId == R.id.rb_sharp_3){
            msgController.sendInBoxMessage(327681, 7, -1, "03");
        }else if (checkedId == R.id.rb_sharp_4){
            msgController.sendInBoxMessage(327681, 7, -1, "04");
        }else if (checkedId == R.id.rb_sharp_5){
            msgController.sendInBoxMessage(327681, 7, -1, "05");
        }
    }


    public Q5WaveFilterDialog(Context context, String waveFilter) {
        xfDialog = new XfDialog.Builder(context).create();
        xfDialog.setCanceledOnTouchOutside(true);
        xfDialog.show();
        xfDialog.getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.common_roundrect_layout));
        xfDialog.setContentView(R.layout.q5_wave_filter_set_dialog_layout);
        // These lookups depend on setContentView having already set the layout on the dialog.
        rg_q5_wave_filter_set =xfDialog.findViewById(R.id.rg_q5_wave_filter_set);
        rb_sharp_1 =xfDialog.findViewById(R.id.rb_sharp_1);
        rb_sharp_2 =xfDialog.findViewById(R.id.rb_sharp_2);
        rb_sharp_3 =xfDialog.findViewById(R.id.rb_sharp_3);
        rb_sharp_4 =xfDialog.findViewById(R.id.rb_sharp_4);
        rb_sharp_5 =xfDialog.findViewById(R.id.rb_sharp_5);
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string. Numbers
        // outside 1 to 5 fall to the default and select the first button.
        int filter = Integer.valueOf(waveFilter);
        LogUtil.i(TAG,TAG,"waveFilter = "+filter);
        switch (filter){
            case 1:
                rb_sharp_1.setChecked(true);
                break;
            case 2:
                rb_sharp_2.setChecked(true);
                break;
            case 3:
                rb_sharp_3.setChecked(true);
                break;
            case 4:
                rb_sharp_4.setChecked(true);
                break;
            case 5:
                rb_sharp_5.setChecked(true);
                break;
            default:
                rb_sharp_1.setChecked(true);
                break;
        }
        // Attached after the preselection, so the setChecked calls above send no message.
        rg_q5_wave_filter_set.setOnCheckedChangeListener(this);
    }

    /**
     * Shows the same dialog instance again, with its current selection kept.
     */
    public void show() {
        xfDialog.show();
    }
}
