// Stand-in for CameraX's AsyncFunction (camera-core is not on this class path): maps an input to a result.
package app.function;

public interface ValueFunction {
    Object applyAsync(Object input);
}
