import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends Canvas implements Runnable, CommandListener
{
    static int screenWidth;
    static int screenHeight;
    static Image[] sprites;
    static Image tornadoEffect;
    static long lastSecondA;
    static long lastSecondB;
    static long lastSecondC;
    static int counterG;
    static int counterA = 0;
    static byte animPhase = 1;
    byte animStep;
    static int levelIndex = 1;
    static long elapsedSeconds;
    int minY = -128;
    int maxY = 150;
    int leftIconX = 5;
    int rightIconX = 85;
    LevelEditor backdrop;
    ObjectRenderer controller;
    static boolean running = false;
    int bobOffset;
    byte bobDirection;

    void drawFrame(Graphics g) {
      if (levelIndex == 1) {
        g.setColor(69, 80, 116);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(backdrop.backdropImage, 0, 0, 4 | 16);   

        // Each 44-pixel column draws sprites[9] and then sprites[6] over it in the same 8-pixel
        // strip, so the draw order decides which image shows on top.
        g.setClip(0, 141, 44, 8);
        g.drawImage(sprites[9], 0, 141, 20);  

        g.setClip(0, 141, 44, 8);
        g.drawImage(sprites[6], 0, 141, 20);

        g.setClip(44, 141, 44, 8);
        g.drawImage(sprites[9], 44, 141, 20);

        g.setClip(44, 141, 44, 8);
        g.drawImage(sprites[6], 44, 141, 20);

        g.setClip(88, 141, 44, 8);
        g.drawImage(sprites[9], 88, 141, 20);   

        g.setClip(88, 141, 44, 8);
        g.drawImage(sprites[6], 88, 141, 20);

        g.setClip(132, 141, 44, 8);
        g.drawImage(sprites[9], 132, 141, 20);   

        g.setClip(132, 141, 44, 8);
        g.drawImage(sprites[6], 132, 141, 20);

        // Reset the clip, or every later draw would be cut to the last 8-pixel strip.
        g.setClip(0, 0, screenWidth, screenHeight);

        // Draw tornado rising from top near trees
        g.setClip(0, minY, 82, 208);
        // The tornado image is a strip of two 82-pixel frames shown through an 82-wide clip;
        // counterA picks the frame, so counterA = 1 shifts the image to x = -82 and shows the
        // second frame.
        g.drawImage(tornadoEffect, 0 - (82 * counterA), minY - 20, 20);
        g.setClip(0, 0, screenWidth, screenHeight);

        // Draw the bottom area (black box)
        g.setColor(0, 0, 0);
        g.fillRect(0, screenHeight - 34, screenWidth, 34);   

        // Tree animations (flip alternately)
        if (minY > -30) {
          // Only phase 3 swaps the mirrored and plain trees, so the trees flip one frame in four.
          if (animPhase == 1) {
            g.drawImage(controller.tree2, leftIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(controller.tree2Flip, rightIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
          } else if (animPhase == 2) {
            g.drawImage(controller.tree2, leftIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(controller.tree2Flip, rightIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
          } else if (animPhase == 3) {
            g.drawImage(controller.tree2Flip, leftIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(controller.tree2, rightIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
          } else if (animPhase == 4) {
            g.drawImage(controller.tree2, leftIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.drawImage(controller.tree2Flip, rightIconX, maxY - 30, 20);
            g.setClip(0, 0, screenWidth, screenHeight);
          }

          animPhase++;
          if (animPhase > 4) {
            animPhase = 1;
          }

          leftIconX -= 3;
          maxY -= 3;
          rightIconX -= 3;
        } else {
          g.setClip(5, 75, 78, 100);
          g.drawImage(controller.tree2, 5, 104 - 19, 20);

          g.setClip(85, 75, 78, 100);
          g.drawImage(controller.tree2, 85, 104 - 19, 20);
          g.setClip(0, 0, screenWidth, screenHeight);
        }

        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(0, 0, 8));
        g.drawString("Breaking News: A twister is", screenWidth / 2, (screenHeight - 32) - 4, 1 | 16);
        g.drawString("approaching! Take cover!", screenWidth / 2, (screenHeight - 16) - 4, 1 | 16);

        // Make text bob up and down
        if (bobDirection == 0) {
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
        if (minY < 0) {
          minY += 4;
        }

        // Toggle the tornado animation flip
        if (counterA == 0) {
          counterA = 1;
        } else {
          counterA = 0;
        }
      } 
    }  

  	void tickCounterA() {
    	// Integer division means this fires only once a full 1000 ms has passed. Resetting to the
    	// current time drops the extra milliseconds, so ticks can only drift later.
    	if ((System.currentTimeMillis() - lastSecondA) / 1000L >= 1L) {
      		animStep++;
      		lastSecondA = System.currentTimeMillis();
    	}
  	}

  	void tickPlayTime() {
    	if ((System.currentTimeMillis() - lastSecondB) / 1000L >= 1L) {
      		elapsedSeconds += 1L;
      		lastSecondB = System.currentTimeMillis();
    	}
  	}

  	void tickSecondsAlive() {
    	if ((System.currentTimeMillis() - lastSecondC) / 1000L >= 1L) {
      		counterG++;
      		lastSecondC = System.currentTimeMillis();
    	}
  	}
}
