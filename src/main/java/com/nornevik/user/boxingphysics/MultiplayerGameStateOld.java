/*
 * Runs a two-player online boxing match over Google Play Games real-time multiplayer as a game
 * state that the engine drives through update, render and input. onResumed resets the state and
 * starts sign-in. A successful result leads to startQuickGame, which creates an auto-match room;
 * the room callbacks and the waiting-room result then raise startGame, and update builds the Match
 * once both display names are known, choosing the host by sorted name. The message listener queues
 * incoming text on its own thread under this instance's lock. Each update drains that queue,
 * applies the opponent's positions and punches, sends its own state, and turns gesture scroll and
 * taps into boxer movement and punches.
 */
package com.nornevik.user.boxingphysics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.jbox2d.common.Vec2;

//this class is old and depreciated
public class MultiplayerGameStateOld extends GameState
{
    //menu variables
    Sprite background;

    //built in multiplayer variables
    private static final int RC_WAITING_ROOM = 9007;
    /**
     * Request code for the sign-in activity; onActivityResult tells it apart from RC_WAITING_ROOM,
     * so the two values must differ.
     */
    final int RC_SIGN_IN = 5;
    /**
     * Own display name, known only after the player id lookup in onConnectedToRoom succeeds;
     * startGame compares it with the sorted names to decide who hosts.
     */
    String mMyDisplayName;
    /**
     * Own participant id in the current room; sendToAllReliably uses it to skip sending to itself.
     */
    String mMyParticipantId;
    /**
     * Config of the room being created, kept so endGame and onDisconnectedFromRoom can leave it;
     * it is null after a disconnect, which makes endGame skip its leave call.
     */
    RoomConfig mJoinedRoomConfig;
    /**
     * Id of the current room, written on creation, connection and onConnectedToRoom, and passed to
     * every send and leave call.
     */
    String roomID;
    /**
     * Tokens of reliable messages not yet confirmed: added when the send task completes and
     * removed by handleMessageSentCallback, both while holding this instance's monitor.
     */
    HashSet<Integer> pendingMessageSet = new HashSet<Integer>();
    /**
     * Room reported by onConnectedToRoom; the participant lookups in the peer callbacks and in
     * sendToAllReliably read it.
     */
    private Room mRoom;
    /**
     * Receives the results of the sign-in and waiting-room activities that were started on
     * activity; two separate switches test the request code, the first for sign-in and the second
     * for the waiting room.
     */
    @Override
    public void onActivityResult(int request, int response, Intent data)
    {
        Log.i("myTag", "request: " + Integer.toString(request));
        switch (request)
        {

            case RC_SIGN_IN:

                // Decodes the sign-in outcome from the returned intent; on success it goes
                // straight on to creating an auto-match room.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                if (result.isSuccess())
                {
                    // The signed in account is stored in the result.
                    GoogleSignInAccount signedInAccount = result.getSignInAccount();
                    Log.i("myTag", "success");
                    startQuickGame();
                }
                else
                {

                    String message = result.getStatus().getStatusMessage();

                    // Uses a fixed help text that includes the numeric status code when the result
                    // has no message of its own.
                    if (message == null || message.isEmpty())
                    {
                        message = "Oops! Looks like I'm having trouble connecting :( error code: "
                                + Integer.toString( result.getStatus().getStatusCode())
                                + "\nThings to try:" +
                                "\nEnsure you are connected to the internet!" +
                                "\nEnsure google play GAMES is installed." +
                                "\nEnsure you are logged into a google account" +
                                "\nEnsure google play games AND services is updated.";
                    }
                    Log.i("myTag", message);

                    new AlertDialog.Builder(getGameEngine().context).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();
                    // endGame leaves any room and hands control back to the main menu after the
                    // dialog is shown.
                    endGame();
                }
                break;
        }
        switch (request)
        {
            // RESULT_OK from the waiting room asks update to start the match, unless it runs already.
            case RC_WAITING_ROOM:
                // we got the result from the "waiting room" UI.
                if (response == Activity.RESULT_OK)
                {
                    // ready to start playing
                    if (!matchReady) startGame = true;
                }
                else
                {

                    // player indicated that they want to leave the room
                    //this is the one run when the player cancels the game
                    ((MainMenuState)getGameEngine().findGameState("MainMenuState2")).skipAd = true;
                    getGameEngine().findGameState("MainMenuState2").setActive(true);
                    // The menu is activated but this state is not deactivated, so render keeps
                    // drawing the searching text instead of the loading background.
                    inBackground = true;
                }

        }
    }

    /**
     * Starts the games sign-in flow; the result returns through onActivityResult under RC_SIGN_IN.
     * onResumed calls this each time the state resumes.
     */
    private void startSignInIntent() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }
    /**
     * Asks the multiplayer client for the standard waiting-room screen for this room and launches
     * it once the intent task succeeds; the screen's result comes back under RC_WAITING_ROOM.
     */
    private void showWaitingRoom(Room room, int maxPlayersToStartGame)
    {
        // Uses the last signed-in account, so this depends on the earlier sign-in having
        // succeeded.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);

        Task<Intent> task = Games.getRealTimeMultiplayerClient(activity, account)
                .getWaitingRoomIntent(room, maxPlayersToStartGame);

        task.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                activity.startActivityForResult(intent, RC_WAITING_ROOM);
            }
        });

    }
    /**
     * Sends the message reliably to each participant in mRoom except itself, one send per
     * recipient; delivery is reported to handleMessageSentCallback and each token is recorded when
     * its task completes. In a two-player room this makes exactly one send.
     */
    void sendToAllReliably(byte[] message)
    {
        for (String participantId : mRoom.getParticipantIds())
        {
            if (!participantId.equals(mMyParticipantId))
            {
                Games.getRealTimeMultiplayerClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                        .sendReliableMessage(message, roomID, participantId, handleMessageSentCallback)
                        .addOnCompleteListener(new OnCompleteListener<Integer>() {
                            @Override
                            public void onComplete(@NonNull Task<Integer> task) {
                                // keep track of the messages still waiting to be sent
                                recordMessageToken(task.getResult());
                            }
                        });
            }
        }
    }
    /**
     * Synchronized so this add cannot interleave with the removal in handleMessageSentCallback,
     * which locks the same instance.
     */
    synchronized void recordMessageToken(int tokenId)
    {
        pendingMessageSet.add(tokenId);
    }
    /**
     * Room lifecycle callbacks attached to the config in startQuickGame; each failure path shows a
     * help dialog, returns to the menu through endGame and lets the screen sleep again.
     */
    private RoomUpdateCallback mRoomUpdateCallback = new RoomUpdateCallback() {
        // Called when room has been created
        @Override
        public void onRoomCreated(int statusCode, @Nullable Room room) {
            // A non-OK status and a missing room are both treated as failure.
            if (statusCode != GamesCallbackStatusCodes.OK || room == null)
            {
                // show error message, return to main screen.
                endGame();
                new AlertDialog.Builder(getGameEngine().context)
                        .setMessage("Oops! Looks like I'm having trouble connecting :( error code: "
                                + "\nThings to try:" +
                                "\nEnsure you are connected to the internet!" +
                                "\nEnsure google play GAMES is installed." +
                                "\nEnsure you are logged into a google account" +
                                "\nEnsure google play games AND services is updated.")
                        .setNeutralButton(android.R.string.ok, null).show();
                Log.w("myTag", "Error creating room: " + statusCode);

                // let screen go to sleep
                getGameEngine().activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }
            else
            {
                // show the waiting room UI
                roomID = room.getRoomId();

                Log.d("myTag", "Room " + room.getRoomId() + " created.");
                Log.i("myTag", "gets to here");
                Toast.makeText(getGameEngine().context,R.string.message1,Toast.LENGTH_LONG).show();
                // Opens the waiting room for two players; the match itself starts from
                // onPeersConnected or from the waiting-room result.
                showWaitingRoom(room, 2);
            }

        }
        @Override
        public void onJoinedRoom(int statusCode, @Nullable Room room) {
            // A successful join only logs; starting the match is left to the peer callbacks and
            // the waiting-room result.
            if (statusCode == GamesCallbackStatusCodes.OK && room != null)
            {
                Log.d("myTag","Room " + room.getRoomId() + " joined.");


            }
            else
            {
                new AlertDialog.Builder(getGameEngine().context)
                        .setMessage("Oops! Looks like I'm having trouble connecting :( error code: "
                                + "\nThings to try:" +
                                "\nEnsure you are connected to the internet!" +
                                "\nEnsure google play GAMES is installed." +
                                "\nEnsure you are logged into a google account" +
                                "\nEnsure google play games AND services is updated.")
                        .setNeutralButton(android.R.string.ok, null).show();
                endGame();

                Log.w("myTag", "Error joining room: " + statusCode);
                getGameEngine().activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }
        }
        @Override
        public void onLeftRoom(int statusCode, @NonNull String roomId) {
            // Only logs; leaving is done by endGame or onDisconnectedFromRoom.
            Log.d("myTag", "Left room" +
                    "" + roomId);

        }

        @Override
        public void onRoomConnected(int statusCode, @Nullable Room room) {
            if (statusCode != GamesCallbackStatusCodes.OK || room == null)
            {
                Log.w("myTag", "Error connecting to room: " + statusCode);

                getGameEngine().activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                new AlertDialog.Builder(getGameEngine().context)
                        .setMessage("Oops! Looks like I'm having trouble connecting :( error code: "
                                + "\nThings to try:" +
                                "\nEnsure you are connected to the internet!" +
                                "\nEnsure google play GAMES is installed." +
                                "\nEnsure you are logged into a google account" +
                                "\nEnsure google play games AND services is updated.")
                        .setNeutralButton(android.R.string.ok, null).show();
                endGame();
            }
            else
            {

                Log.d("myTag", "Room " + room.getRoomId() + " connected.");
                // Records the id reported on connection, so later sends use it.
                roomID = room.getRoomId();
            }
        }
    };
    /**
     * Builds an auto-match room config and asks the client to create the room. Results arrive
     * through mRoomUpdateCallback, messages through mMessageReceivedHandler and peer changes
     * through mRoomStatusCallbackHandler.
     */
    private void startQuickGame()
    {
        // quick-start a game with 1 randomly selected opponent
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getGameEngine().activity);

        // Minimum and maximum opponents are both 1, so matching waits for exactly one other
        // player; the exclusive-role bitmask of 0 sets no role restriction.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,
                MAX_OPPONENTS, 0);

        RoomConfig roomConfig = RoomConfig.builder(mRoomUpdateCallback)
                .setOnMessageReceivedListener(mMessageReceivedHandler)
                .setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
                .setAutoMatchCriteria(autoMatchCriteria).build();

        // prevent screen from sleeping during handshake
        getGameEngine().activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // save room config so we can leave cleanly before the game starts.
        mJoinedRoomConfig = roomConfig;

        // Creation is asynchronous; nothing here waits for it, and progress arrives through the
        // callbacks.
        Games.getRealTimeMultiplayerClient(getGameEngine().activity,
                GoogleSignIn.getLastSignedInAccount(getGameEngine().activity)).create(roomConfig);

    }
    /**
     * Counts only participants whose isConnectedToRoom is true, so players who are still joining
     * are left out; onPeersConnected starts a match at 2.
     */
    int getNumPlayers(Room room) {
        int numPlayers = 0;
        for (Participant p : room.getParticipants()) {
            if (p.isConnectedToRoom()) {
                ++numPlayers;
            }
        }
        return numPlayers;
    }
    /**
     * Synchronized like the listener's add, so the queue is never cleared while a message is being
     * appended. The drain methods call this while already holding the lock, which works because
     * Java monitors are reentrant.
     */
    synchronized void removeMessages()
    {
        messageQueue.clear();
    }
    /**
     * Confirms a reliable send by removing its token from pendingMessageSet, whatever statusCode
     * says.
     */
    private RealTimeMultiplayerClient.ReliableMessageSentCallback handleMessageSentCallback =
            new RealTimeMultiplayerClient.ReliableMessageSentCallback()
            {
                @Override
                public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId)
                {

                    // Locks the same monitor as recordMessageToken.
                    synchronized (MultiplayerGameStateOld.this)
                    {
                        pendingMessageSet.remove(tokenId);
                    }

                }
            };
    /**
     * Peer and connection events for the room. Most handlers are empty; the others collect player
     * names, raise startGame, leave the room, or end a running match when the opponent drops.
     */
    private RoomStatusUpdateCallback mRoomStatusCallbackHandler = new RoomStatusUpdateCallback() {
        @Override
        public void onRoomConnecting(@Nullable Room room) {
        }

        @Override
        public void onRoomAutoMatching(@Nullable Room room) {
        }

        @Override
        public void onPeerInvitedToRoom(@Nullable Room room,
                                        @NonNull List<String> list) {
        }

        @Override
        public void onPeerDeclined(@Nullable Room room,
                                   @NonNull List<String> list) {
        }

        @Override
        public void onPeerJoined(@Nullable Room room,
                                 @NonNull List<String> list) {
        }

        @Override
        public void onPeerLeft(@Nullable Room room,
                               @NonNull List<String> list) {
            //there is a disconnect
            //show a message explaining this and end the match, if one runs

            if (!matchReady) return;
            // Reached only while a match runs, so match is set; it shows the win message and puts
            // the match into its post-game phase.
            match.showMessage("Player has disconnected you win!",180,1);
            match.isPostGame = true;

        }

        // Stores the room, then looks up the current player id asynchronously. The own participant
        // id and display name are only known once that lookup succeeds, which may happen after
        // peers have already been reported.
        @Override
        public void onConnectedToRoom(@Nullable Room room)
        {
            // Connected to room, record the room Id.
            mRoom = room;
            roomID = room.getRoomId();
            Games.getPlayersClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String playerId) {
                    // Maps the player id to this room's participant id; sendToAllReliably and
                    // startGame rely on the two fields set here.
                    mMyParticipantId = mRoom.getParticipantId(playerId);
                    mMyDisplayName = mRoom.getParticipant(mMyParticipantId).getDisplayName();

                    Log.i("myTag", "Local client: playerID: " + playerId + ", participantID: " + mMyParticipantId + ", " +mRoom.getParticipant(mMyParticipantId).getDisplayName() + " connected to the room, " + mRoom.getParticipants().size() + " players conected to the room");
                    // Adds the own name to playerNames; update waits for this entry before it
                    // builds the match.
                    playerNames.add(mRoom.getParticipant(mMyParticipantId).getDisplayName());
                }
            });
        }

        // Leaves the room, lets the screen sleep and drops the room and config, so a later endGame
        // skips its leave call.
        @Override
        public void onDisconnectedFromRoom(@Nullable Room room)
        {
            // leave the game.
            Games.getRealTimeMultiplayerClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .leave(mJoinedRoomConfig, room.getRoomId());
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Log.i("myTag", "Disconnected from room!");
            mRoom = null;
            mJoinedRoomConfig = null;


        }

        // Adds the display name of each newly connected peer. It raises startGame once two
        // participants are connected, for example the local player plus one peer, and update
        // builds the match later.
        @Override
        public void onPeersConnected(@Nullable Room room, @NonNull List<String> list)
        {
            for(String p:list)
            {
                Log.i("myTag",mRoom.getParticipant(p).getDisplayName() +" PEER connected to the room");
                playerNames.add(mRoom.getParticipant(p).getDisplayName());
            }

            if (getNumPlayers(room)>=2)
            {
                startGame = true;
            }
        }

        @Override
        public void onPeersDisconnected(@Nullable Room room, @NonNull List<String> list) {
            // Handled the same way as onPeerLeft, and only while a match runs.
            if (!matchReady) return;
            match.showMessage("Player has disconnected you win!",180,1);
            match.isPostGame = true;
        }

        @Override
        public void onP2PConnected(@NonNull String s) {

        }

        @Override
        public void onP2PDisconnected(@NonNull String s) {

        }
    };
    /**
     * Raw text messages from the opponent in arrival order. The listener thread appends to it, and
     * doHostFunctions or doClientFunctions drain it, all under this instance's lock.
     */
    ArrayList<String> messageQueue = new ArrayList<String>();
    /**
     * Turns each incoming payload into a String with the platform default charset and queues it;
     * the next update does the parsing, and null payloads are dropped.
     */
    private OnRealTimeMessageReceivedListener mMessageReceivedHandler =
            new OnRealTimeMessageReceivedListener() {
                @Override
                public void onRealTimeMessageReceived(@NonNull RealTimeMessage realTimeMessage) {

                    // handle the message being received.
                    byte[] buf = realTimeMessage.getMessageData();
                    if (buf != null)
                    {
                        String data = new String(buf);

                        synchronized (MultiplayerGameStateOld.this) {

                            messageQueue.add(data);
                        }
                    }

                }
            };
    //some game state variables
    Vector2f scroll;
    /**
     * Cooldown in updates for the first fist. A punch sets its own timer to 30 and the other
     * fist's timer to 5.
     */
    int fist1timer;
    int fist2Timer;
    /**
     * Counts down once per update and is reset to 5 while the player's body has any contact,
     * giving a short window of strong vertical movement.
     */
    int jump;
    Random random;
    /**
     * Raised by onPeersConnected or the waiting-room result; update clears it once it has built
     * the match.
     */
    boolean startGame;
    /**
     * matchReady is true from startGame until endGame or onResumed, and it gates the match logic
     * in update and render.
     */
    boolean gameStarted, matchReady;
    int msgTimer;
    boolean inBackground;
    int sendPlayerUpdateTimer;
    Match match;
    /**
     * True on the device whose name sorts first; that device controls match.boxer and sends "host"
     * updates.
     */
    boolean isHost;
    /**
     * Display names of connected players, own name included; startGame needs at least two.
     */
    ArrayList<String> playerNames;
    String hostPlayer;
    Boxer playerBoxer;
    Boxer oponentBoxer;
    /**
     * Frame counter that render uses to animate the waiting dots.
     */
    int periods;
    //touch variables
    public boolean button1Down, button2Down;
    public Vector2f button1Pos, button2Pos;
    public boolean button1Pressed,button2Pressed;
    /**
     * Touch offset from the screen centre in pixels, with y pointing up; reset to zero on release.
     */
    public Vector2f touchPos;
    /**
     * Counts move events and updates since the last touch down; a release below 25 counts as a
     * tap.
     */
    int buttonHoldTime;

    Activity activity;
    GestureDetectorCompat gestureDetector;
   /**
    * Sets the initial flags and creates the gesture detector; no network work starts until
    * onResumed.
    */
   public MultiplayerGameStateOld(GameEngine ge)
    {
        super("MultiplayerGameState", ge);
        activity = ge.activity;
        random = new Random();

        playerNames = new ArrayList<String>();
        scroll = new Vector2f();

        isHost = false;
        startGame = false;
        gameStarted = false;
        matchReady = false;
        msgTimer = 30;
        sendPlayerUpdateTimer = 30;
        periods = 0;
        inBackground  = false;

        //some touch input stuff
        button1Pos = new Vector2f();
        button2Pos = new Vector2f();

        button1Pressed = false;
        button2Pressed = false;
        touchPos = new Vector2f();
        buttonHoldTime = 0;
        // The detector receives every touch event from input, and MyGestureListener adds the
        // scroll distances into scroll.
        gestureDetector= new GestureDetectorCompat(getGameEngine().context,new MyGestureListener());
    }
    /**
     * Loads the loading texture as a sprite placed at the screen centre, with the second vector
     * set to half the screen width and height; render draws it while waiting.
     */
    @Override
    void graphicsSetup(RenderEngine re)
    {
        Vector3f v = new Vector3f( re.screenWidth/2.0f, re.screenHeight/2.0f,0);
        Vector2f v2 = new Vector2f(re.screenWidth/2.0f,re.screenHeight/2.0f);
        Texture t = new Texture(getGameEngine().context,R.drawable.boxerload);
        background = new Sprite(v,v2,t);

    }
    /**
     * Runs once per engine tick. It builds the match when ready, processes network messages on the
     * host or client path, applies movement and punches, and then advances the match.
     */
    @Override
    void update()
    {
        // The peer callback only raises startGame, and the Match is built here on the first update
        // that has both names: the own one comes with the player id lookup, which may finish later.
        // This must come before the matchReady check so the new match is used in the same update.
        if (startGame && playerNames.size() >= 2)
        {
            gameStarted = true;
            startGame();
            startGame = false;
        }
        // Nothing below runs before startGame has created the match and player boxers.
        if(!matchReady)
        {

            return;
        }
        buttonHoldTime+=1;
        msgTimer-=1;
        sendPlayerUpdateTimer -=1;
        //the clients need to send position updates to server periodically
        //the server needs to send position updates periodically

        //the clients position is a function of both hosts position and their own original inputs

        if (match.isGameOver)
        {
            // When the match reports game over, endGame leaves the room and switches to the main
            // menu.
            endGame();
        }

        // Both paths drain messageQueue and send this device's state, tagged as host or client.
        if(isHost)
        {
         doHostFunctions();
        }
        else
        {
            doClientFunctions();
        }
        jump-=1;

        // A non-null contact list on the player's body refreshes the jump window to 5. Because
        // jump is decremented first, the window lasts about five updates after the last contact.
        if(playerBoxer.boxerBody.getContactList()!=null)
        {
            jump = 5;

        }
        // Scales drag distances to a screen 1080 pixels high. On a 720-pixel screen the factor is
        // 1.5, so a 10-pixel drag counts as 15.
        float scaleFactor = 1080.0f/getRenderEngine().screenHeight;
        // Caps upward drag at 40 per update; downward drag is not capped.
        if(scroll.y>40)
        {
            scroll.y=40;
        }
        // Uses a vertical multiplier of 120 inside the jump window and 15 outside it; horizontal
        // drag uses 40 with the sign flipped. Example on a 1080 screen: scroll (-10, 20) moves by
        // (400, 2400) in the window and by (400, 300) outside it.
        if(jump>0)
        {
            playerBoxer.move(new Vector2f(-scroll.x*40*scaleFactor,scroll.y*120*scaleFactor),new Vector2f(0,0));


        }
        else
        {
            playerBoxer.move(new Vector2f(-scroll.x*40*scaleFactor,scroll.y*15*scaleFactor),new Vector2f(0,0));

        }

        // Clears the accumulated drag so each update applies only new scroll.
        scroll = new Vector2f();

        // Punches alternate between fists. A tap throws fist 1, setting fist1timer to 30 and
        // fist2Timer to 5; a tap after fist2Timer has counted down to zero throws fist 2, which
        // sets fist1timer back to 5.
        if (button1Pressed&&fist1timer<=0)
        {
            fist1timer = 30;
            fist2Timer = 5;
            playerBoxer.punchFist1();
            String msg = "punch1";
            // The punch is sent unreliably as plain text, and the other device replays it on its
            // copy of this boxer.
            Games.getRealTimeMultiplayerClient(activity,
                    GoogleSignIn.getLastSignedInAccount(activity)).sendUnreliableMessageToOthers
                    (msg.getBytes(), roomID);
        }
        fist1timer -=1;

        if (button1Pressed&&fist2Timer<=0)
        {
            fist2Timer = 30;
            fist1timer = 5;
            playerBoxer.punchFist2();
            String msg = "punch2";
            Games.getRealTimeMultiplayerClient(activity,
                    GoogleSignIn.getLastSignedInAccount(activity)).sendUnreliableMessageToOthers
                    (msg.getBytes(), roomID);


        }
        fist2Timer-=1;
        // Taps last for only one update.
        button1Pressed = false;
        button2Pressed = false;



        match.update();




    }
    /**
     * Sorts the player names and makes the first one the host. Both devices sort the same two
     * names, so they agree; for example, with "Bo" and "Ana", Ana hosts and controls match.boxer.
     */
    void startGame()
    {

        Object[] names = playerNames.toArray();

        Arrays.sort(names);
        hostPlayer = names[0].toString();
        if (mMyDisplayName.equals(hostPlayer))
        {
            isHost = true;
            Log.i("myTag", "I am the host!");}

        // Releases any previous match, since onResumed can lead to a second startGame.
        if (match != null) match.release();
        match = new Match(getGameEngine());

        Log.i("myTag", "message size: " + Integer.toString(messageQueue.size()));

        //draw the names of the players someplace

        match.boxer.setName(names[0].toString());
        // Uses the second name, so it relies on the check in update that playerNames has at least
        // two entries.
        match.boxer2.setName(names[1].toString());

        hostPlayer = names[0].toString();
        if (isHost)
        {

            playerBoxer = match.boxer;
            oponentBoxer = match.boxer2;
            match.setCameraTargetBoxer(playerBoxer);
        }
        else
        {

            playerBoxer =match.boxer2;
            oponentBoxer = match.boxer;

            match.setCameraTargetBoxer(playerBoxer);
        }


        // From here update and render drive this match.
        matchReady = true;
        match.start();
        msgTimer = 30;
        sendPlayerUpdateTimer = 30;

    }
    /**
     * Leaves the room if a config is held, switches from this state to the main menu and stops the
     * match logic.
     */
    void endGame()
    {
        if (mJoinedRoomConfig!=null)
        {
            Games.getRealTimeMultiplayerClient(activity,
                    GoogleSignIn.getLastSignedInAccount(getGameEngine().context)).leave(mJoinedRoomConfig, roomID);
        }
        setActive(false);
        getGameEngine().findGameState("MainMenuState2").setActive(true);
        matchReady = false;
    }
    //there should be 2 functions that handle sending and updating to the match
    //which one gets run will depend on whether this is a host or not.

    //this function runs on all machines except the host
    synchronized void doClientFunctions()
    {
        //first update the boxer with the proper information from incomming messages
        try
        {
            // Client path: it applies "host" position updates and punches and ignores "client"
            // messages.
            for (String s : messageQueue)
            {
                if (s==null)
                {
                    continue;
                }
                Log.i("myTag","message received: " + s);
                // Messages are space-separated, with a tag first and then any values.
                String[] spl = s.split(" ");
                switch (spl[0])
                {
                    //if s contains info about the host
                    case "host":
                        applyOpponentUpdate(spl);


                        break;
                    case "client":
                        //dont worry about this...
                        break;
                    case "punch1":
                        oponentBoxer.punchFist1();
                        break;

                    case "punch2":
                        oponentBoxer.punchFist2();
                        break;
                }

            }
            // Clears the queue after processing; the method holds the lock, so no message can be
            // added between the loop and the clear.
            removeMessages();
        }
        catch (ConcurrentModificationException e)
        {
            Log.i("myTag","concurrent modification error.");
        }


        // nextInt(4) returns 0 to 3, so on about one update in four this sends "client x y vx vy
        // rot" unreliably.
        if (random.nextInt(4) == 2)
        {
            //player boxer sends info to host
            Vec2 pos = playerBoxer.getPosition();
            Vec2 vel = playerBoxer.getVelocity();

            String msg = "client " + Float.toString(pos.x) + " " + Float.toString(pos.y) + " " + Float.toString(vel.x) + " " + Float.toString(vel.y) + " " + Float.toString(playerBoxer.getRotation());
            Games.getRealTimeMultiplayerClient(activity,GoogleSignIn.getLastSignedInAccount(activity)).
                    sendUnreliableMessageToOthers(msg.getBytes(),roomID);
        }
    }
    //applies a "host"/"client" position update to the opponent boxer
    private void applyOpponentUpdate(String[] spl)
    {
        // Needs the tag plus five numbers and ignores shorter messages. For example, "host 1.5 2.0
        // 0.1 -0.3 0.7" gives position (1.5, 2.0), velocity (0.1, -0.3) and rotation 0.7.
        if (spl.length < 6)
        {
            return;
        }
        float[] values = new float[5];
        try
        {
            for (int i = 0; i < 5; i += 1)
            {
                values[i] = Float.parseFloat(spl[i + 1]);
                // Drops the whole update when any value is NaN or infinite, so no such value
                // reaches the opponent boxer.
                if (Float.isNaN(values[i]) || Float.isInfinite(values[i]))
                {
                    return;
                }
            }
        }
        catch (NumberFormatException e)
        {
            Log.i("myTag","malformed message received.");
            return;
        }
        // Writes to the opponent only after all five values have parsed.
        oponentBoxer.setTargetPosition(new Vector2f(values[0],values[1]));
        oponentBoxer.setVelocity(new Vector2f(values[2],values[3]));
        oponentBoxer.setTargetRotation(values[4]);
    }
    //this function runs on the host
    //all the host is doing is waiting for the client and then sending them an update
    synchronized void doHostFunctions()
    {

        try
        {
            // Host path, mirroring the client: it applies "client" updates and punches and ignores
            // "host" messages.
            for (String s : messageQueue)
            {
                if (s==null)
                {
                    continue;
                }
                Log.i("myTag","message received: " + s);
                String[] spl = s.split(" ");
                switch (spl[0])
                {
                    //if s contains info about the client
                    case "client":
                        applyOpponentUpdate(spl);


                        break;
                    case "host":
                        //dont worry about this...
                        break;
                    case "punch1":
                        oponentBoxer.punchFist1();
                        break;

                    case "punch2":
                        oponentBoxer.punchFist2();
                        break;
                }

            }
        }
        catch (ConcurrentModificationException e)
        {
            Log.i("myTag","concurrent modification error.");
        }

        // Empties the queue after the loop.
        removeMessages();
        // Sends on about one update in four, like the client, tagged "host".
        if (random.nextInt(4) == 2)
        {
            Vec2 pos = playerBoxer.getPosition();
            Vec2 vel = playerBoxer.getVelocity();

            String msg = "host " + Float.toString(pos.x) + " " + Float.toString(pos.y) + " " + Float.toString(vel.x) + " " + Float.toString(vel.y) + " " + Float.toString(playerBoxer.getRotation());
            Games.getRealTimeMultiplayerClient(activity,GoogleSignIn.getLastSignedInAccount(activity)).
                    sendUnreliableMessageToOthers(msg.getBytes(),roomID);
        }





    }
    /**
     * Draws the match once it is ready; otherwise it draws waiting text with animated dots.
     */
    @Override
    void render(RenderEngine re)
    {
        periods +=1;
        if (matchReady)
        {
            // The match's graphics are set up on the first frame after matchReady, because update
            // creates the match without a RenderEngine.
            if(!match.graphicsSetup)
            {
              match.graphicsSetup(re);
            }

            match.render(re);
        }
        else
        {
            if (!inBackground)
            {
                re.getRenderer2D().renderSprite(background);
                //animated dots after the waiting text
                String dots = new String();
                // The dot count is (periods/40) % 4, from 0 to 3; for example, at periods 130 it
                // is 3, giving "...".
                for (int i = 0; i < periods/40 %4; i+=1)
                {
                    dots +=".";

                }

                re.getRenderer2D().renderText
                        (new Text(new Vector3f(re.screenWidth/2.0f,re.screenHeight/2.0f,-4),
                                "Creating online game please wait" + dots,0.5f,true));
            }
            else
            {
                String dots = new String();
                for (int i = 0; i < periods/40 %4; i+=1)
                {
                    dots +=".";

                }
                // Placed 50 pixels below the top edge, with no background sprite.
                re.getRenderer2D().renderText
                        (new Text(new Vector3f(re.screenWidth/2.0f,re.screenHeight-50,-4),
                                "Searching for a game, this might take some time" + dots,0.5f,true));
            }

        }

    }
    @Override
    void onSurfaceChanged()
    {


    }
    @Override
    void init()
    {

    }
    /**
     * Each resume clears the match, host and queue state and starts sign-in again, which leads to
     * a new room.
     */
    @Override
    void onResumed()
    {
        matchReady = false;
        //we need to reinitiate the connection to the multiplayer server
        isHost = false;
        playerNames.clear();
        pendingMessageSet.clear();
        messageQueue.clear();
        startSignInIntent();

    }
    /**
     * Feeds the gesture detector first, then tracks taps and the touch offset.
     */
    @Override
    public void input(MotionEvent me)
    {
        gestureDetector.onTouchEvent(me);

        final int screenHeight = getRenderEngine().screenHeight;

        final int action = me.getActionMasked();
        final int actionPointerIndex = me.getActionIndex();
        int activePointerIndex = -1;

        // Both branches use the index of the pointer that caused this action.
        if (me.getPointerCount() == 1)
        {
            activePointerIndex = actionPointerIndex;
        }
        else
        {
            activePointerIndex = me.getActionIndex();

        }

        final float x = me.getX(activePointerIndex);
        // Flips y so the origin is at the bottom-left.
        final float y = screenHeight - me.getY(activePointerIndex);
        switch(action)
        {
            case MotionEvent.ACTION_DOWN:

            case MotionEvent.ACTION_POINTER_DOWN:
            {
                button1Pos = new Vector2f(x,y);
                touchPos = new Vector2f(x - getRenderEngine().screenWidth/2.0f,y- getRenderEngine().screenHeight/2.0f);
                // Each touch down restarts the hold count used for tap detection.
                buttonHoldTime = 0;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            {
                // Long drags push the count past the tap limit of 25.
                buttonHoldTime +=1;
                touchPos = new Vector2f(x - getRenderEngine().screenWidth/2.0f,y- getRenderEngine().screenHeight/2.0f);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            {

                touchPos = new Vector2f(0,0);

                // a short tap counts as a punch
                if (buttonHoldTime<25)
                {
                    // Read and cleared by the next update.
                    button1Pressed = true;

                }
                break;
            }

        }

    }

    /**
     * onScroll adds drag distances into scroll for update to use; onFling only consumes the event.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "myTag";



        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Android reports the distance as previous minus current position, so dragging up
            // gives a positive distanceY, which update turns into upward movement.
            scroll.add(new Vector2f(distanceX,distanceY));
            return true;
        }
    }
}
