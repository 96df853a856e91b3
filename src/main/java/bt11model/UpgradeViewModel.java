package bt11model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Firmware check of the BT11 (USB, 1.11 on) screen: the current firmware version once known. */
public class UpgradeViewModel extends ViewModel {
    public final MutableLiveData<String> upgradeState = new MutableLiveData<>();
}
