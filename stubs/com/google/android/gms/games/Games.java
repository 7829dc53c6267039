// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. Here one
// matchmaker serves the whole process (see Matchmaker): players in this process are matched with
// each other and their messages are handed over in-process.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    /** A client acting for the given account. */
    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Context context,
            GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(account);
    }

    /** A client acting for the given account. */
    public static PlayersClient getPlayersClient(Context context, GoogleSignInAccount account) {
        return new PlayersClient(account);
    }
}
