package app.di;

import app.camera.Registry;

/**
 * Holder for a {@link Registry} reference.
 */
public final class ServiceHolder {
    /**
     * The registry is stored exactly as passed; null is not rejected.
     */
    public final Registry delegate;

    public ServiceHolder(Registry delegate) {
        this.delegate = delegate;
    }
}
