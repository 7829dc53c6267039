package com.nornevik.user.boxingphysics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.RealTimeMultiplayerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.BooleanSupplier;

/**
 * Online play: two MainActivity instances, each through its real onCreate, renderer callbacks and
 * loop thread, paired by the process-wide matchmaker of the Play Games stand-in. Every test leaves
 * the rooms it made, so the next one starts clean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class MultiplayerGameStateTest {
    private static final int RC_SIGN_IN = 5, RC_WAITING_ROOM = 9007;

    @Test
    public void aliceHostsBobAndTheHostsRoundsReachTheClient() {
        GameTestSupport alice = new GameTestSupport();
        GameTestSupport bob = new GameTestSupport();
        MultiplayerGameState aliceState = online(alice), bobState = online(bob);

        // Bob signs in first: the host is chosen by name, not by arrival.
        Intent bobsRoom = signIn(bob, alice, "Bob");
        Intent alicesRoom = signIn(alice, bob, "Alice");
        shadowOf(bob.activity).receiveResult(bobsRoom, Activity.RESULT_OK, null);
        shadowOf(alice.activity).receiveResult(alicesRoom, Activity.RESULT_OK, null);
        await("both matches", alice, bob, () -> aliceState.matchReady && bobState.matchReady);

        assertTrue(aliceState.isHost);
        assertFalse(aliceState.match.server);
        assertSame(aliceState.match.boxer, aliceState.playerBoxer);
        assertFalse(bobState.isHost);
        assertTrue("the client takes the rounds from the host", bobState.match.server);
        assertSame(bobState.match.boxer2, bobState.playerBoxer);
        for (MultiplayerGameState state : new MultiplayerGameState[]{aliceState, bobState}) {
            assertEquals("Alice", state.match.boxer.getName());
            assertEquals("Bob", state.match.boxer2.getName());
        }
        assertTrue(keepsScreenOn(alice) && keepsScreenOn(bob));

        // Bob's tap (up and right of the centre) punches with his boxer on Alice's side too. The
        // punch lasts some ticks only: should the test thread miss it, Bob taps again.
        long end = System.currentTimeMillis() + 30000;
        do {
            assertTrue("timed out waiting for the client's punch on the host", System.currentTimeMillis() < end);
            bob.tap(1200, 400);
        } while (!pollInTick(aliceState, 2000, () -> aliceState.match.boxer2.punchTimer1 > 0));
        assertTrue("the host's own boxer did not punch",
                aliceState.match.boxer.punchTimer1 <= 0 && aliceState.match.boxer.punchTimer2 <= 0);

        // Alice's health runs out on the host: the host gives Bob the round, the client follows.
        knockOutAlice(aliceState, 1);
        boolean[] seen = new boolean[2];
        awaitInTick("the host's health, score and winner on the client", bobState, () -> {
            seen[0] |= bobState.match.boxer.health <= 0; // until the next round
            seen[1] |= bobState.match.winsboxer2 == 1 && bobState.match.roundWinner == 2;
            return seen[0] && seen[1];
        });
        assertEquals(0, bobState.match.winsboxer1);

        // Three more rounds to Bob end the match: both leave the room and go back to the menu.
        for (int round = 2; round <= 4; round++) {
            int r = round;
            await("round " + r, alice, bob, () -> aliceState.match.round == r);
            knockOutAlice(aliceState, r);
        }
        await("both back on the menu", alice, bob, () -> alice.menu().isActive() && bob.menu().isActive()
                && !keepsScreenOn(alice) && !keepsScreenOn(bob));
        assertFalse(aliceState.isActive() || bobState.isActive());
    }

    @Test
    public void backingOutReturnsToTheMenuAndALeaverForfeits() {
        GameTestSupport alice = new GameTestSupport();
        GameTestSupport bob = new GameTestSupport();
        MultiplayerGameState aliceState = online(alice), bobState = online(bob);

        // First visit: Alice backs out of sign-in.
        shadowOf(alice.activity).receiveResult(goOnline(alice, bob), Activity.RESULT_CANCELED, null);
        await("the menu after a cancelled sign-in", alice, bob, () -> backOnMenu(alice, aliceState));

        // Second visit: a match, then Bob leaves it and Alice wins by forfeit. Both games draw his
        // name, in letters that the font has not, over his boxer.
        Intent alicesRoom = signIn(alice, bob, "Alice");
        Intent bobsRoom = signIn(bob, alice, "Björn Ødegård");
        shadowOf(alice.activity).receiveResult(alicesRoom, Activity.RESULT_OK, null);
        shadowOf(bob.activity).receiveResult(bobsRoom, Activity.RESULT_OK, null);
        await("both matches", alice, bob, () -> aliceState.matchReady && bobState.matchReady);
        await("the fight after the countdown", alice, bob, () -> aliceState.match.countDown <= 0);
        bobState.multiplayerServer.endConnection(); // Bob's side leaves the room, as when his app goes
        await("Alice's win by forfeit, then the menu", alice, bob, () -> backOnMenu(alice, aliceState)
                && "Openent forfeited! You win!".equals(aliceState.match.message) && !keepsScreenOn(alice));
        assertEquals(0, aliceState.match.winsboxer1 + aliceState.match.winsboxer2);

        // Third visit, after a match: backing out of sign-in still returns to the menu (update used
        // to forfeit the old match instead and stay on "Creating online game please wait").
        shadowOf(alice.activity).receiveResult(goOnline(alice, bob), Activity.RESULT_CANCELED, null);
        await("the menu after a second cancelled sign-in", alice, bob, () -> backOnMenu(alice, aliceState));

        // Fourth visit: signed in, Alice leaves the waiting room, so her room goes too.
        shadowOf(alice.activity).receiveResult(signIn(alice, bob, "Alice"), Activity.RESULT_CANCELED, null);
        await("the menu after leaving the waiting room", alice, bob,
                () -> backOnMenu(alice, aliceState) && !keepsScreenOn(alice));
    }

    private static MultiplayerGameState online(GameTestSupport game) {
        return (MultiplayerGameState) game.engine.findGameState("MultiplayerGameState");
    }

    private static boolean backOnMenu(GameTestSupport game, MultiplayerGameState state) {
        return game.menu().isActive() && !state.isActive();
    }

    private static boolean keepsScreenOn(GameTestSupport game) {
        return (game.activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Taps from the menu to online play and returns the sign-in intent it starts. */
    private static Intent goOnline(GameTestSupport game, GameTestSupport other) {
        if (game.menu().menuState == 0)
            game.tapMenuTo(1000, 500, 1);
        game.tapMenu(1500, 500);
        return started(game, other, RC_SIGN_IN, GoogleSignIn.ACTION_SIGN_IN);
    }

    /**
     * Goes online, answers sign-in with the name and returns the waiting-room intent it starts.
     * Started intents queue app-wide, so each is taken as soon as it is started.
     */
    private static Intent signIn(GameTestSupport game, GameTestSupport other, String name) {
        Intent signIn = goOnline(game, other);
        shadowOf(game.activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name));
        return started(game, other, RC_WAITING_ROOM, RealTimeMultiplayerClient.ACTION_SHOW_WAITING_ROOM);
    }

    private static Intent started(GameTestSupport game, GameTestSupport other, int requestCode, String action) {
        await("activity " + action, game, other,
                () -> shadowOf(game.activity).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(action, started.intent.getAction());
        return started.intent;
    }

    /** Sets Alice's health to 0 between two ticks of the host, then waits for the round to go to Bob. */
    private static void knockOutAlice(MultiplayerGameState host, int wins) {
        synchronized (host) {
            host.match.boxer.health = 0;
        }
        awaitInTick("round " + wins + " to Bob", host, () -> host.match.winsboxer2 == wins);
    }

    private static void awaitInTick(String what, MultiplayerGameState state, BooleanSupplier condition) {
        if (!pollInTick(state, 30000, condition))
            throw new AssertionError("timed out waiting for " + what);
    }

    /** Polls between two ticks of the state's loop (update holds the state's lock). */
    private static boolean pollInTick(MultiplayerGameState state, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            synchronized (state) {
                if (condition.getAsBoolean())
                    return true;
            }
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Polls, running the main looper and drawing frames of both games, for 30 s at most. */
    private static void await(String what, GameTestSupport game, GameTestSupport other, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            game.step();
            other.view.onDrawFrame(null);
        }
    }
}
