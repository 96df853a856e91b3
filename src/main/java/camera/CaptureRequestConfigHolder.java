package camera;

import camera.config.ConfigOption;

/**
 * Config option holding the capture request configurator.
 */
public abstract class CaptureRequestConfigHolder {
    /**
     * Static, so every lookup shares this one option object.
     */
    public static final ConfigOption captureRequestConfigurator =
            new ConfigOption("camerax.core.appConfig.captureRequestConfigurator",
                    CaptureRequestConfigurator.class, null);
}
