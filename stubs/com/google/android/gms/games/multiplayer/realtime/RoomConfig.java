// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. Here one
// matchmaker serves the whole process (see com.google.android.gms.games.Matchmaker).
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

/**
 * Collects the room callbacks, the message listener and the auto-match criteria through the
 * Builder, and stores the minimum and maximum opponent counts in a criteria Bundle and reads them
 * back.
 */
public final class RoomConfig {
    private static final String KEY_MIN_OPPONENTS = "min_automatch_players";
    private static final String KEY_MAX_OPPONENTS = "max_automatch_players";

    private final RoomUpdateCallback roomUpdateCallback;
    private final RoomStatusUpdateCallback roomStatusUpdateCallback;
    private final OnRealTimeMessageReceivedListener messageReceivedListener;
    private final Bundle autoMatchCriteria;

    private RoomConfig(Builder builder) {
        roomUpdateCallback = builder.roomUpdateCallback;
        roomStatusUpdateCallback = builder.roomStatusUpdateCallback;
        messageReceivedListener = builder.messageReceivedListener;
        autoMatchCriteria = builder.autoMatchCriteria;
    }

    /** Criteria for matching min to max other players; no game here sets an exclusive mask. */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        // This stub ignores exclusiveBitMask, unlike Play Games, whose criteria Bundle also stores
        // the mask.
        Bundle criteria = new Bundle();
        criteria.putInt(KEY_MIN_OPPONENTS, minAutoMatchPlayers);
        criteria.putInt(KEY_MAX_OPPONENTS, maxAutoMatchPlayers);
        return criteria;
    }

    /** Minimum number of other players in the criteria. */
    public static int getMinOpponents(Bundle criteria) {
        return criteria.getInt(KEY_MIN_OPPONENTS);
    }

    /** Maximum number of other players in the criteria. */
    public static int getMaxOpponents(Bundle criteria) {
        return criteria.getInt(KEY_MAX_OPPONENTS);
    }

    public static Builder builder(RoomUpdateCallback roomUpdateCallback) {
        return new Builder(roomUpdateCallback);
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return roomUpdateCallback;
    }

    public RoomStatusUpdateCallback getRoomStatusUpdateCallback() {
        return roomStatusUpdateCallback;
    }

    public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
        return messageReceivedListener;
    }

    public Bundle getAutoMatchCriteria() {
        return autoMatchCriteria;
    }

    public static final class Builder {
        private final RoomUpdateCallback roomUpdateCallback;
        private RoomStatusUpdateCallback roomStatusUpdateCallback;
        private OnRealTimeMessageReceivedListener messageReceivedListener;
        private Bundle autoMatchCriteria;

        private Builder(RoomUpdateCallback roomUpdateCallback) {
            this.roomUpdateCallback = roomUpdateCallback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
            roomStatusUpdateCallback = callback;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
