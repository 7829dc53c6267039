package com.nornevik.user.boxingphysics;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as Android would and plays the GL thread's part: the surface callbacks of
 * the game's view, then a frame on every poll. Screen size 1920 x 1080 (the tests' qualifiers).
 */
class GameTestSupport {
    static final int WIDTH = 1920, HEIGHT = 1080;

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final MyGLSurfaceView view;
    final GameEngine engine;

    GameTestSupport() {
        // Robolectric reads no audio: tell it what the raw sounds hold.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view = (MyGLSurfaceView) layout.getChildAt(0);
        engine = view.gameEngine;
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, WIDTH, HEIGHT);
        view.onDrawFrame(null);
    }

    MainMenuState menu() {
        return (MainMenuState) engine.findGameState("MainMenuState2");
    }

    /** Polls, drawing frames and running the main looper, until the condition holds (20 s at most). */
    void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            step();
        }
    }

    void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.onDrawFrame(null);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the loop run for about this many updates. */
    void frames(int count) {
        for (int i = 0; i < count / 2; i++)
            step();
    }

    /** Waits until the loop's last update of the match is over (its timers stop changing); returns msgTimer2. */
    float waitForStandstill(Match m) {
        float[] last = {Float.NaN};
        waitFor("the match to stand still", () -> {
            boolean same = m.msgTimer2 == last[0];
            last[0] = m.msgTimer2;
            return same;
        });
        return last[0];
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }

    /** A press and release at one point, given in pixels from the top left. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A tap on a menu given in the 2048 x 1024 reference layout of menus 1, 2 and 4. */
    void tapMenu(float x, float y) {
        tap(x * WIDTH / 2048f, y * HEIGHT / 1024f);
    }

    /** Taps and waits until the menu reaches the given state. */
    void tapMenuTo(float x, float y, int menuState) {
        tapMenu(x, y);
        waitFor("menu " + menuState, () -> menu().menuState == menuState);
    }
}
