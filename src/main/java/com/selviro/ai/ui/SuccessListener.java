/*
 * Single-method callback with no arguments and no result.
 */
package com.selviro.ai.ui;

public interface SuccessListener {
    void onSuccess();
}
