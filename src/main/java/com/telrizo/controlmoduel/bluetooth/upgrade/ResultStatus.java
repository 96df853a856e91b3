package com.telrizo.controlmoduel.bluetooth.upgrade;

/** Where a Result stands. */
public enum ResultStatus {
    SUCCESS, FAIL, IN_PROGRESS
}
