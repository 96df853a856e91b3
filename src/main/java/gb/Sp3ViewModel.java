package gb;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.utils.BTR3Utils;
import com.telrizo.controlmoduel.utils.Consts;

import java.nio.charset.StandardCharsets;

import controller.DeviceController;
import db.Sp3ActivityNBinding;
import viewmodel.ControlViewModel;

/**
 * SP3 screen state: the tab to show, the title, an upgrade that became available, and the
 * battery and Bluetooth name the device last reported.
 */
public class Sp3ViewModel extends ControlViewModel<Sp3ActivityNBinding> {
    public final MutableLiveData<Integer> tabData = new MutableLiveData<>();
    public final MutableLiveData<String> titleData = new MutableLiveData<>();
    public final MutableLiveData<String> upgradeData = new MutableLiveData<>();
    public int battery = -1;
    public String name;

    public Sp3ViewModel(Application application) {
        super(application);
        deviceController = new DeviceController<Sp3ActivityNBinding>() {
            /** Battery (0412: percent) and Bluetooth name (042C: text), as the BTR15 answers them. */
            @Override
            public boolean handleResponse(int command, String payload) {
                super.handleResponse(command, payload);
                if (command == Consts.COMMAND_QUERY_BATTERY && payload.length() >= 2) {
                    battery = Integer.parseInt(payload.substring(0, 2), 16);
                } else if (command == Consts.COMMAND_GET_BTNAME) {
                    name = new String(BTR3Utils.HexStringToBinary(payload), StandardCharsets.UTF_8);
                } else {
                    return false;
                }
                return true;
            }
        };
    }

    /** Asks the device for what the main page shows. */
    public void queryState() {
        deviceController.sendCommand(Consts.COMMAND_QUERY_BATTERY, new byte[0]);
        deviceController.sendCommand(Consts.COMMAND_GET_BTNAME, new byte[0]);
        deviceController.sendPending();
    }

    public void setTitle(String title) {
        titleData.setValue(title);
    }
}
