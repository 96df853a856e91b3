// Stand-in for a library's decider (internals under a made-up name): its current holder and what runs once
// a decision is settled.
package decision;

public class Decider {
    public DecisionHolder holder;
    public final Runnable onSettled;

    public Decider(Runnable onSettled) {
        this.onSettled = onSettled;
    }
}
