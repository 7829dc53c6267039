// Stand-in for Google Play services' sign-in API (com.google.android.gms.auth.api), which needs
// Google Play services and Google's servers. Here sign-in works in this process: the sign-in intent
// is an ordinary Intent, and whoever answers it (the user on a device, a test here) names the
// account in the result with GoogleSignIn.EXTRA_DISPLAY_NAME.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** An Intent with action GoogleSignIn.ACTION_SIGN_IN, to start for a result. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
