import org.junit.Test;
import javax.microedition.lcdui.Canvas;
public class ExploreTest {
	@Test
	public void walk() {
		Game.startToMenu();
		Game.command("Select");
		Game.waitForState(7);
		Game.command("Select");
		Game.waitFor("intro", () -> GameCanvas.menuState == 11 || GameCanvas.menuState == 20);
		System.out.println("LABELS " + Game.labels() + " " + GameCanvas.menuState);
		Game.waitForState(20);
		Game.command("Skip");
		Game.waitForState(1);
		long t0 = System.currentTimeMillis();
		Game.hold(Canvas.KEY_NUM6, "end", () -> {
			System.out.println("T " + (System.currentTimeMillis()-t0) + " scroll " + GameCanvas.scrollOffset + " st " + CharacterRenderer.state + " seg " + Game.canvas.segments.current + " y " + CharacterRenderer.screenY+ " ms " + GameCanvas.menuState + " e " + Game.canvas.energy);
			Game.sleep(200);
			return GameCanvas.menuState != 1 || System.currentTimeMillis() - t0 > 60000;
		});
	}
}
