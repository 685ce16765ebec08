/*
 * Plays the six levels in one JVM, with tests run in name order because each starts where the last
 * one stopped. a starts level 1 from the main menu, b to f each play the level the previous test
 * loaded, and g starts new games from the main menu that f returns to. walkToEndMeeting runs
 * Game.walkToEnd on the test thread while a second thread polls a hazard condition, so each level
 * test can check how far along the level its storm or alarm began. selectNextLevel and skipIntro
 * carry play from a finished level through the next level's intro and into play (menuState 1).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The six levels played in a row from level select, each to its end, then game over. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelsTest {
	/** Walks the level to its end; returns the foot x where the hazard first showed, or -1. */
	static int walkToEndMeeting(BooleanSupplier hazard) {
		// Single-element arrays let the lambda write values that the test thread reads afterwards;
		// at stays -1 when the hazard never shows during play.
		int[] at = {-1};
		boolean[] walking = {true};
		// Polls every 5 ms and keeps only the first foot x. A hazard that appears at x 1500 and
		// stays on until the end is reported as 1500, or a few pixels more depending on when the
		// poll lands.
		Thread watch = new Thread(() -> {
			while (walking[0]) {
				if (GameCanvas.menuState == 1 && hazard.getAsBoolean() && at[0] < 0) {
					at[0] = Game.foot();
				}
				Game.sleep(5);
			}
		});
		watch.start();
		try {
			Game.walkToEnd();
		} finally {
			// Cleared in finally so the watch thread stops even when walkToEnd fails on its
			// timeout.
			walking[0] = false;
		}
		return at[0];
	}

	/** Select on the finished level unlocks the next, stores the unlocks and loads it. */
	static void selectNextLevel(int finished) throws Exception {
		// Waits here first because command only waits two seconds for a label, and the Select key
		// appears only after the finished level's closing scene.
		Game.waitFor("Select on the finished level", () -> Game.labels().contains("Select"));
		Game.command("Select");
		// Checks the unlock in memory and in storage: record 1 of Locks1 is read as text and split
		// on ';', and the entry at the finished level's number must start with '1'.
		assertEquals(1, Game.canvas.progress.unlockFlags[finished]);
		RecordStore store = RecordStore.openRecordStore("Locks1", false);
		assertEquals(1, new String(store.getRecord(1)).split(";")[finished].trim().charAt(0) - '0');
		store.closeRecordStore();
		skipIntro(finished + 1);
	}

	/**
	 * The intro is state 20; the check ensures it belongs to the expected level before skipping it
	 * into play.
	 */
	static void skipIntro(int level) {
		Game.waitForState(20);
		assertEquals(level, GameCanvas.levelIndex);
		Game.command("Skip");
		Game.waitForState(1);
	}

	/** Falls into the level's crack until no life is left: game over (9). */
	static void loseAllLives() {
		// Each pass walks to 30 px before the first crack and on into it until the sinking state
		// (97). A lost life with lives left shows 2, where Select replays from the checkpoint, and
		// the last life shows 9, which ends the loop.
		while (GameCanvas.menuState != 9) {
			Game.walkTo(Game.row(1)[0] - 30);
			Game.hold(Canvas.KEY_NUM6, "the fall into the crack", () -> CharacterRenderer.state == 97);
			// Read through between so the check sees a finished frame.
			Game.waitFor("the life lost",
					() -> Game.between(() -> GameCanvas.menuState == 2 || GameCanvas.menuState == 9));
			if (GameCanvas.menuState == 2) {
				Game.command("Select");
			}
		}
		assertEquals(0, GameCanvas.livesLeft);
	}

	@Test
	public void a_level1WindThenTwister() throws Exception {
		Game.startToMenu();
		// Select opens 7, then Select with the first level highlighted opens 11, which leads on to
		// level 1's intro.
		Game.command("Select");
		Game.waitForState(7);
		Game.command("Select");
		Game.waitForState(11);
		skipIntro(1);
		int[] twister = {-1};
		// The lambda also records where the twister countdown (stage 3) begins, since
		// walkToEndMeeting returns only one x; stage 1 is the wind.
		int wind = walkToEndMeeting(() -> {
			if (GameCanvas.stormStage == 3 && twister[0] < 0) {
				twister[0] = Game.foot();
			}
			return GameCanvas.stormStage == 1;
		});
		assertTrue("wind at " + wind, wind >= 1400 && wind < 2300);
		assertTrue("twister countdown at " + twister[0], twister[0] >= 2500);
		// 3 is the level-end state at which walkTo stops.
		assertEquals(3, GameCanvas.menuState);
		selectNextLevel(1);
	}

	@Test
	public void b_level2LightningReplayFromCheckpointThenHail() throws Exception {
		short[] bolt = Game.row(21);
		// Stops 70 px before the lightning, then walks on until the foot is 10 px past it or the
		// strike state (91) is reached; the asserts require that a life was lost.
		Game.walkTo(bolt[0] - 70);
		int lives = GameCanvas.livesLeft;
		Game.hold(Canvas.KEY_NUM6, "under the lightning", () -> Game.foot() >= bolt[0] + 10 || CharacterRenderer.state == 91);
		Game.waitForState(2);
		assertEquals(lives - 1, GameCanvas.livesLeft);
		Game.command("Select");
		Game.waitForState(1);
		// The replay starts at the stored checkpoint scroll, which is negative once the level has
		// scrolled.
		assertTrue(GameCanvas.checkpointScroll < 0);
		assertEquals(GameCanvas.checkpointScroll, GameCanvas.scrollOffset);
		assertEquals(999, Segments.segments[Game.canvas.segments.current][3]);

		int hail = walkToEndMeeting(() -> GameCanvas.stormStage == 3);
		assertTrue("hail at " + hail, hail >= 1400 && hail < 2000);
		selectNextLevel(2);
	}

	@Test
	public void c_level3RisingWater() throws Exception {
		int water = walkToEndMeeting(() -> Game.canvas.alarmActive == 1);
		assertTrue("water at " + water, water >= 1400);
		assertEquals(1, Game.row(53)[3]);
		selectNextLevel(3);
	}

	@Test
	public void d_level4AnimalsThenStraightOnToLevel5() {
		// The row is fetched before walking because row returns the array the game itself updates;
		// the walk has to drive this wolf off, which sets its column 3 to 1.
		short[] wolf = Game.row(53);
		Game.walkToEnd();
		assertEquals(1, wolf[3]);
		// Level 4 has no closing scene: the game unlocks and loads level 5 by itself.
		skipIntro(5);
		assertEquals(1, Game.canvas.progress.unlockFlags[4]);
	}

	@Test
	public void e_level5AnimalsAndBlizzard() throws Exception {
		int blizzard = walkToEndMeeting(() -> GameCanvas.stormStage == 3);
		assertTrue("blizzard at " + blizzard, blizzard >= 1400 && blizzard < 2000);
		for (short[] o : ObjectRenderer.objects) {
			if (o[2] == 53) {
				assertEquals(1, o[3]);
			}
		}
		selectNextLevel(5);
	}

	@Test
	public void f_level6FreezeThenTheGameIsFinished() {
		int freeze = walkToEndMeeting(() -> Game.canvas.alarmActive == 1);
		// The freeze is the alarm; after the last level, Select leads to 10, and Select there runs
		// the high-score check.
		assertTrue("freeze at " + freeze, freeze >= 1400 && freeze < 2600);
		Game.waitFor("Select on the finished level", () -> Game.labels().contains("Select"));
		Game.command("Select");
		Game.waitForState(10);
		Game.command("Select");
		// The high-score check: name entry when the score beats the table's last, else the menu.
		Game.waitForState(Game.canvas.score > 500 ? 16 : 4);
		if (GameCanvas.menuState == 16) {
			Game.command("Skip");
			Game.waitForState(4);
		}
	}

	@Test
	public void g_gameOverConfirmRestartsCancelChecksScores() {
		// Level 2 from the main menu that f ended on. Confirm on game over restarts the same level
		// with three lives and score 0; Cancel goes back to the main menu.
		Game.newGame(2);
		loseAllLives();
		Game.command("Confirm");
		skipIntro(2);
		assertEquals(3, GameCanvas.livesLeft);
		assertEquals(0, Game.canvas.score);
		loseAllLives();
		Game.command("Cancel");
		Game.waitForState(4);
	}
}
