// Stand-in for CameraX's stream use case (shrunk p0).
package p0;

public enum StreamUseCase {
    DEFAULT
}
