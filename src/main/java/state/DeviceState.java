package state;

import androidx.lifecycle.MutableLiveData;

/** What ConnectionManager.state holds: the owner of the current connection's state. */
public interface DeviceState {
    MutableLiveData<Boolean> connectedData();
}
