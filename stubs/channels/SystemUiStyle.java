// Stand-in for Flutter's PlatformChannel.SystemChromeStyle: status and navigation bar colours and
// icon brightness; null leaves a value unchanged.
package channels;

public final class SystemUiStyle {
    public final Integer statusBarColor;
    public final IconBrightness statusBarIconBrightness;
    public final Boolean systemStatusBarContrastEnforced;
    public final Integer systemNavigationBarColor;
    public final IconBrightness systemNavigationBarIconBrightness;
    public final Integer systemNavigationBarDividerColor;
    public final Boolean systemNavigationBarContrastEnforced;

    public SystemUiStyle(Integer statusBarColor, IconBrightness statusBarIconBrightness,
                         Boolean systemStatusBarContrastEnforced, Integer systemNavigationBarColor,
                         IconBrightness systemNavigationBarIconBrightness, Integer systemNavigationBarDividerColor,
                         Boolean systemNavigationBarContrastEnforced) {
        this.statusBarColor = statusBarColor;
        this.statusBarIconBrightness = statusBarIconBrightness;
        this.systemStatusBarContrastEnforced = systemStatusBarContrastEnforced;
        this.systemNavigationBarColor = systemNavigationBarColor;
        this.systemNavigationBarIconBrightness = systemNavigationBarIconBrightness;
        this.systemNavigationBarDividerColor = systemNavigationBarDividerColor;
        this.systemNavigationBarContrastEnforced = systemNavigationBarContrastEnforced;
    }
}
