/*
 * Settings-page callbacks, which add nothing beyond the shared base ones.
 */
package com.telrizo.controlmoduel.model.k9.listener;

public interface K9SettingListener extends K9BaseListener {

}
