// Stand-in for media3's ListenerSet.Event under the shrunk name n3.i_2: one call made on a listener.
package n3;

public interface i_2 {
    void invoke(Object listener);
}
