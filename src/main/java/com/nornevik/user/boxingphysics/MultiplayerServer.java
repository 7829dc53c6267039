package com.nornevik.user.boxingphysics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The networking half of online play: sign-in, quick-match into a two-player room, the waiting
 * room, and sending and receiving messages. MultiplayerGameState drives it: createServer on every
 * visit, onActivityResult for the sign-in and waiting-room activities, then gameIsReady, the
 * player names and messageQueue from its game loop.
 *
 * Room callbacks come on the main thread (they follow from onActivityResult) or on the thread of
 * the other player's call, and messages on the sender's thread, while the game loop reads and
 * sends. So shared fields are volatile or thread-safe collections, and no lock of this class is
 * held while calling into the games client.
 */
public class MultiplayerServer {
    private static final int RC_WAITING_ROOM = 9007;
    /** Request code for the sign-in activity; distinct from RC_WAITING_ROOM. */
    private static final int RC_SIGN_IN = 5;

    Activity activity;
    Context context;

    /**
     * Display names of the players connected to the room, this player's included, in order of
     * arrival. MultiplayerGameState sorts a toArray copy to elect the host.
     */
    final List<String> playerNames = new CopyOnWriteArrayList<String>();

    /**
     * Text of the messages received, oldest first. The game loop reads them by index and then calls
     * removeMessages, while new ones arrive on the sender's thread.
     */
    final MessageQueue messageQueue = new MessageQueue();

    /**
     * Set when sign-in fails, the room cannot be made, the waiting room is left, or the opponent
     * leaves or disconnects. MultiplayerGameState then returns to the menu, or has the opponent
     * forfeit a running match.
     */
    volatile boolean cancelled = false;

    private volatile GoogleSignInAccount account; // the account signed in for this visit
    private volatile RoomConfig mJoinedRoomConfig; // held until the room is left
    private volatile Room mRoom;
    private volatile String roomID; // the target of every send
    private volatile String mMyParticipantId;
    private volatile String mMyDisplayName;
    private volatile boolean waitingRoomFinished = false; // the waiting room was answered OK

    /** Participants whose names are in playerNames, so no one is added twice. */
    private final HashSet<String> namedParticipants = new HashSet<String>();
    /** Tokens of reliable messages sent but not yet confirmed by handleMessageSentCallback. */
    private final HashSet<Integer> pendingMessageSet = new HashSet<Integer>();
    /** Tokens confirmed before their send returned; they are never pending. */
    private final HashSet<Integer> confirmedMessageSet = new HashSet<Integer>();

    public MultiplayerServer(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Starts afresh: leaves any room still held, clears names, messages, pending tokens and
     * cancelled, and asks for sign-in. A successful sign-in starts a quick game.
     */
    void createServer() {
        endConnection();
        synchronized (this) {
            namedParticipants.clear();
            pendingMessageSet.clear();
            confirmedMessageSet.clear();
        }
        playerNames.clear();
        messageQueue.clear();
        account = null;
        mRoom = null;
        roomID = null;
        mMyParticipantId = null;
        mMyDisplayName = null;
        waitingRoomFinished = false;
        cancelled = false;
        startSignInIntent();
    }

    public void onActivityResult(int request, int response, Intent data) {
        Log.i("myTag", "request: " + Integer.toString(request));
        switch (request) {
            case RC_SIGN_IN:
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                if (result.isSuccess()) {
                    // The signed in account is stored in the result.
                    account = result.getSignInAccount();
                    Log.i("myTag", "success");
                    startQuickGame();
                } else {
                    String message = result.getStatus().getStatusMessage();

                    // The status message can be null or empty; the fallback text carries the
                    // numeric status code instead.
                    if (message == null || message.isEmpty()) {
                        message = troubleConnecting(result.getStatus().getStatusCode());
                    }
                    Log.i("myTag", message);

                    new AlertDialog.Builder(context).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();
                    cancelled = true;
                }
                break;

            case RC_WAITING_ROOM:
                // we got the result from the "waiting room" UI.
                if (response == Activity.RESULT_OK) {
                    // ready to start playing once both names are known
                    Log.i("myTag", "waiting room finished");
                    waitingRoomFinished = true;
                } else {
                    // player indicated that they want to leave the room
                    Log.i("myTag", "waiting room left");
                    endConnection();
                    cancelled = true;
                }
                break;
        }
    }

    /** True once the waiting room was answered OK and both players' names are known. */
    boolean gameIsReady() {
        return waitingRoomFinished && !cancelled && mMyDisplayName != null && playerNames.size() >= 2;
    }

    /** This player's display name. */
    String getClientPlayer() {
        return mMyDisplayName;
    }

    /** The alphabetically first player name; its owner hosts the match. */
    String getHostPlayer() {
        Object[] names = playerNames.toArray();
        if (names.length == 0) {
            return null;
        }
        Arrays.sort(names);
        return names[0].toString();
    }

    /** Removes the messages the game loop has read from messageQueue; later arrivals stay. */
    void removeMessages() {
        messageQueue.removeRead();
    }

    /** Sends the text to the other participant; it may be lost. */
    void sendUnreliableMessageToOthers(String message) {
        GoogleSignInAccount signedIn = account;
        String room = roomID;
        if (signedIn == null || room == null) {
            return;
        }
        Games.getRealTimeMultiplayerClient(activity, signedIn)
                .sendUnreliableMessageToOthers(message.getBytes(StandardCharsets.UTF_8), room);
    }

    /**
     * Each other participant gets its own reliable send. The returned token is kept in
     * pendingMessageSet until handleMessageSentCallback reports it sent.
     */
    void sendToAllReliably(byte[] message) {
        GoogleSignInAccount signedIn = account;
        Room room = mRoom;
        if (signedIn == null || room == null) {
            return;
        }
        String myParticipantId = mMyParticipantId;
        for (Participant participant : room.getParticipants()) {
            String participantId = participant.getParticipantId();
            if (!participantId.equals(myParticipantId) && participant.isConnectedToRoom()) {
                Games.getRealTimeMultiplayerClient(activity, signedIn)
                        .sendReliableMessage(message, room.getRoomId(), participantId, handleMessageSentCallback)
                        .addOnCompleteListener(new OnCompleteListener<Integer>() {
                            @Override
                            public void onComplete(Task<Integer> task) {
                                // keep track of the messages still waiting to be sent
                                if (task.isSuccessful()) {
                                    recordMessageToken(task.getResult());
                                }
                            }
                        });
            }
        }
    }

    /** Leaves the room, if one is held, and lets the screen sleep again. */
    void endConnection() {
        RoomConfig config;
        String room;
        synchronized (this) {
            config = mJoinedRoomConfig;
            room = roomID;
            mJoinedRoomConfig = null; // so the room is left only once
        }
        if (config != null && room != null) {
            Games.getRealTimeMultiplayerClient(activity, account).leave(config, room);
        }
        if (config != null) {
            keepScreenOn(false);
        }
    }

    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    private void startQuickGame() {
        // quick-start a game with 1 randomly selected opponent
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;

        // An exclusive bitmask of 0 puts no role restriction on matching.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,
                MAX_OPPONENTS, 0);

        RoomConfig roomConfig = RoomConfig.builder(mRoomUpdateCallback)
                .setOnMessageReceivedListener(mMessageReceivedHandler)
                .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                .setAutoMatchCriteria(autoMatchCriteria).build();

        // prevent screen from sleeping during handshake
        keepScreenOn(true);
        // save room config so we can leave cleanly before the game starts.
        mJoinedRoomConfig = roomConfig;

        Games.getRealTimeMultiplayerClient(activity, account).create(roomConfig);
    }

    private void showWaitingRoom(Room room, int maxPlayersToStartGame) {
        Task<Intent> task = Games.getRealTimeMultiplayerClient(activity, account)
                .getWaitingRoomIntent(room, maxPlayersToStartGame);

        task.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                activity.startActivityForResult(intent, RC_WAITING_ROOM);
            }
        });
    }

    /** Window flags may only change on the UI thread; runOnUiThread runs at once when there. */
    private void keepScreenOn(final boolean on) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    private static String troubleConnecting(int statusCode) {
        return "Oops! Looks like I'm having trouble connecting :( error code: "
                + Integer.toString(statusCode)
                + "\nThings to try:" +
                "\nEnsure you are connected to the internet!" +
                "\nEnsure google play GAMES is installed." +
                "\nEnsure you are logged into a google account" +
                "\nEnsure google play games AND services is updated.";
    }

    /** A room that cannot be made or connected: show the error and give up on this game. */
    private void roomError(String what, int statusCode) {
        Log.w("myTag", what + statusCode);
        // let screen go to sleep
        keepScreenOn(false);
        new AlertDialog.Builder(context).setMessage(troubleConnecting(statusCode))
                .setNeutralButton(android.R.string.ok, null).show();
        cancelled = true;
    }

    /** Callbacks of a room this visit has already left or never held are ignored. */
    private boolean isCurrentRoom(Room room) {
        return room != null && room.getRoomId().equals(roomID);
    }

    /** Adds a participant's display name to playerNames once. */
    private void addPlayerName(Room room, String participantId) {
        String name = room.getParticipant(participantId).getDisplayName();
        synchronized (this) {
            if (!namedParticipants.add(participantId)) {
                return;
            }
            playerNames.add(name);
        }
        Log.i("myTag", name + " connected to the room, " + playerNames.size() + " names known");
    }

    synchronized void recordMessageToken(int tokenId) {
        // The confirmation may come before the send returns its token.
        if (!confirmedMessageSet.remove(tokenId)) {
            pendingMessageSet.add(tokenId);
        }
    }

    private synchronized void confirmMessageToken(int tokenId) {
        if (!pendingMessageSet.remove(tokenId)) {
            confirmedMessageSet.add(tokenId);
        }
    }

    private RealTimeMultiplayerClient.ReliableMessageSentCallback handleMessageSentCallback =
            new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                @Override
                public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
                    if (statusCode != GamesCallbackStatusCodes.OK) {
                        Log.w("myTag", "Reliable message " + tokenId + " to " + recipientParticipantId
                                + " failed: " + statusCode);
                    }
                    confirmMessageToken(tokenId);
                }
            };

    private RoomUpdateCallback mRoomUpdateCallback = new RoomUpdateCallback() {
        // Called when room has been created
        @Override
        public void onRoomCreated(int statusCode, Room room) {
            // A null room is handled as a failure, as is a non-OK status.
            if (statusCode != GamesCallbackStatusCodes.OK || room == null) {
                // show error message, return to main screen.
                roomError("Error creating room: ", statusCode);
            } else {
                // show the waiting room UI
                mRoom = room;
                roomID = room.getRoomId();

                Log.d("myTag", "Room " + room.getRoomId() + " created.");
                Toast.makeText(context, R.string.message1, Toast.LENGTH_LONG).show();
                // The waiting room may report ready once 2 participants are connected, this device
                // included.
                showWaitingRoom(room, 2);
            }
        }

        @Override
        public void onJoinedRoom(int statusCode, Room room) {
            if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
                Log.d("myTag", "Room " + room.getRoomId() + " joined.");
            } else {
                roomError("Error joining room: ", statusCode);
            }
        }

        @Override
        public void onLeftRoom(int statusCode, String roomId) {
            Log.d("myTag", "Left room " + roomId);
        }

        @Override
        public void onRoomConnected(int statusCode, Room room) {
            if (statusCode != GamesCallbackStatusCodes.OK || room == null) {
                roomError("Error connecting to room: ", statusCode);
            } else if (isCurrentRoom(room)) {
                Log.d("myTag", "Room " + room.getRoomId() + " connected.");
            }
        }
    };

    private RoomStatusUpdateCallback mRoomStatusCallbackHandler = new RoomStatusUpdateCallback() {
        @Override
        public void onRoomConnecting(Room room) {
        }

        @Override
        public void onRoomAutoMatching(Room room) {
        }

        @Override
        public void onPeerInvitedToRoom(Room room, List<String> list) {
        }

        @Override
        public void onPeerDeclined(Room room, List<String> list) {
        }

        @Override
        public void onPeerJoined(Room room, List<String> list) {
        }

        @Override
        public void onPeerLeft(Room room, List<String> list) {
            //there is a disconnect, the opponent forfeits
            if (isCurrentRoom(room)) {
                Log.i("myTag", "Peer left the room");
                cancelled = true;
            }
        }

        @Override
        public void onConnectedToRoom(final Room room) {
            // Connected to room, record the room Id.
            mRoom = room;
            roomID = room.getRoomId();
            Games.getPlayersClient(activity, account)
                    .getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    // The own display name joins playerNames once this lookup succeeds.
                    String participantId = room.getParticipantId(playerId);
                    mMyDisplayName = room.getParticipant(participantId).getDisplayName();
                    mMyParticipantId = participantId;
                    Log.i("myTag", "Local client: playerID: " + playerId + ", participantID: " + participantId);
                    addPlayerName(room, participantId);
                }
            });
        }

        @Override
        public void onDisconnectedFromRoom(Room room) {
            // leave the game.
            if (isCurrentRoom(room)) {
                Log.i("myTag", "Disconnected from room!");
                endConnection();
                cancelled = true;
            }
        }

        @Override
        public void onPeersConnected(Room room, List<String> list) {
            if (isCurrentRoom(room)) {
                for (String p : list) {
                    addPlayerName(room, p);
                }
            }
        }

        @Override
        public void onPeersDisconnected(Room room, List<String> list) {
            if (isCurrentRoom(room)) {
                Log.i("myTag", "Peer disconnected from the room");
                cancelled = true;
            }
        }

        @Override
        public void onP2PConnected(String s) {
        }

        @Override
        public void onP2PDisconnected(String s) {
        }
    };

    private OnRealTimeMessageReceivedListener mMessageReceivedHandler =
            new OnRealTimeMessageReceivedListener() {
                @Override
                public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
                    // handle the message being received.
                    byte[] buf = realTimeMessage.getMessageData();
                    if (buf != null) {
                        messageQueue.add(new String(buf, StandardCharsets.UTF_8));
                    }
                }
            };

    /**
     * The received messages. Every method is synchronized, as messages are added on the sender's
     * thread while the game loop reads them with size() and get(i). removeRead drops only the
     * messages handed out by get (or an iterator), so a message arriving between the loop's last
     * read and removeMessages is kept for the next update.
     */
    static final class MessageQueue extends AbstractList<String> {
        private final ArrayList<String> messages = new ArrayList<String>();
        private int read = 0; // messages[0, read) have been handed out

        @Override
        public synchronized String get(int index) {
            String message = messages.get(index);
            read = Math.max(read, index + 1);
            return message;
        }

        @Override
        public synchronized int size() {
            return messages.size();
        }

        @Override
        public synchronized boolean add(String message) {
            return messages.add(message);
        }

        @Override
        public synchronized void clear() {
            messages.clear();
            read = 0;
        }

        synchronized void removeRead() {
            messages.subList(0, read).clear();
            read = 0;
        }
    }
}
