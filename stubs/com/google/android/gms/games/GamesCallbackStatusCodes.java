// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. Here one
// matchmaker serves the whole process (see Matchmaker): players in this process are matched with
// each other and their messages are handed over in-process.
package com.google.android.gms.games;

public final class GamesCallbackStatusCodes {
    private GamesCallbackStatusCodes() {
    }

    public static final int OK = 0;
    /** The client has no signed-in account. */
    public static final int CLIENT_RECONNECT_REQUIRED = 2;
    /** The room config names neither auto-match criteria nor anything else the stand-in serves. */
    public static final int INTERNAL_ERROR = 1;
    /** A reliable message's recipient is not connected to the room. */
    public static final int REAL_TIME_MESSAGE_SEND_FAILED = 7001;
    /** The player is not in the room named. */
    public static final int REAL_TIME_ROOM_NOT_JOINED = 7004;
}
