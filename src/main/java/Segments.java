/**
 * Tests the player's position against a table of level segments. Each row holds a start x, an end
 * x, a surface y, an action code and, at index 4, a code that handleSegments reads as an item and
 * findClimbable compares with a y. Level coordinates come from the renderer's screen position
 * minus the canvas's scrollOffset and verticalScroll, and the horizontal probe point depends on
 * whether facing is 2. handleSegments stores the index of the surface under the feet in current
 * and applies its codes to the canvas, and the step and on-segment checks then read current. Every
 * search except findClimbable skips rows whose action is 3.
 */
class Segments
{
	GameCanvas game;
	static short[][] segments;
	int current, levelLength=0, yOffset=0, cellSize =64;

	public Segments(GameCanvas canvas) 
	{
	   try
	   {		
			game = canvas;
			reset();
			this.current=0;
		}
		catch(Exception e)
		{System.out.println("Error in Segments Constructor" + e);}
	}
	
	public void reset()
	{	
	}
	
	public void handleSegments()
	{  
	  try
	  {
		  // All rows are checked, so if several rows contain the probe at exactly the feet's y,
		  // each one applies its codes and the last one is left in current.
		  for(int i=0; i<segments.length; i++)
			{
				if(segments[i][3] != 3)
				{
					if(game.characterRenderer.facing == 2)
					{
						// The foot probe is the player's world x plus 14 when facing is 2 and plus
						// 8 otherwise, e.g. scrollOffset -100 and screenX 20 facing 2 gives 134.
						if(((-game.scrollOffset+ game.characterRenderer.screenX+14) >= segments[i][0]) && ((-game.scrollOffset+ game.characterRenderer.screenX+14) <= segments[i][1]))
					 	{
						 		// The feet must sit exactly on the surface: the level y of the
						 		// sprite's bottom edge has to equal the row's y, so being one
						 		// pixel above or below matches nothing.
						 		if(((-game.verticalScroll+ game.characterRenderer.screenY+game.characterRenderer.frameHeight) == segments[i][2]) )
							    {	
							    	this.current = i;
							    	game.characterRenderer.action = segments[i][3];
							    	// Item codes 1 and 2 never override state 3, and code 1 resets
							    	// weatherSeconds only when it changes the state.
							    	if(segments[this.current][4] == 1)
							    		if(game.stormStage != 1)
							    			if(game.stormStage != 3)	
							    			{
							    				game.stormStage = 1; game.weatherSeconds=0;
							    			}
							    	if(segments[this.current][4] == 2)
							    		if(game.stormStage != 2)
							    			if(game.stormStage != 3)	
							    			{
							    				game.stormStage = 2;
							    			}
							    	// Code 3 enters stormStage 3 but, unlike code 5, leaves
							    	// windPhase, gustsOn and twisterSeconds untouched.
							    	if(segments[this.current][4] == 3)
							    		if(game.stormStage != 3)
							    		{
							    			game.stormStage = 3; 
							    		}
						    		// Code 4 clears the item state and restarts the animation
						    		// counters; code 5 enters state 3 and resets twisterSeconds only
						    		// if not already in it.
						    		if(segments[this.current][4] == 4)
						    		{
						    			game.stormStage = 0; game.windPhase = 0; game.gustsOn = 0; game.weatherSeconds = 0;
						    		}	
						    		else if(segments[this.current][4] == 5)
						    		{
						            	if(game.stormStage != 3)
								    	{	
								    		game.stormStage = 3;
								    		game.windPhase = 0; game.gustsOn = 0;game.twisterSeconds = 0;
								    	}
								    }
						    	}
					 	}
					}    
					else 
					{
						// Other facings repeat the same logic with the foot probe at screenX plus
						// 8.
						if(((-game.scrollOffset+ game.characterRenderer.screenX+8) >= segments[i][0]) && ((-game.scrollOffset+ game.characterRenderer.screenX+8) <= segments[i][1]))
						 	{
							 		if(((-game.verticalScroll+ game.characterRenderer.screenY+game.characterRenderer.frameHeight) == segments[i][2]) )
								    {	
								    	this.current = i;
								    	game.characterRenderer.action = segments[i][3];
								    	if(segments[this.current][4] == 1)
								    		if(game.stormStage != 1)
								    			if(game.stormStage != 3)	
								    			{
								    				game.stormStage = 1; game.weatherSeconds = 0;
								    			}
								    	if(segments[this.current][4] == 2)
								    		if(game.stormStage != 2)
								    			if(game.stormStage != 3)	
								    			{
								    				game.stormStage = 2;
								    			}
								    	if(segments[this.current][4] == 3)
								    		if(game.stormStage != 3)
								    		{
								    			game.stormStage = 3; 
								    		}
							    		if(segments[this.current][4] == 4)
							    		{
							    			game.stormStage = 0; game.windPhase = 0; game.gustsOn = 0;game.weatherSeconds=0;
							    		}	
							    		else if(segments[this.current][4] == 5)
							    		{
							            	if(game.stormStage != 3)
									    	{	
									    		game.stormStage = 3;
									    		game.windPhase = 0;game.gustsOn=0; game.twisterSeconds = 0;
											}
									    }
							    	}		
						 	}    
					}
				}
			}
	  }
	  catch(Exception e)
	  {System.out.println("Exception sg " +e);}
	}
	
	/**
	 * Returns the y of the first non-type-3 row, in table order, whose span holds currentX and
	 * whose surface is at or below the feet, and records that row in current. Returns -1 when no
	 * row qualifies.
	 */
	public int segmentYAt(int currentX)
	{
		
		for(int i=0; i<segments.length; i++)
		{
			if(segments[i][3] != 3) // segments of type 3 are skipped
				if(currentX>=segments[i][0] && currentX<=segments[i][1])
					if(((-game.verticalScroll+game.characterRenderer.screenY)+game.characterRenderer.frameHeight) <= segments[i][2])
				{
					this.current=i;
					return segments[i][2];
				}
		}
		return -1;
		
	}
	
	/**
	 * Returns 1 when any non-type-3 row under the probe has its surface more than 9 pixels above
	 * the feet. For example, with the feet at y 200, a surface at 190 gives 1 because 191 > 190,
	 * while a surface at 191 gives 0. The probe is screenX plus frameWidth when facing is 2 and
	 * screenX plus 9 otherwise.
	 */
	public byte checkAbove() 
	{		
		for(int i=0; i<segments.length; i++)
			{
				if(segments[i][3] != 3)
				{	
					if(game.characterRenderer.facing == 2)
					{
						if(((-game.scrollOffset + game.characterRenderer.screenX + game.characterRenderer.frameWidth) >= segments[i][0]) && ((-game.scrollOffset + game.characterRenderer.screenX + game.characterRenderer.frameWidth) <= segments[i][1]))
							if( ((-game.verticalScroll + game.characterRenderer.screenY + game.characterRenderer.frameHeight) - 9 > segments[i][2]) ) 
															
			            	  return 1;
					}
		            else 
		            {
		            	if( ((-game.scrollOffset + game.characterRenderer.screenX +9) >= segments[i][0]) && ((-game.scrollOffset + game.characterRenderer.screenX + 9) <= segments[i][1]) )
		               	  if( ((-game.verticalScroll + game.characterRenderer.screenY + game.characterRenderer.frameHeight) -9 > segments[i][2]) )
		            		  
		               		return 1;
		            }//else
			    }//if condition
			}//for loop	        					
			return 0;
	}

	/**
	 * Checks only the current row: returns 1 while the probe is inside that row's span and the
	 * feet are below the surface of row current-1, so current must be at least 1.
	 */
	public byte canStepLeft()
	{		
			if(game.characterRenderer.facing == 2)
			{
			 if( ((-game.scrollOffset + game.characterRenderer.screenX+10) >= segments[current][0]) && ((-game.scrollOffset + game.characterRenderer.screenX+10) <= segments[current][1]) )
				  if(((-game.verticalScroll + game.characterRenderer.screenY + game.characterRenderer.frameHeight) > segments[current-1][2])  )
							return 1;
			}
		    else if( ((-game.scrollOffset + game.characterRenderer.screenX+9) >= segments[current][0]) && ((-game.scrollOffset + game.characterRenderer.screenX+9) <= segments[current][1]) )
				  if(((-game.verticalScroll + game.characterRenderer.screenY + game.characterRenderer.frameHeight) > segments[current-1][2])  )
							return 1;
			return 0;

	}
	
	/**
	 * Does the same test against row current+1, so current must be below the last index.
	 */
	public byte canStepRight()
	{
			if(game.characterRenderer.facing == 2)
			{		
				if( ((-game.scrollOffset + game.characterRenderer.screenX+10) >= segments[current][0]) && ((-game.scrollOffset + game.characterRenderer.screenX+10) <= segments[current][1]) )
					  if(((-game.verticalScroll + game.characterRenderer.screenY + game.characterRenderer.frameHeight) > segments[current+1][2])  )
							 return 1;
			}
		   else if( ((-game.scrollOffset + game.characterRenderer.screenX+9) >= segments[current][0]) && ((-game.scrollOffset + game.characterRenderer.screenX+9) <= segments[current][1]) )
			   	  if(((-game.verticalScroll + game.characterRenderer.screenY + game.characterRenderer.frameHeight) > segments[current+1][2])  )
			   		 return 1;
			
		return 0;
	}

	/**
	 * Returns 1 when the sprite's right edge (when facing is 2) or its left edge (otherwise) lies
	 * inside the current row's span and the feet are exactly on that row's surface.
	 */
	public byte isOnSegment() 
	{
	    if(game.characterRenderer.facing == 2)
		{
		  if( ((-game.scrollOffset + game.characterRenderer.screenX+game.characterRenderer.frameWidth) >= segments[current][0])  && ((-game.scrollOffset + game.characterRenderer.screenX+game.characterRenderer.frameWidth) <= segments[current][1]) )
		  				if(((-game.verticalScroll + game.characterRenderer.screenY+  game.characterRenderer.frameHeight)== segments[current][2]))
		  					return 1; 
		}	
	    else
	    {
	    	if( ((-game.scrollOffset + game.characterRenderer.screenX) >= segments[current][0]) && ((-game.scrollOffset + game.characterRenderer.screenX) <= segments[current][1]) )
			  if(((-game.verticalScroll + game.characterRenderer.screenY +  game.characterRenderer.frameHeight)== segments[current][2]) )
				return 1;}
	    return 0;
	}
	
	/**
	 * Includes type-3 rows and compares the sprite's top, not its feet, with index 4: it returns 1
	 * if any row under the probe has a value there at or below the top. Otherwise it returns -1
	 * rather than 0.
	 */
	public byte findClimbable()
	{
	 if(game.characterRenderer.facing == 2)
	 {	
		for(int i=0; i<segments.length; i++)
		{
			if( ((-game.scrollOffset + game.characterRenderer.screenX+game.characterRenderer.frameWidth) >= segments[i][0]) && ((-game.scrollOffset + game.characterRenderer.screenX+ game.characterRenderer.frameWidth) <= segments[i][1]) )
				if(((-game.verticalScroll + game.characterRenderer.screenY) <= segments[i][4]))
					return 1;
		}
	 }
		
	 else
	 {	
		for(int i=0; i<segments.length; i++)
		{
			if( ((-game.scrollOffset + game.characterRenderer.screenX) >= segments[i][0]) && ((-game.scrollOffset + game.characterRenderer.screenX) <= segments[i][1]) )
				if(((-game.verticalScroll + game.characterRenderer.screenY) <= segments[i][4]))
					return 1;
		}
	 }
		
		return -1;
	}
}
