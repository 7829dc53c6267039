/*
 * Runs one player-versus-computer boxing match. Touch events arrive in input(), which records the
 * touch point relative to the screen centre, the hold time, a tap flag and pause-menu presses,
 * while the gesture listener adds swipe distances into scroll. Each update() consumes those
 * values: it turns swipes into jumps and runs, and touches into pushes, punches and facing. It
 * then drives the second boxer with random rolls scaled by difficulty, advances the match and
 * hands over to the state named MainMenuState2 once the match is over. render() draws the match,
 * the pause button and, while paused, the menu, and onResumed() calls start(), which replaces any
 * running match.
 */
package com.nornevik.user.boxingphysics;

import android.renderscript.Matrix4f;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Random;

/**
 * The main gameplay GameState. Creates a match and controls all the gameplay events between the player and AI.
 */

public class SingleplayerGameState extends GameState
{
    //game components
    Match match;
    /**
     * Supplies the opponent's per-update rolls for jumping, punching and jump strength.
     */
    Random random = new Random();

    Boxer playerBoxer;
    /**
     * Swipe distance summed by the gesture listener since the last unpaused update, which reads it
     * once and then replaces it with a zero vector; positive y means the finger moved up, positive
     * x that it moved left.
     */
    Vector2f scroll = new Vector2f();

    /**
     * Frame countdowns that make taps alternate fists: punching one fist sets its own timer to 30
     * and the other to 5. Traced from zero, a tap punches fist 1 (30 and 5, then 29 and 4 after
     * the decrements), taps in the next four updates do nothing, and the next tap after that
     * punches fist 2.
     */
    int fist1timer = 0;
    int fist2Timer = 0;

    int jump = 0;
    /**
     * Scales the opponent's jump odds, punch odds and forward push. It must stay between 1 and 60:
     * at 0 the punch roll's 60 / difficulty divides by zero, and above 60 that bound becomes 0,
     * which nextInt rejects.
     */
    int difficulty = 1;
    /**
     * Counts down once per update; a swipe only jumps while it is at or below zero.
     */
    int jumpTimer = 0;



    //menu
    boolean isPaused = false;
    Sprite pauseTitle, resumeButton, forfeitButton, pauseButton;
    /**
     * Set by a press inside the resume or forfeit button so render can highlight it, and cleared
     * on any release.
     */
    public boolean resumeButtonDown = false;
    public boolean forfeitButtonDown = false;
    public boolean resumeButtonReleased = false;
    /**
     * Set when a release lands on the forfeit button; update acts on it and clears it, even while
     * paused.
     */
    public  boolean forfeitButtonReleased = false;


    //controls
    public Vector2f button1Pos = new Vector2f();
    public Vector2f button2Pos = new Vector2f();
    /**
     * One-update tap flag set by input on a short release; update punches from it and then clears
     * it.
     */
    public boolean button1Pressed = false;
    public boolean button2Pressed = false;
    /**
     * Last touch point with the screen centre as origin and y pointing up: a raw touch at (1500,
     * 300) on a 1920x1080 screen becomes (1500, 780) after the flip and (540, 240) here.
     */
    public Vector2f touchPos = new Vector2f();
    boolean touchDown = false;
    /**
     * Reset to 0 on each press, so the count covers only the current touch.
     */
    int buttonHoldTime = 0;

    GestureDetectorCompat gestureDetector;//detects scroll gestures, which are collected in scroll for moving and jumping
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "myTag";
        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // Several scroll steps can arrive between two updates, so their distances are summed
            // rather than overwritten.
            scroll.add(new Vector2f( distanceX, distanceY));

            return true;
        }
    }

    public SingleplayerGameState(GameEngine gameEngine)
    {
        super("SingleplayerGameState", gameEngine);

        // The listener writes into this instance's scroll field.
        gestureDetector = new GestureDetectorCompat(GameEngine.context, new MyGestureListener());
    }

    @Override
    void init()
    {
    }

    @Override
    void graphicsSetup(RenderEngine renderEngine) {
        // Layout is in units of a 1080-pixel-tall screen: on a 720-tall screen scale is 0.667, so
        // the resume button sits at y 240 with half-size 233 by 47.
        float scale = renderEngine.screenHeight /1080f;

        pauseTitle = new Sprite(new Vector3f(renderEngine.screenWidth / 2f,renderEngine.screenHeight / 2f,-4.5f),
                new Vector2f(renderEngine.screenWidth/2f,renderEngine.screenHeight/2f),
                new Texture(GameEngine.context,R.drawable.pausedtitle));

        // Sprite sizes are half-extents, so each menu button spans 700 by 140 reference units
        // around its centre.
        resumeButton = new Sprite(new Vector3f(renderEngine.screenWidth / 2f, scale * 360,-4.5f),
                new Vector2f(scale * 350,scale * 70),
                new Texture(GameEngine.context,R.drawable.resumebutton));
        forfeitButton = new Sprite(new Vector3f(renderEngine.screenWidth / 2f, scale * 510,-4.5f),
                new Vector2f(scale * 350,scale * 70),
                new Texture(GameEngine.context,R.drawable.forfeitbutton));

        // Covers the 80 by 80 corner from x 0 to 80 and the top 80 units, the same region input
        // tests to toggle pause.
        pauseButton = new Sprite(new Vector3f(scale * 40,renderEngine.screenHeight - scale * 40,-4.5f), new Vector2f(scale * 40,scale * 40),
                new Texture(GameEngine.context,R.drawable.pausebutton));
    }


    @Override
    void onResumed() {
        // Each resume starts a fresh match, discarding any match in progress.
        start();
    }

    void onSurfaceChanged()
    {

    }

    void start()
    {
        // The old match is released before its reference is replaced by the new one.
        if (match != null) match.release();
        match = new Match(getGameEngine());
        match.start();

        playerBoxer = match.boxer;
        // The player holds a fixed rotation of 180 until the first touch switches on attraction
        // toward targetDir in update.
        playerBoxer.attractToTargetRot = false;
        playerBoxer.targetRotation = 180;

        match.boxer.setName("You");
        match.boxer2.setName("Bob");

    }

    @Override
    void update()
    {
        // Checked before the pause test because the forfeit flag is only raised while paused;
        // forfeiting also closes the menu.
        if(forfeitButtonReleased)
        {
            match.forfeit(true);
            isPaused = false;
            forfeitButtonReleased = false;
        }
        if(isPaused)
        {
            return;//dont update game while paused except for menu
        }
        jumpTimer--;
        buttonHoldTime++;

        jump--;
        if(scroll.x != 0 || scroll.y != 0)
        {
            if(scroll.y > 30 && jumpTimer <= 0)//jump on touch & swipe up
            {
                // Since scroll.y must exceed 30, scroll.y * 4 is above 120, so force ends at 100
                // and jump receives 65; the floor of 50 only applies to smaller values.
                float force = 50;
                if(scroll.y * 4 < 100)
                {
                    force = scroll.y * 4;
                }
                else
                {
                    force = 100;
                }
                if(force > 50)//set minimum jump height
                {

                }
                else
                {
                    force = 50;
                }

                match.boxer.jump(force * .65f);
            }
            // Pushes only while horizontal velocity is above -80; normalizing keeps just the
            // direction, so the swipe's length does not change the push.
            if(playerBoxer.getVelocity().x > -80) {//limit speed
                scroll = Vector2f.normalize(scroll);
                // A solidSurface above 2 selects the larger push, (20000, 5000) against (8000,
                // 2000); x is negated so a rightward swipe pushes toward +x.
                if (playerBoxer.solidSurface > 2) {
                    playerBoxer.move(new Vector2f(-scroll.x * 20000, 5000),  new Vector2f(0, 0));
                } else {
                    playerBoxer.move(new Vector2f(-scroll.x * 8000, 2000),  new Vector2f(0, 0));
                }
            }

        }
        scroll = new Vector2f();
        if(touchDown)//push the boxer towards the touch point while its speed is below the limit
        {
            // The tiny y offset keeps the length non-zero, so a touch exactly at the centre does
            // not divide by zero in normalize.
            Vector2f moveDir = Vector2f.normalize(new Vector2f(touchPos.x,touchPos.y + .0001f));
            if(playerBoxer.getVelocity().x > -60) {
                // The vertical part is scaled far less than the horizontal, 1000 against 8000.
                playerBoxer.move(new Vector2f(moveDir.x * 8000, moveDir.y * 1000), new Vector2f());
            }
        }



        // Above height 40 the vertical velocity is forced to -10, and beyond x = 100 or x = -100
        // the horizontal velocity is zeroed.
        if(playerBoxer.getPosition().y > 40)
        {
            playerBoxer.setVelocity(new Vector2f(playerBoxer.getVelocity().x, -10));
        }
        if(playerBoxer.getPosition().x > 100)
        {
            playerBoxer.setVelocity(new Vector2f(0, playerBoxer.getVelocity().y));
        }
        if(playerBoxer.getPosition().x < -100)
        {
            playerBoxer.setVelocity(new Vector2f(0, playerBoxer.getVelocity().y));
        }


        if(button1Pressed && fist1timer <= 0)
        {
            fist1timer = 30;
            fist2Timer = 5;
            playerBoxer.punchFist1();
            // Each punch also lunges the player along the touch direction with a force of 30000.
            Vector2f punchDir = Vector2f.normalize(new Vector2f(touchPos.x,touchPos.y));
            playerBoxer.move(Vector2f.mul(punchDir, 30000),new Vector2f());
        }
        fist1timer--;

        if(button1Pressed && fist2Timer <= 0)
        {
            fist2Timer = 30;
            fist1timer = 5;
            playerBoxer.punchFist2();
            Vector2f punchDir = Vector2f.normalize(new Vector2f(touchPos.x,touchPos.y));
            playerBoxer.move(Vector2f.mul(punchDir, 30000),new Vector2f());
        }
        fist2Timer--;

        // Both flags last one update, and the first punch branch always sets the other fist's
        // timer to 5, so one tap triggers at most one punch.
        button1Pressed = false;
        button2Pressed = false;

        if(touchDown && (touchPos.x != 0 || touchPos.y != 0))
        {
            Vector2f normTouch = Vector2f.normalize(new Vector2f(touchPos.x,touchPos.y));
            Vector2f rotatedPoint = new Vector2f();
            // Tilts the facing from the normalized touch direction: y becomes y * -(x / 1.5) above
            // the centre or y * -x below it. For example, (-0.6, 0.8) gives (-0.6, 0.32), which
            // normalizes to about (-0.88, 0.47) and is used as is because the touch is left of
            // centre.
            rotatedPoint.set(normTouch.x, normTouch.y * -(normTouch.x / (normTouch.y > 0 ? 1.5f : 1)));
            rotatedPoint = Vector2f.normalize(rotatedPoint);
            playerBoxer.attractToTargetRot = true;

             if(touchPos.x < 0)
            {
                playerBoxer.targetDir = new Vector2f(rotatedPoint.x, rotatedPoint.y);
            }
            else
            {
                 // Touches right of the centre mirror the x component.
                 playerBoxer.targetDir = new Vector2f(-rotatedPoint.x,  rotatedPoint.y);
            }
        }

        //update opponent end player-------------------------------------------------------
        if(random.nextInt((int) (50 /  ((float)difficulty / 2f))) == 0)//jump
        {
            // Jump strength is 40 to 99.
            match.boxer2.jump(40 + random.nextInt(60));
        }

        // Attacks once its x passes the player's x minus 20, with an independent 1 in (60 /
        // difficulty) roll for each fist every update.
        if(match.boxer2.getPosition().x > match.boxer.getPosition().x - 20)//attack
        {
            if(random.nextInt((60 / difficulty)) == 0) {
                match.boxer2.punchFist1();
            }
            if(random.nextInt((60 / difficulty)) == 0) {
                match.boxer2.punchFist2();
            }
        }
        if(match.boxer2.getPosition().x < match.boxer.getPosition().x - 8 && Math.abs(match.boxer2.getVelocity().x) < 60) {
            // Pushes the opponent toward +x with 3000 + 1000 * difficulty, 4000 at difficulty 1,
            // while it is more than 8 units short of the player and moving slower than 60.
            match.boxer2.move(new Vector2f(3000 + (1 * difficulty) * 1000 , 0), new Vector2f(0, 0));
        }

        //dont move past the player except momentarilly
        if(match.boxer2.getPosition().x > match.boxer.getPosition().x) {
            // Both velocities are replaced outright, so their vertical parts are zeroed too: the
            // opponent gets at least 2 toward -x and the player at least 2 toward +x.
            if(match.boxer2.getVelocity().x > -2)
            {
                match.boxer2.setVelocity(new Vector2f(-2, 0));
            }

            if(match.boxer.getVelocity().x < 2)
            {
                match.boxer.setVelocity(new Vector2f(2, 0));
            }
        }
        //end update oponent --------------------------------


        match.update();

        //game over
        if(match.isGameOver)
        {
            // Hands control to the state found under the name MainMenuState2.
            setActive(false);
            getGameEngine().findGameState("MainMenuState2").setActive(true);
            return;
        }


    }

    @Override
    void render(RenderEngine renderEngine) {
        if(match != null) {
            // A match created by start has no graphics yet, so the first render after start sets
            // them up and gives the opponent its red textures.
            if(!match.graphicsSetup)
            {
                match.graphicsSetup(renderEngine);
                match.boxer2.setCustomSkin(new Texture(GameEngine.context,R.drawable.boxerbodyred),
                        new Texture(GameEngine.context,R.drawable.fist),
                        new Texture(GameEngine.context,R.drawable.leg1red),
                        new Texture(GameEngine.context,R.drawable.leg2red));
            }
            match.hideMenu = isPaused;
            match.render(renderEngine);
        }
        else
        {
            renderEngine.clear(new Vector3f(0,0,0));
        }


        // An identity view matrix leaves the overlay sprites at the positions given in
        // graphicsSetup.
        renderEngine.getRenderer2D().setView(new Matrix4f());

        renderEngine.getRenderer2D().renderSprite(pauseButton);

        if (isPaused) {
            //render pause tilte
            renderEngine.getRenderer2D().renderSprite(pauseTitle);


            // Sets the third diffuse component to 1.7 while the button is held and back to 1
            // otherwise, every frame, so the tint follows the flag.
            if(resumeButtonDown)
            {
                resumeButton.diffuse.z = 1.7f;
            }
            else
            {
                resumeButton.diffuse.z = 1;
            }
            if(forfeitButtonDown)
            {
                forfeitButton.diffuse.z = 1.7f;
            }
            else
            {
                forfeitButton.diffuse.z = 1;
            }
            renderEngine.getRenderer2D().renderSprite(resumeButton);
            renderEngine.getRenderer2D().renderSprite(forfeitButton);

        }
    }



    @Override
    public void input(MotionEvent event) {
        // Every event reaches the detector, including while paused; update returns before
        // resetting scroll while paused, so swipes made on the menu are applied at the first
        // update after resuming.
        gestureDetector.onTouchEvent(event);


        int rawHeight = getRenderEngine().screenHeight;


        int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();
        // A lone pointer is read at index 0.
        if(event.getPointerCount() == 1)
        {
            pointerIndex = 0;
        }
        float x = event.getX(pointerIndex);
        // Flips y so the origin is bottom-left with y pointing up.
        float y = rawHeight - event.getY(pointerIndex);
        float scale = getGameEngine().screenHeight / 1080f;

        switch (action) {


            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                //check pause buttons
                if(x < 80 * scale && y > getGameEngine().screenHeight - 80 * scale)
                {
                    // A press in the top-left 80 by 80 reference units (x < 80 and y > 1000 on a
                    // 1080-tall screen) toggles pause, so the same corner both opens and closes
                    // the menu.
                    isPaused = !isPaused;
                }

                if(isPaused)
                {
                    // Hit boxes span 300 units either side of the screen centre and 70 above and
                    // below each button's y, 360 for resume and 510 for forfeit.
                    if(x < getGameEngine().screenWidth / 2f + 300 * scale && x > getGameEngine().screenWidth / 2f - 300 * scale) {
                        if(y < 360 * scale + 70 * scale && y > 360 * scale - 70 * scale) {
                            resumeButtonDown = true;
                        }
                    }
                    if(x < getGameEngine().screenWidth / 2f + 300 * scale && x > getGameEngine().screenWidth / 2f - 300 * scale) {
                        if(y < 510 * scale + 70 * scale && y > 510 * scale - 70 * scale) {
                            forfeitButtonDown = true;
                        }
                    }
                }

                //else get controls
                touchDown = true;
                // This also runs for menu presses; while paused, update returns before reading
                // touchDown or touchPos.
                touchPos = new Vector2f(x - getRenderEngine().screenWidth / 2f, y - getRenderEngine().screenHeight / 2f);
                button1Pos = new Vector2f(x, y);
                buttonHoldTime = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                buttonHoldTime++;
                // Moves only refresh the touch point and lengthen the hold count; they never set
                // the tap flag.
                touchPos = new Vector2f(x - getRenderEngine().screenWidth / 2f, y -  getRenderEngine().screenHeight / 2f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Any finger lifting ends the touch, even if another finger is still down.
                touchDown = false;
                resumeButtonDown = false;
                forfeitButtonDown = false;
                //process buttons, check if player actually pressed the button not draged it
                if(isPaused)
                {
                    // Acting on release, not press, means a press dragged off a button does
                    // nothing: a release over resume unpauses, and one over forfeit raises the
                    // flag that update handles.
                    if(x < getGameEngine().screenWidth / 2f + 300 * scale && x > getGameEngine().screenWidth / 2f - 300 * scale) {
                        if(y < 360 * scale + 70 * scale && y > 360 * scale - 70 * scale) {
                            isPaused = false;
                        }
                    }
                    if(x < getGameEngine().screenWidth / 2f + 300 * scale && x > getGameEngine().screenWidth / 2f - 300 * scale) {
                        if(y < 510 * scale + 70 * scale && y > 510 * scale - 70 * scale) {
                            forfeitButtonReleased = true;
                        }
                    }
                }


                // buttonHoldTime goes up both per frame and per move event. A release before it
                // reaches 25 counts as a tap and punches, unless it was on the pause menu.
                else if(buttonHoldTime < 25)
                {
                    button1Pressed = true;//attack on tap
                }
                break;
        }
    }


}
