/*
 * Starts MainActivity through GameTestSupport, which builds it and plays the GL thread's part,
 * then checks the state after start-up, the menu changes that taps cause, the loop thread ending
 * on destroy, and the banner and interstitial flags. Each test builds its own GameTestSupport and
 * waits until the menu's timer passes 20, so the loop has finished its init before anything is
 * tapped or checked.
 */
package com.nornevik.user.boxingphysics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The start: MainActivity through its real onCreate, the loop running, the menus and the ads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class MainActivityTest {

    @Test
    public void startsOnTheIntroAndTapsThroughTheMenus() {
        GameTestSupport game = new GameTestSupport();
        MainMenuState menu = game.menu();
        game.waitFor("the loop's init", () -> menu.campaignGameState != null && menu.timer > 20);
        assertTrue(menu.isActive());
        assertEquals(0, menu.menuState);
        assertTrue(menu.menuSprite7.texture.loaded);
        assertTrue(game.engine.getRenderEngine().getRenderer2D().shader.success);

        // Taps use the 2048 x 1024 menu layout, and each one waits for the new menuState, so the
        // next tap always lands on the menu it is meant for.
        game.tapMenuTo(1000, 500, 1);
        game.tapMenuTo(500, 500, 2);
        game.tapMenuTo(500, 500, 3);
        // A tap at (50, 50) pixels, near the top left, goes back to menu 1 from menu 3 here and
        // from menu 4 below, and then from menu 1 to menu 0.
        game.tap(50, 50);
        assertEquals(1, menu.menuState);
        game.tapMenuTo(500, 500, 2);
        game.tapMenuTo(1500, 500, 4);
        game.tap(50, 50);
        assertEquals(1, menu.menuState);
        game.tap(50, 50);
        assertEquals(0, menu.menuState);
    }

    @Test
    public void destroyingTheActivityEndsItsLoopAndItsAdPolling() {
        GameTestSupport game = new GameTestSupport();
        game.waitFor("the loop's init", () -> game.menu().timer > 20);
        game.controller.pause().stop().destroy();
        game.engine.showInterstitialAd();
        // The loop counts as ended once no live GameLoopThread holds this engine; comparing
        // engines keeps other tests' loop threads from counting.
        game.waitFor("the loop's end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof GameLoopThread && ((GameLoopThread) t).gameEngine == game.engine));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("no ad polling after destroy", game.engine.showInterstitial);
    }

    @Test
    public void bannerShowsOnTheMenuOnlyAndAnInterstitialIsShownOnRequest() {
        GameTestSupport game = new GameTestSupport();
        game.waitFor("the banner", () -> game.activity.adView.getVisibility() == View.VISIBLE);

        game.engine.showInterstitialAd();
        game.waitFor("the interstitial", () -> !game.engine.showInterstitial);
        assertTrue("the next interstitial loads when one closes", game.activity.interstitialAd.isLoaded());

        game.tapMenuTo(1000, 500, 1);
        game.tapMenuTo(500, 500, 2);
        game.tapMenuTo(500, 500, 3);
        // Menu 3's button in its 1024 x 512 layout, scaled to pixels: 525 * 1920 / 1024 = 984.375
        // and 165 * 1080 / 512 ≈ 348.05.
        game.tap(525 * GameTestSupport.WIDTH / 1024f, 165 * GameTestSupport.HEIGHT / 512f);
        game.waitFor("the match", () -> game.engine.findGameState("SingleplayerGameState").isActive());
        game.waitFor("the banner hidden", () -> game.activity.adView.getVisibility() == View.GONE);
        assertFalse(game.engine.adEnabled);
    }
}
