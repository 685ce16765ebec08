/*
 * Checks level objects in the running game. Tests run in name order because each continues the
 * play the previous one left: the first starts level 1, the next ones use its cart, pickups,
 * collision box and ledge, and newGameOn then switches to levels 2 and 4 for the crack and the
 * wolf. Object rows are short arrays read by index: column 0 is the level x, column 2 the type,
 * and column 3 per-type state, such as the segment on the cart or a 1 once a pickup or animal is
 * done with.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The level objects (ObjectRenderer's rows) as the running game draws them and they act. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ObjectsTest {
	/** From play: Pause, then a new game on a level that a player of an earlier session unlocked. */
	static void newGameOn(int level) {
		// Setting flags 0 to level-1 unlocks the level in memory, so level select offers it
		// without the earlier levels being played.
		for (int i = 0; i < level; i++) {
			Game.canvas.progress.unlockFlags[i] = 1;
		}
		Game.command("Pause");
		Game.waitForState(5);
		Game.newGame(level);
	}

	@Test
	public void a_pushMovesTheCartAndItsSegments() {
		Game.startToMenu();
		Game.newGame(1);
		// cart[3] is the index of the segment on top of the cart and cart[5] is the x where its
		// run ends; the first hold stops on the push segment (action 100).
		short[] cart = Game.row(20);
		short[][] segments = Segments.segments;
		int top = cart[3];
		int cartX = cart[0];
		int topX = segments[top][0];
		Game.hold(Canvas.KEY_NUM6, "the push segment", () -> Game.canvas.characterRenderer.action == 100);

		Game.hold(Canvas.KEY_NUM5, "the cart at the end of its run",
				() -> cart[0] >= cart[5] && CharacterRenderer.state != 77);
		// The top segment must move by the same amount as the cart; for example, a cart pushed
		// from 300 to 350 moves a top segment at 310 to 360.
		int moved = cart[0] - cartX;
		assertTrue(moved >= 40);
		assertEquals(topX + moved, segments[top][0]);
		assertEquals(11, segments[top - 1][4]);
	}

	/** The handset's arrow keys act in play as 2/4/6/8 do: Up on the push segment climbs the cart. */
	@Test
	public void aa_upArrowClimbsOntoTheCart() {
		short[] cart = Game.row(20);
		// -1 is the Up arrow's key code; this relies on a_ leaving the character on the push
		// segment.
		Game.press(-1);
		Game.waitFor("the climb onto the cart",
				() -> Game.canvas.segments.current == cart[3] && CharacterRenderer.state == 1);
	}

	/** Walking back off the start of a segment marked 788 falls back, onto the segment behind it. */
	@Test
	public void ab_walkingBackOffA788SegmentFallsBehindIt() {
		short[][] segments = Segments.segments;
		int top = Game.row(20)[3];
		short item = segments[top][4];
		// Fixture: the cart top marked 788, as a level's segment file may mark a segment.
		Game.onEventThread(() -> segments[top][4] = 788);
		Game.hold(Canvas.KEY_NUM4, "the fall off the cart", () -> CharacterRenderer.state == 4);
		Game.waitFor("the landing", () -> CharacterRenderer.state == 1);
		// The landing leaves the character on the segment before the cart top, with its feet on
		// that segment's top edge (column 2).
		assertEquals(top - 1, Game.canvas.segments.current);
		assertEquals(segments[top - 1][2], CharacterRenderer.screenY + CharacterRenderer.frameHeight);
		segments[top][4] = item;
	}

	@Test
	public void b_pickupCountsOnceAndIsGone() {
		// Walking 60 px past each row carries the character through it. The hot dog adds 10 points
		// and leaves energy at 100 or below, and the life raises the lives count from three to
		// four.
		short[] hotDog = Game.row(60);
		short[] life = Game.row(64);
		int score = Game.canvas.score;
		Game.walkTo(hotDog[0] + 60);
		assertEquals(1, hotDog[3]);
		assertEquals(score + 10, Game.canvas.score);
		assertTrue(Game.canvas.energy <= 100);

		Game.walkTo(life[0] + 60);
		assertEquals(1, life[3]);
		assertEquals(4, GameCanvas.livesLeft);
		Game.waitFor("the Bonus Life pop-up to end", () -> GameCanvas.displayedLives == 4);
	}

	@Test
	public void c_hitsPlayerOnOverlapOnly() {
		Game.waitFor("the character standing", () -> CharacterRenderer.state == 1);
		ObjectRenderer objects = Game.canvas.objectRenderer;
		int x = CharacterRenderer.screenX;
		int y = CharacterRenderer.screenY;
		// The box positions lie in pairs one pixel apart: a 4 by 4 box overlapping an edge of the
		// character by one pixel hits, and the same box one pixel further out does not, which
		// bounds the hit area on all four sides.
		assertTrue(objects.hitsPlayer(x - 3, y - 3, 4, 4));
		assertTrue(objects.hitsPlayer(x + 32, y + 41, 4, 4));
		assertFalse(objects.hitsPlayer(x - 4, y, 4, 4));
		assertFalse(objects.hitsPlayer(x + 33, y, 4, 4));
		assertFalse(objects.hitsPlayer(x, y - 4, 4, 4));
		assertFalse(objects.hitsPlayer(x, y + 42, 4, 4));
	}

	@Test
	public void ca_rightArrowWalksTheLedge() {
		// Stops at the ledge row's column 4, then jumps onto the ledge (state 20); the arrow must
		// scroll the level left by at least 36 px as the character moves right.
		Game.walkTo(Game.row(9)[4]);
		Game.press(Canvas.KEY_NUM2);
		Game.waitFor("the jump onto the ledge", () -> CharacterRenderer.state == 20);
		int scroll = GameCanvas.scrollOffset;
		Game.hold(-4, "the ledge walk", () -> GameCanvas.scrollOffset <= scroll - 36);
	}

	@Test
	public void d_crackSinksTheCharacterAndALifeIsLost() {
		// The new game on level 2 starts with three lives, so one fall leaves two; the game's
		// active object must be this crack row itself.
		newGameOn(2);
		short[] crack = Game.row(1);
		Game.walkTo(crack[0] - 30);
		Game.hold(Canvas.KEY_NUM6, "the fall into the crack", () -> CharacterRenderer.state == 97);
		assertEquals(crack, ObjectRenderer.objects[ObjectRenderer.activeObject]);
		Game.waitForState(2);
		assertEquals(2, GameCanvas.livesLeft);
		Game.command("Select");
		Game.waitForState(1);
	}

	@Test
	public void e_animalStrikesAndTheStickDrivesItOff() {
		// The bite costs 5 energy and sets enemyAhead, which obstacle reads as 'F'. A stick then
		// hits the wolf for 20 points and uses up one stick, and walking on past it shows that the
		// way is clear.
		newGameOn(4);
		short[] wolf = Game.row(53);
		Game.walkTo(wolf[0] - 100);
		int energy = Game.canvas.energy;
		Game.hold(Canvas.KEY_NUM6, "the wolf's bite", () -> CharacterRenderer.state == 98);
		assertEquals(energy - 5, Game.canvas.energy);
		assertEquals(1, ObjectRenderer.enemyAhead);

		int score = Game.canvas.score;
		int sticks = ObjectRenderer.stickCount;
		Game.tap(Canvas.KEY_NUM5);
		Game.waitFor("the stick to hit the wolf", () -> wolf[3] == 1);
		assertEquals(score + 20, Game.canvas.score);
		assertEquals(sticks - 1, ObjectRenderer.stickCount);
		Game.walkTo(wolf[0] + 100);
	}
}
