// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. Here one
// matchmaker serves the whole process (see com.google.android.gms.games.Matchmaker).
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/** A room as the matchmaker keeps it: it answers from the room's current participants. */
public interface Room {
    String getRoomId();

    /** Everyone who joined the room, including those who have since left. */
    ArrayList<String> getParticipantIds();

    ArrayList<Participant> getParticipants();

    /** The participant id of the given player in this room, or null. */
    String getParticipantId(String playerId);

    /** The participant with the given id, or null. */
    Participant getParticipant(String participantId);
}
