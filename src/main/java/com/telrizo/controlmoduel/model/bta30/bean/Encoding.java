package com.telrizo.controlmoduel.model.bta30.bean;

/**
 * A Bluetooth codec row of the encoding screens: the codec's name and whether it is selected.
 */
public class Encoding {
    private final String title;
    private boolean selected;

    public Encoding(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
