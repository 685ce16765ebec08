import org.junit.Test;
import javax.microedition.lcdui.Canvas;
public class ExploreTest {
	@Test
	public void walk() {
		long t0 = System.currentTimeMillis();
		Thread t = new Thread(() -> { while (true) { System.out.println("T " + (System.currentTimeMillis()-t0) + " x " + (-GameCanvas.scrollOffset + CharacterRenderer.screenX + 14) + " st " + CharacterRenderer.state + " seg " + (Game.canvas.segments == null ? -1 : Game.canvas.segments.current) + " y " + CharacterRenderer.screenY+ " ms " + GameCanvas.menuState + " e " + Game.canvas.energy + " bf " + ObjectRenderer.bonusFlag + " sc " + Game.canvas.score + " lives " + GameCanvas.livesLeft + " sticks " + ObjectRenderer.bonusTicks + " lvl " + GameCanvas.levelIndex); Game.sleep(100);} });
		t.setDaemon(true);
		Game.startToMenu();
		t.start();
		Game.command("Select");
		Game.waitForState(7);
		int lvl = Integer.getInteger("lvl", 1);
		for (int i = 0; i < 6; i++) Game.canvas.progress.lock1[i] = 1;
		for (int i = 1; i < lvl; i++) Game.press(Canvas.KEY_NUM8);
		Game.command("Select");
		for (int l = lvl; l <= Integer.getInteger("to", lvl); l++) {
			Game.waitForState(20);
			Game.command("Skip");
			Game.waitForState(1);
			Game.walkToEnd();
			System.out.println("END OF LEVEL " + l + " " + Game.labels());
			Game.waitFor("next", () -> GameCanvas.menuState != 3 || Game.labels().contains("Select"));
			if (GameCanvas.menuState == 3) Game.command("Select");
		}
	}
}
