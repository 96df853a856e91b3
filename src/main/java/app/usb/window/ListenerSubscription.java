package app.usb.window;

import java.lang.reflect.Method;

/** A registered Consumer proxy; dispose removes exactly that proxy through the remove method. */
public final class ListenerSubscription {
    public final Method removeMethod;
    public final Object owner;
    public final Object listener;

    public ListenerSubscription(Method removeMethod, Object owner, Object listener) {
        this.removeMethod = removeMethod;
        this.owner = owner;
        this.listener = listener;
    }

    public void dispose() throws ReflectiveOperationException {
        removeMethod.invoke(owner, listener);
    }
}
