package command;

import androidx.lifecycle.ViewModel;

import controller.DeviceController;

/** Sends a universal row's command with its values (a byte each) through the screen's device controller. */
public class CommandViewModel extends ViewModel {
    public DeviceController<?> controller;

    public void sendCommand(Integer command, int... values) {
        if (command == null || controller == null) return;
        byte[] payload = new byte[values.length];
        for (int i = 0; i < values.length; i++) payload[i] = (byte) values[i];
        controller.sendCommand(command, payload);
        controller.sendPending();
    }
}
