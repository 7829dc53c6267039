/*
 * Owns the render engine and the list of game states, and fans surface changes, touch input,
 * activity results and per-tick update calls out to them. update() and render() do nothing until
 * openGLSetup() sets ready. update() derives Delta once a second from a running average of updates
 * per second and calls onBegin on an active state before its first update. States are switched by
 * toggling their active flags and are looked up by name through findGameState().
 */
package com.nornevik.user.boxingphysics;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

public class GameEngine{


    public SurfaceView glSurfaceView;

    int screenWidth, screenHeight;

    boolean showInterstitial = false;
    boolean adEnabled = true;
    boolean finishedLoading = false;

    int fpsCounter = 0, fps = 0, upsCounter = 0, ups = 0;
    float averageUps = 30;
    long upsTimer, fpsTimer, systemTimer = 0;
    /**
     * Set by the constructor; Oponent textures and the campaign gesture detector read it
     * statically, so an engine must be built before them.
     */
    public static Context context;
    private RenderEngine renderEngine;
    private ArrayList<GameState> gameStates;
    private Random random;
    public MainActivity activity;
    public static float Delta;

    public void addGameState(GameState _gameState) {
        this.gameStates.add(_gameState);
    }

    /**
     * Linear search in registration order; returns null when no state matches.
     */
    public GameState findGameState(String gameObject) {
        for (GameState i : gameStates
                ) {
            if (i.name == gameObject) {
                return i;
            }
        }
        return null;
    }

    ArrayList<GameState> getGameStates() {
        return gameStates;
    }

    String errorLog = "";

    public void showInterstitialAd(){
        showInterstitial = true;
    }


    public GameEngine(Context context, MainActivity _activity) {

        this.context = context;
        this.activity = _activity;
        Util.activity = _activity;

        renderEngine = new RenderEngine(this);
        gameStates = new ArrayList<>();
        random = new Random();
        systemTimer = System.currentTimeMillis();


    }

    public void surfaceChanged(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        // The render engine sees the new size before the states are notified.
        renderEngine.surfaceChanged(width, height);

        for (GameState I : getGameStates()) {
            I.onSurfaceChanged();
        }
    }

    boolean ready = false;

    public void openGLSetup() {
        renderEngine.openGLSetup(activity, context);

        // Gates update() and render(), so no state runs before GL resources exist.
        ready = true;

    }

    public void input(MotionEvent motionEvent) {

        for (GameState I : gameStates) {
            // Only active states receive touch events.
            if (I.isActive())
                I.input(motionEvent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (GameState I : gameStates) {
            if(I.isActive())
                I.onActivityResult(requestCode, resultCode, data);
        }
    }

    void init() {
        for (GameState I : gameStates) {
            // Calls init on every registered state, active or not.
            I.init();

        }
        adEnabled = true;
        systemTimer = System.currentTimeMillis();

    }


    private GameLoopThread gameLoopThread;

    public void start() {
        gameLoopThread = new GameLoopThread(this);
        gameLoopThread.start();
    }

    public void stop() {
        // Only clears the thread's running flag; it does not wait for the thread.
        gameLoopThread.running = false;
    }

    public void update() {
        if (!ready)
            return;

        // Increase number of updates for current second
        upsCounter++;
        // Once a second, store the updates per second and refresh Delta
        long systemtime = System.currentTimeMillis();
        // upsTimer starts at 0, so the first tick takes a sample. Example: an average of 30 and a
        // measured 60 give an average of 45 and a Delta of 1.33; a steady 60 gives a Delta of 1.
        if (systemtime - upsTimer > 1000) {
            ups = upsCounter;
            averageUps = (averageUps + ups) / 2;

            upsCounter = 0;
            upsTimer = systemtime;
            Delta = 60f / averageUps;

        }
        for (GameState i : gameStates) {
            if (i.isActive()) {
                // The begun flag makes onBegin run once, on the first tick the state is active.
                if (!i.begun) {
                    i.onBegin();
                    i.begun = true;
                }
                i.update();
            }
        }
    }

    public void render() {
        if (!ready)
            return;


        // Increase number of frames for current second
        fpsCounter++;
        // Once a second, store the frames per second
        long systemtime = System.currentTimeMillis();
        // Frames are counted the same way as updates, but no Delta is derived from them.
        if (systemtime - fpsTimer > 1000) {
            fps = fpsCounter;
            fpsCounter = 0;
            fpsTimer = systemtime;

        }


        renderEngine.render();
    }

    RenderEngine getRenderEngine() {
        return this.renderEngine;
    }


}
