// Stand-in for JLaTeXMath's TeXFont (shrunk vp): the font an environment renders with.
package vp;

public interface FontSource {
}
