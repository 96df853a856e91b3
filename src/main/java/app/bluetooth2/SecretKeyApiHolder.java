package app.bluetooth2;

import app.api.SecretKeyService;

/** The key server's client, built on first use by KeyManager. */
public final class SecretKeyApiHolder {
    public static SecretKeyService service;

    private SecretKeyApiHolder() {
    }
}
