// Stand-in (compile only) for a library internal that DeviceTask names PlaybackPeriod;
// no registry serves it under this name. Only the members those kinds use.
package playback;

public class PlaybackPeriod {
}
