/*
 * Runs the game's main menu as a five-screen state machine held in menuState: 0 is the intro
 * screen, 1 and 2 are two-button choice screens, 3 picks the single-player difficulty and 4 picks
 * a campaign level. input turns touches into buttonPressed and the buttonNSelected flags, update
 * reads those flags to change screens or hand control to another game state, and render draws the
 * sprites of the current screen. reset loads the unlocked level from level.txt, and render swaps
 * the opponent textures whenever changeLevel is set. init must run before update or render,
 * because both use campaignGameState.
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.renderscript.Matrix4f;
import android.view.MotionEvent;

import java.util.Random;

public class MainMenuState extends GameState
{
    /**
     * menuSprite7 is drawn on screen 0, menuSprite on screen 1, menuSprite4 on screen 2,
     * menuSprite5 on screen 3 and menuSprite8 on screen 4; menuSprite2, menuSprite3 and
     * menuSprite6 are overlays drawn over whichever button is held down.
     */
    Sprite menuSprite;
    Sprite menuSprite2;
    Sprite menuSprite3;
    Sprite menuSprite4;
    Sprite menuSprite5;
    Sprite menuSprite6;
    Sprite menuSprite7;
    Sprite menuSprite8;

    /**
     * The four boxer parts get their textures from the selected opponent in render, so they show
     * whoever levelSelected points at.
     */
    Sprite boxerSprite;
    Sprite boxerLegs;
    Sprite boxerLegs2;
    Sprite boxerFists;
    Sprite padlock;
    Sprite backButton;
    /**
     * Set by input when a finger lifts over a button, then read and cleared by update.
     */
    boolean button1Selected;
    boolean button2Selected;
    boolean button3Selected;
    /**
     * 0 intro, 1 and 2 two-button menus, 3 difficulty, 4 level select.
     */
    int menuState = 0;
    /**
     * 0 means no button is held; 1 to 3 is the button where the current press began, and render
     * uses it to pick the highlight.
     */
    int buttonPressed = 0;
    /**
     * Counts update calls since the last reset; screen changes wait until it passes 20.
     */
    int timer = 0;
    /**
     * Highest unlocked campaign level index, read from level.txt in reset.
     */
    int level;
    /**
     * Level index shown on screen 4; it may exceed level, in which case the level is shown locked.
     */
    int levelSelected;
    CampaignGameState campaignGameState;
    /**
     * Tells render to reload the opponent textures for levelSelected, and is cleared once that is
     * done.
     */
    boolean changeLevel = false;
    /**
     * When true, onResumed skips the random interstitial ad.
     */
    boolean skipAd = false;

    public MainMenuState(GameEngine gameEngine)
    {
        super("MainMenuState2", gameEngine);
    }

    @Override
    public void init()
    {
        // The campaign state is cached here because update starts it and render reads its oponents
        // array every frame on screen 4.
        campaignGameState = (CampaignGameState) getGameEngine().findGameState("CampaignGameState");
    }

    @Override
    public void onBegin()
    {
        // Ads are allowed while this menu runs and are switched off again in onPaused.
        getGameEngine().adEnabled = true;
        reset();
    }

    @Override
    public void onResumed()
    {
        if(!skipAd)
        {
            // nextInt(3) returns 0, 1 or 2, so an interstitial is shown on about one resume in
            // three.
            int n = new Random().nextInt(3);
            if(n==0)
            {
                getGameEngine().showInterstitialAd();
                skipAd = false;
            }
        }

        getGameEngine().adEnabled = true;
        changeLevel = true;
        reset();
    }

    @Override
    public void onPaused()
    {
        getGameEngine().adEnabled = false;
    }

    public void reset()
    {
        // Restarting the counter makes update ignore selections for the next 20 ticks.
        timer=0;

        level = 0;
        // An empty result is treated as no saved progress, so level stays 0 and the file is
        // created with "0".
        String result = Util.readFile(GameEngine.context, "level.txt");
        // If file exists
        if (!result.isEmpty())
            level = Integer.parseInt(result);
        else
            Util.writeFile(GameEngine.context, "level.txt", "0");
        // Stored progress above the last level is capped at the last level.
        if (level > CampaignGameState.NUM_LEVELS - 1)
            level = CampaignGameState.NUM_LEVELS - 1;
        // The level screen opens on the highest unlocked level.
        levelSelected = level;
        changeLevel = true;
    }

    @Override
    public void update()
    {
        timer++;
        // Flags raised during the first 20 ticks are not lost: they stay set and are acted on at
        // tick 21.
        if(timer > 20)
        {
            if (menuState == 0)
            {
                if (button1Selected)
                    menuState = 1;
            }
            else
            if (menuState == 1)
            {
                if (button1Selected)
                    menuState = 2;
                else
                if (button2Selected)
                {
                    // Screen 1's second button leaves the menu for multiplayer.
                    getGameEngine().findGameState("MultiplayerGameState").setActive(true);
                    setActive(false);
                }
            }
            else
            if (menuState == 2)
            {
                if (button1Selected)
                    menuState = 3;
                else
                if (button2Selected)
                {
                    menuState = 4;
                }
            }
            else
            if (menuState == 3)
            {
                // Only one difficulty area can be hit per release; if several flags were set, the
                // last assignment below would win.
                if (button1Selected)
                {
                    ((SingleplayerGameState) getGameEngine().findGameState("SingleplayerGameState")).difficulty = 1;
                }

                if (button2Selected)
                {
                    ((SingleplayerGameState) getGameEngine().findGameState("SingleplayerGameState")).difficulty = 2;
                }

                if (button3Selected)
                {
                    ((SingleplayerGameState) getGameEngine().findGameState("SingleplayerGameState")).difficulty = 3;
                }

                // Any of the three buttons starts single-player with the difficulty just stored.
                if (button1Selected | button2Selected | button3Selected)
                {
                    getGameEngine().findGameState("SingleplayerGameState").setActive(true);
                    setActive(false);
                }
            }
            else
            if (menuState == 4)
            {
                if (button1Selected)
                {
                    // A locked level, where levelSelected is above level, does nothing when the
                    // start button is tapped.
                    if (levelSelected <= level)
                    {
                        campaignGameState.setActive(true);
                        // The chosen index is stored before start() runs, so the campaign state
                        // already holds it when it starts.
                        campaignGameState.level = levelSelected;
                        campaignGameState.start();
                        setActive(false);
                    }
                }

                if (button2Selected)
                {
                    levelSelected--;
                    changeLevel = true;
                }

                if (button3Selected)
                {
                    levelSelected++;
                    changeLevel  = true;
                }

                // Selection wraps around: with NUM_LEVELS 10, stepping up from 9 gives 10 and
                // becomes 0, and stepping down from 0 gives -1 and becomes 9.
                if (levelSelected >= CampaignGameState.NUM_LEVELS)
                   levelSelected = 0;
                if (levelSelected < 0)
                    levelSelected = CampaignGameState.NUM_LEVELS-1;

            }
            // Clearing the flags on every tick past the gate means each release acts only once.
            button1Selected = false;
            button2Selected = false;
            button3Selected = false;
        }
    }


    @Override
    void render(RenderEngine renderEngine)
    {
        // The whole frame is cleared to a fixed pink before the sprites are drawn.
        renderEngine.clear(new Vector3f(0.8f, 0.5f, 0.5f));

        // Identity view and model matrices mean sprite positions are used as given, in screen
        // pixels.
        renderEngine.getRenderer2D().setView(new Matrix4f());
        Matrix4f modelMatrix = new Matrix4f();
        renderEngine.getRenderer2D().setModel(modelMatrix);

        // The flag is checked here, not in update, so the textures are changed on the frame that
        // draws them.
        if(changeLevel)
        {
            changeLevel = false;
            // Opponent textures are swapped only when changeLevel is set. levelSelected ranges
            // over 0..NUM_LEVELS-1 and reset caps it at NUM_LEVELS-1, so oponents must cover those
            // indexes.
            boxerSprite.texture = campaignGameState.oponents[levelSelected].body;
            boxerFists.texture = campaignGameState.oponents[levelSelected].fist;
            boxerLegs.texture = campaignGameState.oponents[levelSelected].leg1;
            boxerLegs2.texture = campaignGameState.oponents[levelSelected].leg2;
        }

        if(menuState==0)
        {
            renderEngine.getRenderer2D().renderSprite(menuSprite7);
        }

        if (menuState == 1)
        {
            renderEngine.getRenderer2D().renderSprite(menuSprite);
            if(buttonPressed == 1)
                renderEngine.getRenderer2D().renderSprite(menuSprite2);
            if(buttonPressed == 2)
                renderEngine.getRenderer2D().renderSprite(menuSprite3);
        }

        if(menuState==2)
        {
            renderEngine.getRenderer2D().renderSprite(menuSprite4);
            if(buttonPressed == 1)
                renderEngine.getRenderer2D().renderSprite(menuSprite2);
            if(buttonPressed == 2)
                renderEngine.getRenderer2D().renderSprite(menuSprite3);
        }

        if (menuState == 3)
        {
            renderEngine.getRenderer2D().renderSprite(menuSprite5);
            // One highlight sprite serves all three difficulty buttons: its y is moved by 95
            // reference units per button below the first, it is drawn, and then the offset is
            // undone so the stored position stays at button 1.
            if(buttonPressed>=1)
            {
                // For example, with screenHeight 1024, h is 2, and buttonPressed 3 moves the
                // highlight by 2*95*2 = 380 pixels.
                float h = getGameEngine().screenHeight / 512.0f ;
                menuSprite6.pos.y-=(buttonPressed-1)*(95*h);
                renderEngine.getRenderer2D().renderSprite(menuSprite6);
                menuSprite6.pos.y+=(buttonPressed-1)*(95*h);
            }
        }

        if (menuState == 4)
        {
            // This h only scales the caption text, using an 1800-pixel-wide reference.
            float h = renderEngine.screenWidth / 1800.0f ;

            renderEngine.getRenderer2D().renderSprite(menuSprite8);

            renderEngine.getRenderer2D().renderSprite(boxerSprite);
            renderEngine.getRenderer2D().renderSprite(boxerFists);
            renderEngine.getRenderer2D().renderSprite(boxerLegs);
            renderEngine.getRenderer2D().renderSprite(boxerLegs2);

            // The padlock marks the same condition that update uses to refuse starting the level.
            if(levelSelected>level)
            {
                renderEngine.getRenderer2D().renderSprite(padlock);
            }

            // The caption shows the level one-based, so index 0 reads "LEVEL 1", followed by the
            // opponent's name on a second line.
            Text t = new Text(
                    new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight-100, -5.0f),
                    "LEVEL "+Integer.toString(levelSelected+1)+"\nYOU v "+campaignGameState.oponents[levelSelected].name,
                    (1.5f)*h,
                    true);
            renderEngine.getRenderer2D().renderText(t);
        }

        // The back button is drawn on every screen, matching input, which checks the back area
        // before any per-screen handling.
        renderEngine.getRenderer2D().renderSprite(backButton);
    }

    @Override
    void graphicsSetup(RenderEngine renderEngine)
    {
        // Each menu background is centred on the screen and given half the screen width and height
        // as its dimensions; overlays share this placement with a different z.
        Vector3f pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -3.0f);
        Vector2f dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        Texture texture = new Texture(getGameEngine().context, R.drawable.menu2);
        menuSprite = new Sprite(pos, dimensions, texture);

        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.0f);
        dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        texture = new Texture(getGameEngine().context, R.drawable.menuselect1);
        menuSprite2 = new Sprite(pos, dimensions, texture);

        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.0f);
        dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        texture = new Texture(getGameEngine().context, R.drawable.menuselect2);
        menuSprite3 = new Sprite(pos, dimensions, texture);

        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -3.0f);
        dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        texture = new Texture(getGameEngine().context, R.drawable.menu3);
        menuSprite4 = new Sprite(pos, dimensions, texture);

        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -3.0f);
        dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        texture = new Texture(getGameEngine().context, R.drawable.menu);
        menuSprite5 = new Sprite(pos, dimensions, texture);

        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.0f);
        dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        texture = new Texture(getGameEngine().context, R.drawable.menuselect3);
        menuSprite6 = new Sprite(pos, dimensions, texture);

        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.0f);
        dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        texture = new Texture(getGameEngine().context, R.drawable.intro);
        menuSprite7 = new Sprite(pos, dimensions, texture);

        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -3.0f);
        dimensions = new Vector2f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f);
        texture = new Texture(getGameEngine().context, R.drawable.levelmenu);
        menuSprite8 = new Sprite(pos, dimensions, texture);

        // Sizes scale with a 1080-pixel-high reference, so on a 1080-high screen the padlock is
        // 300, the boxer 500, and the fists and back button 100 pixels.
        float h = renderEngine.screenHeight / 1080.0f;

        // Set padlock sprite
        float size = 300 * h;
        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.5f);
        dimensions = new Vector2f(size, size);
        texture = new Texture(getGameEngine().context, R.drawable.padlock);
        padlock = new Sprite(pos, dimensions, texture);

        // Set boxer sprite
        size = 500 * h;
        pos = new Vector3f(renderEngine.screenWidth / 2.0f, renderEngine.screenHeight / 2.0f, -4.1f);
        dimensions = new Vector2f(size, size);
        // The boxer parts are created with Texture(0); render assigns the real opponent textures
        // the first time changeLevel is seen.
        texture = new Texture(0);
        boxerSprite = new Sprite(pos, dimensions, texture);

        // Set boxers legs sprite
        size = 500 * h;
        // Dividing the width by 2.05 and 1.95 puts the two legs just left and right of centre, at
        // 936.6 and 984.6 pixels on a 1920-wide screen.
        pos = new Vector3f(renderEngine.screenWidth / 2.05f, renderEngine.screenHeight / 2.0f, -4.2f);
        dimensions = new Vector2f(size, size);
        texture = new Texture(0);
        boxerLegs = new Sprite(pos, dimensions, texture);

        // Set boxers second legs sprite
        size = 500 * h;
        pos = new Vector3f(renderEngine.screenWidth / 1.95f, renderEngine.screenHeight / 2.0f, -4.4f);
        dimensions = new Vector2f(size, size);
        texture = new Texture(0);
        boxerLegs2 = new Sprite(pos, dimensions, texture);

        // Set boxers fists sprite
        size = 100 * h;
        pos = new Vector3f(renderEngine.screenWidth / 2.2f, renderEngine.screenHeight / 1.8f, -4.3f);
        dimensions = new Vector2f(size, size);
        texture = new Texture(0);
        boxerFists = new Sprite(pos, dimensions, texture);

        // Set backbutton sprite
        size = 100 * h;
        // The back button sits one size in from the x edge and one size from the screenHeight
        // edge.
        pos = new Vector3f(size, renderEngine.screenHeight - size, -4.0f);
        dimensions = new Vector2f(size, size);
        texture = new Texture(getGameEngine().context, R.drawable.backbutton);
        backButton = new Sprite(pos, dimensions, texture);
    }

    @Override
    public void input(MotionEvent motionEvent)
    {
       // With several pointers, the action index selects the finger that caused this event, so a
       // second finger's tap is read at its own position.
       int finger = 0;
        if(motionEvent.getPointerCount()==1)
            finger = 0;
        else
            finger = motionEvent.getActionIndex();
        float x = motionEvent.getX(finger);
        float y = motionEvent.getY(finger);

        switch (motionEvent.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Back button area in the top-left corner
                if(x<getGameEngine().screenHeight/1080.0f*200 && y<getGameEngine().screenHeight/1080.0f*200)
                {
                    // Back from screen 1 returns to the intro; back from any other screen,
                    // including the intro, goes to screen 1.
                    if (menuState==1)
                    {
                        menuState=0;
                    }
                    else
                    {
                        menuState=1;
                    }
                    // Returning here stops the same release from also counting as a button tap on
                    // the new screen.
                    return;
                }
                break;

            case MotionEvent.ACTION_CANCEL: break;

        }

        if(menuState==3)
        {
            // Screen 3's button areas are laid out on a 1024 by 512 reference, matching the scale
            // render uses for the highlight offset.
            float w = getGameEngine().screenWidth / 1024.0f;
            float h = getGameEngine().screenHeight / 512.0f ;
            switch (motionEvent.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The three areas share the x range 365 to 685 and differ only in y, so one
                    // press records at most one button.
                    if ((x > 365 * w) && (x < 685 * w) && (y > 130 * h) && (y < 200 * h))
                    {
                        buttonPressed=1;
                    }
                    if ((x > 365 * w) && (x < 685 * w) && (y > 233 * h) && (y < 295 * h))
                    {
                        buttonPressed=2;
                    }
                    if ((x > 365 * w) && (x < 685 * w) && (y > 318 * h) && (y < 386 * h))
                    {
                        buttonPressed=3;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // A button is selected only when the finger lifts inside the same area where
                    // it went down, so sliding off a button cancels it.
                    if ((x > 365 * w) && (x < 685 * w) && (y > 130 * h) && (y < 200 * h))
                    {
                        if(buttonPressed==1)
                            button1Selected = true;
                    }
                    if ((x > 365 * w) && (x < 685 * w) && (y > 233 * h) && (y < 295 * h))
                    {
                        if(buttonPressed==2)
                            button2Selected = true;
                    }
                    if ((x > 365 * w) && (x < 685 * w) && (y > 318 * h) && (y < 386 * h))
                    {
                        if(buttonPressed==3)
                            button3Selected = true;
                    }
                    // Any release clears the held button, which also removes the highlight.
                    buttonPressed=0;
                    break;

                case MotionEvent.ACTION_CANCEL: break;

            }
        }
        else
        if(menuState==0)
        {
            switch (motionEvent.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // On the intro screen, lifting a finger anywhere outside the back area counts
                    // as a tap and moves on to screen 1.
                    button1Selected = true;
                    break;

                case MotionEvent.ACTION_CANCEL: break;

            }
        }
        else
        if(menuState==4)
        {
            // Screen 4 uses a 2048 by 1024 reference; with screenWidth 1024, w is 0.5, so the
            // start button spans x from 367.5 to 650.
            float w = getGameEngine().screenWidth / 2048.0f;
            float h = getGameEngine().screenHeight / 1024.0f;
            switch (motionEvent.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // The start button acts on release alone, with no matching press needed;
                    // update still checks whether the level is locked.
                    if ((x > 735 * w) && (x < 1300 * w) && (y > 780 * h) && (y < 940 * h))
                    {
                        button1Selected = true;
                    }
                    // The left and right arrow areas step levelSelected down and up, and update
                    // applies the wraparound.
                    if ((x > 460 * w) && (x < 600 * w) && (y > 440 * h) && (y < 580 * h))
                    {
                        button2Selected = true;
                    }
                    if ((x > 1400 * w) && (x < 1560 * w) && (y > 440 * h) && (y < 580 * h))
                    {
                        button3Selected = true;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL: break;

            }
        }
        else
        {
            // Screens 1 and 2 share this layout of two large side-by-side buttons on a 2048 by
            // 1024 reference.
            float w = getGameEngine().screenWidth / 2048.0f;
            float h = getGameEngine().screenHeight / 1024.0f;
            switch (motionEvent.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // For example, on a 1024 by 512 screen the left button spans x from 55 to 476
                    // and y from 114.5 to 469.
                    if ((x > 110 * w) && (x < 952 * w) && (y > 229 * h) && (y < 938 * h)) {
                         buttonPressed = 1;
                     }
                    if ((x > 1100 * w) && (x < 1950 * w) && (y > 229 * h) && (y < 938 * h)) {
                         buttonPressed = 2;
                     }
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if ((x > 110 * w) && (x < 952 * w) && (y > 229 * h) && (y < 938 * h))
                    {
                         if (buttonPressed == 1)
                                button1Selected = true;
                    }
                    if ((x > 1100 * w) && (x < 1950 * w) && (y > 229 * h) && (y < 938 * h))
                    {
                         if (buttonPressed == 2)
                                button2Selected = true;
                    }
                    buttonPressed = 0;
                    break;

                case MotionEvent.ACTION_CANCEL: break;

            }
        }
    }
}
