package app.spp;

/** A GAIA transport framing: a is the version byte that follows the 0xFF start byte. */
public final class GaiaFraming {
    public final int a;
    public final boolean b;

    public GaiaFraming(int version, boolean b) {
        this.a = version;
        this.b = b;
    }
}
