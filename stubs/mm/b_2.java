// Stand-in for Flutter's BasicMessageChannel.MessageHandler under its shrunk name mm.b_2:
// e = onMessage; the answer goes back through reply.
package mm;

public interface b_2 {
    void e(Object message, c_2 reply);
}
