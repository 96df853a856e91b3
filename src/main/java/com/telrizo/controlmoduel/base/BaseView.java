/*
 * Callbacks a presenter uses to drive loading, error and toast feedback.
 */
package com.telrizo.controlmoduel.base;

public interface BaseView {
    void showLoading();

    void closeLoading();

    void showError(String error);

    void showToast(String error);

    void showToast();
}
