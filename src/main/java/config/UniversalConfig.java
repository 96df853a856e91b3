package config;

/** What a device shown on the universal screen supports; it decides which tabs are shown. */
public class UniversalConfig {
    public final Features features = new Features();

    public static class Features {
        public boolean supportSettings = true;
        public boolean supportBtr15Settings;
        public boolean supportBass;
        public boolean supportAmbient;
        public boolean supportOption;
    }
}
