// Stand-in for Flutter's MethodCall under its shrunk name mm.o_2: a = method, b = arguments,
// a(key) = argument(key) from a Map or JSONObject argument (null otherwise).
package mm;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;

import java.util.Map;

public class o_2 {
    public final String a;
    public final Object b;

    public o_2(MethodCall call) {
        this.a = call.method;
        this.b = call.arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        if (b instanceof Map) return (T) ((Map<?, ?>) b).get(key);
        if (b instanceof JSONObject) return (T) ((JSONObject) b).opt(key);
        return null;
    }
}
