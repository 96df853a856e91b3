package controller;

import java.util.ArrayList;
import java.util.List;

/** The screens that take the connected device's data; one registry for the process. */
public class FiiOControllerImpl {
    /** A screen that takes the device's data and re-queries it on request. */
    public interface Receiver {
        void refreshDevices();

        void sendData(String data);
    }

    private static final FiiOControllerImpl INSTANCE = new FiiOControllerImpl();
    public final List<Object> receivers = new ArrayList<>();

    public static FiiOControllerImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /** Hands a reply from the device to every registered screen. */
    public synchronized void dispatch(String data) {
        for (Object receiver : receivers) {
            if (receiver instanceof Receiver) ((Receiver) receiver).sendData(data);
        }
    }
}
