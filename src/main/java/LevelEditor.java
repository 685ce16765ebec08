import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Variable & Method declarations
class LevelEditor
{
/**
 * Every draw in this class goes through canvas.graphics, which paint replaces with its argument at
 * the start of each call, so drawTiles depends on paint having run first in the same frame. The
 * canvas also supplies the scroll values, screen size, level number, background switch and all
 * sprite images.
 */
GameCanvas canvas;

//Used by drawTiles Method
int tileX,tileY,scrollX,scrollY, firstTile, lastTile;

//Color components of screen background
static byte BG_RED, BG_GREEN, BG_BLUE;

/**
 * Number of tileMap entries in one map column, and so the height of the grid in cells. drawTiles
 * splits an index into column i / mapHeight and row i % mapHeight, and paint adds it to firstTile
 * to move one column right. With 5, index 12 is column 2, row 2. Because the field is static and
 * not final, changing it affects every instance and the layout of tileMap.
 */
static int mapHeight=5;

/**
 * paint draws this image in every background branch except levelIndex 6, so it must be loaded before paint
 * runs with canvas.backgroundEnabled equal to 1.
 */
Image clouds;
/**
 * Drawn with its horizontal centre at canvas.scrollOffset plus multiples of 176 in all six
 * background branches, including levelIndex 6, so it is needed whenever canvas.backgroundEnabled
 * is 1 and the level is 1 to 6.
 */
Image backdrop;


/**
 * One tile code per grid cell, stored column by column with mapHeight entries per column, shared
 * by all instances. Its length limits how far the drawn range can reach: an index at or past the
 * end throws inside drawTiles, which catches it and ends that run. A code with no case for the
 * current level draws nothing in its cell.
 */
static byte tileMap[];

/**
 * Keeps the canvas and resets the three static background colour parts to their start values.
 * Because those fields are shared, a new instance also undoes any darkening left over from earlier
 * levelIndex 1 frames. No images are loaded here and tileMap is left as it is.
 */
public LevelEditor (GameCanvas c)
	{
		try
		{
			//Updates canvas
      			canvas=c;
			// paint overwrites scrollX and scrollY before anything in this file reads them, so
			// this value holds only until the first paint with canvas.scrollOffset at or below 10.
			scrollX=1;
			// These are the values the levelIndex 1 darkening starts from. Under the floors tested
			// in paint, red can fall from 69 to 1 and green from 80 to 42.
			BG_RED=69;BG_GREEN=80;BG_BLUE=116;
		}
		catch (Exception e)
		{
			// The error is printed and the constructor returns normally, so the object still
			// exists even if a step above failed.
			System.out.println("Error in Level Editor Constructor"+e);
		}
   }

/**
 * This draws one frame. It fills in the background for the current canvas.levelIndex when canvas.backgroundEnabled is 1,
 * then paints five runs of tiles.
 */
public void paint(Graphics g)
{
	// If anything in this block throws, control jumps to the catch at the end, skipping the rest
	// of the background and every tile run for this frame. One example is a null clouds or
	// backdrop image, which MIDP's drawImage rejects with a NullPointerException.
	try
	{
		
      	//Rendering context where graphics is drawn
        canvas.graphics=g;
	
	
        //Draws Layers
        if (canvas.scrollOffset<=10)
	{
		// Everything in this branch, tiles included, runs only while canvas.scrollOffset is at
		// most 10; above that, the frame draws nothing at all. The start index uses Java integer
		// division, which truncates toward zero. With canvas.scrollOffset -100 and
		// canvas.verticalScroll 0, it is 0 + 5*(100/44) = 5*2 = 10, so drawing starts at column 2,
		// whose tileX is 88 - 100 = -12, just past the left screen edge.
		scrollX=canvas.scrollOffset;
		// scrollX and scrollY copy the canvas values for this frame, but no code in this class
		// reads them back; drawTiles uses canvas.scrollOffset and canvas.verticalScroll directly.
		// A positive verticalScroll pulls the start back one index for every full 44 pixels. With
		// scrollOffset -100 and verticalScroll 50, the start is 10 + (-1) = 9, so the first run, 9
		// to 13, is the last row of column 1 followed by rows 0 to 3 of column 2.
		scrollY=canvas.verticalScroll;
		
		//Finds first tile and last tile on screen     
		firstTile =(-canvas.verticalScroll/44)+(mapHeight*(-canvas.scrollOffset/44));
		// A positive offset makes the sum negative. The sign is dropped here so drawTiles never
		// starts below index 0. For example, canvas.scrollOffset = 88 gives -10, which becomes 10.
		if(firstTile<0)
		{
			// With canvas.scrollOffset 0 and canvas.verticalScroll 88, the sum is -88/44 = -2, so
			// the range starts at index 2 instead of 0.
			firstTile=-firstTile;
		}
      		// Each drawTiles call covers indices firstTile up to, but not including, lastTile.
      		// That is five entries, one map column when firstTile is a multiple of mapHeight.
      		lastTile=firstTile+5;

		// The background is drawn only when canvas.backgroundEnabled is 1. canvas.levelIndex picks the colour, fill and
		// backdrop set; any levelIndex value not listed draws no background.
		if(canvas.backgroundEnabled == 1)
		{
		// Only this branch changes its fill colour over time, through the static BG_RED, BG_GREEN
		// and BG_BLUE fields; the other five branches use fixed colours.
		if(canvas.levelIndex==1)
      		{
         		//Darkens the background colour once the level has scrolled far enough
         		if (canvas.scrollOffset < -2324)
         		{
            			// Each test runs once per paint, so while canvas.scrollOffset stays below
            			// -2324 the colour drops by 2 per frame. It keeps its last value when the
            			// level scrolls back, because the else path reuses the same fields. Red
            			// passes 67, 65 and so on down to 3, then 1, where 1 - 2 is not above 0;
            			// that takes 34 frames.
            			if (BG_RED-2>0)
               				BG_RED -= 2;
            			// Green falls by 2 per frame from 80 until it reaches 42, where 42 - 2 =
            			// 40 is not above 41; that takes 19 frames.
            			if (BG_GREEN-2>41)
               				BG_GREEN -= 2;
            			if (BG_BLUE-2>131)
               				BG_BLUE -= 2;

			canvas.graphics.setColor(BG_RED, BG_GREEN, BG_BLUE);
         		}
         		else
			canvas.graphics.setColor(BG_RED, BG_GREEN, BG_BLUE);

			// The fill hides whatever the previous frame left before the clouds and backdrop go on
			// top. fillRect obeys the current clip, and at this point that clip is still the one
			// the incoming Graphics carries, because the full-screen setClip comes after the
			// clouds.
			canvas.graphics.fillRect(0,0,canvas.screenWidth, canvas.screenHeight);

			// Six copies of clouds form a two-by-three block anchored at their top-left corners,
			// at x 0 and 100 and y 0, 15 and 30. Later copies lie over earlier ones wherever they
			// overlap. Unlike the backdrop, they ignore canvas.scrollOffset and stay still while
			// the level scrolls.
			canvas.graphics.drawImage(clouds,0,0,Graphics.LEFT|Graphics.TOP);
			canvas.graphics.drawImage(clouds,100,0,Graphics.LEFT|Graphics.TOP);
			canvas.graphics.drawImage(clouds,0,15,Graphics.LEFT|Graphics.TOP);
			canvas.graphics.drawImage(clouds,100,15,Graphics.LEFT|Graphics.TOP);
			canvas.graphics.drawImage(clouds,0,30,Graphics.LEFT|Graphics.TOP);
			canvas.graphics.drawImage(clouds,100,30,Graphics.LEFT|Graphics.TOP);

      			//Sets clip to entire screen
      			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

			//Displays Backdrop Image
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset, 0, Graphics.TOP | Graphics.HCENTER);
			// Copies are spaced 176 apart. In this branch k runs 0 to 18, so the centres span
			// 176*18 = 3168 pixels from canvas.scrollOffset. The other branches go to k = 22, which is 3872
			// pixels.
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+176, 0, Graphics.TOP | Graphics.HCENTER);
			// With the TOP | HCENTER anchor, the x value is the image's centre, so copy k is
			// centred at canvas.scrollOffset + 176k. For example, at canvas.scrollOffset -500,
			// copy 2 is centred at -148 and copy 3 at 28.
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*2), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*3), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*4), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*5), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*6), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*7), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*8), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*9), 0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*10),0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*11),0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*12),0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*13),0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*14),0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*15),0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*16),0, Graphics.TOP | Graphics.HCENTER);
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*17),0, Graphics.TOP | Graphics.HCENTER);
			// Once canvas.scrollOffset falls below -3168, even this last copy is centred left of x
			// 0, so every copy in this branch has its centre off screen.
			canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*18),0, Graphics.TOP | Graphics.HCENTER);

      		//Sets clip to entire screen
      		canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);


		}
		else if (canvas.levelIndex==2)
		{
				// From here on, this branch matches the levelIndex 1 branch except for a fixed grey fill
				// and four more backdrop copies.
				canvas.graphics.setColor(63,63,63);

				// This fixed grey leaves the BG_ fields untouched, so any darkening from earlier
				// levelIndex 1 frames is still there the next time level 1 is drawn, unless a new
				// LevelEditor resets it.
				canvas.graphics.fillRect(0,0,canvas.screenWidth, canvas.screenHeight);
			
				canvas.graphics.drawImage(clouds,0,0,Graphics.LEFT|Graphics.TOP);
				canvas.graphics.drawImage(clouds,100,0,Graphics.LEFT|Graphics.TOP);
				canvas.graphics.drawImage(clouds,0,15,Graphics.LEFT|Graphics.TOP);
				canvas.graphics.drawImage(clouds,100,15,Graphics.LEFT|Graphics.TOP);
				canvas.graphics.drawImage(clouds,0,30,Graphics.LEFT|Graphics.TOP);
				canvas.graphics.drawImage(clouds,100,30,Graphics.LEFT|Graphics.TOP);
				
				canvas.graphics.setClip(0,0,canvas.screenWidth,canvas.screenHeight);

				canvas.graphics.drawImage(backdrop, canvas.scrollOffset, 0, Graphics.TOP | Graphics.HCENTER);
			
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+176, 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*2), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*3), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*4), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*5), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*6), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*7), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*8), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*9), 0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*10),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*11),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*12),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*13),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*14),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*15),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*16),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*17),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*18),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*19),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*20),0, Graphics.TOP | Graphics.HCENTER);
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*21),0, Graphics.TOP | Graphics.HCENTER);
				// The last copy here is centred 176*22 = 3872 pixels from canvas.scrollOffset, 704
				// pixels further than the last one in level 1.
				canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*22),0, Graphics.TOP | Graphics.HCENTER);

			canvas.graphics.setClip(0,0,canvas.screenWidth,canvas.screenHeight);

		}
		else if (canvas.levelIndex==3)
		{
      			// The fill, clouds and 23 backdrop copies drawn here still run their draw calls
      			// every frame and still need clouds and backdrop to be non-null. A null image
      			// throws before the black fill at the end of the branch is reached, and the catch
      			// then skips the tiles too.
      			canvas.graphics.setColor(63,63,63);
         		canvas.graphics.fillRect(0,0,canvas.screenWidth, canvas.screenHeight);

         		canvas.graphics.drawImage(clouds,0,0,Graphics.LEFT|Graphics.TOP);
         		canvas.graphics.drawImage(clouds,100,0,Graphics.LEFT|Graphics.TOP);
         		canvas.graphics.drawImage(clouds,0,15,Graphics.LEFT|Graphics.TOP);
         		canvas.graphics.drawImage(clouds,100,15,Graphics.LEFT|Graphics.TOP);
         		canvas.graphics.drawImage(clouds,0,30,Graphics.LEFT|Graphics.TOP);
         		canvas.graphics.drawImage(clouds,100,30,Graphics.LEFT|Graphics.TOP);

         		//Sets clip to entire screen
         		canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset, 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+176, 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*2), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*3), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*4), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*5), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*6), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*7), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*8), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*9), 0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*10),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*11),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*12),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*13),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*14),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*15),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*16),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*17),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*18),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*19),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*20),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*21),0, Graphics.TOP | Graphics.HCENTER);
         		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*22),0, Graphics.TOP | Graphics.HCENTER);

      		//Sets clip to entire screen
      		canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
      		// This black fill follows the backdrop and uses the same Graphics as canvas.graphics. In this
      		// branch the frame therefore shows only what drawTiles paints afterward on black.
      		g.setColor(0,0,0);
      		g.fillRect(0,0,canvas.screenWidth, canvas.screenHeight);

		}
		else if (canvas.levelIndex==4)
		{
         	// The grey fill here, and the setClip before it, apply only to levelIndex 4 and 5, which draw
         	// the same background.
         	canvas.graphics.setColor(192,192,192);
         	canvas.graphics.fillRect(0,0,canvas.screenWidth, canvas.screenHeight);
         	canvas.graphics.drawImage(clouds,0,0,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,100,0,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,0,15,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,100,15,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,0,30,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,100,30,Graphics.LEFT|Graphics.TOP);
					
         	//Sets clip to entire screen
         	canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset, 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+176, 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*2), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*3), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*4), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*5), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*6), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*7), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*8), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*9), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*10),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*11),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*12),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*13),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*14),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*15),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*16),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*17),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*18),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*19),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*20),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*21),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*22),0, Graphics.TOP | Graphics.HCENTER);

		//Sets clip to entire screen
		canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

      	}
      	else if (canvas.levelIndex == 5)
      	{
      		// This branch repeats the levelIndex 4 branch call for call, and the two stay alike
      		// only if both are edited together.
      		canvas.graphics.setColor(192,192,192);
         	canvas.graphics.fillRect(0,0,canvas.screenWidth, canvas.screenHeight);

         	canvas.graphics.drawImage(clouds,0,0,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,100,0,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,0,15,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,100,15,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,0,30,Graphics.LEFT|Graphics.TOP);
         	canvas.graphics.drawImage(clouds,100,30,Graphics.LEFT|Graphics.TOP);

         	//Sets clip to entire screen
         	canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset, 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+176, 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*2), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*3), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*4), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*5), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*6), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*7), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*8), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*9), 0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*10),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*11),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*12),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*13),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*14),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*15),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*16),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*17),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*18),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*19),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*20),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*21),0, Graphics.TOP | Graphics.HCENTER);
         	canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*22),0, Graphics.TOP | Graphics.HCENTER);

         	//Sets clip to entire screen
         	canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

      		}
      	else if (canvas.levelIndex==6)
      	{
      		// This is the only background branch that never reads clouds. It does read
      		// canvas.treeBackground 23 times below, so that image has to be loaded whenever
      		// levelIndex is 6 and the background is on.
      		canvas.graphics.setColor(255,255,255);
      		canvas.graphics.fillRect(0,0,canvas.screenWidth, canvas.screenHeight);

      		// This branch fills white and draws no clouds. Each backdrop copy gets canvas.treeBackground
      		// drawn right after it at the same anchor and position, so canvas.treeBackground lies on top. The
      		// pairs must stay in this order.
      		canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

		//Backdrop with an overlay image on top of each copy
        	canvas.graphics.drawImage(backdrop, canvas.scrollOffset, 0, Graphics.TOP | Graphics.HCENTER);
      		// Drawing canvas.treeBackground before the next backdrop copy means a later backdrop copy can cover
      		// this overlay where the two overlap.
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset, 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+176, 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+176, 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*2), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*2), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*3), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*3), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*4), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*4), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*5), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*5), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*6), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*6), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*7), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*7), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*8), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*8), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*9), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*9), 0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*10),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*10),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*11),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*11),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*12),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*12),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*13),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*13),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*14),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*14),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*15),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*15),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*16),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*16),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*17),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*17),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*18),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*18),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*19),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*19),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*20),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*20),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*21),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*21),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(backdrop, canvas.scrollOffset+(176*22),0, Graphics.TOP | Graphics.HCENTER);
      		canvas.graphics.drawImage(canvas.treeBackground, canvas.scrollOffset+(176*22),0, Graphics.TOP | Graphics.HCENTER);

      	//Sets clip to entire screen
      	canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);


      	}
		}
			// This call sits outside the canvas.backgroundEnabled test. Tiles are still drawn when the background
			// branch is skipped; they are not drawn only when canvas.scrollOffset is above 10.
			drawTiles();
			
				// Four more runs follow the first. Each run moves firstTile ahead by one column
				// (mapHeight entries), so the call paints 5 runs of 5 tiles, 25 in all. From
				// firstTile 10, the runs are 10-14, 15-19, 20-24, 25-29 and 30-34. That spans five
				// 44-pixel columns, 220 pixels across.
				for(int i = 1;i<=4;i++)
				{
					// firstTile and lastTile are fields rather than arguments, so each run has to
					// set both before calling drawTiles. Moving the call above these two lines
					// would redraw the previous run and skip the last one. After the loop,
					// firstTile is 20 above where it started; the next paint recomputes it from
					// the scroll values.
					firstTile+=mapHeight;
					lastTile=firstTile+5;
					// drawTiles catches its own exceptions, so a run that fails, for example by
					// reaching past the end of tileMap, does not stop the later runs from being
					// tried.
					drawTiles();
				}
		
	}
     }
     catch (Exception e)
     {
		// Reached only by failures outside drawTiles, such as a null image in a background branch.
		// Nothing is redrawn, so the frame shows only what was painted before the failure.
		System.out.println("Exception YEAHHH"+e);
     }

}

/**
 * Draws the cells with indices firstTile to lastTile - 1 for the current canvas.levelIndex,
 * reading those fields as paint last set them. For each index, the tile code tileMap[i] picks
 * which sprite pieces to layer into a 44-pixel cell, each limited by a setClip to part of the
 * cell. Every case ends by setting the clip back to the full screen, so the next cell and the next
 * frame start unclipped. levelIndex values other than 1 to 6 draw no tiles.
 */
void drawTiles()
{
	// Starting i at -1 lets the catch below print it. Java requires i to be assigned before the
	// try, because the compiler cannot tell that the loop always sets it before anything can
	// throw.
	int i=-1;
	
	//Draws grid world
	try
	{
		
      	
	// paint sets lastTile to firstTile + 5 before every call, so each loop covers five indices; a
	// range with lastTile at or below firstTile would draw nothing. For index 12 with
	// canvas.scrollOffset -100 and canvas.verticalScroll 0, the cell is column 12 / 5 = 2, row 12
	// % 5 = 2, so tileX = 88 - 100 = -12 and tileY = 88 - 70 = 18.
	for (i=firstTile;i<lastTile;i++)
	{
		
       	//Tiles are stored column by column, mapHeight tiles per column
       	tileX=44*(i/mapHeight)+canvas.scrollOffset;
		// The fixed -70 raises the whole grid, so row 0 starts 70 pixels above canvas.verticalScroll. Row 1
		// starts at -26, and only rows from 2 down start on screen when canvas.verticalScroll is 0.
		tileY=44*(i%mapHeight)+canvas.verticalScroll-70;
        	// Most pieces below follow one pattern: setClip to a rectangle inside the cell, then
        	// drawImage at that rectangle's top-left corner, so only the matching top-left part of
        	// the sprite appears. A piece drawn later covers an earlier one where their rectangles
        	// overlap and the later sprite has opaque pixels, so the order of steps inside each
        	// case decides what lies on top.
        	if (canvas.levelIndex==1)
        	{
           		// Level 1 has no case for code 1, so code 1, any code above 12 and any negative
           		// byte leave the cell unpainted, with the background showing through.
           		switch(tileMap[i])
           		{
           			// Code 0 fills the cell with sprites[5], then adds two 8-row strips: the top 8
           			// rows of sprites[9] at cell rows 28 to 35 and the top 8 rows of sprites[6] at
           			// rows 36 to 43. Together they cover the bottom 16 of the 44 rows. This strip
           			// pair recurs in many cases below.
           			case 0:
           			canvas.graphics.setClip(tileX, tileY, 44, 44);
           			canvas.graphics.drawImage(canvas.sprites[5], tileX, tileY, Graphics.LEFT|Graphics.TOP);

           			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

           			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

           			//Sets clip to entire screen
           			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
           			break;

			// Code 2 uses sprites[0] as the base, lays the leftmost 14 columns of sprites[4] over
			// the cell's left edge, and then adds the same bottom strips as code 0. The
			// full-screen clip set in between does not affect the strips, because each strip step
			// sets its own clip.
			case 2:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[0], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY, 14, 44);
			canvas.graphics.drawImage(canvas.sprites[4], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			// Codes 3 to 12 all use sprites[1] as the base except code 11. Code 3 adds the
			// left-edge column from sprites[4], as code 2 does, but no bottom strips.
			case 3:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY, 14, 44);
			canvas.graphics.drawImage(canvas.sprites[4], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;

			// Code 4 is code 3 plus the top 14 rows of canvas.ledgeFlip across the full width. The
			// ledge is drawn last, so it lies over the edge column in the 14 by 14 top-left corner
			// where the two meet.
			case 4:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY, 14, 44);
			canvas.graphics.drawImage(canvas.sprites[4], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY, 44, 14);
			canvas.graphics.drawImage(canvas.ledgeFlip, tileX, tileY, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			// Code 5 is code 4 without the edge column: only the base and the top ledge.
			case 5:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY, 44, 14);
			canvas.graphics.drawImage(canvas.ledgeFlip, tileX, tileY, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			// Code 6 is the bare sprites[1] base with nothing drawn over it.
			case 6:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			// Code 7 repeats code 0's layering but with sprites[1] as the base instead of
			// sprites[5].
			case 7:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9],tileX,tileY+28,Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6],tileX,tileY+36,Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;

			// Code 8 draws sprites[2] over the sprites[1] base through the same 44 by 44 clip, so
			// the second image covers the first wherever it has opaque pixels.
			case 8:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1],tileX,tileY,Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[2], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;

			// Code 9 stacks three layers on sprites[1]: canvas.doorFlip over the whole cell, then
			// the bottom strips. The strips come after the door, so they lie over it in rows 28 to
			// 43.
			case 9:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1],tileX,tileY,Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.doorFlip, tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 10:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			// The clip and the draw both start at tileX + 30, so the first 14 columns of
			// sprites[4] fill cell columns 30 to 43 on the right edge. Codes 10, 11 and 12 match
			// codes 3, 2 and 4, with this right-edge column instead of the left one.
			canvas.graphics.setClip(tileX+30, tileY, 14, 44);
			canvas.graphics.drawImage(canvas.sprites[4], tileX+30, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(0,0,canvas.screenWidth,canvas.screenHeight);
			break;

			case 11:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[0], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+30, tileY, 14, 44);
			canvas.graphics.drawImage(canvas.sprites[4], tileX+30, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX,tileY+28,44,8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 12:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[1], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+30, tileY, 14, 44);
			canvas.graphics.drawImage(canvas.sprites[4], tileX+30, tileY, Graphics.LEFT|Graphics.TOP);

			// Drawn after the right-edge column, so the ledge covers the 14 by 14 top-right corner
			// where the two meet.
			canvas.graphics.setClip(tileX,tileY,44,14);
			canvas.graphics.drawImage(canvas.ledgeFlip, tileX, tileY, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			}
        	}
			else if (canvas.levelIndex==2)
        	{
           		// Levels 2, 4 and 5 share codes 0 to 3 call for call. Code 0 is the bottom strips
           		// alone; codes 1, 2 and 3 put sprites[10], sprites[11] or canvas.brokenFenceFlip
           		// under the same strips. Level 2 has no case above 3, so codes 4 to 6 draw nothing
           		// here but draw the strips in levels 4 and 5.
           		switch(tileMap[i])
           		{
           			// With no base image, the upper 28 rows of the cell show what paint drew, or
           			// whatever was already on the Graphics when canvas.backgroundEnabled is not 1.
           			case 0:
           			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

           			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

           			//Sets clip to entire screen
           			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
           			break;

			case 1:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[10], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip entire to screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 2:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[11], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 3:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.brokenFenceFlip, tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9],tileX,tileY+28,Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6],tileX,tileY+36,Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;
			}
		}
			else if (canvas.levelIndex==3)
        	{
           		// Level 3 draws onto the black fill from paint, so when canvas.backgroundEnabled
           		// is 1, any cell whose code has no case here (6 and up, or negative) stays black.
           		switch(tileMap[i])
           		{
           			// Code 0 covers all 44 rows with two 30-row slices of sprites[18]. The first
           			// shows its top 30 rows at cell rows 0 to 29; the second shows the same rows
           			// at cell rows 14 to 43. Rows 14 to 29 are drawn twice, with the second copy
           			// on top. Code 3 draws exactly the same.
           			case 0:
           			canvas.graphics.setClip(tileX, tileY, 44, 30);
           			canvas.graphics.drawImage(canvas.sprites[18], tileX, tileY, Graphics.LEFT|Graphics.TOP);

           			canvas.graphics.setClip(tileX, tileY+14, 44, 30);
           			canvas.graphics.drawImage(canvas.sprites[18], tileX, tileY+14, Graphics.LEFT|Graphics.TOP);

           			//Sets clip to entire screen
           			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
           			break;

			// Code 1 is sprites[16] clipped to the cell with nothing over it; codes 4 and 5 start
			// from this same base.
			case 1:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[16], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			//Sets clip entire to screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			// Code 2 takes the top 6 rows of sprites[21] as a cap at cell rows 0 to 5. It then
			// shows sprites[17] from row 6 through a 44-row clip that ends at row 49, so the last
			// 6 rows reach into the cell below. That cell has index i + 1 and is drawn later, so
			// it can paint over them; a cell in the bottom row has no cell below it.
			case 2:
			canvas.graphics.setClip(tileX, tileY, 44, 6);
			canvas.graphics.drawImage(canvas.sprites[21], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+6, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[17], tileX, tileY+6, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 3:
			canvas.graphics.setClip(tileX, tileY, 44, 30);
			canvas.graphics.drawImage(canvas.sprites[18], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+14, 44, 30);
			canvas.graphics.drawImage(canvas.sprites[18], tileX, tileY+14, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;

			case 4:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[16], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			// Code 4 lays the leftmost 12 columns of sprites[19] down the left side of the
			// sprites[16] base.
			canvas.graphics.setClip(tileX, tileY, 12, 44);
			canvas.graphics.drawImage(canvas.sprites[19], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(0,0,canvas.screenWidth,canvas.screenHeight);
			break;

			case 5:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[16], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			// Code 5 uses the same 12-column left strip but draws canvas.pillarFlip 7 rows above
			// the clip's top, so image rows 7 to 52 appear at cell rows 0 to 45. The 46-row clip
			// lets the last 2 of those rows spill into the cell below.
			canvas.graphics.setClip(tileX, tileY, 12, 46);
			canvas.graphics.drawImage(canvas.pillarFlip, tileX, tileY-7, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;

			}
		}
			else if (canvas.levelIndex==4)
        	{
           		// The levelIndex 5 switch repeats this one case for case, codes 0 to 6.
           		switch(tileMap[i])
           		{
           			case 0:
           			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

           			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

           			//Sets clip to entire screen
           			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
           			break;

			case 1:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[10], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip entire to screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 2:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[11], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 3:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.brokenFenceFlip, tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9],tileX,tileY+28,Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6],tileX,tileY+36,Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;

			// Codes 4, 5 and 6 draw exactly what code 0 draws, the bottom strips alone, so in this
			// level they differ from code 0 only in how other code may read them.
			case 4:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 5:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 6:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;
			}
		}
			else if (canvas.levelIndex==5)
      		{
         		// Matches the levelIndex 4 switch in every case, 0 to 6.
         		switch(tileMap[i])
         		{
           			case 0:
           			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

           			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

           			//Sets clip to entire screen
           			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
          		break;

			case 1:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[10], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip entire to screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 2:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.sprites[11], tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 3:
			canvas.graphics.setClip(tileX, tileY, 44, 44);
			canvas.graphics.drawImage(canvas.brokenFenceFlip, tileX, tileY, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9],tileX,tileY+28,Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6],tileX,tileY+36,Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0,0,canvas.screenWidth, canvas.screenHeight);
			break;

			case 4:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 5:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 6:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			}
        	}
			else if (canvas.levelIndex==6)
        	{
           		// All seven cases in this switch draw the same four pieces, so in level 6 the code
           		// only decides whether a cell is drawn: codes 0 to 6 are drawn, and any other code
           		// leaves the cell blank.
           		switch(tileMap[i])
           		{
           			case 0:
           			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

           			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
           			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

           			// sprites[15] is drawn 26 columns left of the cell, but the clip starts at the
           			// cell edge, so its columns 26 to 69 appear at cell columns 0 to 43. The clip
           			// runs 29 rows from row 25 to row 53, so the piece lies over the strips in
           			// rows 28 to 43 and reaches 10 rows into the cell below.
           			canvas.graphics.setClip(tileX, tileY+25, 44, 29);
           			canvas.graphics.drawImage(canvas.sprites[15], tileX-26, tileY+25, Graphics.LEFT|Graphics.TOP);

           			// The second copy is drawn at tileX + 2 with its clip starting at tileX + 28,
           			// so the same image columns 26 to 69 land at tileX + 28 to tileX + 71. That is
           			// 28 pixels past the cell's right edge, in the next column, whose tiles have
           			// index i + 5 and are drawn later, so they can cover this overhang.
           			canvas.graphics.setClip(tileX+28, tileY+25, 44, 29);
           			canvas.graphics.drawImage(canvas.sprites[15], tileX-26+28, tileY+25, Graphics.LEFT|Graphics.TOP);

           			//Sets clip to entire screen
           			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
           			break;

			case 1:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26, tileY+25, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+28, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26+28, tileY+25, Graphics.LEFT|Graphics.TOP);

			//Sets clip entire to screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 2:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26, tileY+25, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+28, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26+28, tileY+25, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 3:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26, tileY+25, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+28, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26+28, tileY+25, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 4:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26, tileY+25, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+28, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26+28, tileY+25, Graphics.LEFT|Graphics.TOP);

			//Sets clip entire to screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 5:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26, tileY+25, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+28, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26+28, tileY+25, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			case 6:
			canvas.graphics.setClip(tileX, tileY+28, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[9], tileX, tileY+28, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+36, 44, 8);
			canvas.graphics.drawImage(canvas.sprites[6], tileX, tileY+36, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26, tileY+25, Graphics.LEFT|Graphics.TOP);

			canvas.graphics.setClip(tileX+28, tileY+25, 44, 29);
			canvas.graphics.drawImage(canvas.sprites[15], tileX-26+28, tileY+25, Graphics.LEFT|Graphics.TOP);

			//Sets clip to entire screen
			canvas.graphics.setClip(0, 0, canvas.screenWidth, canvas.screenHeight);
			break;

			}
		}
		
		
	}
     }
	catch (Exception e)
	{
		// The handler prints canvas.levelIndex and the failing index, then returns. The remaining
		// indices of this run are not drawn.
		System.out.println("Exception in level editor"+e+"<<"+canvas.levelIndex+"<<"+i);
		
	}	

	}
}
