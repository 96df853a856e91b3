// Stand-in (compile only) for a library internal that ResourceHolder names TrackSource;
// no registry serves it under this name. Only the members those kinds use.
package streams;

public class TrackSource {
}
