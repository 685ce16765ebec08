import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen and command handler: menuState selects which screen is shown, and the same Command
 * means different things on each screen.
 */
class GameCanvas extends Canvas implements Runnable, CommandListener
{
	static int screenWidth;
	static int screenHeight;
	
	static int fireKeyCode;
	static int leftKeyCode;
	static int rightKeyCode;
	static int counter;
	static int downKeyCode;
	
	int blinkCounter = 0;
	
	static Image[] sprites;
	static Image lifeImage;
	static Image canImage;
	static Image hotDogImage;
	static Image foxImage;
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
	
	static int scrollOffset = 0;
	static int currentLevel = 0;
	static int pendingCount = 0;
	
	static byte initialFlag = 1;
	static byte actionFlag = 0;
	static byte runFlag = 0;
	
	// Current screen of the game; the command handlers switch on it.
	static byte menuState = -2;
	
	static byte pauseFlag = 0;
	static long startTime;
	static long lastTime;
	static byte menuSelection;
	static long elapsedSeconds;
	static int runCounter;
	static int bonusCounter = 0;
	static int frameCount = 0;
	static byte musicSetting = 1;
	static byte hitFlag = 0;
	static byte stageType;
	
	static byte livesLeft = 3;
	static byte displayedLives = 3;
	static byte difficulty;
	static byte helpPage;
	
	int offsetX;
	int offsetY;
	byte phaseType;
	int frameCounter;
	int animationFrame;
	byte animPhase;
	byte alarmActive;
	
	static byte introFlag = 1;
	
	// Scroll position and segment restored when a lost life is replayed.
	static int checkpointScroll;
	static int checkpointSegment;
	
	static int distanceCount = 0;
	static int bonusPoints = 0;
	static int hitCount = 0;
	
	byte animStep;
	byte effectFlag;
	static byte resumeFlag;
	
	static int levelIndex = 1;
	static byte startMode = 1;
	static byte maxLevels = 6;
	static long lastKeyTime;
	
	static Image backgroundImage;
	static Image effectImage;
	static Image levelImage;
	static Image imagePanel;
	
	int bannerX = -128;
	int bannerY = 150;
	int bannerSpeed = 5;
	int bannerWidth = 85;
	int tempScore;
	int highScore;
	
	Random random;
	
	static byte lastInput;
	
	int score;
	int lastScore;
	int energy = 100;
	
	public static byte soundEnabled;
	
	static char currentChar = ' ';
	int charIndex;
	byte charFrameState;
	static long lastPressedTime;
	
	static String playerName = "";
	
	static byte levelStartFlag;
	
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
	
	NewProject project;
	
	LevelEditor backdrop;
	CharacterRenderer characterRenderer;
	Segments segments;
	ObjectRenderer controller;
	MusicPlayer soundPlayer;
	ScoreStore progress;
	
	Thread gameThread;
	static boolean running = false;
	
	byte inputFlag;
	byte speedStep = 4;
	boolean paused = false;
	int timer;
	byte bobDirection;
	int menuFrame = 0;
	int panelFrame = 0;
	int panelOffset = 0;
	int waitCounter = 0;
	byte highlightFlag = 0;
	byte blinkFlag = 0;
	int textOffset = 0;
	int pickupCount = 0;
	int bonusCount = 0;
	
	InputStream dataStream;
	
	int loadStep = 0;
	
	/**
	 * Every load step is inside one try, so a missing image or a storage failure only prints a
	 * message, and any steps after it are skipped.
	 */
	public GameCanvas(NewProject MIDletClass) 
	{	
		
		try {
			
		this.project = MIDletClass;
		
		screenWidth = getWidth();
		screenHeight = getHeight();
		
		fireKeyCode = getKeyCode(Canvas.FIRE);
		leftKeyCode = getKeyCode(Canvas.LEFT);
		rightKeyCode = getKeyCode(Canvas.RIGHT);
		// counter holds the key code of the UP game key.
		counter = getKeyCode(Canvas.UP);
		downKeyCode = getKeyCode(Canvas.DOWN);
		
		random = new Random();
		
		sprites = new Image[24];
		
		indiaGamesLogo = Image.createImage("/indiagames.png");
		foxImage= Image.createImage("/fox.png");
		backgroundImage= Image.createImage("/image.png");
		exitImage = Image.createImage("/exit.png");
		
		continueCommand = new Command("Select", Command.SCREEN, 1);
		startCommand = new Command("Start", Command.SCREEN, 1);
		helpCommand = new Command("Menu", Command.SCREEN, 2);
		nextCommand = new Command("Next", Command.SCREEN, 1);
		confirmCommand = new Command("Confirm", Command.SCREEN, 1);
		cancelCommand = new Command("Cancel", Command.SCREEN, 2);
		beginCommand = new Command("Skip", Command.SCREEN, 2);
		pauseCommand = new Command("Pause", Command.SCREEN, 2);
		submitCommand = new Command("Submit", Command.SCREEN, 1);
		
		setCommandListener(this);
		
		progress= new ScoreStore(this);
		
		progress.loadSound();
		progress.loadScores();
			
		// The thread starts last, after images, commands and stored sound and score settings are
		// loaded, so the loop never sees them unset.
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
	 * does nothing.
	 */
	public void commandAction(Command c, Displayable d)
	{
		
		
	if (c == continueCommand)
	{
		// With a life left, the level is replayed from the last checkpoint. With none left, the
		// game moves to the confirm/cancel screen, state 9.
		if(menuState == 2) {		
			if (livesLeft>0){

		controller.resetObstacleFlags();
		
		if (controller.isActiveFlag == 1) {
			controller.isActiveFlag = 0;
			
		}
		
		
		if (soundEnabled == 1) {
			soundPlayer.stopAll();
		}
	
		
		// Scroll and segment go back to the checkpoint, not to the level start.
		scrollOffset = checkpointScroll;
		currentLevel = 0;
		segments.current = checkpointSegment;
		
		
		energy = 100;
		
		characterRenderer.frame=0;
		characterRenderer.frameHeight = 42; 
		characterRenderer.state = 1; 
		characterRenderer.screenX = 44; 
		
		// The character is placed a frame height above the segment's value at index 2. Level 3
		// uses a fixed x instead.
		if (levelIndex!=3) {
		characterRenderer.pivotX = segments.segments[segments.current][2] - characterRenderer.frameHeight;
		} else {
		
			
			characterRenderer.pivotX = 66;
			
		}
		
		
		// yOffset must match the restored segment, or the character would be drawn against the old
		// ground.
		segments.yOffset = segments.segments[segments.current][2]; 	
				
				
		runFlag = 0;
		runCounter = 0;
		animStep = 0;
		hitFlag = 0;
		actionFlag = 0;
		
		controller.bonusTicks = 1;
	
			
			removeCommand(continueCommand);
			
	
			
			addCommand(pauseCommand);
			
			
			menuState = 1;
		} else {
			removeCommand(pauseCommand);
			removeCommand(continueCommand);
			removeCommand(helpCommand);
			addCommand(confirmCommand);
			addCommand(cancelCommand);
			menuState = 9;		
		}
		
	} else if(menuState == 3) {
		// The finished level's images are dropped so they can be collected before the next level
		// loads.
		if (levelImage != null) {
			levelImage = null;
		}

		if (imagePanel != null) {
			imagePanel = null;
		}



		levelIndex++;

		// Unlocks the next level's entry and keeps the write at index 5 or lower. Finishing level
		// 6 gives levelIndex 7, so no flag is set, and 7 > maxLevels ends the game (state 10).
		if (levelIndex-1 <= 5) {
			progress.unlockFlags[levelIndex-1] = 1;	}
				
		progress.saveLocks();


	
		if(levelIndex > maxLevels) {
			
			removeCommand(pauseCommand);
			
			
			addCommand(continueCommand);	
			menuState = 10;
			
			
			soundPlayer.stopAll();
			
		} else {
			frameCount = 0;
		
				segments.current=0;
		
			removeCommand(continueCommand);
			removeCommand(helpCommand);
			menuState = 6;
									
		}
			
	} else if(menuState == 4) {
		
		helpPage = 0;
		lastInput=0;
		
		// The main menu (state 4) has no Resume entry, so its selections are one lower than the
		// pause menu's. Here 1 is a new game, while in state 5 that is 2.
		if(menuSelection == 1) {	
	
			controller.bonusTicks = 1;
			livesLeft=3;
			energy=100; 
			
			removeCommand(continueCommand);			
			addCommand(continueCommand);
			addCommand(helpCommand);	
			menuState = 7;			
	
			score = 0;
			lastScore = 0;
		} else if(menuSelection == 2) {
			removeCommand(continueCommand);
			
			addCommand(nextCommand);
			addCommand(helpCommand);
			menuState = 12;
		} else if(menuSelection == 3) {
			removeCommand(continueCommand);
	
			addCommand(continueCommand);
			addCommand(helpCommand);
			menuState = 13;			
	
		} else if(menuSelection == 4) {
			removeCommand(continueCommand);
	
			addCommand(helpCommand);	
			menuState = 15;			
		} else if(menuSelection == 5) {
			removeCommand(continueCommand);
			
			addCommand(nextCommand);
			addCommand(helpCommand);	
			menuState = 14;			
		} else if(menuSelection == 6) {
			removeCommand(continueCommand);
			
			addCommand(confirmCommand);
			addCommand(cancelCommand);	
			menuState = 17;			
		}	
		
		menuSelection = 1;
		
	} else if(menuState == 5) {
		
		helpPage = 0;
		// In the pause menu entry 1 resumes play, and entries 2 to 7 match entries 1 to 6 of the
		// main menu.
		if(menuSelection == 1) {	

			resumeFlag = 0;
			lastInput=0;
			
			removeCommand(continueCommand);
			addCommand(pauseCommand);
			menuState = 1;
		} else if(menuSelection == 2) {		
	
			livesLeft=3;
			energy=100; 
			
			controller.bonusTicks = 1;

			menuSelection=1;

			score = 0;
			lastScore = 0;
			displayedLives = livesLeft;

			// lastInput 1 makes the back commands return to the pause menu (5) instead of the main
			// menu (4).
			lastInput=1;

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
		startMode = 2;
		frameCount = 0;
		
		removeCommand(continueCommand);
		removeCommand(helpCommand);
		menuState = 6;
		levelStartFlag = 0;
		
	} else if(menuState == 10) {
		
		// A slot of 0 skips name entry and goes back to the menu. Any other slot opens name entry
		// (state 16).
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
	
		if(menuSelection == 1) {	
	
			 // Sound is toggled and saved at once, with no confirmation.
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
		removeCommand(submitCommand);
		removeCommand(beginCommand);
		
		addCommand(continueCommand);
				
		
		// Trims the name and keeps at most 6 characters, for example "  ALEXANDER " becomes
		// "ALEXAN". An empty or all-space name stays empty.
		if (playerName.trim().length() < 6) 
			playerName = playerName.trim().substring(0,playerName.trim().length());
		else 
			playerName = playerName.trim().substring(0,6);
		
		submitScore();
	
	
		menuState = 15;			
	
	} else if(menuState == 14) {
	if (helpPage < 1){
		helpPage++;		
	}	
	}
	} else if (c == helpCommand) {
		if(menuState == 7) {		

			menuSelection = 1;
			
			// Back returns to whichever menu was opened last, as recorded in lastInput.
			if (lastInput==1){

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
			helpPage = 0;
			
			if (lastInput==1){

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
			
			if (lastInput==1){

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
			
			if (lastInput==1){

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

			
			if (lastInput==1){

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

		if(menuState == 12) {
			// Help has pages 0 to 3. Next is removed on reaching page 3, so it cannot go further.
			if (helpPage < 3) {
				helpPage++;
			}
			if (helpPage > 2) {
				removeCommand(nextCommand);
			}
		} else if(menuState == 14) {
			// This screen has only pages 0 and 1.
			if (helpPage < 1){
				helpPage++;
				
				
			}	if (helpPage > 0) {
				removeCommand(nextCommand);
			}	
		}
	} else if (c == beginCommand) {
		
		// Skip on state 20 starts play. On state 16 it leaves name entry without saving a score.
		if(menuState == 20) {
			
			removeCommand(beginCommand);
			
			addCommand(pauseCommand);
			
			
			menuState = 1;
	
		} else if(menuState == 16) {
			
			menuSelection = 1;
			helpPage = 0;
			if (lastInput==1){
				
				menuState = 5;
			} else {
				
				menuState = 4;		
			}
		}
	} else if (c == submitCommand) {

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

		if (menuState==0) {
		
		try {
			
			// A new game from the title screen also clears the checkpoint, so a later replay
			// starts at the level's beginning.
			currentLevel = 0;
			scrollOffset = 0;
			checkpointScroll = 0;
			checkpointSegment = 0;
			
			pickupCount = 0;
			bonusCount = 0;
			
				// Garbage is collected while leaving the title screen, before level images are
				// loaded.
				System.gc();

				Runtime.getRuntime().gc();

			if (soundEnabled == 1) {
				soundPlayer.stopAll();
			}
			
			menuSelection = 1;
		if(lastInput==1){	
			
			
			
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

		if(menuState == 17) {
			project.exit();		
	
			
		} else if(menuState == 18) {
			
			// Scores are reloaded after erasing so the in-memory table matches the emptied store.
			progress.eraseScores();
			progress.loadScores();
			
			
			menuSelection = 1;
			
			removeCommand(confirmCommand);
			removeCommand(cancelCommand);
			
			addCommand(helpCommand);		
	
			menuState = 15;			
		} else if(menuState == 9) {
			
			 // Restarting after game over clears score and lives and starts the current level from
			 // segment 0, not from the checkpoint. On level 3 the x is 108 here, not the 66 used
			 // on replay.
			 alarmActive = 0;
			
			score = 0;
			lastScore = 0;
			
			
			energy=100; 
			
			livesLeft=3;
			
			controller. bonusTicks = 1;
			
			
			scrollOffset = 0;
			currentLevel = 0;
			segments.current = 0;
			
			
			energy=100; 
			
			characterRenderer.frame=0;
			characterRenderer.frameHeight = 42; 
			characterRenderer.state = 1; 
			characterRenderer.screenX = 44; 
			
			if (levelIndex!=3) {
			characterRenderer.pivotX = segments.segments[segments.current][2] - characterRenderer.frameHeight;				
			} else {
			characterRenderer.pivotX = 108;
			}
			
			segments.yOffset = segments.segments[segments.current][2]; 	
			
			
			runFlag = 0;
			runCounter = 0;
			animStep = 0;
			hitFlag = 0;
			actionFlag = 0;
			
			
			runFlag = 0;
			runCounter = 0;
			animStep = 0;
			hitFlag = 0;
			frameCount = 0;
			actionFlag = 0;
			
			controller.bonusTicks = 1;
			
			removeCommand(confirmCommand);
			removeCommand(cancelCommand);
			menuState = 6;
		}
	} else if (c == cancelCommand) {

		if(menuState == 17) {
			
			if (lastInput==1){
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
			
			// Declining a restart leads to the same high-score check as finishing the game.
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
		if(menuState == 1) {
			
			// Pause is ignored while the character state is 97.
			if(characterRenderer.state!=97){	
			if (soundEnabled == 1) {
				soundPlayer.stopAll();
			}
			lastInput=1;
			
			menuSelection = 1;
			
			removeCommand(pauseCommand);	
			addCommand(continueCommand);
			menuState =5;
		}
		}
	}
}

	/**
	 * When the canvas is hidden during play, the game switches to the pause menu. On return the
	 * player must resume it by hand.
	 */
	protected void hideNotify() {
		repaint();
		
		if(menuState == 1) {
			
			
			
		lastInput=1;
		
			removeCommand(pauseCommand);	
			addCommand(continueCommand);
			menuState =5;
		}
	}
	
	
}
