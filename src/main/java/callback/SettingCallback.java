package callback;

/** Receives what a settings screen's controller reports back; the K7 screen needs nothing. */
public interface SettingCallback {
}
