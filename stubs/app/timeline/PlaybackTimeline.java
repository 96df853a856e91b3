// Stand-in (compile only) for a library internal that RecordKey names PlaybackTimeline;
// no registry serves it under this name. Only the members those kinds use.
package app.timeline;

public class PlaybackTimeline {
}
