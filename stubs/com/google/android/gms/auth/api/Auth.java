// Stand-in for Google Play services' sign-in API (com.google.android.gms.auth.api), which needs
// Google Play services and Google's servers. Here sign-in works in this process: the sign-in intent
// is an ordinary Intent, and whoever answers it (the user on a device, a test here) names the
// account in the result with GoogleSignIn.EXTRA_DISPLAY_NAME.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    private Auth() {
    }

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
