/*
 * Moves and draws the player character one tick at a time. updateAndDraw first advances a state
 * machine keyed on the static state field, then picks a sprite sheet by state and facing and shows
 * one cell of it through a clip. Walking, pushing and jumping move the view through
 * GameCanvas.scrollOffset rather than the sprite, and game.distanceCount mostly changes alongside
 * it. Ground comes from the rows of game.segments.segments, and pushes shift those rows through
 * the four segment-moving helpers. State 3 hands off to roll, rollBack, tumble or jump, which
 * share stepCount and frame with the main loop.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Positions use two frames of reference. screenX and screenY place the sprite's top-left corner on
 * the screen, while segment and object coordinates are level coordinates. Level x is screenX -
 * scrollOffset, so with scrollOffset -120 and screenX 44 the sprite's left edge is at level x 164.
 * The level y of the feet is screenY + frameHeight - verticalScroll. Offsets of +14, or +9 when
 * walking back, pick the point inside the sprite that is tested against segment edges.
 */
class CharacterRenderer {

    /**
     * The canvas whose segment table, object table, sound player, lives, energy, commands and menu
     * state this class reads and writes; it is the only per-instance link to the rest of the game.
     */
    GameCanvas game;
    /**
     * Width of one walk cell in pixels. Other cell widths are derived from it: the fall pose uses
     * frameWidth - 2 = 31 and the climb sheet uses frameWidth - 5 = 28.
     */
    static int frameWidth = 33;
    /**
     * Sprite height, used both for clipping and for standing on ground: screenY = ground y -
     * frameHeight puts the feet on the ground. It is static and shared. Only state 97 changes it,
     * lowering it by 10 a tick and restoring 42 afterwards, so any draw during that sequence clips
     * shorter.
     */
    static int frameHeight = 42;
    /**
     * The sprite sheets are static, so they are loaded at most once however many renderers are
     * built. Each sheet is a row of equal-width cells, and the drawing code picks a cell by
     * shifting the sheet left under a one-cell clip.
     */
    static Image walkImage;
    static Image jumpImage;
    static Image climbImage;
    static Image inOutImage;
    static Image standImage;
    static Image frontfallImage;
    static Image crawlwalkImage;
    static Image twistImage;
    static Image pushImage;
    static Image headImage;
    /**
     * The two twist variants appear only in the back-facing state 12 drawing, where frames
     * alternate between them and twistImage.
     */
    static Image twistFlipImage;
    static Image twistFlipVertImage;
    static Image frontfallFlipImage;
    static Image jumpFlipImage;
    static Image pushFlipImage;
    static Image standFlipImage;
    static Image walkFlipImage;
    static Image crawlwalkFlipImage;
    static Image climbFlipImage;
    static Image ledgewalkImage;
    static Image strikeFlipImage;
    static Image strikeImage;
    static Image attackImage;
    static Image attackFlipImage;
    /**
     * Index of the cell to draw, with a range that depends on the state: 0-1 standing, 0-3
     * walking, 0-2 pushing, 0-4 in states 12 and 24. In states 991, 992 and 994 the drawing code
     * itself advances it.
     */
    static int frame;
    static int pausedFrames;
    /**
     * Code of the current behaviour; both the update section and the drawing section of
     * updateAndDraw branch on it. A state with no drawing branch of its own falls back to the walk
     * sheet, as states 2, 5, 6 and 16 do.
     */
    static int state;
    /**
     * Read only by states 76 and 77. A value of 0 also leaves the view and the segment table
     * unmoved.
     */
    static byte pushDirection = 0;
    /**
     * Per-instance selector for state 3. Values 98 to 102 pick roll, rollBack, tumble or jump
     * depending on facing, and any value other than 1 and 98 to 102 takes the plain jump path.
     * Nothing in this class assigns it.
     */
    int action;
    /**
     * Static, so it is shared by all renderers. jump() also reads it at its end to put screenY
     * back on the ground.
     */
    static byte finished;
    /**
     * Screen x of the sprite's left edge. Walking leaves it fixed and scrolls the view instead. It
     * changes in states 12 and 97, is set to 44 by the constructor and is set to 0 at the level
     * end.
     */
    static int screenX;
    /**
     * Screen y of the sprite's top edge. Most landings set it to the current segment's ground y
     * minus frameHeight.
     */
    static int screenY;
    static int defaultWidth = 32;
    static int defaultHeight = 32;
    /**
     * Only ever reset to 0 in this class.
     */
    static int timer = 0;
    /**
     * Tick counter for the multi-tick moves. roll, rollBack and tumble act only while it is below
     * 6 and wrap it to 0 and then 1 on their last tick. jump treats 0 and 1 as the rising phase
     * and anything from 2 up as landing, so setting it to 10 before state 3 sends jump() straight
     * to its landing branch.
     */
    static int stepCount = 0;
    /**
     * A value of 2 selects the unflipped sheets. Any other value, 1 wherever this class sets it,
     * selects the flipped sheets and the mirrored movement branches.
     */
    static byte facing = 0;
    /**
     * 1 exactly when field 3 of the current segment is 2, as refreshed by states 1, 2, 21, 76 and
     * 77.
     */
    static int secondaryFlag;
    /**
     * 1 exactly when field 3 of the current segment is 1. States 3, 4, 5 and 6 clear both flags.
     */
    static int primaryFlag;
    /**
     * Per-instance sub-step. States 91 and 97 count fall ticks in it from 0. State 6 uses 1 to
     * rise and 2 or 3 to scroll back or forward, and sets -1 once findClimbable() reports 1.
     */
    byte stateStep = 1;
    /**
     * Per-tick drop for the landing half of a jump. It is computed on jump tick 1 as half the gap
     * between the ground ahead and the feet, so it is negative when that ground is higher than the
     * feet.
     */
    int slideOffset = 0;

    /**
     * Sets the shared start position and facing, so building a renderer also resets the screenX
     * and facing left by an earlier one; screenY, state and frame keep their values.
     */
    public CharacterRenderer(GameCanvas game) {
        this.game = game;
        screenX = 44;
        facing = 2;
        this.loadImages();
    }

    /**
     * Loads each sheet from the application's resources with Image.createImage and skips any sheet
     * already loaded, so calling it again retries only the ones still null. All loads share one
     * try: the first failure prints the error and leaves the remaining sheets in the sequence
     * unloaded. Drawing a null image with Graphics.drawImage throws a NullPointerException, which
     * the catch in updateAndDraw then absorbs.
     */
    void loadImages() {
        try {
            if (walkImage == null) {
                walkImage = Image.createImage("/walk.png");
            }
            if (jumpImage == null) {
                jumpImage = Image.createImage("/jump.png");
            }
            if (inOutImage == null) {
                inOutImage = Image.createImage("/in_out.png");
            }
            if (standImage == null) {
                standImage = Image.createImage("/stand.png");
            }
            if (frontfallImage == null) {
                frontfallImage = Image.createImage("/frontfall.png");
            }
            if (crawlwalkImage == null) {
                crawlwalkImage = Image.createImage("/crawlwalk.png");
            }
            if (twistImage == null) {
                twistImage = Image.createImage("/charactertwist.png");
            }
            if (pushImage == null) {
                pushImage = Image.createImage("/push.png");
            }
            if (headImage == null) {
                headImage = Image.createImage("/head.png");
            }
            if (twistFlipImage == null) {
                twistFlipImage = Image.createImage("/flip/charactertwist_Flip.png");
            }
            if (twistFlipVertImage == null) {
                twistFlipVertImage = Image.createImage("/flip/charactertwist_Flipvert.png");
            }
            if (frontfallFlipImage == null) {
                frontfallFlipImage = Image.createImage("/flip/frontfall_flip.png");
            }
            if (jumpFlipImage == null) {
                jumpFlipImage = Image.createImage("/flip/jump_flip.png");
            }
            if (pushFlipImage == null) {
                pushFlipImage = Image.createImage("/flip/push_flip.png");
            }
            if (standFlipImage == null) {
                standFlipImage = Image.createImage("/flip/stand_flip.png");
            }
            if (walkFlipImage == null) {
                walkFlipImage = Image.createImage("/flip/walk_flip.png");
            }
            if (crawlwalkFlipImage == null) {
                crawlwalkFlipImage = Image.createImage("/flip/crawlwalk_flip.png");
            }
            if (climbImage == null) {
                climbImage = Image.createImage("/climb.png");
            }
            if (climbFlipImage == null) {
                climbFlipImage = Image.createImage("/flip/climb_Flip.png");
            }
            if (ledgewalkImage == null) {
                ledgewalkImage = Image.createImage("/ledgewalk.png");
            }
            if (attackFlipImage == null) {
                attackFlipImage = Image.createImage("/flip/attack_flip.png");
            }
            if (strikeFlipImage == null) {
                strikeFlipImage = Image.createImage("/flip/strike_flip.png");
            }
            if (strikeImage == null) {
                strikeImage = Image.createImage("/strike.png");
            }
            if (attackImage == null) {
                attackImage = Image.createImage("/attack.png");
            }
        } catch (Exception e) {
            System.out.println("Error loading character" + e);
        }
    }

    /**
     * Runs one tick in three parts: the update chain on state, then the drawing chain on the
     * updated state and facing, then the finished check. Because the drawing reads the state after
     * the update, a state change made during the update is drawn in the same tick.
     */
    void updateAndDraw(Graphics graphics) {
        try {
            graphics.setColor(255, 255, 255);
            // State 24 places object 0 at the character on its first frame, then counts frames 1
            // to 4 and returns to state 1. The object's x is stored in level coordinates: screen x
            // minus scrollOffset, plus 20.
            if (state == 24) {
                if (frame == 0) {
                    game.objectRenderer.objects[0][0] = (short) ((-GameCanvas.scrollOffset + screenX) + 20);
                    game.objectRenderer.objects[0][1] = (short) screenY;
                    game.objectRenderer.objects[0][3] = 0;
                    game.objectRenderer.objects[0][4] = facing;
                }
                // The frame is advanced after the object is placed, so the first attack frame
                // drawn is 1. Frame 0 of this state has no drawing branch.
                frame++;
                if (frame > 4) {
                    frame = 0;
                    state = 1;
                }
            }
            // State 23 only counts frame up here. Its drawing ignores frame, and nothing in this
            // method leaves state 23 or resets the count.
            if (state == 23) {
                frame++;
            }
            // State 20 holds frame 0. State 21 alternates frames 0 and 1 and slides the view 18
            // pixels per tick while the object at activeObject has field 3 equal to 1, and falls
            // (state 4) once it does not.
            if (state == 20) {
                frame = 0;
            } else if (state == 21) {
                // primaryFlag and secondaryFlag mirror field 3 of the segment under the character,
                // for the values 1 and 2, so at most one of them is 1. States 1, 2, 76 and 77
                // repeat this same refresh.
                if (game.segments.segments[game.segments.current][3] == 1) {
                    primaryFlag = 1;
                } else {
                    primaryFlag = 0;
                }
                if (game.segments.segments[game.segments.current][3] == 2) {
                    secondaryFlag = 1;
                } else {
                    secondaryFlag = 0;
                }
                if (frame < 1) {
                    frame++;
                } else {
                    frame = 0;
                }
                // Facing 2 moves toward the level end, which lowers scrollOffset. The other facing
                // raises scrollOffset only while it is below 0, so the view never scrolls past the
                // level start.
                if (facing == 2) {
                    // Scrolling continues only while the distance scrolled, -scrollOffset, is at
                    // most levelLength. With levelLength 1000, a scrollOffset of -990 still
                    // scrolls to -1008, and the next tick neither scrolls nor falls.
                    if (-GameCanvas.scrollOffset <= game.segments.levelLength) {
                        if (game.objectRenderer.objects[game.objectRenderer.activeObject][3] == 1) {
                            // The slide moves the view 18 a tick and leaves distanceCount
                            // untouched.
                            GameCanvas.scrollOffset -= 18;
                        } else {
                            state = 4;
                        }
                    }
                } else if (GameCanvas.scrollOffset < 0) {
                    // A failing lookup of the active object is swallowed, so that tick neither
                    // scrolls nor falls.
                    try {
                        if (game.objectRenderer.objects[game.objectRenderer.activeObject][3] == 1) {
                            GameCanvas.scrollOffset += 18;
                        } else {
                            state = 4;
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // State 12 drifts the sprite up and left 4 pixels a tick. Once screenX is below -8 a
            // life is taken and the game moves to menuState 2, with the retry command in place of
            // the menu command.
            if (state == 12) {
                screenX -= 4;
                screenY -= 4;
                if (screenX < -8) {
                    game.livesLeft--;
                    game.removeCommand(game.pauseCommand);
                    game.addCommand(game.continueCommand);
                    GameCanvas.menuState = 2;
                    if (game.soundEnabled == 1) {
                        game.soundPlayer.stopAll();
                    }
                }
                // The five twist frames, 0 to 4, match the five drawing branches of state 12 and
                // wrap while the drift continues.
                frame++;
                if (frame > 4) {
                    frame = 0;
                }
            } else if (state == 95) {
                // Entering with frame 0, state 95 draws front-fall cells 1, 2 and 3 on three
                // ticks. On the fourth tick frame passes 3, energy drops by 5 and the sprite
                // stands on the current segment's ground, drawn that tick as standing frame 0.
                frame++;
                if (frame > 3) {
                    game.energy -= 5;
                    screenY = game.segments.segments[game.segments.current][2] - frameHeight;
                    frame = 0;
                    state = 1;

                }

            } else if (state == 97) {
                // stateStep 0 marks the first tick of the fall, so the hurt sound plays only once
                // per fall.
                if (stateStep == 0) {
                    if (game.soundEnabled == 1) {
                        game.soundPlayer.stopAll();
                        game.soundPlayer.playHurt();
                    }
                }
                // Both branches give the same x: the character is pinned to the object at
                // activeObject, at its level x plus scrollOffset plus 1.
                if (facing == 2) {
                    screenX = GameCanvas.scrollOffset - 14 + game.objectRenderer.objects[game.objectRenderer.activeObject][0] + 15;
                } else {
                    screenX = GameCanvas.scrollOffset - 14 + game.objectRenderer.objects[game.objectRenderer.activeObject][0] + 15;
                }
                // screenY grows by 10 while frameHeight shrinks by 10, so the bottom of the
                // front-fall clip, screenY + frameHeight + 3, stays on the same line. The clip
                // height falls from 45 to 35, 25, 15 and 5, so the fixed cell 1 seems to sink
                // below that line.
                screenY += 10;
                stateStep++;
                frame = 1;
                frameHeight -= 10;
                // Counting from stateStep 0, the ninth tick takes it past 8. By then the sprite
                // has sunk 90 pixels, and only then are frameHeight restored and a life taken.
                if (stateStep > 8) {
                    stateStep = 0;
                    frameHeight = 42;
                    game.livesLeft--;
                    game.removeCommand(game.pauseCommand);
                    game.addCommand(game.continueCommand);
                    GameCanvas.menuState = 2;
                    if (game.soundEnabled == 1) {
                        game.soundPlayer.stopAll();
                    }
                }
            } else if (state == 91) {
                // Apart from the hurt sound on its first tick, state 91 drops the sprite 10 pixels
                // a tick on front-fall cell 1 and does not shrink it.
                if (stateStep == 0) {
                    if (game.soundEnabled == 1) {
                        game.soundPlayer.stopAll();
                        game.soundPlayer.playHurt();
                    }
                }
                screenY += 10;
                stateStep++;
                frame = 1;
                // From stateStep 0 the eleventh tick passes 10, after 110 pixels of drop. Energy
                // is then set to 0 and the counter restarts, while this method leaves the state at
                // 91.
                if (stateStep > 10) {
                    game.energy = 0;
                    stateStep = 0;
                }
            } else if (state == 98) {
                // State 98 keeps the sprite on the current segment's ground. Entering with frame
                // 0, it draws frames 1, 2 and 3 (stand, strike, stand) and then returns to
                // standing frame 0 on the fourth tick.
                screenY = game.segments.segments[game.segments.current][2] - frameHeight;
                if (frame < 3) {
                    frame++;
                } else {
                    frame = 0;
                    state = 1;
                }
            } else if (state == 1) {
                if (game.segments.segments[game.segments.current][3] == 1) {
                    primaryFlag = 1;
                } else {
                    primaryFlag = 0;
                }
                if (game.segments.segments[game.segments.current][3] == 2) {
                    secondaryFlag = 1;

                } else {
                    secondaryFlag = 0;
                }
                // A life is lost once a point 9 pixels above the feet is below the level's yOffset
                // line. With verticalScroll 0, screenY 100 and frameHeight 42 the test value is
                // 133, so a yOffset of 130 costs a life and a yOffset of 140 does not.
                if ((-GameCanvas.verticalScroll + (screenY + frameHeight - 9)) > game.segments.yOffset) {
                    game.livesLeft--;
                    game.removeCommand(game.pauseCommand);
                    game.addCommand(game.continueCommand);
                    GameCanvas.menuState = 2;
                    if (game.soundEnabled == 1) {
                        game.soundPlayer.stopAll();
                    }
                }
                // Standing swaps between stand cells 0 and 1 on every tick.
                if (frame == 0) {
                    frame = 1;
                } else {
                    frame = 0;
                }
            } else if (state == 2) {
                // State 2 is walking; it runs only while objectRenderer.enemyAhead is 0. The walk cycle
                // uses frames 0 to 3, matching the four cells of the walk sheet.
                if (game.objectRenderer.enemyAhead == 0) {
                    if (game.segments.segments[game.segments.current][3] == 1) {
                        primaryFlag = 1;
                    } else {
                        primaryFlag = 0;
                    }
                    if (game.segments.segments[game.segments.current][3] == 2) {
                        secondaryFlag = 1;
                    } else {
                        secondaryFlag = 0;
                    }
                    if (frame < 3) {
                        frame++;
                    } else {
                        frame = 0;
                    }

                    // Facing forward, segments whose field 4 is 788 use their own walking rules:
                    // there is no checkAbove() test, and stepping off the end leads only to a fall
                    // onto a lower next segment.
                    if (facing == 2) {
                        if (game.segments.segments[game.segments.current][4] == 788) {
                            if ((-GameCanvas.scrollOffset <= game.segments.levelLength)) {
                                // A 12-pixel step is allowed while the front point, 14 pixels into
                                // the sprite, is still before this segment's end x (field 1) and
                                // before levelLength. Example: with scrollOffset -200, screenX 44
                                // and field 1 at 260, 200 + 44 + 14 = 258 < 260, so the view
                                // scrolls to -212.
                                if (((-GameCanvas.scrollOffset + screenX + 14) < game.segments.segments[game.segments.current][1]) && !(((-GameCanvas.verticalScroll + screenY + frameHeight) > game.segments.segments[game.segments.current][2] + 2) && ((-GameCanvas.verticalScroll + screenY + frameHeight) < game.segments.segments[game.segments.current][2] - 2)) && ((-GameCanvas.scrollOffset + screenX + 14) < game.segments.levelLength)) {
                                    // Field 4 equal to 888 blocks the scroll even when the step is
                                    // allowed, while the walk animation above keeps running.
                                    if (game.segments.segments[game.segments.current][4] != 888) {
                                        GameCanvas.scrollOffset -= 12;
                                        game.distanceCount -= 12;
                                    }
                                } else if ((-GameCanvas.scrollOffset + screenX + 14) >= game.segments.levelLength) {
                                    // end of the level reached
                                    game.blinkFlag = 0;
                                    // At the level end the view and the sprite go back to the
                                    // origin, and the sprite is stood on the current segment's
                                    // ground. The closing-scene counters are zeroed before
                                    // menuState 3, and both the pause and continue commands are
                                    // removed, whereas a lost life swaps them.
                                    GameCanvas.scrollOffset = 0;
                                    GameCanvas.verticalScroll = 0;
                                    screenX = 0;
                                    screenY = game.segments.segments[game.segments.current][2] - frameHeight;

                                    frame = 0;
                                    game.closingSceneOffset = 0;
                                    game.closingTextOffset = 0;
                                    game.closingSceneStarted = 0;
                                    game.removeCommand(game.pauseCommand);
                                    game.removeCommand(game.continueCommand);
                                    GameCanvas.menuState = 3;

                                }

                                // Apart from the checks above, when the next segment's ground is
                                // lower (larger y) and the point 9 pixels into the sprite has
                                // passed this segment's end, the character takes one more 12-pixel
                                // step and starts falling in state 4 on the fall cell.
                                if ((game.segments.segments[game.segments.current][2] < game.segments.segments[game.segments.current + 1][2])) {
                                    if (((-GameCanvas.scrollOffset + screenX + 9) > game.segments.segments[game.segments.current][1])) {
                                        GameCanvas.scrollOffset -= 12;
                                        game.distanceCount -= 12;
                                        state = 4;
                                        frame = 1;
                                    }
                                }
                            }
                        } else {
                            // On every other segment, walking forward does nothing while
                            // checkAbove() reports 1.
                            if ((-GameCanvas.scrollOffset <= game.segments.levelLength)) {
                                if ((game.segments.checkAbove() != 1)) {
                                    if (((-GameCanvas.scrollOffset + screenX + 14) < game.segments.segments[game.segments.current][1]) && !(((-GameCanvas.verticalScroll + screenY + frameHeight) > game.segments.segments[game.segments.current][2] + 2) && ((-GameCanvas.verticalScroll + screenY + frameHeight) < game.segments.segments[game.segments.current][2] - 2)) && ((-GameCanvas.scrollOffset + screenX + 14) < game.segments.levelLength)) {
                                        if (game.segments.segments[game.segments.current][4] != 888) {
                                            GameCanvas.scrollOffset -= 12;
                                            game.distanceCount -= 12;
                                        }
                                    } else if ((-GameCanvas.scrollOffset + screenX + 14) >= game.segments.levelLength) {
                                        game.blinkFlag = 0;
                                        GameCanvas.scrollOffset = 0;
                                        GameCanvas.verticalScroll = 0;
                                        screenX = 0;
                                        screenY = game.segments.segments[game.segments.current][2] - frameHeight;

                                        frame = 0;
                                        game.closingSceneOffset = 0;
                                        game.closingTextOffset = 0;
                                        game.removeCommand(game.pauseCommand);
                                        game.removeCommand(game.continueCommand);
                                        game.closingSceneStarted = 0;
                                        GameCanvas.menuState = 3;

                                    } else if (!(game.segments.segments[game.segments.current][2] > game.segments.segments[game.segments.current + 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                        GameCanvas.scrollOffset -= 12;
                                        game.distanceCount -= 12;
                                        // After the 12-pixel step the test is run again: a 1 from
                                        // checkAbove() turns the step into state 3, otherwise the
                                        // character falls in state 4.
                                        if (game.segments.checkAbove() == 1) {
                                            state = 3;
                                            facing = 2;
                                            // A stepCount of 10 sends jump() straight to its
                                            // landing branch. When action takes the jump() path,
                                            // the state 3 entered here therefore lasts one tick
                                            // and ends standing on the current segment's ground.
                                            stepCount = 10;
                                        } else {
                                            state = 4;
                                            frame = 1;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (game.segments.segments[game.segments.current][4] == 788) {
                            // Walking back is allowed while scrollOffset is at most 10, and the scroll
                            // itself only while it is below 0, so the view stops at the level
                            // start.
                            if (GameCanvas.scrollOffset <= 10) {
                                try {
                                    // The back point, 9 pixels into the sprite, must still be past
                                    // this segment's start x (field 0) for a 12-pixel step back.
                                    if (((-GameCanvas.scrollOffset + screenX + 9) > game.segments.segments[game.segments.current][0]) && !(((-GameCanvas.verticalScroll + screenY + frameHeight) > game.segments.segments[game.segments.current][2] + 2) && ((-GameCanvas.verticalScroll + screenY + frameHeight) < game.segments.segments[game.segments.current][2] - 2))) {
                                        // With scrollOffset -4 one step takes it to 8, past 0, and
                                        // from then on this test stops further scrolling back.
                                        if (GameCanvas.scrollOffset < 0) {
                                            if (game.segments.segments[game.segments.current][4] != 888) {
                                                GameCanvas.scrollOffset += 12;
                                                game.distanceCount += 12;
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }

                                // Walking back off the start of a 788 segment onto a lower
                                // previous segment starts a fall (state 4) with one more step
                                // back.
                                if ((game.segments.segments[game.segments.current][2] < game.segments.segments[game.segments.current - 1][2])) {
                                    if (((-GameCanvas.scrollOffset + screenX + 9) < game.segments.segments[game.segments.current][0])) {
                                        GameCanvas.scrollOffset += 12;
                                        game.distanceCount += 12;
                                        state = 4;
                                        frame = 1;
                                    }
                                }
                            }
                        } else {
                            // Other segments allow walking back only while the view is past the
                            // level start and checkAbove() is not 1. Any exception, such as
                            // reading segment current - 1 on the first segment, is swallowed, and
                            // that tick has no step.
                            if (GameCanvas.scrollOffset < 0) {
                                try {
                                    if (game.segments.checkAbove() != 1) {
                                        if (((-GameCanvas.scrollOffset + screenX + 9) > game.segments.segments[game.segments.current][0]) && !(((-GameCanvas.verticalScroll + screenY + frameHeight) > game.segments.segments[game.segments.current][2] + 2) && ((-GameCanvas.verticalScroll + screenY + frameHeight) < game.segments.segments[game.segments.current][2] - 2)) && (GameCanvas.scrollOffset < 0)) {
                                            if (game.segments.segments[game.segments.current][4] != 888) {
                                                // Inside a segment the back step is 8 pixels,
                                                // against 12 forward; crossing the start edge uses
                                                // 12.
                                                GameCanvas.scrollOffset += 8;
                                                game.distanceCount += 8;
                                            }
                                        } else if (!(game.segments.segments[game.segments.current][2] >= game.segments.segments[game.segments.current - 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                            GameCanvas.scrollOffset += 12;
                                            game.distanceCount += 12;
                                            if (game.segments.checkAbove() == 1) {
                                                state = 3;
                                                facing = 2;
                                                stepCount = 10;
                                            } else {
                                                state = 4;
                                                frame = 1;
                                            }
                                        }
                                    }

                                } catch (Exception e) {

                                }

                            }

                        }
                    }
                }
            } else if ((state == 3) && (action != 1) && (action != 99) && (action != 98) && (action != 100) && (action != 101) && (action != 102)) {
                secondaryFlag = 0;
                primaryFlag = 0;
                if (facing == 2) {
                    if (game.segments.segments[game.segments.current][4] != 888) {
                        jump();
                    }
                } else {
                    if (game.segments.segments[game.segments.current][4] != 888) {
                        // Facing back, a jump needs more than 64 pixels of level behind the view.
                        // A scrollOffset of -70 gives -6 < 0 and jumps, while -64 gives 0 and the
                        // sprite is put down standing instead.
                        if ((GameCanvas.scrollOffset + 64) < 0) {
                            jump();
                        } else {
                            screenY = game.segments.segments[game.segments.current][2] - frameHeight;
                            state = 1;
                        }
                    } else {
                        screenY = game.segments.segments[game.segments.current][2] - frameHeight;
                        state = 1;
                    }
                }
            } else if ((state == 3) && (action == 99 || action == 102)) {
                secondaryFlag = 0;
                primaryFlag = 0;
                if (facing == 2) {
                    if (action == 99) {
                        roll(graphics);
                    } else {
                        rollBack(graphics);

                    }
                } else {
                    if ((GameCanvas.scrollOffset + 64) < 0) {
                        jump();
                    } else {
                        screenY = game.segments.segments[game.segments.current][2] - frameHeight;
                        state = 1;
                    }
                }
            } else if ((state == 3) && (action == 98)) {
                secondaryFlag = 0;
                primaryFlag = 0;
                if (facing == 2) {
                    jump();
                } else {
                    roll(graphics);
                }
            } else if ((state == 3) && (action == 100)) {
                secondaryFlag = 0;
                primaryFlag = 0;
                if (facing == 2) {
                    frame = 1;
                    tumble(graphics);
                } else {
                    if ((GameCanvas.scrollOffset + 64) < 0) {
                        jump();
                    } else {
                        screenY = game.segments.segments[game.segments.current][2] - frameHeight;
                        state = 1;
                    }
                }
            } else if ((state == 3) && (action == 101)) {
                secondaryFlag = 0;
                primaryFlag = 0;
                if (facing == 2) {
                    jump();
                } else {
                    frame = 1;
                    tumble(graphics);
                }
            } else if (state == 4) {
                secondaryFlag = 0;
                primaryFlag = 0;
                frame = 1;
                if (facing == 2) {
                    // Example: feet at level y 150 over ground at 180 drop to 162, 174 and then
                    // 186; the next tick sees 186 is not above 180 and lands.
                    if (-GameCanvas.verticalScroll + screenY + frameHeight < game.segments.segmentYAt(-GameCanvas.scrollOffset + screenX + 14)) {
                        screenY += 12;
                        GameCanvas.scrollOffset -= 7;
                        game.distanceCount -= 2;
                    } else {
                        finished = 1;
                    }
                } else {
                    if (-GameCanvas.verticalScroll + screenY + frameHeight < game.segments.segmentYAt(-GameCanvas.scrollOffset + screenX + 14)) {
                        screenY += 12;
                        GameCanvas.scrollOffset += 7;
                        game.distanceCount += 2;
                    } else {
                        finished = 1;
                    }
                }
                // Landing stands the sprite on the current segment's ground, which removes the
                // overshoot of up to 11 pixels that the 12-pixel drops can leave.
                if (finished == 1) {
                    screenY = game.segments.segments[game.segments.current][2] - frameHeight;
                }

            } else if (state == 5) {
                secondaryFlag = 0;
                primaryFlag = 0;

            } else if (state == 6) {

                secondaryFlag = 0;
                primaryFlag = 0;

                if (facing == 2) {

                    if (game.segments.checkAbove() == 1) {
                        state = 3;
                        // Here the new facing is 1, and stateStep is reset to 1 for the next
                        // climb.
                        facing = 1;
                        stepCount = 10;
                        stateStep = 1;
                    } else if (game.segments.findClimbable() == 1) {
                        screenY += 2;
                        stateStep = -1;

                    } else if (stateStep == 1) {
                        screenY -= 4;
                    } else if (stateStep == 2) {
                        GameCanvas.scrollOffset += 4;
                        game.distanceCount += 4;
                    } else if (stateStep == 3) {
                        GameCanvas.scrollOffset -= 4;
                        game.distanceCount -= 4;
                    }

                } else {

                    // At or before the level start a back-facing climb turns into a jump at
                    // once.
                    if (-GameCanvas.scrollOffset <= 0) {
                        state = 3;
                        facing = 2;
                        stepCount = 10;

                    } else if (game.segments.checkAbove() == 1) {
                        state = 3;
                        facing = 2;
                        stepCount = 10;
                        stateStep = 1;
                    } else if (game.segments.findClimbable() == 1) {

                        screenY += 2;
                        stateStep = -1;
                    } else if (stateStep == 1) {
                        screenY -= 4;
                    } else if (stateStep == 2) {
                        GameCanvas.scrollOffset += 4;
                        game.distanceCount += 4;
                    } else if (stateStep == 3) {
                        GameCanvas.scrollOffset -= 4;
                        game.distanceCount -= 4;
                    }
                }

            } else if (state == 16) {
                if (facing == 2) {
                    if (((-GameCanvas.scrollOffset) <= game.segments.levelLength)) {
                        if ((game.segments.checkAbove() != 1)) {
                            if (((-GameCanvas.scrollOffset + screenX + 14) < game.segments.segments[game.segments.current][1]) && !(((-GameCanvas.verticalScroll + screenY + frameHeight) > game.segments.segments[game.segments.current][2] + 2) && ((-GameCanvas.verticalScroll + screenY + frameHeight) < game.segments.segments[game.segments.current][2] - 2)) && ((-GameCanvas.scrollOffset + screenX + 14) < game.segments.levelLength)) {
                                GameCanvas.scrollOffset -= 4;
                                game.distanceCount -= 4;
                            } else if ((-GameCanvas.scrollOffset + screenX + 14) >= game.segments.levelLength) {
                                game.blinkFlag = 0;
                                GameCanvas.scrollOffset = 0;
                                GameCanvas.verticalScroll = 0;
                                screenX = 0;
                                screenY = game.segments.segments[game.segments.current][2] - frameHeight;

                                frame = 0;
                                game.closingSceneOffset = 0;
                                game.closingTextOffset = 0;
                                game.removeCommand(game.pauseCommand);
                                game.removeCommand(game.continueCommand);
                                game.closingSceneStarted = 0;
                                GameCanvas.menuState = 3;

                            } else if (!(game.segments.segments[game.segments.current][2] > game.segments.segments[game.segments.current + 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                GameCanvas.scrollOffset -= 12;
                                game.distanceCount -= 12;
                            }
                        }
                    }
                } else {
                    if (GameCanvas.scrollOffset < 0) {
                        try {
                            if (game.segments.checkAbove() != 1) {
                                if (((-GameCanvas.scrollOffset + screenX + 9) > game.segments.segments[game.segments.current][0]) && !(((-GameCanvas.verticalScroll + screenY + frameHeight) > game.segments.segments[game.segments.current][2] + 2) && ((-GameCanvas.verticalScroll + screenY + frameHeight) < game.segments.segments[game.segments.current][2] - 2)) && (GameCanvas.scrollOffset < 0)) {
                                    GameCanvas.scrollOffset += 4;
                                    game.distanceCount += 4;
                                } else if (!(game.segments.segments[game.segments.current][2] >= game.segments.segments[game.segments.current - 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                    GameCanvas.scrollOffset += 12;
                                    game.distanceCount += 12;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Frames 0 to 3 cycle after the move and are drawn from the walk sheet.
                frame++;
                if (frame > 3) {
                    frame = 0;
                }
            } else if (state == 77) {
                if (game.segments.segments[game.segments.current][3] == 1) {
                    primaryFlag = 1;
                } else {
                    primaryFlag = 0;
                }
                if (game.segments.segments[game.segments.current][3] == 2) {
                    secondaryFlag = 1;
                } else {
                    secondaryFlag = 0;
                }

                // pushDirection 0 holds the animation still; 1 and 2 cycle frames 0 to 2 for three
                // push cells.
                if (pushDirection != 0) {
                    if (frame < 2) {
                        frame++;
                    } else {
                        frame = 0;
                    }
                }
                // pushDirection 2 pushes toward the level end, 1 back toward the start.
                if (pushDirection == 2) {
                    if (facing == 2) {
                        if ((-GameCanvas.scrollOffset <= game.segments.levelLength)) {
                            // The push moves only while the object's x lies in the half-open range
                            // from field 4 up to field 5. With fields 4 and 5 at 100 and 160, an x
                            // of 156 still moves to 160, and the next tick stops the push.
                            if (game.objectRenderer.objects[game.objectRenderer.activeObject][0] < game.objectRenderer.objects[game.objectRenderer.activeObject][5] && game.objectRenderer.objects[game.objectRenderer.activeObject][0] >= game.objectRenderer.objects[game.objectRenderer.activeObject][4]) {
                                GameCanvas.scrollOffset -= 4;
                                game.distanceCount -= 4;
                                // The 4-pixel scroll and the 4-pixel shift of segments and object
                                // in extendSegmentRight keep the block at the same screen position
                                // beside the sprite.
                                extendSegmentRight();
                            } else {
                                // When the push stops, field 3 of the object is used as a segment
                                // index: the segments on either side of it get field 4 set to 11,
                                // and the character stands.
                                game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] - 1][4] = 11;
                                game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] + 1][4] = 11;
                                frame = 0;
                                state = 1;
                            }
                            // This test runs after the move whether or not the push went ahead, so
                            // reaching levelLength while pushing also ends the level.
                            if ((-GameCanvas.scrollOffset + screenX + 14) >= game.segments.levelLength) {
                                game.blinkFlag = 0;
                                GameCanvas.scrollOffset = 0;
                                GameCanvas.verticalScroll = 0;
                                screenX = 0;
                                screenY = game.segments.segments[game.segments.current][2] - frameHeight;

                                frame = 0;
                                game.closingSceneOffset = 0;
                                game.closingTextOffset = 0;
                                game.removeCommand(game.pauseCommand);
                                game.removeCommand(game.continueCommand);
                                game.closingSceneStarted = 0;
                                GameCanvas.menuState = 3;

                            } else if (!(game.segments.segments[game.segments.current][2] > game.segments.segments[game.segments.current + 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                GameCanvas.scrollOffset -= 12;
                                game.distanceCount -= 12;
                                if (game.segments.checkAbove() == 1) {
                                    state = 3;
                                    facing = 2;
                                    stepCount = 10;
                                } else {
                                    state = 4;
                                    frame = 1;
                                }
                            }
                        }
                    }
                } else if (pushDirection == 1) {
                    if (GameCanvas.scrollOffset < 0) {
                        try {
                            if (game.objectRenderer.objects[game.objectRenderer.activeObject][0] < game.objectRenderer.objects[game.objectRenderer.activeObject][5] && game.objectRenderer.objects[game.objectRenderer.activeObject][0] >= game.objectRenderer.objects[game.objectRenderer.activeObject][4]) {
                                GameCanvas.scrollOffset += 4;
                                game.distanceCount += 4;
                                retractSegmentRight();
                            } else {
                                game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] - 1][4] = 11;
                                game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] + 1][4] = 11;
                                frame = 0;
                                state = 1;
                            }
                            // This test runs on every tick of the back push, with the same result
                            // as the walking edge rule: 12 pixels back, then a jump or a fall.
                            if (!(game.segments.segments[game.segments.current][2] >= game.segments.segments[game.segments.current - 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                GameCanvas.scrollOffset += 12;
                                game.distanceCount += 12;
                                if (game.segments.checkAbove() == 1) {
                                    state = 3;
                                    facing = 2;
                                    stepCount = 10;
                                } else {
                                    state = 4;
                                    frame = 1;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } else if (state == 76) {
                if (game.segments.segments[game.segments.current][3] == 1) {
                    primaryFlag = 1;
                } else {
                    primaryFlag = 0;
                }
                if (game.segments.segments[game.segments.current][3] == 2) {
                    secondaryFlag = 1;
                } else {
                    secondaryFlag = 0;
                }

                if (pushDirection != 0) {
                    if (frame < 2) {
                        frame++;
                    } else {
                        frame = 0;
                    }
                }
                if (pushDirection == 2) {
                    if ((-GameCanvas.scrollOffset <= game.segments.levelLength)) {
                        if (game.objectRenderer.objects[game.objectRenderer.activeObject][0] < game.objectRenderer.objects[game.objectRenderer.activeObject][5] && game.objectRenderer.objects[game.objectRenderer.activeObject][0] >= game.objectRenderer.objects[game.objectRenderer.activeObject][4]) {
                            GameCanvas.scrollOffset -= 4;
                            game.distanceCount -= 4;
                            retractSegmentLeft();
                        } else {
                            game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] - 1][4] = 11;
                            game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] + 1][4] = 11;
                            frame = 0;
                            state = 1;
                        }
                        // Here the level-end and edge tests are skipped while checkAbove() returns
                        // 1.
                        if ((game.segments.checkAbove() != 1)) {
                            if ((-GameCanvas.scrollOffset + screenX + 14) >= game.segments.levelLength) {
                                game.blinkFlag = 0;
                                GameCanvas.scrollOffset = 0;
                                GameCanvas.verticalScroll = 0;
                                screenX = 0;
                                screenY = game.segments.segments[game.segments.current][2] - frameHeight;

                                frame = 0;
                                game.closingSceneOffset = 0;
                                game.closingTextOffset = 0;
                                game.removeCommand(game.pauseCommand);
                                game.removeCommand(game.continueCommand);
                                game.closingSceneStarted = 0;
                                GameCanvas.menuState = 3;

                            } else if (!(game.segments.segments[game.segments.current][2] > game.segments.segments[game.segments.current + 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                GameCanvas.scrollOffset -= 12;
                                game.distanceCount -= 12;
                                if (game.segments.checkAbove() == 1) {
                                    state = 3;
                                    facing = 2;
                                    stepCount = 10;
                                } else {
                                    state = 4;
                                    frame = 1;
                                }
                            }
                        }
                    }
                } else if (pushDirection == 1) {
                    if (GameCanvas.scrollOffset < 0) {
                        try {
                            if (game.objectRenderer.objects[game.objectRenderer.activeObject][0] < game.objectRenderer.objects[game.objectRenderer.activeObject][5] && game.objectRenderer.objects[game.objectRenderer.activeObject][0] >= game.objectRenderer.objects[game.objectRenderer.activeObject][4]) {
                                GameCanvas.scrollOffset += 4;
                                game.distanceCount += 4;
                                extendSegmentLeft();
                            } else {
                                game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] - 1][4] = 11;
                                game.segments.segments[game.objectRenderer.objects[game.objectRenderer.activeObject][3] + 1][4] = 11;
                                frame = 0;
                                state = 1;
                            }
                            if ((game.segments.checkAbove() != 1)) {
                                if (!(game.segments.segments[game.segments.current][2] >= game.segments.segments[game.segments.current - 1][2]) || (game.segments.segments[game.segments.current][3] == 0 || game.segments.segments[game.segments.current][3] == 1 || game.segments.segments[game.segments.current][3] == 2 || game.segments.segments[game.segments.current][3] == 4)) {
                                    GameCanvas.scrollOffset += 12;
                                    game.distanceCount += 12;
                                    if (game.segments.checkAbove() == 1) {
                                        state = 3;
                                        facing = 2;
                                        stepCount = 10;
                                    } else {
                                        state = 4;
                                        frame = 1;
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Most drawing branches set a clip to one cell's rectangle at the sprite and draw the
            // whole sheet shifted left by cell index times cell width, so only that cell falls
            // inside the clip. They then restore the full-screen clip so that later drawing is not
            // cut. The first branch whose facing and state match wins.
            if (facing == 2 && state == 24) {
                if (frame == 1) {
                    // The attack sheet has 31-pixel cells drawn 3 pixels higher in a 45-pixel-high
                    // clip. Facing forward, frame 1 shows cell 0 and frames 2 to 4 show cell 1.
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    graphics.drawImage(attackImage, screenX, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    graphics.drawImage(attackImage, screenX - 31, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    graphics.drawImage(attackImage, screenX - 31, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 4) {
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    graphics.drawImage(attackImage, screenX - 31, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing != 2 && state == 24) {
                if (frame == 1) {
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    // Facing back, the flipped sheet is read the other way: frame 1 shows its cell
                    // 1 and frames 2 to 4 show its cell 0.
                    graphics.drawImage(attackFlipImage, screenX - 31, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    graphics.drawImage(attackFlipImage, screenX, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    graphics.drawImage(attackFlipImage, screenX, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 4) {
                    graphics.setClip(screenX, screenY - 3, 31, 45);
                    graphics.drawImage(attackFlipImage, screenX, screenY - 3, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing == 2 && state == 12) {
                // Facing forward, every twist frame shows the left edge of the twist sheet in a
                // 43-pixel square clip.
                if (frame == 0) {
                    graphics.setClip(screenX, screenY, 43, 43);
                    graphics.drawImage(twistImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 1) {
                    graphics.setClip(screenX, screenY, 43, 43);
                    graphics.drawImage(twistImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(screenX, screenY, 43, 43);
                    graphics.drawImage(twistImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY, 43, 43);
                    graphics.drawImage(twistImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 4) {
                    graphics.setClip(screenX, screenY, 43, 43);
                    graphics.drawImage(twistImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing != 2 && state == 12) {
                if (frame == 0) {
                    // Facing back, the clip is a frameHeight square, normally 42 pixels. The five
                    // frames cycle through the vertical flip, the flip, the plain sheet, the
                    // vertical flip and the flip, each drawn from its left edge.
                    graphics.setClip(screenX, screenY, frameHeight, frameHeight);
                    graphics.drawImage(twistFlipVertImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 1) {
                    graphics.setClip(screenX, screenY, frameHeight, frameHeight);
                    graphics.drawImage(twistFlipImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(screenX, screenY, frameHeight, frameHeight);
                    graphics.drawImage(twistImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY, frameHeight, frameHeight);
                    graphics.drawImage(twistFlipVertImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 4) {
                    graphics.setClip(screenX, screenY, frameHeight, frameHeight);
                    graphics.drawImage(twistFlipImage, screenX - frameWidth * 0, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing == 2 && state == 4) {
                // The fall pose is cell 1 of the jump sheet with 31-pixel cells, in a clip 3
                // pixels taller than the sprite; facing 1 uses the same cell of the flipped sheet.
                graphics.setClip(screenX, screenY, frameWidth - 2, frameHeight + 3);
                graphics.drawImage(jumpImage, screenX - (frameWidth - 2) * 1, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing == 1 && state == 4) {
                graphics.setClip(screenX, screenY, frameWidth - 2, frameHeight + 3);
                graphics.drawImage(jumpFlipImage, screenX - (frameWidth - 2) * 1, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing == 2 && state == 1) {
                // Standing uses 24-pixel cells, so frame 1 draws the stand sheet at screenX - 24.
                graphics.setClip(screenX, screenY, 24, frameHeight);
                graphics.drawImage(standImage, screenX - 24 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing != 2 && state == 1) {
                graphics.setClip(screenX, screenY, 24, frameHeight);
                graphics.drawImage(standFlipImage, screenX - 24 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing == 2 && state == 15) {
                // Crawling draws the first 29 pixels of the crawl sheet 9 pixels lower, from the
                // same unflipped sheet for both facings.
                graphics.setClip(screenX, screenY + 9, 29, frameHeight);
                graphics.drawImage(crawlwalkImage, screenX, screenY + 9, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing != 2 && state == 15) {
                graphics.setClip(screenX, screenY + 9, 29, frameHeight);
                graphics.drawImage(crawlwalkImage, screenX, screenY + 9, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing != 2 && state == 76) {
                // Push cells are 31 pixels wide: frames 0 to 2 show cells 0 to 2, and frame 3
                // shows cell 1.
                if (frame < 3) {
                    graphics.setClip(screenX, screenY, 31, frameHeight);
                    graphics.drawImage(pushFlipImage, screenX - 31 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY, 31, frameHeight);
                    graphics.drawImage(pushFlipImage, screenX - 31, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing == 2 && state == 77) {
                if (frame < 3) {
                    graphics.setClip(screenX, screenY, 31, frameHeight);
                    graphics.drawImage(pushImage, screenX - 31 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY, 31, frameHeight);
                    graphics.drawImage(pushImage, screenX - 31, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing == 2 && state == 23) {
                // The strike sheet has 34-pixel cells. State 23 shows cell 0 facing forward, and
                // facing back it draws the flipped sheet at screenX - 34, which shows that sheet's
                // cell 1.
                graphics.setClip(screenX, screenY, 34, 42);
                graphics.drawImage(strikeImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing != 2 && state == 23) {
                graphics.setClip(screenX, screenY, 34, 42);
                graphics.drawImage(strikeFlipImage, screenX - 34, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing == 2 && state == 98) {
                // Facing forward, state 98 shows strike cell 1 on even frames and stand cells
                // chosen by 24 × frame on odd frames, so frame 1 gives stand cell 1 and frame 3
                // gives stand cell 3.
                if (frame == 0) {
                    graphics.setClip(screenX, screenY, 34, 42);
                    graphics.drawImage(strikeImage, screenX - 34, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 1) {
                    graphics.setClip(screenX, screenY, 24, frameHeight);
                    graphics.drawImage(standImage, screenX - 24 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(screenX, screenY, 34, 42);
                    graphics.drawImage(strikeImage, screenX - 34, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY, 24, frameHeight);
                    graphics.drawImage(standImage, screenX - 24 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing != 2 && state == 98) {
                // Facing back, the even frames show cell 0 of the flipped strike sheet.
                if (frame == 0) {
                    graphics.setClip(screenX, screenY, 34, 42);
                    graphics.drawImage(strikeFlipImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 1) {
                    graphics.setClip(screenX, screenY, 24, frameHeight);
                    graphics.drawImage(standFlipImage, screenX - 24 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(screenX, screenY, 34, 42);
                    graphics.drawImage(strikeFlipImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY, 24, frameHeight);
                    graphics.drawImage(standFlipImage, screenX - 24 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing == 2 && !(state == 3 || state == 991 || state == 95 || state == 992 || state == 994 || state == 76 || state == 77 || state == 20 || state == 21 || state == 97 || state == 23 || state == 98 || state == 24 || state == 12 || state == 91)) {
                graphics.setClip(screenX, screenY, frameWidth, frameHeight);
                // Example: frame 2 draws the sheet at screenX - 66, so the 33-pixel clip shows
                // sheet pixels 66 to 98, which is cell 2.
                graphics.drawImage(walkImage, screenX - frameWidth * frame, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing != 2 && !(state == 3 || state == 991 || state == 95 || state == 992 || state == 994 || state == 76 || state == 77 || state == 20 || state == 21 || state == 97 || state == 23 || state == 98 || state == 24 || state == 12 || state == 91)) {
                graphics.setClip(screenX, screenY, frameWidth, frameHeight);
                // The flipped walk sheet is mirrored, so its cells are read from the right end:
                // frame 0 shows cell 3 at screenX - 99 and frame 3 shows cell 0.
                graphics.drawImage(walkFlipImage, screenX - frameWidth * (3 - frame), screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing == 2 && state == 3 && action != 99 && action != 1 && action != 100 && action != 2 && action != 102) {
                // Prints the frame to standard output on every tick of this branch.
                System.out.println("anim " + frame);
                if (frame < 2) {
                    graphics.setClip(screenX, screenY, 32, 45);
                    graphics.drawImage(jumpImage, screenX - 32 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else {
                    // From frame 2 on, the cell is drawn 12 pixels lower and 2 further left, so
                    // frame 2 puts the sheet at screenX - 66.
                    graphics.setClip(screenX, screenY + 12, 32, 45);
                    graphics.drawImage(jumpImage, screenX - (32 * frame + 2), screenY + 12, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing != 2 && state == 3 && action != 98 && action != 1 && action != 101 && action != 2) {
                System.out.println("anim " + frame);
                if (frame < 2) {
                    graphics.setClip(screenX, screenY, 32, 45);
                    // The flipped jump sheet is read right to left over two cells: frame 0 shows
                    // cell 1 and frame 1 shows cell 0. Later frames show cell 0 again, 12 pixels
                    // lower.
                    graphics.drawImage(jumpFlipImage, screenX - 32 * (1 - frame), screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else {
                    graphics.setClip(screenX, screenY + 12, 32, 45);
                    graphics.drawImage(jumpFlipImage, screenX, screenY + 12, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (facing == 2 && state == 3 && (action == 99 || action == 100 || action == 102)) {

                // roll, rollBack and tumble share the climb sheet's 28-pixel cells.
                graphics.setClip(screenX, screenY, frameWidth - 5, frameHeight);
                graphics.drawImage(climbImage, screenX - (frameWidth - 5) * frame, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing != 2 && state == 3 && (action == 98 || action == 101)) {

                graphics.setClip(screenX, screenY, frameWidth - 5, frameHeight);
                // Facing back, the flipped climb sheet is read from its right end, with frame 0
                // showing cell 3.
                graphics.drawImage(climbFlipImage, screenX - (frameWidth - 5) * (3 - frame), screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (state == 991) {
                if (frame >= 0 && frame < 2) {
                    graphics.setClip(screenX, screenY, 22, 44);
                    graphics.drawImage(inOutImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    // frame is advanced here in the drawing section, because the update section
                    // has no branch for state 991.
                    frame++;
                } else if (frame >= 2 && frame < 4) {
                    graphics.setClip(screenX, screenY, 22, 44);
                    graphics.drawImage(inOutImage, screenX - 22, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    frame++;
                }
                if (frame >= 4 && GameCanvas.levelIndex == 1) {
                    graphics.setClip(screenX, screenY - 6, 22, 44);
                    // Level 1 holds cell 2, drawn at screenX - 44 and 6 pixels higher.
                    graphics.drawImage(inOutImage, screenX - 44, screenY - 6, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame >= 4 && (GameCanvas.levelIndex == 4 || GameCanvas.levelIndex == 5)) {
                    // draw the head at the start of the current segment
                    graphics.setClip(GameCanvas.scrollOffset + game.segments.segments[game.segments.current][0] + 37, screenY - 28, 22, 44);
                    graphics.drawImage(headImage, GameCanvas.scrollOffset + game.segments.segments[game.segments.current][0] + 37, screenY - 28, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (state == 992) {
                if (frame >= 0 && frame < 2) {
                    graphics.setClip(screenX, screenY, 22, 44);
                    graphics.drawImage(inOutImage, screenX - 44, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    frame++;
                } else if (frame >= 2 && frame < 4) {
                    graphics.setClip(screenX, screenY, 22, 44);
                    graphics.drawImage(inOutImage, screenX - 66, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    frame++;
                } else if (frame >= 4) {
                    frame = 0;
                    state = 1;
                }
            } else if (state == 994) {
                // State 994 uses 20-pixel cells, 36 high and 2 pixels up: cell 0 for two ticks,
                // then cell 3 at screenX - 60, held while frame no longer advances.
                if (frame >= 0 && frame < 2) {
                    graphics.setClip(screenX, screenY - 2, 20, 36);
                    graphics.drawImage(inOutImage, screenX, screenY - 2, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    frame++;
                } else if (frame >= 2) {
                    graphics.setClip(screenX, screenY - 2, 20, 36);
                    graphics.drawImage(inOutImage, screenX - 60, screenY - 2, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }
            } else if (state == 20 || state == 21) {
                // States 20 and 21 share the ledge sheet's 24-pixel cells in a 50-pixel-high clip,
                // whatever the facing.
                graphics.setClip(screenX, screenY, 24, 50);
                graphics.drawImage(ledgewalkImage, screenX - 24 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing == 2 && (state == 95 || state == 97 || state == 91)) {
                // Front-fall cells are 42 pixels wide, and facing forward the cell index is the
                // frame.
                graphics.setClip(screenX, screenY, 42, frameHeight + 3);
                graphics.drawImage(frontfallImage, screenX - 42 * frame, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else if (facing != 2 && (state == 95 || state == 97 || state == 91)) {

                // The flipped front-fall sheet is read in reverse, from frame 0 at cell 3 (screenX
                // - 126) down to frame 3 at cell 0.
                if (frame == 0) {
                    graphics.setClip(screenX, screenY, 42, frameHeight + 3);
                    graphics.drawImage(frontfallFlipImage, screenX - 126, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 1) {
                    graphics.setClip(screenX, screenY, 42, frameHeight + 3);
                    graphics.drawImage(frontfallFlipImage, screenX - 84, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 2) {
                    graphics.setClip(screenX, screenY, 42, frameHeight + 3);
                    graphics.drawImage(frontfallFlipImage, screenX - 42, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                } else if (frame == 3) {
                    graphics.setClip(screenX, screenY, 42, frameHeight + 3);
                    graphics.drawImage(frontfallFlipImage, screenX, screenY, Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                }

            } else if (facing == 2) {
                graphics.setClip(screenX, screenY, frameWidth, frameHeight);
                graphics.drawImage(walkImage, screenX - frameWidth * frame, screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            } else {
                graphics.setClip(screenX, screenY, frameWidth, frameHeight);
                graphics.drawImage(walkFlipImage, screenX - frameWidth * (3 - frame), screenY, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            }
            // finished is raised by a fall or a jump. It is cleared only here, after the
            // draw, so that tick still draws the old state before everything returns to standing.
            if (finished == 1) {
                finished = 0;
                timer = 0;
                stepCount = 0;
                state = 1;
            }

        } catch (Exception e) {
            // Any exception in the update or the drawing ends the tick here with a printed
            // message, skipping the rest of the update, the drawing and the finished reset.
            System.out.println("Exception cb" + e);
        }
    }

    /**
     * Rolls over a ledge in six ticks counted by stepCount. Ticks 0 and 1 lean in, ticks 2 to 4
     * rise 55 pixels in total and move forward, and tick 5 ends in state 1, or in state 20 when
     * action is 102 facing forward. stepCount is reset to 0 then incremented, so a roll started
     * right after this one begins at 1. The first two steps move scrollOffset without distanceCount.
     */
    public void roll(Graphics graphics) {
        if (facing == 2) {
            if (stepCount < 6) {
                if (stepCount <= 1) {
                    GameCanvas.scrollOffset -= 2;
                    frame = 0;
                } else if (stepCount == 2) {
                    // Tick 2 also scrolls 3 without adding to distanceCount, so a full forward
                    // roll scrolls 29 pixels but counts only 22.
                    screenY -= 22;
                    GameCanvas.scrollOffset -= 3;
                    frame = 1;
                } else if (stepCount == 3) {
                    GameCanvas.scrollOffset -= 4;
                    game.distanceCount -= 4;
                    screenY -= 13;
                    frame = 2;
                } else if (stepCount == 4) {
                    // Tick 4 is the large forward move: 18 pixels scrolled and counted, together
                    // with the last 20 pixels of rise.
                    GameCanvas.scrollOffset -= 18;
                    game.distanceCount -= 18;
                    screenY -= 20;
                    frame = 2;
                } else if (stepCount == 5) {
                    frame = 0;
                    if (action == 102) {
                        state = 20;
                    } else {
                        state = 1;
                    }
                    stepCount = 0;
                }
                stepCount++;
            }
        } else {
            // Facing back, the same steps mirror the scroll, and the roll always ends in state 1.
            if (stepCount < 6) {
                if (stepCount <= 1) {
                    GameCanvas.scrollOffset += 2;
                    frame = 0;
                } else if (stepCount == 2) {
                    screenY -= 22;
                    GameCanvas.scrollOffset += 3;
                    frame = 1;
                } else if (stepCount == 3) {
                    GameCanvas.scrollOffset += 4;
                    game.distanceCount += 4;
                    screenY -= 13;
                    frame = 2;
                } else if (stepCount == 4) {
                    GameCanvas.scrollOffset += 18;
                    game.distanceCount += 18;
                    screenY -= 20;
                    frame = 2;
                } else if (stepCount == 5) {
                    frame = 0;
                    state = 1;
                    stepCount = 0;
                }
                stepCount++;
            }
        }
    }

    /**
     * Tumbles up in six ticks, rising 4 + 4 + 15 + 5 + 5 = 33 pixels. Facing 2 the third tick
     * scrolls 8 but counts only 4 in distanceCount; the back facing scrolls 4 on that tick.
     */
    public void tumble(Graphics graphics) {
        if (facing == 2) {
            if (stepCount < 6) {
                if (stepCount <= 1) {
                    // Ticks 0 and 1 each rise 4 in place on cell 1.
                    screenY -= 4;
                    frame = 1;
                } else if (stepCount == 2) {
                    screenY -= 15;
                    GameCanvas.scrollOffset -= 16;
                    game.distanceCount -= 16;
                    frame = 2;
                } else if (stepCount == 3) {
                    screenY -= 5;
                    GameCanvas.scrollOffset -= 8;
                    game.distanceCount -= 4;
                    frame = 3;
                } else if (stepCount == 4) {
                    screenY -= 5;
                    frame = 3;
                } else if (stepCount == 5) {
                    // The last tick moves 8 more without rising and ends standing, with stepCount
                    // wrapped to 0 and then 1.
                    GameCanvas.scrollOffset -= 8;
                    game.distanceCount -= 8;
                    frame = 0;
                    state = 1;
                    stepCount = 0;
                }
                stepCount++;
            }
        } else {
            // Facing back, the moves mirror those facing forward, with 16 + 4 + 8 = 28 pixels both
            // scrolled and counted, where facing forward scrolls 32.
            if (stepCount < 6) {
                if (stepCount <= 1) {
                    screenY -= 4;
                    frame = 1;
                } else if (stepCount == 2) {
                    screenY -= 15;
                    GameCanvas.scrollOffset += 16;
                    game.distanceCount += 16;
                    frame = 2;
                } else if (stepCount == 3) {
                    screenY -= 5;
                    GameCanvas.scrollOffset += 4;
                    game.distanceCount += 4;
                    frame = 3;
                } else if (stepCount == 4) {
                    screenY -= 5;
                    frame = 3;
                } else if (stepCount == 5) {
                    GameCanvas.scrollOffset += 8;
                    game.distanceCount += 8;
                    frame = 0;
                    state = 1;
                    stepCount = 0;
                }
                stepCount++;
            }
        }
    }

    /**
     * Rolls like roll(), but facing forward it rises only on ticks 2 and 4, 22 + 20 = 42 pixels,
     * and always ends in state 20. Frame stays 1 on ticks 3 and 4, set again there when action is
     * 102 and otherwise kept from tick 2. Facing back it repeats roll()'s back-facing steps
     * exactly and ends in state 1.
     */
    public void rollBack(Graphics graphics) {
        if (facing == 2) {
            if (stepCount < 6) {
                if (stepCount <= 1) {
                    GameCanvas.scrollOffset -= 2;
                    frame = 0;
                } else if (stepCount == 2) {
                    screenY -= 22;
                    GameCanvas.scrollOffset -= 3;
                    frame = 1;
                } else if (stepCount == 3) {
                    GameCanvas.scrollOffset -= 4;
                    game.distanceCount -= 4;
                    if (action == 102) {
                        frame = 1;
                    }
                } else if (stepCount == 4) {
                    GameCanvas.scrollOffset -= 18;
                    game.distanceCount -= 18;
                    screenY -= 20;
                    if (action == 102) {
                        frame = 1;
                    }
                } else if (stepCount == 5) {
                    frame = 0;
                    state = 20;
                    stepCount = 0;
                }
                stepCount++;
            }
        } else {
            if (stepCount < 6) {
                if (stepCount <= 1) {
                    GameCanvas.scrollOffset += 2;
                    frame = 0;
                } else if (stepCount == 2) {
                    screenY -= 22;
                    GameCanvas.scrollOffset += 3;
                    frame = 1;
                } else if (stepCount == 3) {
                    GameCanvas.scrollOffset += 4;
                    game.distanceCount += 4;
                    screenY -= 13;
                    frame = 2;
                } else if (stepCount == 4) {
                    GameCanvas.scrollOffset += 18;
                    game.distanceCount += 18;
                    screenY -= 20;
                    frame = 2;
                } else if (stepCount == 5) {
                    frame = 0;
                    state = 1;
                    stepCount = 0;
                }
                stepCount++;
            }
        }
    }

    /**
     * Jumps onto the ground ahead. The first two ticks lift 10 pixels each and move 14. Tick 1 then sets
     * slideOffset to half the gap between the feet and the ground just ahead, so ticks 2 and 3
     * drop the rest of the way in two equal steps.
     */
    public void jump() {
        if (facing == 2) {
            if (stepCount < 2) {
                // Each rising tick moves 14 and lifts 10; tick 1 then measures the landing.
                if (stepCount == 0) {
                    frame = 0;
                    GameCanvas.scrollOffset -= 14;
                    game.distanceCount -= 14;
                    screenY -= 10;
                } else if (stepCount == 1) {
                    GameCanvas.scrollOffset -= 14;
                    game.distanceCount -= 14;
                    screenY -= 10;
                    frame = 0;
                    // The ground is probed 25 pixels into the sprite. Example: ground at 200,
                    // verticalScroll 0, frameHeight 42 and screenY 117 after the lift give (200 +
                    // 0 - 42 - 117) / 2 = 20 by integer division, so two drops of 20 would leave
                    // the feet at 199, one pixel short, which the closing ground snap absorbs.
                    slideOffset = (game.segments.segmentYAt(-GameCanvas.scrollOffset + screenX + 20 + 5) + (GameCanvas.verticalScroll - frameHeight - screenY)) / 2;
                }
                // Facing forward, reaching levelLength in either phase ends the level with
                // menuState 3.
                if ((-GameCanvas.scrollOffset + screenX + 14) >= game.segments.levelLength) {
                    game.blinkFlag = 0;
                    GameCanvas.scrollOffset = 0;
                    GameCanvas.verticalScroll = 0;
                    frame = 0;
                    game.closingSceneStarted = 0;
                    game.removeCommand(game.pauseCommand);
                    game.removeCommand(game.continueCommand);
                    GameCanvas.menuState = 3;

                }
                stepCount++;
            } else {
                // Landing ticks 2 and 3 each move 14 more and apply slideOffset; a stepCount above
                // 3 moves nothing but still lands.
                if (stepCount == 2) {
                    frame = 1;
                    GameCanvas.scrollOffset -= 14;
                    game.distanceCount -= 14;
                    screenY += slideOffset;
                } else if (stepCount == 3) {
                    frame = 2;
                    GameCanvas.scrollOffset -= 14;
                    game.distanceCount -= 14;
                    screenY += slideOffset;
                }
                if ((-GameCanvas.scrollOffset + screenX + 14) >= game.segments.levelLength) {
                    game.blinkFlag = 0;
                    GameCanvas.scrollOffset = 0;
                    GameCanvas.verticalScroll = 0;
                    frame = 0;
                    game.closingSceneStarted = 0;
                    game.removeCommand(game.pauseCommand);
                    game.removeCommand(game.continueCommand);
                    GameCanvas.menuState = 3;

                }
                // With no ground under the front (segmentYAt returns -1) and the feet below the
                // level floor, the jump costs a life.
                if (game.segments.segmentYAt(-GameCanvas.scrollOffset + screenX + 14) == -1) {
                    if (-GameCanvas.verticalScroll + screenY + frameHeight > game.segments.yOffset) {
                        game.livesLeft--;
                        game.removeCommand(game.pauseCommand);
                        game.addCommand(game.continueCommand);
                        GameCanvas.menuState = 2;
                        // timer and stepCount are reset so that a later jump starts from its
                        // rising phase.
                        timer = 0;
                        stepCount = 0;
                        if (game.soundEnabled == 1) {
                            game.soundPlayer.stopAll();
                        }
                    }
                }
                // From tick 2 on the jump sets finished every tick, so the caller returns to
                // standing after one tick of this phase; tick 3 runs only if the state is set to 3
                // again.
                finished = 1;
                // frame is forced to 2, the landing cell, whichever landing tick ran.
                frame = 2;
                stepCount++;
            }
        } else {
            if (stepCount < 2) {
                if (stepCount == 0) {
                    frame = 0;
                    GameCanvas.scrollOffset += 14;
                    game.distanceCount += 14;
                    screenY -= 10;
                } else if (stepCount == 1) {
                    GameCanvas.scrollOffset += 14;
                    game.distanceCount += 14;
                    screenY -= 10;
                    frame = 0;
                    // Facing back, the ground is probed 20 pixels behind screenX, and this side
                    // has no level-end test.
                    slideOffset = (game.segments.segmentYAt(-GameCanvas.scrollOffset + screenX - 20) + (GameCanvas.verticalScroll - frameHeight - screenY)) / 2;
                }

                stepCount++;
            } else {
                if (stepCount == 2) {
                    frame = 1;
                    GameCanvas.scrollOffset += 14;
                    game.distanceCount += 14;
                    screenY += slideOffset;
                } else if (stepCount == 3) {
                    frame = 2;
                    GameCanvas.scrollOffset += 14;
                    game.distanceCount += 14;
                    screenY += slideOffset;
                }
                // The backward side runs the same fall-out test at the front point, screenX + 14.
                if (game.segments.segmentYAt(-GameCanvas.scrollOffset + screenX + 14) == -1) {
                    if (-GameCanvas.verticalScroll + screenY + frameHeight > game.segments.yOffset) {
                        game.livesLeft--;
                        game.removeCommand(game.pauseCommand);
                        game.addCommand(game.continueCommand);
                        GameCanvas.menuState = 2;
                        timer = 0;
                        stepCount = 0;
                        if (game.soundEnabled == 1) {
                            game.soundPlayer.stopAll();
                        }
                    }
                }
                finished = 1;
                frame = 2;
                stepCount++;
            }
        }

        // After a landing tick the sprite is stood on the current segment's ground. This absorbs
        // the pixel that halving may drop and any difference between that ground and segmentYAt's
        // value.
        if (finished == 1) {
            screenY = game.segments.segments[game.segments.current][2] - frameHeight;

        }
    }

    /**
     * Slides the character's segment and the next two 4 pixels toward the level end, together with
     * the active object. The previous segment's end and the start of segment current + 3 move as
     * well, so the previous segment grows by 4 and segment current + 3 shrinks by 4.
     */
    void extendSegmentRight() {
        try {
            game.segments.segments[game.segments.current][0] += 4;
            game.segments.segments[game.segments.current][1] += 4;
            game.segments.segments[game.segments.current - 1][1] += 4;
            game.segments.segments[game.segments.current + 1][0] += 4;
            game.segments.segments[game.segments.current + 1][1] += 4;
            game.segments.segments[game.segments.current + 2][0] += 4;
            game.segments.segments[game.segments.current + 2][1] += 4;
            game.segments.segments[game.segments.current + 3][0] += 4;
            game.objectRenderer.objects[game.objectRenderer.activeObject][0] += 4;
        } catch (Exception e) {
            System.out.println("error while pushing right " + e + " for segment count " + game.segments.current);
        }
    }

    /**
     * Mirror of extendSegmentRight toward the level start. The character's segment and the two
     * before it slide back 4 with the object, the next segment's start moves back so that segment
     * grows by 4, and segment current - 3 loses 4 at its end.
     */
    void extendSegmentLeft() {

        try {
            game.segments.segments[game.segments.current][0] -= 4;
            game.segments.segments[game.segments.current][1] -= 4;
            game.segments.segments[game.segments.current + 1][0] -= 4;
            game.segments.segments[game.segments.current - 1][0] -= 4;
            game.segments.segments[game.segments.current - 1][1] -= 4;
            game.segments.segments[game.segments.current - 2][0] -= 4;
            game.segments.segments[game.segments.current - 2][1] -= 4;
            game.segments.segments[game.segments.current - 3][1] -= 4;
            game.objectRenderer.objects[game.objectRenderer.activeObject][0] -= 4;
        } catch (Exception e) {
            System.out.println("error while pushing left " + e + " for segment count " + game.segments.current);
        }
    }

    /**
     * Exact inverse of extendSegmentRight, moving the same fields and the object back by 4. A
     * failure part-way leaves the earlier rows moved and prints nothing.
     */
    void retractSegmentRight() {
        try {
            game.segments.segments[game.segments.current][0] -= 4;
            game.segments.segments[game.segments.current][1] -= 4;
            game.segments.segments[game.segments.current - 1][1] -= 4;
            game.segments.segments[game.segments.current + 1][0] -= 4;
            game.segments.segments[game.segments.current + 1][1] -= 4;
            game.segments.segments[game.segments.current + 2][0] -= 4;
            game.segments.segments[game.segments.current + 2][1] -= 4;
            game.segments.segments[game.segments.current + 3][0] -= 4;
            game.objectRenderer.objects[game.objectRenderer.activeObject][0] -= 4;
        } catch (Exception e) {
        }
    }

    /**
     * Exact inverse of extendSegmentLeft, moving the same fields and the object forward by 4. An
     * out-of-range index is swallowed after the rows already moved.
     */
    void retractSegmentLeft() {
        try {
            game.segments.segments[game.segments.current][0] += 4;
            game.segments.segments[game.segments.current][1] += 4;
            game.segments.segments[game.segments.current + 1][0] += 4;
            game.segments.segments[game.segments.current - 1][0] += 4;
            game.segments.segments[game.segments.current - 1][1] += 4;
            game.segments.segments[game.segments.current - 2][0] += 4;
            game.segments.segments[game.segments.current - 2][1] += 4;
            game.segments.segments[game.segments.current - 3][1] += 4;
            game.objectRenderer.objects[game.objectRenderer.activeObject][0] += 4;
        } catch (Exception e) {
        }
    }
}
