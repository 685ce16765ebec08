import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;

 /**
  * Game screen: keeps the screen state in static fields, loads the level files from the JAR, and
  * maps key presses to character states or menu selections.
  */
 class GameCanvas extends Canvas implements Runnable, CommandListener
{

	// Key press gate: a key is only handled while this is 0, and handling one sets it to 1
	int keyBusy= 0;

	 static int scrollOffset=0;
	 static int currentLevel=0;
	 /**
	  * -2 matches no case in keyPressed, so a key press in this state only closes the keyBusy
	  * gate.
	  */
	 static byte menuState= -2;                 // Current screen state
	 static byte menuSelection;             // For most menus (points to the currently selected menu option)
	 static byte phaseType;
	 static int savedScroll=0;
	 static int savedY=0;
	 static int savedLevel=0;
	 static int levelIndex=1;              // Current level number, used in the level file names
	 static byte modeAM=1;                   // Sub-level number, used in the level file names
	 public static byte soundEnabled;        // Is sound enabled?
	 static char currentChar=' ';               // Letter currently being entered on the name entry screen
	int lastKey;                       // Last number key pressed on the name entry screen
	byte letterOffset;                     // For handling the number keys to produce alphabets
	 static long lastKeyTime;                // Time of the last number key press on the name entry screen
	 static String playerName= "";               // Active player's name
	 static byte flagByte;                  // Set to 1 once the level files have been loaded

	LevelEditor backdrop;
     CharacterRenderer characterSprites;
     Segments level;
     ObjectRenderer controller;
	 MusicPlayer soundPlayer;
	 ScoreStore progress;

	 static boolean running = false;
	int segmentMarker = 0;                   // Value read before ':' in the segment file
	int segmentHeader = 0;                    // Value read at the end of the first line of the segment file

	   InputStream is;
	
	 
	 /**
	  * Builds the three file names from levelIndex and modeAM. For example, levelIndex 2 and
	  * modeAM 1 give level_2_1.txt, seg_2_1.txt and obs_2_1.txt.
	  */
	 public void loadLevel()
     {
         StringBuffer dummyString = new StringBuffer("");          // Temp variable
         try
         {
        	   	 dummyString.append(new Integer(levelIndex).toString()).append("_").append(
        	    new Integer(modeAM).toString());            
             
        	 // The previous level's arrays are dropped first. A file that then fails to load
        	 // leaves its field null instead of stale data, and the old arrays need not stay
        	 // reachable while the new ones are built.
        	 controller.objects=null;
        	 level.segments= null;
             backdrop.tileMap= null;

             loadFile("level_" +dummyString + ".txt",     'L');
             loadFile("seg_" +dummyString + ".txt",       'S');
             loadFile("obs_" +dummyString + ".txt",  	   'O');      
         }
         catch(Exception e)
         {
        	 System.out.println("exception" +e);
         }
         try
         {
            Thread.sleep(200);
         }
        catch (Exception f)
         {
        }
        // Set even when a file failed, because loadFile prints its own errors and does not throw.
        flagByte = 1;
     }
   
    /**
     * Reads a comma-separated CR LF text file from the JAR. Type 'S' fills level.segments, 'O'
     * fills controller.objects and 'L' fills backdrop.tileMap. The first line is a header such as
     * "rowsXcols". For 'S' it reads like rowsXcols~marker:header, and 'X' must come before '~'
     * because the array is built at '~' using rowCount. On any error the target array can stay
     * null or be only partly filled.
     */
    public void loadFile(String file, char type)
    {
        int rowCount = 0;
        int colCount = 0;
        int row1 = 0;
        int col1 = 0;
        String dummy = "";
      
        // Open up an input stream for reading (Uses the Input Stream to read from a JAR file)
        is  = this.getClass().getResourceAsStream(file);
        try
        {
            byte[] buff = new byte[1];
            buff[0]=0;
            // Header line: sizes of the array to be filled
            while (is.read(buff) != -1)
            {
                // Byte 13 is a carriage return. Every line must end in CR LF, and the LF is read
                // and discarded just after the CR.
                if (!(new Integer(buff[0]).toString().equals("13")))
                {
                    if ( (new String(buff)).equals("X"))
                    {
                        rowCount= Integer.parseInt(dummy.trim());
                        dummy = "";
                    }
                    else if ( (new String(buff)).equals("~") && type=='S')
                    {
                        colCount= Integer.parseInt(dummy.trim());
                        level.segments = new short [rowCount][colCount];
                        dummy = "";
                    }
                    else if ( (new String(buff)).equals(":") && type=='S')
                    {
                        segmentMarker= Integer.parseInt(dummy.trim());
                        dummy = "";
                    }
                    else
                    {
                        dummy= dummy + new String(buff);
                    }
                }
                else
                {
                    // At the end of the header line skip the line feed and initialize the array
                    is.read(buff);
                    // For 'S' only segmentHeader is read here, because segments was already
                    // created when '~' was seen.
                    if (type == 'S')
                    {
                    segmentHeader= Integer.parseInt(dummy.trim());
                    dummy = "";
                    }
                    else
                    {
                        colCount= Integer.parseInt(dummy.trim());
                        dummy = "";
                        if (type == 'S')
                        {
                            level.segments = new short [rowCount][colCount];
                        }
                        else if (type == 'O')
                        {
                            controller.objects= new short [rowCount][colCount];
                        }
                        else if (type == 'L')
                        {
                            // tileMap is one flat array, so the header's second number is the
                            // total cell count of the map, not a row width.
                            backdrop.tileMap= new byte[colCount];
                        }
                    }
                    break;
                }
            } // end while
            if (type == 'S' || type == 'O') // Otherwise load it to the tile Array
            {
	            while (is.read(buff) != -1)
	            {
	                if (!(new Integer(buff[0]).toString().equals("13")))
	                {
	                	 if ((new String(buff)).equals(",") ){
	                		 if (type == 'S')
	 	                    {
	 	                        // Values are cast to short, so anything outside -32768..32767
	 	                        // wraps. For example, 40000 is stored as -25536.
	 	                        level.segments[row1][col1]= (short)Integer.parseInt(dummy.trim());
	 	                    }
	 	                    else if (type == 'O')
	 	                    {
	 	                        controller.objects[row1][col1]= (short)Integer.parseInt(dummy.trim());
	 	                    }
	 	                    if (col1 <= (colCount-1))
	 	                    {
	 	                        col1++;
	 	                    }
	 	                    else{
	 	                        col1=0;
	 	                    }
	 	                   
	 	                    dummy = "";
	                	 }
	                	 else
	                	 {
	                		 // slurp up the file to a string value
	                		 dummy= dummy + new String(buff);
	                	 }
	                	}
	                else
	                {
	                    // End of a row: store the last value and move to the next row
	                    if (type == 'S')
	                    {
	                        // In the body the LF after each CR is not consumed here. It lands in
	                        // dummy ahead of the next value, and trim() removes it.
	                        level.segments[row1][col1]= (short)Integer.parseInt(dummy.trim());
	                    }
	                    else if (type == 'O')
	                    {
	                        controller.objects[row1][col1]= (short)Integer.parseInt(dummy.trim());
	                    }
	                   
	                    col1=0;
	                    if (row1  >= rowCount)
	                    {
	                        break;
	                    }else {
	                        row1++;
	                    }
	                    dummy = "";
	                }
	            } // end while
	            // The last row has no line break after it, so its final value is still in dummy
	            // and is stored here. If the file does end with CR LF, dummy holds only
	            // whitespace, and parseInt throws into the catch below after all rows are stored.
	            if (type == 'S'){
	            	level.segments[row1][col1]= (short)Integer.parseInt(dummy.trim());
	            }else if (type == 'O'){
	            	controller.objects[row1][col1]= (short)Integer.parseInt(dummy.trim());
	            }
	        
        }
            else if (type == 'L')
                {
                    int rows= 0;
                    
	                while (is.read(buff) != -1)
	                {
	                    // The LF after this CR is read here, appended to dummy below, and removed
	                    // by trim(). Each line must therefore end with a comma before CR LF;
	                    // otherwise a row's last value and the next row's first would be parsed as
	                    // one number.
	                    if ((new Integer(buff[0]).toString()).equals("13") )
	                    {
	                    	// The end of the first line gives the number of columns
	                    	if (rows == 0){
	                    		// columns counts the comma-terminated values on the first line.
	                    		// For example, "1,2,3," gives 3.
	                    		backdrop.columns=col1;
	                    	}
	                    			
	                    	rows++;
	                    	is.read(buff);
	                    }
	                    
	                   if ((new String(buff)).equals(",")){
	                	   // Cast to byte, so values above 127 wrap. For example, 200 is stored as
	                	   // -56.
	                	   backdrop.tileMap[col1]= (byte)(Integer.parseInt(dummy.trim()));
	                       // col1 keeps counting across rows. With equal row lengths, row r,
	                       // column c lands at index r*columns+c.
	                       if (col1 < colCount) {
	                    	   col1++;
	                    	   }else{
	                    	   col1=0;
	                       }
	                       dummy = "";
	                   }
	                   else { 
	                	   dummy= dummy + new String(buff);
	                	   }
	                }
            }
        }
        catch (Exception in)
        {
           	 System.out.println("IOEXCEPTION in populateSegmentArray "+file +in);
        }
    }
   
    /**
     * Sets the length of the current level.
     */
    void loadImages()
    {
        try
		{
            System.gc();
            Runtime.getRuntime().gc();
            if (GameCanvas.levelIndex == 1)
            {
                level.xOffset= 3100;
            }
            else if (GameCanvas.levelIndex == 2)
            {
                level.xOffset= 3200;
            }
            else if (GameCanvas.levelIndex == 3)
            {
                level.xOffset= 3086;
            }
            else if (GameCanvas.levelIndex == 4)
            {
                level.xOffset= 3000;
            }
            else if (GameCanvas.levelIndex == 5)
            {
                level.xOffset= 3200;
            }
            else if (GameCanvas.levelIndex == 6)
            {
                level.xOffset= 3200;
            }
            
			System.gc();
			Runtime.getRuntime().gc();
			Runtime.getRuntime().freeMemory();
		}
		catch (Exception f)
		{
			System.out.println("error loading images" + f);
		}
    }
    
    // Handles a key press according to the current screen
	protected void keyPressed(int keyCode)
    {
		System.out.println("aa"+keyCode);
        try
		{    
        	// A key is only handled while keyBusy is 0. Nothing in this method sets it back to 0,
        	// and it is set before any handling, so it stays 1 even if the handling throws.
        	if (keyBusy == 0){
        		keyBusy=1;
	        	switch (menuState)
	            {
	                case 0:
	                    if (keyCode == Canvas.KEY_NUM9)
	                    {
	                        phaseType=1;
	                    }
	                    break;
	                case 1:
	                    {
	                    	 // Left
	                        if (keyCode == Canvas.KEY_NUM4 || keyCode == Canvas.LEFT)
	                        {
	                        	if (characterSprites.actionb == 12)
	                        	{
	                        	}
	                        	else if (characterSprites.actionb == 991)
	                        	{
	                        		// From 991 a sideways press switches to 992 with the animation
	                        		// restarted. Left sets facing 1 and Right sets facing 2.
	                        		characterSprites.animationCount = 0;
	                        		characterSprites.paintAction = 0;
	                        		characterSprites.actionb = 992;
	                        		characterSprites.facing = 1;
	                        	}
	                        	else if (characterSprites.actionb == 6){
	                        		// In state 6 a sideways press only turns the character; Left
	                        		// sets attackStep 2 and Right sets attackStep 3.
	                        		characterSprites.facing=1;
	                        		characterSprites.attackStep=2;
	                        	}
	                        	else if (characterSprites.actionb == 20)
	                        	{
	                        		characterSprites.facing = 1;
	                        		characterSprites.actionb= 21;
	                        	}
	                        	else if (characterSprites.actionb == 77){
	                        		characterSprites.inputTrigger=1;
	                        	}
	                        	else if (characterSprites.actionb == 76){
	                        		characterSprites.inputTrigger=1;
	                        	}
	                        	else if (characterSprites.actionb == 23 || characterSprites.actionb == 98 || 
	                        			characterSprites.actionb == 97 || characterSprites.actionb == 95 || 
	                        			characterSprites.actionb == 20 || characterSprites.actionb == 21 || 
	                        			characterSprites.actionb == 76 || characterSprites.actionb == 77 || 
	                        			characterSprites.actionb == 3 || characterSprites.actionb == 4 || 
	                        			characterSprites.actionb == 6 || characterSprites.actionb == 15 || 
	                        			characterSprites.actionb == 16)
	                        	{
	                        	}
	                        	else
	                        	{
	                        		// Only states outside the list above start action 2 in the
	                        		// pressed direction. Listed states ignore the key.
	                        		characterSprites.facing = 1;
	                        		characterSprites.actionb = 2;
	                        	}
	                        }
	                        // Right
	                        else if (keyCode == Canvas.KEY_NUM6 || keyCode == Canvas.RIGHT)
	                        {
	                        	if (characterSprites.actionb == 12)
	                        	{
	                        	}
	                        	else if (characterSprites.actionb == 991)
	                        	{
	                        		characterSprites.animationCount = 0;
	                        		characterSprites.paintAction = 0;
	                        		characterSprites.actionb = 992;
	                        		characterSprites.facing = 2;
	                        	}
	                        	else if (characterSprites.actionb == 6){
	                        		characterSprites.facing=2;
	                        		characterSprites.attackStep=3;
	                        	}
	                        	else if (characterSprites.actionb == 20)
	                        	{
	                        		characterSprites.facing = 2;
	                        		characterSprites.actionb= 21;
	                        	}
	                        	else if (characterSprites.actionb == 77){
	                        		characterSprites.inputTrigger=2;
	                        	}
	                        	else if (characterSprites.actionb == 76){
	                        		characterSprites.inputTrigger=2;
	                        	}
	                        	else if (characterSprites.actionb == 23 || characterSprites.actionb == 98 || 
	                        			characterSprites.actionb == 97 || characterSprites.actionb == 95 || 
	                        			characterSprites.actionb == 20 || characterSprites.actionb == 21 || 
	                        			characterSprites.actionb == 77 || characterSprites.actionb == 76 || 
	                        			characterSprites.actionb == 3 || characterSprites.actionb == 4 || 
	                        			characterSprites.actionb == 6 || characterSprites.actionb == 15 || 
	                        			characterSprites.actionb == 16)
	                        	{
	                        	}
	                        	else
	                        	{
	                        		characterSprites.facing = 2;
	                        		characterSprites.actionb = 2;
	                        	}
	                        }
	                        // Up
	                        else if (keyCode == Canvas.KEY_NUM2|| keyCode == Canvas.UP)
	                        {
	                        	// The position is saved on every Up press, before any state check
	                        	// decides whether the press does anything.
	                        	savedScroll=scrollOffset;
	                        	savedY=currentLevel;
	                        	savedLevel=level.current;
	                        	if (characterSprites.actionb == 12 || characterSprites.actionb == 20 || 
	                        			characterSprites.actionb == 21 || characterSprites.actionb == 95 || 
	                        			characterSprites.actionb == 97 || characterSprites.actionb == 23 || 
	                        			characterSprites.actionb == 24)
	                        	{
	                        		if (characterSprites.actionb == 21)
	                        		{
	                        			characterSprites.actionb = 20;
	                        		}
	                        	}
	                        	else if (characterSprites.actionb == 16 || characterSprites.actionb == 15)
	                        	{
	                        		// A value of 888 in column 4 of the current segment row keeps
	                        		// states 15 and 16 unchanged on Up.
	                        		if (level.segments[level.current][4]!=888){
	                        			characterSprites.animationCount = 0;
	                        			characterSprites.actionb=2;
	                        		}
	                        	}
	                        	else if (characterSprites.action == 1 && characterSprites.actionb != 991)
	                        	{
	                        		characterSprites.animationCount = 0;
	                        		characterSprites.actionb = 991;
	                        	}
	                        	else if (characterSprites.actionb != 991 && characterSprites.actionb != 994 && 
	                        			characterSprites.actionb != 3 && characterSprites.actionb != 4)
	                        	{
	                        		// With a positive xOffset, -scrollOffset < xOffset always
	                        		// holds once scrollOffset >= 0. Up is therefore ignored when
	                        		// scrollOffset > 5, or when it is 0..5 and facing is not 2.
	                        		// For example, scrollOffset 3 with facing 2 falls through, and
	                        		// so does any negative scrollOffset.
	                        		if (scrollOffset >= 0 && -scrollOffset < level.xOffset && 
	                        				(-scrollOffset < -5 || characterSprites.facing != 2))
	                        		{
	                        		}
	                        		else if (level.segments[level.current][3] != 4)
	                        		{
	                        			characterSprites.animationTimer=0;
	                        			characterSprites.trackAnimationCount=0;
	                        			characterSprites.animationCount = 0;
	                        			// Only these actions and 102 switch to state 3. For any
	                        			// other action the counters and paintAction are still
	                        			// reset, but actionb is kept.
	                        			if (characterSprites.action==0|| characterSprites.action==99|| characterSprites.action==98
	                        					|| characterSprites.action==100|| characterSprites.action==101)
	                        			{
	                        				characterSprites.actionb =3;
	                        			}
	                        			else if (characterSprites.action==102)
	                        			{
	                        				if (characterSprites.actionb !=3)
	                        					characterSprites.actionb =3;
	                        			}
	                        			characterSprites.paintAction = 0;
	                        		}
	                        	}
	                        }
	                        // Down
	                        else if (keyCode == Canvas.KEY_NUM8 || keyCode == Canvas.DOWN)
	                        {
	                        	if (characterSprites.actionb == 12)
	                        	{
	                        	}
	                        	else if (characterSprites.actionb == 991)
	                        	{
	                        		characterSprites.animationCount = 0;
	                        		characterSprites.paintAction = 0;
	                        		characterSprites.actionb = 992;
	                        	}
	                        	else if (characterSprites.actionb == 1 || characterSprites.actionb == 2)
	                        	{
	                        		// Down from state 1 or 2 starts state 15 from its first frame.
	                        		characterSprites.animationCount = 0;
	                        		characterSprites.actionb = 15;
	                        	}
	                        	else if (characterSprites.actionb == 6)
	                        	{
	                        		// Down during state 6 switches to state 4, starting at frame 1
	                        		// with attackStep 1.
	                        		characterSprites.actionb = 4;
	                        		characterSprites.animationCount = 1;
	                        		characterSprites.attackStep = 1;
	                        	}
	                        }
	                        // Fire
	                        else if (keyCode == Canvas.KEY_NUM5 || keyCode == getKeyCode(Canvas.FIRE))
	                        {
	                        	// On level 3, Fire starts state 23 without spending bonusTicks. On
	                        	// other levels state 24 starts only while bonusTicks > 0 and uses
	                        	// one up. Neither applies when column 4 of the current segment row
	                        	// is 7.
	                        	if (characterSprites.action != 100 && characterSprites.action != 101
	                        			&& level.segments[level.current][4] != 7 && levelIndex == 3
	                        			&& characterSprites.actionb != 23 && characterSprites.actionb != 3
	                        			&& characterSprites.actionb != 24 && characterSprites.actionb != 97)
	                        	{
	                        		characterSprites.actionb = 23;
	                        	}
	                        	else if (characterSprites.action != 100 && characterSprites.action != 101
	                        			&& level.segments[level.current][4] != 7 && levelIndex != 3
	                        			&& characterSprites.actionb != 3 && characterSprites.actionb != 24
	                        			&& controller.bonusTicks > 0 && characterSprites.actionb != 97
	                        			&& characterSprites.actionb != 23 && characterSprites.actionb != 91)
	                        	{
	                        		characterSprites.animationCount = 0;
	                        		characterSprites.actionb = 24;
	                        		controller.bonusTicks--;
	                        		if (soundEnabled == 1)
	                        		{
	                        			soundPlayer.stopAll();
	                        			soundPlayer.playHurt();
	                        		}
	                        	}
	                        	else if (characterSprites.action == 100 && level.segments[level.current][4] == 7
	                        			&& characterSprites.facing == 2)
	                        	{
	                        		// With column 4 equal to 7, Fire leads to 77 only for action
	                        		// 100 facing 2, and to 76 only for action 101 facing 1.
	                        		// inputTrigger matches the facing.
	                        		characterSprites.actionb = 77;
	                        		characterSprites.inputTrigger = 2;
	                        	}
	                        	else if (characterSprites.action == 101 && level.segments[level.current][4] == 7
	                        			&& characterSprites.facing == 1)
	                        	{
	                        		characterSprites.actionb = 76;
	                        		characterSprites.inputTrigger = 1;
	                        	}
	                        }
	                    break;
	                }
	                case 4:
	                    // Menu with 6 entries, wrapping around
	                    if (keyCode == Canvas.KEY_NUM2|| keyCode == -1 || keyCode == Canvas.UP)
	                    {
	                        // Entries are numbered 1..6. Up from 1 wraps to 6 and Down from 6
	                        // wraps to 1. The raw codes -1 and -2 are accepted as Up and Down
	                        // alongside the number keys.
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
	                        // 1, and Up from entry 1 wraps to 6 only if unlockFlags[4] is 1. A
	                        // blocked move leaves the selection unchanged.
	                        if (menuSelection-1 > 0)
	                        {
	                            if (progress.unlockFlags[menuSelection-1] == 1)
	                            {
	                                menuSelection-=1;
	                            }
	                        }
	                        else if (progress.unlockFlags[4] == 1)
	                        {
	                            menuSelection=6;
	                        }
	                    }
	                    else if (keyCode == Canvas.KEY_NUM8 ||
	                            keyCode == -2 || keyCode == Canvas.DOWN)
	                    {
	                        // Down from entry n moves only if unlockFlags[n] is 1, and Down from
	                        // entry 6 wraps to 1 only if unlockFlags[0] is 1.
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
	                        if (keyCode >= 50 && keyCode <= 57)
	                        {
	                            // Pressing the same key again, or any key while lastKey is 999,
	                            // moves to the next letter on that key instead of committing a
	                            // letter.
	                            if (lastKey == keyCode || lastKey == 999)
	                            {
	                                letterOffset++;
	                                lastKeyTime= System.currentTimeMillis();
	                            }
	                            else
	                            {
	                                lastKey=keyCode;  // Last key pressed (logging)
	    
	                                // A different key commits the letter shown so far. The trimmed
	                                // name is capped at 7 characters, and further letters are
	                                // dropped. A leading space from the initial currentChar is
	                                // ignored by the trim.
	                                if (playerName.trim().length() < 7)
	                                {
	                                    playerName+=currentChar;
	                                }
	    
	                                lastKeyTime= System.currentTimeMillis();
	                                letterOffset=0;
	    
	                            }
	                            // Codes 50..57 are keys 2..9. Key n starts at letter 3*(n-2), so
	                            // key 2 gives A and key 5 (code 53) gives J.
	                            currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-50))+letterOffset);
	    
	                            if (keyCode != 55 && keyCode != 57)
	                            {
	                                if (letterOffset >2)
	                                {
	                                    letterOffset= 0;
	                                }
	                                if (keyCode == 56)
	                                {
	                                    // Key 8 comes after the four letters of key 7, hence the
	                                    // +1: 3*6+0+1 = 19 gives 'T', and offsets 0..2 give T, U,
	                                    // V.
	                                    currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-50))+letterOffset+1);
	    
	                                }
	                                else currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-50))+letterOffset);
	                            }
	                            else if (keyCode == 55 || keyCode == 57)
	                            {
	                                // Keys 7 and 9 cycle through four letters, so their offset
	                                // wraps after 3 instead of 2.
	                                if (letterOffset >3)
	                                {
	                                    letterOffset= 0;
	                                }
	    
	                                if (keyCode == 57)
	                                {
	                                    // For key 9, 3*7+0+1 = 22 gives 'W', and offsets 0..3 give
	                                    // W to Z.
	                                    currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-50))+letterOffset+1);
	    
	                                }
	                                else currentChar="ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((3*(keyCode-50))+letterOffset);
	                            }
	                        }
	                        else if (keyCode == -3)
	                        {
	                            playerName= playerName.trim();
	                            // With an empty name, substring(0, -1) throws. The catch below
	                            // prints the exception and the name stays empty.
	                            playerName= playerName.substring(0, playerName.length()-1);
	                        }
	                        break;
	                    }
	                default:
	                    break;
	            }
        	}
        }
	    catch (Exception myException)
		{
		    System.out.println("Error in keypressed" + myException);
	    }
    }

}
