/*
 * Builds and shows three list dialogs on one layout: a single-choice EQ list, a single-choice
 * filter list, and a multi-choice decode list with cancel and confirm buttons. The EQ and filter
 * dialogs share CBposition and the adapter field; a row click moves CBposition, redraws the list
 * and reports the chosen label and index to EQListener. The decode dialog takes each row's
 * starting state from the map passed in, and forwards the button presses to
 * onDecodeTypeStateListener. It also forwards later checkbox changes, but only after its first
 * full binding pass is done. The constructor must run first, since it fills the static eq and
 * filter arrays from string resources.
 */
package com.telrizo.controlmoduel.model.btr3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class BTR3Dialog {
    /**
     * Filled from string resources by each constructor call, so every instance shares the same
     * array and replaces it. Its order gives the index that the EQ dialog reports.
     */
    public static String eq[] = null;
    public static String filter[] = null;
    /**
     * Row labels for the decode dialog; each label is also the key looked up in the decode map, so
     * it must match the map's keys exactly.
     */
    public static String[] decodeSelectNames = new String[]{"HWA", "LDAC", "aptX-HD", "aptX-LL", "aptX", "AAC"};

    /**
     * Used in place of decodeSelectNames when the device type is 11; only the first label differs.
     */
    public static String[] tcDecodeSelectNames = new String[]{"aptX-Adaptive", "LDAC", "aptX-HD", "aptX-LL", "aptX", "AAC"};

    private Context mContext;
    private DataAdapter adapter;
    private TextView tv_eq;
    private ListView lv_dialog_eq;
    /**
     * Index of the checked row in the EQ or filter list. A row is checked only when its index
     * equals this value, so a value outside the list leaves no row checked.
     */
    private int CBposition = 0;
    private onDecodeTypeStateListener ondecodeTypeStateListener;
    /**
     * True from the start of showDecodeSelectDialog until the row at the last index has been
     * bound. While it is true, checkbox changes are stored but not reported to the listener.
     */
    private boolean updateUIState = false;
    private Dialog decodeDialog;
    private ArrayMap<String, String> deocodeMaps;
    /**
     * Chooses the label array, the explanatory texts and whether the first row is hidden; it is -1
     * until a decode dialog is requested.
     */
    private int deviceType = -1;

    // true is filter, false is eq
    public static boolean isFilter;

    private EQListener eqListener;

    public BTR3Dialog(Context mContext) {
        super();
        eq = new String[]{mContext.getString(R.string.eq_default),
                mContext.getString(R.string.eq_rock),
                mContext.getString(R.string.eq_jazz),
                mContext.getString(R.string.eq_folk),
                mContext.getString(R.string.eq_pop),
                mContext.getString(R.string.eq_classic),
        };

        filter = new String[]{mContext.getString(R.string.fiio_q5_wave_filter_status_1),
                mContext.getString(R.string.fiio_q5_wave_filter_status_2),
                mContext.getString(R.string.fiio_q5_wave_filter_status_3),
                mContext.getString(R.string.fiio_q5_wave_filter_status_4),
        };
        this.mContext = mContext;
    }

    /**
     * Opens a new dialog on each call, with the given index preselected. isFilter is set false so
     * that the shared static flag shows the EQ list was the last one shown.
     */
    public void showEQDialog(int position) {
        final Dialog dialog;
        isFilter = false;
        dialog = new Dialog(mContext, R.style.XfDialog);
        // The content is set on the window after show(), and views are looked up only afterwards,
        // since findViewById searches that content.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_eq);
        dialog.setCanceledOnTouchOutside(true);

        tv_eq = dialog.findViewById(R.id.tv_eq);
        tv_eq.setText(mContext.getString(R.string.fiio_eq));
        lv_dialog_eq = dialog.findViewById(R.id.lv_dialog_eq);
        adapter = new DataAdapter(eq);
        lv_dialog_eq.setAdapter(adapter);

        lv_dialog_eq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the clicked row and shadows the method argument; the redraw
                // moves the check mark to it.
                CBposition = position;
                adapter.notifyDataSetChanged();
                if (eqListener != null) {
                    // Reports the label together with the index passed through
                    // BTR3Utils.EQgetPosition, whereas the filter dialog reports the raw index.
                    eqListener.currentEQSelect(eq[position], BTR3Utils.EQgetPosition(position));
                }
            }
        });
        // Sets the preselected row after the adapter is attached; for example, position 2 checks
        // the third label.
        CBposition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Follows the same flow as showEQDialog over the filter labels, with isFilter set true.
     */
    public void showFilterDialog(int position) {
        final Dialog dialog;
        isFilter = true;
        dialog = new Dialog(mContext, R.style.XfDialog);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_eq);
        dialog.setCanceledOnTouchOutside(true);

        tv_eq = dialog.findViewById(R.id.tv_eq);
        tv_eq.setText(mContext.getString(R.string.fiio_q5_wave_filter));
        lv_dialog_eq = dialog.findViewById(R.id.lv_dialog_eq);
        adapter = new DataAdapter(filter);
        lv_dialog_eq.setAdapter(adapter);

        lv_dialog_eq.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CBposition = position;
                adapter.notifyDataSetChanged();
                if (eqListener != null) {
                    // Reports the raw list index, 0 to 3 for the four filter labels.
                    eqListener.currentFilterSelect(filter[position], position);
                }
            }
        });
        CBposition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Both fields are stored before the null check, so a null map still replaces the stored type
     * and map but shows nothing. The map's values decide the starting checkboxes, and only the
     * exact value "1" means checked.
     */
    public void showDecodeSelectDialog(ArrayMap deocodeMaps, int deviceType) {
        this.deviceType = deviceType;
        this.deocodeMaps = deocodeMaps;
        if (this.deocodeMaps == null) {
            return;
        }
        // Raised before the adapter is attached so that the first binding pass, which calls
        // setChecked on each row, does not report those states as user changes.
        updateUIState = true;
        decodeDialog = new Dialog(mContext, R.style.XfDialog);
        decodeDialog.show();
        decodeDialog.getWindow().setContentView(R.layout.dialog_eq);
        decodeDialog.setCanceledOnTouchOutside(true);

        tv_eq = decodeDialog.findViewById(R.id.tv_eq);
        tv_eq.setText(mContext.getString(R.string.bluetooth_title));

        lv_dialog_eq = decodeDialog.findViewById(R.id.lv_dialog_eq);

        DecodeSelectAdapter decodeSelectAdapter;
        // Type 11 gets the alternative label set; every other type, unknown ones included, uses
        // decodeSelectNames.
        if (deviceType == 11) {
            decodeSelectAdapter = new DecodeSelectAdapter(tcDecodeSelectNames);
        } else {
            decodeSelectAdapter = new DecodeSelectAdapter(decodeSelectNames);
        }
        lv_dialog_eq.setAdapter(decodeSelectAdapter);
        Button button_cancel = decodeDialog.findViewById(R.id.button_cancel);
        Button button_confirm = decodeDialog.findViewById(R.id.button_confirm);
        // Types 2 and 11 use both shared texts as they are. The other listed types put their own
        // model name into the first text by replacing a fixed token, and each uses its own second
        // text. Any other type leaves the two text views as the layout defines them.
        if (deviceType == 2 || deviceType == 11) {
            TextView tv_bluetooth_codec_point1 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point1);
            TextView tv_bluetooth_codec_point2 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point2);
            tv_bluetooth_codec_point1.setText(mContext.getString(R.string.bluetooth_q5s_codec_point1));
            tv_bluetooth_codec_point2.setText(mContext.getString(R.string.bluetooth_q5s_codec_point2));
        } else if (deviceType == 4 || deviceType == 14) {
            TextView tv_bluetooth_codec_point1 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point1);
            TextView tv_bluetooth_codec_point2 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point2);
            String codec_point1 = mContext.getString(R.string.bluetooth_q5s_codec_point1).replace("Q5s", "BTR5");
            String codec_point2 = mContext.getString(R.string.btr5_codec_point_2);
            tv_bluetooth_codec_point1.setText(codec_point1);
            tv_bluetooth_codec_point2.setText(codec_point2);
        } else if (deviceType == 3) {
            TextView tv_bluetooth_codec_point1 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point1);
            TextView tv_bluetooth_codec_point2 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point2);
            String codec_point1 = mContext.getString(R.string.bluetooth_q5s_codec_point1).replace("Q5s", "EH3 NC");
            String codec_point2 = mContext.getString(R.string.eh3_codec_point_2);
            tv_bluetooth_codec_point1.setText(codec_point1);
            tv_bluetooth_codec_point2.setText(codec_point2);
        } else if (deviceType == 5) {
            TextView tv_bluetooth_codec_point1 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point1);
            TextView tv_bluetooth_codec_point2 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point2);
            String codec_point1 = mContext.getString(R.string.bluetooth_q5s_codec_point1).replace("Q5s", "BTR3K");
            String codec_point2 = mContext.getString(R.string.btr3k_codec_point_2);
            tv_bluetooth_codec_point1.setText(codec_point1);
            tv_bluetooth_codec_point2.setText(codec_point2);
        } else if (deviceType == 6) {
            TextView tv_bluetooth_codec_point1 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point1);
            TextView tv_bluetooth_codec_point2 = decodeDialog.findViewById(R.id.tv_bluetooth_codec_point2);
            String codec_point1 = mContext.getString(R.string.bluetooth_q5s_codec_point1).replace("Q5s", "LC-BT2");
            // Type 6 reuses type 5's second text, with the same kind of token replacement applied
            // to it.
            String codec_point2 = mContext.getString(R.string.btr3k_codec_point_2).replace("BTR3K", "LC-BT2");
            tv_bluetooth_codec_point1.setText(codec_point1);
            tv_bluetooth_codec_point2.setText(codec_point2);
        }
        // Cancel and confirm both notify the listener before dismissing, and neither writes back
        // to the map. Each showing builds a new adapter from the map, so toggles made here are not
        // kept by this class.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ondecodeTypeStateListener != null) {
                    ondecodeTypeStateListener.onCancel();
                }
                decodeDialog.dismiss();
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ondecodeTypeStateListener != null) {
                    ondecodeTypeStateListener.onConfirm();
                }
                decodeDialog.dismiss();
            }
        });
    }

    public void setonDecodeTypeStateListener(onDecodeTypeStateListener ondecodeTypeStateListener) {
        this.ondecodeTypeStateListener = ondecodeTypeStateListener;
    }

    public void setEQListener(EQListener eqListener) {
        this.eqListener = eqListener;
    }

    /**
     * Only the decode dialog is held in a field, so it is the only one dismissed here; the EQ and
     * filter dialogs are left to their own cancel handling.
     */
    public void Destory() {
        if (decodeDialog != null) {
            decodeDialog.dismiss();
        }
    }

    /**
     * Single-choice adapter: rows are recycled through a ViewHolder tag, and the check state is
     * recomputed from CBposition on every bind.
     */
    private class DataAdapter extends BaseAdapter {
        private String[] data;

        public DataAdapter(String[] data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int arg0) {
            return data[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the root layout parameters of the item layout are
                // not applied against the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_eq, null);
                holder.cb_select = convertView.findViewById(R.id.cb_select);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(data[arg0]);
            if (CBposition == arg0) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }
            return convertView;
        }

        class ViewHolder {
            CheckBox cb_select;
            TextView tv_name;
        }
    }

    public interface EQListener {
        void currentEQSelect(String str, int position);

        void currentFilterSelect(String str, int position);
    }

    public interface onDecodeTypeStateListener {
        void onDecodeTypeStateChanged(String type, boolean state);

        void onConfirm();

        void onCancel();
    }

    /**
     * Multi-choice adapter whose checkedStates array is the working copy of the map, with one
     * entry per label; it is changed only through the checkbox listener.
     */
    private class DecodeSelectAdapter extends BaseAdapter {
        private String[] data;
        private boolean[] checkedStates;

        public DecodeSelectAdapter(String[] data) {
            this.data = data;
            checkedStates = new boolean[data.length];
            for (int i = 0; i < data.length; i++) {
                // Reads the outer deocodeMaps, so the map must be set before construction. A
                // missing key, or any value other than "1", starts unchecked; for example, a map
                // with only the second label mapped to "1" checks only row 1.
                checkedStates[i] = "1".equals(deocodeMaps.get(data[i]));
            }
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int arg0) {
            return data[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A hidden row's blank view comes back as convertView too: it has no holder.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_decode_select, null);
                holder.cb_decode_select = convertView.findViewById(R.id.cb_decode_select);
                holder.tv_decod_name = convertView.findViewById(R.id.tv_decod_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set again on every bind so that a recycled row reports its current position. It is
            // attached before setChecked below, so the stored-state comparison silences that call.
            holder.cb_decode_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkedStates[position] == isChecked) {
                        return;
                    }
                    checkedStates[position] = isChecked;
                    // The change is stored even while updateUIState is true; only the report is
                    // held back, so the user's choice survives later rebinds.
                    if (ondecodeTypeStateListener != null && !updateUIState) {
                        ondecodeTypeStateListener.onDecodeTypeStateChanged(data[position], isChecked);
                    }
                }
            });
            holder.tv_decod_name.setText(data[position]);
            // Each row shows its stored state, taken from the map and then kept as the user
            // changes it.
            holder.cb_decode_select.setChecked(checkedStates[position]);
            // The flag is cleared only by binding the last index, so the whole first pass stays
            // silent, including a hidden first row.
            if (updateUIState) {
                // 多选 循环遍历 最后一个position 更新UI完成 则标记为false
                if (position == data.length - 1) {
                    updateUIState = false;
                }
            }
            // these device types hide the first codec entry
            if ((deviceType == 4 || deviceType == 3 || deviceType == 5 || deviceType == 6 || deviceType == 14) && position == 0) {
                // The row has already been bound above, so its stored state and listener are set,
                // but a blank view without a holder is shown in its place. The row still counts in
                // getCount.
                return new View(mContext);
            }
            return convertView;
        }

        class ViewHolder {
            CheckBox cb_decode_select;
            TextView tv_decod_name;
        }
    }
}
