import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The game's canvas. The drawing routine below plays the closing scene after a level
// ends, advances its animation state and turns the remaining time into score.
class GameCanvas extends Canvas implements Runnable, CommandListener {
	static int screenHeight, screenWidth;
	static Image[] sprites;
	static Image effectImage;
	static byte menuState = -2;
	static int counterAV = 0, frameCount = 0;
	static byte spriteMode;
	int debrisX, debrisY;
	byte animStep;
	static int levelIndex = 1;
	static byte maxLevels = 6;
	static Image bodyImage, imagePanel;
	int minY = -128, blinkCounter, seconds;
	Random random;
	int score;
	public static byte soundEnabled;
	Command continueCommand, helpCommand, startCommand, pauseCommand;
	LevelEditor backdrop;
	CharacterRenderer characterSprites;
	Segments level;
	ObjectRenderer controller;
	MusicPlayer soundPlayer;
	ScoreStore progress;
	static boolean running = false;
	int countV = 0, countAC = 0;

	/**
	 * Draws one frame of the closing scene for levelIndex and also advances that scene's state. It
	 * must run exactly once per frame: each call moves the sprites and moves up to 61 points of
	 * remaining time into score. Branch 4 draws nothing; it advances levelIndex and menuState
	 * instead.
	 */
	void drawScene(Graphics graphics) {
		if (levelIndex == 1)
		{
			graphics.setColor(0, 41, 131);

			graphics.fillRect(0, 0, screenWidth, screenHeight);

			graphics.drawImage(backdrop.backdropImage, 0, 0,
						Graphics.TOP | Graphics.LEFT);

			graphics.setClip(0, 141, 44, 8);
			graphics.drawImage(sprites[9], 0, 141, Graphics.TOP | Graphics.LEFT);

			graphics.setClip(0, 141, 44, 8);
			// This uses the same clip as sprites[9] and is drawn second, so sprites[6] lies over
			// it.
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

			graphics.setClip(0+108, 0+80, 0+145 , 0+82);
			graphics.drawImage(controller.arrowImage, 108, 80, Graphics.TOP | Graphics.LEFT);
			// setClip replaces the clip rather than narrowing it, so each clipped draw is followed
			// by a reset. The black bar below needs the full screen.
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// The walker is drawn only while spriteMode is 1, which the step below sets on the
			// previous frame. Once it reaches the stop point, spriteMode becomes 2 and it is no
			// longer drawn.
			if(spriteMode==1)
			{
							graphics.setClip(47+countAC, 105, 33, 42);
							// The clip and the image offset together pick column frameCount of
							// walkImage. With frameCount 2, the image is drawn 66 pixels left of
							// the 33-wide clip.
							graphics.drawImage(characterSprites.walkImage,47+countAC-33*frameCount, 105, Graphics.TOP | Graphics.LEFT);
							graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			graphics.setColor(0,0,0);
			graphics.fillRect(0, screenHeight-34, screenWidth, 34);
			graphics.setClip(0+0, 0+minY+20, 82, 208);
			// The effect strip has two 82-pixel columns, and counterAV switches between them every
			// frame. minY moves the strip down 4 pixels per frame from -128 until it reaches -60,
			// which takes 17 frames.
			graphics.drawImage(effectImage, -82*counterAV, minY+20, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			if(minY<-60)
							{minY+=4;}
			if(counterAV==0)
							counterAV=1;
			else
							counterAV=0;
			// The walker moves 4 pixels per frame until countAC+68 reaches screenWidth-48.
			// Example: on a 176-pixel screen starting from countAC 0, it stops at countAC 60.
			if(countAC+68<screenWidth-48)
			{
				spriteMode=1;
				countAC+=4;
			}
			else
			{
				spriteMode=2;
			}
			graphics.setColor(255,255,255);
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-55,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Twister!",screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+blinkCounter+":"+seconds,screenWidth/2,screenHeight/2+25,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
			if(blinkCounter>0)
			{
				// Both time fields drain at the same time, one unit per frame each, with 60 points
				// per unit of the first field and 1 per second. Example: from 2:30, the first two
				// frames add 61 each and the next 28 add 1 each, 150 in total after 30 frames. The
				// time shown above is drawn before this step.
				score+=60;
				blinkCounter-=1;}
			if(seconds>0)
			{score+=1;
				seconds-=1;}
			// frameCount is reset only once it exceeds 2, so it runs 0, 1, 2, 3 and four 33-pixel
			// columns of walkImage are used.
			if(frameCount > 2)
			{frameCount = 0;}
			else{
				frameCount++;
			}
			
		} else if(levelIndex == 2){
			graphics.setColor(63,63,63);

			graphics.fillRect(0, 0, screenWidth, screenHeight);

			graphics.drawImage(backdrop.backdropImage, 0, 0,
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
			// sprites[6] is clipped one pixel lower than sprites[9] and drawn over it.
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
			// The clip starts 3 pixels below the image, cutting off its top 3 rows.
			graphics.drawImage(controller.obstacleImages[2], 85, 90, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Player character
                        if(spriteMode==1)
			{
				graphics.setClip(47+countAC, 105, 33, 42);
				graphics.drawImage(characterSprites.walkImage,47+countAC-33*frameCount, 105, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			graphics.setColor(0,0,0);
			graphics.fillRect(0, screenHeight-34, screenWidth, 34);
			
			// Walk in until the stopping point
			if(countAC+47<screenWidth-43)
			{
                            // The stop point is where countAC+47 reaches screenWidth-43. On a
                            // 176-pixel screen starting from 0, that is countAC 88.
                            spriteMode=1;
                            countAC+=4;
			}
			else
			{
                            spriteMode=2;
			}
			// Scatter 50 particles at random positions
			for (int i = 0; i < 50; i++)
			{
				// The unsigned shift already makes the value non-negative, so x falls in
				// 0..screenWidth and y in 0..screenHeight-30. The divisor screenHeight-29 must be
				// positive. Positions are picked anew every frame.
				debrisX = 0 + Math.abs(random.nextInt()>>>1)%(screenWidth - 0 + 1);
				debrisY = 0 + Math.abs(random.nextInt()>>>1)%(screenHeight - 30 - 0 + 1);
					graphics.setClip(debrisX, debrisY, 7, 8);
					graphics.drawImage(sprites[3], debrisX, debrisY, Graphics.TOP | Graphics.LEFT);
					graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Text
			graphics.setColor(255,255,255);
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-70,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Hailstorm...",screenWidth/2,screenHeight/2-50,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+blinkCounter+":"+seconds,screenWidth/2,screenHeight/2-10,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
			if(blinkCounter>0)
			{
				score+=60;
				blinkCounter-=1;}
			if(seconds>0)
			{score+=1;
				seconds-=1;}
			if(frameCount > 2)
			{frameCount = 0;}
			else{
				frameCount++;
			}
			
		} else if(levelIndex == 3){
			graphics.setColor(0,0,0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			
			// Two passes 88 pixels apart tile x 0..175 with 44-pixel columns.
			for(int i = 0; i  < 2; i++)
			{		
				graphics.setClip(0 + (i*88), 0, 44, 30);
				graphics.drawImage(sprites[18], 0 + (i*88), 0, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				// The second sprites[18] row starts 14 pixels down and overlaps the first, whose
				// clip is 30 tall.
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
			graphics.drawImage(controller.obstacleImages[5], -5, 40, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(39, 40, 44, 20);
			graphics.drawImage(controller.obstacleImages[5], 39, 40, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(83, 0, 15, 73);
			graphics.drawImage(controller.obstacleImages[12], 83, 0, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(83, 65, 15, 73);
			graphics.drawImage(controller.obstacleImages[12], 83, 65, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Player character animation
			if(frameCount==0)
			{
				// The character's y is 92 minus countAC, so a growing countAC moves it up.
				graphics.setClip(80, 92-countAC, 22, 44);
				graphics.drawImage(characterSprites.inOutImage,80, 92-countAC, Graphics.TOP | Graphics.LEFT);
                                graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(frameCount==1)
                {
                    graphics.setClip(80, 94-countAC, 22, 44);
                    // The image sits 22 pixels left of the clip, so frame 1 shows the second
                    // 22-pixel column of inOutImage. Frames 0 and 2 show the first column, and
                    // frame 2 loses its top two rows to the clip.
                    graphics.drawImage(characterSprites.inOutImage,58, 92-countAC, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			else if(frameCount==2)
			{
				graphics.setClip(80, 94-countAC, 22, 44);
				graphics.drawImage(characterSprites.inOutImage,80, 92-countAC, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Water
			graphics.setClip(0, screenHeight-animStep*4, 44, 44);
			// The water frame is column blinkCounter of sprites[20], each column 44 pixels wide.
			// It changes every frame while blinkCounter drains and stays on column 0 once that
			// reaches 0. The top row sits animStep*4 above the screen bottom, and the three rows
			// below follow 44 pixels apart.
			graphics.drawImage(sprites[20], 0-(blinkCounter*44), screenHeight-animStep*4, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-animStep*4, 44, 44);
			graphics.drawImage(sprites[20], 44-(blinkCounter*44), screenHeight-animStep*4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-animStep*4, 44, 44);
			graphics.drawImage(sprites[20], 88-(blinkCounter*44), screenHeight-animStep*4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-animStep*4, 44, 44);
			graphics.drawImage(sprites[20], 132-(blinkCounter*44), screenHeight-animStep*4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(0, screenHeight-animStep*4+44, 44, 44);
			graphics.drawImage(sprites[20], 0-(blinkCounter*44), screenHeight-animStep*4+44, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-animStep*4+44, 44, 44);
			graphics.drawImage(sprites[20], 44-(blinkCounter*44), screenHeight-animStep*4+44, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-animStep*4+44, 44, 44);
			graphics.drawImage(sprites[20], 88-(blinkCounter*44), screenHeight-animStep*4+44, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-animStep*4+44, 44, 44);
			graphics.drawImage(sprites[20], 132-(blinkCounter*44), screenHeight-animStep*4+44, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(0, screenHeight-animStep*4+88, 44, 44);
			graphics.drawImage(sprites[20], 0-(blinkCounter*44), screenHeight-animStep*4+88, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-animStep*4+88, 44, 44);
			graphics.drawImage(sprites[20], 44-(blinkCounter*44), screenHeight-animStep*4+88, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-animStep*4+88, 44, 44);
			graphics.drawImage(sprites[20], 88-(blinkCounter*44), screenHeight-animStep*4+88, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-animStep*4+88, 44, 44);
			graphics.drawImage(sprites[20], 132-(blinkCounter*44), screenHeight-animStep*4+88, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			graphics.setClip(0, screenHeight-animStep*4+132, 44, 44);
			graphics.drawImage(sprites[20], 0-(blinkCounter*44), screenHeight-animStep*4+132, Graphics.TOP | Graphics.LEFT);
                        graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(44, screenHeight-animStep*4+132, 44, 44);
			graphics.drawImage(sprites[20], 44-(blinkCounter*44), screenHeight-animStep*4+132, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(88, screenHeight-animStep*4+132, 44, 44);
			graphics.drawImage(sprites[20], 88-(blinkCounter*44), screenHeight-animStep*4+132, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			graphics.setClip(132, screenHeight-animStep*4+132, 44, 44);
			graphics.drawImage(sprites[20], 132-(blinkCounter*44), screenHeight-animStep*4+132, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Unlike the other scenes, this climb never stops: y drops 5 pixels every frame.
			// frameCount cycles 0, 1, 2 here, matching the three branches above.
			countAC+=5;
			frameCount=frameCount+1;
			if(frameCount > 2)
			{frameCount = 0;}
			
			// Text
                        graphics.setColor(255,255,255);
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-70,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Floodwaters...",screenWidth/2,screenHeight/2-50,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+blinkCounter+":"+seconds,screenWidth/2,screenHeight/2-10,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
        	if(blinkCounter>0)
			{
				score+=60;
				blinkCounter-=1;}
			if(seconds>0)
			{score+=1;
				seconds-=1;}
			
		} else if(levelIndex == 4)
                {       
                    // levelIndex is incremented before the flag is set, so unlockFlags[levelIndex
                    // - 1] marks the level just reached: coming from 4, slot 4 is set. The guard
                    // keeps the index at 5 or below, and saveLocks runs afterwards so the stored
                    // flags include it.
                    levelIndex++;

                    // Mark the next level as unlocked and save the flags.
                    if ((levelIndex - 1 <= 5)) {
                        progress.unlockFlags[levelIndex - 1] = 1;
                    }
                    progress.saveLocks();

                    // The game ends only past maxLevels: pause gives way to continue, menuState
                    // becomes 10 and music stops if soundEnabled is 1. With maxLevels 6 and the
                    // step up from 4, this call takes the other branch, which resets frameCount
                    // and level.current to 0 before menuState 6.
                    if (levelIndex > maxLevels) {
                        removeCommand(pauseCommand);
                        addCommand(continueCommand);
                        
                        menuState = 10;
                        
                        if (soundEnabled == 1)
                            soundPlayer.stopAll();
                    } else {
                        frameCount = 0;

                        level.current = 0;

                        removeCommand(continueCommand);
                        removeCommand(helpCommand);

                        menuState = 6;
                    }
                } else if(levelIndex == 5){	
			graphics.setColor(255,255,255);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.drawImage(backdrop.backdropImage, 0, 0,
						Graphics.TOP | Graphics.LEFT);
			
			graphics.drawImage(controller.arrowImage, screenWidth - 40, 117, Graphics.TOP | Graphics.LEFT);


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
			if(spriteMode==1)
			{
				// The clip starts 6 pixels below the image, so the top 6 rows of the frame are cut
				// off.
				graphics.setClip(47+countAC, 111, 33, 42);
				graphics.drawImage(characterSprites.walkImage,47+countAC-33*frameCount, 105, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			// Walk in until the stopping point
			if(countAC+47<screenWidth-43)
			{
                            // Same stop rule as the level 2 scene: countAC+47 must stay below
                            // screenWidth-43.
                            spriteMode=1;
                            countAC+=4;
			}
			else
			{
                            spriteMode=2;
			}

			// Scatter 50 particles at random positions
			for (int i = 0; i < 50; i++)
			{
				debrisX = 0 + Math.abs(random.nextInt()>>>1)%(screenWidth - 0 + 1);
				debrisY = 0 + Math.abs(random.nextInt()>>>1)%(screenHeight - 30 - 0 + 1);
				graphics.setClip(debrisX, debrisY, 7, 8);
				// Each particle is drawn 7 pixels left of its clip, so this scene shows the second
				// 7-pixel column of sprites[3].
				graphics.drawImage(sprites[3], debrisX-7, debrisY, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Text
			graphics.setColor(0,0,0);
                        // The bold font applies only to this text block; white and the plain font
                        // are restored after it.
                        graphics.setFont(Font.getFont(0, Font.STYLE_BOLD, Font.SIZE_SMALL));
			graphics.drawString("Congratulations! You have", screenWidth/2,screenHeight/2-70,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("survived the Blizzard...",screenWidth/2,screenHeight/2-50,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight/2-30,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Time : "+blinkCounter+":"+seconds,screenWidth/2,screenHeight/2-10,Graphics.TOP | Graphics.HCENTER);
            if(blinkCounter > 0)
			{
				score+=60;
				blinkCounter-=1;}
			if(seconds>0)
			{score+=1;
				seconds-=1;}
			graphics.setColor(255,255,255);
			graphics.setFont(Font.getFont(0, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			if(frameCount > 2)
			{frameCount = 0;}
			else{
				frameCount++;
			}
			
		} else if(levelIndex == 6){
			// countV moves the closing text up 2 pixels per frame and stops at -280 after 140
			// frames. The text starts at screenHeight, just below the visible area, with lines 20
			// pixels apart.
			if(countV>-280)
                            countV-=2;	//2px.
			graphics.setColor(255,255,255);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.drawImage(controller.tunnelFlip, -50, 113, Graphics.TOP | Graphics.LEFT);

			graphics.setClip(0, 140, 44, 8);
			// The clip starts 10 rows below the image, hiding its top 10 rows.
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
			// Each sprites[15] tile is drawn 26 pixels left of its clip, so only the image from
			// its 26th column on shows. The clips overlap to cover the row.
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
			graphics.setClip(0+debrisX, 0+countAC, 71, 24);
			// debrisX and countAC serve here as the body's x and y. debrisX starts from whatever
			// the earlier scenes left in it and grows only while below 78.
			graphics.drawImage(bodyImage, 0+debrisX, countAC, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Panel above it
			graphics.setClip(0+debrisX+15, 0+countAC-4, 69, 7);
			graphics.drawImage(imagePanel, 0+debrisX+15, countAC-4, Graphics.TOP | Graphics.LEFT);
			graphics.setClip(0, 0, screenWidth, screenHeight);
			
			// Player character
			if(spriteMode==1)
			{
				graphics.setClip(0+debrisX, 111, 33, 42);
				graphics.drawImage(characterSprites.walkImage,0+debrisX-33*frameCount, 111, Graphics.TOP | Graphics.LEFT);
				graphics.setClip(0, 0, screenWidth, screenHeight);
			}
			
			// Move right, then rise until the limit and sink back down
			if(debrisX<78)
				{debrisX+=4;}
			// y grows by 4 until countAC+31 reaches 168. From then on the spriteMode check keeps
			// it at 2, so y falls by 4 every frame with no lower limit in this method, and the
			// walker is no longer drawn.
			if(countAC+31<168 && spriteMode != 2)
			{
                                spriteMode = 1;
                                countAC += 4;
			}
			else
			{
                            spriteMode=2;
                            countAC -= 4;
			}
			graphics.setColor(0, 0, 0);
			graphics.drawString("You have survived until", screenWidth/2,screenHeight+0+countV,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("the day after tomorrow...",screenWidth/2,screenHeight+20+countV,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("with a chance to begin",screenWidth/2,screenHeight+40+countV,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("life anew.",screenWidth/2,screenHeight+60+countV,Graphics.TOP | Graphics.HCENTER);
			graphics.drawString(" Score : "+score,screenWidth/2,screenHeight+80+countV,Graphics.TOP | Graphics.HCENTER);
//			Turn the remaining time into score.
			if(blinkCounter>0)
			{
				score+=60;
				blinkCounter-=1;}
			if(seconds>0)
			{score+=1;
				seconds-=1;}
			
			graphics.setColor(0, 0, 0);
			
			if(frameCount > 2)
				{frameCount = 0;}
			else
				{frameCount++;}
		}
		
	}
}
