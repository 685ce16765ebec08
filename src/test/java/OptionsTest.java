/*
 * Runs the options and high-score screens with record stores kept as files under a temporary
 * user.home. The property is set before the game starts, so this JVM and the second one that
 * nextStart launches open the same files. Tests run in name order and share state: a goes from the
 * title to the main menu, b turns sound off and saves a five-entry table that the next start must
 * read back, then turns sound on again, and c cancels and then confirms a score reset on that
 * table.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The title music, the options screen (sound, reset scores) and the high-score table, with the
 * record stores in files under a temporary user.home that a next start (NextStart) reads.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {
	static Path home;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("options-test");
		System.setProperty("user.home", home.toString());
		Game.start("file");
	}

	@AfterClass
	public static void clean() throws Exception {
		try (Stream<Path> files = Files.walk(home)) {
			// Reverse order lists deeper paths first, so files are deleted before the directories
			// that hold them.
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	/** Starts the game in a second JVM on the same record store files; returns its NEXTSTART line. */
	static String nextStart() throws Exception {
		// Uses this JVM's java binary and class path, plus the temporary home. Output and errors
		// are merged and read to the end so the child does not stall on an unread pipe, and the
		// last NEXTSTART line is kept.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
				"NextStart").redirectErrorStream(true).start();
		String found = null;
		try (BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			for (String line; (line = out.readLine()) != null;) {
				if (line.startsWith("NEXTSTART ")) {
					found = line;
				}
			}
		}
		// A non-zero exit means NextStart caught a failure and printed its trace into the output
		// read above.
		assertEquals(0, p.waitFor());
		return found;
	}

	/** Record 1 of the store, or null when the store has none. */
	static byte[] record(String name) throws Exception {
		// Opening with create set to true turns an absent store into an empty one instead of an
		// error, so an erased table reads as null.
		RecordStore store = RecordStore.openRecordStore(name, true);
		try {
			return store.getNumRecords() == 0 ? null : store.getRecord(1);
		} finally {
			store.closeRecordStore();
		}
	}

	@Test
	public void a_titleMusicPlaysWithSoundOnAndStopsOnStart() {
		Game.waitForState(0);
		assertEquals(1, GameCanvas.soundEnabled);
		Game.waitFor("the title music", () -> MusicPlayer.titlePlayer.getState() == Player.STARTED);
		assertNotNull(MusicPlayer.hidePlayer);
		Game.command("Start");
		assertEquals(4, GameCanvas.menuState);
		assertNotEquals(Player.STARTED, MusicPlayer.titlePlayer.getState());
	}

	@Test
	public void b_soundSettingIsStoredAndReadAtTheNextStart() throws Exception {
		// Two presses of 8 move from entry 1 to entry 3, the options screen (13); the first Select
		// there turns sound off.
		Game.press(Canvas.KEY_NUM8);
		Game.press(Canvas.KEY_NUM8);
		Game.command("Select");
		assertEquals(13, GameCanvas.menuState);
		Game.command("Select");
		assertEquals(0, GameCanvas.soundEnabled);
		// Fixture for the table the next start loads: the game's own writer (the one Submit uses)
		// saves a table of ours.
		ScoreStore store = Game.canvas.progress;
		// Written on the event thread through the game's own saveScores. The child must then
		// report sound 0, no title music and this same table.
		Game.onEventThread(() -> {
			for (int i = 0; i < 5; i++) {
				store.names[i] = "P" + i;
				store.scores[i] = 900 - 100 * i;
			}
			store.saveScores();
		});
		assertEquals("NEXTSTART sound=0 titleStarted=false scores=P0~900;P1~800;P2~700;P3~600;P4~500;", nextStart());
		Game.command("Select");
		assertEquals(1, GameCanvas.soundEnabled);
		assertArrayEquals(new byte[] {1}, record("Sound"));
	}

	@Test
	public void c_resetScoresCancelKeepsConfirmErases() throws Exception {
		// -2 moves the highlight down one entry, from sound to reset scores, which asks for
		// confirmation first (18).
		Game.press(-2);
		Game.command("Select");
		assertEquals(18, GameCanvas.menuState);
		Game.command("Cancel");
		assertEquals(13, GameCanvas.menuState);
		assertEquals(Arrays.asList("Select", "Menu"), Game.labels());
		// Cancel leaves the record as it was saved: a leading space, then name~score pairs, each
		// ending in ';'.
		assertEquals(" P0~900;P1~800;P2~700;P3~600;P4~500;", new String(record("HiScore")));
		Game.command("Select");
		Game.command("Confirm");
		assertEquals(15, GameCanvas.menuState);
		// Confirm erases the stored record and resets the table in memory to the five entries
		// below, then shows the table screen (15).
		assertNull(record("HiScore"));
		assertArrayEquals(new String[] {"KAU   ", "SHI", "IK*   ", "BHA   ", "TT*   "}, Game.canvas.progress.names);
		assertArrayEquals(new long[] {2500, 2000, 1500, 1000, 500}, Game.canvas.progress.scores);
		Game.command("Menu");
		assertEquals(4, GameCanvas.menuState);
	}
}
