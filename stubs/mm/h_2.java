// Stand-in for Flutter's EventChannel.EventSink under its shrunk name mm.h_2:
// a = success, b = error, c = endOfStream.
package mm;

public interface h_2 {
    void a(Object event);

    void b(String errorCode, String errorMessage, Object errorDetails);

    void c();
}
