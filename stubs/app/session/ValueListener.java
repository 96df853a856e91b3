// Stand-in for the shrunk listener that receives one int value.
package app.session;

public interface ValueListener {
    void onValue(int value);
}
