// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. Here one
// matchmaker serves the whole process (see Matchmaker): players in this process are matched with
// each other and their messages are handed over in-process.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;

/**
 * Acts for one account. Callbacks run synchronously on the calling thread, after the matchmaker's
 * lock is released; callbacks for other players run on that same thread.
 */
public class RealTimeMultiplayerClient {
    /** Action of the waiting-room intent; answer it Activity.RESULT_OK or RESULT_CANCELED. */
    public static final String ACTION_SHOW_WAITING_ROOM =
            "com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM";
    /** String extra of the waiting-room intent: the room id. */
    public static final String EXTRA_ROOM_ID = "com.google.android.gms.games.EXTRA_ROOM_ID";
    /** Int extra of the waiting-room intent: players needed before the room may start. */
    public static final String EXTRA_MIN_PARTICIPANTS_TO_START =
            "com.google.android.gms.games.EXTRA_MIN_PARTICIPANTS_TO_START";

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private final GoogleSignInAccount account;

    RealTimeMultiplayerClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** Puts the player in an open room matching the auto-match criteria, or in a new one. */
    public Task<Void> create(RoomConfig config) {
        Matchmaker.create(account, config);
        return new Task<Void>((Void) null);
    }

    /** Takes the player out of the room. */
    public Task<Void> leave(RoomConfig config, String roomId) {
        Matchmaker.leave(account, config, roomId);
        return new Task<Void>((Void) null);
    }

    /** An ordinary Intent (ACTION_SHOW_WAITING_ROOM) for whoever plays the user to answer. */
    public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
        if (room == null) {
            return new Task<Intent>(new IllegalArgumentException("No room"));
        }
        Intent intent = new Intent(ACTION_SHOW_WAITING_ROOM);
        intent.putExtra(EXTRA_ROOM_ID, room.getRoomId());
        intent.putExtra(EXTRA_MIN_PARTICIPANTS_TO_START, minParticipantsToStart);
        return new Task<Intent>(intent);
    }

    /** Hands the message to every other connected participant of the room. */
    public Task<Void> sendUnreliableMessageToOthers(byte[] messageData, String roomId) {
        if (!Matchmaker.sendToOthers(account, messageData, roomId)) {
            return new Task<Void>(new IllegalStateException("Not in room " + roomId));
        }
        return new Task<Void>((Void) null);
    }

    /**
     * Hands the message to the recipient and reports it to the callback (OK, or
     * REAL_TIME_MESSAGE_SEND_FAILED if it could not be delivered). The task holds the token id.
     */
    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId,
            String recipientParticipantId, ReliableMessageSentCallback callback) {
        return new Task<Integer>(Matchmaker.sendReliable(account, messageData, roomId,
                recipientParticipantId, callback));
    }
}
