/*
 * Immutable value holding the GL and EGL version and extension strings, compared and hashed on all
 * four.
 */
package graphics;

public final class GraphicDeviceInfo {
    public final String eglExtensions;
    public final String eglVersion;
    public final String glExtensions;
    public final String glVersion;

    /**
     * Arguments come in the order glVersion, eglVersion, glExtensions, eglExtensions, which
     * differs from the field order. None is checked for null, though equals and hashCode call
     * methods on every field.
     */
    public GraphicDeviceInfo(String str, String str2, String str3, String str4) {
        this.glVersion = str;
        this.eglVersion = str2;
        this.glExtensions = str3;
        this.eglExtensions = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof GraphicDeviceInfo) {

            GraphicDeviceInfo graphicdeviceinfo = (GraphicDeviceInfo) obj;
            if (glVersion.equals(graphicdeviceinfo.glVersion) && eglVersion.equals(graphicdeviceinfo.eglVersion) && glExtensions.equals(graphicdeviceinfo.glExtensions) && eglExtensions.equals(graphicdeviceinfo.eglExtensions)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 equals 1000003. The hash starts from the first field's hash XOR that constant.
        // For each later field, it multiplies by 1000003 and XORs in that field's hash, in
        // constructor order; int overflow simply wraps.
        return (((glVersion.hashCode() ^ 0xf4243) * 1000003 ^ eglVersion.hashCode()) * 1000003 ^ glExtensions.hashCode()) * 1000003 ^ eglExtensions.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder("GraphicDeviceInfo{glVersion=");
        stringbuilder.append(glVersion);
        stringbuilder.append(", eglVersion=");
        stringbuilder.append(eglVersion);
        stringbuilder.append(", glExtensions=");
        stringbuilder.append(glExtensions);
        stringbuilder.append(", eglExtensions=");
        stringbuilder.append(eglExtensions);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
