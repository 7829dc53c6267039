// Stand-in for Google Play services' Play Games real-time multiplayer API
// (com.google.android.gms.games), which needs Google Play services and Google's servers. This is the
// one matchmaker of the process: it keeps the rooms, puts players in them, hands messages between
// them and calls back as the service would.
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rooms live as long as someone is connected to them. An auto-match room stays open until it holds
 * 1 + max opponents players; a full room is never reopened. State is guarded by LOCK; callbacks
 * and listeners are always called after LOCK is released, on the thread that made the call.
 */
final class Matchmaker {
    private Matchmaker() {
    }

    private static final Object LOCK = new Object();
    private static final Map<String, RoomImpl> rooms = new LinkedHashMap<String, RoomImpl>();
    private static int nextRoom = 1;
    private static int nextParticipant = 1;
    private static int nextToken = 1;

    static String playerId(GoogleSignInAccount account) {
        return account.getId();
    }

    static void create(GoogleSignInAccount account, RoomConfig config) {
        RoomUpdateCallback update = config.getRoomUpdateCallback();
        Bundle criteria = config.getAutoMatchCriteria();
        // A config without auto-match criteria is refused here with INTERNAL_ERROR, whereas Play
        // Games can also build a room from invited players or from an accepted invitation.
        if (account == null || criteria == null) {
            update.onRoomCreated(account == null ? GamesCallbackStatusCodes.CLIENT_RECONNECT_REQUIRED
                    : GamesCallbackStatusCodes.INTERNAL_ERROR, null);
            return;
        }
        int minOpponents = RoomConfig.getMinOpponents(criteria);
        int maxOpponents = RoomConfig.getMaxOpponents(criteria);
        String playerId = playerId(account);

        RoomImpl room = null;
        ParticipantImpl me;
        List<ParticipantImpl> others;
        boolean full;
        synchronized (LOCK) {
            for (RoomImpl open : rooms.values()) {
                if (open.open && open.minOpponents == minOpponents
                        && open.maxOpponents == maxOpponents
                        && open.connected(playerId) == null) {
                    room = open;
                    break;
                }
            }
            if (room == null) {
                room = new RoomImpl("room" + nextRoom++, minOpponents, maxOpponents);
                rooms.put(room.roomId, room);
            }
            me = new ParticipantImpl("p" + nextParticipant++, playerId, account.getDisplayName(),
                    config);
            room.participants.add(me);
            others = room.connectedExcept(me);
            full = others.size() + 1 >= 1 + maxOpponents;
            if (full) {
                room.open = false;
            }
        }

        update.onRoomCreated(GamesCallbackStatusCodes.OK, room);
        RoomStatusUpdateCallback status = config.getRoomStatusUpdateCallback();
        if (status != null) {
            status.onConnectedToRoom(room);
        }
        for (ParticipantImpl other : others) {
            if (other.config.getRoomStatusUpdateCallback() != null) {
                other.config.getRoomStatusUpdateCallback().onPeerJoined(room, ids(me));
            }
        }
        if (full) {
            List<ParticipantImpl> everyone = new ArrayList<ParticipantImpl>(others);
            everyone.add(me);
            for (ParticipantImpl p : everyone) {
                RoomStatusUpdateCallback s = p.config.getRoomStatusUpdateCallback();
                if (s != null) {
                    List<ParticipantImpl> peers = new ArrayList<ParticipantImpl>(everyone);
                    peers.remove(p);
                    s.onPeersConnected(room, ids(peers.toArray(new ParticipantImpl[0])));
                }
            }
            for (ParticipantImpl p : everyone) {
                p.config.getRoomUpdateCallback().onRoomConnected(GamesCallbackStatusCodes.OK, room);
            }
        }
    }

    static void leave(GoogleSignInAccount account, RoomConfig config, String roomId) {
        RoomImpl room;
        ParticipantImpl me = null;
        List<ParticipantImpl> others = Collections.emptyList();
        synchronized (LOCK) {
            room = roomId == null ? null : rooms.get(roomId);
            if (room != null && account != null) {
                me = room.connected(playerId(account));
            }
            if (me != null) {
                me.connectedToRoom = false;
                others = room.connectedExcept(me);
                if (others.isEmpty()) {
                    rooms.remove(roomId);
                }
            }
        }
        if (config != null) {
            config.getRoomUpdateCallback().onLeftRoom(me != null ? GamesCallbackStatusCodes.OK
                    : GamesCallbackStatusCodes.REAL_TIME_ROOM_NOT_JOINED, roomId);
        }
        for (ParticipantImpl other : others) {
            RoomStatusUpdateCallback s = other.config.getRoomStatusUpdateCallback();
            if (s != null) {
                s.onPeerLeft(room, ids(me));
                s.onPeersDisconnected(room, ids(me));
            }
        }
    }

    /** False if the sender is not connected to the room. */
    static boolean sendToOthers(GoogleSignInAccount account, byte[] data, String roomId) {
        ParticipantImpl me;
        List<ParticipantImpl> others;
        synchronized (LOCK) {
            RoomImpl room = roomId == null ? null : rooms.get(roomId);
            me = room == null || account == null ? null : room.connected(playerId(account));
            if (me == null) {
                return false;
            }
            others = room.connectedExcept(me);
        }
        // Every connected peer gets the unreliable message, at once and in order, whereas Play
        // Games may drop or reorder unreliable messages.
        for (ParticipantImpl other : others) {
            deliver(me, other, data);
        }
        return true;
    }

    static int sendReliable(GoogleSignInAccount account, byte[] data, String roomId,
            String recipientId, RealTimeMultiplayerClient.ReliableMessageSentCallback callback) {
        int token;
        ParticipantImpl me = null;
        ParticipantImpl recipient = null;
        synchronized (LOCK) {
            token = nextToken++;
            RoomImpl room = roomId == null ? null : rooms.get(roomId);
            if (room != null && account != null) {
                me = room.connected(playerId(account));
                for (ParticipantImpl p : room.participants) {
                    if (p.participantId.equals(recipientId) && p.connectedToRoom && p != me) {
                        recipient = p;
                    }
                }
            }
        }
        boolean sent = me != null && recipient != null;
        if (sent) {
            deliver(me, recipient, data);
        }
        if (callback != null) {
            callback.onRealTimeMessageSent(sent ? GamesCallbackStatusCodes.OK
                    : GamesCallbackStatusCodes.REAL_TIME_MESSAGE_SEND_FAILED, token, recipientId);
        }
        return token;
    }

    /**
     * No length limit is checked on delivered data, unlike Play Games, which rejects real-time
     * messages over its maximum size.
     */
    private static void deliver(ParticipantImpl from, ParticipantImpl to, byte[] data) {
        OnRealTimeMessageReceivedListener listener = to.config.getOnMessageReceivedListener();
        if (listener != null) {
            listener.onRealTimeMessageReceived(
                    new RealTimeMessage(from.participantId, data == null ? null : data.clone()));
        }
    }

    private static List<String> ids(ParticipantImpl... participants) {
        List<String> ids = new ArrayList<String>();
        for (ParticipantImpl p : participants) {
            ids.add(p.participantId);
        }
        return ids;
    }

    private static final class ParticipantImpl implements Participant {
        final String participantId;
        final String playerId;
        final String displayName;
        final RoomConfig config;
        volatile boolean connectedToRoom = true;

        ParticipantImpl(String participantId, String playerId, String displayName,
                RoomConfig config) {
            this.participantId = participantId;
            this.playerId = playerId;
            this.displayName = displayName;
            this.config = config;
        }

        @Override
        public String getParticipantId() {
            return participantId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public boolean isConnectedToRoom() {
            return connectedToRoom;
        }
    }

    private static final class RoomImpl implements Room {
        final String roomId;
        final int minOpponents;
        final int maxOpponents;
        boolean open = true;
        final List<ParticipantImpl> participants = new ArrayList<ParticipantImpl>();

        RoomImpl(String roomId, int minOpponents, int maxOpponents) {
            this.roomId = roomId;
            this.minOpponents = minOpponents;
            this.maxOpponents = maxOpponents;
        }

        /** Under LOCK. */
        ParticipantImpl connected(String playerId) {
            for (ParticipantImpl p : participants) {
                if (p.connectedToRoom && p.playerId.equals(playerId)) {
                    return p;
                }
            }
            return null;
        }

        /** Under LOCK. */
        List<ParticipantImpl> connectedExcept(ParticipantImpl me) {
            List<ParticipantImpl> others = new ArrayList<ParticipantImpl>();
            for (ParticipantImpl p : participants) {
                if (p != me && p.connectedToRoom) {
                    others.add(p);
                }
            }
            return others;
        }

        @Override
        public String getRoomId() {
            return roomId;
        }

        @Override
        public ArrayList<String> getParticipantIds() {
            synchronized (LOCK) {
                return new ArrayList<String>(ids(participants.toArray(new ParticipantImpl[0])));
            }
        }

        @Override
        public ArrayList<Participant> getParticipants() {
            synchronized (LOCK) {
                return new ArrayList<Participant>(participants);
            }
        }

        @Override
        public String getParticipantId(String playerId) {
            synchronized (LOCK) {
                // The latest entry: a player who left and came back has a new participant id.
                for (int i = participants.size() - 1; i >= 0; i--) {
                    if (participants.get(i).playerId.equals(playerId)) {
                        return participants.get(i).participantId;
                    }
                }
                return null;
            }
        }

        @Override
        public Participant getParticipant(String participantId) {
            synchronized (LOCK) {
                for (ParticipantImpl p : participants) {
                    if (p.participantId.equals(participantId)) {
                        return p;
                    }
                }
                return null;
            }
        }
    }
}
