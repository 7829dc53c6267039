/*
 * Checks Match's rules on an instance that each test builds after the loop's init and then drives
 * by calling update and world steps directly. The tests cover damage and criticals from fists and
 * legs, round and match scoring, the countdown and jump gates on input, the leg motors, turning
 * upright, and the arena model. land forces a contact by moving a body far off and back, with a
 * zero-time world step after each move.
 */
package com.nornevik.user.boxingphysics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules a match rests on, on a Match of the test's own that the game loop does not drive: its
 * methods run here on the test thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class MatchRulesTest {
    private GameTestSupport game;
    private Match m;

    @Before
    public void newMatch() {
        game = new GameTestSupport();
        // The loop's first updates set GameEngine.Delta, by which the match's timers run down.
        game.waitFor("the loop's init", () -> game.menu().timer > 20);
        m = new Match(game.engine);
        m.start();
    }

    @After
    public void stopTheLoop() {
        game.engine.ready = false;
    }

    @Test
    public void fistsAndKicksThatLandTakeHealthCriticalsMoreAndCriticalKicksCoolDown() {
        Boxer target = m.boxer2;  // stands at (-28, 32): head centre 6.6 above, radius 4
        Body fist = m.boxer.fist1Body, leg = m.boxer.legBody;

        // The head centre is 6.6 above y 32, at 38.6, so a fist at 41.4 sits 2.8 above it. A speed
        // of 10 costs 2 health (100 → 98), and the 70 of the next line costs 5 (98 → 93).
        land(fist, -28, 41.4f, 10, 0);  // on top of the head
        assertEquals(98, target.health, 0);
        assertEquals("the punch knocks the target up", 10 / target.boxerBody.getMass(), target.getVelocity().y, 1e-5);
        land(fist, -28, 41.4f, 40, -30);  // |x| + |y| = 70 is over 60
        assertEquals(93, target.health, 0);
        assertEquals("Critical Hit!", m.message);

        // Kicks: a speed of 5 costs 2 (93 → 91) and a critical 25 costs 5 (91 → 86). A second 25
        // before the cooldown ends counts as a plain kick of 2.
        land(leg, -28, 35, 5, 0);  // the leg against the torso
        assertEquals(91, target.health, 0);
        land(leg, -28, 35, 25, 0);
        assertEquals(86, target.health, 0);
        assertEquals("Critical kick!", m.message);
        land(leg, -28, 35, 25, 0);
        assertEquals("a critical kick waits for the cooldown", 84, target.health, 0);

        // The player is moved to (28, 32) so its leg stays off the target while the updates run
        // damageTimer down, with 1000 updates at most.
        m.boxer.setPositionAbsolute(new Vector2f(28, 32), 0);
        for (int i = 0; i < 1000 && m.damageTimer > 0; i++)
            m.update();
        target.setPositionAbsolute(new Vector2f(-28, 32), 0);
        land(leg, -28, 35, 25, 0);
        assertEquals("after the cooldown", 79, target.health, 0);
    }

    @Test
    public void eachRoundHasOneWinnerAndTheFirstToFourWinsTheMatch() {
        m.boxer.health = 0;
        m.boxer2.health = 0;
        for (int i = 0; i < 5; i++)
            m.update();
        assertEquals("both out on one tick: the round goes to boxer 2 alone", 0, m.winsboxer1);
        assertEquals(1, m.winsboxer2);
        assertTrue(m.isPostGame);

        runOutThePause();
        assertEquals(2, m.round);
        assertFalse(m.isPostGame);
        assertEquals(100, m.boxer.health, 0);
        assertEquals(100, m.boxer2.health, 0);
        assertEquals(32, m.boxer2.getPosition().y, 0.5);

        m.boxer2.setPositionAbsolute(new Vector2f(-28, -1), 0);  // out of the ring
        m.update();
        assertEquals(1, m.winsboxer1);
        // Rounds 3 to 5 all go to boxer 1, which brings the score to 4-1. The first to four wins,
        // so the pause after round 5 ends the match.
        for (int wins = 2; wins <= 4; wins++) {
            runOutThePause();
            assertFalse("the match goes on at " + (wins - 1) + "-1", m.isGameOver || m.isPostGame);
            m.boxer2.health = 0;
            m.update();
            assertEquals(wins, m.winsboxer1);
        }
        assertTrue(m.message, m.message.contains("the match"));
        runOutThePause();
        assertTrue(m.isGameOver);
        assertEquals("no fifth round", 5, m.round);
        assertEquals(1, m.winsboxer2);
    }

    @Test
    public void countdownAndJumpTimersBlockInput() {
        Boxer b = m.boxer;
        b.jump(60);
        b.move(new Vector2f(20000, 0), new Vector2f());
        m.update();
        assertEquals("no push in the countdown", 0, b.getVelocity().x, 0.5);
        assertTrue("no jump in the countdown", b.getVelocity().y < 1);

        for (int i = 0; i < 2000 && m.countDown > 0; i++)
            m.update();
        b.move(new Vector2f(20000, 0), new Vector2f());
        m.update();
        assertTrue("a push after the countdown", b.getVelocity().x > 2);
        b.jump(60);
        assertEquals(60, b.getVelocity().y, 0);

        // After one update the first jump's timer is still running, so jump(90) does not replace
        // the velocity.
        m.update();
        b.jump(90);
        assertTrue("the jump timer blocks a second jump", b.getVelocity().y < 60);
        // Updates until the jump timer is out and solidSurface turns negative, meaning the boxer
        // is in the air. The next loop waits until it is non-negative again, after the landing.
        for (int i = 0; i < 2000 && (b.jumpTimer > 0 || b.solidSurface >= 0); i++)
            m.update();
        b.jump(90);
        assertTrue("no jump in the air", b.getVelocity().y < 60);
        for (int i = 0; i < 2000 && b.solidSurface < 0; i++)
            m.update();
        b.jump(90);
        assertEquals("a jump once landed", 90, b.getVelocity().y, 0);
    }

    @Test
    public void aBoxerStandingOnItsSecondLegAloneMayJump() {
        Boxer b = m.boxer;
        m.countDown = 0;
        // countDown = 0 removes the countdown's block on jumping. The zero-time step lets the
        // contact listener see the second leg on the floor before update reads it.
        b.legBody.setTransform(new Vec2(0, 300), 0);  // the first leg far off the floor
        b.legBody2.setTransform(new Vec2(28, 26), 0);  // the second leg's foot on it
        m.world.step(0, 4, 1);
        b.update();
        b.jump(90);
        assertEquals(90, b.getVelocity().y, 0);
    }

    @Test
    public void theLegMotorsSpreadEachBoxersLegsToTheirLimits() {
        for (int i = 0; i < 60; i++)
            m.update();
        for (Boxer b : new Boxer[]{m.boxer, m.boxer2}) {
            // Each angle is taken relative to the body, so the body's own tilt cancels out; legs
            // at +0.4 and -0.4 differ by 0.8.
            float leg1 = b.legBody.getAngle() - b.boxerBody.getAngle(), leg2 = b.legBody2.getAngle() - b.boxerBody.getAngle();
            assertEquals("each leg at its limit of 0.4, the other way", 0.8f, Math.abs(leg1 - leg2), 0.05f);
        }
    }

    @Test
    public void aTiltedBoxerTurnsUpright() {
        for (float tilt : new float[]{0.5f, -0.5f, 0.07f, -0.07f}) {
            Match match = new Match(game.engine);
            match.start();
            match.boxer2.setPositionAbsolute(new Vector2f(300, 200), tilt);  // in the air, alone
            for (int i = 0; i < 40; i++)
                match.update();
            float angle = match.boxer2.getRotation();
            // The bound is the smaller of 0.15 and the tilt minus 0.01. From 0.5 the angle must
            // end under 0.15, and from 0.07 it must end under 0.06.
            assertTrue("from " + tilt + " to " + angle, Math.abs(angle) < Math.min(0.15f, Math.abs(tilt) - 0.01f));
        }
    }

    @Test
    public void modelLoaderReadsTheArenaObj() {
        VertexData arena = ModelLoader.LoadModel("terrain.obj");
        assertArrayEquals(new float[]{
                -80, 16.5f, 0, 80, 16.5f, 0, 80, 20.5f, 0,
                -80, 16.5f, 0, 80, 20.5f, 0, -80, 20.5f, 0}, arena.verticesArray, 0);
        assertArrayEquals(new float[]{0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1}, arena.uvArray, 0);
    }

    /**
     * Takes the body away, then puts it at (x, y) with velocity (vx, vy) and lets the world find
     * the contact: a step of no time runs the contact listener and moves nothing.
     */
    private void land(Body body, float x, float y, float vx, float vy) {
        // Moving the body far off and stepping ends any contact it already has, so the second step
        // reports a fresh contact at (x, y).
        body.setTransform(new Vec2(0, 300), 0);
        m.world.step(0, 4, 1);
        body.setTransform(new Vec2(x, y), 0);
        body.setLinearVelocity(new Vec2(vx, vy));
        m.world.step(0, 4, 1);
    }

    private void runOutThePause() {
        // Stops as soon as the pause ends or the match is over, so a call after the final round
        // runs no updates past isGameOver.
        for (int i = 0; i < 2000 && m.isPostGame && !m.isGameOver; i++)
            m.update();
    }
}
