// Stand-in for an unserved library's session callback holder: takes an event with the handler of
// its result (submit) or of its failure (forward).
package session;

public interface SessionCallbackHolder {
    void submit(Object event, Object resultHandler);

    void forward(Object event, Object failureHandler);
}
