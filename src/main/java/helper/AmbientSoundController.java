package helper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.model.universal.bean.UIAmbientSoundMsg;

import command.CommandViewModel;

/**
 * The controller of a universal row: host is the page it sits on, message the row's description
 * from the device. An ambient sound change is sent as the row's set command with the mode and level.
 */
public class AmbientSoundController {
    public final Fragment host;
    public final Object message;

    public AmbientSoundController(Fragment host, Object message) {
        this.host = host;
        this.message = message;
    }

    public void onAmbientSoundChanged(int mode, int level) {
        if (mode < 0) return;
        new ViewModelProvider(host.requireActivity()).get(CommandViewModel.class)
                .sendCommand(((UIAmbientSoundMsg) message).setCommand, mode, level);
    }
}
