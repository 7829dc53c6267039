// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. Here one
// matchmaker serves the whole process (see com.google.android.gms.games.Matchmaker).
package com.google.android.gms.games.multiplayer.realtime;

/** Called on the sender's thread. */
public interface OnRealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
