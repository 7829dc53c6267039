/*
 * Runs one campaign fight. start() reads the highest unlocked level from a file and builds a Match
 * whose second boxer is scaled to the current level. update() turns touch and scroll gestures into
 * moves, jumps and punches for the player, while a random, difficulty-scaled routine drives the
 * opponent. input() feeds the gesture detector and sets touch and button flags that update()
 * consumes on its next tick. graphicsSetup() must run before start() and render(), since both
 * index the opponents array it fills; a win at the highest unlocked level raises and saves that
 * level before control passes to the main menu state.
 */
package com.nornevik.user.boxingphysics;

import android.renderscript.Matrix4f;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Random;

public class CampaignGameState extends GameState {

    /**
     * Bundles a display name with the four textures that render() applies as the opponent boxer's
     * custom skin; the static defaults load when the class is first initialized, so
     * GameEngine.context must already be set by then.
     */
    public static class Oponent{
        String name;
        public static Texture defaultLeg = new Texture(GameEngine.context, R.drawable.boxerrooleg);
        public static Texture defaultFist = new Texture(GameEngine.context, R.drawable.fist);

        Texture body, fist, leg1, leg2;

        public Oponent(String name, Texture body, Texture fist, Texture leg1, Texture leg2 ) {
            this.name = name;
            this.body = body;
            this.fist = fist;
            this.leg1 = leg1;
            this.leg2 = leg2;
        }
    }

    /**
     * Matches the length of the roster built in graphicsSetup(); start() caps the stored level at
     * NUM_LEVELS - 1.
     */
    public static int NUM_LEVELS = 8;

    public Oponent[] oponents;
    Random random = new Random();
    public CampaignGameState(GameEngine gameEngine) {
        super("CampaignGameState", gameEngine);
    }

    Boxer playerBoxer;
    Vector2f scroll = new Vector2f();
    /**
     * Per-fist cooldowns counted in update ticks: firing one fist sets its own timer to 30 and the
     * other's to 5, which makes successive taps alternate fists.
     */
    int fist1timer = 0;
    int fist2Timer = 0;
    int msgTimer = 100;
    int jump = 0;
    int jumpTimer = 0;
    int level;
    int highestLevel;
    /**
     * Set to level + 1 in start(), so it runs from 1 to 8 and scales the opponent's jump and punch
     * odds and its forward push.
     */
    float difficulty = 1;

    /**
     * The Down flags only tint the pause buttons in render(); the forfeit Released flag is acted
     * on by update() at the start of its next tick.
     */
    boolean isPaused = false;
    Sprite resumeButton, forfeitButton, pauseButton, pauseTitle;
    public boolean resumeButtonDown = false, forfeitButtonDown = false, resumeButtonReleased = false, forfeitButtonReleased = false;

    Match match;

    /**
     * button1Pressed is set by input() on a short tap and is cleared at the end of every update(),
     * so each tap can punch at most once.
     */
    public boolean button1Down = false, button2Down = false, button1Pressed = false, button2Pressed = false;
    public Vector2f button1Pos = new Vector2f(), button2Pos = new Vector2f();

    @Override
    void init() {

    }

    /**
     * An empty result leaves the unlocked level at 0.
     */
    void start() {
        highestLevel = 0;
        String result = Util.readFile(getGameEngine().context, "level.txt");
        if (!result.isEmpty()) //Reads the highest unlocked level from a file
            highestLevel = Integer.parseInt(result);

        // Once every level has been cleared, the session keeps the last index while the file is
        // reset to 0; for example, a stored 8 plays as 7 now and loads as 0 on the next start().
        if(highestLevel >= NUM_LEVELS){
            highestLevel = NUM_LEVELS - 1;

            Util.writeFile(getGameEngine().context, "level.txt", Integer.toString(0));
        }

        // The previous match is released before a fresh one replaces it, so a restart never keeps
        // two matches alive.
        if (match != null) match.release();
        match = new Match(getGameEngine());
        match.start();

        playerBoxer = match.boxer;
        match.boxer.setName("You");
        match.boxer2.setName(oponents[level].name);
        // Opponent health grows by 3 per level, from 100 at level 0 to 121 at level 7, and
        // maxHealth is copied so the bar starts full.
        match.boxer2.health = 100 + (level * 3);
        match.boxer2.maxHealth = match.boxer2.health;
        difficulty = level + 1;

    }

    @Override
    void onResumed() {

    }

    @Override
    void onSurfaceChanged() {

    }

    @Override
    void update() {
        // Handled before the pause check because the forfeit button is only reachable while
        // paused; forfeiting also unpauses.
        if(forfeitButtonReleased) {
            match.forfeit(true);
            isPaused = false;
            forfeitButtonReleased = false;
        }

        if(isPaused)
            return;
        // Counters only advance while unpaused, so pausing freezes cooldowns and the hold count.
        jumpTimer--;
        buttonHoldTime++;

        jump--;
        // scroll holds the Android onScroll distances, which are the previous position minus the
        // current one, so a positive y means the finger moved up the screen.
        if(scroll.x != 0 || scroll.y != 0) {

            // Because scroll.y exceeds 30, scroll.y * 4 is over 120 and is capped to 100, so the
            // jump call receives 65.
            if (scroll.y > 30 && jumpTimer <= 0) {
                float jumpForce = scroll.y * 4;
                if (jumpForce > 100) jumpForce = 100;
                if (jumpForce > 75)
                    ;
                else
                    jumpForce = 75;

                match.boxer.jump(jumpForce * 0.65f);

            }
            // The drag push is skipped once leftward speed passes 80, and the normalized scroll
            // makes the force depend only on direction: 20000 across and 5000 up when solidSurface
            // exceeds 2, otherwise 8000 and 2000.
            if (playerBoxer.getVelocity().x > -80) {
                scroll = Vector2f.normalize(scroll);
                if (playerBoxer.solidSurface > 2)
                    playerBoxer.move(new Vector2f(-scroll.x * 20000, 5000), new Vector2f(0, 0));
                else playerBoxer.move(new Vector2f(-scroll.x * 8000, 2000), new Vector2f(0, 0));
            }
        }
        // Cleared every tick so each gesture delta drives movement only once.
        scroll = new Vector2f();

        if(touchDown){
            // The tiny y offset keeps the vector non-zero when the touch sits exactly at screen
            // centre.
            Vector2f moveDir = Vector2f.normalize(new Vector2f(touchPos.x, touchPos.y + .0001f));
            if(playerBoxer.getVelocity().x > -60)
            playerBoxer.move(new Vector2f(moveDir.x * 8000, moveDir.y * 1000), new Vector2f());
        }

        // Caps the arena: above height 40 the player is sent down at 10, and beyond x ±100
        // horizontal velocity is zeroed.
        if (playerBoxer.getPosition().y > 40) { //stops jump if you jump too high
            playerBoxer.setVelocity(new Vector2f(playerBoxer.getVelocity().x, -10f));
        }
        if(playerBoxer.getPosition().x > 100)
            playerBoxer.setVelocity(new Vector2f(0, playerBoxer.getVelocity().y));
        if(playerBoxer.getPosition().x < -100)
            playerBoxer.setVelocity(new Vector2f(0, playerBoxer.getVelocity().y));

        // Example: tapping with both cooldowns expired fires fist 1 and sets fist 2's timer to 5;
        // a tap six ticks later finds fist 2 ready and fires it. Each punch also lunges the boxer
        // with a 30000 push toward the touch.
        if(button1Pressed && fist1timer <= 0){
            fist1timer = 30;
            fist2Timer = 5;
            playerBoxer.punchFist1();

            Vector2f punch = Vector2f.normalize(new Vector2f(touchPos.x, touchPos.y));
            punch = punch.mul(30000);
            playerBoxer.move(punch, new Vector2f());

        }
        fist1timer--;
        if(button1Pressed && fist2Timer <= 0){
            fist2Timer = 30;
            fist1timer = 5;
            playerBoxer.punchFist2();

            Vector2f punch = Vector2f.normalize(new Vector2f(touchPos.x, touchPos.y));
            punch = punch.mul(30000);
            playerBoxer.move(punch, new Vector2f());

        }
        fist2Timer--;
        button1Pressed = false;
        button2Pressed = false;

        // While touching, the body's target direction is the touch direction with y scaled by -(x
        // / 1.5) when aiming up, mirrored for touches right of centre. For example, touch (100,
        // 100) gives aim (0.707, 0.707), then (0.707, -0.333), normalized (0.904, -0.426), and a
        // target of (-0.904, -0.426).
        if(touchDown) if(touchPos.x != 0 || touchPos.y != 0) {

            Vector2f aim = Vector2f.normalize(new Vector2f(touchPos.x, touchPos.y));
            float y = 1;
            if(aim.y > 0) y = 1.5f;
            Vector2f punchAim = Vector2f.normalize(new Vector2f(aim.x, aim.y * -(aim.x/y)));

            playerBoxer.attractToTargetRot = true;
            if (touchPos.x < 0) {
                playerBoxer.targetDir = new Vector2f(punchAim.x, punchAim.y);
            } else {
                playerBoxer.targetDir = new Vector2f(-punchAim.x, punchAim.y);
            }
        }

        // 50 / (difficulty / 2) equals 100 / difficulty, so the opponent jumps with odds of 1 in
        // 100 at difficulty 1 and 1 in 12 at difficulty 8, with strength 40 to 99.
        if(random.nextInt((int)(50.0f / (difficulty/2))) == 0)
            match.boxer2.jump(random.nextInt(60) + 40);
        // Within reach, each fist fires with odds of 1 in (int)(60 / difficulty): 1 in 60 at
        // difficulty 1, 1 in 7 at difficulty 8.
        if(match.boxer2.getPosition().x > match.boxer.getPosition().x - 20) {

            if (random.nextInt((int) (60.0f / difficulty)) == 0)
                match.boxer2.punchFist1();
            if (random.nextInt((int) (60.0f / difficulty)) == 0)
                match.boxer2.punchFist2();
        }
        // An opponent more than 8 units left of the player is pushed right with 3000 + 1000 *
        // difficulty (4000 to 11000) while its speed stays under 60.
        if(match.boxer2.getPosition().x < match.boxer.getPosition().x - 8){
            if(Math.abs(match.boxer2.getVelocity().x) < 60)
                match.boxer2.move(new Vector2f(3000 + (difficulty * 1000), 0), new Vector2f(0, 0));

        }

        // Once the opponent comes within 2 units of the player's x, the two are driven apart,
        // opponent leftward and player rightward, which keeps the opponent on the left side.
        if(match.boxer2.getPosition().x > match.boxer.getPosition().x - 2){
            if(match.boxer2.getVelocity().x > -2)
                match.boxer2.setVelocity(new Vector2f(-2, 0));
            if(match.boxer.getVelocity().x < 2)
                match.boxer.setVelocity(new Vector2f(2, 0));

        }
        // Runs after all forces and velocity changes so they take effect in this tick.
        match.update();

        if(match.isGameOver){
            // Only a win (roundWinner 1) at the frontier level unlocks the next one; replaying an
            // earlier level saves nothing.
            if(match.roundWinner == 1 && highestLevel == level) {
                highestLevel++;
                Util.writeFile(getGameEngine().context, "level.txt", Integer.toString(highestLevel));
            }
            this.setActive(false);
            getGameEngine().findGameState("MainMenuState2").setActive(true);
        }

    }

    @Override
    void graphicsSetup(RenderEngine renderEngine) {

        // The array index is the level number, so this order sets the campaign order.
        oponents = new Oponent[]{
                new Oponent("Frank", new Texture(GameEngine.context, R.drawable.oldman), new Texture(GameEngine.context, R.drawable.fist), new Texture(GameEngine.context, R.drawable.leg1red), new Texture(GameEngine.context, R.drawable.leg2red)),
                new Oponent("LizardMan", new Texture(GameEngine.context, R.drawable.lizardmanbody), new Texture(GameEngine.context, R.drawable.fistgreen), new Texture(GameEngine.context, R.drawable.leg1green), new Texture(GameEngine.context, R.drawable.leg2green)),
                new Oponent("Borrack", new Texture(GameEngine.context, R.drawable.afrobody), new Texture(GameEngine.context, R.drawable.fistblack), new Texture(GameEngine.context, R.drawable.leg1black), new Texture(GameEngine.context, R.drawable.leg2black)),
                new Oponent("McGreggory", new Texture(GameEngine.context, R.drawable.gingerbody), new Texture(GameEngine.context, R.drawable.fist), new Texture(GameEngine.context, R.drawable.leg1red), new Texture(GameEngine.context, R.drawable.leg2red)),
                new Oponent("Tyrone", new Texture(GameEngine.context, R.drawable.boxerbodyblack), new Texture(GameEngine.context, R.drawable.fistblack), new Texture(GameEngine.context, R.drawable.leg1black), new Texture(GameEngine.context, R.drawable.leg2black)),
                new Oponent("Skeleton", new Texture(GameEngine.context, R.drawable.boxerbodyskeleton), new Texture(GameEngine.context, R.drawable.fistskeleton), new Texture(GameEngine.context, R.drawable.leg1skeleton), new Texture(GameEngine.context, R.drawable.leg2skeleton)),
                new Oponent("AyyLmao", new Texture(GameEngine.context, R.drawable.alienbody), new Texture(GameEngine.context, R.drawable.fistgreen), new Texture(GameEngine.context, R.drawable.leg1green), new Texture(GameEngine.context, R.drawable.leg2green)),
                new Oponent("Dayweather", new Texture(GameEngine.context, R.drawable.drphil), new Texture(GameEngine.context, R.drawable.fistblack), new Texture(GameEngine.context, R.drawable.leg1black), new Texture(GameEngine.context, R.drawable.leg2black))
        };

        // Layout is scaled from a 1080-pixel-tall reference (at 720 pixels tall, mult is 0.667 and
        // the resume button sits at y 240), with y measured from the bottom so the pause button
        // lands top-left.
        float mult = renderEngine.screenHeight / 1080.0f;
        this.pauseTitle = new Sprite(new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.5f), new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f), new Texture(GameEngine.context, R.drawable.pausedtitle));
        this.resumeButton = new Sprite(new Vector3f(renderEngine.screenWidth / 2.0f, mult *360, -4.5f), new Vector2f(mult*350, mult*70), new Texture(GameEngine.context, R.drawable.resumebutton));
        this.forfeitButton = new Sprite(new Vector3f(renderEngine.screenWidth / 2.0f, mult *510, -4.5f), new Vector2f(mult*350, mult*70), new Texture(GameEngine.context, R.drawable.forfeitbutton));
        this.pauseButton = new Sprite(new Vector3f(mult*40, renderEngine.screenHeight - mult*40, -4.5f), new Vector2f(mult*40, mult*40), new Texture(GameEngine.context, R.drawable.pausebutton));

    }

    @Override
    void render(RenderEngine renderEngine) {

        // Match graphics are built lazily on the first frame after start(), and the current
        // opponent's skin is applied at that moment.
        if(match != null){
            if(match.graphicsSetup == false) {
                match.graphicsSetup(renderEngine);
                match.boxer2.setCustomSkin(oponents[level].body, oponents[level].fist, oponents[level].leg1, oponents[level].leg2);
            }
            match.render(renderEngine);
        }

        // An identity view draws the overlay in screen pixels whatever camera the match used.
        renderEngine.getRenderer2D().setView(new Matrix4f());
        renderEngine.getRenderer2D().renderSprite(pauseButton);
        if(isPaused) {
            renderEngine.getRenderer2D().renderSprite(pauseTitle);
            // A held button is drawn with its diffuse z raised to 1.7.
            if(resumeButtonDown) resumeButton.diffuse.z = 1.7f;
            else resumeButton.diffuse.z = 1.0f;

            if(forfeitButtonDown) forfeitButton.diffuse.z = 1.7f;
            else forfeitButton.diffuse.z = 1.0f;
            renderEngine.getRenderer2D().renderSprite(resumeButton);
            renderEngine.getRenderer2D().renderSprite(forfeitButton);
        }


    }

    boolean touchDown = false;
    public Vector2f touchPos = new Vector2f();
    /**
     * Counts both update ticks and MOVE events since the last press; releases under 25 count as
     * taps.
     */
    int buttonHoldTime = 0;

    GestureDetectorCompat gestureDetector = new GestureDetectorCompat(GameEngine.context, new MyGestureListener());

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "myTag";

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {
            return true;
        }

        /**
         * Passes each delta to scroll for update() to read.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // When the user presses and drags...
            scroll.add(new Vector2f(distanceX, distanceY));

            return true;
        }

    }
    @Override
    public void input(MotionEvent motionEvent) {
        // Every event also goes to the gesture detector, which is what fills scroll.
        gestureDetector.onTouchEvent(motionEvent);
        int screenHeight = getRenderEngine().screenHeight;

        int maskedAction = motionEvent.getActionMasked();
        int index;
        if (motionEvent.getPointerCount() == 1)
            index = 0;
        else
            index = motionEvent.getActionIndex(); //index of the pointer that triggered this event

        float buttonX = motionEvent.getX(index); //x coordinate of the currently pressed button
        // y is flipped to count from the bottom so it lines up with the sprite positions set in
        // graphicsSetup().
        float buttonY = screenHeight - motionEvent.getY(index); //y coordinate of the currently pressed button

        float mult = getGameEngine().screenHeight / 1080.0f;
        switch (maskedAction) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {

                // Any press inside the 80 * mult top-left square toggles pause, including while
                // already paused.
                if (buttonX < mult*80 && buttonY > getGameEngine().screenHeight - mult*80) isPaused = !isPaused;
                if (isPaused) {

                    // Hit boxes span ±300 * mult across and ±70 * mult vertically around each
                    // button's centre.
                    if (buttonX < getGameEngine().screenWidth / 2.0f + mult*300 && buttonX > getGameEngine().screenWidth / 2.0f - mult*300)
                        if (buttonY < mult*360 + mult*70 && buttonY > mult*360 - mult*70) resumeButtonDown = true;
                    if (buttonX < getGameEngine().screenWidth / 2.0f + mult*300 && buttonX > getGameEngine().screenWidth / 2.0f - mult*300)
                        if (buttonY < mult*510 + mult*70 && buttonY > mult*510 - mult*70) forfeitButtonDown = true;

                }
                // Start of new touch

                touchDown = true;
                // Offset from screen centre with y up; on a 1920 x 1080 screen, a touch at (1460,
                // 540) gives (500, 0).
                touchPos = new Vector2f(buttonX - getRenderEngine().screenWidth / 2.0f, buttonY - getRenderEngine().screenHeight / 2.0f);


                // Keep this button info
                button1Pos = new Vector2f(buttonX, buttonY);
                buttonHoldTime = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: { // Movement of button
                buttonHoldTime++;
                touchPos = new Vector2f(buttonX - getRenderEngine().screenWidth / 2.0f, buttonY - getRenderEngine().screenHeight / 2.0f);

                break;
            }
            case MotionEvent.ACTION_UP: // Final button release
            case MotionEvent.ACTION_POINTER_UP: { // One button released, but more still pressed
                touchDown = false;
                resumeButtonDown = false;
                forfeitButtonDown = false;
                // Resume and forfeit only act when the release also lands inside the button, so
                // sliding off a button cancels it.
                if (isPaused) {

                    if (buttonX < getGameEngine().screenWidth / 2.0f + mult*300 && buttonX > getGameEngine().screenWidth / 2.0f - mult*300)
                        if (buttonY < mult*360 + mult*70 && buttonY > mult*360 - mult*70) isPaused = false;
                    if (buttonX < getGameEngine().screenWidth / 2.0f + mult*300 && buttonX > getGameEngine().screenWidth / 2.0f - mult*300)
                        if (buttonY < mult*510 + mult*70 && buttonY > mult*510 - mult*70) forfeitButtonReleased = true;
                }
                // Releases shorter than 25 counts are taps and punch, unless on the pause menu.
                // Longer holds only steer and aim.
                else if(buttonHoldTime < 25)
                    button1Pressed = true;
                break;
            }
        }

    }
}
