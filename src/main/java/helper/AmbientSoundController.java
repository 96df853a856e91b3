package helper;

import androidx.fragment.app.Fragment;

import command.CommandViewModel;
import fragments.SettingsFragment;

/**
 * The controller of a universal row: host is the settings page it sits on, message the row's
 * description from the device. An ambient sound change is sent as the row's set command.
 */
public class AmbientSoundController {
    public final Fragment host;
    public final Object message;

    public AmbientSoundController(Fragment host, Object message) {
        this.host = host;
        this.message = message;
    }

    public void onAmbientSoundChanged(int mode, int level) {
        if (mode < 0 || !(host instanceof SettingsFragment)) return;
        CommandViewModel viewModel = (CommandViewModel) ((SettingsFragment) host).holder.viewModel;
        viewModel.sendCommand(mode, level);
    }
}
