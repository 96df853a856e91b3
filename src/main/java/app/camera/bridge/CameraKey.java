/*
 * Immutable map key that pairs an int hash of a lifecycle owner with a camera identity; equals and
 * hashCode both use the two fields, so two keys built from the same pair find the same map entry.
 */
package app.camera.bridge;

import camera.CameraIdentity;

public final class CameraKey {

    public final int lifecycleOwnerHash;
    public final CameraIdentity cameraIdentifier;

    public CameraKey(int lifecycleOwnerHash, CameraIdentity cameraIdentifier) {
        this.lifecycleOwnerHash = lifecycleOwnerHash;
        // A null identity is rejected up front because equals, hashCode and toString use it
        // without a check.
        if (cameraIdentifier == null) {
            throw new NullPointerException("Null cameraIdentifier");
        }
        this.cameraIdentifier = cameraIdentifier;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CameraKey) {
            CameraKey that = (CameraKey) o;
            return (this.lifecycleOwnerHash == that.lifecycleOwnerHash)
                    && (this.cameraIdentifier.equals(that.cameraIdentifier));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in turn by multiplying by 1000003 and then xoring, with int overflow
        // wrapping silently, so the field order changes the result.
        int h = 1;
        h *= 1000003;
        h ^= lifecycleOwnerHash;
        h *= 1000003;
        h ^= cameraIdentifier.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "Key{"
                + "lifecycleOwnerHash=" + lifecycleOwnerHash + ", "
                + "cameraIdentifier=" + cameraIdentifier
                + "}";
    }
}
