// Stand-in (compile only) for a library internal that KeepAliveHandler names TrackInfo;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class TrackInfo {
    public Object audioTrack;
}
