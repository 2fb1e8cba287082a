/*
 * Builds shared sign-in constants once at class load: default SignInOptions and a CastApi named
 * "SignIn.API" that holds those options and a new SignInCallbacks.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class SignInApi {
    public static final SignInOptions defaultOptions;
    public static final CastApi signInApi;

    static {
        final SignInCallbacks signInCallbacks = new SignInCallbacks();
        defaultOptions = new SignInOptions((byte)0);
        new Scope(1, "profile");
        new Scope(1, "email");
        signInApi = new CastApi("SignIn.API", defaultOptions, signInCallbacks);
    }
}
