// Stand-in for a CameraX camera2-pipe-integration internal (not served on Maven Central): the app-wide camera component and its configuration.
package usecase;

public class AppComponent {
    public final Config config = new Config();

    public static final class Config {
        public Object controller;
        public Object cameraSource;
    }
}
