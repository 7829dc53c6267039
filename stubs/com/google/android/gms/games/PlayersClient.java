// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. Here one
// matchmaker serves the whole process (see Matchmaker): players in this process are matched with
// each other and their messages are handed over in-process.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The player id of the client's account (its account id); fails without an account. */
    public Task<String> getCurrentPlayerId() {
        if (account == null) {
            return new Task<String>(new IllegalStateException("Not signed in"));
        }
        return new Task<String>(Matchmaker.playerId(account));
    }
}
