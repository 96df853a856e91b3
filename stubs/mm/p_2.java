// Stand-in for Flutter's MethodChannel.MethodCallHandler under its shrunk name mm.p_2.
package mm;

public interface p_2 {
    void onMethodCall(o_2 call, q_2 result);
}
