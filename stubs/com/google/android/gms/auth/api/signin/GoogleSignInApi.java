// Stand-in for Google Play services' sign-in API (com.google.android.gms.auth.api), which needs
// Google Play services and Google's servers. Here sign-in works in this process: the sign-in intent
// is an ordinary Intent, and whoever answers it (the user on a device, a test here) names the
// account in the result with GoogleSignIn.EXTRA_DISPLAY_NAME.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/** Reached as Auth.GoogleSignInApi. */
public final class GoogleSignInApi {
    /**
     * Reads the answer to the sign-in intent. A non-empty GoogleSignIn.EXTRA_DISPLAY_NAME signs in
     * a new account of that name, which then becomes GoogleSignIn.getLastSignedInAccount. Without
     * it (null data: the user backed out) the result fails with
     * GoogleSignIn.SIGN_IN_CANCELLED and a null status message.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String displayName = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_DISPLAY_NAME);
        if (displayName == null || displayName.isEmpty()) {
            return new GoogleSignInResult(null, new Status(GoogleSignIn.SIGN_IN_CANCELLED));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(displayName);
        GoogleSignIn.setLastSignedInAccount(account);
        return new GoogleSignInResult(account, new Status(0));
    }
}
