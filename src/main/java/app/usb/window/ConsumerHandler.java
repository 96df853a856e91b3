/*
 * Serves as the InvocationHandler of a dynamic proxy. Every call on the proxy arrives in invoke,
 * which matches it by method name and argument count.
 */
package app.usb.window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlin.jvm.JvmClassMappingKt;

/**
 * Backs a proxy of the platform's Consumer: accept hands the value, cast to consumerType, to
 * callback; equals, hashCode and toString answer for the proxy itself.
 */
public final class ConsumerHandler implements InvocationHandler {
    public final KClass consumerType;
    public final Function1 callback;

    public ConsumerHandler(KClass consumerType, Function1 callback) {
        this.consumerType = consumerType;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // A call with no arguments arrives with args null, so that case counts as zero.
        int count = args == null ? 0 : args.length;
        if (method.getName().equals("accept") && count == 1) {
            // Class.cast throws ClassCastException if the value is not a consumerType instance, so
            // the callback is never handed a wrong type.
            callback.invoke(JvmClassMappingKt.getJavaClass(consumerType).cast(args[0]));
            return null;
        }
        // Identity comparison: the proxy equals only itself.
        if (method.getName().equals("equals") && count == 1) return proxy == args[0];
        // Hash and text come from the callback, so two proxies around one callback share a
        // hashCode without being equal.
        if (method.getName().equals("hashCode") && count == 0) return callback.hashCode();
        if (method.getName().equals("toString") && count == 0) return callback.toString();
        // Any other method, or a known name with an unexpected argument count, throws here.
        throw new UnsupportedOperationException("Unexpected method call object:" + proxy + ", method: " + method + ", args: " + java.util.Arrays.toString(args));
    }
}
