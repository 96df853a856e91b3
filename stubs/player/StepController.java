// Stand-in (compile only) for a library internal that DispatchTask names StepController;
// no registry serves it under this name. Only the members those kinds use.
package player;

public class StepController {
    public <T> T prepare() { return null; }
}
