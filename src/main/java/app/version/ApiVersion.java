/*
 * Builds a version record from a byte array by reading three values through ByteReader, and prints
 * every field in toString.
 */
package app.version;

import util.ByteReader;

public final class ApiVersion {

    public final int gaiaVersion;
    public final long protocolVersion;
    public final int apiVersionMajor;
    public final int apiVersionMinor;

    public ApiVersion(byte[] data) {
        this.protocolVersion = ByteReader.read(0, 0, data);
        this.apiVersionMajor = ByteReader.read(1, 0, data);
        this.apiVersionMinor = ByteReader.read(2, 0, data);
        // gaiaVersion is not read from the data; it repeats the major API version.
        this.gaiaVersion = apiVersionMajor;
    }

    @Override
    public final String toString() {
        // The printed label is V2ApiVersion, not the class name.
        return "V2ApiVersion{" +
                "gaiaVersion=" + gaiaVersion +
                ", protocolVersion=" + protocolVersion +
                ", apiVersionMajor=" + apiVersionMajor +
                ", apiVersionMinor=" + apiVersionMinor +
                '}';
    }

}
