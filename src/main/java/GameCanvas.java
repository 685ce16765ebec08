/*
 * Runs a side-scrolling survival game on one MIDP Canvas. A thread started by the constructor
 * loops repaint and serviceRepaints, and each paint draws one frame of the screen named by
 * menuState and may switch to another screen. Commands and key events change menuState, the menu
 * highlight and the character's state, and paint acts on them; paint and commandAction are
 * synchronized on the canvas. Screens -2 and -1 lead to title 0, menu 4, loading 6, intro 11 and
 * 20, then play 1 until life lost 2, level end 3 or the continue prompt 9. loadLevel and loadFile
 * parse level files into arrays held by helper objects, and ScoreStore keeps settings, scores and
 * unlocks.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nearly all game state is kept in fields here, many of them static. setLevelLength itself reads
 * GameCanvas.levelIndex through the class name, so static fields are reachable that way from any
 * code. Instance fields belong to the one canvas built per MIDlet.
 */
class GameCanvas extends Canvas implements Runnable, CommandListener
{
	/**
	 * Set once in the constructor from getWidth and getHeight, and every layout below is computed
	 * from these copies, so a later size change is not picked up. Many positions are still fixed
	 * pixel values: for example, rows of four 44-pixel tiles span x 0 to 175.
	 */
	static int screenWidth;
	static int screenHeight;
	
	/**
	 * Platform key codes for the five game actions, looked up once in the constructor. The key
	 * handlers compare against numeric keys, negative codes and getKeyCode(Canvas.FIRE) directly.
	 */
	static int fireKeyCode;
	static int leftKeyCode;
	static int rightKeyCode;
	static int upKeyCode;
	static int downKeyCode;
	
	/**
	 * keyPressed sets this to 1 when it handles a press, and keyReleased or keyRepeated clear it.
	 * While it is 1, further keyPressed calls do nothing, so each press is acted on once.
	 */
	int keyBusy = 0;
	
	/**
	 * Sprite sheet slots, allocated with 24 empty entries. Drawing code reads slots 3, 6 to 10, 15
	 * to 18, 20 and 21 and clips each draw to one cell of the sheet, so a slot that is still null
	 * makes that draw throw a NullPointerException.
	 */
	static Image[] sprites;
	/**
	 * Always drawn through an 82-pixel-wide clip, so only one 82-pixel frame of the strip shows at
	 * a time; twisterFrame picks which one.
	 */
	static Image twisterImage;
	static Image canImage;
	static Image hotDogImage;
	static Image chocoBarImage;
	static Image foxImage;
	/**
	 * Logo for the first splash screen (-2). The title screen clears this reference and foxImage
	 * to free memory.
	 */
	static Image indiaGamesLogo;
	static Image exitImage;
	static Image backgroundImage2;
	static Image menuImage;
	static Image arrowImage;
	static Image titleImage;
	static Image hudImage;
	static Image panelBackImage;
	static Image logoImage;
	static Image overlayImage;
	
	/**
	 * Horizontal scroll of the level in pixels. It is 0 or negative during play, and a point's
	 * level x is its screen x minus scrollOffset. A level starts at -20, wind pushes it back
	 * toward 0 in 12-pixel steps, and the level ends once -scrollOffset plus screenX plus 14
	 * reaches segments.levelLength.
	 */
	static int scrollOffset = 0;
	/**
	 * Vertical scroll, subtracted from the character's screenY when its feet are compared with
	 * segment ground heights. Every reset in this class sets it to 0.
	 */
	static int verticalScroll = 0;
	/**
	 * Counts drawLifeLost calls. While it is below 10 the screen shows three life icons, and the
	 * tune starts only when it is 0.
	 */
	static int lifeLostFrames = 0;
	
	/**
	 * Phase counter shared by drawWindGusts, which cycles it 1 to 4, and drawWindLeaves, which
	 * cycles it 1 to 12. Both advance it, so calling both in one frame moves it twice.
	 */
	static byte gustStep = 1;
	/**
	 * Level 1 wind cycle, read by paintScene and the HUD: 0 while weatherSeconds counts the wind
	 * reading up, 1 while it counts down, and 3 once twisterSeconds has reached 20 in phase 0.
	 */
	static byte windPhase = 0;
	/**
	 * Storm stage, tested against 1 and 3 by the weather code; every reset here sets it to 0. On
	 * level 1, stage 1 runs the wind clock and the push-back, and stage 3 runs the twister
	 * countdown.
	 */
	static byte stormStage = 0;
	
	// Current screen of the game; the command handlers switch on it.
	static byte menuState = -2;
	
	static byte pauseFlag = 0;
	/**
	 * System time of the last weatherSeconds increment. It starts at 0, so the first
	 * tickWeatherSeconds call counts a second at once.
	 */
	static long lastWeatherTick;
	static long lastPlayTimeTick;
	/**
	 * One-based index of the highlighted menu entry. Most screen changes set it back to 1, and
	 * Select on menus 4 and 5 maps it to the next screen.
	 */
	static byte menuSelection;
	static long lastTwisterTick;
	/**
	 * Seconds counted by tickTwisterSeconds during level 1 stage 3. The HUD shows 20 minus this
	 * value, and at 20 the counter restarts.
	 */
	static int twisterSeconds;
	/**
	 * Toggles between 0 and 1 on each frame that draws the twister, shifting twisterImage by 82
	 * pixels to show the other frame.
	 */
	static int twisterFrame = 0;
	/**
	 * Frame counter shared by almost every screen. The splash and loading screens count frames in
	 * it, play uses it as a 0/1 blink flag, and the closing scenes use it as the walk-frame index.
	 */
	static int frameCount = 0;
	/**
	 * Runs from 1 to 4 and is stepped by drawLoading and by the intro's tree animation. Values 1
	 * to 3 show one to three loading dots, and 4 shows none.
	 */
	static byte animPhase = 1;
	/**
	 * While this is 1, paint draws drawWindGusts over the play field. Level 1 sets it from
	 * weatherSeconds 4 or from twisterSeconds 15.
	 */
	static byte gustsOn = 0;
	/**
	 * Key 9 on the title screen sets this to 1, and this class does not clear it. While it is 1,
	 * level 1 stops calling tickWeatherSeconds, so the wind reading holds its value.
	 */
	static byte windFrozen;
	
	/**
	 * Lives remaining. Paint and the level 3 and level 6 code subtract from it, and at 0 paint
	 * opens the continue prompt (screen 9).
	 */
	static byte livesLeft = 3;
	/**
	 * Trails livesLeft. While it is lower, paint shows the Bonus Life popup and then copies
	 * livesLeft into it.
	 */
	static byte displayedLives = 3;
	/**
	 * Walker flag for the closing scenes: 1 while the walker moves in and is drawn, 2 once it has
	 * stopped.
	 */
	static byte walkerState;
	/**
	 * Page of the help screen (0 to 3) or the about screen (0 to 1). Next or Select advances it,
	 * and it is reset to 0 when those screens open or close.
	 */
	static byte helpPage;
	
	/**
	 * Scratch coordinates. Random particle and wind-cell positions are written here each frame,
	 * drawWindGusts keeps its first cell here between steps, and the level 6 closing scene uses
	 * offsetX as the helicopter's x.
	 */
	int offsetX;
	int offsetY;
	/**
	 * Stick count last shown in the level 4 and 5 status line. While stickCount differs from it,
	 * the message stays up until 21 frames have passed.
	 */
	byte shownStickCount;
	/**
	 * Position of the second wind cell, kept between calls like offsetX and offsetY.
	 */
	int gustX;
	int gustY;
	/**
	 * Step 0 to 4 of the rising score popup or the Bonus Life popup. The two popups share this
	 * counter, so it advances twice in a frame that shows both.
	 */
	byte popupStep;
	/**
	 * Set to 1 when the current segment's column 4 holds 5, or when level 5 reaches stormStage 3.
	 * It enables the level 3 and level 6 timers and the warning texts; level loading, among other
	 * steps, clears it.
	 */
	byte alarmActive;
	
	static byte backgroundEnabled = 1;
	
	// Scroll position and segment restored when a lost life is replayed.
	static int checkpointScroll;
	static int checkpointSegment;
	
	/**
	 * Copies of scrollOffset, verticalScroll and segments.current, taken each time Up is pressed
	 * during play.
	 */
	static int distanceCount = 0;
	static int savedVerticalScroll = 0;
	static int savedSegment = 0;
	
	/**
	 * Seconds counter ticked by tickWeatherSeconds, with a different meaning on each level: the
	 * wind reading on level 1, the flood height on level 3, the strip height on level 4 and the
	 * countdown on level 6. It is a byte, so it holds at most 127.
	 */
	byte weatherSeconds;
	/**
	 * Set to 1 once the title music or the twister music has started, so each starts only once. It
	 * is cleared on every play frame whose segment has a column 4 value other than 25.
	 */
	byte musicStarted;
	/**
	 * Set to 1 once a warning has stopped the music. Level loading, drawLifeLost and Continue
	 * clear it, so the next warning stops the music again.
	 */
	static byte warningMusicStopped;
	
	/**
	 * Current level, from 1 to 6. maxLevels is the last level, and going past it ends the game.
	 */
	static int levelIndex = 1;
	/**
	 * Second number in the level file names. A level chosen from the level list is loaded with 2;
	 * the initial value is 1.
	 */
	static byte startMode = 1;
	static byte maxLevels = 6;
	/**
	 * Play time in seconds, counted by tickPlayTime. At the end of a level it is replaced by 500
	 * minus itself, which is the time left.
	 */
	static long elapsedSeconds;
	
	static Image backgroundImage;
	static Image lifeImage;
	static Image copterImage;
	static Image copterBladeImage;
	static Image treeBackground;
	static Image ledgeFlip;
	static Image doorFlip;
	static Image brokenFenceFlip;
	static Image pillarFlip;
	static Image bearsFlip;
	static Image wolvesFlip;
	
	/**
	 * Top edge of the twister clip. The intro sets it to -208 and moves it down 4 pixels a frame
	 * until it reaches 0, level 1's twister stage draws at it, and the closing scene starts it at
	 * -150.
	 */
	int twisterY = -128;
	/**
	 * Positions of the intro trees. Once the twister is near the top, each frame moves both trees
	 * 3 pixels left and 3 pixels up.
	 */
	int treeY = 150;
	int leftTreeX = 5;
	int rightTreeX = 85;
	/**
	 * Scratch counter with several uses: hits before an energy point is lost on levels 2 and 5,
	 * the water frame on level 3, the height of the block rows on level 6, and the minutes left in
	 * the closing scene.
	 */
	int tempScore;
	/**
	 * Scratch counter: frames the stick message has been shown on levels 4 and 5, and the seconds
	 * left in the closing scene.
	 */
	int highScore;
	
	/**
	 * Source of the random particle and wind-cell positions.
	 */
	Random random;
	
	/**
	 * Set to 1 when the menus were reached from the pause menu. Back, Cancel and Start then return
	 * to screen 5 instead of main menu 4.
	 */
	static byte openedFromPause;
	
	/**
	 * score is the running total. lastScore trails it, so paint can float the difference above the
	 * player and then catch up.
	 */
	int score;
	int lastScore;
	/**
	 * Energy, 0 to 100. Paint clamps a negative value to 0, and a value of 0 costs a life.
	 */
	int energy = 100;
	
	/**
	 * 1 when sound is on. The Options screen toggles it and ScoreStore saves it.
	 */
	public static byte soundEnabled;
	
	/**
	 * Pending letter of name entry, drawn after playerName; a space means no letter is pending.
	 */
	static char currentChar = ' ';
	/**
	 * Key code of the pending letter. After a timed commit it is 999, which makes the next digit
	 * key start a new letter.
	 */
	int lastKey;
	/**
	 * Position of the pending letter within its key's group; for example, 1 on key 2 means B.
	 */
	byte letterOffset;
	/**
	 * Time of the last name-entry key press. drawHighScoreEntry reads it to commit the letter
	 * after a pause.
	 */
	static long lastKeyTime;
	
	static String playerName = "";
	
	/**
	 * 0 until loadLevel has run on screen 6. A value of 1 tells screen 6 to start the level, which
	 * sets it back to 0.
	 */
	static byte levelLoaded;
	
	/**
	 * Soft-key commands. Each screen change in this class removes the commands that no longer
	 * apply and adds the ones that do, and commandAction maps a command plus menuState to its
	 * effect.
	 */
	Command continueCommand;
	Command confirmCommand;
	Command nextCommand;
	Command beginCommand;
	Command helpCommand;
	Command startCommand;
	Command pauseCommand;
	Command cancelCommand;
	Command submitCommand;
	
	Graphics graphics;
	
	/**
	 * The MIDlet, used here only to exit the application.
	 */
	NewProject project;
	
	/**
	 * Helpers for the backdrop, character, segment data, objects and music, created on frames 2
	 * and 6 of the first loading screen. paint and the key handlers read and write their fields
	 * directly.
	 */
	LevelEditor backdrop;
	CharacterRenderer characterRenderer;
	Segments segments;
	ObjectRenderer objectRenderer;
	MusicPlayer soundPlayer;
	/**
	 * Saved settings, high scores and level unlock flags, created and loaded in the constructor.
	 */
	ScoreStore progress;
	
	/**
	 * Runs the frame loop in run(); the constructor starts it as its last step.
	 */
	Thread gameThread;
	/**
	 * Set by loadBackdropImages once both of its images have loaded, so the main menu loads them
	 * only once.
	 */
	static boolean backdropImagesLoaded = false;
	
	/**
	 * Hint scroll step, 0 to 50, advanced once per play frame. A hint's x is the screen centre
	 * minus hintScroll times speedStep.
	 */
	byte hintScroll;
	byte speedStep = 4;
	boolean paused = false;
	/**
	 * Vertical offset of the intro's news text. It swings 0, 2, 4, 2, 0 as bobDirection flips.
	 */
	int bobOffset;
	byte bobDirection;
	/**
	 * Position used by the closing scenes: the walker's x on levels 1, 2 and 5, the climbing y on
	 * level 3, and the helicopter's y on level 6.
	 */
	int closingSceneOffset = 0;
	/**
	 * Upward offset of the level 6 closing text.
	 */
	int closingTextOffset = 0;
	int panelOffset = 0;
	int waitCounter = 0;
	/**
	 * Stage of the play frame reached so far, set before each stage, so a swallowed exception can
	 * be traced to the stage where it happened.
	 */
	byte paintStage = 0;
	byte blinkFlag = 0;
	/**
	 * A value of 0 makes the level-end screen 3 reset its state on its next frame. paintScene sets
	 * it to 0 when a level ends.
	 */
	int closingSceneStarted = 0;
	/**
	 * Read from the segment file's header: pickupCount is the number before ':' and bonusCount the
	 * number before the line end. Start and the level start on screen 6 both set them to 0.
	 */
	int pickupCount = 0;
	int bonusCount = 0;
	
	/**
	 * Stream of the file loadFile is reading. It stays open after reading, and screen 6 closes the
	 * last one when it starts the level.
	 */
	InputStream dataStream;
	
	int loadStep = 0;
	
	/**
	 * Records the screen size and key codes, loads the four images needed before the loader runs,
	 * creates the commands, restores the saved sound setting, scores and unlocks, and finally
	 * starts the frame thread. All of this runs in one try, so an exception part way through
	 * leaves the later steps undone, including starting the thread.
	 */
	public GameCanvas(NewProject midlet) 
	{	
		
		try {
			
		this.project = midlet;
		
		// The size is read only here, and every drawing method uses these static copies.
		screenWidth = getWidth();
		screenHeight = getHeight();
		
		fireKeyCode = getKeyCode(Canvas.FIRE);
		leftKeyCode = getKeyCode(Canvas.LEFT);
		rightKeyCode = getKeyCode(Canvas.RIGHT);
		upKeyCode = getKeyCode(Canvas.UP);
		downKeyCode = getKeyCode(Canvas.DOWN);
		
		random = new Random();
		
		// Only the array is created here; all of its slots start as null.
		sprites = new Image[24];
		
		// Only the splash, title and menu-header images load here. Game images load later, on the
		// loading screens.
		indiaGamesLogo = Image.createImage("/indiagames.png");
		foxImage= Image.createImage("/fox.png");
		backgroundImage= Image.createImage("/image.png");
		exitImage = Image.createImage("/exit.png");
		
		// Nine commands that the screens reuse. helpCommand is the Menu (back) button, and
		// beginCommand is Skip.
		continueCommand = new Command("Select", Command.SCREEN, 1);
		startCommand = new Command("Start", Command.SCREEN, 1);
		helpCommand = new Command("Menu", Command.SCREEN, 2);
		nextCommand = new Command("Next", Command.SCREEN, 1);
		confirmCommand = new Command("Confirm", Command.SCREEN, 1);
		cancelCommand = new Command("Cancel", Command.SCREEN, 2);
		beginCommand = new Command("Skip", Command.SCREEN, 2);
		pauseCommand = new Command("Pause", Command.SCREEN, 2);
		submitCommand = new Command("Submit", Command.SCREEN, 1);
		
		// Sends every command to commandAction.
		setCommandListener(this);
		
		progress= new ScoreStore(this);
		
		// Saved settings load before the thread starts, so the first paint already sees
		// soundEnabled and the unlock flags.
		progress.loadSound();
		progress.loadScores();
		progress.loadLocks();
			
		// The thread starts last, so its calls to paint begin only after the fields above have
		// been set.
		gameThread = new Thread(this);
		gameThread.start();
		
		}

		catch (Exception e)
		{
			System.out.println("Error in Constructor" + e);
		}
	
		
	}
	
			 	
	/**
	 * Every branch first checks menuState, so a command that has no meaning on the current screen
	 * does nothing. A host may call it on another thread than paint's, so the two never overlap.
	 */
	public synchronized void commandAction(Command c, Displayable d)
	{
		
		
	// Select: its effect depends on the current screen.
	if (c == continueCommand)
	{
		// Life lost (screen 2): with lives left, play resumes from the checkpoint; with none left,
		// the continue prompt (screen 9) opens.
		if(menuState == 2) {		
			if (livesLeft>0){

		// Obstacle flags and any stick in flight are cleared, so the replay starts with nothing
		// left over from the lost life.
		objectRenderer.resetObstacleFlags();
		
		if (objectRenderer.stickFlying == 1) {
			objectRenderer.stickFlying = 0;
			
		}
		
		
		if (soundEnabled == 1) {
			soundPlayer.stopAll();
		}
	
		
		// Play resumes at the last checkpoint, which paintScene records while
		// characterRenderer.action is 999.
		scrollOffset = checkpointScroll;
		verticalScroll = 0;
		segments.current = checkpointSegment;
		
		
		// The new life starts with full energy.
		energy = 100;
		
		// The character is reset to standing state 1, frame 0, 42 pixels tall, at x 44.
		characterRenderer.frame=0;
		characterRenderer.frameHeight = 42; 
		characterRenderer.state = 1; 
		characterRenderer.screenX = 44; 
		
		// The feet are placed on the checkpoint segment's ground from column 2; for example,
		// ground 150 gives a screenY of 150 - 42 = 108. Level 3 uses a fixed 66 instead.
		if (levelIndex!=3) {
		characterRenderer.screenY = segments.segments[segments.current][2] - characterRenderer.frameHeight;
		} else {
		
			
			characterRenderer.screenY = 66;
			
		}
		
		
		// yOffset tracks the ground height of the current segment.
		segments.yOffset = segments.segments[segments.current][2]; 	
				
				
		// The weather counters go back to calm, so the storm cycle starts over for this life.
		stormStage = 0;
		twisterSeconds = 0;
		weatherSeconds = 0;
		gustsOn = 0;
		windPhase = 0;
		
		// The player gets one stick back.
		objectRenderer.stickCount = 1;
	
			
			// Play resumes with Pause in place of Select. menuState 1 makes run() sleep 100 ms per
			// frame again.
			removeCommand(continueCommand);
			
	
			
			addCommand(pauseCommand);
			
			
			menuState = 1;
		} else {
			// No lives left: only Confirm and Cancel remain, for the continue prompt.
			removeCommand(pauseCommand);
			removeCommand(continueCommand);
			removeCommand(helpCommand);
			addCommand(confirmCommand);
			addCommand(cancelCommand);
			menuState = 9;		
		}
		
	} else if(menuState == 3) {
		// Level end (screen 3): the closing-scene images are released, and the next level is
		// selected and unlocked.
		if (copterImage != null) {
			copterImage = null;
		}

		if (copterBladeImage != null) {
			copterBladeImage = null;
		}



		// From here on, levelIndex names the next level.
		levelIndex++;

		// Sets the unlock flag of the new level, at index levelIndex - 1; the guard limits the
		// write to indices 5 and below. For example, finishing level 2 sets unlockFlags[2].
		if (levelIndex-1 <= 5) {
			progress.unlockFlags[levelIndex-1] = 1;	}
				
		// Unlocks are saved at once, so they survive quitting.
		progress.saveLocks();


	
		// Past the last level, the game-finished screen 10 opens and the music stops.
		if(levelIndex > maxLevels) {
			
			removeCommand(pauseCommand);
			
			
			addCommand(continueCommand);	
			menuState = 10;
			
			
			soundPlayer.stopAll();
			
		} else {
			// Otherwise, screen 6 loads the next level, starting from its first segment.
			frameCount = 0;
		
				segments.current=0;
		
			removeCommand(continueCommand);
			removeCommand(helpCommand);
			menuState = 6;
									
		}
			
	} else if(menuState == 4) {
		
		// Main menu (screen 4): entries 1 to 6 are New Game, Help, Options, High Scores, About and
		// Exit, in the order drawMainMenu draws them. openedFromPause 0 makes Back on the next
		// screen return here.
		helpPage = 0;
		openedFromPause=0;
		
		// New Game resets lives, energy, sticks and score, then opens the level list (screen 7).
		if(menuSelection == 1) {	
	
			objectRenderer.stickCount = 1;
			livesLeft=3;
			energy=100; 
			
			// Select is removed and added back, so it stays registered once, next to Menu.
			removeCommand(continueCommand);			
			addCommand(continueCommand);
			addCommand(helpCommand);	
			menuState = 7;			
	
			score = 0;
			lastScore = 0;
		} else if(menuSelection == 2) {
			// Help (screen 12) starts with Next and Menu.
			removeCommand(continueCommand);
			
			addCommand(nextCommand);
			addCommand(helpCommand);
			menuState = 12;
		} else if(menuSelection == 3) {
			// Options (screen 13) keeps Select for toggling and Menu for going back.
			removeCommand(continueCommand);
	
			addCommand(continueCommand);
			addCommand(helpCommand);
			menuState = 13;			
	
		} else if(menuSelection == 4) {
			// High Scores (screen 15) shows only Menu.
			removeCommand(continueCommand);
	
			addCommand(helpCommand);	
			menuState = 15;			
		} else if(menuSelection == 5) {
			// About (screen 14) shows Next and Menu.
			removeCommand(continueCommand);
			
			addCommand(nextCommand);
			addCommand(helpCommand);	
			menuState = 14;			
		} else if(menuSelection == 6) {
			// Exit opens the confirm screen 17 with Confirm and Cancel.
			removeCommand(continueCommand);
			
			addCommand(confirmCommand);
			addCommand(cancelCommand);	
			menuState = 17;			
		}	
		
		// The next screen starts with its first entry highlighted.
		menuSelection = 1;
		
	} else if(menuState == 5) {
		
		// Pause menu (screen 5): the same entries as the main menu with Continue added first, so
		// each index is one higher. Each screen opened from here returns to screen 5 while
		// openedFromPause is 1.
		helpPage = 0;
		if(menuSelection == 1) {	

			// Clearing warningMusicStopped lets a warning stop the music again after the pause.
			warningMusicStopped = 0;
			openedFromPause=0;
			
			removeCommand(continueCommand);
			addCommand(pauseCommand);
			menuState = 1;
		} else if(menuSelection == 2) {		
	
			// New Game from the pause menu resets the same values as the main menu's New Game.
			livesLeft=3;
			energy=100; 
			
			objectRenderer.stickCount = 1;

			menuSelection=1;

			score = 0;
			lastScore = 0;
			// displayedLives is set equal to livesLeft, so the reset does not show a Bonus Life
			// popup.
			displayedLives = livesLeft;

			// openedFromPause 1 makes the back commands return to the pause menu (5) instead of the main
			// menu (4).
			openedFromPause=1;

			removeCommand(continueCommand);			
			addCommand(continueCommand);
	
			addCommand(helpCommand);	
			menuState = 7;			
	
		} else if(menuSelection == 3) {
			removeCommand(continueCommand);
			
			addCommand(nextCommand);
			addCommand(helpCommand);
			menuState = 12;
		} else if(menuSelection == 4) {
			removeCommand(continueCommand);			
	
			addCommand(continueCommand);
	
			addCommand(helpCommand);	
			menuState = 13;			
	
		} else if(menuSelection == 5) {
			removeCommand(continueCommand);
			
			addCommand(helpCommand);	
			menuState = 15;			
		} else if(menuSelection == 6) {
			removeCommand(continueCommand);
			
			addCommand(helpCommand);
			addCommand(nextCommand);
			menuState = 14;			
		} else if(menuSelection == 7) {
			removeCommand(continueCommand);
			
			addCommand(confirmCommand);
			addCommand(cancelCommand);	
			menuState = 17;			
		}
		
		menuSelection = 1;
		
	} else if(menuState == 7) {
		
		// The highlighted entry of the level list becomes the level to play.
		levelIndex = menuSelection;
		// The highlighted entry of the level list becomes the level, and startMode 2 selects the
		// _2 variant of its files; for example, level 3 chosen here loads level_3_2.txt,
		// seg_3_2.txt and obs_3_2.txt.
		startMode = 2;
		frameCount = 0;
		
		removeCommand(continueCommand);
		removeCommand(helpCommand);
		menuState = 6;
		// levelLoaded 0 makes screen 6 read the files.
		levelLoaded = 0;
		
	} else if(menuState == 10) {
		
		// Game finished (screen 10): a result of 0 from findInsertSlot goes back to the main menu,
		// and any other value opens name entry (screen 16).
		if (progress.findInsertSlot() == 0) {
			removeCommand(pauseCommand);
			removeCommand(continueCommand);
			addCommand(continueCommand);
			menuState = 4;
		} else {
			removeCommand(pauseCommand);
			removeCommand(continueCommand);
			addCommand(submitCommand);
			addCommand(beginCommand);
			menuState = 16;
		}
		
	} else if(menuState == 13) {		
	
		// Options (screen 13): entry 1 toggles sound and saves it at once, and entry 2 opens the
		// reset-scores prompt (screen 18).
		if(menuSelection == 1) {	
	
			 if (soundEnabled == 1)  {
				 soundEnabled = 0;
			 } else {
				 soundEnabled = 1;
			}
			 
			 progress.saveSound();
	
		} else if(menuSelection == 2) {
			removeCommand(continueCommand);			
	
			removeCommand(helpCommand);		
	
			addCommand(confirmCommand);
			addCommand(cancelCommand);	
			menuState = 18;			
	
		}
	} else if(menuState == 16) {
		// Select on name entry does the same as Submit, but leaves Select instead of Menu on the
		// score screen.
		removeCommand(submitCommand);
		removeCommand(beginCommand);
		
		addCommand(continueCommand);
				
		
		// The name is trimmed and cut to at most 6 characters; for example, a seven-letter name
		// keeps its first six.
		if (playerName.trim().length() < 6) 
			playerName = playerName.trim().substring(0,playerName.trim().length());
		else 
			playerName = playerName.trim().substring(0,6);
		
		// submitScore stores the name, reloads the table, and clears score and playerName.
		submitScore();
	
	
		menuState = 15;			
	
	} else if(menuState == 14) {
	// About (screen 14): Select turns to the second page and stops there.
	if (helpPage < 1){
		helpPage++;		
	}	
	}
	} else if (c == helpCommand) {
		// Menu acts as Back on the level list, help, options, about and high-score screens. Each
		// returns to the pause menu or the main menu, according to openedFromPause.
		if(menuState == 7) {		

			menuSelection = 1;
			
			// Back returns to whichever menu was opened last, as recorded in openedFromPause.
			if (openedFromPause==1){

			removeCommand(continueCommand);
			removeCommand(helpCommand);
			addCommand(continueCommand);		

			menuState = 5;
			
			} else {
				removeCommand(continueCommand);
				removeCommand(helpCommand);	
				addCommand(continueCommand);		
	
				menuState = 4;
			}

		} else if(menuState == 12) {
			// Leaving help resets its page, so it opens on page 0 next time.
			helpPage = 0;
			
			if (openedFromPause==1){

				removeCommand(helpCommand);	
				removeCommand(nextCommand);
				addCommand(continueCommand);			
	
				menuState = 5;
				} else {
					removeCommand(helpCommand);	
					removeCommand(nextCommand);
					addCommand(continueCommand);				
	
					menuState = 4;
				}
			
		} else if(menuState == 13) {

			menuSelection = 1;
			
			if (openedFromPause==1){

				removeCommand(continueCommand);
				removeCommand(helpCommand);
				addCommand(continueCommand);
				
				menuState = 5;
				} else {
					removeCommand(continueCommand);
				removeCommand(helpCommand);
				addCommand(continueCommand);
				
				menuState = 4;
				}	
		} else if(menuState == 14) {
			helpPage = 0;
			
			if (openedFromPause==1){

				removeCommand(continueCommand);
				removeCommand(helpCommand);	
				removeCommand(nextCommand);
				addCommand(continueCommand);			
	
				menuState = 5;
				} else {
					removeCommand(continueCommand);
					removeCommand(helpCommand);	
					removeCommand(nextCommand);
					addCommand(continueCommand);				
	
					menuState = 4;
				}
		} else if(menuState == 15) {
			helpPage = 0;
			menuSelection = 1;

			
			if (openedFromPause==1){

			removeCommand(continueCommand);
			removeCommand(helpCommand);
			addCommand(continueCommand);
			
			menuState = 5;
			} else {
				removeCommand(continueCommand);
			removeCommand(helpCommand);
			addCommand(continueCommand);
			
			menuState = 4;
			}
		}
	} else if (c == nextCommand) {

		// Next: help pages go up to 3 and about pages up to 1; on the last page, Next is removed.
		if(menuState == 12) {
			if (helpPage < 3) {
				helpPage++;
			}
			if (helpPage > 2) {
				removeCommand(nextCommand);
			}
		} else if(menuState == 14) {
			if (helpPage < 1){
				helpPage++;
				
				
			}	if (helpPage > 0) {
				removeCommand(nextCommand);
			}	
		}
	} else if (c == beginCommand) {
		
		// Skip: on the intro (screen 20) play starts at once with Pause available, and run()
		// throttles again because menuState is 1. On name entry (screen 16) the score is not
		// recorded.
		if(menuState == 20) {
			
			removeCommand(beginCommand);
			
			addCommand(pauseCommand);
			
			
			menuState = 1;
	
		} else if(menuState == 16) {
			
			// findInsertSlot has already shifted the table; the start's table comes back.
			progress.resetToDefaults();
			progress.loadScores();
			menuSelection = 1;
			helpPage = 0;
			removeCommand(submitCommand);
			removeCommand(beginCommand);
			addCommand(continueCommand);
			if (openedFromPause==1){
				
				menuState = 5;
			} else {
				
				menuState = 4;		
			}
		}
	} else if (c == submitCommand) {

		// Submit: the name is stored and the table is shown with Menu.
		if(menuState == 16) {
			if (playerName.trim().length() < 6) 
				playerName = playerName.trim().substring(0,playerName.trim().length());
			else 
				playerName = playerName.trim().substring(0,6);
			
			submitScore();
			
			removeCommand(submitCommand);
			removeCommand(beginCommand);
			addCommand(helpCommand);	
			
			menuState = 15;		
				
		}
		
	} else if (c == startCommand) {

		// Start only acts on the title screen (0).
		if (menuState==0) {
		
		try {
			
			// Scroll, checkpoint and header counts are reset before any menu opens.
			verticalScroll = 0;
			scrollOffset = 0;
			checkpointScroll = 0;
			checkpointSegment = 0;
			
			pickupCount = 0;
			bonusCount = 0;
			
				// Garbage collection is requested before the menus load more images.
				System.gc();

				Runtime.getRuntime().gc();

			if (soundEnabled == 1) {
				soundPlayer.stopAll();
			}
			
			menuSelection = 1;
		// After a pause, Start returns to the pause menu; otherwise it opens the main menu.
		if(openedFromPause==1){	
			
			
			
			removeCommand(startCommand);
			
		    
			addCommand(continueCommand);
			menuState = 5;
			
		} else{
			removeCommand(startCommand);
			
			addCommand(continueCommand);
			menuState = 4;
			
		}
			
		
		
		} catch (Exception e) {
			System.out.println("Exception in here"+e);
		}
		}
	} else if (c == confirmCommand) {

		// Confirm: on screen 17 it exits the application, on 18 it erases the score table, and on
		// 9 it restarts the current level with full lives.
		if(menuState == 17) {
			project.exit();		
	
			
		} else if(menuState == 18) {
			
			// The table is erased and reloaded, and the high-score screen then shows the result.
			progress.eraseScores();
			progress.loadScores();
			
			
			menuSelection = 1;
			
			removeCommand(confirmCommand);
			removeCommand(cancelCommand);
			
			addCommand(helpCommand);		
	
			menuState = 15;			
		} else if(menuState == 9) {
			
			 // Continue after the last life: the same level restarts from segment 0 with score 0,
			 // 3 lives and one stick.
			 alarmActive = 0;
			
			score = 0;
			lastScore = 0;
			
			
			energy=100; 
			
			livesLeft=3;
			
			objectRenderer. stickCount = 1;
			
			
			scrollOffset = 0;
			verticalScroll = 0;
			segments.current = 0;
			
			
			energy=100; 
			
			characterRenderer.frame=0;
			characterRenderer.frameHeight = 42; 
			characterRenderer.state = 1; 
			characterRenderer.screenX = 44; 
			
			// Here level 3 places the character at a fixed 108, not at the 66 used after a lost
			// life.
			if (levelIndex!=3) {
			characterRenderer.screenY = segments.segments[segments.current][2] - characterRenderer.frameHeight;				
			} else {
			characterRenderer.screenY = 108;
			}
			
			segments.yOffset = segments.segments[segments.current][2]; 	
			
			
			stormStage = 0;
			twisterSeconds = 0;
			weatherSeconds = 0;
			gustsOn = 0;
			windPhase = 0;
			
			
			stormStage = 0;
			twisterSeconds = 0;
			weatherSeconds = 0;
			gustsOn = 0;
			// frameCount restarts, so screen 6 reaches its load frames 2 and 5 again.
			frameCount = 0;
			windPhase = 0;
			
			objectRenderer.stickCount = 1;
			
			removeCommand(confirmCommand);
			removeCommand(cancelCommand);
			// Screen 6 reloads the level, because levelLoaded was cleared when the level started.
			menuState = 6;
		}
	} else if (c == cancelCommand) {

		// Cancel: on 17 it returns to the menu it came from, on 18 to Options, and on 9 (declining
		// to continue) it goes on to the score check.
		if(menuState == 17) {
			
			if (openedFromPause==1){
				removeCommand(confirmCommand);
				removeCommand(cancelCommand);
	
	
				addCommand(continueCommand);
	
	
				menuState = 5;
			} else {
				removeCommand(confirmCommand);
				removeCommand(cancelCommand);
	
	
				addCommand(continueCommand);
	
				
				
				menuState = 4;
			}
			
		} else if(menuState == 18) {
			removeCommand(confirmCommand);
			removeCommand(cancelCommand);

			addCommand(continueCommand);
			addCommand(helpCommand);
	
			
			menuState = 13;
		} else if(menuState == 9) {
			
			// As on screen 10, a result of 0 from findInsertSlot skips name entry.
			int insertSlot = progress.findInsertSlot();
			
			if (insertSlot == 0) {
				
				removeCommand(confirmCommand);
				removeCommand(cancelCommand);
				
				
				addCommand(continueCommand);
				
				
				menuState = 4;
				} else {
					removeCommand(confirmCommand);
					removeCommand(cancelCommand);
					
					
					addCommand(submitCommand);
					addCommand(beginCommand);
					
					
					menuState = 16;
				}
		}
	} else if (c == pauseCommand) {
		// Pause is refused while the character's state is 97. Otherwise the music stops and the
		// pause menu opens with Continue highlighted.
		if(menuState == 1) {
			
			if(characterRenderer.state!=97){	
			if (soundEnabled == 1) {
				soundPlayer.stopAll();
			}
			// openedFromPause 1 makes the menus opened from the pause menu come back to it.
			openedFromPause=1;
			
			menuSelection = 1;
			
			removeCommand(pauseCommand);	
			addCommand(continueCommand);
			menuState =5;
		}
		}
	}
}

	/**
	 * Called when the canvas is hidden. During play it pauses the game like the Pause command, but
	 * it does not reset the highlight and has no state 97 check.
	 */
	protected void hideNotify() {
		// A repaint is requested first, so the frame loop draws at least once more.
		repaint();
		
		if(menuState == 1) {
			
			if (soundEnabled == 1) {
				soundPlayer.stopAll();
			}
			
		openedFromPause=1;
		
			removeCommand(pauseCommand);	
			addCommand(continueCommand);
			menuState =5;
		}
	}


    /**
     * Each repaint draws one frame of the screen selected by menuState and may move to another
     * screen. Counters such as frameCount therefore count frames, not time.
     */
    public synchronized void paint(Graphics g) {

        try {
            // Each case draws its screen. The outer catch prints any exception with the screen
            // number, and the next frame tries again.
            switch (menuState) {

                // loading screen with progress bar; the game objects are created on the way
                case -2:
                    // First splash: 20 frames with a progress bar frameCount * 5 pixels wide, so
                    // frame 10 fills 50 of its 96 pixels.
                    if (frameCount < 20) {
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(indiaGamesLogo, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        g.setColor(255, 255, 0); //yellow
                        g.drawRect(38, 159, 96, 15);
                        g.setColor(255, 255, 255); //white
                        g.fillRect(38, 159, 96, 15);
                        g.setColor(255, 0, 0); //red
                        g.fillRect(39, 160, frameCount * 5, 14);

                        // The helpers are created on frames 2 and 6, each after the bar has been
                        // drawn, which spreads the work over several frames.
                        if (frameCount == 2) {
                            soundPlayer = new MusicPlayer();
                            backdrop = new LevelEditor(this);
                            characterRenderer = new CharacterRenderer(this);
                        }

                        if (frameCount == 6) {
                            segments = new Segments(this);
                            objectRenderer = new ObjectRenderer(this);
                        }
                        if (frameCount == 10) {
                        }
                    } else {
                        // frameCount -1 plus the increment below starts the next screen at 0.
                        menuState = -1;
                        frameCount = -1;
                    }
                    frameCount++;
                    break;


                // Second splash for 20 frames; then Start appears and the title screen opens.
                case -1:
                    if (frameCount < 20) {

                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, screenWidth, screenHeight);
                        g.drawImage(foxImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        this.addCommand(startCommand);
                        menuState = 0;
                        frameCount = -1;
                    }
                    frameCount++;
                    break;

                // Title screen: the splash images are dropped to free memory.
                case 0:
                    if (foxImage != null) {
                        foxImage = null;
                    }
                    if (indiaGamesLogo != null) {

                        indiaGamesLogo = null;
                    }


                    drawTitleScreen(g);
                    // frameCount is 0 only on the first title frame. That frame loads the life
                    // icon and sets frameCount to 1.
                    if (frameCount == 0) {
                        try {
                            //-----------------main menu------------------------------------------
                            foxImage = null;
                            indiaGamesLogo = null;
                            frameCount = 1;
                            System.gc();
                            lifeImage = Image.createImage("/life.png");
                            Runtime.getRuntime().gc();
                        } catch (Exception e) {
                            System.out.println("Exception " + e);
                        }
                    } else//start the title music once
                    {

                       // musicStarted makes the title music start only once per menu visit. The same
                       // flag gates the twister music during play.
                       if (musicStarted == 0) {
                            if (soundEnabled == 1) {
                                soundPlayer.stopAll();
                                soundPlayer.playTitle();
                            }

                            musicStarted = 1;

                        }
                    }
                    break;

                // One play frame: backdrop, segment handling, objects, character, obstacles,
                // popups, weather, HUD and hints, then the life checks.
                case 1:


                    try {
                        // The backdrop is drawn first, so everything after it appears on top.
                        backdrop.paint(g);

                        // paintStage records how far the frame got before an exception skipped the
                        // rest of it.
                        paintStage = 1;

                        // Segment handling runs only once the level has scrolled and the character
                        // is in state 1, 2 or 3. state is read through the class name here, so it
                        // is a static field and the same value as characterRenderer.state.
                        if (scrollOffset < 0) {

                            if (CharacterRenderer.state == 1) {
                                segments.handleSegments();
                            } else if (CharacterRenderer.state == 2) {
                                segments.handleSegments();
                            } else if (CharacterRenderer.state == 3) {
                                segments.handleSegments();
                            }
                        }

                        paintStage = 2;
                        // Objects are drawn under the character, and obstacles over it.
                        objectRenderer.drawObjects(g);
                        paintStage = 3;
                        characterRenderer.updateAndDraw(g);
                        paintStage = 4;
                        objectRenderer.drawObstacles(g);

                        //------------------------score point------------------------------------------------------

                        paintStage = 5;
                        // The score gain floats upward 10 px per frame for 5 frames. With popupStep
                        // from 0 to 4, the text runs from characterRenderer.screenY-10 up to characterRenderer.screenY-50.
                        // After that, lastScore catches up and the popup stops.
                        if (lastScore != score) {
                            // The number shown is score - lastScore; for example, 60 when score
                            // has risen from 100 to 160.
                            g.setColor(255, 255, 0);
                            g.drawString("" + (score - lastScore), characterRenderer.screenX + 10, characterRenderer.screenY - 10 - (10 * popupStep),
                                    Graphics.TOP | Graphics.LEFT);
                            popupStep += 1;
                            if (popupStep == 5) {
                                popupStep = 0;
                                lastScore = score;
                            }

                        }

                        // This shares the popupStep counter with the score popup above. The popup
                        // runs until displayedLives catches up with livesLeft.
                        if (displayedLives < livesLeft) {

                            g.setColor(255, 255, 0);
                            g.drawString("Bonus Life", characterRenderer.screenX + 10, characterRenderer.screenY - 10 - (10 * popupStep),
                                    Graphics.TOP | Graphics.LEFT);
                            popupStep += 1;
                            if (popupStep == 5) {
                                popupStep = 0;
                                displayedLives = livesLeft;
                            }
                        }




                        // Wind streaks are drawn while gustsOn is 1.
                        if (gustsOn == 1) {
                            drawWindGusts(g);
                        }
                        // paintScene runs the level's weather, damage, push-back and end-of-level
                        // check, and it can change menuState.
                        paintScene(g);
                        paintStage = 6;
                        // A black strip covers the bottom 37 pixels and holds the readouts and
                        // hints.
                        g.setColor(0, 0, 0);
                        g.fillRect(0, screenHeight - 37, screenWidth, 38);
                        //---------environment details-----
                        if (levelIndex == 1) {

                            g.setColor(255, 255, 255);

                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));

                            // With windPhase 1 the wind is shown as (5 - weatherSeconds) * 20, otherwise as
                            // weatherSeconds * 20. For example, weatherSeconds 2 gives 60 (red) with windPhase 1 and
                            // 40 (white) without.
                            if (windPhase == 1)

                            {
                                // At weatherSeconds 5 the falling reading would be 0, so the text
                                // shows 20 instead.
                                if (5 - weatherSeconds == 0) {

                                    g.drawString("Wind : 20", 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    // Readings of 60 or more are drawn in red.
                                    if ((5 - weatherSeconds) * 20 >= 60) {
                                        g.setColor(255, 0, 0);
                                    } else {
                                        g.setColor(255, 255, 255);
                                    }
                                    g.drawString("Wind : " + (5 - weatherSeconds) * 20, 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                                }
                            } else if (stormStage == 3 && CharacterRenderer.state != 12) {

                                // Twister countdown while stormStage is 3, unless the character is
                                // in state 12; for example, twisterSeconds 7 shows 13 seconds
                                // left.
                                g.setColor(255, 255, 255);
                                g.drawString("" + (20 - twisterSeconds) + " Seconds left.", 30, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                            } else {
                                // On level 1 this compares weatherSeconds with 0, so a zero reading is
                                // again shown as 20.
                                if (weatherSeconds == levelIndex - 1) {
                                    g.drawString("Wind : 20", 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    if (weatherSeconds * 20 >= 60) {
                                        g.setColor(255, 0, 0);
                                    } else {
                                        g.setColor(255, 255, 255);
                                    }
                                    g.drawString("Wind : " + weatherSeconds * 20, 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                        }///---environment for level 2
                        else if (levelIndex == 2) {
                            // Level 2's hail level follows stormStage: 1 is medium, 3 is high in
                            // red, and any other value is low.
                            g.setColor(255, 255, 255);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));
                            if (stormStage == 1) {
                                g.drawString("Hail : Medium", 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                            } else if (stormStage == 3) {
                                g.setColor(255, 0, 0);
                                g.drawString("Hail : High", 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawString("Hail : Low", 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (levelIndex == 6) {
                            // Level 6 shows the countdown only once the alarm is active.
                            g.setColor(255, 255, 255);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));


                            if (alarmActive == 1) {
                                // On level 6, weatherSeconds is shown as elapsed seconds out of 60 once the
                                // alarm is on.
                                g.drawString("" + (60 - weatherSeconds) + " Seconds Left", 10, screenHeight - 36, Graphics.TOP | Graphics.LEFT);
                            }
                        }
                        paintStage = 7;
                        g.setColor(255, 255, 255);

                        // energy blinks when it runs low
                        if (energy <= 20) {
                            // When energy is 20 or less, frameCount flips between 0 and 1
                            // each frame, so the energy readout is drawn every other frame. The
                            // status lines below read the same counter.
                            if (frameCount == 0) {

                                g.drawImage(objectRenderer.energyIcon, 130, screenHeight - 31, Graphics.TOP | Graphics.HCENTER);
                                g.drawString("" + energy, 150, screenHeight - 36, Graphics.TOP | Graphics.LEFT);

                                frameCount = 1;

                            } else if (frameCount == 1) {

                                frameCount = 0;

                            }
                        } else {

                            g.drawImage(objectRenderer.energyIcon, 130, screenHeight - 31, Graphics.TOP | Graphics.HCENTER);
                            g.drawString("" + energy, 150, screenHeight - 36, Graphics.TOP | Graphics.LEFT);



                        }


                        // Levels 1 to 5 draw the score in white at the top right, and level 6
                        // draws it in black.
                        if (levelIndex <= 5) {

                            g.setColor(255, 255, 255);
                            g.drawString("Score: " + score, screenWidth - 70, 10, Graphics.TOP | Graphics.LEFT);
                            
                        } else {
                            g.setColor(0, 0, 0);
                            g.drawString("Score: " + score, screenWidth - 70, 10, Graphics.TOP | Graphics.LEFT);
                            
                        }
                       
 paintStage = 8;

                      // Segment code 25 in column 4 starts the twister music once. Leaving such a
                      // segment clears musicStarted, so the music restarts at the next one.
                      if ((segments.segments[segments.current][4]) == 25) {


                            if (soundEnabled == 1) {
                                if (musicStarted == 0) {
                                    soundPlayer.stopAll();
                                    soundPlayer.playTwister();
                                    musicStarted = 1;
                                }
                            }



                        } else {

                            musicStarted = 0;
                        }

                        //--------------------------status line------------------------------------------
                        if (levelIndex == 1) {

                            
                            // On level 1 the hint is drawn only on frames where frameCount is
                            // 0. The tornado warning sets it to 1, and the else branch clears it,
                            // so the warning blinks.
                            if (frameCount == 0) {
                                g.setColor(255, 255, 0);//Yellow font
                                
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                        Font.SIZE_SMALL));
                                
                                // action 1 marks a spot where the player can take shelter. State
                                // 991 means sheltering, so this hint disappears once the player is
                                // inside.
                                if ((characterRenderer.action == 1) && (CharacterRenderer.state != 991)) {

                                    // Hints scroll left 4 px per frame as hintScroll rises from 0 to 50,
                                    // up to 200 px left of centre, then jump back.
                                    g.drawString("Press UP key to take shelter.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);


                                } else if ((segments.segments[segments.current][3]) == 999) {
                                    // Column 3 of the current segment row selects some hints (999,
                                    // 1) and column 4 selects others (21, 7, 11, 27, 5, 12). The
                                    // first matching branch wins, so at most one hint is drawn.
                                    g.drawString("Take shelter at high wind speeds.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((segments.segments[segments.current][4]) == 21) {
                                    g.drawString("", screenWidth / 2, screenHeight - 34, Graphics.TOP | Graphics.HCENTER);
                                    g.drawString("Press LEFT & RIGHT keys to move.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((segments.segments[segments.current][3]) == 1 && (CharacterRenderer.state == 991)) {
                                    g.drawString("Press DOWN key to leave shelter.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((segments.segments[segments.current][4]) == 7) {

                                    g.drawString("Press 5 to push cart.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((segments.segments[segments.current][4]) == 11) {

                                    g.drawString("Press UP to Jump onto the cart.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((segments.segments[segments.current][4]) == 27) {
                                    g.drawString("Find shelter under trees & statues.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);


                                } else if ((segments.segments[segments.current][4]) == 5) {

                                    // A column 4 value of 5 starts the alarm, and no hint is drawn
                                    // this frame.
                                    alarmActive = 1;
                                    warningMusicStopped = 0;
                                }else if ((segments.segments[segments.current][4]) == 12) {

                                    g.drawString("Watch out for flying debris.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if (((windPhase == 1) && ((5 - weatherSeconds) * 20 >= 60)) || ((windPhase != 1) && (weatherSeconds * 20 >= 60)) ){

                                    // The same test as for the red wind reading: 60 or more,
                                    // whichever way the wind is counting.
                                    g.setColor(255, 0, 0); //red
                                    g.drawString("High winds... Find shelter.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((alarmActive == 1) || (twisterSeconds > 0)) {

                                    g.drawString("Warning! Tornado approaching.", screenWidth / 2 + 5 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);

                                    // warningMusicStopped makes stopAll run only on the first warning frame
                                    // after the alarm starts.
                                    if (warningMusicStopped == 0) {

                                        if (soundEnabled == 1) {
                                            soundPlayer.stopAll();
                                        }
                                        warningMusicStopped = 1;
                                    }
                                    frameCount = 1;

                                }
                            } else {
                                frameCount = 0;

                            }
                        } else if (levelIndex == 2) {
                            // Level 2 hints blink on the same frameCount gate. The HailStorm text
                            // does not set frameCount, so it stays steady unless the low-energy
                            // readout makes frameCount alternate.
                            if (frameCount == 0) {
                                g.setColor(255, 255, 0);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                        Font.SIZE_SMALL));
                                if ((segments.segments[segments.current][3]) == 999) {
                                    {
                                        g.drawString("Avoid large hailstones.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                    }
                                } else if ((segments.segments[segments.current][3]) == 11) {
                                    g.drawString("Beware of cracks on the floor.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((segments.segments[segments.current][3]) == 13) {
                                    g.drawString("Avoid being hit by lightning.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((segments.segments[segments.current][3]) == 1 && ((CharacterRenderer.state != 991) && (CharacterRenderer.state != 992))) {
                                    g.drawString("Press UP key to take shelter.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((segments.segments[segments.current][3]) == 1 && (CharacterRenderer.state == 991)) {
                                    g.drawString("Press DOWN key to leave shelter.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((segments.segments[segments.current][4]) == 5) {

                                    alarmActive = 1;
                                } else if ((segments.segments[segments.current][4]) == 12) {

                                    g.drawString("Get into the shelter.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if (alarmActive == 1) {

                                    g.setColor(255, 0, 0);
                                    g.drawString("HailStorm ...", screenWidth / 2, screenHeight - 22, Graphics.TOP | Graphics.HCENTER);

                                    if (warningMusicStopped == 0) {
                                        if (soundEnabled == 1) {
                                            soundPlayer.stopAll();
                                        }
                                        warningMusicStopped = 1;
                                    }
                                }
                            }
                            else {
                                frameCount = 0;
                            }
                        } else if (levelIndex == 3) {
                            // Level 3 hints are not gated on frameCount. The water warning sets
                            // frameCount to 1, which the low-energy readout reads on the next
                            // frame.
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));
                            if ((segments.segments[segments.current][3]) == 999) {
                                {
                                    g.drawString("Press 5 to kick away the rats.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if ((segments.segments[segments.current][4]) == 12) {
                                g.drawString("What are the rats running from?", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((segments.segments[segments.current][4]) == 11) {
                                g.drawString("Beware of cracks on the floor.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((segments.segments[segments.current][4]) == 13) {
                                g.drawString("Water is gushing up... why?", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((segments.segments[segments.current][4]) == 5) {

                                alarmActive = 1;
                            }
                            else if (alarmActive == 1) {

                                g.drawString("Warning! Water Rising!", screenWidth / 2, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);



                                if (warningMusicStopped == 0) {

                                    if (soundEnabled == 1) {
                                        soundPlayer.stopAll();
                                    }
                                    warningMusicStopped = 1;
                                }

                                frameCount = 1;
                            }
                        } else if (levelIndex == 4) {
                            // Level 4 shows hints for a column 3 value of 999 and a column 4 value
                            // of 11; otherwise it shows the stick count after a change. For
                            // example, after a throw drops stickCount from 2 to 1, 'You have 1
                            // Stick.' stays up for 21 frames while highScore counts up.
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));

                            if (((segments.segments[segments.current][3]) == 999)) {
                                g.drawString("Animals escaped from the Zoo.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if (((segments.segments[segments.current][4]) == 11)) {
                                g.drawString("Press 5 to throw the Stick.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);

                            } else {

                                // the stick count is shown for a while after it changes
                                if (objectRenderer.stickCount != shownStickCount) {
                                    highScore++;
                                    if (highScore > 20) {
                                        shownStickCount = objectRenderer.stickCount;
                                        highScore = 0;
                                    }
                                    if (objectRenderer.stickCount != 1) {
                                        g.drawString("You have " + objectRenderer.stickCount + " " + "Sticks.", screenWidth / 2, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                    } else {
                                        g.drawString("You have " + objectRenderer.stickCount + " " + "Stick.", screenWidth / 2, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                    }
                                }
                            }




                        } else if (levelIndex == 5) {
                            // Level 5 checks column 3 only. stormStage 3 raises the alarm, and the
                            // following frames show the blizzard text.
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));

                            if ((segments.segments[segments.current][3]) == 999) {
                                g.drawString("Animals escaped from the Zoo.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((segments.segments[segments.current][3]) == 11) {
                                g.drawString("Press 5 to throw the Stick.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);


                            } else if (alarmActive == 1) {
                                g.drawString("Heavy Blizzard!", screenWidth / 2, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if (stormStage == 3) {
                                alarmActive = 1;
                            } else {
                                if (objectRenderer.stickCount != shownStickCount) {
                                    highScore++;
                                    if (highScore > 20) {
                                        shownStickCount = objectRenderer.stickCount;
                                        highScore = 0;
                                    }

                                    if (objectRenderer.stickCount != 1) {
                                        g.drawString("You have " + objectRenderer.stickCount + " " + "Sticks.", screenWidth / 2, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                    } else {
                                        g.drawString("You have " + objectRenderer.stickCount + " " + "Stick.", screenWidth / 2, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                                    }
                                }
                            }


                        } else if (levelIndex == 6) {
                            // On level 6 this block mostly stops the music once, when the alarm or
                            // stage 3 begins; it draws a hint only for column 3 values 999 and 11.
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));

                            if ((segments.segments[segments.current][3]) == 999) {
                                g.drawString("Seek Immediate Shelter.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((segments.segments[segments.current][4]) == 5) {
                                alarmActive = 1;
                            } else if ((alarmActive == 1) || (stormStage == 3)) {
                                if (warningMusicStopped == 0) {
                                    if (soundEnabled == 1) {
                                        soundPlayer.stopAll();
                                    }
                                    warningMusicStopped = 1;
                                }
                            }
                            else if ((segments.segments[segments.current][3]) == 11) {
                                g.drawString("Press 5 to throw the Stick.", screenWidth / 2 - hintScroll * speedStep, screenHeight - 21, Graphics.TOP | Graphics.HCENTER);
                            }


                        }

                        paintStage = 9;

                        // Energy is clamped at 0, and a value of exactly 0 costs a life and opens
                        // screen 2.
                        if (energy < 0) {
                            energy = 0;
                        }
                        if (energy == 0) {
                            livesLeft--;
                            removeCommand(pauseCommand);
                            addCommand(continueCommand);

                            menuState = 2;
                        }





                        // With no lives left, the continue prompt (screen 9) replaces screen 2
                        // within the same frame.
                        if (livesLeft == 0) {
                            {
                                if (soundEnabled == 1) {
                                    soundPlayer.stopAll();
                                }
                            }

                            removeCommand(pauseCommand);
                            removeCommand(continueCommand);
                            removeCommand(helpCommand);

                            addCommand(confirmCommand);
                            addCommand(cancelCommand);
                            menuState = 9;
                        }



                        // hintScroll runs from 0 to 50 and then wraps, which bounds the hint scroll
                        // offset.
                        hintScroll++;
                        if (hintScroll > 50) {
                            hintScroll = 0;
                        }
                        
                    } catch (Exception e) {
                            
                    }


                    break;
                // Life lost: redrawn every frame until Select either resumes play or opens the
                // prompt.
                case 2:
                    drawLifeLost(g);
                break;




                // Loading screen after the level files: 20 more frames, then the twister music,
                // Skip, and the intro (screen 20).
                case 11:
                    if(frameCount < 20)
                    drawLoading(g);
                    else
                    {
                 frameCount = 0;
                    // This intro screen sets twisterY to -208, replacing the field's initial -128.
                    twisterY = -208;
                    if(soundEnabled==1)
                    {
                    soundPlayer.stopAll();                
                    soundPlayer.playTwister();                
                     }
                    twisterFrame=0;
                    removeCommand(continueCommand); 
                    removeCommand(helpCommand);
                    addCommand(beginCommand);
                    menuState = 20;
                        
                    }
                    frameCount++;
                     break;

                case 20:
                    // The intro frame is drawn for 80 frames. Then gameplay starts with the pause
                    // command available, and closingSceneOffset is reset.
                    if (frameCount < 80) {
                        drawIntro(g);
                    } else {
                        frameCount = 0;
                        removeCommand(beginCommand);
                        addCommand(pauseCommand);
                        menuState = 1;
                        closingSceneOffset = 0;
                    }
                    frameCount++;
                    break;
                // Pause menu: keys move the highlight, and Select acts on it.
                case 5:

                    drawPauseMenu(g);



                    break;

                case 3:

                    // The first frame of screen 3 only resets its state. Drawing starts on the
                    // next frame. closingSceneStarted is not cleared in this method, so the reset runs once
                    // per instance.
                    if (closingSceneStarted == 0) {
                        walkerState = 1;

                        frameCount = 0;
                        offsetX = 0;

                        closingSceneStarted = 1;
                        // The level may have ended in CharacterRenderer, whose end blocks add no
                        // command; Select goes on to the next level.
                        addCommand(continueCommand);

                    } else {
                        drawClosingScene(g);
                    }
                    break;
                // Main menu: the title image is dropped, and the backdrop images load on the first
                // visit.
                case 4:
                    if (backgroundImage != null) {
                        backgroundImage = null;
                    }
                    drawMainMenu(g);
                    // The second image set is loaded only once, while backdropImagesLoaded is false.
                    if (backdropImagesLoaded == false) {
                        loadBackdropImages();
                    }

                    break;
                // Level loading: the screen is cleared and the loading text drawn, with the work
                // spread over several frames.
                case 6:
                    g.setColor(0x00000000);
                    g.fillRect(0, 0, getWidth(), getHeight());

                    drawLoading(g);
                    // While levelLoaded is 0, the level images load on frame 2 and the level data
                    // on frame 5. Each happens after the loading screen has been drawn at least
                    // once.
                    if (levelLoaded == 0) {
                        alarmActive = 0;
                        warningMusicStopped = 0;
                        // The object renderer's enemyAhead flag is cleared on every loading frame.
                        if (objectRenderer.enemyAhead == 1) {
                            objectRenderer.enemyAhead = 0;

                        }
                        if (frameCount == 2) {
                            System.out.println(levelIndex);
                            setLevelLength();
                            objectRenderer.loadLevelImages();
                        }
                        if (frameCount == 5) {

                            try {

                                loadLevel();

                            } catch (Exception e) {
                                System.out.println("exception in loading levelloader" + e);

                            }

                        }

                    } else {

                        // If close throws, the outer catch ends the frame before the reset below.
                        // levelLoaded stays nonzero, so the next frame tries this branch again.
                        dataStream.close();
                        weatherSeconds = 0;

                        verticalScroll = 0;
                        // The level starts with scrollOffset -20, already 20 pixels in.
                        scrollOffset = -20;
                        checkpointScroll = 0;
                        checkpointSegment = 0;
                        pickupCount = 0;
                        bonusCount = 0;
                        energy = 100;
                        characterRenderer.frame = 0;
                        characterRenderer.state = 1; //Initial state
                        segments.current = 0;
                        characterRenderer.screenX = 44;

                        // The level music starts here, and the intro screen starts it again.
                        if (soundEnabled == 1) {
                            soundPlayer.stopAll();
                            soundPlayer.playTwister();
                        }
                        // The character's top is set so its feet rest on the first segment's
                        // ground line. For example, ground 150 and frameHeight 30 give characterRenderer.screenY
                        // 120.
                        characterRenderer.screenY = segments.segments[0][2] - characterRenderer.frameHeight;
                        segments.yOffset = segments.segments[0][2];
                        // The play clock and the weather counters start from zero for the new
                        // level.
                        elapsedSeconds = 0;
                        stormStage = 0;
                        twisterSeconds = 0;

                        weatherSeconds = 0;
                        gustsOn = 0;
                        windPhase = 0;
                        levelLoaded = 0;
                        frameCount = 0;
                        // Screen 11 runs the rest of the loading animation before the intro.
                        menuState = 11;
                    }
                    
                    // The else branch above sets frameCount to 0, so this increment makes
                    // case 11 start counting at 1.
                    frameCount++;//always increment this for loading screen
                    // objectRenderer.text is drawn in red at the top left of the loading screen.
                    g.setColor(255, 0, 0);
                    g.drawString("" + objectRenderer.text, 20, 20, Graphics.TOP | Graphics.LEFT);

                    break;
                case 7:

                    drawLevelSelect(g);
                    break;
                case 8:

                    // Screen 8 draws only the wind streaks and does not clear the screen first.
                    drawWindGusts(g);
                    break;
                case 9:
                    // Continue prompt; Confirm restarts the level, and Cancel goes on to the score
                    // check.
                    drawGameOver(g);
                    break;
                case 10:

                    // Game finished; Select goes on to the score check.
                    drawGameFinished(g);
                    break;

                case 12:
                    drawHelp(g);
                    break;

                case 13:

                    drawOptions(g);
                    break;

                case 14:
                    drawAbout(g);


                    break;

                case 15:

                    drawHighScores(g);

                    break;

                case 16:
                    // Name entry: keyPressed edits the name, and drawHighScoreEntry commits a
                    // pending letter after a pause.
                    drawHighScoreEntry(g);
                    break;

                case 17:
                    drawExitConfirm(g);
                    break;
                case 18:

                    drawResetScores(g);

                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            System.out.println("Exception in paint" + e + "page" + menuState);
        }

    }


   /**
    * Loads the cloud and tree backdrops into the LevelEditor. The main menu calls this on each
    * frame until both images have loaded.
    */
   public final void loadBackdropImages() {
      try {
         this.backdrop.clouds = Image.createImage("/clouds_bg.png");
         this.backdrop.backdrop = Image.createImage("/treebg.png");
         // backdropImagesLoaded becomes true only if both images load. If either load throws, it keeps its
         // previous value, false at start. backdrop must already be set, or the first assignment
         // throws and is caught here.
         backdropImagesLoaded = true;
      } catch (Exception e) {
         System.out.println("here in load the Images" + e);
      }

   }

   /**
    * Confirmation screen for erasing the high scores (screen 18); commandAction handles its
    * Confirm and Cancel.
    */
   void drawResetScores(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(255, 255, 255);
      g.drawString("Reset Scores", screenWidth / 2, 32, Graphics.TOP | Graphics.HCENTER);
      g.drawString("Are you sure you", screenWidth / 2, 60, Graphics.TOP | Graphics.HCENTER);
      g.drawString("want to RESET High Scores?", screenWidth / 2, 80, Graphics.TOP | Graphics.HCENTER);
   }

   /**
    * Exit confirmation (screen 17): an image above the prompt; Confirm calls project.exit.
    */
   void drawExitConfirm(Graphics g) {
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.drawImage(exitImage, screenWidth / 2, screenHeight / 2 - 75, Graphics.HCENTER | Graphics.VCENTER);
      g.setColor(255, 255, 255);
      g.drawString("In theatres worldwide", screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
      g.drawString("28 May 2004.", screenWidth / 2, 68, Graphics.TOP | Graphics.HCENTER);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      g.drawString("www.moviesite", screenWidth / 2, 88, Graphics.TOP | Graphics.HCENTER);
      g.drawString(".example", screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawString("Are you sure, you ", screenWidth / 2, 135, Graphics.TOP | Graphics.HCENTER);
      g.drawString("want to exit?", screenWidth / 2, 155, Graphics.TOP | Graphics.HCENTER);
   }

   /**
    * Name entry screen (screen 16): shows the name so far, followed by the pending letter.
    */
   void drawHighScoreEntry(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(192, 192, 192);
      g.setColor(255, 255, 255);
      g.drawString("High Score", screenWidth / 2, 20, Graphics.TOP | Graphics.HCENTER);
      g.setColor(255, 255, 255);
      g.drawString("Congratulations! You", screenWidth / 2, 40, Graphics.TOP | Graphics.HCENTER);
      g.drawString("achieved a high score!", screenWidth / 2, 60, Graphics.TOP | Graphics.HCENTER);
      g.drawString("Please enter your name:", screenWidth / 2, 80, Graphics.TOP | Graphics.HCENTER);
      g.drawString(playerName + "" + currentChar, screenWidth / 2, 110, Graphics.TOP | Graphics.HCENTER);
      // Commit the pending character two seconds after the last key press
      if (System.currentTimeMillis() / 1000L - lastKeyTime / 1000L == 2L && currentChar != 32 && playerName.trim().length() < 7) {
         playerName = playerName + currentChar;
         // lastKey 999 makes the next key start a new letter instead of cycling this one.
         this.lastKey = 999;
         currentChar = 32;
         lastKeyTime = System.currentTimeMillis();
         this.letterOffset = 0;
      }

      g.setColor(0, 0, 0);
   }

   /**
    * Continue prompt (screen 9), shown when the last life is lost.
    */
   void drawGameOver(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(192, 192, 192);
      g.setColor(255, 255, 255);
      g.drawString("Game Over.", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
      g.drawString("Try Again!", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
      g.drawString("Do you want to continue?", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
   }

   /**
    * Shown after the last level (screen 10) until Select is pressed.
    */
   void drawGameFinished(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(192, 192, 192);
      g.setColor(255, 255, 255);
      g.drawString("Game Over", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
   }

   /**
    * Main menu entries are 18 pixels apart, starting at y 32. 65535 is the RGB value 0x00FFFF, the
    * cyan of the highlighted entry.
    */
   void drawMainMenu(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawImage(exitImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("New Game", screenWidth / 2, 32, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Help", screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 3) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Options", screenWidth / 2, 68, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 4) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("High Scores", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 5) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("About", screenWidth / 2, 104, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 6) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Exit", screenWidth / 2, 122, Graphics.TOP | Graphics.HCENTER);
      g.setColor(65535);
   }

   /**
    * Pause menu: the main menu's list with Continue first, so it runs down to y 140.
    */
   void drawPauseMenu(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawImage(exitImage, screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Continue", screenWidth / 2, 32, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("New Game", screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 3) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Help", screenWidth / 2, 68, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 4) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Options", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 5) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("High Scores", screenWidth / 2, 104, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 6) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("About", screenWidth / 2, 122, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 7) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Exit", screenWidth / 2, 140, Graphics.TOP | Graphics.HCENTER);
      g.setColor(65535);
   }

   /**
    * Level list: entries 2 to 6 are grey while their unlock flag is 0, even when highlighted,
    * because the grey is set after the highlight colour. Entry 1 has no check.
    */
   void drawLevelSelect(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawImage(exitImage, screenWidth / 2, screenHeight / 2 - 75, Graphics.HCENTER | Graphics.VCENTER);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Twister", screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      // Locked levels are greyed out
      if (this.progress.unlockFlags[1] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Hail", screenWidth / 2, 68, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 3) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.progress.unlockFlags[2] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Flood", screenWidth / 2, 86, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 4) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.progress.unlockFlags[3] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Blizzard Start", screenWidth / 2, 104, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 5) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.progress.unlockFlags[4] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Blizzard", screenWidth / 2, 122, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 6) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.progress.unlockFlags[5] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Killer Freeze", screenWidth / 2, 140, Graphics.TOP | Graphics.HCENTER);
      g.setColor(65535);
   }

   /**
    * Help has four pages: two of story text, the key list, and the pickups, whose images load the
    * first time page 3 is shown.
    */
   void drawHelp(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(0, 0, 0);
      g.setColor(255, 255, 255);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawString("*Help*", screenWidth / 2, screenHeight / 2 - 80, Graphics.TOP | Graphics.HCENTER);
      if (helpPage == 0) {
         g.drawString("The city that never sleeps", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
         g.drawString("goes from sweltering heat ", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
         g.drawString("to freezing cold in a", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
         g.drawString("single week. The game", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
         g.drawString("begins in Central Park,", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
         g.drawString("and you must survive wave", screenWidth / 2, screenHeight / 2 + 40, Graphics.TOP | Graphics.HCENTER);
      } else if (helpPage == 1) {
         g.drawString("after wave of catastrophic", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
         g.drawString("weather events that have", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
         g.drawString("never been seen in", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
         g.drawString("New York City.", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
         g.drawString("", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
      } else if (helpPage == 2) {
         g.drawString("*Key*         *Action*", 30, screenHeight / 2 - 50, Graphics.TOP | Graphics.LEFT);
         g.drawString("Left/4        Move Left", 30, screenHeight / 2 - 20, Graphics.TOP | Graphics.LEFT);
         g.drawString("Right/6       Move Right", 30, screenHeight / 2, Graphics.TOP | Graphics.LEFT);
         g.drawString("Up/2          Jump", 30, screenHeight / 2 + 20, Graphics.TOP | Graphics.LEFT);
         g.drawString("Down/8       Crouch", 30, screenHeight / 2 + 40, Graphics.TOP | Graphics.LEFT);
      } else if (helpPage == 3) {
         // Item images are loaded lazily the first time this page is shown
         try {
            if (hotDogImage == null) {
               hotDogImage = Image.createImage("/hotdog.png");
            }

            if (canImage == null) {
               canImage = Image.createImage("/can.png");
            }

            if (chocoBarImage == null) {
               chocoBarImage = Image.createImage("/choclate_bar.png");
            }

            if (ObjectRenderer.medipack == null) {
               ObjectRenderer.medipack = Image.createImage("/medipack.png");
            }

            if (lifeImage == null) {
               lifeImage = Image.createImage("/life.png");
            }
         } catch (Exception e) {
            System.out.println("Help Error loading images" + e);
         }

         g.drawString("Inventory", 30, screenHeight / 2 - 50, Graphics.TOP | Graphics.LEFT);
         g.drawImage(hotDogImage, 30, screenHeight / 2 - 16, Graphics.TOP | Graphics.LEFT);
         g.drawString(":       Hot Dog", 50, screenHeight / 2 - 20, Graphics.TOP | Graphics.LEFT);
         g.drawImage(canImage, 30, screenHeight / 2 + 4, Graphics.TOP | Graphics.LEFT);
         g.drawString(":       Cola Can", 50, screenHeight / 2, Graphics.TOP | Graphics.LEFT);
         g.drawImage(chocoBarImage, 30, screenHeight / 2 + 24, Graphics.TOP | Graphics.LEFT);
         g.drawString(":       Chocolate Bar", 50, screenHeight / 2 + 20, Graphics.TOP | Graphics.LEFT);
         g.drawImage(ObjectRenderer.medipack, 30, screenHeight / 2 + 44, Graphics.TOP | Graphics.LEFT);
         g.drawString(":       Medical Kit", 50, screenHeight / 2 + 40, Graphics.TOP | Graphics.LEFT);
         g.drawImage(lifeImage, 30, screenHeight / 2 + 64, Graphics.TOP | Graphics.LEFT);
         g.drawString(":       Bonus Life", 50, screenHeight / 2 + 60, Graphics.TOP | Graphics.LEFT);
      }

      g.setColor(255, 255, 255);
   }

   /**
    * Loading text with one to three dots that change on each call, and the name of level
    * levelIndex below it.
    */
   void drawLoading(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(255, 255, 255);
      g.drawString("Loading", screenWidth / 2, screenHeight / 2 - 50, Graphics.TOP | Graphics.HCENTER);
      if (animPhase == 1) {
         g.drawString("       .", screenWidth / 2 + 20, screenHeight / 2 - 50, Graphics.TOP | Graphics.HCENTER);
      } else if (animPhase == 2) {
         g.drawString("       ..", screenWidth / 2 + 20, screenHeight / 2 - 50, Graphics.TOP | Graphics.HCENTER);
      } else if (animPhase == 3) {
         g.drawString("       ...", screenWidth / 2 + 20, screenHeight / 2 - 50, Graphics.TOP | Graphics.HCENTER);
      } else if (animPhase == 4) {
         g.drawString("          ", screenWidth / 2 + 20, screenHeight / 2 - 50, Graphics.TOP | Graphics.HCENTER);
      }

      if (levelIndex == 1) {
         g.drawString("Twister", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
      } else if (levelIndex == 2) {
         g.drawString("Hail", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
      } else if (levelIndex == 3) {
         g.drawString("Flood", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
      } else if (levelIndex == 4) {
         g.drawString("Blizzard Start", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
      } else if (levelIndex == 5) {
         g.drawString("Blizzard", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
      } else if (levelIndex == 6) {
         g.drawString("Killer Freeze", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
      }

      ++animPhase;
      if (animPhase > 4) {
         animPhase = 1;
      }

   }

   /**
    * About screen (screen 14), with two pages chosen by helpPage.
    */
   void drawAbout(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(255, 255, 255);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.drawString("About", screenWidth / 2, screenHeight / 2 - 80, Graphics.TOP | Graphics.HCENTER);
      if (helpPage == 0) {
         g.drawString("The Day After Tomorrow", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
         g.drawString("1.1.1", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
         g.drawString("11th May 2004.", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
         g.drawString("(TM) & (c) 2004.", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
         g.drawString("Example Pictures", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
         g.drawString("Studio Group.", screenWidth / 2, screenHeight / 2 + 40, Graphics.TOP | Graphics.HCENTER);
         g.drawString("All rights reserved.", screenWidth / 2, screenHeight / 2 + 60, Graphics.TOP | Graphics.HCENTER);
      } else if (helpPage == 1) {
         g.drawString("Examplesoft Inc.", screenWidth / 2, screenHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
         g.drawString("(c) Examplesoft Inc. 2004", screenWidth / 2, screenHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
         g.drawString("Licensed & Distributed by", screenWidth / 2, screenHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
         g.drawString("Examplesoft Inc.", screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
         g.drawString("All rights reserved.", screenWidth / 2, screenHeight / 2 + 20, Graphics.TOP | Graphics.HCENTER);
         g.drawString("support@examplesoft.example", screenWidth / 2, screenHeight / 2 + 40, Graphics.TOP | Graphics.HCENTER);
         g.drawString("www.examplesoft.example", screenWidth / 2, screenHeight / 2 + 60, Graphics.TOP | Graphics.HCENTER);
      }

   }

   /**
    * Options: the sound line shows the current setting, and the highlight marks entry 1 or 2.
    */
   void drawOptions(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(255, 255, 255);
      g.drawString("*Options*", screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (soundEnabled == 1) {
         g.drawString("Sound On", screenWidth / 2, 80, Graphics.TOP | Graphics.HCENTER);
      } else {
         g.drawString("Sound Off", screenWidth / 2, 80, Graphics.TOP | Graphics.HCENTER);
      }

      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Reset High Scores", screenWidth / 2, 105, Graphics.TOP | Graphics.HCENTER);
      g.setColor(65535);
   }

   /**
    * High score table: one row per entry of progress.scores, 18 pixels apart from y 68, with the
    * name at x 30 and the score at x 120. progress.names must be at least as long as
    * progress.scores.
    */
   void drawHighScores(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
      g.setColor(255, 255, 255);
      g.setColor(255, 255, 255);
      g.drawString("High Scores", screenWidth / 2, 22, Graphics.TOP | Graphics.HCENTER);
      g.drawString("Name                Score", screenWidth / 2, 45, Graphics.TOP | Graphics.HCENTER);
      g.setColor(255, 255, 255);

      for(int i = 0; i < this.progress.scores.length; ++i) {
         g.drawString(this.progress.names[i] + "", 30, 68 + i * 18, Graphics.TOP | Graphics.LEFT);
         g.drawString(this.progress.scores[i] + "", 120, 68 + i * 18, Graphics.TOP | Graphics.LEFT);
      }

   }


    /**
     * Intro drawing, for level 1 only; other levels draw nothing here. Each call draws the
     * backdrop, ground, twister and trees, and then advances their positions.
     */
    void drawIntro(Graphics g) {
      if (levelIndex == 1) {
        g.setColor(69, 80, 116);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backdrop.backdrop, 0, 0, Graphics.TOP | Graphics.LEFT);   

        // Ground: four 44-pixel cells at y 141, each drawing sprites 9 and 6 through the same 44x8
        // clip.
        g.setClip(0, 141, 44, 8);
        g.drawImage(sprites[9], 0, 141, Graphics.TOP | Graphics.LEFT);  

        g.setClip(0, 141, 44, 8);
        g.drawImage(sprites[6], 0, 141, Graphics.TOP | Graphics.LEFT);

        g.setClip(44, 141, 44, 8);
        g.drawImage(sprites[9], 44, 141, Graphics.TOP | Graphics.LEFT);

        g.setClip(44, 141, 44, 8);
        g.drawImage(sprites[6], 44, 141, Graphics.TOP | Graphics.LEFT);

        g.setClip(88, 141, 44, 8);
        g.drawImage(sprites[9], 88, 141, Graphics.TOP | Graphics.LEFT);   

        g.setClip(88, 141, 44, 8);
        g.drawImage(sprites[6], 88, 141, Graphics.TOP | Graphics.LEFT);

        g.setClip(132, 141, 44, 8);
        g.drawImage(sprites[9], 132, 141, Graphics.TOP | Graphics.LEFT);   

        g.setClip(132, 141, 44, 8);
        g.drawImage(sprites[6], 132, 141, Graphics.TOP | Graphics.LEFT);

        g.setClip(0, 0, screenWidth, screenHeight);

        // Draw tornado rising from top near trees
        g.setClip(0, twisterY, 82, 208);
        // The tornado image is a strip of two 82-pixel frames shown through an 82-wide clip;
        // twisterFrame picks the frame, so twisterFrame = 1 shifts the image to x = -82 and shows the
        // second frame.
        g.drawImage(twisterImage, 0 - (82 * twisterFrame), twisterY - 20, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, screenWidth, screenHeight);

        // Draw the bottom area (black box)
        g.setColor(0, 0, 0);
        g.fillRect(0, screenHeight - 34, screenWidth, 34);   

        // Tree animations (flip alternately)
        if (twisterY > -30) {
          // Once twisterY is above -30 the trees fly off up and to the left, swapping images on
          // animPhase 3; before that they stand still.
          if (animPhase == 1) {
            g.drawImage(objectRenderer.tree2, leftTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(objectRenderer.tree2Flip, rightTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
          } else if (animPhase == 2) {
            g.drawImage(objectRenderer.tree2, leftTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(objectRenderer.tree2Flip, rightTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
          } else if (animPhase == 3) {
            g.drawImage(objectRenderer.tree2Flip, leftTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(objectRenderer.tree2, rightTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
          } else if (animPhase == 4) {
            g.drawImage(objectRenderer.tree2, leftTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(objectRenderer.tree2Flip, rightTreeX, treeY - 30, Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
          }

          animPhase++;
          if (animPhase > 4) {
            animPhase = 1;
          }

          leftTreeX -= 3;
          treeY -= 3;
          rightTreeX -= 3;
        } else {
          g.setClip(5, 75, 78, 100);
          g.drawImage(objectRenderer.tree2, 5, 104 - 19, Graphics.TOP | Graphics.LEFT);

          g.setClip(85, 75, 78, 100);
          g.drawImage(objectRenderer.tree2, 85, 104 - 19, Graphics.TOP | Graphics.LEFT);
          g.setClip(0, 0, screenWidth, screenHeight);
        }

        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Breaking News: A twister is", screenWidth / 2, (screenHeight - 32) - 4 - bobOffset, Graphics.TOP | Graphics.HCENTER);
        g.drawString("approaching! Take cover!", screenWidth / 2, (screenHeight - 16) - 4 - bobOffset, Graphics.TOP | Graphics.HCENTER);

        // Make text bob up and down
        if (bobDirection == 0) {
          // bobOffset steps by 2 and turns at 4 and 0, giving 0, 2, 4, 2, 0.
          bobOffset += 2;
          if (bobOffset >= 3) {
            bobDirection = 1; // switch to down
          }
        } else {
          bobOffset -= 2;
          if (bobOffset <= 0) {
            bobDirection = 0; // switch to up
          }
        }

        // Move the tornado effect down until it is fully shown
        if (twisterY < 0) {
          // From -208, 45 steps bring twisterY to -28, which starts the trees moving, and 52 steps
          // bring it to 0.
          twisterY += 4;
        }

        // Toggle the tornado animation flip
        if (twisterFrame == 0) {
          twisterFrame = 1;
        } else {
          twisterFrame = 0;
        }
      } 
    }  

  	/**
  	 * Adds one to weatherSeconds when at least one whole second has passed since the last tick.
  	 * After a gap between calls, such as a pause, only one second is added; the missed seconds are
  	 * not made up.
  	 */
  	void tickWeatherSeconds() {
    	if ((System.currentTimeMillis() - lastWeatherTick) / 1000L >= 1L) {
      		weatherSeconds++;
      		lastWeatherTick = System.currentTimeMillis();
    	}
  	}

  	/**
  	 * Applies the same one-second rule to the play clock, elapsedSeconds.
  	 */
  	void tickPlayTime() {
    	if ((System.currentTimeMillis() - lastPlayTimeTick) / 1000L >= 1L) {
      		elapsedSeconds += 1L;
      		lastPlayTimeTick = System.currentTimeMillis();
    	}
  	}

  	/**
  	 * Applies the same one-second rule to twisterSeconds.
  	 */
  	void tickTwisterSeconds() {
    	if ((System.currentTimeMillis() - lastTwisterTick) / 1000L >= 1L) {
      		twisterSeconds++;
      		lastTwisterTick = System.currentTimeMillis();
    	}
  	}


    /**
     * Per-level effects for one play frame, called by paint after the popups. It ticks the clocks,
     * draws the weather, applies wind push-back, hail and water damage, and ends the level when
     * the player reaches its end.
     */
    void paintScene(Graphics g) {

        int z;

        // While characterRenderer.action is 999, scroll and segment are copied on every call, so the saved values
        // are those of the last such call.
        if (characterRenderer.action == 999) {
            checkpointScroll = scrollOffset;
            checkpointSegment = segments.current;
        }

        // "Shelter" label above the player
        if ((characterRenderer.action == 1) && ((characterRenderer.state == 1) || (characterRenderer.state == 2))) {
            // The shelter label is shown when action is 1 and the character stands or walks. It
            // blinks on frameCount and is moved 20 pixels right when the character faces direction
            // 2.
            g.setColor(255, 255, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            if (characterRenderer.facing == 2) {
                if (frameCount == 0) {
                    g.drawString("Shelter", characterRenderer.screenX + 20, characterRenderer.screenY - 15, Graphics.TOP | Graphics.LEFT);
                } else {
                    frameCount = 0;
                }
            } else if (frameCount == 0) {
                g.drawString("Shelter", characterRenderer.screenX, characterRenderer.screenY - 15, Graphics.TOP | Graphics.LEFT);
            } else {
                frameCount = 0;
            }
        }

        // Level 1
        if (levelIndex == 1) {
            // Level 1: wind cycle, twister countdown and push-back.
            try {
                if (elapsedSeconds >= 0) {
                    tickPlayTime();
                }

                // tickWeatherSeconds runs here only when stormStage is 1 and windFrozen is not 1.
                if (weatherSeconds >= 0 && (stormStage == 1) && (windFrozen != 1)) {
                    tickWeatherSeconds();
                }
                // Leaves blow from weatherSeconds 2 on.
                if (weatherSeconds >= 2) {
                    drawWindLeaves(g);
                }
                if (weatherSeconds >= 4) {
                    gustsOn = 1;
                }
                // Each time weatherSeconds reaches 5 it restarts at 0, and windPhase flips between 0 and 1.
                // gustsOn, set from weatherSeconds 4 on, is cleared only on the flip from 1 back to 0.
                if (weatherSeconds >= 5) {
                    if (windPhase == 0) {
                        windPhase = 1;
                        weatherSeconds = 0;
                    } else if (windPhase == 1) {
                        windPhase = 0;
                        gustsOn = 0;
                        weatherSeconds = 0;
                    }
                }

                // The twister clock runs only in stage 3.
                if ((twisterSeconds >= 0) && (stormStage == 3)) {
                    tickTwisterSeconds();
                }
                if (twisterSeconds >= 15) {
                    gustsOn = 1;
                }
                // At twisterSeconds 20, windPhase moves from 0 to 3 and twisterSeconds restarts. Once windPhase is
                // 3, reaching 20 again only lowers the effect strip to y -30.
                if (twisterSeconds >= 20) {
                    if (windPhase == 0) {
                        windPhase = 3;
                        twisterSeconds = 0;
                    } else if (windPhase == 3) {
                        twisterY = -30;
                    }
                }

                // scroll forward and check whether the player falls off the ground
                if ((stormStage == 1) && (((windPhase == 1) && ((5 - weatherSeconds) * 20) >= 60) || ((windPhase != 1) && (weatherSeconds * 20) >= 60))) {
                    // Push-back moves scrollOffset 12 pixels toward 0 per frame, for example from
                    // -100 to -88. It does not happen if the result would be 0 or more.
                    if ((scrollOffset + 12) < 0) {

                        // The branches differ by facing and state: facing 2 while walking, facing
                        // 2 otherwise, and the other facing. Each one tests the segment step
                        // checks, and most set fall state 4 when the feet leave the ground.
                        if (characterRenderer.facing == 2) {
                            if (characterRenderer.state == 2) {
                                if ((segments.canStepRight() != 1) && (segments.canStepLeft() != 1)) {
                                    if (segments.isOnSegment() != 1) {
                                        // For these characterRenderer.state values, or while segments.current is
                                        // 0 or 1, neither the scroll nor the energy drain happens.
                                        // The fall check after this block still runs.
                                        if ((characterRenderer.state == 991) || (characterRenderer.state == 992) || (characterRenderer.state == 95)
                                                || (characterRenderer.state == 99) || (characterRenderer.state == 98) || (characterRenderer.state == 100) || (characterRenderer.state == 101) || (characterRenderer.state == 994) || (segments.current <= 1) || (characterRenderer.state == 21) || (characterRenderer.state == 97)) {
                                        } else {
                                            if ((scrollOffset + 12) < 0) {
                                                scrollOffset = scrollOffset + 12;
                                            }
                                            // weatherSeconds * 20 == 80 only at weatherSeconds 4, so at most
                                            // one energy point is lost per weatherSeconds cycle.
                                            if ((weatherSeconds * 20) == 80) {
                                                energy = energy - 1;
                                            }
                                        }
                                        // The player's feet in level space are screenY +
                                        // frameHeight - verticalScroll. If they are not at the
                                        // segment's yOffset, the player switches to characterRenderer.state 4,
                                        // frame 1.
                                        if ((-verticalScroll + characterRenderer.screenY + characterRenderer.frameHeight) != segments.yOffset) {
                                            characterRenderer.state = 4;
                                            characterRenderer.frame = 1;
                                        }
                                    } else {
                                        if ((characterRenderer.state == 991) || (characterRenderer.state == 992) || (characterRenderer.state == 95)
                                                || (characterRenderer.state == 99) || (characterRenderer.state == 98) || (characterRenderer.state == 100) || (characterRenderer.state == 101) || (characterRenderer.state == 994) || (segments.current <= 1) || (characterRenderer.state == 21) || (characterRenderer.state == 97)) {
                                        } else {
                                            if ((scrollOffset + 12) < 0) {
                                                scrollOffset = scrollOffset + 12;
                                            }
                                            if ((weatherSeconds * 20) == 80) {
                                                energy = energy - 1;
                                            }
                                        }
                                        // Feet below the segment's ground height from column 2
                                        // start fall state 4.
                                        if ((-verticalScroll + characterRenderer.screenY + characterRenderer.frameHeight) > segments.segments[segments.current][2]) {
                                            characterRenderer.state = 4;
                                            characterRenderer.frame = 1;
                                        }
                                    }
                                }
                            } else if ((segments.canStepRight() != 1) && (segments.canStepLeft() != 1)) {
                                if (segments.isOnSegment() == 1) {
                                    if ((characterRenderer.state == 991) || (characterRenderer.state == 992) || (characterRenderer.state == 95)
                                            || (characterRenderer.state == 99) || (characterRenderer.state == 98) || (characterRenderer.state == 100) || (characterRenderer.state == 101) || (characterRenderer.state == 994) || (segments.current <= 1) || (characterRenderer.state == 21) || (characterRenderer.state == 97)) {
                                    } else {
                                        if ((scrollOffset + 12) < 0) {
                                            scrollOffset = scrollOffset + 12;
                                        }
                                        if ((weatherSeconds * 20) == 80) {
                                            energy = energy - 1;
                                        }
                                    }
                                    if ((-verticalScroll + characterRenderer.screenY + characterRenderer.frameHeight) > segments.segments[segments.current][2]) {
                                        characterRenderer.facing = 1;
                                        characterRenderer.state = 4;
                                        characterRenderer.frame = 1;
                                    }
                                } else {
                                    if ((characterRenderer.state == 991) || (characterRenderer.state == 992) || (characterRenderer.state == 95)
                                            || (characterRenderer.state == 99) || (characterRenderer.state == 98) || (characterRenderer.state == 100) || (characterRenderer.state == 101) || (characterRenderer.state == 994) || (segments.current <= 1) || (characterRenderer.state == 21) || (characterRenderer.state == 97)) {
                                    } else {
                                        if ((scrollOffset + 12) < 0) {
                                            scrollOffset = scrollOffset + 12;
                                        }
                                        if ((weatherSeconds * 20) == 80) {
                                            energy = energy - 1;
                                        }
                                    }
                                    // This branch tests against the ground height at the
                                    // character's front edge, x = screenX + frameWidth in level
                                    // space.
                                    if ((-verticalScroll + characterRenderer.screenY + characterRenderer.frameHeight) < segments.segmentYAt((-scrollOffset + characterRenderer.screenX + characterRenderer.frameWidth))) {
                                        characterRenderer.facing = 1;
                                        characterRenderer.state = 4;
                                        characterRenderer.frame = 1;
                                    }
                                }
                            }
                        } else if ((segments.canStepRight() != 1) && (segments.canStepLeft() != 1)) {
                            if (segments.isOnSegment() != 1) {
                                if ((characterRenderer.state == 991) || (characterRenderer.state == 992) || (characterRenderer.state == 95)
                                        || (characterRenderer.state == 99) || (characterRenderer.state == 98) || (characterRenderer.state == 100) || (characterRenderer.state == 101) || (characterRenderer.state == 994) || (segments.current <= 1) || (characterRenderer.state == 21) || (characterRenderer.state == 97)) {
                                } else {
                                    if ((scrollOffset + 12) < 0) {
                                        scrollOffset = scrollOffset + 12;
                                    }
                                    if ((weatherSeconds * 20) == 80) {
                                        energy = energy - 1;
                                    }
                                }
                            } else {
                                if ((characterRenderer.state == 991) || (characterRenderer.state == 992) || (characterRenderer.state == 95)
                                        || (characterRenderer.state == 99) || (characterRenderer.state == 98) || (characterRenderer.state == 100) || (characterRenderer.state == 101) || (characterRenderer.state == 994) || (segments.current <= 1) || (characterRenderer.state == 21) || (characterRenderer.state == 97)) {
                                } else {
                                    if ((scrollOffset + 12) < 0) {
                                        scrollOffset = scrollOffset + 12;
                                    }
                                    if ((weatherSeconds * 20) == 80) {
                                        energy = energy - 1;
                                    }
                                }
                                if ((-verticalScroll + characterRenderer.screenY + characterRenderer.frameHeight) > segments.segments[segments.current][2]) {
                                    characterRenderer.facing = 2;
                                    characterRenderer.state = 4;
                                    characterRenderer.frame = 1;
                                }
                            }
                        }
                    }
                }

                if ((windPhase == 3) && (stormStage == 3)) {

                    // alarmActive is cleared on every call while windPhase and stormStage are both 3.
                    alarmActive = 0;
                    if (scrollOffset < 0) {
                        // screenX + 14 - scrollOffset is the player's point in world x. While it
                        // is short of segments.levelLength, characterRenderer.state becomes 12 unless it is one of 98
                        // to 101.
                        if ((characterRenderer.screenX + 14 - scrollOffset) < segments.levelLength) {
                            if (characterRenderer.state != 99) {
                                if (characterRenderer.state != 98) {
                                    if (characterRenderer.state != 100) {
                                        if (characterRenderer.state != 101) {

                                            frameCount++;
                                            if (frameCount > 4) {
                                                frameCount = 0;
                                            }
                                            characterRenderer.state = 12;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // twisterFrame alternates 0 and 1 on every call. Under the 82-px clip, drawing
                    // twisterImage at x -82 shows its second 82-px frame, and at x 0 its first.
                    if (twisterFrame == 0) {
                        twisterFrame = 1;
                    } else {
                        twisterFrame = 0;
                    }

                    // The twister is drawn at the left edge, clipped to one 82-pixel frame.
                    g.setClip(0, twisterY, 82, 208);
                    g.drawImage(twisterImage, 0 - twisterFrame * 82, twisterY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }

            } catch (Exception e) {
                System.out.println("Exception here draw effects" + e);
            }
        }

        // Level 2
        else if (levelIndex == 2) {
            // drawWindLeaves runs outside the try, so an exception there is not caught by the handler
            // below.
            drawWindLeaves(g);
            try {
                if (elapsedSeconds >= 0) {
                    tickPlayTime();
                }
                // Stage 1 draws 20 hail pieces that cause no damage.
                if (stormStage == 1) {
                    for (z = 0; z < 20; z++) {
                        // nextInt() >>> 1 is never negative, so offsetX lies in 0..screenWidth and
                        // offsetY in 0..screenHeight - 30; a 208-px screen gives y 0..178. A
                        // screenHeight of 29 makes the divisor 0, and % then throws
                        // ArithmeticException.
                        offsetX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                        offsetY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                        g.setClip(offsetX, offsetY, 7, 8);
                        // With a 7x8 clip at offsetX, drawing at offsetX - 7 shows the second 7-px
                        // cell of sprites[3], while drawing at offsetX shows the first.
                        g.drawImage(sprites[3], offsetX - 7, offsetY, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                }
                // Stage 3 draws 50 pieces, each tested against the player with a 4x4 box.
                if (stormStage == 3) {
                    for (z = 0; z < 50; z++) {
                        offsetX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                        offsetY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                        g.setClip(offsetX, offsetY, 7, 8);
                        g.drawImage(sprites[3], offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, screenWidth, screenHeight);

                        // Hits are counted in tempScore, and every fourth hit costs one energy
                        // point. Several pieces can hit in the same call.
                        if (objectRenderer.hitsPlayer(offsetX, offsetY, 4, 4)) {
                            tempScore++;
                            if (tempScore > 3) {
                                tempScore = 0;
                                energy--;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("exception in effects level 2" + e);
            }
        }

        // Level 3
        else if (levelIndex == 3) {
            // Level 3: the water rises once the alarm is on.
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }
            // rising tiles
            if (alarmActive == 1) {
                // The flood clock runs only while alarmActive is 1.
                tickWeatherSeconds();

                // Four columns by four rows of 44-px tiles cover x 0 to 175. Their top edge is
                // screenHeight - weatherSeconds * 4, so each second of weatherSeconds raises them 4 px.
                if (weatherSeconds > 0) {
                    g.setClip(0 * 44, screenHeight - (weatherSeconds * 4), 44, 44);
                    // Image x is column * 44 - tempScore * 44, so every tile shows cell tempScore
                    // of sprites[20]: the first 44-px cell at 0, the second at 1.
                    g.drawImage(sprites[20], 0 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (weatherSeconds * 4), 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (weatherSeconds * 4), 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (weatherSeconds * 4), 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                    g.setClip(0 * 44, screenHeight - (weatherSeconds * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 0 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (weatherSeconds * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (weatherSeconds * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (weatherSeconds * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                    g.setClip(0 * 44, screenHeight - (weatherSeconds * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 0 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (weatherSeconds * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (weatherSeconds * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (weatherSeconds * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                    g.setClip(0 * 44, screenHeight - (weatherSeconds * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 0 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (weatherSeconds * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (weatherSeconds * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (weatherSeconds * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (tempScore * 44), screenHeight - (weatherSeconds * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // tempScore flips between 0 and 1 on every call, animating the tiles.
                    tempScore++;
                    if (tempScore > 1) {
                        tempScore = 0;
                    }
                }

                // Past weatherSeconds 35, energy drops by one on every call.
                if (weatherSeconds > 35) {
                    energy--;
                }
                if (energy <= 0) {
                    livesLeft -= 1;
                    removeCommand(pauseCommand);
                    addCommand(continueCommand);
                    menuState = 2;
                }
                // A life is also lost once the tile top rises above characterRenderer.screenY. characterRenderer.state 95 is
                // one of the states that halt level 1 scrolling.
                if ((screenHeight - (weatherSeconds * 4)) < characterRenderer.screenY) {
                    characterRenderer.state = 95;
                    livesLeft -= 1;
                    removeCommand(pauseCommand);
                    addCommand(continueCommand);
                    menuState = 2;
                }
            } //end alarmActive
        }

        // Level 4
        else if (levelIndex == 4) {
            // Level 4: 40 snow pieces every frame with no damage, and a strip that rises 4 pixels
            // per second until weatherSeconds reaches 10.
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }

            for (z = 0; z < 40; z++) {
                offsetX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                offsetY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                g.setClip(offsetX, offsetY, 7, 8);
                g.drawImage(sprites[3], offsetX - 7, offsetY, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            //draw the rising strip
            if (weatherSeconds < 10) {
                tickWeatherSeconds();
            }
            //top1
            g.setClip(0, screenHeight - (weatherSeconds * 4), 44, 8);
            // The strip is four 44-pixel columns built from sprite 15 cells: an 8-pixel top and
            // two 29-pixel pieces per column. Its top is at screenHeight - weatherSeconds * 4, for
            // example 168 on a 208-pixel screen after 10 seconds.
            g.drawImage(sprites[15], 0, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_1
            g.setClip(0, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], -23, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_2
            g.setClip(28, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 2, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top2
            g.setClip(44, screenHeight - (weatherSeconds * 4), 44, 8);
            g.drawImage(sprites[15], 44, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet2_1
            g.setClip(44, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 21, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet 2_2
            g.setClip(72, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 46, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top3
            g.setClip(88, screenHeight - (weatherSeconds * 4), 44, 8);
            g.drawImage(sprites[15], 88, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_1
            g.setClip(88, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 65, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_2
            g.setClip(116, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 90, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top4
            g.setClip(132, screenHeight - (weatherSeconds * 4), 44, 8);
            g.drawImage(sprites[15], 132, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_1
            g.setClip(132, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 109, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_2
            g.setClip(160, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 134, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        // Level 5
        else if (levelIndex == 5) {
            // Level 5 draws the same strip but does not tick weatherSeconds, so its height is
            // whatever the counter already holds.
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }
            // Only stormStage 3 gives the 50 hit-tested pieces; any other value draws 20 harmless
            // ones.
            if (stormStage == 3) {
                for (z = 0; z < 50; z++) {
                    offsetX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                    offsetY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                    g.setClip(offsetX, offsetY, 7, 8);
                    g.drawImage(sprites[3], offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    if (objectRenderer.hitsPlayer(offsetX, offsetY, 4, 4)) {
                        tempScore++;
                        if (tempScore > 3) {
                            tempScore = 0;
                            energy--;
                        }
                    }
                }
            } else {
                for (z = 0; z < 20; z++) {
                    offsetX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                    offsetY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                    g.setClip(offsetX, offsetY, 7, 8);
                    g.drawImage(sprites[3], offsetX - 7, offsetY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
            //draw the rising strip
            //top1
            g.setClip(0, screenHeight - (weatherSeconds * 4), 44, 8);
            g.drawImage(sprites[15], 0, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_1
            g.setClip(0, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], -23, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_2
            g.setClip(28, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 2, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top2
            g.setClip(44, screenHeight - (weatherSeconds * 4), 44, 8);
            g.drawImage(sprites[15], 44, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet2_1
            g.setClip(44, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 21, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet 2_2
            g.setClip(72, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 46, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top3
            g.setClip(88, screenHeight - (weatherSeconds * 4), 44, 8);
            g.drawImage(sprites[15], 88, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_1
            g.setClip(88, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 65, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_2
            g.setClip(116, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 90, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top4
            g.setClip(132, screenHeight - (weatherSeconds * 4), 44, 8);
            g.drawImage(sprites[15], 132, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_1
            g.setClip(132, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 109, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_2
            g.setClip(160, screenHeight - (weatherSeconds * 4), 44, 29);
            g.drawImage(sprites[15], 134, screenHeight - (weatherSeconds * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        // Level 6
        else if (levelIndex == 6) {
            // Level 6: 20 snow pieces, and a countdown clock while the alarm is on.
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }
            for (z = 0; z < 20; z++) {
                offsetX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                offsetY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                g.setClip(offsetX, offsetY, 7, 8);
                g.drawImage(sprites[3], offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            if (alarmActive == 1) {
                tickWeatherSeconds();
            }
            // descending blocks; a life is lost when weatherSeconds reaches 60
            if (weatherSeconds >= 58) {

                // tempScore rises by 1 each frame, which lifts the block rows 4 pixels per frame;
                // the rows are 20 pixels apart.
                g.setClip(0 * 44, (screenHeight - (tempScore * 4)), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (tempScore * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (tempScore * 4)), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (tempScore * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (tempScore * 4)), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (tempScore * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (tempScore * 4)), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (tempScore * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(0 * 44, (screenHeight - (tempScore * 4) + 20), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (tempScore * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (tempScore * 4) + 20), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (tempScore * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (tempScore * 4) + 20), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (tempScore * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (tempScore * 4) + 20), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (tempScore * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(0 * 44, (screenHeight - (tempScore * 4) + 40), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (tempScore * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (tempScore * 4) + 40), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (tempScore * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (tempScore * 4) + 40), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (tempScore * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (tempScore * 4) + 40), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (tempScore * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(0 * 44, (screenHeight - (tempScore * 4) + 60), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (tempScore * 4) + 60 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (tempScore * 4) + 60), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (tempScore * 4) + 60 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (tempScore * 4) + 60), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (tempScore * 4) + 60 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (tempScore * 4) + 80), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (tempScore * 4) + 80 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                tempScore++;
                // At weatherSeconds 60, tempScore restarts and a life is lost, with the same
                // pause-to-continue swap as level 3.
                if (weatherSeconds == 60) {
                    tempScore = 0;
                    livesLeft -= 1;
                    removeCommand(pauseCommand);
                    addCommand(continueCommand);
                    menuState = 2;
                }
            }
        }

        // end of level reached: split the remaining time into minutes and seconds
        if (((-scrollOffset + characterRenderer.screenX + 14) >= segments.levelLength) && (characterRenderer.state != 12)) {

            blinkFlag = 0;
            // elapsedSeconds becomes the time left out of 500 s. For example, 137 s elapsed leaves
            // 363, split into 6 in tempScore and 3 in highScore. More than 500 s elapsed
            // gives negatives, clamped to 0 below.
            elapsedSeconds = 500 - elapsedSeconds;
            tempScore = (int) elapsedSeconds / 60;
            highScore = (int) elapsedSeconds % 60;

            if (tempScore < 0) {
                tempScore = 0;
            }
            if (highScore < 0) {
                highScore = 0;
            }

            // twisterY -150 is where the closing scene's twister starts.
            twisterY = -150;
            if (soundEnabled == 1) {
                soundPlayer.stopAll();
                soundPlayer.playTwister();
            }

            // closingSceneStarted 0 makes screen 3 reset on its first frame and add Select.
            closingSceneStarted = 0;
            removeCommand(pauseCommand);
            addCommand(continueCommand);
            menuState = 3;
        }
    }

/**
 * Life-lost screen (screen 2): the remaining lives as icons, with the score and play time. Music
 * is stopped on every call, and warningMusicStopped is cleared for the next life.
 */
void drawLifeLost(Graphics g)
	{
		warningMusicStopped=0;
		if(soundEnabled==1)
			soundPlayer.stopAll();
    	// Splits elapsedSeconds into minutes and seconds, so 125 shows as 2:5, with no zero padding.
    	int minutes=(int)elapsedSeconds/60;
		int seconds=(int)elapsedSeconds%60;
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(255,255,255);


		// For the first ten calls, three life icons are shown whatever livesLeft holds. The tune
		// starts only on the very first call.
		if(lifeLostFrames<10)
		{
			if(lifeLostFrames==0&&soundEnabled==1)
			{
				soundPlayer.stopAll();
				soundPlayer.playTwister();
				}
			// Icons are 15 pixels apart, starting at x 50, each clipped to 15x15.
			for(int i=0;i<3;i++)
			{
				g.setClip(50+(i*15),70,15,15);
				g.drawImage(lifeImage,50+(i*15),70,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		}
		else
		{
			for(int i=0;i<livesLeft;i++)
			{
				g.setClip(50+(i*15),70,15,15);
				g.drawImage(lifeImage,50+(i*15),70,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		}
		lifeLostFrames++;
		g.drawString("Score : "+score, screenWidth/2, screenHeight/2, g.HCENTER|g.TOP);
		g.drawString("Time  : "+minutes+":"+seconds, screenWidth/2, (screenHeight/2)+25, g.HCENTER|g.TOP);

	
	}

	
	

	// Draws two copies of sprite 7 in random 44-pixel cells, then shifts them left on the following frames
void drawWindGusts(Graphics g)
	{
		if(gustStep == 1)
			{
				// Each cell is a 44-pixel grid position, 0, 44, 88 or 132 on each axis; a random
				// value of 2 gives 88.
				offsetX = 0+Math.abs(random.nextInt()>>>1)%4;
				offsetY = 0+Math.abs(random.nextInt()>>>1)%4;

				offsetX *= 44;
				offsetY *= 44;
				
				g.setClip(offsetX,offsetY,43,27);
				g.drawImage(sprites[7],offsetX,offsetY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);

				gustX = 0+Math.abs(random.nextInt()>>>1)%4;
				gustY = 0+Math.abs(random.nextInt()>>>1)%4;

				gustX *= 44;
				gustY *= 44;

				g.setClip(gustX,gustY,43,27);
				g.drawImage(sprites[7],gustX,gustY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
			
		else if(gustStep == 2)
			{
				// Step 2 moves the clip 44 pixels left and draws the image 43 pixels further left,
				// so the 43x27 clip shows the sheet's second cell. Steps 3 and 4 move another 44
				// pixels left each, showing the first cell and then the second.
				g.setClip(offsetX-44,offsetY,43,27);
				g.drawImage(sprites[7],offsetX-44-43,offsetY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);

				
				g.setClip(gustX-44,gustY,43,27);
				g.drawImage(sprites[7],gustX-44-43,gustY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		else if(gustStep == 3)
			{
				g.setClip(offsetX-88,offsetY,43,27);
				g.drawImage(sprites[7],offsetX-88,offsetY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);

				g.setClip(gustX-88,gustY,43,27);
				g.drawImage(sprites[7],gustX-88,gustY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		else if(gustStep == 4)
			{
				g.setClip(offsetX-132,offsetY,43,27);
				g.drawImage(sprites[7],offsetX-132-43,offsetY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
	
				g.setClip(gustX-132,gustY,43,27);
				g.drawImage(sprites[7],gustX-132-43,gustY,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}

		// gustStep is static and shared with drawWindLeaves. Any value above 4 wraps back to 1 here.
		gustStep++;
		if(gustStep > 4)
			gustStep = 1;
}

	// Same as drawWindGusts with sprite 8, each position held for three frames
void drawWindLeaves(Graphics g)
	{
		// For gustStep 1 to 3, fresh cells are picked on every call. Each later band of three calls
		// (4–6, 7–9, 10–12) shifts the drawing 44 pixels further left.
		if(gustStep<4)
		{
			// Uses the same grid as drawWindGusts; sprite 8's cells are also 43x27.
			offsetX = 0+Math.abs(random.nextInt()>>>1)%4;
			offsetY = 0+Math.abs(random.nextInt()>>>1)%4;

			offsetX *= 44;
			offsetY *= 44;
			
			g.setClip(offsetX,offsetY,43,27);
			g.drawImage(sprites[8],offsetX,offsetY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			gustX = 0+Math.abs(random.nextInt()>>>1)%4;
			gustY = 0+Math.abs(random.nextInt()>>>1)%4;

			gustX *= 44;
			gustY *= 44;

			g.setClip(gustX,gustY,43,27);
			g.drawImage(sprites[8],gustX,gustY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
		}
		else if(gustStep>=4&&gustStep<7)
		{
			g.setClip(offsetX-44,offsetY,43,27);
			g.drawImage(sprites[8],offsetX-44-43,offsetY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			
			g.setClip(gustX-44,gustY,43,27);
			g.drawImage(sprites[8],gustX-44-43,gustY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
			
		}
		else if(gustStep>=7&&gustStep<10)
		{
			g.setClip(offsetX-88,offsetY,43,27);
			g.drawImage(sprites[8],offsetX-88,offsetY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			g.setClip(gustX-88,gustY,43,27);
			g.drawImage(sprites[8],gustX-88,gustY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
		}
		else if(gustStep>=10&&gustStep<13)
		{
			g.setClip(offsetX-132,offsetY,43,27);
			g.drawImage(sprites[8],offsetX-132-43,offsetY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			g.setClip(gustX-132,gustY,43,27);
			g.drawImage(sprites[8],gustX-132-43,gustY,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
		}
		// The counter wraps from 13 back to 1.
		gustStep++;
		if(gustStep>=13)
			gustStep = 1;
	}

	

	
	
/**
 * Title screen: the background image drawn over black.
 */
void drawTitleScreen(Graphics g)
	{
		
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(255,255,255);
		g.drawImage(backgroundImage,0,0,g.TOP|g.LEFT);
		g.setColor(255,255,255);
	
	
	}   


	/**
	 * Passes the trimmed name to insertScore, reloads the table for display, and clears score and
	 * playerName for the next game.
	 */
	void submitScore()
   {
   	progress.insertScore(playerName.trim());
   	progress.loadScores();
	score=0;
   	playerName="";
   	}


	/**
	 * Level-end scenes, one per level, drawn on each frame of screen 3. Each scene turns the time
	 * left (tempScore minutes, highScore seconds) into score, adding up to 60 for a minute and 1
	 * for a second per frame until both reach 0. For example, 6:3 adds 61 on each of the first
	 * three frames and 60 on the next three, 363 in all. Level 4 has no scene and goes straight on
	 * to the next level.
	 */
	void drawClosingScene(Graphics graphics) {
		if (levelIndex == 1)
		{
			graphics.setColor(0, 41, 131);

			graphics.fillRect(0, 0, screenWidth, screenHeight);

			graphics.drawImage(backdrop.backdrop, 0, 0,
						Graphics.TOP | Graphics.LEFT);

			graphics.setClip(0, 141, 44, 8);
			graphics.drawImage(sprites[9], 0, 141, Graphics.TOP | Graphics.LEFT);

			graphics.setClip(0, 141, 44, 8);
			graphics.drawImage(sprites[6], 0, 141, Graphics.TOP | Graphics.LEFT);

			graphics.setClip(44, 141, 44, 8);
			graphics.drawImage(sprites[9], 44, 141, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(44, 141, 44, 8);
			graphics.drawImage(sprites[6], 44, 141, Graphics.TOP | Graphics.LEFT);

			graphics.setClip(88, 141, 44, 8);
			graphics.drawImage(sprites[9], 88, 141, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(88, 141, 44, 8);
			graphics.drawImage(sprites[6], 88, 141, Graphics.TOP | Graphics.LEFT);

			graphics.setClip(132, 141, 44, 8);
			graphics.drawImage(sprites[9], 132, 141, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(132, 141, 44, 8);
			graphics.drawImage(sprites[6], 132, 141, Graphics.TOP | Graphics.LEFT);

			// The tunnel image, clipped to a box starting at (108, 80).
			graphics.setClip(0+108, 0+80, 0+145 , 0+82);
			graphics.drawImage(objectRenderer.tunnel, 108, 80, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// The walker is drawn only while walkerState is 1, which the step below sets on the
			// previous frame. Once it reaches the stop point, walkerState becomes 2 and it is no
			// longer drawn.
			if(walkerState==1)
			{
							// walkImage holds 33-pixel frames side by side, and frameCount 0 to 3
							// selects one through the 33x42 clip.
							graphics.setClip(47+closingSceneOffset, 105, 33, 42);
							graphics.drawImage(characterRenderer.walkImage,47+closingSceneOffset-33*frameCount, 105, Graphics.TOP | Graphics.LEFT);
							graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			graphics.setColor(0,0,0);
			graphics.fillRect(0, screenHeight-34, screenWidth, 34);
			graphics.setClip(0+0, 0+twisterY+20, 82, 208);
			// The effect strip has two 82-pixel columns, and twisterFrame switches between them every
			// frame. twisterY moves the strip down 4 pixels per frame from -128 until it reaches -60,
			// which takes 17 frames.
			graphics.drawImage(twisterImage, -82*twisterFrame, twisterY+20, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			if(twisterY<-60)
							{twisterY+=4;}
			if(twisterFrame==0)
							twisterFrame=1;
			else
							twisterFrame=0;
			// The walker moves 4 pixels per frame until closingSceneOffset+68 reaches screenWidth-48.
			// Example: on a 176-pixel screen starting from closingSceneOffset 0, it stops at closingSceneOffset 60.
			if(closingSceneOffset+68<screenWidth-48)
			{
				walkerState=1;
				closingSceneOffset+=4;
			}
			else
			{
				walkerState=2;
			}
			graphics.setColor(255,255,255);
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-55,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Twister!",screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+tempScore+":"+highScore,screenWidth/2,screenHeight/2+25,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
			if(tempScore>0)
			{
				score+=60;
				tempScore-=1;}
			if(highScore>0)
			{score+=1;
				highScore-=1;}
			// frameCount cycles 0, 1, 2, 3.
			if(frameCount > 2)
			{frameCount = 0;}
			else{
				frameCount++;
			}
			
		} else if(levelIndex == 2){
			// Level 2: ground, shelter image, a walker and 50 hail pieces.
			graphics.setColor(63,63,63);

			graphics.fillRect(0, 0, screenWidth, screenHeight);

			graphics.drawImage(backdrop.backdrop, 0, 0,
						Graphics.TOP | Graphics.LEFT);

                        graphics.setClip(0, 102, 44, 44);
			graphics.drawImage(sprites[10], 0, 102, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(44, 102, 44, 44);
			graphics.drawImage(sprites[10], 44, 102, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(88, 102, 44, 44);
			graphics.drawImage(sprites[10], 88, 102, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(132, 102, 44, 44);
			graphics.drawImage(sprites[10], 132, 102, Graphics.TOP | Graphics.LEFT);
			
			// Ground strip
			graphics.setClip(0, 138, 44, 8);
			graphics.drawImage(sprites[9], 0, 138, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(0, 139, 44, 8);
			graphics.drawImage(sprites[6], 0, 139, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(44, 138, 44, 8);
			graphics.drawImage(sprites[9], 44, 138, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(44, 139, 44, 8);
			graphics.drawImage(sprites[6], 44, 139, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(88, 138, 44, 8);
			graphics.drawImage(sprites[9], 88, 138, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(88, 139, 44, 8);
			graphics.drawImage(sprites[6], 88, 139, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(132, 138, 44, 8);
			graphics.drawImage(sprites[9], 132, 138, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(132, 139, 44, 8);
			graphics.drawImage(sprites[6], 132, 139, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(85, 93, 145 , 82);
			graphics.drawImage(objectRenderer.obstacleImages[2], 85, 90, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Player character
                        if(walkerState==1)
			{
				graphics.setClip(47+closingSceneOffset, 105, 33, 42);
				graphics.drawImage(characterRenderer.walkImage,47+closingSceneOffset-33*frameCount, 105, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			graphics.setColor(0,0,0);
			graphics.fillRect(0, screenHeight-34, screenWidth, 34);
			
			// Walk in until the stopping point
			if(closingSceneOffset+47<screenWidth-43)
			{
                            // The stop point is where closingSceneOffset+47 reaches screenWidth-43. On a
                            // 176-pixel screen starting from 0, that is closingSceneOffset 88.
                            walkerState=1;
                            closingSceneOffset+=4;
			}
			else
			{
                            walkerState=2;
			}
			// Scatter 50 particles at random positions
			for (int i = 0; i < 50; i++)
			{
				offsetX = 0 + Math.abs(random.nextInt()>>>1)%(screenWidth - 0 + 1);
				offsetY = 0 + Math.abs(random.nextInt()>>>1)%(screenHeight - 30 - 0 + 1);
					graphics.setClip(offsetX, offsetY, 7, 8);
					graphics.drawImage(sprites[3], offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Text
			graphics.setColor(255,255,255);
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-70,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Hailstorm...",screenWidth/2,screenHeight/2-50,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+tempScore+":"+highScore,screenWidth/2,screenHeight/2-10,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
			if(tempScore>0)
			{
				score+=60;
				tempScore-=1;}
			if(highScore>0)
			{score+=1;
				highScore-=1;}
			if(frameCount > 2)
			{frameCount = 0;}
			else{
				frameCount++;
			}
			
		} else if(levelIndex == 3){
			// Level 3: the character climbs out while the water rises.
			graphics.setColor(0,0,0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			
			// Two passes fill columns 0 to 3, with i selecting the 88-pixel half.
			for(int i = 0; i  < 2; i++)
			{		
				graphics.setClip(0 + (i*88), 0, 44, 30);
				graphics.drawImage(sprites[18], 0 + (i*88), 0, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.setClip(0 + (i*88), 14, 44, 30);
				graphics.drawImage(sprites[18], 0 + (i*88), 14, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.setClip(44 + (i*88), 0, 44, 30);
				graphics.drawImage(sprites[18], 44 + (i*88), 0, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.setClip(44 + (i*88), 14, 44, 30);
				graphics.drawImage(sprites[18], 44 + (i*88), 14, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
						
				graphics.setClip(0 + (i*88), 44, 44, 44);
				graphics.drawImage(sprites[16], 0 + (i*88), 44, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.setClip(44 + (i*88), 44, 44, 44);
				graphics.drawImage(sprites[16], 44 + (i*88), 44, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);		
				graphics.setClip(0 + (i*88), 88, 44, 44);
				graphics.drawImage(sprites[16], 0 + (i*88), 88, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.setClip(44 + (i*88), 88, 44, 44);
				graphics.drawImage(sprites[16], 44 + (i*88), 88, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);		
						
				graphics.setClip(0 + (i*88), 132, 44, 6);
				graphics.drawImage(sprites[21], 0 + (i*88), 132, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);	
				graphics.setClip(0 + (i*88), 138, 44, 44);		
				graphics.drawImage(sprites[17], 0 + (i*88), 138, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.setClip(44 + (i*88), 132, 44, 6);
				graphics.drawImage(sprites[21], 44 + (i*88), 132, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);	
				graphics.setClip(44 + (i*88), 138, 44, 44);
				graphics.drawImage(sprites[17], 44 + (i*88), 138, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			graphics.setClip(-5, 40, 44, 20);
			graphics.drawImage(objectRenderer.obstacleImages[5], -5, 40, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(39, 40, 44, 20);
			graphics.drawImage(objectRenderer.obstacleImages[5], 39, 40, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(83, 0, 15, 73);
			graphics.drawImage(objectRenderer.obstacleImages[12], 83, 0, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(83, 65, 15, 73);
			graphics.drawImage(objectRenderer.obstacleImages[12], 83, 65, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Player character animation
			if(frameCount==0)
			{
				// The character's y is 92 minus closingSceneOffset, so a growing closingSceneOffset moves it up.
				graphics.setClip(80, 92-closingSceneOffset, 22, 44);
				graphics.drawImage(characterRenderer.inOutImage,80, 92-closingSceneOffset, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(frameCount==1)
                {
                    graphics.setClip(80, 94-closingSceneOffset, 22, 44);
                    // Frame 1 draws the image 22 pixels left of the clip at x 80, which shows its
                    // second 22-pixel column; frames 0 and 2 show the first.
                    graphics.drawImage(characterRenderer.inOutImage,58, 92-closingSceneOffset, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(frameCount==2)
			{
				graphics.setClip(80, 94-closingSceneOffset, 22, 44);
				graphics.drawImage(characterRenderer.inOutImage,80, 92-closingSceneOffset, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Water
			graphics.setClip(0, screenHeight-weatherSeconds*4, 44, 44);
			// The water frame is column blinkCounter of sprites[20], each column 44 pixels wide.
			// It changes every frame while blinkCounter drains and stays on column 0 once that
			// reaches 0. The top row sits weatherSeconds*4 above the screen bottom, and the three rows
			// below follow 44 pixels apart.
			graphics.drawImage(sprites[20], 0-(tempScore*44), screenHeight-weatherSeconds*4, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-weatherSeconds*4, 44, 44);
			graphics.drawImage(sprites[20], 44-(tempScore*44), screenHeight-weatherSeconds*4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-weatherSeconds*4, 44, 44);
			graphics.drawImage(sprites[20], 88-(tempScore*44), screenHeight-weatherSeconds*4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-weatherSeconds*4, 44, 44);
			graphics.drawImage(sprites[20], 132-(tempScore*44), screenHeight-weatherSeconds*4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(0, screenHeight-weatherSeconds*4+44, 44, 44);
			graphics.drawImage(sprites[20], 0-(tempScore*44), screenHeight-weatherSeconds*4+44, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-weatherSeconds*4+44, 44, 44);
			graphics.drawImage(sprites[20], 44-(tempScore*44), screenHeight-weatherSeconds*4+44, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-weatherSeconds*4+44, 44, 44);
			graphics.drawImage(sprites[20], 88-(tempScore*44), screenHeight-weatherSeconds*4+44, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-weatherSeconds*4+44, 44, 44);
			graphics.drawImage(sprites[20], 132-(tempScore*44), screenHeight-weatherSeconds*4+44, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(0, screenHeight-weatherSeconds*4+88, 44, 44);
			graphics.drawImage(sprites[20], 0-(tempScore*44), screenHeight-weatherSeconds*4+88, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-weatherSeconds*4+88, 44, 44);
			graphics.drawImage(sprites[20], 44-(tempScore*44), screenHeight-weatherSeconds*4+88, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-weatherSeconds*4+88, 44, 44);
			graphics.drawImage(sprites[20], 88-(tempScore*44), screenHeight-weatherSeconds*4+88, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-weatherSeconds*4+88, 44, 44);
			graphics.drawImage(sprites[20], 132-(tempScore*44), screenHeight-weatherSeconds*4+88, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(0, screenHeight-weatherSeconds*4+132, 44, 44);
			graphics.drawImage(sprites[20], 0-(tempScore*44), screenHeight-weatherSeconds*4+132, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-weatherSeconds*4+132, 44, 44);
			graphics.drawImage(sprites[20], 44-(tempScore*44), screenHeight-weatherSeconds*4+132, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-weatherSeconds*4+132, 44, 44);
			graphics.drawImage(sprites[20], 88-(tempScore*44), screenHeight-weatherSeconds*4+132, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-weatherSeconds*4+132, 44, 44);
			graphics.drawImage(sprites[20], 132-(tempScore*44), screenHeight-weatherSeconds*4+132, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// The character rises 5 pixels per frame, and frameCount cycles 0 to 2.
			closingSceneOffset+=5;
			frameCount=frameCount+1;
			if(frameCount > 2)
			{frameCount = 0;}
			
			// Text
                        graphics.setColor(255,255,255);
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-70,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Floodwaters...",screenWidth/2,screenHeight/2-50,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+tempScore+":"+highScore,screenWidth/2,screenHeight/2-10,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
        	if(tempScore>0)
			{
				score+=60;
				tempScore-=1;}
			if(highScore>0)
			{score+=1;
				highScore-=1;}
			
		} else if(levelIndex == 4)
                {       
                    // Level 4 has no scene: its first frame moves to the next level, unlocks it
                    // and opens the loading screen.
                    levelIndex++;

                    // Mark the next level as unlocked and save the flags.
                    if ((levelIndex - 1 <= 5)) {
                        progress.unlockFlags[levelIndex - 1] = 1;
                    }
                    progress.saveLocks();

                    // The game ends only past maxLevels: pause gives way to continue, menuState
                    // becomes 10 and music stops if soundEnabled is 1. With maxLevels 6 and the
                    // step up from 4, this call takes the other branch, which resets frameCount
                    // and segments.current to 0 before menuState 6.
                    if (levelIndex > maxLevels) {
                        removeCommand(pauseCommand);
                        addCommand(continueCommand);
                        
                        menuState = 10;
                        
                        if (soundEnabled == 1)
                            soundPlayer.stopAll();
                    } else {
                        frameCount = 0;

                        segments.current = 0;

                        removeCommand(continueCommand);
                        removeCommand(helpCommand);

                        menuState = 6;
                    }
                } else if(levelIndex == 5){	
			// Level 5: white background, ground, a walker and 50 snow pieces, with black text.
			graphics.setColor(255,255,255);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.drawImage(backdrop.backdrop, 0, 0,
						Graphics.TOP | Graphics.LEFT);
			
			graphics.drawImage(objectRenderer.tunnel, screenWidth - 40, 117, Graphics.TOP | Graphics.LEFT);


			graphics.setColor(0,0,0);
			graphics.fillRect(0, screenHeight-38, screenWidth, 38);
			
			// Ground strip
			graphics.setClip(0, 142, 44, 8);
			graphics.drawImage(sprites[9], 0, 142, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(0, 142, 44, 8);
			graphics.drawImage(sprites[6], 0, 142, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(44, 142, 44, 8);
			graphics.drawImage(sprites[9], 44, 142, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(44, 142, 44, 8);
			graphics.drawImage(sprites[6], 44, 142, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(88, 142, 44, 8);
			graphics.drawImage(sprites[9], 88, 142, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(88, 142, 44, 8);
			graphics.drawImage(sprites[6], 88, 142, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(132, 142, 44, 8);
			graphics.drawImage(sprites[9], 132, 142, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(132, 142, 44, 8);
			graphics.drawImage(sprites[6], 132, 142, Graphics.TOP | Graphics.LEFT);
			
			graphics.setClip(screenWidth - 40, 127, 77, 59);
			
			// Player character
			if(walkerState==1)
			{
				graphics.setClip(47+closingSceneOffset, 111, 33, 42);
				graphics.drawImage(characterRenderer.walkImage,47+closingSceneOffset-33*frameCount, 105, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			// Walk in until the stopping point
			if(closingSceneOffset+47<screenWidth-43)
			{
                            // Same stop rule as the level 2 scene: closingSceneOffset+47 must stay below
                            // screenWidth-43.
                            walkerState=1;
                            closingSceneOffset+=4;
			}
			else
			{
                            walkerState=2;
			}

			// Scatter 50 particles at random positions
			for (int i = 0; i < 50; i++)
			{
				offsetX = 0 + Math.abs(random.nextInt()>>>1)%(screenWidth - 0 + 1);
				offsetY = 0 + Math.abs(random.nextInt()>>>1)%(screenHeight - 30 - 0 + 1);
				graphics.setClip(offsetX, offsetY, 7, 8);
				graphics.drawImage(sprites[3], offsetX-7, offsetY, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Text
			graphics.setColor(0,0,0);
                        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-70,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Blizzard...",screenWidth/2,screenHeight/2-50,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+tempScore+":"+highScore,screenWidth/2,screenHeight/2-10,Graphics.TOP | Graphics.HCENTER);
            if(tempScore > 0)
			{
				score+=60;
				tempScore-=1;}
			if(highScore>0)
			{score+=1;
				highScore-=1;}
			graphics.setColor(255,255,255);
			graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			if(frameCount > 2)
			{frameCount = 0;}
			else{
				frameCount++;
			}
			
		} else if(levelIndex == 6){
			// closingTextOffset moves the closing text up 2 pixels per frame and stops at -280 after 140
			// frames. The text starts at screenHeight, just below the visible area, with lines 20
			// pixels apart.
			if(closingTextOffset>-280)
                            closingTextOffset-=2;	//2px.
			// Level 6 ending: a helicopter flies in and rises while the closing text scrolls up,
			// all over a white background.
			graphics.setColor(255,255,255);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			// A flipped tunnel at the left, then ground and snow strips at fixed y positions.
			graphics.drawImage(objectRenderer.tunnelFlip, -50, 113, Graphics.TOP | Graphics.LEFT);

			graphics.setClip(0, 140, 44, 8);
			graphics.drawImage(sprites[6], 0, 130, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(44, 140, 44, 8);
			graphics.drawImage(sprites[6], 44, 130, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(88, 140, 44, 8);
			graphics.drawImage(sprites[6], 88, 130, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(132, 140, 44, 8);
			graphics.drawImage(sprites[6], 132, 130, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(0, 168, 44, 8);
			graphics.drawImage(sprites[3], 0, 168, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(44, 168, 44, 8);
			graphics.drawImage(sprites[3], 44, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(88, 168, 44, 8);
			graphics.drawImage(sprites[3], 88, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(132, 168, 44, 8);
			graphics.drawImage(sprites[3], 132, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);

			graphics.setClip(0, 143, 44, 29);
			graphics.drawImage(sprites[15], -26, 133, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(28, 143, 44, 29);
			graphics.drawImage(sprites[15], 2, 133, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(44, 143, 44, 29);
			graphics.drawImage(sprites[15], 18, 133, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(72, 143, 44, 29);
			graphics.drawImage(sprites[15], 46, 133, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(88, 143, 44, 29);
			graphics.drawImage(sprites[15], 62, 133, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(116, 143, 44, 29);
			graphics.drawImage(sprites[15], 90, 133, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(132, 143, 44, 29);
			graphics.drawImage(sprites[15], 106, 133, Graphics.TOP | Graphics.LEFT);						
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(160, 143, 44, 29);
			graphics.drawImage(sprites[15], 134, 133, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);

			graphics.setClip(0, 168, 44, 29);
			graphics.drawImage(sprites[15], -26, 168, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(28, 168, 44, 29);
			graphics.drawImage(sprites[15], 2, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(44, 168, 44, 29);
			graphics.drawImage(sprites[15], 18, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(72, 168, 44, 29);
			graphics.drawImage(sprites[15], 46, 168, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(88, 168, 44, 29);
			graphics.drawImage(sprites[15], 62, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(116, 168, 44, 29);
			graphics.drawImage(sprites[15], 90, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(132, 168, 44, 29);
			graphics.drawImage(sprites[15], 106, 168, Graphics.TOP | Graphics.LEFT);						
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(160, 168, 44, 29);
			graphics.drawImage(sprites[15], 134, 168, Graphics.TOP | Graphics.LEFT);			
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Body that moves up and down
			graphics.setClip(0+offsetX, 0+closingSceneOffset, 71, 24);
			// offsetX and closingSceneOffset serve here as the body's x and y. offsetX starts from whatever
			// the earlier scenes left in it and grows only while below 78.
			graphics.drawImage(copterImage, 0+offsetX, closingSceneOffset, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Blades above it
			graphics.setClip(0+offsetX+15, 0+closingSceneOffset-4, 69, 7);
			graphics.drawImage(copterBladeImage, 0+offsetX+15, closingSceneOffset-4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Player character
			if(walkerState==1)
			{
				graphics.setClip(0+offsetX, 111, 33, 42);
				graphics.drawImage(characterRenderer.walkImage,0+offsetX-33*frameCount, 111, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Move right, then rise until the limit and sink back down
			if(offsetX<78)
				{offsetX+=4;}
			// y grows by 4 until closingSceneOffset+31 reaches 168. From then on the walkerState check keeps
			// it at 2, so y falls by 4 every frame with no lower limit in this method, and the
			// walker is no longer drawn.
			if(closingSceneOffset+31<168 && walkerState != 2)
			{
                                walkerState = 1;
                                closingSceneOffset += 4;
			}
			else
			{
                            walkerState=2;
                            closingSceneOffset -= 4;
			}
			// The closing text starts just below the screen and scrolls into view as
			// closingTextOffset falls.
			graphics.setColor(0, 0, 0);
			graphics.drawString("You have survived until", screenWidth/2,screenHeight+0+closingTextOffset,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("the day after tomorrow...",screenWidth/2,screenHeight+20+closingTextOffset,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("with a chance to begin",screenWidth/2,screenHeight+40+closingTextOffset,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("life anew.",screenWidth/2,screenHeight+60+closingTextOffset,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight+80+closingTextOffset,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
			if(tempScore>0)
			{
				score+=60;
				tempScore-=1;}
			if(highScore>0)
			{score+=1;
				highScore-=1;}
			
			graphics.setColor(0, 0, 0);
			
			if(frameCount > 2)
				{frameCount = 0;}
			else
				{frameCount++;}
		}
		
	}

	
	 
	 /**
	  * Builds the three file names from levelIndex and startMode. For example, levelIndex 2 and
	  * startMode 1 give level_2_1.txt, seg_2_1.txt and obs_2_1.txt.
	  */
	 public void loadLevel()
     {
         // Suffix shared by all three file names, for example "4_1".
         StringBuffer levelSuffix = new StringBuffer("");
         try
         {
        	   	 levelSuffix.append(new Integer(levelIndex).toString()).append("_").append(
        	    new Integer(startMode).toString());            
             
        	 // The old arrays are dropped first, so if a file fails, its array stays null instead
        	 // of holding the previous level's data.
        	 objectRenderer.objects=null;
        	 segments.segments= null;
             backdrop.tileMap= null;

             // Files are read in this order: tile map, then segments, then objects.
             loadFile("level_" +levelSuffix + ".txt",     'L');
             loadFile("seg_" +levelSuffix + ".txt",       'S');
             loadFile("obs_" +levelSuffix + ".txt",  	   'O');      
         }
         catch(Exception e)
         {
        	 System.out.println("exception" +e);
         }
         try
         {
            // The sleep runs inside paint, so this loading frame lasts at least 200 ms.
            Thread.sleep(200);
         }
        catch (Exception e)
         {
        }
        // levelLoaded becomes 1 even if reading threw, so screen 6 starts the level on its next
        // frame.
        levelLoaded = 1;
     }
   
    /**
     * Reads a comma-separated CR LF text file from the JAR. Type 'S' fills segments.segments, 'O'
     * fills objectRenderer.objects and 'L' fills backdrop.tileMap. The first line is a header such as
     * "rowsXcols". For 'S' it reads like rowsXcols~marker:header, and 'X' must come before '~'
     * because the array is built at '~' using rowCount. On any error the target array can stay
     * null or be only partly filled.
     */
    public void loadFile(String file, char type)
    {
        // rowCount and colCount come from the header, row1 and col1 are the write position, and
        // token collects the characters of the current number.
        int rowCount = 0;
        int colCount = 0;
        int row1 = 0;
        int col1 = 0;
        String token = "";
      
        // Open up an input stream for reading (Uses the Input Stream to read from a JAR file)
        dataStream  = this.getClass().getResourceAsStream(file);
        try
        {
            // The file is read one byte at a time, and each byte is turned into a one-character
            // String.
            byte[] buff = new byte[1];
            buff[0]=0;
            // Header line: sizes of the array to be filled
            while (dataStream.read(buff) != -1)
            {
                // A byte value of 13 (carriage return) ends the header line.
                if (!(new Integer(buff[0]).toString().equals("13")))
                {
                    if ( (new String(buff)).equals("X"))
                    {
                        // 'X' ends the row count; for example, "12X5" gives rowCount 12.
                        rowCount= Integer.parseInt(token.trim());
                        token = "";
                    }
                    else if ( (new String(buff)).equals("~") && type=='S')
                    {
                        // In segment files, '~' ends the column count and creates the array.
                        colCount= Integer.parseInt(token.trim());
                        segments.segments = new short [rowCount][colCount];
                        token = "";
                    }
                    else if ( (new String(buff)).equals(":") && type=='S')
                    {
                        // In segment files, ':' ends pickupCount.
                        pickupCount= Integer.parseInt(token.trim());
                        token = "";
                    }
                    else
                    {
                        token= token + new String(buff);
                    }
                }
                else
                {
                    // At the end of the header line skip the line feed and initialize the array
                    dataStream.read(buff);
                    // For 'S' only bonusCount is read here, because segments was already
                    // created when '~' was seen.
                    if (type == 'S')
                    {
                    bonusCount= Integer.parseInt(token.trim());
                    token = "";
                    }
                    else
                    {
                        // For other files, the number after 'X' is colCount, and the arrays are
                        // sized from it.
                        colCount= Integer.parseInt(token.trim());
                        token = "";
                        if (type == 'S')
                        {
                            segments.segments = new short [rowCount][colCount];
                        }
                        else if (type == 'O')
                        {
                            objectRenderer.objects= new short [rowCount][colCount];
                        }
                        else if (type == 'L')
                        {
                            // The tile map is one flat byte array, sized by the header's column
                            // number.
                            backdrop.tileMap= new byte[colCount];
                        }
                    }
                    break;
                }
            } // end while
            // Segment and object bodies: comma-separated numbers, one row per line.
            if (type == 'S' || type == 'O') // Otherwise load it to the tile Array
            {
	            while (dataStream.read(buff) != -1)
	            {
	                if (!(new Integer(buff[0]).toString().equals("13")))
	                {
	                	 if ((new String(buff)).equals(",") ){
	                		 if (type == 'S')
	 	                    {
	 	                        segments.segments[row1][col1]= (short)Integer.parseInt(token.trim());
	 	                    }
	 	                    else if (type == 'O')
	 	                    {
	 	                        objectRenderer.objects[row1][col1]= (short)Integer.parseInt(token.trim());
	 	                    }
	 	                    // col1 moves on after each comma, and the end of a line sets it back
	 	                    // to 0.
	 	                    if (col1 <= (colCount-1))
	 	                    {
	 	                        col1++;
	 	                    }
	 	                    else{
	 	                        col1=0;
	 	                    }
	 	                   
	 	                    token = "";
	                	 }
	                	 else
	                	 {
	                		 // slurp up the file to a string value
	                		 token= token + new String(buff);
	                	 }
	                	}
	                else
	                {
	                    // End of a row: store the last value and move to the next row
	                    if (type == 'S')
	                    {
	                        // In the body the LF after each CR is not consumed here. It lands in
	                        // token ahead of the next value, and trim() removes it.
	                        segments.segments[row1][col1]= (short)Integer.parseInt(token.trim());
	                    }
	                    else if (type == 'O')
	                    {
	                        objectRenderer.objects[row1][col1]= (short)Integer.parseInt(token.trim());
	                    }
	                   
	                    // Each line end moves to the next row; reading stops at a line end once
	                    // row1 has reached rowCount.
	                    col1=0;
	                    if (row1  >= rowCount)
	                    {
	                        break;
	                    }else {
	                        row1++;
	                    }
	                    token = "";
	                }
	            } // end while
	            // The last row has no line break after it, so its final value is still in token
	            // and is stored here. If the file does end with CR LF, token holds only
	            // whitespace, and parseInt throws into the catch below after all rows are stored.
	            if (type == 'S'){
	            	segments.segments[row1][col1]= (short)Integer.parseInt(token.trim());
	            }else if (type == 'O'){
	            	objectRenderer.objects[row1][col1]= (short)Integer.parseInt(token.trim());
	            }
	        
        }
            else if (type == 'L')
                {
                    // Tile maps: every comma-terminated number goes into tileMap in file order.
                    int rows= 0;
                    
	                while (dataStream.read(buff) != -1)
	                {
	                    // The LF after this CR is read here, appended to token below, and removed
	                    // by trim(). Each line must therefore end with a comma before CR LF;
	                    // otherwise a row's last value and the next row's first would be parsed as
	                    // one number.
	                    if ((new Integer(buff[0]).toString()).equals("13") )
	                    {
	                    	// The end of the first line gives the number of columns
	                    	if (rows == 0){
	                    		// mapHeight counts the comma-terminated values on the first line.
	                    		// For example, "1,2,3," gives 3.
	                    		backdrop.mapHeight=col1;
	                    	}
	                    			
	                    	// rows counts line ends only so the first line can be recognised.
	                    	rows++;
	                    	dataStream.read(buff);
	                    }
	                    
	                   if ((new String(buff)).equals(",")){
	                	   backdrop.tileMap[col1]= (byte)(Integer.parseInt(token.trim()));
	                       // col1 keeps counting across rows. With equal row lengths, row r,
	                       // column c lands at index r*mapHeight+c.
	                       if (col1 < colCount) {
	                    	   col1++;
	                    	   }else{
	                    	   col1=0;
	                       }
	                       token = "";
	                   }
	                   else { 
	                	   token= token + new String(buff);
	                	   }
	                }
            }
        }
        catch (Exception e)
        {
           	 System.out.println("IOEXCEPTION in populateSegmentArray "+file +e);
        }
    }
   
    /**
     * Sets the length of the current level.
     */
    void setLevelLength()
    {
        // Sets segments.levelLength, the level x at which paintScene ends the level, from
        // levelIndex; for example, 3100 on level 1. Any other levelIndex keeps the previous
        // length. Garbage collection is requested before and after.
        try
		{
            System.gc();
            Runtime.getRuntime().gc();
            if (GameCanvas.levelIndex == 1)
            {
                segments.levelLength= 3100;
            }
            else if (GameCanvas.levelIndex == 2)
            {
                segments.levelLength= 3200;
            }
            else if (GameCanvas.levelIndex == 3)
            {
                segments.levelLength= 3086;
            }
            else if (GameCanvas.levelIndex == 4)
            {
                segments.levelLength= 3000;
            }
            else if (GameCanvas.levelIndex == 5)
            {
                segments.levelLength= 3200;
            }
            else if (GameCanvas.levelIndex == 6)
            {
                segments.levelLength= 3200;
            }
            
			System.gc();
			Runtime.getRuntime().gc();
			Runtime.getRuntime().freeMemory();
		}
		catch (Exception e)
		{
			System.out.println("error loading images" + e);
		}
    }
    
    // Handles a key press according to the current screen
	protected void keyPressed(int keyCode)
    {
		// Each key code is printed to the console.
		System.out.println("aa"+keyCode);
        try
		{    
        	// A press is handled only while no earlier press is still waiting for its release or
        	// repeat.
        	if (keyBusy == 0){
        		keyBusy=1;
	        	switch (menuState)
	            {
	                // On the title screen, key 9 sets windFrozen.
	                case 0:
	                    if (keyCode == Canvas.KEY_NUM9)
	                    {
	                        windFrozen=1;
	                    }
	                    break;
	                case 1:
	                    {
	                    	 // Left
	                        if (keyCode == Canvas.KEY_NUM4 || keyCode == -3 || keyCode == Canvas.LEFT)
	                        {
	                        	// State 12 ignores Left; state 991 (sheltering) changes to 992
	                        	// facing left; and the push states only change pushDirection.
	                        	if (characterRenderer.state == 12)
	                        	{
	                        	}
	                        	else if (characterRenderer.state == 991)
	                        	{
	                        		characterRenderer.frame = 0;
	                        		characterRenderer.pausedFrames = 0;
	                        		characterRenderer.state = 992;
	                        		characterRenderer.facing = 1;
	                        	}
	                        	else if (characterRenderer.state == 6){
	                        		// In state 6 a sideways press only turns the character; Left
	                        		// sets stateStep 2 and Right sets stateStep 3.
	                        		characterRenderer.facing=1;
	                        		characterRenderer.stateStep=2;
	                        	}
	                        	else if (characterRenderer.state == 20)
	                        	{
	                        		characterRenderer.facing = 1;
	                        		characterRenderer.state= 21;
	                        	}
	                        	else if (characterRenderer.state == 77){
	                        		characterRenderer.pushDirection=1;
	                        	}
	                        	else if (characterRenderer.state == 76){
	                        		characterRenderer.pushDirection=1;
	                        	}
	                        	else if (characterRenderer.state == 23 || characterRenderer.state == 98 || 
	                        			characterRenderer.state == 97 || characterRenderer.state == 95 || 
	                        			characterRenderer.state == 20 || characterRenderer.state == 21 || 
	                        			characterRenderer.state == 76 || characterRenderer.state == 77 || 
	                        			characterRenderer.state == 3 || characterRenderer.state == 4 || 
	                        			characterRenderer.state == 6 || characterRenderer.state == 15 || 
	                        			characterRenderer.state == 16)
	                        	{
	                        	}
	                        	else
	                        	{
	                        		// Every state not caught above starts walking left (state 2,
	                        		// facing 1). The list just before this leaves 23, 98, 97 and
	                        		// the other listed states unchanged.
	                        		characterRenderer.facing = 1;
	                        		characterRenderer.state = 2;
	                        	}
	                        }
	                        // Right
	                        else if (keyCode == Canvas.KEY_NUM6 || keyCode == -4 || keyCode == Canvas.RIGHT)
	                        {
	                        	if (characterRenderer.state == 12)
	                        	{
	                        	}
	                        	else if (characterRenderer.state == 991)
	                        	{
	                        		characterRenderer.frame = 0;
	                        		characterRenderer.pausedFrames = 0;
	                        		characterRenderer.state = 992;
	                        		characterRenderer.facing = 2;
	                        	}
	                        	else if (characterRenderer.state == 6){
	                        		characterRenderer.facing=2;
	                        		characterRenderer.stateStep=3;
	                        	}
	                        	else if (characterRenderer.state == 20)
	                        	{
	                        		characterRenderer.facing = 2;
	                        		characterRenderer.state= 21;
	                        	}
	                        	else if (characterRenderer.state == 77){
	                        		characterRenderer.pushDirection=2;
	                        	}
	                        	else if (characterRenderer.state == 76){
	                        		characterRenderer.pushDirection=2;
	                        	}
	                        	else if (characterRenderer.state == 23 || characterRenderer.state == 98 || 
	                        			characterRenderer.state == 97 || characterRenderer.state == 95 || 
	                        			characterRenderer.state == 20 || characterRenderer.state == 21 || 
	                        			characterRenderer.state == 77 || characterRenderer.state == 76 || 
	                        			characterRenderer.state == 3 || characterRenderer.state == 4 || 
	                        			characterRenderer.state == 6 || characterRenderer.state == 15 || 
	                        			characterRenderer.state == 16)
	                        	{
	                        	}
	                        	else
	                        	{
	                        		characterRenderer.facing = 2;
	                        		characterRenderer.state = 2;
	                        	}
	                        }
	                        // Up
	                        else if (keyCode == Canvas.KEY_NUM2|| keyCode == -1 || keyCode == Canvas.UP)
	                        {
	                        	// Up records the scroll and segment before acting.
	                        	distanceCount=scrollOffset;
	                        	savedVerticalScroll=verticalScroll;
	                        	savedSegment=segments.current;
	                        	// These states ignore Up, except state 21, which goes back to 20.
	                        	if (characterRenderer.state == 12 || characterRenderer.state == 20 || 
	                        			characterRenderer.state == 21 || characterRenderer.state == 95 || 
	                        			characterRenderer.state == 97 || characterRenderer.state == 23 || 
	                        			characterRenderer.state == 24)
	                        	{
	                        		if (characterRenderer.state == 21)
	                        		{
	                        			characterRenderer.state = 20;
	                        		}
	                        	}
	                        	else if (characterRenderer.state == 16 || characterRenderer.state == 15)
	                        	{
	                        		// From crouch (15 or 16), Up stands and walks unless column 4
	                        		// of the segment row is 888.
	                        		if (segments.segments[segments.current][4]!=888){
	                        			characterRenderer.frame = 0;
	                        			characterRenderer.state=2;
	                        		}
	                        	}
	                        	else if (characterRenderer.action == 1 && characterRenderer.state != 991)
	                        	{
	                        		// Where shelter is offered (action 1), Up enters shelter state
	                        		// 991.
	                        		characterRenderer.frame = 0;
	                        		characterRenderer.state = 991;
	                        	}
	                        	else if (characterRenderer.state != 991 && characterRenderer.state != 994 && 
	                        			characterRenderer.state != 3 && characterRenderer.state != 4)
	                        	{
	                        		// With a positive levelLength, -scrollOffset < levelLength always
	                        		// holds once scrollOffset >= 0. Up is therefore ignored when
	                        		// scrollOffset > 5, or when it is 0..5 and facing is not 2.
	                        		// For example, scrollOffset 3 with facing 2 falls through, and
	                        		// so does any negative scrollOffset.
	                        		if (scrollOffset >= 0 && -scrollOffset < segments.levelLength && 
	                        				(-scrollOffset < -5 || characterRenderer.facing != 2))
	                        		{
	                        		}
	                        		else if (segments.segments[segments.current][3] != 4)
	                        		{
	                        			// A column 3 value of 4 in the segment row stops the move
	                        			// to state 3.
	                        			characterRenderer.timer=0;
	                        			characterRenderer.stepCount=0;
	                        			characterRenderer.frame = 0;
	                        			// Only these actions and 102 switch to state 3. For any
	                        			// other action the counters and frame are still
	                        			// reset, but state is kept.
	                        			if (characterRenderer.action==0|| characterRenderer.action==99|| characterRenderer.action==98
	                        					|| characterRenderer.action==100|| characterRenderer.action==101)
	                        			{
	                        				characterRenderer.state =3;
	                        			}
	                        			else if (characterRenderer.action==102)
	                        			{
	                        				if (characterRenderer.state !=3)
	                        					characterRenderer.state =3;
	                        			}
	                        			characterRenderer.pausedFrames = 0;
	                        		}
	                        	}
	                        }
	                        // Down
	                        else if (keyCode == Canvas.KEY_NUM8 || keyCode == -2 || keyCode == Canvas.DOWN)
	                        {
	                        	// Down leaves shelter (991 to 992), crouches from standing or
	                        	// walking (state 15), and from state 6 starts falling.
	                        	if (characterRenderer.state == 12)
	                        	{
	                        	}
	                        	else if (characterRenderer.state == 991)
	                        	{
	                        		characterRenderer.frame = 0;
	                        		characterRenderer.pausedFrames = 0;
	                        		characterRenderer.state = 992;
	                        	}
	                        	else if (characterRenderer.state == 1 || characterRenderer.state == 2)
	                        	{
	                        		characterRenderer.frame = 0;
	                        		characterRenderer.state = 15;
	                        	}
	                        	else if (characterRenderer.state == 6)
	                        	{
	                        		// Down during state 6 switches to state 4, starting at frame 1
	                        		// with stateStep 1.
	                        		characterRenderer.state = 4;
	                        		characterRenderer.frame = 1;
	                        		characterRenderer.stateStep = 1;
	                        	}
	                        }
	                        // Fire
	                        else if (keyCode == Canvas.KEY_NUM5 || keyCode == getKeyCode(Canvas.FIRE))
	                        {
	                        	// On level 3, Fire starts state 23 without spending stickCount. On
	                        	// other levels state 24 starts only while stickCount > 0 and uses
	                        	// one up. Neither applies when column 4 of the current segment row
	                        	// is 7.
	                        	if (characterRenderer.action != 100 && characterRenderer.action != 101
	                        			&& segments.segments[segments.current][4] != 7 && levelIndex == 3
	                        			&& characterRenderer.state != 23 && characterRenderer.state != 3
	                        			&& characterRenderer.state != 24 && characterRenderer.state != 97)
	                        	{
	                        		characterRenderer.state = 23;
	                        	}
	                        	else if (characterRenderer.action != 100 && characterRenderer.action != 101
	                        			&& segments.segments[segments.current][4] != 7 && levelIndex != 3
	                        			&& characterRenderer.state != 3 && characterRenderer.state != 24
	                        			&& objectRenderer.stickCount > 0 && characterRenderer.state != 97
	                        			&& characterRenderer.state != 23 && characterRenderer.state != 91)
	                        	{
	                        		characterRenderer.frame = 0;
	                        		characterRenderer.state = 24;
	                        		objectRenderer.stickCount--;
	                        		if (soundEnabled == 1)
	                        		{
	                        			soundPlayer.stopAll();
	                        			soundPlayer.playHurt();
	                        		}
	                        	}
	                        	else if (characterRenderer.action == 100 && segments.segments[segments.current][4] == 7
	                        			&& characterRenderer.facing == 2)
	                        	{
	                        		// With column 4 equal to 7, Fire leads to 77 only for action
	                        		// 100 facing 2, and to 76 only for action 101 facing 1.
	                        		// pushDirection matches the facing.
	                        		characterRenderer.state = 77;
	                        		characterRenderer.pushDirection = 2;
	                        	}
	                        	else if (characterRenderer.action == 101 && segments.segments[segments.current][4] == 7
	                        			&& characterRenderer.facing == 1)
	                        	{
	                        		characterRenderer.state = 76;
	                        		characterRenderer.pushDirection = 1;
	                        	}
	                        }
	                    break;
	                }
	                case 4:
	                    // Menu with 6 entries, wrapping around
	                    if (keyCode == Canvas.KEY_NUM2|| keyCode == -1 || keyCode == Canvas.UP)
	                    {
	                        if (menuSelection > 1)
	                        {
	                            menuSelection--;
	                        }
	                        else menuSelection=6;
	                    }
	                    else if (keyCode == Canvas.KEY_NUM8|| keyCode == -2 || keyCode == Canvas.DOWN)
	                    {
	                        if (menuSelection < 6)
	                        {
	                            menuSelection++;
	                        }
	                        else menuSelection=1;
	                    }
	                    break;
	                case 5:
	                    // Menu with 7 entries, wrapping around
	                    if (keyCode == Canvas.KEY_NUM2|| keyCode == -1 || keyCode == Canvas.UP)
	                    {
	                        if (menuSelection > 1)
	                        {
	                            menuSelection--;
	                        }
	                        else menuSelection=7;
	                    }
	                    else if (keyCode == Canvas.KEY_NUM8|| keyCode == -2 || keyCode == Canvas.DOWN)
	                    {
	                        if (menuSelection < 7)
	                        {
	                            menuSelection++;
	                        }
	                        else menuSelection=1;
	                    }
	                    break;
	               
	                case 7:
	                    // Level select: only unlocked entries can be selected
	                    if (keyCode == Canvas.KEY_NUM2 ||
	                        keyCode == -1 || keyCode == Canvas.UP)
	                    {
	                        // Entries are 1..6. Up from entry n moves only if unlockFlags[n-1] is
	                        // 1, and Up from entry 1 wraps to 6 only if unlockFlags[5] is 1. A
	                        // blocked move leaves the selection unchanged.
	                        if (menuSelection-1 > 0)
	                        {
	                            if (progress.unlockFlags[menuSelection-1] == 1)
	                            {
	                                menuSelection-=1;
	                            }
	                        }
	                        else if (progress.unlockFlags[5] == 1)
	                        {
	                            menuSelection=6;
	                        }
	                    }
	                    else if (keyCode == Canvas.KEY_NUM8 ||
	                            keyCode == -2 || keyCode == Canvas.DOWN)
	                    {
	                        // Down from entry n checks unlockFlags[n], which is the next entry's
	                        // flag: at entry 2 with unlockFlags[2] 0, the highlight stays. From
	                        // entry 6 it wraps to 1 when unlockFlags[0] is 1.
	                        if (menuSelection+1 < 7)
	                        {
	                            if (progress.unlockFlags[menuSelection] == 1)
	                            {
	                                menuSelection+=1;
	                            }
	                        }
	                        else if (progress.unlockFlags[0] == 1)
	                        {
	                            menuSelection=1;
	                        }
	                    }   
	                    break;
	                case 13:
	                    // Menu with 2 entries, wrapping around
	                    if (keyCode == Canvas.KEY_NUM2 ||
	                        keyCode == -1 || keyCode == Canvas.UP)
	                    {
	                        if (menuSelection > 1)
	                        {
	                            menuSelection--;
	                        }
	                        else menuSelection=2;
	                    }
	                    else if (keyCode == Canvas.KEY_NUM8||
	                            keyCode == -2 || keyCode == Canvas.DOWN)
	                    {
	                        if (menuSelection < 2)
	                        {
	                            menuSelection++;
	                        }
	                        else menuSelection=1;
	                    }
	                    break;
	               
	                case 16:           
	                    {
	                        // Name entry: repeated presses of a number key cycle through its letters,
	                        // a different key adds the current letter to the name
	                        if (keyCode >= Canvas.KEY_NUM2 && keyCode <= Canvas.KEY_NUM9)
	                        {
	                            // Pressing the same key again moves to the next letter on that
	                            // key instead of committing a letter. After a timed commit
	                            // (lastKey 999) nothing is pending: the key starts at its first
	                            // letter.
	                            if (lastKey == 999)
	                            {
	                                lastKey = keyCode;
	                                letterOffset = -1;
	                            }
	                            if (lastKey == keyCode)
	                            {
	                                letterOffset++;
	                                lastKeyTime= System.currentTimeMillis();
	                            }
	                            else
	                            {
	                                lastKey=keyCode;  // Last key pressed
	    
	                                // A different key commits the pending letter if the trimmed
	                                // name is under 7 characters. On the first key of an entry,
	                                // currentChar can still be a space, which trim removes later.
	                                if (playerName.trim().length() < 7)
	                                {
	                                    playerName+=currentChar;
	                                }
	    
	                                lastKeyTime= System.currentTimeMillis();
	                                letterOffset=0;
	    
	                            }
	                            // Keys 2 to 9 start at letter 3 * (key - 2): key 2 gives A, key 3
	                            // gives D, and so on up to key 7, which gives P.
	                            currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-Canvas.KEY_NUM2))+letterOffset);
	    
	                            // Keys other than 7 and 9 have three letters, so the offset wraps
	                            // after 2. Key 8 adds 1 because key 7 takes four letters, so key 8
	                            // gives T, U and V.
	                            if (keyCode != Canvas.KEY_NUM7 && keyCode != Canvas.KEY_NUM9)
	                            {
	                                if (letterOffset >2)
	                                {
	                                    letterOffset= 0;
	                                }
	                                if (keyCode == Canvas.KEY_NUM8)
	                                {
	                                    currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-Canvas.KEY_NUM2))+letterOffset+1);
	    
	                                }
	                                else currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-Canvas.KEY_NUM2))+letterOffset);
	                            }
	                            else if (keyCode == Canvas.KEY_NUM7 || keyCode == Canvas.KEY_NUM9)
	                            {
	                                // Keys 7 and 9 have four letters each (PQRS and WXYZ), so the
	                                // offset wraps after 3, and key 9 adds 1 for the same shift.
	                                // For example, pressing 9 twice gives X.
	                                if (letterOffset >3)
	                                {
	                                    letterOffset= 0;
	                                }
	    
	                                if (keyCode == Canvas.KEY_NUM9)
	                                {
	                                    currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-Canvas.KEY_NUM2))+letterOffset+1);
	    
	                                }
	                                else currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-Canvas.KEY_NUM2))+letterOffset);
	                            }
	                        }
	                        else if (keyCode == -3)
	                        {
	                            // Key code -3 deletes the last character. On an empty name,
	                            // substring throws, and the catch below leaves the name empty.
	                            playerName= playerName.trim();
	                            playerName= playerName.substring(0, playerName.length()-1);
	                        }
	                        break;
	                    }
	                default:
	                    break;
	            }
        	}
        }
	    catch (Exception e)
		{
		    System.out.println("Error in keypressed" + e);
	    }
    }


	/**
	 * Ends a held key: clears keyBusy, stops pushing when Fire is released, and returns most
	 * states to standing.
	 */
	protected void keyReleased(int keyCode) {
		try {
			keyBusy = 0;

			// Releasing key 8 (or code 5) during state 6 starts the fall at frame 1.
			if (keyCode == Canvas.KEY_NUM8 || keyCode == 5) {
				if (characterRenderer.state == 6) {
					characterRenderer.state = 4;
					characterRenderer.frame = 1;
				}

			}
			// Releasing Fire ends either push state (77 or 76) and returns to standing.
			if (keyCode == Canvas.KEY_NUM5 || keyCode == getKeyCode(Canvas.FIRE)) {
				if (characterRenderer.state != 77) {
					if (characterRenderer.state == 76) {
						characterRenderer.state = 1;

					}

				} else {

					characterRenderer.state = 1;

				}

			}

			// Any state not listed here goes back to standing state 1 with frame 1; the listed
			// states run on to their own end.
			if (characterRenderer.state != 91
					&& characterRenderer.state != 24
					&& characterRenderer.state != 98
					&& characterRenderer.state != 12
					&& characterRenderer.state != 97
					&& characterRenderer.state != 95
					&& characterRenderer.state != 20
					&& characterRenderer.state != 21
					&& characterRenderer.state != 77
					&& characterRenderer.state != 76
					&& characterRenderer.state != 16
					&& characterRenderer.state != 991
					&& characterRenderer.state != 992
					&& characterRenderer.state != 994
					&& characterRenderer.state != 3
					&& characterRenderer.state != 4
					&& characterRenderer.state != 6) {
				characterRenderer.frame = 1;

				characterRenderer.state = 1;

			}

			// State 21 goes back to 20 on release.
			if (characterRenderer.state == 21) {
				characterRenderer.state = 20;
			}

		} catch (Exception e) {
			System.out.println("Error in keyreleased" + e);
		}

	}

	/**
	 * Held keys: movement and pushing continue, using the same state lists as keyPressed, and
	 * keyBusy is cleared so the next keyPressed is handled.
	 */
	protected void keyRepeated(int keyCode) {
		try {
			keyBusy = 0;
			// the negative codes are the direction and select keys that some handsets report
			if (keyCode != Canvas.KEY_NUM4 && keyCode != -3) {
				if (keyCode != Canvas.KEY_NUM6 && keyCode != -4) {
					if (keyCode != Canvas.KEY_NUM2 && keyCode != -1) {
						if (keyCode != Canvas.KEY_NUM8 && keyCode != -2) {
							// Holding Fire keeps pushing the cart while the character faces the
							// push side; otherwise the character stands.
							if (keyCode == Canvas.KEY_NUM5 || keyCode == -5) {
								if (characterRenderer.action == 100
										&& segments.segments[segments.current][4] == 7
										&& characterRenderer.facing == 2) {
									characterRenderer.state = 77;
									characterRenderer.pushDirection = 2;
									return;
								}
								if (characterRenderer.action == 101
										&& segments.segments[segments.current][4] == 7
										&& characterRenderer.facing == 1) {
									characterRenderer.state = 76;
									characterRenderer.pushDirection = 1;
									return;
								}
								characterRenderer.state = 1;
								characterRenderer.frame = 0;
							}

						} else {
							// Holding Down crouches from standing or walking and leaves state 6.
							if (characterRenderer.state != 12) {
								if (characterRenderer.state == 6) {
									characterRenderer.state = 4;
									characterRenderer.frame = 1;
								}
								if (characterRenderer.state == 1 || characterRenderer.state == 2) {
									characterRenderer.state = 15;
								}
							}

						}

					} else {
						// Holding Up repeats the checks of keyPressed's Up branch.
						if (characterRenderer.state != 12
								&& characterRenderer.state != 20
								&& characterRenderer.state != 21
								&& characterRenderer.state != 95
								&& characterRenderer.state != 97
								&& characterRenderer.state != 23
								&& characterRenderer.state != 98
								&& characterRenderer.state != 24) {
							if (characterRenderer.state != 16 && characterRenderer.state != 15) {
								// Action 1 with the up key switches to the pause command and
								// sets menuState 1, which throttles run().
								if (characterRenderer.action == 1) {
									characterRenderer.frame = 0;
									characterRenderer.state = 991;
									removeCommand(continueCommand);
									addCommand(pauseCommand);
									menuState = 1;
									return;
								}

								if (characterRenderer.state != 991 && characterRenderer.state != 994
										&& characterRenderer.state != 3 && characterRenderer.state != 4) {
									// Scrolling blocks this move. With scrollOffset 3 and levelLength
									// 0, -3 < 0 holds, so the key returns unless x is 2; any
									// scrollOffset above 5 returns at once.
									if (scrollOffset >= 0 && -scrollOffset < segments.levelLength) {
										if (-scrollOffset < -5)
											return;
										if (characterRenderer.facing != 2)
											return;
									}

									if (segments.segments[segments.current][3] != 4) {
										characterRenderer.timer = 0;
										characterRenderer.stepCount = 0;
										characterRenderer.frame = 0;

										if (characterRenderer.action != 0
												&& characterRenderer.action != 99
												&& characterRenderer.action != 98
												&& characterRenderer.action != 100
												&& characterRenderer.action != 101) {
											if (characterRenderer.action == 102) {
												if (characterRenderer.state != 3) {
													characterRenderer.state = 3;
												}
											}
										} else {
											characterRenderer.state = 3;
										}

										characterRenderer.pausedFrames = 0;
									}
								}
								return;
							}

							// From crouch, holding Up stands and walks unless column 4 is 888.
							if (segments.segments[segments.current][4] != 888) {
								characterRenderer.frame = 0;
								characterRenderer.state = 2;
							}
							return;
						}

						if (characterRenderer.state == 21) {
							characterRenderer.state = 20;
						}

					}

				} else {
					// Holding Right walks right unless the state is one of these.
					if (characterRenderer.state != 12 && characterRenderer.state != 23
							&& characterRenderer.state != 98 && characterRenderer.state != 97
							&& characterRenderer.state != 95 && characterRenderer.state != 20
							&& characterRenderer.state != 21 && characterRenderer.state != 77
							&& characterRenderer.state != 76 && characterRenderer.state != 3
							&& characterRenderer.state != 4 && characterRenderer.state != 6) {

						characterRenderer.facing = 2;
						characterRenderer.state = 2;
					}

				}

			} else {

				// Holding Left walks left unless the state is one of these.
				if (characterRenderer.state != 12 && characterRenderer.state != 23
						&& characterRenderer.state != 98 && characterRenderer.state != 95
						&& characterRenderer.state != 97 && characterRenderer.state != 20
						&& characterRenderer.state != 21 && characterRenderer.state != 77
						&& characterRenderer.state != 76 && characterRenderer.state != 3
						&& characterRenderer.state != 4 && characterRenderer.state != 6) {
					characterRenderer.facing = 1;
					characterRenderer.state = 2;
				}

			}
		} catch (Exception e) {
			System.out.println("Exception in keypressed" + e);
		}

	}

	/**
	 * Frame loop: each pass requests a repaint and waits for it with serviceRepaints, so paint
	 * runs once per pass. During play (menuState 1) each pass first sleeps 100 ms, so play runs at
	 * most ten frames a second; other screens loop without sleeping.
	 */
	public void run() {
		while (true) {

			if (menuState == 1) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					System.out.println(e);
				}

			}

			repaint();
			serviceRepaints();
		}

	}
}
