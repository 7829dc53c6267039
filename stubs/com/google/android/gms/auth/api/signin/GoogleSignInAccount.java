// Stand-in for Google Play services' sign-in API (com.google.android.gms.auth.api), which needs
// Google Play services and Google's servers. Here sign-in works in this process: the sign-in intent
// is an ordinary Intent, and whoever answers it (the user on a device, a test here) names the
// account in the result with GoogleSignIn.EXTRA_DISPLAY_NAME.
package com.google.android.gms.auth.api.signin;

import java.util.concurrent.atomic.AtomicInteger;

public class GoogleSignInAccount {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String id;
    private final String displayName;

    /** Each sign-in gets an account with an id of its own. */
    GoogleSignInAccount(String displayName) {
        this.id = "account" + nextId.getAndIncrement();
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
