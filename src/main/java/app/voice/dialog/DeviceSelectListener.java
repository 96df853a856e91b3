/*
 * Callback that receives the device item a user picked from a list.
 */
package app.voice.dialog;

import com.selviro.ai.data.DeviceListItem;

public interface DeviceSelectListener {
    void onDeviceSelected(DeviceListItem model);
}
