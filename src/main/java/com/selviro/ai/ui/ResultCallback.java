/*
 * Single-method callback that receives a result as an untyped Object.
 */
package com.selviro.ai.ui;

public interface ResultCallback {
    void onResult(Object obj);
}
