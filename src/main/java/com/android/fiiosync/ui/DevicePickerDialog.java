/*
 * Shows a single-choice AlertDialog whose rows use the platform's one-line text item, each with an
 * optional icon at its start. The dialog is kept in a field so a caller can dismiss it later, and
 * each show call overwrites that field.
 */
package com.android.fiiosync.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list to pick one entry from; with icons, entry i shows icons[i] before its text.
 */
public class DevicePickerDialog {
    public AlertDialog dialog;

    public void show(Context context, List list, int[] icons, DialogInterface.OnClickListener listener) {
        ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Rows at or past icons.length, or every row when icons is null, get no icon from
                // this code; the row text is each item's toString, through ArrayAdapter.
                if (icons != null && position < icons.length) {
                    Drawable icon = context.getDrawable(icons[position]);
                    view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                }
                return view;
            }
        };
        // The listener receives the clicked row's index as which, and the dialog closes itself
        // after an item is clicked.
        dialog = new AlertDialog.Builder(context).setAdapter(adapter, listener).show();
    }
}
