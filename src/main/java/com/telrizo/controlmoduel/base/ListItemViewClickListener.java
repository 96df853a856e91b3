/*
 * Callbacks for a row's checkbox toggle and image tap, each carrying the row object.
 */
package com.telrizo.controlmoduel.base;

public interface ListItemViewClickListener<T> {
    void onCBClick(boolean isSelected, T object, int position);
    void onIVClick(T object);
}
