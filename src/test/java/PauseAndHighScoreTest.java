import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Pause and resume during play, the pause menu's entries, the play music and high-score name entry. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseAndHighScoreTest {
	/**
	 * One MIDlet serves the class; each test continues from the state the previous one left.
	 */
	@BeforeClass
	public static void start() {
		Game.startToMenu();
	}

	/** From the main menu: new game, level 1, Skip the intro. */
	static void play() {
		Game.command("Select");
		// Commands run on the event thread and are waited for, so the state can be asserted at
		// once. Only the intro (20) arrives later.
		assertEquals(7, GameCanvas.menuState);
		Game.command("Select");
		Game.waitForState(20);
		Game.command("Skip");
		assertEquals(1, GameCanvas.menuState);
	}

	static void pause() {
		Game.command("Pause");
		assertEquals(5, GameCanvas.menuState);
		assertEquals(Arrays.asList("Select"), Game.labels());
	}

	static void resume() {
		// Resume is entry 1, so the highlight has to be on it.
		assertEquals(1, GameCanvas.menuSelection);
		Game.command("Select");
		assertEquals(1, GameCanvas.menuState);
		assertEquals(Arrays.asList("Pause"), Game.labels());
	}

	/** From play to the name entry (16) through the game-over screen (9) and its Cancel. */
	static void loseWithHighScore() {
		// Fixture: a high score, and the last life running out of energy (reaching them by
		// playing would take minutes).
		Game.onEventThread(() -> {
			// All three change in one event-thread run, so no frame sees only some of them.
			Game.canvas.score = 3000;
			GameCanvas.livesLeft = 1;
			Game.canvas.energy = 0;
		});
		Game.waitForState(9);
		Game.command("Cancel");
		// 3000 beats the table's last score, so Cancel on game over leads to name entry.
		assertEquals(16, GameCanvas.menuState);
	}

	static String hiScoreRecord() throws Exception {
		RecordStore store = RecordStore.openRecordStore("HiScore", false);
		try {
			return new String(store.getRecord(1));
		} finally {
			store.closeRecordStore();
		}
	}

	@Test
	public void a_musicPlaysInPlayAndPauseStopsIt() {
		play();
		Game.waitFor("the twister music", () -> MusicPlayer.twisterPlayer.getState() == Player.STARTED);
		pause();
		assertNotEquals(Player.STARTED, MusicPlayer.twisterPlayer.getState());
	}

	@Test
	public void b_pauseMenuWrapsAndResumes() {
		// The pause menu has 7 entries. Up from 1 wraps to 7, and the Down arrow wraps back to 1.
		Game.press(Canvas.KEY_NUM2);
		assertEquals(7, GameCanvas.menuSelection);
		Game.press(-2);
		resume();
		// The canvas hidden (another screen shown) during play, with the twister music on.
		Game.onEventThread(MusicPlayer::playTwister);
		Game.waitFor("the twister music", () -> MusicPlayer.twisterPlayer.getState() == Player.STARTED);
		Display display = Display.getDisplay(Game.midlet);
		// Another screen hides the canvas; the game pauses (5) and stops the music.
		Game.onEventThread(() -> display.setCurrent(new Form("call")));
		Game.waitForState(5);
		assertNotEquals(Player.STARTED, MusicPlayer.twisterPlayer.getState());
		Game.onEventThread(() -> display.setCurrent(Game.canvas));
		resume();
	}

	@Test
	public void c_pauseEntriesOpenTheMenuScreensAndReturnToPause() {
		pause();
		// Pause entry n opens what main-menu entry n-1 opens, since entry 1 is resume.
		int[] opens = {7, 12, 13, 15, 14, 17};
		for (int entry = 2; entry <= 7; entry++) {
			for (int i = 1; i < entry; i++) {
				Game.press(Canvas.KEY_NUM8);
			}
			Game.command("Select");
			assertEquals("entry " + entry, opens[entry - 2], GameCanvas.menuState);
			Game.command(entry == 7 ? "Cancel" : "Menu");
			assertEquals(5, GameCanvas.menuState);
			assertEquals(Arrays.asList("Select"), Game.labels());
		}
		resume();
	}

	@Test
	public void d_nameEntrySkipStoresNothingAndKeepsTheTable() throws Exception {
		String[] names = Game.canvas.progress.names.clone();
		long[] scores = Game.canvas.progress.scores.clone();
		loseWithHighScore();
		Game.command("Skip");
		assertEquals(4, GameCanvas.menuState);
		assertEquals(Arrays.asList("Select"), Game.labels());
		RecordStore store = RecordStore.openRecordStore("HiScore", false);
		// Skip writes no record and leaves the in-memory table as it was.
		assertEquals(0, store.getNumRecords());
		store.closeRecordStore();
		assertArrayEquals(names, Game.canvas.progress.names);
		assertArrayEquals(scores, Game.canvas.progress.scores);
		// Left in play for e_, which loses again.
		play();
	}

	@Test
	public void e_nameEntrySubmitStoresTheScore() throws Exception {
		loseWithHighScore();
		// 5 gives J; 6 three times M, N, O; 2 commits the O and shows A, which is committed
		// after about two seconds without a key; -3 deletes it again (the pending A is not
		// part of the name).
		int[] keys = {Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM2};
		for (int key : keys) {
			Game.press(key);
		}
		assertEquals("JO", GameCanvas.playerName.trim());
		assertEquals('A', GameCanvas.currentChar);
		Game.waitFor("the A to be committed", () -> GameCanvas.playerName.trim().equals("JOA"));
		// After a timed commit a key starts again at its first letter.
		Game.press(Canvas.KEY_NUM2);
		assertEquals('A', GameCanvas.currentChar);
		Game.press(-3);
		Game.command("Submit");
		assertEquals(15, GameCanvas.menuState);
		// JO takes first place, the others move down one, and the last entry drops out.
		assertArrayEquals(new String[] {"JO", "KAU   ", "SHI", "IK*   ", "BHA   "}, Game.canvas.progress.names);
		assertArrayEquals(new long[] {3000, 2500, 2000, 1500, 1000}, Game.canvas.progress.scores);
		assertEquals(" JO~3000;KAU   ~2500;SHI~2000;IK*   ~1500;BHA   ~1000;", hiScoreRecord());
		Game.command("Menu");
		assertEquals(4, GameCanvas.menuState);
	}
}
