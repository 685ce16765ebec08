import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.EventDispatcher;

/**
 * Test helper: starts the real MIDlet under MicroEmulator's Headless host, in this JVM, and drives
 * it as a player does, with soft keys (by label) and phone keys, on the host's event thread.
 */
final class Game {
	static NewProject midlet;
	static GameCanvas canvas;

	static GameCanvas start() {
		return start("memory");
	}

	/**
	 * Starts the game with its record stores in memory, or with "file" in files under user.home,
	 * where a later start (another JVM) finds them.
	 */
	static GameCanvas start(String rms) {
		// A phone paints some tens of frames a second; the host alone would paint the screens
		// outside play (loading, splash, level intro) as fast as it can.
		EventDispatcher.maxFps = 20;
		// Loading with the system class loader puts the MIDlet in this JVM's own classes, which
		// the NewProject cast below and every direct read of the game's static fields need. The
		// device file sets the 176x208 screen.
		Headless.main(new String[] {"--appclassloader", "system", "--rms", rms, "-d", "device/176x208.xml", "NewProject"});
		// Polls, because the MIDlet may not be current yet when main returns.
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null);
		midlet = (NewProject) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		return canvas;
	}

	/** Starts the game and opens the main menu from the title screen. */
	static GameCanvas startToMenu() {
		start();
		// 0 is the title screen, whose only soft key is Start. 4 is the main menu.
		waitForState(0);
		command("Start");
		waitForState(4);
		return canvas;
	}

	static void waitFor(String what, BooleanSupplier done) {
		// Defaults to 120 s. A slow host can raise it with -Dgame.timeout, given in milliseconds.
		long end = System.currentTimeMillis() + Long.getLong("game.timeout", 120000);
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// The message carries the game's state, so a timeout shows where play stopped.
				fail("timed out waiting for " + what + " (menuState " + GameCanvas.menuState + ", state "
						+ CharacterRenderer.state + ", scroll " + GameCanvas.scrollOffset + ")");
			}
			sleep(2);
		}
	}

	static void waitForState(int menuState) {
		waitFor("menuState " + menuState, () -> GameCanvas.menuState == menuState);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs r on the host's event thread, between two paints, and waits for it. */
	static void onEventThread(Runnable r) {
		// The latch is released in finally, so the test thread always wakes. An exception thrown
		// by r stays on the event thread and is not rethrown here.
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(() -> {
			try {
				r.run();
			} finally {
				done.countDown();
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads the game between two paints, where a frame's changes are complete. */
	static boolean between(BooleanSupplier condition) {
		// A one-element array, because the lambda cannot assign a captured local.
		boolean[] result = {false};
		onEventThread(() -> result[0] = condition.getAsBoolean());
		return result[0];
	}

	@SuppressWarnings("unchecked")
	static List<Command> commands() {
		try {
			// getCommands is not public on Displayable, hence reflection.
			Method m = Displayable.class.getDeclaredMethod("getCommands");
			m.setAccessible(true);
			// A copy taken at this moment; later command changes do not show in it.
			return new ArrayList<Command>((Vector<Command>) m.invoke(canvas));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The soft-key labels the canvas shows now. */
	static List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (Command c : commands()) {
			labels.add(c.getLabel());
		}
		return labels;
	}

	/** Presses the soft key with this label, which must be shown (within a few frames). */
	static void command(String label) {
		// Soft keys change a few frames after a state change, so this waits up to 2 s. If the
		// label never comes, the loop below finds nothing and the test fails listing the labels it
		// saw.
		long end = System.currentTimeMillis() + 2000;
		while (!labels().contains(label) && System.currentTimeMillis() < end) {
			sleep(10);
		}
		for (Command c : commands()) {
			if (c.getLabel().equals(label)) {
				onEventThread(() -> canvas.commandAction(c, canvas));
				return;
			}
		}
		fail("no " + label + " command on menuState " + GameCanvas.menuState + ": " + labels());
	}

	static void press(int key) {
		// Press and release run as two event-thread calls, so a paint can fall between them.
		onEventThread(() -> canvas.keyPressed(key));
		onEventThread(() -> canvas.keyReleased(key));
	}

	/** Holds a key down until the condition holds, then lets it go; the phone repeats it meanwhile. */
	static void hold(int key, String what, BooleanSupplier until) {
		// One keyPressed, then a keyRepeated about every 100 ms while the condition is false.
		onEventThread(() -> canvas.keyPressed(key));
		try {
			long[] next = {System.currentTimeMillis() + 100};
			waitFor(what, () -> {
				if (until.getAsBoolean()) {
					return true;
				}
				if (System.currentTimeMillis() > next[0]) {
					// The next deadline steps from the previous one, not from now, so the rate
					// stays even. After a stall, several repeats follow back to back.
					next[0] += 100;
					onEventThread(() -> canvas.keyRepeated(key));
				}
				return false;
			});
		} finally {
			// Released in finally, so a timeout never leaves the key down for the next test.
			onEventThread(() -> canvas.keyReleased(key));
		}
	}

	/** Presses a key and keeps it down for about two frames of play. */
	static void tap(int key) {
		onEventThread(() -> canvas.keyPressed(key));
		sleep(150);
		onEventThread(() -> canvas.keyReleased(key));
	}

	/** The level x of the character's foot probe. */
	static int foot() {
		// scrollOffset falls as the level scrolls right, so its negation is the distance scrolled.
		// Example: scrollOffset -200 and screenX 40 give foot 254.
		return -GameCanvas.scrollOffset + CharacterRenderer.screenX + 14;
	}

	/**
	 * What a player walking right has to do now: 'U' to hop a crack just ahead or climb onto the
	 * cart, 'F' to drive off an animal in the way, 'W' to wait for the lightning ahead to pass,
	 * and 0 to walk on.
	 */
	static char obstacle() {
		int state = CharacterRenderer.state;
		// Only states 1 and 2 are read as walking; anything else means walk on.
		if (state != 1 && state != 2) {
			return 0;
		}
		if (state == 98 || ObjectRenderer.enemyAhead == 1) {
			return 'F';
		}
		// On an action-100 segment with the feet level with the current segment's [2], the cart is
		// ahead to climb.
		if (canvas.characterRenderer.action == 100 && CharacterRenderer.screenY + CharacterRenderer.frameHeight
				== canvas.segments.segments[canvas.segments.current][2]) {
			return 'U';
		}
		int foot = foot();
		for (short[] o : ObjectRenderer.objects) {
			// A type-1 row (crack) needs a hop while the foot is within the 12 px before its x. A
			// crack at 500 means a foot of 488 to 499.
			if (o[2] == 1 && o[0] - 12 <= foot && foot < o[0]) {
				return 'U';
			}
			int phase = ObjectRenderer.counter % canvas.objectRenderer.spawnDelay;
			// For type 21, wait within 60 px either side of its x while the phase is below 16 or
			// above 80.
			if (o[2] == 21 && o[0] - 60 <= foot && foot < o[0] + 60 && (phase < 16 || phase > 80)) {
				return 'W';
			}
		}
		return 0;
	}

	/** Walks the level to its end as a player does; a lost life replays from the checkpoint. */
	static void walkToEnd() {
		walkTo(Integer.MAX_VALUE);
	}

	/**
	 * Walks right until the foot probe reaches x or the level ends, hopping cracks, climbing the
	 * cart, driving off animals and waiting for the lightning as a player does.
	 */
	static void walkTo(int x) {
		long end = System.currentTimeMillis() + 180000;
		// Stops at level end (3), or in play (1) once the foot reaches x. With Integer.MAX_VALUE
		// only the level end stops it.
		while (GameCanvas.menuState != 3 && (GameCanvas.menuState != 1 || foot() < x)) {
			if (System.currentTimeMillis() > end) {
				fail("did not reach x " + x + " on level " + GameCanvas.levelIndex + " (x " + foot() + ", state "
						+ CharacterRenderer.state + ", menuState " + GameCanvas.menuState + ")");
			}
			// 2 follows a lost life; Select replays from the checkpoint.
			if (GameCanvas.menuState == 2) {
				command("Select");
				waitForState(1);
			}
			// Walks right until one of the loop's own stop conditions holds or another key is
			// needed.
			hold(Canvas.KEY_NUM6, "something in the way",
					() -> GameCanvas.menuState != 1 || obstacle() != 0 || foot() >= x);
			char what = obstacle();
			if (what == 'U') {
				press(Canvas.KEY_NUM2);
				waitFor("the hop", () -> CharacterRenderer.state != 3);
			} else if (what == 'F') {
				// tap rather than press, so 5 stays down across a couple of frames.
				tap(Canvas.KEY_NUM5);
			} else if (what == 'W') {
				// Waits briefly, then looks again.
				sleep(100);
			}
		}
	}

	/** The first row of the level's objects of this type. */
	static short[] row(int type) {
		for (short[] o : ObjectRenderer.objects) {
			if (o[2] == type) {
				// Returns the game's own row, so callers see later changes to it, such as [3].
				return o;
			}
		}
		throw new AssertionError("no object of type " + type + " on level " + GameCanvas.levelIndex);
	}

	/** From the main menu (4) or the pause menu (5): a new game on this level, played from its start. */
	static void newGame(int level) {
		if (GameCanvas.menuState == 5) {
			// In the pause menu entry 1 is resume, so one 8 reaches new game.
			press(Canvas.KEY_NUM8);
		}
		command("Select");
		waitForState(7);
		// Level select starts on level 1; each 8 moves down one.
		for (int i = 1; i < level; i++) {
			press(Canvas.KEY_NUM8);
		}
		command("Select");
		// 20 is the level intro, which Skip leaves for play (1).
		waitForState(20);
		command("Skip");
		waitForState(1);
	}
}
