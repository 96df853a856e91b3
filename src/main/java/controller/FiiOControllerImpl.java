package controller;

import java.util.ArrayList;
import java.util.List;

/** The screens that take the connected device's data; one registry for the process. */
public class FiiOControllerImpl {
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
}
