// Stand-in (compile only) for a library internal that AppHostApi names DiscardingTrackOutput;
// no registry serves it under this name. Only the members those kinds use.
package q4;

public class DiscardingTrackOutput {
}
