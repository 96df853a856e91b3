/*
 * Abstract callback whose single method subclasses override to run code on completion.
 */
package app.state;

public abstract class CompletionAction {
    public abstract void onComplete();
}
