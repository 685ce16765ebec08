import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws each menu and message screen. Menu state, images and the name being entered
 * are static, so they are shared by all instances. In anchors, 1|16 is horizontal centre plus top,
 * 4|16 is left plus top, 1|2 centres an image both ways, and 17 equals 1|16. Font.getFont(0, 1, 8)
 * is the system face, bold, small; (0, 0, 8) is plain small.
 */
class GameCanvas extends Canvas implements Runnable, CommandListener {
   static int screenWidth;
   static int screenHeight;
   static int counter;
   static Image[] sprites;
   static Image canImage;
   static Image hotDogImage;
   static Image chocoBarImage;
   static Image exitImage;
   static byte menuSelection;
   /**
    * Loading animation phase, from 1 to 4.
    */
   static byte animPhase = 1;
   static byte helpPage;
   int animationFrame;
   /**
    * 1-based level number, from 1 to 6.
    */
   static int levelIndex = 1;
   static Image bg;
   static Image lifeImage;
   int score;
   public static byte soundEnabled;
   /**
    * 32 is a space and marks that no character is pending in name entry.
    */
   static char currentChar = 32;
   int lastKey;
   byte entryFlag;
   /**
    * Time of the last key press or commit, in milliseconds.
    */
   static long lastKeyTime;
   static String playerName = "";
   LevelEditor editor;
   ObjectRenderer renderer;
   ScoreStore scoreStore;
   static boolean running = false;
   int bobOffset;
   byte bobDirection;
   int countS = 0;

   public final void loadImages2() {
      try {
         this.editor.tileImage = Image.createImage("/clouds_bg.png");
         this.editor.backdropImage = Image.createImage("/treebg.png");
         // running becomes true only if both images load. If either load throws, it keeps its
         // previous value, false at start. editor must already be set, or the first assignment
         // throws and is caught here.
         running = true;
      } catch (Exception e) {
         System.out.println("here in load the Images" + e);
      }

   }

   void drawResetScores(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      Font font = Font.getFont(0, 0, 8);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.setColor(255, 255, 255);
      g.drawString("Reset Scores", screenWidth / 2, 32, 1 | 16);
      g.drawString("Are you sure you", screenWidth / 2, 60, 1 | 16);
      g.drawString("want to RESET High Scores?", screenWidth / 2, 80, 1 | 16);
   }

   void drawExitConfirm(Graphics g) {
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      // The image is centred on a point 75 px above the screen centre.
      g.drawImage(exitImage, screenWidth / 2, screenHeight / 2 - 75, 1 | 2);
      g.setColor(255, 255, 255);
      g.drawString("In theatres worldwide", screenWidth / 2, 50, 1 | 16);
      g.drawString("28 May 2004.", screenWidth / 2, 68, 1 | 16);
      g.setFont(Font.getFont(0, 0, 8));
      g.drawString("www.moviesite", screenWidth / 2, 88, 1 | 16);
      g.drawString(".example", screenWidth / 2, 105, 1 | 16);
      g.setFont(Font.getFont(0, 1, 8));
      g.drawString("Are you sure, you ", screenWidth / 2, 135, 1 | 16);
      g.drawString("want to exit?", screenWidth / 2, 155, 1 | 16);
   }

   void drawHighScoreEntry(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      Font font = Font.getFont(0, 0, 8);
      g.setColor(192, 192, 192);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.setColor(255, 255, 255);
      g.drawString("High Score", screenWidth / 2, 20, 1 | 16);
      g.setColor(255, 255, 255);
      g.drawString("Congratulations! You", screenWidth / 2, 40, 1 | 16);
      g.drawString("achieved a high score!", screenWidth / 2, 60, 1 | 16);
      g.drawString("Please enter your name:", screenWidth / 2, 80, 1 | 16);
      // The pending character is drawn after the committed name, so the player sees it before it
      // is accepted. When nothing is pending it shows as a trailing space.
      g.drawString(playerName + "" + currentChar, screenWidth / 2, 110, 1 | 16);
      // Commit the pending character two seconds after the last key press
      if (System.currentTimeMillis() / 1000L - lastKeyTime / 1000L == 2L && currentChar != 32 && playerName.trim().length() < 7) {
         playerName = playerName + currentChar;
         this.lastKey = 999;
         // Putting the pending character back to space makes the commit test false until another
         // character is chosen.
         currentChar = 32;
         // Restarts the two-second window from the moment of the commit.
         lastKeyTime = System.currentTimeMillis();
         this.entryFlag = 0;
      }

      g.setColor(0, 0, 0);
   }

   void drawGameOver(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(192, 192, 192);
      g.setColor(255, 255, 255);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.drawString("Game Over.", screenWidth / 2, screenHeight / 2 - 40, 1 | 16);
      g.drawString("Try Again!", screenWidth / 2, screenHeight / 2 - 20, 1 | 16);
      g.drawString("Do you want to continue?", screenWidth / 2, screenHeight / 2 + 20, 1 | 16);
   }

   void drawGameOverSimple(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(192, 192, 192);
      g.setColor(255, 255, 255);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.drawString("Game Over", screenWidth / 2, screenHeight / 2, 1 | 16);
   }

   void drawMainMenu(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      g.drawImage(exitImage, screenWidth / 2, 0, 17);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      // menuSelection is 1-based and names the highlighted item. 65535 is 0x00FFFF, cyan, used for
      // the highlight. Items are spaced 18 px apart from y 32.
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("New Game", screenWidth / 2, 32, 1 | 16);
      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Help", screenWidth / 2, 50, 1 | 16);
      if (menuSelection == 3) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Options", screenWidth / 2, 68, 1 | 16);
      if (menuSelection == 4) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("High Scores", screenWidth / 2, 86, 1 | 16);
      if (menuSelection == 5) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("About", screenWidth / 2, 104, 1 | 16);
      if (menuSelection == 6) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Exit", screenWidth / 2, 122, 1 | 16);
      // This leaves cyan as the current colour when the method returns.
      g.setColor(65535);
   }

   /**
    * Same layout as the main menu, with Continue as item 1, which pushes every other item down one
    * index. Exit is 7 here and 6 there.
    */
   void drawPauseMenu(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      g.drawImage(exitImage, screenWidth / 2, 0, 17);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Continue", screenWidth / 2, 32, 1 | 16);
      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("New Game", screenWidth / 2, 50, 1 | 16);
      if (menuSelection == 3) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Help", screenWidth / 2, 68, 1 | 16);
      if (menuSelection == 4) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Options", screenWidth / 2, 86, 1 | 16);
      if (menuSelection == 5) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("High Scores", screenWidth / 2, 104, 1 | 16);
      if (menuSelection == 6) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("About", screenWidth / 2, 122, 1 | 16);
      if (menuSelection == 7) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Exit", screenWidth / 2, 140, 1 | 16);
      g.setColor(65535);
   }

   /**
    * Items 1 to 6 match levelIndex 1 to 6 and the names drawn on the Loading screen.
    */
   void drawLevelSelect(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.drawImage(exitImage, screenWidth / 2, screenHeight / 2 - 75, 1 | 2);
      g.setFont(Font.getFont(0, 1, 8));
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Twister", screenWidth / 2, 50, 1 | 16);
      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      // Locked levels are greyed out
      if (this.scoreStore.unlockFlags[1] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Hail", screenWidth / 2, 68, 1 | 16);
      if (menuSelection == 3) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.scoreStore.unlockFlags[2] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Flood", screenWidth / 2, 86, 1 | 16);
      if (menuSelection == 4) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.scoreStore.unlockFlags[3] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Blizzard Start", screenWidth / 2, 104, 1 | 16);
      if (menuSelection == 5) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.scoreStore.unlockFlags[4] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Blizzard", screenWidth / 2, 122, 1 | 16);
      if (menuSelection == 6) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      if (this.scoreStore.unlockFlags[5] == 0) {
         g.setColor(192, 192, 192);
      }

      g.drawString("Killer Freeze", screenWidth / 2, 140, 1 | 16);
      g.setColor(65535);
   }

   void drawHelp(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.setColor(0, 0, 0);
      g.setColor(255, 255, 255);
      g.setFont(Font.getFont(0, 1, 8));
      g.drawString("*Help*", screenWidth / 2, screenHeight / 2 - 80, 1 | 16);
      // Pages 0 and 1 are one continuous story, page 2 lists the keys and page 3 the items. Any
      // other value shows only the title.
      if (helpPage == 0) {
         g.drawString("The city that never sleeps", screenWidth / 2, screenHeight / 2 - 60, 1 | 16);
         g.drawString("goes from sweltering heat ", screenWidth / 2, screenHeight / 2 - 40, 1 | 16);
         g.drawString("to freezing cold in a", screenWidth / 2, screenHeight / 2 - 20, 1 | 16);
         g.drawString("single week. The game", screenWidth / 2, screenHeight / 2, 1 | 16);
         g.drawString("begins in Central Park,", screenWidth / 2, screenHeight / 2 + 20, 1 | 16);
         g.drawString("and you must survive wave", screenWidth / 2, screenHeight / 2 + 40, 1 | 16);
      } else if (helpPage == 1) {
         g.drawString("after wave of catastrophic", screenWidth / 2, screenHeight / 2 - 60, 1 | 16);
         g.drawString("weather events that have", screenWidth / 2, screenHeight / 2 - 40, 1 | 16);
         g.drawString("never been seen in", screenWidth / 2, screenHeight / 2 - 20, 1 | 16);
         g.drawString("New York City.", screenWidth / 2, screenHeight / 2, 1 | 16);
         g.drawString("", screenWidth / 2, screenHeight / 2 + 20, 1 | 16);
      } else if (helpPage == 2) {
         g.drawString("*Key*         *Action*", 30, screenHeight / 2 - 50, 4 | 16);
         g.drawString("Left/4        Move Left", 30, screenHeight / 2 - 20, 4 | 16);
         g.drawString("Right/6       Move Right", 30, screenHeight / 2, 4 | 16);
         g.drawString("Up/2          Jump", 30, screenHeight / 2 + 20, 4 | 16);
         g.drawString("Down/8       Crouch", 30, screenHeight / 2 + 40, 4 | 16);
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

            if (ObjectRenderer.coinImage == null) {
               ObjectRenderer.coinImage = Image.createImage("/medipack.png");
            }

            if (lifeImage == null) {
               lifeImage = Image.createImage("/life.png");
            }
         } catch (Exception e) {
            System.out.println("Help Error loading images" + e);
         }

         g.drawString("Inventory", 30, screenHeight / 2 - 50, 4 | 16);
         // Each icon sits 4 px below its label's top (for example -16 against -20) so icon and
         // text line up on one 20 px row.
         g.drawImage(hotDogImage, 30, screenHeight / 2 - 16, 4 | 16);
         g.drawString(":       Hot Dog", 50, screenHeight / 2 - 20, 4 | 16);
         g.drawImage(canImage, 30, screenHeight / 2 + 4, 4 | 16);
         g.drawString(":       Cola Can", 50, screenHeight / 2, 4 | 16);
         g.drawImage(chocoBarImage, 30, screenHeight / 2 + 24, 4 | 16);
         g.drawString(":       Chocolate Bar", 50, screenHeight / 2 + 20, 4 | 16);
         g.drawImage(ObjectRenderer.coinImage, 30, screenHeight / 2 + 44, 4 | 16);
         g.drawString(":       Medical Kit", 50, screenHeight / 2 + 40, 4 | 16);
         g.drawImage(lifeImage, 30, screenHeight / 2 + 64, 4 | 16);
         g.drawString(":       Bonus Life", 50, screenHeight / 2 + 60, 4 | 16);
      }

      g.setColor(255, 255, 255);
   }

   void drawLoading(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(255, 255, 255);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.drawString("Loading", screenWidth / 2, screenHeight / 2 - 50, 1 | 16);
      if (animPhase == 1) {
         g.drawString("       .", screenWidth / 2 + 20, screenHeight / 2 - 50, 1 | 16);
      } else if (animPhase == 2) {
         g.drawString("       ..", screenWidth / 2 + 20, screenHeight / 2 - 50, 1 | 16);
      } else if (animPhase == 3) {
         g.drawString("       ...", screenWidth / 2 + 20, screenHeight / 2 - 50, 1 | 16);
      } else if (animPhase == 4) {
         g.drawString("          ", screenWidth / 2 + 20, screenHeight / 2 - 50, 1 | 16);
      }

      // levelIndex values outside 1 to 6 draw no level name.
      if (levelIndex == 1) {
         g.drawString("Twister", screenWidth / 2, screenHeight / 2, 1 | 16);
      } else if (levelIndex == 2) {
         g.drawString("Hail", screenWidth / 2, screenHeight / 2, 1 | 16);
      } else if (levelIndex == 3) {
         g.drawString("Flood", screenWidth / 2, screenHeight / 2, 1 | 16);
      } else if (levelIndex == 4) {
         g.drawString("Blizzard Start", screenWidth / 2, screenHeight / 2, 1 | 16);
      } else if (levelIndex == 5) {
         g.drawString("Blizzard", screenWidth / 2, screenHeight / 2, 1 | 16);
      } else if (levelIndex == 6) {
         g.drawString("Killer Freeze", screenWidth / 2, screenHeight / 2, 1 | 16);
      }

      // The phase advances after drawing, so each repaint shows the next step. It cycles 1, 2, 3,
      // 4, 1. Phase 4 draws blanks, so the dots clear before starting again. The field is static,
      // so the cycle carries over between visits.
      ++animPhase;
      if (animPhase > 4) {
         animPhase = 1;
      }

   }

   void drawAbout(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setColor(255, 255, 255);
      g.setFont(Font.getFont(0, 1, 8));
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.drawString("About", screenWidth / 2, screenHeight / 2 - 80, 1 | 16);
      // helpPage also pages the About screen. Only values 0 and 1 show text; any other value shows
      // only the title.
      if (helpPage == 0) {
         g.drawString("The Day After Tomorrow", screenWidth / 2, screenHeight / 2 - 60, 1 | 16);
         g.drawString("1.1.1", screenWidth / 2, screenHeight / 2 - 40, 1 | 16);
         g.drawString("11th May 2004.", screenWidth / 2, screenHeight / 2 - 20, 1 | 16);
         g.drawString("(TM) & (c) 2004.", screenWidth / 2, screenHeight / 2, 1 | 16);
         g.drawString("Example Pictures", screenWidth / 2, screenHeight / 2 + 20, 1 | 16);
         g.drawString("Studio Group.", screenWidth / 2, screenHeight / 2 + 40, 1 | 16);
         g.drawString("All rights reserved.", screenWidth / 2, screenHeight / 2 + 60, 1 | 16);
      } else if (helpPage == 1) {
         g.drawString("Examplesoft Inc.", screenWidth / 2, screenHeight / 2 - 60, 1 | 16);
         g.drawString("(c) Examplesoft Inc. 2004", screenWidth / 2, screenHeight / 2 - 40, 1 | 16);
         g.drawString("Licensed & Distributed by", screenWidth / 2, screenHeight / 2 - 20, 1 | 16);
         g.drawString("Examplesoft Inc.", screenWidth / 2, screenHeight / 2, 1 | 16);
         g.drawString("All rights reserved.", screenWidth / 2, screenHeight / 2 + 20, 1 | 16);
         g.drawString("support@examplesoft.example", screenWidth / 2, screenHeight / 2 + 40, 1 | 16);
         g.drawString("www.examplesoft.example", screenWidth / 2, screenHeight / 2 + 60, 1 | 16);
      }

   }

   void drawOptions(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(255, 255, 255);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.drawString("*Options*", screenWidth / 2, 50, 1 | 16);
      if (menuSelection == 1) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      // Only a value of 1 reads as on; any other value shows Sound Off.
      if (soundEnabled == 1) {
         g.drawString("Sound On", screenWidth / 2, 80, 1 | 16);
      } else {
         g.drawString("Sound Off", screenWidth / 2, 80, 1 | 16);
      }

      if (menuSelection == 2) {
         g.setColor(65535);
      } else {
         g.setColor(255, 255, 255);
      }

      g.drawString("Reset High Scores", screenWidth / 2, 105, 1 | 16);
      g.setColor(65535);
   }

   void drawHighScores(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, screenWidth, screenHeight);
      g.setFont(Font.getFont(0, 1, 8));
      g.setColor(255, 255, 255);
      int[] cornerXs = new int[]{0, 176, 176, 0};
      int[] cornerYs = new int[]{0, 0, 208, 208};
      g.setColor(255, 255, 255);
      g.drawString("High Scores", screenWidth / 2, 22, 1 | 16);
      g.drawString("Name                Score", screenWidth / 2, 45, 1 | 16);
      g.setColor(255, 255, 255);

      // names and scores are parallel arrays. The loop is bounded by scores.length, so names must
      // be at least as long. Rows start at y 68 and are 18 px apart: row 2 is at 104.
      for(int i = 0; i < this.scoreStore.scores.length; ++i) {
         g.drawString(this.scoreStore.names[i] + "", 30, 68 + i * 18, 4 | 16);
         g.drawString(this.scoreStore.scores[i] + "", 120, 68 + i * 18, 4 | 16);
      }

   }
}
