// Stand-in for Flutter's BasicMessageChannel.Reply under its shrunk name mm.c_2: g = reply.
package mm;

public interface c_2 {
    void g(Object reply);
}
