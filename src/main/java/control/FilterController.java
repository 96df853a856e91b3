package control;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import callbacks.FilterChangeCallback;

/**
 * Filter commands of the Q5. Q5SendCommandBuilder takes action 2 as the filter query and action 7
 * with the filter number as two-digit text ("01" to "05"); the reply comes back as result type 2.
 */
public class FilterController {
    private final FilterChangeCallback callback;
    private final CommMSGController controller;

    public FilterController(FilterChangeCallback callback, CommMSGController controller) {
        this.callback = callback;
        this.controller = controller;
    }

    /** Asks for the current filter. */
    public void start() {
        controller.sendInBoxMessage(327681, 2);
    }

    /** Sends a set action; the first payload byte is the filter number, 1 to 5. */
    public void sendCommand(int action, byte[] data) {
        controller.sendInBoxMessage(327681, action, -1, String.format("%02d", data[0]));
    }

    /** type and content are a result's arg1 and text; type 2 is the filter, "01" to "05". */
    public void handleResponse(int type, String content) {
        if (type == 2 && content != null) {
            try {
                callback.onFilterChanged(Integer.parseInt(content.trim()) - 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
