/*
 * Declares no callbacks beyond the base write and query notices.
 */
package com.telrizo.controlmoduel.model.bta30.listener;

public interface Bta30SettingListener extends Bta30BaseListener {

}
