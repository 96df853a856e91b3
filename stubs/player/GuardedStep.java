// Stand-in for a player-internal step (library internals under a made-up name): a controller to prepare and
// the guard whose lock the step runs under.
package player;

public class GuardedStep {
    public final StepController controller;
    public final StepGuard guard;

    public GuardedStep(StepController controller, StepGuard guard) {
        this.controller = controller;
        this.guard = guard;
    }
}
