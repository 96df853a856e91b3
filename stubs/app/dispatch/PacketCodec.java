// Stand-in for a camera library's entry dispatcher (library internals under a made-up name): handles one
// entry with its old and new keys and settings (app.dispatch.ActivityTask kind 0).
package app.dispatch;

import capture.EntryKey;
import java.util.Map;
import surfaces.Settings;

public interface PacketCodec {
    void dispatchEntry(EntryKey oldKey, EntryKey newKey, Settings oldSettings, Settings newSettings, Map.Entry entry);
}
