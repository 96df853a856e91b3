// Stand-in for Flutter's FlutterPlugin under its shrunk name im.b_2.
package im;

public interface b_2 {
    void onAttachedToEngine(a_2 binding);

    void onDetachedFromEngine(a_2 binding);
}
