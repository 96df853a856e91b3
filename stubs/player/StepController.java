// Stand-in for a player-internal controller (library internals under a made-up name): readied before a step runs.
package player;

public interface StepController {
    void prepare();
}
