import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen. Only paintScene is shown; it mixes drawing with per-level rules that change shared
 * static state.
 */
class GameCanvas extends Canvas implements Runnable, CommandListener {

    static int screenWidth;
    static int screenHeight;
    static Image[] sprites;
    static Image effectImage;
    /**
     * World x of a screen point is screenX - scrollOffset; the level 1 scroll moves this value
     * toward 0 but keeps it below 0.
     */
    static int scrollOffset = 0;
    static int currentLevel = 0;
    static byte flagAD = 0;
    static byte flagBN = 0;
    static byte menuState = -2;
    static int counterG;
    static int counterAV = 0;
    /**
     * Shared by the Shelter label, which resets it, and the level 1 effect, which cycles it from 0
     * to 4.
     */
    static int frameCount = 0;
    static byte flagG2 = 0;
    static byte phaseType;
    static byte livesLeft = 3;
    static byte stateFlag;
    int debrisX;
    int debrisY;
    byte alarmActive;
    static int savedScroll;
    static int savedSegment;
    static int tickCounter = 0;
    byte animStep;
    static int levelIndex = 1;
    static long elapsedSeconds;
    static Image overlayImage;
    /**
     * y of the level 1 effect strip: -30 once the alarm phase is reached, -150 after the finish.
     */
    int minSinusY = -128;
    /**
     * Reused for unrelated counts: debris hits, the level 3 tile frame, the level 6 block offset,
     * and the minutes left at the finish.
     */
    int frameStep;
    int remainderSeconds;
    Random random;
    static byte optionFlag;
    int score;
    /**
     * The level 3 check treats 0 or below as a lost life.
     */
    int energy = 100; // player energy, drained by hits
    public static byte soundEnabled;
    static String statusText = "";
    Command continueCommand;
    Command nextCommand;
    Command pauseCommand;
    CharacterRenderer player;
    Segments segmentMap;
    ObjectRenderer controller;
    SoundPlayer soundPlayer;
    static boolean running = false;
    int pendingValue = 0;
    byte finishFlag = 0;
    int finishCounter = 0;

    /**
     * Draws the per-level effects and also advances game state: scroll, energy, lives, menu state
     * and the pause/continue commands. Calling it more than once per frame would run that logic
     * twice.
     */
    void paintScene(Graphics g) {

        int z;

        // While status is 999, scroll and segment are copied on every call, so the saved values
        // are those of the last such call.
        if (player.status == 999) {
            savedScroll = scrollOffset;
            savedSegment = segmentMap.current;
        }

        // "Shelter" label above the player
        if ((player.status == 1) && ((player.aState == 1) || (player.aState == 2))) {
            g.setColor(255, 255, 0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            // On side 2 the label is drawn 20 px further right. A non-zero frameCount hides it for
            // this call.
            if (player.side == 2) {
                if (frameCount == 0) {
                    g.drawString("Shelter", player.screenX + 20, player.screenY - 15, Graphics.TOP | Graphics.LEFT);
                } else {
                    frameCount = 0;
                }
            } else if (frameCount == 0) {
                g.drawString("Shelter", player.screenX, player.screenY - 15, Graphics.TOP | Graphics.LEFT);
            } else {
                frameCount = 0;
            }
        }

        // Level 1
        if (levelIndex == 1) {
            try {
                if (elapsedSeconds >= 0) {
                    tickPlayTime();
                }

                // tickCounterA runs here only when flagBN is 1 and phaseType is not 1.
                if (animStep >= 0 && (flagBN == 1) && (phaseType != 1)) {
                    tickCounterA();
                }
                if (animStep >= 2) {
                    drawSprite8(g);
                }
                if (animStep >= 4) {
                    flagG2 = 1;
                }
                // Each time animStep reaches 5 it restarts at 0, and flagAD flips between 0 and 1.
                // flagG2, set from animStep 4 on, is cleared only on the flip from 1 back to 0.
                if (animStep >= 5) {
                    if (flagAD == 0) {
                        flagAD = 1;
                        animStep = 0;
                    } else if (flagAD == 1) {
                        flagAD = 0;
                        flagG2 = 0;
                        animStep = 0;
                    }
                }

                if ((counterG >= 0) && (flagBN == 3)) {
                    tickSecondsAlive();
                }
                if (counterG >= 15) {
                    flagG2 = 1;
                }
                // At counterG 20, flagAD moves from 0 to 3 and counterG restarts. Once flagAD is
                // 3, reaching 20 again only lowers the effect strip to y -30.
                if (counterG >= 20) {
                    if (flagAD == 0) {
                        flagAD = 3;
                        counterG = 0;
                    } else if (flagAD == 3) {
                        minSinusY = -30;
                    }
                }

                // scroll forward and check whether the player falls off the ground
                if ((flagBN == 1) && (((flagAD == 1) && ((5 - animStep) * 20) >= 60) || ((flagAD != 1) && (animStep * 20) >= 60))) {
                    // Scrolling needs scrollOffset + 12 < 0, so a 12-px step never takes
                    // scrollOffset above -1: from -20 it moves to -8, and at -8 it stops.
                    if ((scrollOffset + 12) < 0) {

                        if (player.side == 2) {
                            if (player.aState == 2) {
                                if ((segmentMap.canStepRight() != 1) && (segmentMap.canStepLeft() != 1)) {
                                    if (segmentMap.isOnSegment() != 1) {
                                        // For these aState values, or while segmentMap.current is
                                        // 0 or 1, neither the scroll nor the energy drain happens.
                                        // The fall check after this block still runs.
                                        if ((player.aState == 991) || (player.aState == 992) || (player.aState == 95)
                                                || (player.aState == 99) || (player.aState == 98) || (player.aState == 100) || (player.aState == 101) || (player.aState == 994) || (segmentMap.current <= 1) || (player.aState == 21) || (player.aState == 97)) {
                                        } else {
                                            if ((scrollOffset + 12) < 0) {
                                                scrollOffset = scrollOffset + 12;
                                            }
                                            // animStep * 20 == 80 only at animStep 4, so at most
                                            // one energy point is lost per animStep cycle.
                                            if ((animStep * 20) == 80) {
                                                energy = energy - 1;
                                            }
                                        }
                                        // The player's feet in level space are screenY +
                                        // frameHeight - currentLevel. If they are not at the
                                        // segment's yOffset, the player switches to aState 4,
                                        // frame 1.
                                        if ((-currentLevel + player.screenY + player.frameHeight) != segmentMap.yOffset) {
                                            player.aState = 4;
                                            player.frame = 1;
                                        }
                                    } else {
                                        if ((player.aState == 991) || (player.aState == 992) || (player.aState == 95)
                                                || (player.aState == 99) || (player.aState == 98) || (player.aState == 100) || (player.aState == 101) || (player.aState == 994) || (segmentMap.current <= 1) || (player.aState == 21) || (player.aState == 97)) {
                                        } else {
                                            if ((scrollOffset + 12) < 0) {
                                                scrollOffset = scrollOffset + 12;
                                            }
                                            if ((animStep * 20) == 80) {
                                                energy = energy - 1;
                                            }
                                        }
                                        // Feet lower than column 2 of the current segment row
                                        // start the same fall.
                                        if ((-currentLevel + player.screenY + player.frameHeight) > segmentMap.segments[segmentMap.current][2]) {
                                            player.aState = 4;
                                            player.frame = 1;
                                        }
                                    }
                                }
                            } else if ((segmentMap.canStepRight() != 1) && (segmentMap.canStepLeft() != 1)) {
                                if (segmentMap.isOnSegment() == 1) {
                                    if ((player.aState == 991) || (player.aState == 992) || (player.aState == 95)
                                            || (player.aState == 99) || (player.aState == 98) || (player.aState == 100) || (player.aState == 101) || (player.aState == 994) || (segmentMap.current <= 1) || (player.aState == 21) || (player.aState == 97)) {
                                    } else {
                                        if ((scrollOffset + 12) < 0) {
                                            scrollOffset = scrollOffset + 12;
                                        }
                                        if ((animStep * 20) == 80) {
                                            energy = energy - 1;
                                        }
                                    }
                                    if ((-currentLevel + player.screenY + player.frameHeight) > segmentMap.segments[segmentMap.current][2]) {
                                        player.side = 1;
                                        player.aState = 4;
                                        player.frame = 1;
                                    }
                                } else {
                                    if ((player.aState == 991) || (player.aState == 992) || (player.aState == 95)
                                            || (player.aState == 99) || (player.aState == 98) || (player.aState == 100) || (player.aState == 101) || (player.aState == 994) || (segmentMap.current <= 1) || (player.aState == 21) || (player.aState == 97)) {
                                    } else {
                                        if ((scrollOffset + 12) < 0) {
                                            scrollOffset = scrollOffset + 12;
                                        }
                                        if ((animStep * 20) == 80) {
                                            energy = energy - 1;
                                        }
                                    }
                                    // Here the ground height is taken at the player's right edge
                                    // in world x, -scrollOffset + screenX + frameWidth. Feet above
                                    // it start a fall and turn the player to side 1.
                                    if ((-currentLevel + player.screenY + player.frameHeight) < segmentMap.segmentYAt((-scrollOffset + player.screenX + player.frameWidth))) {
                                        player.side = 1;
                                        player.aState = 4;
                                        player.frame = 1;
                                    }
                                }
                            }
                        } else if ((segmentMap.canStepRight() != 1) && (segmentMap.canStepLeft() != 1)) {
                            if (segmentMap.isOnSegment() != 1) {
                                if ((player.aState == 991) || (player.aState == 992) || (player.aState == 95)
                                        || (player.aState == 99) || (player.aState == 98) || (player.aState == 100) || (player.aState == 101) || (player.aState == 994) || (segmentMap.current <= 1) || (player.aState == 21) || (player.aState == 97)) {
                                } else {
                                    if ((scrollOffset + 12) < 0) {
                                        scrollOffset = scrollOffset + 12;
                                    }
                                    if ((animStep * 20) == 80) {
                                        energy = energy - 1;
                                    }
                                }
                            } else {
                                if ((player.aState == 991) || (player.aState == 992) || (player.aState == 95)
                                        || (player.aState == 99) || (player.aState == 98) || (player.aState == 100) || (player.aState == 101) || (player.aState == 994) || (segmentMap.current <= 1) || (player.aState == 21) || (player.aState == 97)) {
                                } else {
                                    if ((scrollOffset + 12) < 0) {
                                        scrollOffset = scrollOffset + 12;
                                    }
                                    if ((animStep * 20) == 80) {
                                        energy = energy - 1;
                                    }
                                }
                                if ((-currentLevel + player.screenY + player.frameHeight) > segmentMap.segments[segmentMap.current][2]) {
                                    // Same fall rule as above, but the player is turned to side 2.
                                    player.side = 2;
                                    player.aState = 4;
                                    player.frame = 1;
                                }
                            }
                        }
                    }
                }

                if ((flagAD == 3) && (flagBN == 3)) {

                    // alarmActive is cleared on every call while flagAD and flagBN are both 3.
                    alarmActive = 0;
                    if (scrollOffset < 0) {
                        // screenX + 14 - scrollOffset is the player's point in world x. While it
                        // is short of segmentMap.xOffset, aState becomes 12 unless it is one of 98
                        // to 101.
                        if ((player.screenX + 14 - scrollOffset) < segmentMap.xOffset) {
                            if (player.aState != 99) {
                                if (player.aState != 98) {
                                    if (player.aState != 100) {
                                        if (player.aState != 101) {

                                            // frameCount runs 0 to 4 here. Any non-zero value
                                            // makes the Shelter label skip a frame and reset
                                            // frameCount to 0, so both uses share this counter.
                                            frameCount++;
                                            if (frameCount > 4) {
                                                frameCount = 0;
                                            }
                                            player.aState = 12;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // counterAV alternates 0 and 1 on every call. Under the 82-px clip, drawing
                    // effectImage at x -82 shows its second 82-px frame, and at x 0 its first.
                    if (counterAV == 0) {
                        counterAV = 1;
                    } else {
                        counterAV = 0;
                    }

                    g.setClip(0, minSinusY, 82, 208);
                    g.drawImage(effectImage, 0 - counterAV * 82, minSinusY, Graphics.TOP | Graphics.LEFT);
                    // Every clipped draw in this method is followed by a reset to the full screen,
                    // so later drawing is not cut to the last small clip.
                    g.setClip(0, 0, screenWidth, screenHeight);
                }

            } catch (Exception e) {
                System.out.println("Exception here draw effects" + e);
            }
        }

        // Level 2
        else if (levelIndex == 2) {
            // drawSprite8 runs outside the try, so an exception there is not caught by the handler
            // below.
            drawSprite8(g);
            try {
                if (elapsedSeconds >= 0) {
                    tickPlayTime();
                }
                if (flagBN == 1) {
                    for (z = 0; z < 20; z++) {
                        // nextInt() >>> 1 is never negative, so debrisX lies in 0..screenWidth and
                        // debrisY in 0..screenHeight - 30; a 208-px screen gives y 0..178. A
                        // screenHeight of 29 makes the divisor 0, and % then throws
                        // ArithmeticException.
                        debrisX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                        debrisY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                        g.setClip(debrisX, debrisY, 7, 8);
                        // With a 7x8 clip at debrisX, drawing at debrisX - 7 shows the second 7-px
                        // cell of sprites[3], while drawing at debrisX shows the first.
                        g.drawImage(sprites[3], debrisX - 7, debrisY, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, screenWidth, screenHeight);
                    }
                }
                if (flagBN == 3) {
                    for (z = 0; z < 50; z++) {
                        debrisX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                        debrisY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                        g.setClip(debrisX, debrisY, 7, 8);
                        g.drawImage(sprites[3], debrisX, debrisY, Graphics.TOP | Graphics.LEFT);
                        g.setClip(0, 0, screenWidth, screenHeight);

                        // Hits are counted in frameStep, and every fourth hit costs one energy
                        // point. Several pieces can hit in the same call.
                        if (controller.hitsPlayer(debrisX, debrisY, 4, 4)) {
                            frameStep++;
                            if (frameStep > 3) {
                                frameStep = 0;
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
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }
            // rising tiles
            if (alarmActive == 1) {
                tickCounterA();

                // Four columns by four rows of 44-px tiles cover x 0 to 175. Their top edge is
                // screenHeight - animStep * 4, so each animStep raises them 4 px.
                if (animStep > 0) {
                    g.setClip(0 * 44, screenHeight - (animStep * 4), 44, 44);
                    // Image x is column * 44 - frameStep * 44, so every tile shows cell frameStep
                    // of sprites[20]: the first 44-px cell at 0, the second at 1.
                    g.drawImage(sprites[20], 0 * 44 - (frameStep * 44), screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (animStep * 4), 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (frameStep * 44), screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (animStep * 4), 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (frameStep * 44), screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (animStep * 4), 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (frameStep * 44), screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                    g.setClip(0 * 44, screenHeight - (animStep * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 0 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (animStep * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (animStep * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (animStep * 4) + 44, 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 44, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                    g.setClip(0 * 44, screenHeight - (animStep * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 0 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (animStep * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (animStep * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (animStep * 4) + 88, 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 88, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);

                    g.setClip(0 * 44, screenHeight - (animStep * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 0 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(44, screenHeight - (animStep * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 1 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(88, screenHeight - (animStep * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 2 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setClip(132, screenHeight - (animStep * 4) + 132, 44, 44);
                    g.drawImage(sprites[20], 3 * 44 - (frameStep * 44), screenHeight - (animStep * 4) + 132, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // frameStep flips between 0 and 1 on every call, animating the tiles.
                    frameStep++;
                    if (frameStep > 1) {
                        frameStep = 0;
                    }
                }

                // Past animStep 35, energy drops by one on every call.
                if (animStep > 35) {
                    energy--;
                }
                // Both life checks can fire in the same call, taking two lives. Nothing in this
                // method restores energy, so this check repeats on later calls while energy stays
                // at or below 0.
                if (energy <= 0) {
                    livesLeft -= 1;
                    removeCommand(pauseCommand);
                    addCommand(continueCommand);
                    menuState = 2;
                }
                // A life is also lost once the tile top rises above player.screenY. aState 95 is
                // one of the states that halt level 1 scrolling.
                if ((screenHeight - (animStep * 4)) < player.screenY) {
                    player.aState = 95;
                    livesLeft -= 1;
                    removeCommand(pauseCommand);
                    addCommand(continueCommand);
                    menuState = 2;
                }
            } //end alarmActive
        }

        // Level 4
        else if (levelIndex == 4) {
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }

            // Forty pieces, second sprite cell, no hit test. There is no try in this branch, so an
            // exception propagates out of paintScene.
            for (z = 0; z < 40; z++) {
                debrisX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                debrisY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                g.setClip(debrisX, debrisY, 7, 8);
                g.drawImage(sprites[3], debrisX - 7, debrisY, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            //draw the rising strip
            if (animStep < 10) {
                tickCounterA();
            }
            //top1
            g.setClip(0, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 0, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_1
            g.setClip(0, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], -23, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_2
            g.setClip(28, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 2, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top2
            g.setClip(44, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 44, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet2_1
            g.setClip(44, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 21, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet 2_2
            g.setClip(72, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 46, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top3
            g.setClip(88, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 88, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_1
            g.setClip(88, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 65, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_2
            g.setClip(116, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 90, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top4
            g.setClip(132, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 132, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_1
            g.setClip(132, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 109, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_2
            g.setClip(160, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 134, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        // Level 5
        else if (levelIndex == 5) {
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }
            // Only flagBN 3 gives the 50 hit-tested pieces; any other value draws 20 harmless
            // ones.
            if (flagBN == 3) {
                for (z = 0; z < 50; z++) {
                    debrisX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                    debrisY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                    g.setClip(debrisX, debrisY, 7, 8);
                    g.drawImage(sprites[3], debrisX, debrisY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    if (controller.hitsPlayer(debrisX, debrisY, 4, 4)) {
                        frameStep++;
                        if (frameStep > 3) {
                            frameStep = 0;
                            energy--;
                        }
                    }
                }
            } else {
                for (z = 0; z < 20; z++) {
                    debrisX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                    debrisY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                    g.setClip(debrisX, debrisY, 7, 8);
                    g.drawImage(sprites[3], debrisX - 7, debrisY, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
            //draw the rising strip
            //top1
            g.setClip(0, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 0, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_1
            g.setClip(0, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], -23, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet1_2
            g.setClip(28, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 2, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top2
            g.setClip(44, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 44, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet2_1
            g.setClip(44, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 21, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet 2_2
            g.setClip(72, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 46, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top3
            g.setClip(88, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 88, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_1
            g.setClip(88, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 65, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet3_2
            g.setClip(116, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 90, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //top4
            g.setClip(132, screenHeight - (animStep * 4), 44, 8);
            g.drawImage(sprites[15], 132, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_1
            g.setClip(132, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 109, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
            //feet4_2
            g.setClip(160, screenHeight - (animStep * 4), 44, 29);
            g.drawImage(sprites[15], 134, screenHeight - (animStep * 4), Graphics.TOP | Graphics.LEFT);
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        // Level 6
        else if (levelIndex == 6) {
            if (elapsedSeconds >= 0) {
                tickPlayTime();
            }
            for (z = 0; z < 20; z++) {
                debrisX = Math.abs(random.nextInt() >>> 1) % (screenWidth + 1);
                debrisY = Math.abs(random.nextInt() >>> 1) % (screenHeight - 30 + 1);
                g.setClip(debrisX, debrisY, 7, 8);
                g.drawImage(sprites[3], debrisX, debrisY, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            if (alarmActive == 1) {
                tickCounterA();
            }
            // descending blocks; a life is lost when animStep reaches 60
            if (animStep >= 58) {

                g.setClip(0 * 44, (screenHeight - (frameStep * 4)), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (frameStep * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (frameStep * 4)), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (frameStep * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (frameStep * 4)), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (frameStep * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (frameStep * 4)), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (frameStep * 4) - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(0 * 44, (screenHeight - (frameStep * 4) + 20), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (frameStep * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (frameStep * 4) + 20), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (frameStep * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (frameStep * 4) + 20), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (frameStep * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (frameStep * 4) + 20), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (frameStep * 4) + 20 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(0 * 44, (screenHeight - (frameStep * 4) + 40), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (frameStep * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (frameStep * 4) + 40), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (frameStep * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (frameStep * 4) + 40), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (frameStep * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (frameStep * 4) + 40), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (frameStep * 4) + 40 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                g.setClip(0 * 44, (screenHeight - (frameStep * 4) + 60), 44, 24);
                g.drawImage(sprites[15], -20, screenHeight - (frameStep * 4) + 60 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(44, (screenHeight - (frameStep * 4) + 60), 44, 24);
                g.drawImage(sprites[15], 24, screenHeight - (frameStep * 4) + 60 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(88, (screenHeight - (frameStep * 4) + 60), 44, 24);
                g.drawImage(sprites[15], 68, screenHeight - (frameStep * 4) + 60 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(132, (screenHeight - (frameStep * 4) + 80), 44, 24);
                g.drawImage(sprites[15], 112, screenHeight - (frameStep * 4) + 80 - 8, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);
                frameStep++;
                // At animStep 60, frameStep restarts and a life is lost, with the same
                // pause-to-continue swap as level 3.
                if (animStep == 60) {
                    frameStep = 0;
                    livesLeft -= 1;
                    removeCommand(pauseCommand);
                    addCommand(continueCommand);
                    menuState = 2;
                }
            }
        }

        // end of level reached: split the remaining time into minutes and seconds
        if (((-scrollOffset + player.screenX + 14) >= segmentMap.xOffset) && (player.aState != 12)) {

            finishFlag = 0;
            // elapsedSeconds becomes the time left out of 500 s. For example, 137 s elapsed leaves
            // 363, split into 6 in frameStep and 3 in remainderSeconds. More than 500 s elapsed
            // gives negatives, clamped to 0 below.
            elapsedSeconds = 500 - elapsedSeconds;
            frameStep = (int) elapsedSeconds / 60;
            remainderSeconds = (int) elapsedSeconds % 60;

            if (frameStep < 0) {
                frameStep = 0;
            }
            if (remainderSeconds < 0) {
                remainderSeconds = 0;
            }

            // -150 places the effect strip above the top of the screen.
            minSinusY = -150;
            // Sound calls are made only when soundEnabled is exactly 1.
            if (soundEnabled == 1) {
                soundPlayer.stopAll();
                soundPlayer.playTwister();
            }

            finishCounter = 0;
            // Pause is replaced by continue, and menuState 3 marks the finished level; 2 is used
            // for a lost life.
            removeCommand(pauseCommand);
            addCommand(continueCommand);
            menuState = 3;
        }
    }

}
