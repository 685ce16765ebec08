import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends Canvas implements Runnable,CommandListener
{
	static int screenWidth,screenHeight;
static Image[] sprites;
	static int tcount=0;
	static byte cnt = 1;
	static byte lives =3;
	int rx;
	int ry;
	int x;
	int y;
	static byte shoot;
	static long sec;
	int score;
    static boolean running=false;
    public static byte soundEnabled;
    static Image backgroundImage,lifeImage;
    Random random;  
    GameMidlet midlet;
    MusicPlayer mp; 
    ScoreStore progress;
    static String PlayerName="";
void drawHud(Graphics g)
	{
		shoot=0;
		if(soundEnabled==1)
			mp.stopAll();
    	// Splits sec into minutes and seconds, so 125 shows as 2:5, with no zero padding.
    	int sec1=(int)sec/60;
		int sec2=(int)sec%60;
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(255,255,255);


		// For the first ten calls, three life icons are shown whatever lives holds. The tune
		// starts only on the very first call.
		if(tcount<10)
		{
			if(tcount==0&&soundEnabled==1)
			{
				mp.stopAll();
				mp.playTwister();
				}
			for(int i=0;i<3;i++)
			{
				// Clipping to one 15x15 cell keeps each icon to its slot. The reset lets later
				// text draw unclipped.
				g.setClip(50+(i*15),70,15,15);
				g.drawImage(lifeImage,50+(i*15),70,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		}
		else
		{
			for(int i=0;i<lives;i++)
			{
				g.setClip(50+(i*15),70,15,15);
				g.drawImage(lifeImage,50+(i*15),70,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		}
		tcount++;
		g.drawString("Score : "+score, screenWidth/2, screenHeight/2, g.HCENTER|g.TOP);
		g.drawString("Time  : "+sec1+":"+sec2, screenWidth/2, (screenHeight/2)+25, g.HCENTER|g.TOP);

	
	}

	
	

	// Draws two copies of sprite 7 in random 44-pixel cells, then shifts them left on the following frames
void drawSprite7(Graphics g)
	{
		if(cnt == 1)
			{
				// Shifting right by >>>1 clears the sign bit, so the value is never negative and
				// %4 gives 0 to 3. Multiplied by 44, this picks a cell origin of 0, 44, 88 or 132.
				rx = 0+Math.abs(random.nextInt()>>>1)%4;
				ry = 0+Math.abs(random.nextInt()>>>1)%4;

				rx *= 44;
				ry *= 44;
				
				g.setClip(rx,ry,43,27);
				g.drawImage(sprites[7],rx,ry,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);

				x = 0+Math.abs(random.nextInt()>>>1)%4;
				y = 0+Math.abs(random.nextInt()>>>1)%4;

				x *= 44;
				y *= 44;

				g.setClip(x,y,43,27);
				g.drawImage(sprites[7],x,y,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
			
		else if(cnt == 2)
			{
				g.setClip(rx-44,ry,43,27);
				// The clip window stays 43x27 while the image starts 43 pixels further left, so a
				// different band of the image shows through.
				g.drawImage(sprites[7],rx-44-43,ry,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);

				
				g.setClip(x-44,y,43,27);
				g.drawImage(sprites[7],x-44-43,y,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		else if(cnt == 3)
			{
				g.setClip(rx-88,ry,43,27);
				g.drawImage(sprites[7],rx-88,ry,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);

				g.setClip(x-88,y,43,27);
				g.drawImage(sprites[7],x-88,y,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}
		else if(cnt == 4)
			{
				g.setClip(rx-132,ry,43,27);
				g.drawImage(sprites[7],rx-132-43,ry,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
	
				g.setClip(x-132,y,43,27);
				g.drawImage(sprites[7],x-132-43,y,g.TOP|g.LEFT);
				g.setClip(0,0,screenWidth,screenHeight);
			}

		// cnt is static and shared with drawSprite8. Any value above 4 wraps back to 1 here.
		cnt++;
		if(cnt > 4)
			cnt = 1;
}

	// Same as drawSprite7 with sprite 8, each position held for three frames
void drawSprite8(Graphics g)
	{
		// For cnt 1 to 3, fresh cells are picked on every call. Each later band of three calls
		// (4–6, 7–9, 10–12) shifts the drawing 44 pixels further left.
		if(cnt<4)
		{
			rx = 0+Math.abs(random.nextInt()>>>1)%4;
			ry = 0+Math.abs(random.nextInt()>>>1)%4;

			rx *= 44;
			ry *= 44;
			
			g.setClip(rx,ry,43,27);
			g.drawImage(sprites[8],rx,ry,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			x = 0+Math.abs(random.nextInt()>>>1)%4;
			y = 0+Math.abs(random.nextInt()>>>1)%4;

			x *= 44;
			y *= 44;

			g.setClip(x,y,43,27);
			g.drawImage(sprites[8],x,y,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
		}
		else if(cnt>=4&&cnt<7)
		{
			g.setClip(rx-44,ry,43,27);
			g.drawImage(sprites[8],rx-44-43,ry,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			
			g.setClip(x-44,y,43,27);
			g.drawImage(sprites[8],x-44-43,y,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
			
		}
		else if(cnt>=7&&cnt<10)
		{
			g.setClip(rx-88,ry,43,27);
			g.drawImage(sprites[8],rx-88,ry,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			g.setClip(x-88,y,43,27);
			g.drawImage(sprites[8],x-88,y,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
		}
		else if(cnt>=10&&cnt<13)
		{
			g.setClip(rx-132,ry,43,27);
			g.drawImage(sprites[8],rx-132-43,ry,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);

			g.setClip(x-132,y,43,27);
			g.drawImage(sprites[8],x-132-43,y,g.TOP|g.LEFT);
			g.setClip(0,0,screenWidth,screenHeight);
		}
		cnt++;
		if(cnt>=13)
			cnt = 1;
	}

	

	
	
void drawBackground(Graphics g)
	{
		
		g.setColor(0,0,0);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.setColor(255,255,255);
		g.drawImage(backgroundImage,0,0,g.TOP|g.LEFT);
		g.setColor(255,255,255);
	
	
	}   


	void submitScore()
   {
   	// Clearing the name and score only after the insert means the entry is stored before the next
   	// game starts from zero.
   	progress.insertScore(PlayerName.trim());
   	progress.loadScores();
	score=0;
   	PlayerName="";
   	}
}
