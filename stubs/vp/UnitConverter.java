// Stand-in for JLaTeXMath's SpaceAtom.UnitConversion (shrunk vp): pixels per unit in an environment.
package vp;

public interface UnitConverter {
    float getPixelConversion(RenderEnvironment environment);
}
