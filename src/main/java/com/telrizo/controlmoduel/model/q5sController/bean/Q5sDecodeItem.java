package com.telrizo.controlmoduel.model.q5sController.bean;

/**
 * One codec row of the Q5s decode list: its name, whether it is enabled, and whether the row shows
 * its "go" arrow.
 */
public class Q5sDecodeItem {
    public String name;
    public boolean checked;
    public boolean showGo;

    public Q5sDecodeItem(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
