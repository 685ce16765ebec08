import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends Canvas implements Runnable, CommandListener
{

    static int WIDTH, HEIGHT, randomseed;
    static Image sprite[];
    static Image npc_image, splash_image, loading_logo;
    static int scrollOffset = 0;
    static int currentLevel = 0;
    static byte backloc = 0;
    static byte cmt = 0;
    /**
     * 0xfe cast to byte is -2, so the first paint shows the loading screen.
     */
    static byte menuFlag = (byte) 0xfe;
    static int tempenv_value;
    static int sshift = 0;
    static int animation_count = 0;
    static byte sprite7flag = 0;
    static byte life = 0x03;
    static byte displayedLives = 0x03;
    static byte start_flag;
    int debris_x;
    int state2;
    byte tick;
    byte state1;
    byte alarmflag;
    static int count;
    static int count2;
    static int levelBaseX = 0;
    byte animf;
    byte startf;
    static byte soundoff;
    static int level = 1;
    static long land;
    static Image background_image;
    static Image life_image;
    static Image tornado_image;
    int delay = -128;
    int iCounter;
    static byte lastState;
    int score;
    int lastScore;
    int energy = 100;
    public static byte soundflag;
    static String playerName = "";
    static byte levelvalid;
    Command contygame, continueCommand, nextCommand, beginCommand, helpCommand;
    Command startCommand, pauseCommand, exitCommand;
    LevelEditor le;
    CharacterRenderer sp;
    Segments ng;
    ObjectRenderer spr;
    MusicPlayer sm;
    ScoreStore hs;
    static boolean images2Loaded = false;
    byte act;
    // horizontal step of the scrolling status text
    byte scrollStep = 4;
    int tx;
    byte dropF;
    int mov_ptr = 0;
    int str_ptr = 0;
    byte midstate = 0;
    int RESET_FLAG = 0;
    int rat_x = 0;
    int cactus_h = 0;
    InputStream stream;

    /**
     * Each repaint draws one frame of the screen selected by menuFlag and may move to another
     * screen. Counters such as animation_count therefore count frames, not time.
     */
    public void paint(Graphics g) {

        try {
            switch (menuFlag) {

                // loading screen with progress bar; the game objects are created on the way
                case -2:
                    if (animation_count < 20) {
                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, WIDTH, HEIGHT);
                        g.drawImage(loading_logo, WIDTH / 2, HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                        g.setColor(255, 255, 0); //yellow
                        g.drawRect(38, 159, 96, 15);
                        g.setColor(255, 255, 255); //white
                        g.fillRect(38, 159, 96, 15);
                        g.setColor(255, 0, 0); //red
                        // The bar grows 5 px per frame. At count 19 it is 95 px wide, still inside
                        // the 96 px outline.
                        g.fillRect(39, 160, animation_count * 5, 14);

                        // The subsystems are created on early loading frames, so they exist before
                        // gameplay (case 1) or level loading (case 6) uses them.
                        if (animation_count == 2) {
                            sm = new MusicPlayer();
                            le = new LevelEditor(this);
                            sp = new CharacterRenderer(this);
                        }

                        if (animation_count == 6) {
                            ng = new Segments(this);
                            spr = new ObjectRenderer(this);
                        }
                        if (animation_count == 10) {
                        }
                    } else {
                        // The counter is set to -1 so the increment below leaves it at 0 when the
                        // next screen starts.
                        menuFlag = (byte) -1;
                        animation_count = -1;
                    }
                    animation_count++;
                    break;


                case -1:
                    if (animation_count < 20) {

                        g.setColor(0, 0, 0);
                        g.fillRect(0, 0, WIDTH, HEIGHT);
                        g.drawImage(splash_image, WIDTH / 2, HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
                    } else {
                        this.addCommand(startCommand);
                        menuFlag = 0;
                        animation_count = -1;
                    }
                    animation_count++;
                    break;

                case 0:
                    if (splash_image != null) {
                        splash_image = null;
                    }
                    if (loading_logo != null) {

                        loading_logo = null;
                    }


                    drawMainMenu(g);
                    // Frame 0 of the menu frees the splash and logo images before loading the life
                    // image. Setting the counter to 1 keeps the load from repeating.
                    if (animation_count == 0) {
                        try {
                            //-----------------main menu------------------------------------------
                            splash_image = null;
                            loading_logo = null;
                            animation_count = 1;
                            System.gc();
                            life_image = Image.createImage("/life.png");
                            Runtime.getRuntime().gc();
                        } catch (Exception e) {
                            System.out.println("Exception " + e);
                        }
                    } else//start the title music once
                    {

                       // startf makes the title music start only once per menu visit. The same
                       // flag gates the twister music during play.
                       if (startf == 0) {
                            if (soundflag == 1) {
                                sm.stopAll();
                                sm.playTitle();
                            }

                            startf = 1;

                        }
                    }
                    break;

                case 1:


                    try {
                        le.paint(g);

                        // midstate records how far the frame got before an exception skipped the
                        // rest of it.
                        midstate = 1;

                        // Segment handling runs only while scrollOffset is negative and the
                        // character is in state 1, 2 or 3.
                        if (scrollOffset < 0) {

                            if (CharacterRenderer.state == 1) {
                                ng.handleSegments();
                            } else if (CharacterRenderer.state == 2) {
                                ng.handleSegments();
                            } else if (CharacterRenderer.state == 3) {
                                ng.handleSegments();
                            }
                        }

                        midstate = 2;
                        spr.drawObjects(g);
                        midstate = 3;
                        sp.updateAndDraw(g);
                        midstate = 4;
                        spr.drawObstacles(g);

                        //------------------------score point------------------------------------------------------

                        midstate = 5;
                        // The score gain floats upward 10 px per frame for 5 frames. With state1
                        // from 0 to 4, the text runs from screenBaseY-10 up to screenBaseY-50.
                        // After that, lastScore catches up and the popup stops.
                        if (lastScore != score) {
                            g.setColor(255, 255, 0);
                            String str = "" + (score - lastScore);
                            g.drawString(str, sp.screenX + 10, sp.screenBaseY - 10 - (10 * state1),
                                    Graphics.TOP | Graphics.LEFT);
                            state1 += 1;
                            if (state1 == 5) {
                                state1 = 0;
                                lastScore = score;
                            }

                        }

                        // This shares the state1 counter with the score popup above. The popup
                        // runs until displayedLives catches up with life.
                        if (displayedLives < life) {

                            g.setColor(255, 255, 0);
                            g.drawString("Bonus Life", sp.screenX + 10, sp.screenBaseY - 10 - (10 * state1),
                                    Graphics.TOP | Graphics.LEFT);
                            state1 += 1;
                            if (state1 == 5) {
                                state1 = 0;
                                displayedLives = life;
                            }
                        }




                        if (sprite7flag == 1) {
                            drawSprite7(g);
                        }
                        paintScene(g);
                        midstate = 6;
                        g.setColor(0, 0, 0);
                        // This clears the bottom 37 px strip that holds the energy and status
                        // text.
                        g.fillRect(0, HEIGHT - 37, WIDTH, 38);
                        //---------environment details-----
                        if (level == 1) {

                            g.setColor(255, 255, 255);

                            Font fnt = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL);
                            g.setFont(fnt);

                            // With backloc 1 the wind is shown as (5 - animf) * 20, otherwise as
                            // animf * 20. For example, animf 2 gives 60 (red) with backloc 1 and
                            // 40 (white) without.
                            if (backloc == 1)

                            {
                                // A computed wind of 0 is shown as 20, so the reading never drops
                                // below 20.
                                if (5 - animf == 0) {

                                    g.drawString("Wind : 20", 10, HEIGHT - 36, 20);
                                } else {
                                    // Readings of 60 or more are drawn in red. The level 1 status
                                    // line uses the same threshold to pick the high-wind message.
                                    if ((5 - animf) * 20 >= 60) {
                                        g.setColor(255, 0, 0);
                                    } else {
                                        g.setColor(255, 255, 255);
                                    }
                                    g.drawString("Wind : " + (5 - animf) * 20, 10, HEIGHT - 36, 20);
                                }
                            } else if (cmt == 3 && CharacterRenderer.state != 12) {

                                g.setColor(255, 255, 255);
                                g.drawString("" + (20 - tempenv_value) + " Seconds left.", 30, HEIGHT - 36, 20);
                            } else {
                                // On level 1 this compares animf with 0, so a zero reading is
                                // again shown as 20.
                                if (animf == level - 1) {
                                    g.drawString("Wind : 20", 10, HEIGHT - 36, 20);
                                } else {
                                    if (animf * 20 >= 60) {
                                        g.setColor(255, 0, 0);
                                    } else {
                                        g.setColor(255, 255, 255);
                                    }
                                    g.drawString("Wind : " + animf * 20, 10, HEIGHT - 36, 20);
                                }
                            }
                        }///---environment for level 2
                        else if (level == 2) {
                            g.setColor(255, 255, 255);
                            Font fnt = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL);
                            g.setFont(fnt);
                            if (cmt == 1) {
                                g.drawString("Hail : Medium", 10, HEIGHT - 36, 20);
                            } else if (cmt == 3) {
                                g.setColor(255, 0, 0);
                                g.drawString("Hail : High", 10, HEIGHT - 36, 20);
                            } else {
                                g.drawString("Hail : Low", 10, HEIGHT - 36, 20);
                            }
                        } else if (level == 6) {
                            g.setColor(255, 255, 255);
                            Font fnt = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL);
                            g.setFont(fnt);


                            if (alarmflag == 1) {
                                // On level 6, animf is shown as elapsed seconds out of 60 once the
                                // alarm is on.
                                g.drawString("" + (60 - animf) + " Seconds Left", 10, HEIGHT - 36, 20);
                            }
                        }
                        midstate = 7;
                        g.setColor(255, 255, 255);

                        // energy blinks when it runs low
                        if (energy <= 20) {
                            // When energy is 20 or less, animation_count flips between 0 and 1
                            // each frame, so the energy readout is drawn every other frame. The
                            // status lines below read the same counter.
                            if (animation_count == 0) {

                                g.drawImage(spr.bonusImage, 130, HEIGHT - 31, 17);
                                g.drawString("" + energy, 150, HEIGHT - 36, 20);

                                animation_count = 1;

                            } else if (animation_count == 1) {

                                animation_count = 0;

                            }
                        } else {

                            g.drawImage(spr.bonusImage, 130, HEIGHT - 31, 17);
                            g.drawString("" + energy, 150, HEIGHT - 36, 20);



                        }


                        // Levels above 5 draw the score in black instead of white.
                        if (level <= 5) {

                            g.setColor(255, 255, 255);
                            g.drawString("Score: " + score, WIDTH - 70, 10, 20);
                            
                        } else {
                            g.setColor(0, 0, 0);
                            g.drawString("Score: " + score, WIDTH - 70, 10, 20);
                            
                        }
                       
 midstate = 8;

                      // Segment code 25 in column 4 starts the twister music once. Leaving such a
                      // segment clears startf, so the music restarts at the next one.
                      if ((ng.stats[ng.seg][4]) == 25) {


                            if (soundflag == 1) {
                                if (startf == 0) {
                                    sm.stopAll();
                                    sm.playTwister();
                                    startf = 1;
                                }
                            }



                        } else {

                            startf = 0;
                        }

                        //--------------------------status line------------------------------------------
                        if (level == 1) {

                            
                            // On level 1 the hint is drawn only on frames where animation_count is
                            // 0. The tornado warning sets it to 1, and the else branch clears it,
                            // so the warning blinks.
                            if (animation_count == 0) {
                                g.setColor(255, 255, 0);//Yellow font
                                
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                        Font.SIZE_SMALL));
                                
                                if ((sp.action == 1) && (CharacterRenderer.state != 991)) {

                                    // Hints scroll left 4 px per frame as act rises from 0 to 50,
                                    // up to 200 px left of centre, then jump back.
                                    g.drawString("Press UP key to take shelter.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);


                                } else if ((ng.stats[ng.seg][-0 + 3]) == 999) {
                                    g.drawString("Take shelter at high wind speeds.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((ng.stats[ng.seg][-0 + 4]) == 21) {
                                    g.drawString("", WIDTH / 2, HEIGHT - 34, Graphics.TOP | Graphics.HCENTER);
                                    g.drawString("Press LEFT & RIGHT keys to move.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((ng.stats[ng.seg][-0 + 3]) == 1 && (CharacterRenderer.state == 991)) {
                                    g.drawString("Press DOWN key to leave shelter.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((ng.stats[ng.seg][-0 + 4]) == 7) {

                                    g.drawString("Press 5 to push cart.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((ng.stats[ng.seg][-0 + 4]) == 11) {

                                    g.drawString("Press UP to Jump onto the cart.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((ng.stats[ng.seg][-0 + 4]) == 27) {
                                    g.drawString("Find shelter under trees & statues.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);


                                } else if ((ng.stats[ng.seg][-0 + 4]) == 5) {

                                    alarmflag = 1;
                                    soundoff = 0;
                                }else if ((ng.stats[ng.seg][-0 + 4]) == 12) {

                                    g.drawString("Watch out for flying debris.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if (((backloc == 1) && ((5 - animf) * 20 >= 60)) || ((backloc != 1) && (animf * 20 >= 60)) ){

                                    g.setColor(255, 0, 0); //red
                                    g.drawString("High winds... Find shelter.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);

                                } else if ((alarmflag == 1) || (tempenv_value > 0)) {

                                    g.drawString("Warning! Tornado approaching.", WIDTH / 2 + 5 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);

                                    // soundoff makes stopAll run only on the first warning frame
                                    // after the alarm starts.
                                    if (soundoff == 0) {

                                        if (soundflag == 1) {
                                            sm.stopAll();
                                        }
                                        soundoff = 1;
                                    }
                                    animation_count = 1;

                                }
                            } else {
                                animation_count = 0;

                            }
                        } else if (level == 2) {
                            if (animation_count == 0) {
                                g.setColor(255, 255, 0);
                                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                        Font.SIZE_SMALL));
                                if ((ng.stats[ng.seg][-0 + 3]) == 999) {
                                    {
                                        g.drawString("Avoid large hailstones.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                    }
                                } else if ((ng.stats[ng.seg][-0 + 3]) == 11) {
                                    g.drawString("Beware of cracks on the floor.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((ng.stats[ng.seg][-0 + 3]) == 13) {
                                    g.drawString("Avoid being hit by lightning.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((ng.stats[ng.seg][-0 + 3]) == 1 && ((CharacterRenderer.state != 991) && (CharacterRenderer.state != 992))) {
                                    g.drawString("Press UP key to take shelter.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((ng.stats[ng.seg][-0 + 3]) == 1 && (CharacterRenderer.state == 991)) {
                                    g.drawString("Press DOWN key to leave shelter.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if ((ng.stats[ng.seg][-0 + 4]) == 5) {

                                    alarmflag = 1;
                                } else if ((ng.stats[ng.seg][-0 + 4]) == 12) {

                                    g.drawString("Get into the shelter.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                } else if (alarmflag == 1) {

                                    g.setColor(255, 0, 0);
                                    // The hailstorm line is drawn centred and does not scroll.
                                    g.drawString("HailStorm ...", WIDTH / 2, HEIGHT - 22, Graphics.TOP | Graphics.HCENTER);

                                    if (soundoff == 0) {
                                        if (soundflag == 1) {
                                            sm.stopAll();
                                        }
                                        soundoff = 1;
                                    }
                                }
                            }
                            else {
                                animation_count = 0;
                            }
                        } else if (level == 3) {
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));
                            if ((ng.stats[ng.seg][-0 + 3]) == 999) {
                                {
                                    g.drawString("Press 5 to kick away the rats.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                }
                            } else if ((ng.stats[ng.seg][-0 + 4]) == 12) {
                                g.drawString("What are the rats running from?", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((ng.stats[ng.seg][-0 + 4]) == 11) {
                                g.drawString("Beware of cracks on the floor.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((ng.stats[ng.seg][-0 + 4]) == 13) {
                                g.drawString("Water is gushing up... why?", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((ng.stats[ng.seg][-0 + 4]) == 5) {

                                alarmflag = 1;
                            }
                            else if (alarmflag == 1) {

                                g.drawString("Warning! Water Rising!", WIDTH / 2, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);



                                if (soundoff == 0) {

                                    if (soundflag == 1) {
                                        sm.stopAll();
                                    }
                                    soundoff = 1;
                                }

                                animation_count = 1;
                            }
                        } else if (level == 4) {
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));

                            if (((ng.stats[ng.seg][-0 + 3]) == 999)) {
                                g.drawString("Animals escaped from the Zoo.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if (((ng.stats[ng.seg][-0 + 4]) == 11)) {
                                g.drawString("Press 5 to throw the Stick.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);

                            } else {

                                // the stick count is shown for a while after it changes
                                if (spr.bonusTicks != tick) {
                                    iCounter++;
                                    if (iCounter > 20) {
                                        tick = spr.bonusTicks;
                                        iCounter = 0;
                                    }
                                    // A count of exactly 1 uses the singular "Stick".
                                    if (spr.bonusTicks != 1) {
                                        g.drawString("You have " + spr.bonusTicks + " " + "Sticks.", WIDTH / 2, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                    } else {
                                        g.drawString("You have " + spr.bonusTicks + " " + "Stick.", WIDTH / 2, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                    }
                                }
                            }




                        } else if (level == 5) {
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));

                            if ((ng.stats[ng.seg][-0 + 3]) == 999) {
                                g.drawString("Animals escaped from the Zoo.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((ng.stats[ng.seg][-0 + 3]) == 11) {
                                g.drawString("Press 5 to throw the Stick.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);


                            } else if (alarmflag == 1) {
                                g.drawString("Heavy Blizzard!", WIDTH / 2, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if (cmt == 3) {
                                alarmflag = 1;
                            } else {
                                if (spr.bonusTicks != tick) {
                                    iCounter++;
                                    if (iCounter > 20) {
                                        tick = spr.bonusTicks;
                                        iCounter = 0;
                                    }

                                    if (spr.bonusTicks != 1) {
                                        g.drawString("You have " + spr.bonusTicks + " " + "Sticks.", WIDTH / 2, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                    } else {
                                        g.drawString("You have " + spr.bonusTicks + " " + "Stick.", WIDTH / 2, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                                    }
                                }
                            }


                        } else if (level == 6) {
                            g.setColor(255, 255, 0);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                    Font.SIZE_SMALL));

                            if ((ng.stats[ng.seg][-0 + 3]) == 999) {
                                g.drawString("Seek Immediate Shelter.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            } else if ((ng.stats[ng.seg][-0 + 4]) == 5) {
                                alarmflag = 1;
                            } else if ((alarmflag == 1) || (cmt == 3)) {
                                if (soundoff == 0) {
                                    if (soundflag == 1) {
                                        sm.stopAll();
                                    }
                                    soundoff = 1;
                                }
                            }
                            else if ((ng.stats[ng.seg][-0 + 3]) == 11) {
                                g.drawString("Press 5 to throw the Stick.", WIDTH / 2 - act * scrollStep, HEIGHT - 21, Graphics.TOP | Graphics.HCENTER);
                            }


                        }

                        midstate = 9;

                        // Negative energy is clamped so the zero check below catches it.
                        if (energy < 0) {
                            energy = 0;
                        }
                        // Running out of energy costs one life and switches to screen 2, offering
                        // the continue-game command instead of pause.
                        if (energy == 0) {
                            life--;
                            removeCommand(pauseCommand);
                            addCommand(contygame);

                            menuFlag = 2;
                        }





                        // This is checked after the energy check, so losing the last life sends
                        // play to the game-over screen (9) in the same frame, overriding screen 2.
                        if (life == 0) {
                            {
                                if (soundflag == 1) {
                                    sm.stopAll();
                                }
                            }

                            removeCommand(pauseCommand);
                            removeCommand(contygame);
                            removeCommand(helpCommand);

                            addCommand(continueCommand);
                            addCommand(exitCommand);
                            menuFlag = 9;
                        }



                        // act runs from 0 to 50 and then wraps, which bounds the hint scroll
                        // offset.
                        act++;
                        if (act > 50) {
                            act = 0;
                        }
                        
                    } catch (Exception e) {
                            
                    }


                    break;
                case 2:
                    drawHud(g);
                break;




                // The loading screen shows until the counter reaches 20. Then the twister music
                // starts and the intro screen (20) begins with the begin command.
                case 11:
                    if(animation_count < 20)
                    drawLoading(g);
                    else
                    {
                 animation_count = 0;
                    // This intro screen sets delay to -208, replacing the field's initial -128.
                    delay = -208;
                    if(soundflag==1)
                    {
                    sm.stopAll();                
                    sm.playTwister();                
                     }
                    sshift=0;
                    removeCommand(contygame); 
                    removeCommand(helpCommand);
                    addCommand(beginCommand);
                    menuFlag = 20;
                        
                    }
                    animation_count++;
                     break;

                case 20:
                    // The intro frame is drawn for 80 frames. Then gameplay starts with the pause
                    // command available, and mov_ptr is reset.
                    if (animation_count < 80) {
                        drawFrame(g);
                    } else {
                        animation_count = 0;
                        removeCommand(beginCommand);
                        addCommand(pauseCommand);
                        menuFlag = 1;
                        mov_ptr = 0;
                    }
                    animation_count++;
                    break;
                case 5:

                    drawPauseMenu(g);



                    break;

                case 3:

                    // The first frame of screen 3 only resets its state. Drawing starts on the
                    // next frame. RESET_FLAG is not cleared in this method, so the reset runs once
                    // per instance.
                    if (RESET_FLAG == 0) {
                        start_flag = 1;

                        animation_count = 0;
                        debris_x = 0;

                        RESET_FLAG = 1;

                    } else {
                        drawScene(g);
                    }
                    break;
                case 4:
                    if (background_image != null) {
                        background_image = null;
                    }
                    drawStartScreen(g);
                    // The second image set is loaded only once, while images2Loaded is false.
                    if (images2Loaded == false) {
                        loadImages2();
                    }

                    break;
                case 6:
                    g.setColor(0x00000000);
                    g.fillRect(0, 0, getWidth(), getHeight());

                    drawLoading(g);
                    // While levelvalid is 0, the level images load on frame 2 and the level data
                    // on frame 5. Each happens after the loading screen has been drawn at least
                    // once.
                    if (levelvalid == 0) {
                        alarmflag = 0;
                        soundoff = 0;
                        // The object renderer's image flag is cleared on every loading frame.
                        if (spr.imageFlag == 1) {
                            spr.imageFlag = 0;

                        }
                        if (animation_count == 2) {
                            System.out.println(level);
                            loadImages();
                            spr.loadLevelImages();
                        }
                        if (animation_count == 5) {

                            try {

                                loadLevel();

                            } catch (Exception e) {
                                System.out.println("exception in loading levelloader" + e);

                            }

                        }

                    } else {

                        // If close throws, the outer catch ends the frame before the reset below.
                        // levelvalid stays nonzero, so the next frame tries this branch again.
                        stream.close();
                        animf = 0;

                        // This resets the per-level state before the level starts: position,
                        // counters, energy, first segment and environment flags. It then moves to
                        // the intro loading screen (11).
                        currentLevel = (byte) 0;
                        // Gameplay handles segments only while scrollOffset is negative, so it
                        // starts at -20.
                        scrollOffset = -20;
                        count = 0;
                        count2 = 0;
                        rat_x = 0;
                        cactus_h = 0;
                        energy = 100;
                        sp.frame = 0;
                        // This writes through the instance, but state is static. The
                        // CharacterRenderer.state checks elsewhere read this same value.
                        sp.state = (byte) 0x1; //Initial state
                        ng.seg = 0;
                        sp.screenX = 44;

                        if (soundflag == 1) {
                            sm.stopAll();
                            sm.playTwister();
                        }
                        // The character's top is set so its feet rest on the first segment's
                        // ground line. For example, ground 150 and frameHeight 30 give screenBaseY
                        // 120.
                        sp.screenBaseY = ng.stats[0][-0 + 2] - sp.frameHeight;
                        ng.yOffset = ng.stats[0][-0 + 2];
                        land = 0;
                        cmt = 0;
                        tempenv_value = 0;

                        animf = 0;
                        sprite7flag = 0;
                        backloc = 0;
                        levelvalid = 0;
                        animation_count = 0;
                        menuFlag = 11;
                    }
                    
                    // The else branch above sets animation_count to 0, so this increment makes
                    // case 11 start counting at 1.
                    animation_count++;//always increment this for loading screen
                    g.setColor(255, 0, 0);
                    g.drawString("" + spr.text, 20, 20, 20);

                    break;
                case 7:

                    drawLevelSelect(g);
                    break;
                case 8:

                    drawSprite7(g);
                    break;
                case 9:
                    drawGameOver(g);
                    break;
                case 10:

                    drawGameOverSimple(g);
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
            // The message gives the screen number, since the exception alone does not show which
            // state was painting.
            System.out.println("Exception in paint" + e + "page" + menuFlag);
        }

    }
}
