/*
 * Callback contract with one method for each value and one for completion.
 */
package app.viewmodel;

public interface ResultCallback2 {
    void onComplete();

    void onValue(Object obj);
}
