// Stand-in for Flutter's PlatformChannel.Brightness: the icon brightness named by the Dart side.
package channels;

public enum IconBrightness {
    LIGHT("Brightness.light"),
    DARK("Brightness.dark");

    private final String encodedName;

    IconBrightness(String encodedName) {
        this.encodedName = encodedName;
    }

    public static IconBrightness fromName(String encodedName) throws NoSuchFieldException {
        for (IconBrightness brightness : values()) {
            if (brightness.encodedName.equals(encodedName)) return brightness;
        }
        throw new NoSuchFieldException("No such Brightness: " + encodedName);
    }
}
