import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet under MicroEmulator's Headless host, in this JVM, and drives
 * it as a player does, with soft keys (by label) and phone keys, on the host's event thread.
 */
final class Game {
	static NewProject midlet;
	static GameCanvas canvas;

	static GameCanvas start() {
		Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "-d", "device/176x208.xml", "NewProject"});
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != null);
		midlet = (NewProject) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		return canvas;
	}

	/** Starts the game and opens the main menu from the title screen. */
	static GameCanvas startToMenu() {
		start();
		waitForState(0);
		command("Start");
		waitForState(4);
		return canvas;
	}

	static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 120000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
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

	@SuppressWarnings("unchecked")
	static List<Command> commands() {
		try {
			Method m = Displayable.class.getDeclaredMethod("getCommands");
			m.setAccessible(true);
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

	/** Presses the soft key with this label, which must be shown. */
	static void command(String label) {
		for (Command c : commands()) {
			if (c.getLabel().equals(label)) {
				onEventThread(() -> canvas.commandAction(c, canvas));
				return;
			}
		}
		fail("no " + label + " command on menuState " + GameCanvas.menuState + ": " + labels());
	}

	static void press(int key) {
		onEventThread(() -> canvas.keyPressed(key));
		onEventThread(() -> canvas.keyReleased(key));
	}

	/** Holds a key down until the condition holds, then lets it go. */
	static void hold(int key, String what, BooleanSupplier until) {
		onEventThread(() -> canvas.keyPressed(key));
		try {
			waitFor(what, until);
		} finally {
			onEventThread(() -> canvas.keyReleased(key));
		}
	}

	/** Waits for n frames of play (the game thread paints about ten a second in play). */
	static void frames(int n) {
		sleep(110L * n);
	}
}
