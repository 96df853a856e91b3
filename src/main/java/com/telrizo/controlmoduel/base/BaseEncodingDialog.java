/*
 * Base for dialogs that let the user toggle codec entries and then confirm. show builds a new
 * Dialog whose list comes from the subclass's createDataByValue(mValue). Each tap flips one
 * Encoding's selected flag and has the subclass recompute mValue from mList through updateValue.
 * The confirm and cancel buttons both call this object's onClick, which subclasses implement, and
 * they report the result through mCallback.
 */
package com.telrizo.controlmoduel.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.adapter.EncodingAdapter;
import com.telrizo.controlmoduel.model.bta30.bean.Encoding;
import com.telrizo.controlmoduel.model.k9.dialog.K9EncodingDialog;

import java.util.List;

public abstract class BaseEncodingDialog implements View.OnClickListener{
    private static final String TAG = K9EncodingDialog.class.getSimpleName();
    protected Context mContext;
    /**
     * Current value in the subclass's own encoding; it is rebuilt from mList after every tap.
     */
    protected int mValue;
    protected final OnEncodingCallback mCallback;
    protected List<Encoding> mList;
    protected Dialog mDialog;

    public interface OnEncodingCallback {
        void onSelectedEncoding(int value);
    }

    protected BaseEncodingDialog(Context context, int value, OnEncodingCallback callback) {
        mContext = context;
        mValue = value;
        mCallback = callback;
    }

    /**
     * Each call creates a fresh Dialog and list, replacing mDialog and mList.
     */
    public void show() {
        createDialog().show();
    }


    private Dialog createDialog() {
        mDialog = new Dialog(mContext, R.style.XfDialog);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_encoding);
        mDialog.setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = mDialog.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Built from mValue, so reopening after taps reflects the last recomputed value.
        mList = createDataByValue(mValue);
        recyclerView.setAdapter(new EncodingAdapter(mList,mOnItemClickedListener));
        ((TextView)mDialog.findViewById(R.id.tv_title)).setText(mContext.getString(R.string.state_bluetooth_select_title));
        ((TextView)mDialog.findViewById(R.id.tv_info)).setText(mContext.getString(R.string.bluetooth_codec_point1));
        Button confirm = mDialog.findViewById(R.id.button_confirm);
        Button cancel = mDialog.findViewById(R.id.button_cancel);
        // Both buttons share this listener, so onClick must tell them apart by view id.
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return mDialog;
    }

    public abstract List<Encoding> createDataByValue(int value);

    /**
     * Flips the tapped entry first, so that updateValue sees the new selection when it derives
     * mValue from mList.
     */
    private final EncodingAdapter.OnItemClickedListener mOnItemClickedListener = (position, data) -> {
        data.setSelected(!data.isSelected());
        mValue = updateValue();
    };

    /**
     * Reads the selection state in mList and returns the value it represents.
     */
    public abstract int updateValue();
}
