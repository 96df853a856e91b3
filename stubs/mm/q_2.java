// Stand-in for Flutter's MethodChannel.Result under its shrunk name mm.q_2:
// a = success, b = error, c = notImplemented.
package mm;

public interface q_2 {
    void a(Object result);

    void b(String errorCode, String errorMessage, Object errorDetails);

    void c();
}
