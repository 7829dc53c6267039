// Stand-in for Google Play services' sign-in API (com.google.android.gms.auth.api), which needs
// Google Play services and Google's servers. Here sign-in works in this process: the sign-in intent
// is an ordinary Intent, and whoever answers it (the user on a device, a test here) names the
// account in the result with GoogleSignIn.EXTRA_DISPLAY_NAME.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /** Action of the intent returned by GoogleSignInClient.getSignInIntent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /**
     * String extra of the sign-in activity's result Intent: the display name of the chosen
     * account. Leaving it out (or answering with no Intent) means the user backed out.
     */
    public static final String EXTRA_DISPLAY_NAME =
            "com.google.android.gms.auth.api.signin.EXTRA_DISPLAY_NAME";

    /** Status code of a sign-in result without an account (the real API's SIGN_IN_CANCELLED). */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount lastSignedInAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account last signed in anywhere in this process, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    static void setLastSignedInAccount(GoogleSignInAccount account) {
        lastSignedInAccount = account;
    }
}
