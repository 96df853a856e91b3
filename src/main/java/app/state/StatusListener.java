/*
 * Told the decoded text of each wake-up or pre-wake-up result.
 */
package app.state;

public interface StatusListener {
    void onWakeUp(String s);

}
