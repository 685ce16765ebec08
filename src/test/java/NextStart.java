import javax.microedition.media.Player;

/**
 * A next start of the game, run by OptionsTest in a second JVM with the same user.home: starts the
 * MIDlet with file record stores, waits for the title screen and prints what it read back.
 */
final class NextStart {
	public static void main(String[] args) {
		try {
			Game.start("file");
			Game.waitForState(0);
			// Waits until the game has decided on the title music, so titleStarted is meaningful.
			Game.waitFor("the title music check", () -> Game.canvas.musicStarted == 1);
			ScoreStore store = Game.canvas.progress;
			StringBuilder table = new StringBuilder();
			for (int i = 0; i < 5; i++) {
				table.append(store.names[i]).append('~').append(store.scores[i]).append(';');
			}
			System.out.println("NEXTSTART sound=" + GameCanvas.soundEnabled + " titleStarted="
					+ (MusicPlayer.titlePlayer.getState() == Player.STARTED) + " scores=" + table);
			// The exit code tells OptionsTest whether this start worked; 1 follows any throw.
			System.exit(0);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(1);
		}
	}
}
