// Stand-in for CameraX's Threads (CameraX camera-pipe internals (not served at the version this build uses)): the threads a camera graph runs on.
package threading;

public class CameraThreads {
}
