package com.nornevik.user.boxingphysics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A match against the computer and the pause screen, played from MainActivity through
 * the menus with MotionEvents, the game loop thread doing the updates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class SingleplayerMatchTest {
    private static final int W = GameTestSupport.WIDTH, H = GameTestSupport.HEIGHT;
    private GameTestSupport game;
    private SingleplayerGameState single;

    @After
    public void stopTheLoop() {
        if (game != null)
            game.engine.ready = false;
    }

    @Test
    public void playsAMatchAgainstTheComputerFromTheMenuToTheEnd() {
        Match m = startMatch(352, 3);
        assertEquals("Bob", m.boxer2.getName());
        assertEquals("You", m.boxer.getName());

        game.waitFor("countdown 3", () -> m.message.equals("3"));
        game.waitFor("countdown 2", () -> m.message.equals("2"));
        game.waitFor("countdown 1", () -> m.message.equals("1"));
        game.waitFor("fight", () -> m.countDown <= 0);

        // Swipes start just after the floor check has passed, so the updates that take them see the
        // player on the floor (in the air a swipe pushes less than half as hard). The move comes
        // first: once a touch has set the player's lean, the player drifts by itself. Both are seen
        // before the computer is within 20, where its punches start to move the player too.
        Boxer you = m.boxer, bob = m.boxer2;
        float x0 = you.getPosition().x;
        game.waitFor("the player on the floor", () -> you.solidSurface > 10);
        swipe(1100, 700, 10, 0);
        game.waitFor("a swipe right to move right", () -> you.getPosition().x > x0 + 4);
        game.waitFor("the player on the floor again", () -> you.solidSurface > 10);
        float y0 = you.getPosition().y;
        swipe(1000, 700, 0, -10);
        game.waitFor("a swipe up to jump", () -> you.getPosition().y > y0 + 3);
        assertTrue("the swipes, not the computer's punches, moved the player", bob.getPosition().x < you.getPosition().x - 20);

        // The timer of the fist punched last is the higher one: both run down together.
        game.tap(640, 540);
        game.waitFor("the first fist", () -> you.punchTimer1 > you.punchTimer2);
        game.waitFor("the second fist ready", () -> single.fist2Timer <= 0);
        game.tap(640, 540);
        game.waitFor("the second fist", () -> you.punchTimer2 > you.punchTimer1);
        game.waitFor("the first fist ready", () -> single.fist1timer <= 0);
        game.tap(640, 540);
        game.waitFor("the first fist again", () -> you.punchTimer1 > you.punchTimer2);

        game.waitFor("the computer to close in", () -> bob.getPosition().x > -20);
        // The player's timers are no longer set: Bob's are higher once he has punched or jumped.
        game.waitFor("the computer to punch", () -> bob.punchTimer1 > you.punchTimer1 || bob.punchTimer2 > you.punchTimer2);
        game.waitFor("the computer to jump", () -> bob.jumpTimer > you.jumpTimer);

        // Each round is decided as a player could, after its countdown; its message is read in the poll
        // that sees the win, before the post-round pause can end.
        for (int wins = 1; wins <= 4; wins++) {
            int target = wins;
            String[] shown = new String[1];
            game.waitFor("the player's win " + wins, () -> {
                if (!m.isPostGame && m.countDown <= 0)
                    bob.health = 0;
                if (m.winsboxer1 != target)
                    return false;
                shown[0] = m.message;
                return true;
            });
            assertEquals(wins < 4 ? "You\n win the round!" : "You\n win the match\n Congratulations!", shown[0]);
        }
        game.waitFor("the menu", () -> game.menu().isActive() && !single.isActive());
        assertTrue(m.isGameOver);
        assertEquals(3, game.menu().menuState);

        startMatch(165, 1);
        assertEquals("the replaced match's sounds are freed", ShadowMediaPlayer.State.END, shadowOf(m.punch).getState());
    }

    @Test
    public void pauseStopsTheMatchResumeGoesOnAndForfeitEndsIt() {
        Match m = startMatch(264, 2);
        game.waitFor("fight", () -> m.countDown <= 0);

        game.tap(20, 20);
        assertTrue(single.isPaused);
        float timer = game.waitForStandstill(m), x = m.boxer2.getPosition().x, y = m.boxer2.getPosition().y;
        game.frames(30);
        assertEquals("no update while paused", timer, m.msgTimer2, 0);
        assertEquals("no physics step while paused", x, m.boxer2.getPosition().x, 0);
        assertEquals(y, m.boxer2.getPosition().y, 0);
        assertTrue("the HUD gives way to the pause screen", m.hideMenu);

        // Out of the ring while nothing moves; the round is decided once the match goes on.
        m.boxer2.setPositionAbsolute(new Vector2f(-28, -2), 0);
        game.tap(W / 2f, H - 360);
        assertFalse(single.isPaused);
        game.waitFor("the round after resuming", () -> m.winsboxer1 == 1);
        assertEquals(0, m.winsboxer2);
        assertEquals("You\n win the round!", m.message);

        // Forfeit in the pause after the round: the match ends instead of going on to round 2.
        game.tap(20, 20);
        game.tap(W / 2f, H - 510);
        game.waitFor("the menu after forfeiting", () -> game.menu().isActive() && !single.isActive());
        assertEquals(1, m.round);
        assertEquals("You forfeited! D:", m.message);
        assertEquals(1, m.winsboxer1);
        assertEquals(0, m.winsboxer2);
        assertFalse(single.isPaused);
    }

    @Test
    public void theOldSingleplayerStateSetsUpPlaysAndTakesEachFingerOnItsOwnHalf() {
        game = new GameTestSupport();
        game.waitFor("the loop's init", () -> game.menu().timer > 20);
        MainGameState2Old old = new MainGameState2Old(game.engine);
        old.graphicsSetup(game.engine.getRenderEngine());
        old.update();
        old.render(game.engine.getRenderEngine());

        // A first finger on the right half, then a second on the left that lifts where it landed.
        old.input(fingers(MotionEvent.ACTION_DOWN, 1500, 500));
        old.input(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 1500, 500, 300, 500));
        old.input(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 1500, 500, 300, 500));
        assertTrue(old.button2Pressed);
        assertFalse(old.button1Pressed);
        old.update();
        assertTrue("the left button punches the second fist", old.boxer.punchTimer2 > 0);
    }

    /** A touch event of fingers 0, 1, ... at the given x, y pairs. */
    private static MotionEvent fingers(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** From the intro (or from menu 3 if it is showing) taps menu 3's button at this 512-high row. */
    private Match startMatch(float row, int difficulty) {
        if (game == null) {
            game = new GameTestSupport();
            single = (SingleplayerGameState) game.engine.findGameState("SingleplayerGameState");
            game.waitFor("the loop's init", () -> game.menu().timer > 20);
            game.tapMenuTo(1000, 500, 1);
            game.tapMenuTo(500, 500, 2);
            game.tapMenuTo(500, 500, 3);
        }
        Match old = single.match;
        game.tap(525 * W / 1024f, row * H / 512f);
        game.waitFor("the match", () -> single.isActive() && !game.menu().isActive() && single.match != old);
        assertEquals(difficulty, single.difficulty);
        return single.match;
    }

    /** A drag of 30 moves of (dx, dy) pixels each from (x, y). */
    private void swipe(float x, float y, float dx, float dy) {
        game.touch(MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 30; i++)
            game.touch(MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy);
        game.touch(MotionEvent.ACTION_UP, x + 30 * dx, y + 30 * dy);
    }
}
