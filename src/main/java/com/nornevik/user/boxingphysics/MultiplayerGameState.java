package com.nornevik.user.boxingphysics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Random;

import org.jbox2d.common.Vec2;

/**
 * Two-player online match. The host sends positions, health, scores, rounds and round winners; the
 * client sends only its own boxer's position and punches.
 */
public class MultiplayerGameState extends GameState  {
    MultiplayerServer multiplayerServer; // multiplayer server

    Match match; // this is the match the players are currently in

    Boxer playerBoxer; // this represents the boxer of the player
    Boxer oponentBoxer; // this represents the opoenent of the player

    Random random = new Random();

    boolean isHost = false; // is the player the host

    boolean gameStarted = false; // has the game officially started
    boolean matchReady = false; // is the match ready

    int msgTimer = 30;// message timer

    int sendPlayerUpdateTimer = 30; // this is the timer for setting the player update

    int sendTimer = 0; // this timer is used to send messages at intervals

    boolean sentWinnerMessage = false; // has the winner of the match been transmitted

    Vector2f scroll = new Vector2f(); // this is the current scroll value
    int fist1timer = 0; // the first fist timer
    int fist2Timer = 0; // the second fist timer

    int jump = 0;
    int jumpTimer = 0; // timer for every jump

    int periods = 0; // this is the amount of time passed

    public MultiplayerGameState(GameEngine gameEngine) {
        super("MultiplayerGameState", gameEngine);
        activity = gameEngine.activity;
        this.gestureDetector = new GestureDetectorCompat(this.getGameEngine().context, new MyGestureListener()); // gesture listener for the multi touch control method
        multiplayerServer = new MultiplayerServer(activity, this.getGameEngine().context); // multiplayer server that hosts the network communication
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        multiplayerServer.onActivityResult(requestCode, responseCode, intent); // pass activity results on to the server
    }

    boolean inBackground = false; // is the game in background

    Sprite background; // background sprite

    @Override
    void graphicsSetup(RenderEngine renderEngine) {
        background = new Sprite(new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, 0.0f), new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f), new Texture(this.getGameEngine().context, R.drawable.boxerload));
    }

    @Override
    void init() {

    }

    @Override
    void onResumed() {
        matchReady = false;
        gameStarted = false;
        isHost = false;
        // Flags are reset and a new server is created on every resume, so a returning player
        // starts a fresh search.
        this.multiplayerServer.createServer(); // create the server
    }

    void startGame() {
        if (match != null) match.release();
        match = new Match(this.getGameEngine()); // create the new match

        // The host is the peer whose client player equals the server's host player. The other peer
        // sets match.server instead.
        if(multiplayerServer.getClientPlayer().equals(multiplayerServer.getHostPlayer())) { // if is host
            isHost = true;

            Log.i("myTag", "I am the host!");
        } else {
            match.server = true;
        }

        Object[] names =  multiplayerServer.playerNames.toArray(); // gets all the player names

        // Both peers sort the same name list, so they agree on the order. The first name goes to
        // match.boxer, which the host always controls, and the second to match.boxer2. Fewer than
        // two names throws ArrayIndexOutOfBoundsException.
        Arrays.sort(names); // sort the names alphabetically and assign the boxers to the players

        match.boxer.setName(names[0].toString());
        match.boxer2.setName(names[1].toString());

        if(isHost) { // if the player is the host make this boxer the player controlled boxer and tell the camera to follow it
            playerBoxer = match.boxer;
            oponentBoxer = match.boxer2;
            match.setCameraTargetBoxer(playerBoxer);
        } else {
            playerBoxer = match.boxer2;
            oponentBoxer = match.boxer;
            match.setCameraTargetBoxer(playerBoxer);
        }

        matchReady = true;

        match.start();

        msgTimer = 30;

        sendPlayerUpdateTimer = 30;
    }

    void endGame() {
        // The connection is closed before switching to the main menu state.
        multiplayerServer.endConnection(); // ends the connection

        setActive(false);

        this.getGameEngine().findGameState("MainMenuState2").setActive(true);
    }

    void doClientFunctions() {
        // update is synchronized on this object too, so message handling cannot overlap a tick.
        // The queue is cleared only after every entry has been read.
        synchronized (this) {
            for (int i = 0; i < multiplayerServer.messageQueue.size(); i++) { // go through and check all the past messages
                String message;
                synchronized (this) {
                    message = multiplayerServer.messageQueue.get(i);
                }
                if(message != null) {
                    Log.i("myTag", "message received: " + message);

                    // Fields are separated by single spaces. Position messages need six: label, x,
                    // y, velocity x, velocity y, rotation. Fewer fields throw
                    // ArrayIndexOutOfBoundsException, and a non-numeric field throws
                    // NumberFormatException.
                    String[] parts = message.split(" ");

                    if(parts[0].equals("host")) {
                        oponentBoxer.setTargetPosition(new Vector2f(Float.parseFloat(parts[1]), Float.parseFloat(parts[2]))); // set other players boxers position to the transmitted one
                        oponentBoxer.setVelocity(new Vector2f(Float.parseFloat(parts[3]), Float.parseFloat(parts[4])));
                        oponentBoxer.setTargetRotation(Float.parseFloat(parts[5]));
                    } else if(parts[0].equals("client")) {
                        // do nothing
                    } else if(parts[0].equals("punch1")) { // if punch message recieved, do punch with first boxer
                        oponentBoxer.punchFist1();
                    } else if(parts[0].equals("punch2")) {  // if punch message recieved, do punch with second boxer
                        oponentBoxer.punchFist2(); // punch with second fist
                    } else if(parts[0].equals("health1")) { // set health 1
                        match.boxer2.health = Float.parseFloat(parts[1]);
                    } else if(parts[0].equals("health2")) { // set health number 2
                        match.boxer.health = Float.parseFloat(parts[1]);
                    } else if(parts[0].equals("round")) { // set rounds
                        match.round = Integer.parseInt(parts[1]);
                    } else if(parts[0].equals("score1")) { // update score 1
                        match.winsboxer2 = Integer.parseInt(parts[1]);
                    } else if(parts[0].equals("score2")) { // update score 2
                        match.winsboxer1 = Integer.parseInt(parts[1]);
                    } else if(parts[0].equals("winner")) { // tell who won the match
                        match.setRoundWinner(Integer.parseInt(parts[1]));
                    } else if(parts[0].equals("endgame")) {
                        this.endGame(); // end the entire game
                    }
                }
            }
            multiplayerServer.removeMessages(); // messages have been parsed and should be destroyed

            // The client sends when the remainder is 2 and the host when it is 0. Each sends once
            // every 3 ticks, e.g. ticks 2, 5, 8 for the client.
            if(sendTimer % 3 == 2) {  // send to the server the current players boxers position and information if timer is a certain amount, updates every 3 timer ticks
                Vec2 position = playerBoxer.getPosition();

                Vec2 velocity = playerBoxer.getVelocity();
                multiplayerServer.sendUnreliableMessageToOthers("client " + Float.toString(position.x) + " " + Float.toString(position.y) + " " + Float.toString(velocity.x) + " " + Float.toString(velocity.y) + " " + Float.toString(playerBoxer.getRotation()));

            }
        }
    }

    void doHostFunctions() {
        synchronized (this) {
            for (int i = 0; i < multiplayerServer.messageQueue.size(); i++) { // go through all the messages recieved
                String message;
                synchronized (this) {
                    message = multiplayerServer.messageQueue.get(i);
                }
                if(message != null) {
                    Log.i("myTag", "message received: " + message);

                    String[] parts = message.split(" ");

                    if (parts[0].equals("client")) { // if client set the position to the one received by the client
                        oponentBoxer.setTargetPosition(new Vector2f(Float.parseFloat(parts[1]), Float.parseFloat(parts[2])));
                        oponentBoxer.setVelocity(new Vector2f(Float.parseFloat(parts[3]), Float.parseFloat(parts[4])));
                        oponentBoxer.setTargetRotation(Float.parseFloat(parts[5]));
                    } else if (parts[0].equals("punch1")) { // punch with first fist
                        oponentBoxer.punchFist1();
                    } else if (parts[0].equals("punch2")) { // punch with second fist
                        oponentBoxer.punchFist2();
                    }

                }
            }
            multiplayerServer.removeMessages(); // messages have all been recieved, deleted them

            if(sendTimer % 3 == 0) {  // send to the server the current players boxers position and information if timer is a certain amount, updates every 3 timer ticks
                Vec2 position = playerBoxer.getPosition();

                Vec2 velocity = playerBoxer.getVelocity();
                multiplayerServer.sendUnreliableMessageToOthers("host " + Float.toString(position.x) + " " + Float.toString(position.y) + " " + Float.toString(velocity.x) + " " + Float.toString(velocity.y) + " " + Float.toString( playerBoxer.getRotation()));

            }

            if(sendTimer % 10 == 0) { // update match and send match information to other boxer
                multiplayerServer.sendUnreliableMessageToOthers("health1 " + match.boxer2.health);
                multiplayerServer.sendUnreliableMessageToOthers("health2 " + match.boxer.health);

                // The flag is cleared whenever the match is not in post-game, so the winner of
                // each round is sent once, reliably. This is checked every 10 ticks.
                if(!match.isPostGame) {
                    sentWinnerMessage = false;
                }

                if(match.isPostGame && sentWinnerMessage == false) {
                    sentWinnerMessage = true;
                    multiplayerServer.sendToAllReliably(("winner " + match.roundWinner).getBytes()); // this message must be sent as it contains important information
                }
            }

            if(sendTimer % 30 == 0) { // update match and send match information to other boxer
                multiplayerServer.sendUnreliableMessageToOthers("score1 " + match.winsboxer2);
                multiplayerServer.sendUnreliableMessageToOthers("score2 " + match.winsboxer1);
                multiplayerServer.sendUnreliableMessageToOthers("round " + match.round);
            }
        }
    }

    @Override
    synchronized void update() {
        // gameStarted makes startGame run once per resume; onResumed clears it again.
        if(multiplayerServer.gameIsReady() && !gameStarted) {  // make sure the mulplayer server is ready and has all the players
            gameStarted = true;

            startGame(); // start the game
        }

        // With a match running the player forfeits; without one the state leaves straight away.
        if(multiplayerServer.cancelled) { // if cancelled return to the main menu
           if(matchReady) {
                match.forfeit(false);
           } else {
               endGame();
           }
        }

        // Until startGame has run, no timers advance and no input or network messages are
        // processed.
        if (!matchReady) { // match is not ready so return
            return;
        }

        buttonHoldTime++;

        msgTimer--;

        sendPlayerUpdateTimer--;

        jump--;

        // endGame switches states, but the rest of this tick still runs.
        if(match.isGameOver) {  // end the game if over
            endGame();
        }





        sendTimer++;

        if (isHost) { // do send and recieve functions for the host
            doHostFunctions();
        } else {
            doClientFunctions(); // do send and recieve functions for the client
        }

        if(scroll.x != 0 || scroll.y != 0) {
            // This branch needs scroll.y above 30, so scroll.y * 4 is above 120 and the power
            // always ends up at 100. That is passed to jump as 100 / 1.3, about 76.9.
            if (scroll.y > 30 && jumpTimer <= 0) {
                float jumpPower = 75;
                if (scroll.y * 4.0f < 100) {
                    jumpPower = scroll.y * 4.0f;
                } else {
                    jumpPower = 100.0f;
                }

                // jump with at least a power of 75
                if (!(jumpPower > 75.0f)) {
                    jumpPower = 75.0f;
                }

                playerBoxer.jump(jumpPower / 1.3f);
            }

            // Movement is only applied while x velocity is above -80. onScroll distances run
            // opposite to the finger, so x is negated to push the boxer the way the finger moved.
            if (playerBoxer.getVelocity().x > -80.0f) {
                scroll = Vector2f.normalize(scroll);

                if (playerBoxer.solidSurface > 2.0f) {
                    playerBoxer.move(new Vector2f(-scroll.x * 20000.0f, 5000.0f), new Vector2f(0, 0));
                } else {
                    playerBoxer.move(new Vector2f(-scroll.x * 8000.0f, 2000.0f), new Vector2f(0, 0));
                }
            }
        }

        // onScroll adds into scroll between ticks; resetting it here applies each gesture's
        // distance only once.
        scroll = new Vector2f();

        if(touchDown) { // move when touch is pressed
            // The tiny y offset keeps the vector non-zero when the touch is exactly at the screen
            // centre.
            Vector2f dir2 = new Vector2f(this.touchPos.x, this.touchPos.y + 0.0001f);
            dir2 = Vector2f.normalize(dir2);
            if (playerBoxer.getVelocity().x > -60) {
                playerBoxer.move(new Vector2f(dir2.x * 8000, dir2.y * 1000), new Vector2f());
            }
        }

        // Arena limits: above y 40 the boxer is pushed down at -10, and beyond x ±100 its
        // horizontal velocity is zeroed.
        if(playerBoxer.getPosition().y > 40) { // keep playe inbounds of the arena
            playerBoxer.setVelocity(new Vector2f(playerBoxer.getVelocity().x, -10));
        }

        if(playerBoxer.getPosition().x > 100) {
            playerBoxer.setVelocity(new Vector2f(0, playerBoxer.getVelocity().y));
        }

        if(playerBoxer.getPosition().x < -100) {
            playerBoxer.setVelocity(new Vector2f(0, playerBoxer.getVelocity().y));
        }

        if(touchDown && (this.touchPos.x != 0 || this.touchPos.y != 0)) { // attempt to sort out the rotation a bit
            Vector2f dir2 = new Vector2f(this.touchPos.x, this.touchPos.y);
            dir2 = Vector2f.normalize(dir2);

            // This tilts the facing direction using the touch direction. With y above zero the
            // slope is softened by 1.5. For example, dir2 (0.6, 0.8) gives (0.6, -0.32), which
            // normalizes to about (0.88, -0.47).
            Vector2f dir3 = new Vector2f(dir2.x,-(dir2.x / (dir2.y > 0 ? 1.5f : 1)) * dir2.y);
            dir3 = Vector2f.normalize(dir3);

            playerBoxer.attractToTargetRot = true;

            // A touch on the right half mirrors the x component, so the boxer faces the side that
            // was touched.
            if (this.touchPos.x < 0) {
                playerBoxer.targetDir = new Vector2f(dir3.x, dir3.y);
            } else {
                playerBoxer.targetDir = new Vector2f(-dir3.x, dir3.y);
            }
        }


        // While boxer2 is right of boxer, boxer2's x velocity is capped at -2 and boxer's raised
        // to at least 2. Either change also zeroes that boxer's vertical velocity.
        if(match.boxer2.getPosition().x > match.boxer.getPosition().x) {
            if(match.boxer2.getVelocity().x > -2) {
                match.boxer2.setVelocity(new Vector2f(-2, 0));
            }

            if(match.boxer.getVelocity().x < 2) {
                match.boxer.setVelocity(new Vector2f(2, 0));
            }
        }



        // A fist1 punch sets fist2Timer to 5, so fist2 can't fire on the same tap. After 5 ticks
        // the next tap punches with fist2, which resets fist1timer to 5, so repeated taps
        // alternate fists.
        if(button1Pressed && fist1timer <= 0) { // do punch actions for buttons
            fist1timer = 30;
            fist2Timer = 5;
            playerBoxer.punchFist1();
            // Each punch also lunges the boxer toward the touch point with a force of 30000, and
            // tells the other peer to play the same punch.
            Vector2f toTouchPos = Vector2f.normalize(new Vector2f(this.touchPos.x, this.touchPos.y)).mul(30000.0f);

            playerBoxer.move(toTouchPos, new Vector2f());

            multiplayerServer.sendUnreliableMessageToOthers("punch1");
        }

        fist1timer--;

        if(button1Pressed && fist2Timer <= 0) {
            fist2Timer = 30;
            fist1timer = 5;
            playerBoxer.punchFist2();

            Vector2f toTouchPos = Vector2f.normalize(new Vector2f(this.touchPos.x, this.touchPos.y)).mul(30000.0f);

            playerBoxer.move(toTouchPos, new Vector2f());
            multiplayerServer.sendUnreliableMessageToOthers("punch2");
        }

        fist2Timer--;

        // Press flags are consumed once per tick, so one tap triggers at most one punch check.
        button1Pressed = false;

        button2Pressed = false;

        match.update(); // do match updating

    }

    @Override
    void onSurfaceChanged() {

    }

    @Override
    void render(RenderEngine renderEngine) {
        periods++;

        if (matchReady) {
            // Match graphics are created on the first render after the match is ready, since that
            // is where the render engine is available. boxer2 then gets the red skin.
            if (!match.graphicsSetup) {
                match.graphicsSetup(renderEngine);

                match.boxer2.setCustomSkin(new Texture(this.getGameEngine().context, R.drawable.boxerbodyred), new Texture(this.getGameEngine().context, R.drawable.fist), new Texture(this.getGameEngine().context, R.drawable.leg1red), new Texture(this.getGameEngine().context, R.drawable.leg2red));
            }

            match.render(renderEngine);
        } else if(!inBackground) { // display please wait message
            renderEngine.getRenderer2D().renderSprite(background);

            String periodsString = new String();

            // One to three dots are added in steps of 40 frames. For example, periods 130 gives 3
            // dots and 170 gives none.
            for (int i = 0; i < (periods / 40) % 4; i++) {
                periodsString += ".";
            }

            renderEngine.getRenderer2D().renderText(new Text(new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.0f), "Creating online game please wait" + periodsString, 0.5f, true));
        } else { // multiplayerServer takes time to search for a match, be patient
            String periodsString = new String();

            for (int i = 0; i < (periods / 40) % 4; i++) {
                periodsString += ".";
            }
            renderEngine.getRenderer2D().renderText(new Text(new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight - 50.0f, -4.0f), "Searching for a game, this might take some time" + periodsString, 0.5f, true));
        }
    }

    public boolean button1Down = false;
    public boolean button2Down = false;

    public Vector2f button1Pos = new Vector2f();
    public Vector2f button2Pos = new Vector2f();

    public boolean button1Pressed = false;
    public boolean button2Pressed = false;

    public Vector2f touchPos = new Vector2f();

    boolean touchDown = false;

    int buttonHoldTime = 0;

    Activity activity;

    GestureDetectorCompat gestureDetector;

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "myTag";

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances add up until update reads and resets scroll.
            scroll.add(new Vector2f(distanceX, distanceY));

            return true;
        }
    }


    @Override
    public void input(MotionEvent event){
        this.gestureDetector.onTouchEvent(event);

        int height = this.getRenderEngine().screenHeight;

        float x = 0;
        float y = 0;

        int action = event.getActionMasked();

        int pointerIndex;

        // With several pointers, the pointer that caused this event is used.
        if (event.getPointerCount() == 1){
            pointerIndex = 0;
        }else{
            pointerIndex = event.getActionIndex();
        }

        x = event.getX(pointerIndex);

        // Screen y grows downward, so it is flipped to put the origin at the bottom. touchPos is
        // then taken relative to the screen centre, e.g. the top-middle of a 1080x1920 screen
        // gives (0, 960).
        y =  height - event.getY(pointerIndex);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDown = true;

                this.touchPos = new Vector2f(x - this.getRenderEngine().screenWidth / 2.0f, y - this.getRenderEngine().screenHeight / 2.0f);

                button1Pos = new Vector2f(x, y);

                buttonHoldTime = 0;
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                touchDown = true;

                this.touchPos = new Vector2f(x - this.getRenderEngine().screenWidth / 2.0f, y - this.getRenderEngine().screenHeight / 2.0f);
                button1Pos = new Vector2f(x, y);

                buttonHoldTime = 0;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                buttonHoldTime++;

                this.touchPos = new Vector2f(x - this.getRenderEngine().screenWidth / 2.0f, y - this.getRenderEngine().screenHeight / 2.0f);

                break;
            }

            case MotionEvent.ACTION_UP: {
                touchDown = false;

                // A release counts as a tap only if fewer than 25 move events and ticks passed
                // since the touch went down.
                if(buttonHoldTime < 25) {
                    button1Pressed = true;
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting any finger clears touchDown, even if another finger is still on the
                // screen.
                touchDown = false;
                if(buttonHoldTime < 25) {
                    button1Pressed = true;
                }

                break;
            }

        }

    }

}
