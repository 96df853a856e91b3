/*
 * Shares one default AuthOptions built from 0 and creates the profile and email Scope objects when
 * the class loads.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
    public static final AuthOptions defaultOptions = new AuthOptions(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
