/*
 * Starts the game once for the whole class and checks the main menu. Tests run in name order so
 * the exit test comes last. open moves the highlight down from entry 1 with key 8 and checks which
 * state Select opens; back leaves with that screen's soft key and checks that the menu shows
 * Select alone again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The main menu and the screens it opens; each test starts and ends on the main menu (4). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusTest {
	@BeforeClass
	public static void start() {
		Game.startToMenu();
	}

	/** Moves the highlight from entry 1 down to the entry and selects it. */
	static void open(int entry, int menuState) {
		// open needs the highlight on entry 1; test a shows that coming back through back leaves
		// it there, ready for the next open.
		assertEquals(1, GameCanvas.menuSelection);
		for (int i = 1; i < entry; i++) {
			Game.press(Canvas.KEY_NUM8);
		}
		Game.command("Select");
		assertEquals("entry " + entry, menuState, GameCanvas.menuState);
	}

	static void back(String label) {
		Game.command(label);
		assertEquals(4, GameCanvas.menuState);
		assertEquals(Arrays.asList("Select"), Game.labels());
	}

	@Test
	public void a_upAndDownWrapAndSelectOpensEachEntry() {
		// Each pair is a key and the entry highlighted after it: from 1, key 2 wraps up to 6, -1
		// moves up to 5, key 8 moves down to 6, -2 wraps down to 1 and then moves to 2, and -1
		// moves back to 1.
		int[][] moves = {{Canvas.KEY_NUM2, 6}, {-1, 5}, {Canvas.KEY_NUM8, 6}, {-2, 1}, {-2, 2}, {-1, 1}};
		for (int[] m : moves) {
			Game.press(m[0]);
			assertEquals("after key " + m[0], m[1], GameCanvas.menuSelection);
		}
		// Entries 1 to 6 open these states in order; the sixth is the exit confirmation, which is
		// left with Cancel instead of Menu.
		int[] opens = {7, 12, 13, 15, 14, 17};
		for (int entry = 1; entry <= 6; entry++) {
			open(entry, opens[entry - 1]);
			back(entry == 6 ? "Cancel" : "Menu");
		}
	}

	@Test
	public void b_helpHasFourPages() {
		open(2, 12);
		for (int page = 1; page <= 3; page++) {
			Game.command("Next");
			assertEquals(page, GameCanvas.helpPage);
		}
		assertEquals(Arrays.asList("Menu"), Game.labels());
		back("Menu");
	}

	@Test
	public void c_aboutHasTwoPages() {
		open(5, 14);
		Game.command("Next");
		assertEquals(1, GameCanvas.helpPage);
		assertEquals(Arrays.asList("Menu"), Game.labels());
		back("Menu");
	}

	@Test
	public void z_exitConfirmEndsTheMidlet() {
		open(6, 17);
		assertTrue(Game.labels().containsAll(Arrays.asList("Confirm", "Cancel")));
		Game.command("Confirm");
		// Confirm ends the MIDlet, after which the bridge no longer holds a NewProject.
		Game.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Game.midlet);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof NewProject);
	}
}
