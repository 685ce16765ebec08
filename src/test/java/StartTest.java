import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The start: loading screen, splash, title screen with Start, and the main menu behind it. */
public class StartTest {
	@Test
	public void loadingSplashTitleThenMainMenu() {
		Game.start();
		// The bar grows 5 px a frame while the loading screen creates the game's objects.
		Game.waitFor("the loading bar half way", () -> GameCanvas.menuState == -2 && GameCanvas.frameCount >= 10);
		GameCanvas canvas = Game.canvas;
		assertEquals(176, GameCanvas.screenWidth);
		assertEquals(208, GameCanvas.screenHeight);
		// By then the loading screen has created the game's objects.
		assertNotNull(canvas.soundPlayer);
		assertNotNull(canvas.backdrop);
		assertNotNull(canvas.characterRenderer);
		assertNotNull(canvas.segments);
		assertNotNull(canvas.objectRenderer);

		// The splash (-1) shows no soft keys; the title (0) shows only Start.
		Game.waitForState(-1);
		assertEquals(Collections.emptyList(), Game.labels());
		Game.waitForState(0);
		assertEquals(Arrays.asList("Start"), Game.labels());

		Game.command("Start");
		Game.waitForState(4);
		assertTrue(Game.labels().contains("Select"));
	}
}
