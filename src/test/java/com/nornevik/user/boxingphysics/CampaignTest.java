/*
 * Drives the campaign under Robolectric through GameTestSupport, tapping screen positions and
 * polling with waitFor while the engine loop runs, and checks the progress stored in level.txt.
 * The first test steps through the level select with its arrows, wins an unlocked level and checks
 * the unlock, then replays an older level, pauses it and forfeits. The second test plays levels
 * directly on the test thread. It checks that only a won newest level advances progress, and that
 * winning the last level stores 8 before the next lost level stores 0.
 */
package com.nornevik.user.boxingphysics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The campaign, from MainActivity's menu 4, and the rule that unlocks its levels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class CampaignTest {
    private GameTestSupport game;
    private CampaignGameState campaign;

    @After
    public void stopTheLoop() {
        if (game != null)
            game.engine.ready = false;
    }

    @Test
    public void levelSelectStartsUnlockedLevelsAndAWinUnlocksTheNext() {
        start("1");
        MainMenuState menu = game.menu();
        // The three taps step the menu through states 1, 2 and 4, and the level select is shown in
        // state 4.
        game.tapMenuTo(1000, 500, 1);
        game.tapMenuTo(500, 500, 2);
        game.tapMenuTo(1500, 500, 4);
        assertEquals("opens on the stored level", 1, menu.levelSelected);
        showsOpponentOf(1);

        // The left arrow at x 530 moves from level 1 to 0 and then wraps round to 7.
        arrow(530, 0);
        arrow(530, 7);
        showsOpponentOf(7);
        arrow(1480, 0);
        arrow(1480, 1);
        arrow(1480, 2);
        // Level 3 is above the progress: the padlock shows and start does nothing.
        game.tapMenu(1000, 860);
        arrow(530, 1);
        assertFalse(campaign.isActive());

        Match m = startLevel();
        assertEquals(1, campaign.level);
        assertEquals("LizardMan", m.boxer2.getName());
        assertEquals(103, m.boxer2.health, 0);
        // Health is zeroed on every poll until the post-game, so the player wins each round and
        // takes the match 4 to 0.
        game.waitFor("the player to win the match", () -> {
            if (!m.isPostGame)
                m.boxer2.health = 0;
            return menu.isActive() && !campaign.isActive();
        });
        assertEquals(4, m.winsboxer1);
        // Winning level 1 with stored progress 1 stores 2.
        assertEquals("2", stored());
        // The menu turns active before the loop has run its reset.
        game.waitFor("the menu to open on the new level", () -> menu.levelSelected == 2);
        showsOpponentOf(2);
        assertEquals(4, menu.menuState);

        // Replaying an older level: paused, nothing moves; a forfeit ends it and unlocks nothing.
        arrow(530, 1);
        arrow(530, 0);
        Match older = startLevel();
        assertEquals("Frank", older.boxer2.getName());
        game.tap(20, 20);
        assertTrue(campaign.isPaused);
        // The timer the standstill returns must stay the same through 20 more frames while the
        // game is paused.
        float timer = game.waitForStandstill(older);
        game.frames(20);
        assertEquals(timer, older.msgTimer2, 0);
        // The test then waits for the forfeit that this tap must set.
        game.tap(GameTestSupport.WIDTH / 2f, GameTestSupport.HEIGHT - 510);
        game.waitFor("the forfeit", () -> older.forfeit);
        assertEquals("You forfeited! D:", older.message);
        game.waitFor("the menu after forfeiting", () -> menu.isActive() && !campaign.isActive());
        assertEquals("2", stored());
    }

    @Test
    public void onlyAWonNewestLevelUnlocksAndTheLastOneStartsOver() {
        start("3");
        // With progress 3, a won older level and a lost level 3 both leave the stored value at 3.
        assertEquals("an older level won", "3", play(1, true));
        assertEquals("the newest level lost", "3", play(3, false));

        Util.writeFile(game.activity, "level.txt", "7");
        // Progress 7 makes level 7 the newest, so winning it stores 8.
        assertEquals("the last level won", "8", play(7, true));
        assertEquals("the menu still offers the eight levels", 7, game.menu().level);
        assertEquals("progress starts over, and a lost level keeps it there", "0", play(0, false));
        assertEquals(7, campaign.highestLevel);
    }

    private void start(String progress) {
        Util.writeFile(RuntimeEnvironment.getApplication(), "level.txt", progress);
        game = new GameTestSupport();
        campaign = (CampaignGameState) game.engine.findGameState("CampaignGameState");
        // Taps could be lost before the loop's init has run, which the menu timer passing 20
        // shows.
        game.waitFor("the loop's init", () -> game.menu().timer > 20);
    }

    private String stored() {
        return Util.readFile(game.activity, "level.txt");
    }

    private void arrow(float x, int level) {
        game.tapMenu(x, 510);
        // Tapping at height 510 must move the selection to exactly this level.
        game.waitFor("level " + level, () -> game.menu().levelSelected == level);
    }

    private void showsOpponentOf(int level) {
        game.waitFor("the opponent of level " + level,
                () -> game.menu().boxerSprite.texture == campaign.oponents[level].body);
        assertSame(campaign.oponents[level].leg1, game.menu().boxerLegs.texture);
    }

    private Match startLevel() {
        Match old = campaign.match;
        game.tapMenu(1000, 860);
        // The check match != old makes sure a fresh match has started and not the one left over
        // from an earlier level.
        game.waitFor("the campaign match", () -> campaign.isActive() && !game.menu().isActive() && campaign.match != old);
        return campaign.match;
    }

    /** Plays a level to the end on this thread, the loop leaving the inactive campaign alone. */
    private String play(int level, boolean playerWins) {
        campaign.level = level;
        campaign.start();
        Match m = campaign.match;
        // At most 20000 updates are run; the loser's health is zeroed every round until the match
        // is over.
        for (int i = 0; i < 20000 && !m.isGameOver; i++) {
            if (!m.isPostGame)
                (playerWins ? m.boxer2 : m.boxer).health = 0;
            campaign.update();
        }
        assertTrue(m.isGameOver);
        // A won match ends 4 to 0 for the player, and a lost one with 0 player wins.
        assertEquals(playerWins ? 4 : 0, m.winsboxer1);
        return stored();
    }
}
