package command;

import androidx.lifecycle.ViewModel;

import controller.DeviceController;

/** Sends a universal row's set command with its value through the screen's device controller. */
public class CommandViewModel extends ViewModel {
    public DeviceController<?> controller;

    public void sendCommand(Integer command, int value) {
        if (command == null || controller == null) return;
        controller.sendCommand(command, new byte[]{(byte) value});
        controller.sendPending();
    }
}
