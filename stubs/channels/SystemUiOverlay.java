// Stand-in for Flutter's PlatformChannel.SystemUiOverlay: the overlays named by the Dart side.
package channels;

public enum SystemUiOverlay {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    private final String encodedName;

    SystemUiOverlay(String encodedName) {
        this.encodedName = encodedName;
    }

    public static SystemUiOverlay fromValue(String encodedName) throws NoSuchFieldException {
        for (SystemUiOverlay overlay : values()) {
            if (overlay.encodedName.equals(encodedName)) return overlay;
        }
        throw new NoSuchFieldException("No such SystemUiOverlay: " + encodedName);
    }
}
