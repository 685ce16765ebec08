/*
 * Loads each level's images into shared static fields and draws the level's object rows, applying
 * what touching them does. loadLevelImages picks an image set by GameCanvas.levelIndex, dropping
 * images other levels use and loading missing ones. imageOf maps a row's type and column 4 to one
 * of those fields, so a row whose image is not loaded is neither drawn nor tested. Each frame
 * drawObjects handles scenery, pickups, cracks, rocks, ledges, cart pushes and enemy contact,
 * writing CharacterRenderer.state, energy, score and lives; drawObstacles then flies the stick in
 * row 0, draws the enemies and runs the lightning cycle. The two passes share the static objects
 * table and the flags activeObject, enemyAhead, stickFlying, counter and animTick, and drawObjects
 * resets enemyAhead and clamps activeObject before anything reads them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ObjectRenderer
{
    /**
     * Length in frames of one lightning cycle in drawObstacles. With 125, counter % 125 in 0 to 7
     * shows the bolt, 8 to 15 the smoke under it, and 16 to 124 nothing, so a bolt returns every
     * 125 calls. Values of 16 or less leave no quiet frames.
     */
    int    spawnDelay = 125;
    public String text = "";
    int    count = 0;
    /**
     * Images indexed by row type: imageOf's default case returns slot t for a row of type t from 0
     * to 12. Type 1 (crack), 3 (rock) and 9 (ledge) draw from slots 1, 3 and 9; slots 4 and 8 also
     * hold the two rat frames, and 5 and 7 the unflipped pipe and vending machine.
     */
    static Image[] obstacleImages;
    static Image  tunnel;
    static Image  pipeFlip;
    static Image  vendingMachineFlip;
    short   obstacleType;
    static Image    rat1Flip;
    static Image    rat2Flip;
    static byte     fallFlag;
    /**
     * 1 while the stick of row 0 is in flight. drawObstacles sets it when that row's column 3
     * reads 0 and clears it when the stick strikes an enemy or leaves the screen.
     */
    static byte     stickFlying;
    static Image    trashCan;
    static Image    trashCanFlip;
    /**
     * Flipped between 0 and 1 at the end of each drawObstacles pass. imageOf shows the first rat
     * frame on 0 and the second on 1, so rats animate by alternating every frame.
     */
    static byte     animTick = 0;
    static Image  medipack;
    static Image    can;
    static Image    chocolateBar;
    static Image    hotdog;
    static Image  energyIcon;
    /**
     * Frames counted by drawObstacles. Only its remainder modulo spawnDelay is read, to place the
     * current frame in the lightning cycle.
     */
    static int      counter = 0;
    static byte     zFlag = 0;
    static Image  lightningImage;
    static Image  hotDogCart;
    static byte   kickFlag = 0;
    /**
     * Row index of the object the character is bound to: the cart it pushes, the ledge it walks or
     * the crack it sinks into. It is stored with (byte) casts, so it holds row indices up to 127.
     */
    static byte   activeObject;
    /**
     * Sticks held; each type 65 pickup adds one.
     */
    static byte   stickCount = 0;
    /**
     * 1 while an unbeaten enemy stands within 12 pixels ahead of the character on its facing side.
     * drawObjects clears it and sets it again every frame.
     */
    static byte   enemyAhead = 0;
    byte    stateCode = 0;
    static byte hitCount;
    static byte coinFrame = 1;
    static byte pauseFlag = 1;
    static Image  platformImage;
    static Image tree2;
    static Image tree2Flip;
    static Image  axe;

    /**
     * Object table for the current level, one short[] row per object, shared by both draw passes.
     * Rows from 1 on use column 0 as level x, 1 as screen y, 2 as type, 3 as a state flag and 4 as
     * a kind or flip selector; ledges use columns 4 and 5 as their span's start and end x. Row 0
     * is the thrown stick: column 3 at 0 launches it, and column 4 of 2 sends it right.
     */
    static short[][] objects;
    byte  hiddenFlag = 0;
    byte  visibleFlag = 0;
    /**
     * Canvas whose energy, score, segments, sound player and character renderer these passes read
     * and change.
     */
    GameCanvas game;
    static Image  tunnelFlip;
    
    /**
     * Keeps the canvas and loads the pickup and trash can images, which no branch of
     * loadLevelImages releases. It also replaces obstacleImages with an empty 13-slot array, so
     * building a renderer drops every obstacle image loaded before; loadLevelImages must run
     * afterwards to fill the slots.
     */
    public ObjectRenderer(GameCanvas c) 
    {
        this.game=c;
        try{
    	obstacleImages = new Image[13];    	
        trashCan = Image.createImage("/trashcan_01.png");
        trashCanFlip = Image.createImage("/trashcan_01_flip.png");
        medipack = Image.createImage("/medipack.png");
        can = Image.createImage("/can.png");
        chocolateBar = Image.createImage("/choclate_bar.png");
        hotdog = Image.createImage("/hotdog.png");
        // energyIcon starts as the tree image. Every level's load reloads the same file
        // whenever it was released.
        energyIcon = Image.createImage("/tree.png");
        
        }
        catch(Exception e){
        	// All loads share one try, so the first image that fails to load skips the ones after
        	// it. Those fields stay null, and the rows that use them are not drawn.
        	System.out.println("error here"+e);
        }
    
    }

    /**
     * Sets column 3 back to 0 on every enemy row (type 53), so enemies beaten by the stick or
     * driven off by the kick are drawn and act again. Other rows keep their flags, so taken
     * pickups and broken rocks stay gone. It reads objects without a null check and throws
     * NullPointerException if no table is set.
     */
    void resetObstacleFlags() {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i][2] == 53) {
                objects[i][3] = 0;
            }
        }
    }

    // Releases the images of other levels and loads the ones the current level needs.
    void loadLevelImages() {
        // One try covers every branch: the first image that fails to load ends the method with a
        // printed message naming the level. Images it had not reached stay null until the next
        // call, and the final collections are skipped.
        try {
            // Level 1 releases all obstacle slots, sprites 0 to 23 and the images kept for other
            // levels. It then loads the tree, tile, door, twister, tunnel, angel, ledge, fence,
            // van, cart, path and wind images.
            if (GameCanvas.levelIndex == 1) {
                for (int m = 0; m < obstacleImages.length; ++m) {
                    if (obstacleImages[m] != null) {
                        obstacleImages[m] = null;
                    }
                }
                // This loop stops at index 24 instead of GameCanvas.sprites.length. It clears sprites 0 to 23 and
                // leaves any higher index loaded.
                for (int m = 0; m < 24; ++m) {
                    if (GameCanvas.sprites[m] != null) {
                        GameCanvas.sprites[m] = null;
                    }
                }
                if (GameCanvas.treeBackground != null) {
                    GameCanvas.treeBackground = null;
                }
                if (hotDogCart != null) {
                    hotDogCart = null;
                }
                if (GameCanvas.bearsFlip != null) {
                    GameCanvas.bearsFlip = null;
                }
                if (rat1Flip != null) {
                    rat1Flip = null;
                }
                if (rat2Flip != null) {
                    rat2Flip = null;
                }
                if (GameCanvas.copterImage != null) {
                    GameCanvas.copterImage = null;
                }
                if (GameCanvas.copterBladeImage != null) {
                    GameCanvas.copterBladeImage = null;
                }
                if (tunnel != null) {
                    tunnel = null;
                }
                if (tunnelFlip != null) {
                    tunnelFlip = null;
                }
                if (platformImage != null) {
                    platformImage = null;
                }
                if (pipeFlip != null) {
                    pipeFlip = null;
                }
                if (vendingMachineFlip != null) {
                    vendingMachineFlip = null;
                }
                if (GameCanvas.ledgeFlip != null) {
                    GameCanvas.ledgeFlip = null;
                }
                if (GameCanvas.doorFlip != null) {
                    GameCanvas.doorFlip = null;
                }
                if (GameCanvas.brokenFenceFlip != null) {
                    GameCanvas.brokenFenceFlip = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (GameCanvas.wolvesFlip != null) {
                    GameCanvas.wolvesFlip = null;
                }
                if (energyIcon != null) {
                    energyIcon = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (axe != null) {
                    axe = null;
                }
                if (GameCanvas.pillarFlip != null) {
                    GameCanvas.pillarFlip = null;
                }
                if (lightningImage != null) {
                    lightningImage = null;
                }
                // Collecting between releasing and loading lets the dropped images be reclaimed
                // before new ones are decoded, which keeps the peak memory of a level change
                // lower.
                System.gc();
                Runtime.getRuntime().freeMemory();
                if (energyIcon == null) {
                    energyIcon = Image.createImage("/tree.png");
                }
                if (tree2 == null) {
                    tree2 = Image.createImage("/tree2.png");
                }
                if (tree2Flip == null) {
                    tree2Flip = Image.createImage("/tree2flip.png");
                }
                if (GameCanvas.twisterImage == null) {
                    GameCanvas.twisterImage = Image.createImage("/twister.png");
                }
                // Every load only fills an empty field, so an image kept from the previous level
                // is not decoded twice.
                if (GameCanvas.sprites[0] == null) {
                    GameCanvas.sprites[0] = Image.createImage("/Tile01.png");
                }
                if (GameCanvas.sprites[1] == null) {
                    GameCanvas.sprites[1] = Image.createImage("/Tile02.png");
                }
                if (GameCanvas.sprites[2] == null) {
                    GameCanvas.sprites[2] = Image.createImage("/door1.png");
                }
                if (GameCanvas.doorFlip == null) {
                    GameCanvas.doorFlip = Image.createImage("/door1_flip.png");
                }
                if (tunnel == null) {
                    tunnel = Image.createImage("/tunnel.png");
                }
                // Slot 0 serves rows of type 0, and slot 9 the ledge rows (type 9) that
                // drawObjects tracks.
                if (obstacleImages[0] == null) {
                    obstacleImages[0] = Image.createImage("/angel.png");
                }
                if (obstacleImages[9] == null) {
                    obstacleImages[9] = Image.createImage("/ledge.png");
                }
                if (GameCanvas.sprites[4] == null) {
                    GameCanvas.sprites[4] = Image.createImage("/ledge02.png");
                }
                if (GameCanvas.ledgeFlip == null) {
                    GameCanvas.ledgeFlip = Image.createImage("/ledge02_90flip.png");
                }
                if (GameCanvas.sprites[5] == null) {
                    GameCanvas.sprites[5] = Image.createImage("/fence.png");
                }
                // Slot 10 serves rows of type 10; level 2 releases it again.
                if (obstacleImages[10] == null) {
                    obstacleImages[10] = Image.createImage("/Van60.png");
                }
                // The cart image is what imageOf returns for type 20 rows, the ones a push moves.
                if (hotDogCart == null) {
                    hotDogCart = Image.createImage("/hot_dog_cart.png");
                }
                if (GameCanvas.sprites[6] == null) {
                    GameCanvas.sprites[6] = Image.createImage("/pavement.png");
                }
                if (GameCanvas.sprites[9] == null) {
                    GameCanvas.sprites[9] = Image.createImage("/pseudo_path.png");
                }
                if (GameCanvas.sprites[7] == null) {
                    GameCanvas.sprites[7] = Image.createImage("/wind_blow.png");
                }
                if (GameCanvas.sprites[8] == null) {
                    GameCanvas.sprites[8] = Image.createImage("/wind_blow_leaves.png");
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
            }
            // Level 2 releases only tiles 0 to 2, the door, the twister, the tunnel, slot 10 and
            // fence sprite 5, and keeps what level 1 loaded, such as the ledges and the cart.
            // Images not named here stay as they were, so what is resident on level 2 depends on
            // which level was loaded before it.
            if (GameCanvas.levelIndex == 2) {
                if (GameCanvas.sprites[0] != null) {
                    GameCanvas.sprites[0] = null;
                }
                if (GameCanvas.sprites[1] != null) {
                    GameCanvas.sprites[1] = null;
                }
                if (GameCanvas.sprites[2] != null) {
                    GameCanvas.sprites[2] = null;
                }
                if (GameCanvas.doorFlip != null) {
                    GameCanvas.doorFlip = null;
                }
                if (GameCanvas.twisterImage != null) {
                    GameCanvas.twisterImage = null;
                }
                if (tunnel != null) {
                    tunnel = null;
                }
                if (obstacleImages[10] != null) {
                    obstacleImages[10] = null;
                }
                if (GameCanvas.sprites[5] != null) {
                    GameCanvas.sprites[5] = null;
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
                if (energyIcon == null) {
                    energyIcon = Image.createImage("/tree.png");
                }
                if (obstacleImages[0] == null) {
                    obstacleImages[0] = Image.createImage("/angel.png");
                }
                if (obstacleImages[9] == null) {
                    obstacleImages[9] = Image.createImage("/ledge.png");
                }
                if (hotDogCart == null) {
                    hotDogCart = Image.createImage("/hot_dog_cart.png");
                }
                if (GameCanvas.sprites[6] == null) {
                    GameCanvas.sprites[6] = Image.createImage("/pavement.png");
                }
                if (GameCanvas.sprites[9] == null) {
                    GameCanvas.sprites[9] = Image.createImage("/pseudo_path.png");
                }
                if (GameCanvas.sprites[7] == null) {
                    GameCanvas.sprites[7] = Image.createImage("/wind_blow.png");
                }
                if (GameCanvas.sprites[8] == null) {
                    GameCanvas.sprites[8] = Image.createImage("/wind_blow_leaves.png");
                }
                if (GameCanvas.sprites[3] == null) {
                    GameCanvas.sprites[3] = Image.createImage("/hailstone.png");
                }
                // Lightning rows (type 21) draw this image in drawObstacles. Without it they are
                // skipped entirely, strike included.
                if (lightningImage == null) {
                    lightningImage = Image.createImage("/lightening.png");
                }
                // Slot 1 is the crack (type 1) and slot 3 the rock (type 3) that drawObjects acts
                // on.
                if (obstacleImages[1] == null) {
                    obstacleImages[1] = Image.createImage("/crackedtile.png");
                }
                if (obstacleImages[2] == null) {
                    obstacleImages[2] = Image.createImage("/subway.png");
                }
                if (obstacleImages[3] == null) {
                    obstacleImages[3] = Image.createImage("/rock.png");
                }
                // Sprite 12 is the smoke drawObstacles shows for 8 frames after each bolt. The
                // smoke is skipped on levels where it is not loaded.
                if (GameCanvas.sprites[12] == null) {
                    GameCanvas.sprites[12] = Image.createImage("/smoke.png");
                }
                if (GameCanvas.brokenFenceFlip == null) {
                    GameCanvas.brokenFenceFlip = Image.createImage("/brokenfence_flip.png");
                }
                if (GameCanvas.sprites[10] == null) {
                    GameCanvas.sprites[10] = Image.createImage("/normal_fence_02.png");
                }
                if (GameCanvas.sprites[11] == null) {
                    GameCanvas.sprites[11] = Image.createImage("/brokenfence.png");
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
            }
            // Levels 3 to 6 start by clearing all obstacle slots and the whole sprites array, then
            // release a fixed list of named images. A named image left off that list, such as the
            // twister, stays loaded.
            if (GameCanvas.levelIndex == 3) {
                for (int m = 0; m < obstacleImages.length; ++m) {
                    if (obstacleImages[m] != null) {
                        obstacleImages[m] = null;
                    }
                }
                // Unlike level 1's loop, this one runs over the whole sprites array.
                for (int m = 0; m < GameCanvas.sprites.length; ++m) {
                    if (GameCanvas.sprites[m] != null) {
                        GameCanvas.sprites[m] = null;
                    }
                }
                if (GameCanvas.treeBackground != null) {
                    GameCanvas.treeBackground = null;
                }
                if (hotDogCart != null) {
                    hotDogCart = null;
                }
                if (GameCanvas.bearsFlip != null) {
                    GameCanvas.bearsFlip = null;
                }
                if (rat1Flip != null) {
                    rat1Flip = null;
                }
                if (rat2Flip != null) {
                    rat2Flip = null;
                }
                if (GameCanvas.copterImage != null) {
                    GameCanvas.copterImage = null;
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
                if (GameCanvas.copterBladeImage != null) {
                    GameCanvas.copterBladeImage = null;
                }
                if (tunnel != null) {
                    tunnel = null;
                }
                if (tunnelFlip != null) {
                    tunnelFlip = null;
                }
                if (platformImage != null) {
                    platformImage = null;
                }
                if (pipeFlip != null) {
                    pipeFlip = null;
                }
                if (vendingMachineFlip != null) {
                    vendingMachineFlip = null;
                }
                if (GameCanvas.ledgeFlip != null) {
                    GameCanvas.ledgeFlip = null;
                }
                if (GameCanvas.doorFlip != null) {
                    GameCanvas.doorFlip = null;
                }
                if (GameCanvas.brokenFenceFlip != null) {
                    GameCanvas.brokenFenceFlip = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (GameCanvas.wolvesFlip != null) {
                    GameCanvas.wolvesFlip = null;
                }
                if (energyIcon != null) {
                    energyIcon = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (axe != null) {
                    axe = null;
                }
                if (GameCanvas.pillarFlip != null) {
                    GameCanvas.pillarFlip = null;
                }
                if (lightningImage != null) {
                    lightningImage = null;
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
                // Level 3 keeps its own images in obstacle slots 4 to 8, 11 and 12. rat1Flip,
                // rat2Flip, pipeFlip and vendingMachineFlip here hold the flipped rat, pipe and vending
                // machine images.
                if (energyIcon == null) {
                    energyIcon = Image.createImage("/tree.png");
                }
                // Slots 4 and 8 are the two rat frames that imageOf alternates on animTick for
                // enemy kind 2. Slots 5 and 7 give way to their flipped images when a row's column
                // 4 is 1.
                if (obstacleImages[4] == null) {
                    obstacleImages[4] = Image.createImage("/level3/Rat_01.png");
                }
                if (obstacleImages[1] == null) {
                    obstacleImages[1] = Image.createImage("/crackedtile.png");
                }
                if (obstacleImages[5] == null) {
                    obstacleImages[5] = Image.createImage("/level3/hang_pipe.png");
                }
                if (obstacleImages[6] == null) {
                    obstacleImages[6] = Image.createImage("/level3/signboard.png");
                }
                if (obstacleImages[7] == null) {
                    obstacleImages[7] = Image.createImage("/level3/vendingmachine.png");
                }
                if (obstacleImages[8] == null) {
                    obstacleImages[8] = Image.createImage("/level3/Rat_02.png");
                }
                if (obstacleImages[11] == null) {
                    obstacleImages[11] = Image.createImage("/level3/water_fountain.png");
                }
                if (obstacleImages[12] == null) {
                    obstacleImages[12] = Image.createImage("/level3/Ladder.png");
                }
                if (rat1Flip == null) {
                    rat1Flip = Image.createImage("/level3/Rat_01_flip.png");
                }
                if (pipeFlip == null) {
                    pipeFlip = Image.createImage("/level3/hang_pipe_flip.png");
                }
                if (vendingMachineFlip == null) {
                    vendingMachineFlip = Image.createImage("/level3/vendingmachine_flip.png");
                }
                if (rat2Flip == null) {
                    rat2Flip = Image.createImage("/level3/Rat_02_flip.png");
                }
                if (GameCanvas.sprites[16] == null) {
                    GameCanvas.sprites[16] = Image.createImage("/level3/Tile_01.png");
                }
                if (GameCanvas.sprites[17] == null) {
                    GameCanvas.sprites[17] = Image.createImage("/level3/Tile_02.png");
                }
                if (GameCanvas.sprites[18] == null) {
                    GameCanvas.sprites[18] = Image.createImage("/level3/Tile_03.png");
                }
                if (GameCanvas.sprites[19] == null) {
                    GameCanvas.sprites[19] = Image.createImage("/level3/pillar.png");
                }
                if (GameCanvas.pillarFlip == null) {
                    GameCanvas.pillarFlip = Image.createImage("/level3/pillar_flip.png");
                }
                if (GameCanvas.sprites[20] == null) {
                    GameCanvas.sprites[20] = Image.createImage("/level3/water.png");
                }
                if (GameCanvas.sprites[21] == null) {
                    GameCanvas.sprites[21] = Image.createImage("/level3/subwaypath.png");
                }
                if (GameCanvas.sprites[7] == null) {
                    GameCanvas.sprites[7] = Image.createImage("/wind_blow.png");
                }
                if (GameCanvas.sprites[8] == null) {
                    GameCanvas.sprites[8] = Image.createImage("/wind_blow_leaves.png");
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
            }
            // Level 4 brings in the axe, which is the image of both the thrown stick and the type
            // 65 pickup. With axe null the stick flies unseen and strikes nothing, and stick
            // pickups are skipped. Levels 1 and 3 release it, and only levels 4, 5 and 6 load it.
            if (GameCanvas.levelIndex == 4) {
                for (int m = 0; m < obstacleImages.length; ++m) {
                    if (obstacleImages[m] != null) {
                        obstacleImages[m] = null;
                    }
                }
                for (int m = 0; m < GameCanvas.sprites.length; ++m) {
                    if (GameCanvas.sprites[m] != null) {
                        GameCanvas.sprites[m] = null;
                    }
                }
                if (GameCanvas.treeBackground != null) {
                    GameCanvas.treeBackground = null;
                }
                if (hotDogCart != null) {
                    hotDogCart = null;
                }
                if (GameCanvas.bearsFlip != null) {
                    GameCanvas.bearsFlip = null;
                }
                if (rat1Flip != null) {
                    rat1Flip = null;
                }
                if (rat2Flip != null) {
                    rat2Flip = null;
                }
                if (GameCanvas.copterImage != null) {
                    GameCanvas.copterImage = null;
                }
                if (GameCanvas.copterBladeImage != null) {
                    GameCanvas.copterBladeImage = null;
                }
                if (tunnel != null) {
                    tunnel = null;
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
                if (tunnelFlip != null) {
                    tunnelFlip = null;
                }
                if (platformImage != null) {
                    platformImage = null;
                }
                if (pipeFlip != null) {
                    pipeFlip = null;
                }
                if (vendingMachineFlip != null) {
                    vendingMachineFlip = null;
                }
                if (GameCanvas.ledgeFlip != null) {
                    GameCanvas.ledgeFlip = null;
                }
                if (GameCanvas.doorFlip != null) {
                    GameCanvas.doorFlip = null;
                }
                if (GameCanvas.brokenFenceFlip != null) {
                    GameCanvas.brokenFenceFlip = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (GameCanvas.wolvesFlip != null) {
                    GameCanvas.wolvesFlip = null;
                }
                if (energyIcon != null) {
                    energyIcon = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (axe != null) {
                    axe = null;
                }
                if (GameCanvas.pillarFlip != null) {
                    GameCanvas.pillarFlip = null;
                }
                if (lightningImage != null) {
                    lightningImage = null;
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
                if (GameCanvas.sprites[15] == null) {
                    GameCanvas.sprites[15] = Image.createImage("/snow1_2.png");
                }
                if (GameCanvas.sprites[3] == null) {
                    GameCanvas.sprites[3] = Image.createImage("/hailstone.png");
                }
                if (GameCanvas.sprites[6] == null) {
                    GameCanvas.sprites[6] = Image.createImage("/pavement.png");
                }
                if (GameCanvas.sprites[9] == null) {
                    GameCanvas.sprites[9] = Image.createImage("/pseudo_path.png");
                }
                if (GameCanvas.brokenFenceFlip == null) {
                    GameCanvas.brokenFenceFlip = Image.createImage("/brokenfence_flip.png");
                }
                if (GameCanvas.sprites[10] == null) {
                    GameCanvas.sprites[10] = Image.createImage("/normal_fence_02.png");
                }
                if (GameCanvas.sprites[11] == null) {
                    GameCanvas.sprites[11] = Image.createImage("/brokenfence.png");
                }
                if (hotDogCart == null) {
                    hotDogCart = Image.createImage("/hot_dog_cart.png");
                }
                if (energyIcon == null) {
                    energyIcon = Image.createImage("/tree.png");
                }
                if (tree2 == null) {
                    tree2 = Image.createImage("/tree2.png");
                }
                if (obstacleImages[0] == null) {
                    obstacleImages[0] = Image.createImage("/angel.png");
                }
                if (obstacleImages[1] == null) {
                    obstacleImages[1] = Image.createImage("/crackedtile.png");
                }
                if (obstacleImages[3] == null) {
                    obstacleImages[3] = Image.createImage("/rock.png");
                }
                if (axe == null) {
                    axe = Image.createImage("/level4/axe.png");
                }
                // Sprite 14 and wolvesFlip are enemy kind 0 in imageOf; levels 5 and 6 add the
                // bears, kind 1.
                if (GameCanvas.sprites[14] == null) {
                    GameCanvas.sprites[14] = Image.createImage("/level4/Wolves.png");
                }
                if (GameCanvas.wolvesFlip == null) {
                    GameCanvas.wolvesFlip = Image.createImage("/level4/Wolves_flip.png");
                }
                if (GameCanvas.sprites[7] == null) {
                    GameCanvas.sprites[7] = Image.createImage("/wind_blow.png");
                }
                if (GameCanvas.sprites[8] == null) {
                    GameCanvas.sprites[8] = Image.createImage("/wind_blow_leaves.png");
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
            }
            // Levels 5 and 6 share one image set: the tunnel and its flip, the tree backgrounds,
            // bears, wolves, axe, copter, fence and weather images.
            if (GameCanvas.levelIndex == 5 || GameCanvas.levelIndex == 6) {
                for (int m = 0; m < obstacleImages.length; ++m) {
                    if (obstacleImages[m] != null) {
                        obstacleImages[m] = null;
                    }
                }
                for (int m = 0; m < GameCanvas.sprites.length; ++m) {
                    if (GameCanvas.sprites[m] != null) {
                        GameCanvas.sprites[m] = null;
                    }
                }
                if (GameCanvas.treeBackground != null) {
                    GameCanvas.treeBackground = null;
                }
                if (hotDogCart != null) {
                    hotDogCart = null;
                }
                if (GameCanvas.bearsFlip != null) {
                    GameCanvas.bearsFlip = null;
                }
                if (GameCanvas.copterImage != null) {
                    GameCanvas.copterImage = null;
                }
                if (GameCanvas.copterBladeImage != null) {
                    GameCanvas.copterBladeImage = null;
                }
                if (tunnel != null) {
                    tunnel = null;
                }
                if (tunnelFlip != null) {
                    tunnelFlip = null;
                }
                if (platformImage != null) {
                    platformImage = null;
                }
                if (GameCanvas.ledgeFlip != null) {
                    GameCanvas.ledgeFlip = null;
                }
                if (GameCanvas.doorFlip != null) {
                    GameCanvas.doorFlip = null;
                }
                if (GameCanvas.brokenFenceFlip != null) {
                    GameCanvas.brokenFenceFlip = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (GameCanvas.wolvesFlip != null) {
                    GameCanvas.wolvesFlip = null;
                }
                if (energyIcon != null) {
                    energyIcon = null;
                }
                if (tree2 != null) {
                    tree2 = null;
                }
                if (axe != null) {
                    axe = null;
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
                if (rat1Flip != null) {
                    rat1Flip = null;
                }
                if (pipeFlip != null) {
                    pipeFlip = null;
                }
                if (rat2Flip != null) {
                    rat2Flip = null;
                }
                if (vendingMachineFlip != null) {
                    vendingMachineFlip = null;
                }
                if (GameCanvas.pillarFlip != null) {
                    GameCanvas.pillarFlip = null;
                }
                if (lightningImage != null) {
                    lightningImage = null;
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
                if (tunnel == null) {
                    tunnel = Image.createImage("/tunnel.png");
                }
                if (GameCanvas.treeBackground == null) {
                    GameCanvas.treeBackground = Image.createImage("/treebg1.png");
                }
                // This backdrop belongs to the canvas's backdrop object. No branch here releases
                // it, so it stays loaded after levels 5 and 6.
                if (game.backdrop.backdrop == null) {
                    game.backdrop.backdrop = Image.createImage("/treebg.png");
                }
                if (GameCanvas.sprites[13] == null) {
                    GameCanvas.sprites[13] = Image.createImage("/level4/bears.png");
                }
                if (GameCanvas.bearsFlip == null) {
                    GameCanvas.bearsFlip = Image.createImage("/level4/bears_flip.png");
                }
                if (GameCanvas.sprites[14] == null) {
                    GameCanvas.sprites[14] = Image.createImage("/level4/Wolves.png");
                }
                if (GameCanvas.wolvesFlip == null) {
                    GameCanvas.wolvesFlip = Image.createImage("/level4/Wolves_flip.png");
                }
                if (axe == null) {
                    axe = Image.createImage("/level4/axe.png");
                }
                if (GameCanvas.sprites[6] == null) {
                    GameCanvas.sprites[6] = Image.createImage("/pavement.png");
                }
                if (GameCanvas.sprites[9] == null) {
                    GameCanvas.sprites[9] = Image.createImage("/pseudo_path.png");
                }
                if (GameCanvas.sprites[15] == null) {
                    GameCanvas.sprites[15] = Image.createImage("/snow1_2.png");
                }
                if (GameCanvas.sprites[3] == null) {
                    GameCanvas.sprites[3] = Image.createImage("/hailstone.png");
                }
                if (hotDogCart == null) {
                    hotDogCart = Image.createImage("/hot_dog_cart.png");
                }
                if (GameCanvas.brokenFenceFlip == null) {
                    GameCanvas.brokenFenceFlip = Image.createImage("/brokenfence_flip.png");
                }
                if (GameCanvas.sprites[10] == null) {
                    GameCanvas.sprites[10] = Image.createImage("/normal_fence_02.png");
                }
                if (GameCanvas.sprites[11] == null) {
                    GameCanvas.sprites[11] = Image.createImage("/brokenfence.png");
                }
                if (energyIcon == null) {
                    energyIcon = Image.createImage("/tree.png");
                }
                if (obstacleImages[0] == null) {
                    obstacleImages[0] = Image.createImage("/angel.png");
                }
                if (obstacleImages[1] == null) {
                    obstacleImages[1] = Image.createImage("/crackedtile.png");
                }
                if (obstacleImages[3] == null) {
                    obstacleImages[3] = Image.createImage("/rock.png");
                }
                if (GameCanvas.copterImage == null) {
                    GameCanvas.copterImage = Image.createImage("/copter.png");
                }
                if (GameCanvas.copterBladeImage == null) {
                    GameCanvas.copterBladeImage = Image.createImage("/copter blade.png");
                }
                if (tunnelFlip == null) {
                	tunnelFlip = Image.createImage("/tunnel_flip.png");
                }
                if (GameCanvas.sprites[7] == null) {
                    GameCanvas.sprites[7] = Image.createImage("/wind_blow.png");
                }
                if (GameCanvas.sprites[8] == null) {
                    GameCanvas.sprites[8] = Image.createImage("/wind_blow_leaves.png");
                }
                System.gc();
                Runtime.getRuntime().freeMemory();
            }
            // These last collections run for any levelIndex. For a value that matches none of the
            // branches above, they are all the method does.
            System.gc();
            Runtime.getRuntime().gc();
            System.gc();
            Runtime.getRuntime().freeMemory();
        }
        catch (Exception e) {
            System.out.println("Error loading Obstacle images" + e + "<<" + GameCanvas.levelIndex);
        }
    }

    /**
     * Draws the rows that lie behind the character and applies what they do, before the
     * character's tick reads activeObject and the rows. Row 0 is the thrown stick and is left to
     * drawObstacles. x is in level coordinates (screen x = scrollOffset + x), y on the screen.
     * Types: 1 crack, 3 rock, 9 ledge, 20 cart, 53 enemy, 60 to 65 pickups, other obstacle slots
     * and 24 (trash can) are scenery; column 3 is 0 while a pickup, rock or enemy is still there.
     */
    void drawObjects(Graphics g) {
        // With no table yet, nothing is drawn and enemyAhead keeps its last value.
        if (objects == null) {
            return;
        }
        try {
            // Cleared first so that it reads 1 only while an enemy row seen in this pass
            // qualifies.
            enemyAhead = 0;
            // A reload can shrink objects, and nothing else resets activeObject.
            if (activeObject < 0 || activeObject >= objects.length) {
                activeObject = 0;
            }
            // The state is read here for the cart and ledge checks, then read again per row below,
            // because a row earlier in the pass can change it.
            int state = CharacterRenderer.state;
            int action = game.characterRenderer.action;
            int current = game.segments.current;
            // A push on a segment with item 7 moves the cart whose column 3 names the cart-top
            // segment beside it: the next one for action 100, the previous one for 101.
            if (state != 20 && state != 21 && state != 76 && state != 77 && state != 97
                    && game.segments.segments[current][4] == 7 && (action == 100 || action == 101)) {
                // Example: on segment 4, action 100 seeks a cart whose column 3 is 5. The loop
                // does not stop, so if two carts match, the later row wins. No push is taken in
                // states 20, 21, 76, 77 or 97.
                int top = action == 100 ? current + 1 : current - 1;
                for (int i = 1; i < objects.length; i++) {
                    if (objects[i][2] == 20 && objects[i][3] == top) {
                        activeObject = (byte) i;
                    }
                }
            }
            // Level x of a point 14 pixels into the character's frame, since level x is screen x
            // minus scrollOffset. With scrollOffset -300 and screenX 40 it is 300 + 40 + 14 = 354.
            int foot = -GameCanvas.scrollOffset + CharacterRenderer.screenX + 14;
            // The ledge walk goes on while the foot stays inside a ledge's span, columns 4 to 5.
            if (state == 20 || state == 21) {
                int ledge = 0;
                for (int i = 1; i < objects.length; i++) {
                    // The span is inclusive at both ends. If ledges overlap, the last row found
                    // wins.
                    if (objects[i][2] == 9 && objects[i][4] <= foot && foot <= objects[i][5]) {
                        ledge = i;
                    }
                }
                // Inside a span, that row becomes active and is marked with 1. Outside all spans,
                // a state 21 walk on a ledge row only clears that row's mark; any other case ends
                // the walk with state 4, frame 1.
                if (ledge > 0) {
                    activeObject = (byte) ledge;
                    objects[ledge][3] = 1;
                } else if (state == 21 && objects[activeObject][2] == 9) {
                    objects[activeObject][3] = 0;
                } else {
                    CharacterRenderer.state = 4;
                    CharacterRenderer.frame = 1;
                }
            }
            // Row 0, the stick, is skipped here.
            for (int i = 1; i < objects.length; i++) {
                short[] o = objects[i];
                // Rows whose image this level has not loaded are neither drawn nor tested.
                Image image = imageOf(o);
                if (image == null) {
                    continue;
                }
                int x = GameCanvas.scrollOffset + o[0];
                int w = image.getWidth();
                int h = image.getHeight();
                // Off-screen rows are skipped. On a 240-pixel screen, x = 240 is past the right
                // edge, and x = -30 with w = 30 ends exactly at 0.
                if (x >= GameCanvas.screenWidth || x + w <= 0) {
                    continue;
                }
                state = CharacterRenderer.state;
                // Cracks, rocks and enemies act on the character only in states 1, 2 and 15.
                boolean steady = state == 1 || state == 2 || state == 15;
                if (o[2] >= 60 && o[2] <= 65) {
                    // A taken pickup keeps column 3 nonzero, so each one is given once until its
                    // flag is reset.
                    if (o[3] != 0) {
                        continue;
                    }
                    if (o[2] == 64) {
                        // The life icon is a strip of 15x15 cells.
                        g.setClip(x, o[1], 15, 15);
                        // The hit box shrinks to that one cell along with the clip.
                        w = h = 15;
                    }
                    g.drawImage(image, x, o[1], Graphics.TOP | Graphics.LEFT);
                    // The clip is restored at once, so the rows after a life icon are not cut to
                    // its 15x15 box.
                    g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                    // No pickup is taken in states 12, 91 or 97.
                    if (state != 12 && state != 91 && state != 97 && hitsPlayer(x, o[1], w, h)) {
                        o[3] = 1;
                        pickUp(o[2]);
                    }
                } else if (o[2] == 53) {
                    // Drawn by drawObstacles. An enemy just ahead blocks the walk and strikes.
                    int ahead = CharacterRenderer.facing == 2 ? 12 : -12;
                    int px = CharacterRenderer.screenX;
                    // The enemy's centre must lie on the facing side of the character's centre;
                    // then the enemy's box is shifted 12 pixels back toward the character. Facing
                    // right (facing 2), an enemy whose left edge is less than 12 pixels past the
                    // character's right edge counts.
                    if (o[3] == 0 && (x + w / 2 > px + CharacterRenderer.frameWidth / 2) == (ahead > 0)
                            && hitsPlayer(x - ahead, o[1], w, h)) {
                        enemyAhead = 1;
                        // Only a steady character is struck. The switch to state 98 makes steady
                        // false for the rest of the pass, so one pass costs at most 5 energy.
                        if (steady) {
                            CharacterRenderer.state = 98;
                            CharacterRenderer.frame = 0;
                            game.energy -= 5;
                        }
                    }
                } else if (o[2] != 21) {
                    // A broken rock (column 3 nonzero) is no longer drawn or hit.
                    if (o[2] == 3 && o[3] != 0) {
                        continue;
                    }
                    g.drawImage(image, x, o[1], Graphics.TOP | Graphics.LEFT);
                    // The crack catches the character only when the point 14 pixels into its frame
                    // lies within the crack's width and the two boxes also overlap.
                    if (o[2] == 1 && steady && CharacterRenderer.screenX + 14 >= x
                            && CharacterRenderer.screenX + 14 < x + w && hitsPlayer(x, o[1], w, h)) {
                        // The character sinks into the crack (state 97), pinned at this row.
                        activeObject = (byte) i;
                        // stateStep restarts at 0 together with the switch to state 97.
                        game.characterRenderer.stateStep = 0;
                        CharacterRenderer.state = 97;
                    } else if (o[2] == 3 && steady && hitsPlayer(x, o[1], w, h)) {
                        // The rock is marked broken before the state changes, so it hits only
                        // once.
                        o[3] = 1;
                        CharacterRenderer.state = 95;
                        CharacterRenderer.frame = 0;
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the pass for this frame. The clip below is still restored, since
            // it sits outside the try.
            System.out.println("Error drawing objects" + e);
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Draws what stands in front of the character, after its tick: the stick it threw (row 0,
     * written by that tick), the enemies, and the lightning that strikes every spawnDelay frames.
     */
    void drawObstacles(Graphics g) {
        if (objects == null) {
            return;
        }
        try {
            // An empty table fails here and the exception is caught, so nothing is drawn.
            short[] stick = objects[0];
            // Column 3 at 0 is the launch signal. It becomes -1 at once, so each write of 0
            // launches exactly one flight.
            if (stick[3] == 0) {
                stick[3] = -1;
                stickFlying = 1;
            }
            if (stickFlying == 1) {
                // The stick moves 10 level pixels a frame: rightward when column 4 is 2, leftward
                // otherwise. It is drawn 10 pixels below its row's y.
                stick[0] += stick[4] == 2 ? 10 : -10;
                int x = GameCanvas.scrollOffset + stick[0];
                // Without the axe image, the stick still travels until it leaves the screen, but
                // it is not drawn and hits nothing.
                if (axe != null) {
                    g.drawImage(axe, x, stick[1] + 10, Graphics.TOP | Graphics.LEFT);
                    for (int i = 1; i < objects.length && stickFlying == 1; i++) {
                        short[] o = objects[i];
                        Image image = imageOf(o);
                        // Rats (enemy kind 2) are immune to the stick. The loop ends at the first
                        // hit because it checks stickFlying, so one enemy falls per throw, for 20
                        // points.
                        if (o[2] == 53 && o[3] == 0 && o[4] != 2 && image != null
                                && overlaps(x, stick[1] + 10, axe.getWidth(), axe.getHeight(),
                                        GameCanvas.scrollOffset + o[0], o[1], image.getWidth(), image.getHeight())) {
                            o[3] = 1;
                            game.score += 20;
                            stickFlying = 0;
                        }
                    }
                }
                // The flight ends past the right edge or more than 20 pixels beyond the left. On a
                // 240-pixel screen, x = 241 ends it.
                if (x > GameCanvas.screenWidth || x < -20) {
                    stickFlying = 0;
                }
            }
            // Advanced once per call, whether or not any lightning rows exist.
            counter++;
            // The state is read once for the whole pass, so a change made by one row is not seen
            // by the rows after it.
            int state = CharacterRenderer.state;
            for (int i = 1; i < objects.length; i++) {
                short[] o = objects[i];
                Image image = imageOf(o);
                // Only unbeaten enemies and lightning are handled here. Unlike drawObjects there
                // is no off-screen cull, so they are drawn wherever they stand.
                if (image == null || (o[2] != 53 && o[2] != 21) || o[3] != 0) {
                    continue;
                }
                int x = GameCanvas.scrollOffset + o[0];
                int w = image.getWidth();
                int h = image.getHeight();
                if (o[2] == 53) {
                    // Rats (kind 2) are driven off by the kick of level 3 (state 23).
                    int reach = CharacterRenderer.facing == 2 ? 20 : -20;
                    // The kick drives a rat off for 10 points, and the rat is not drawn that
                    // frame. Wolves and bears are drawn whatever the state.
                    if (o[4] == 2 && state == 23 && hitsPlayer(x - reach, o[1], w, h)) {
                        o[3] = 1;
                        game.score += 10;
                    } else {
                        g.drawImage(image, x, o[1], Graphics.TOP | Graphics.LEFT);
                    }
                } else if (counter % spawnDelay < 8) {
                    g.drawImage(image, x, o[1], Graphics.TOP | Graphics.LEFT);
                    // A bolt touching the character switches it to state 91 and resets stateStep,
                    // unless it is already in state 12, 91 or 97. It is therefore not struck again
                    // while in 91.
                    if (state != 12 && state != 91 && state != 97 && hitsPlayer(x, o[1], w, h)) {
                        game.characterRenderer.stateStep = 0;
                        CharacterRenderer.state = 91;
                    }
                } else if (counter % spawnDelay < 16 && GameCanvas.sprites[12] != null) {
                    // The smoke is anchored by its bottom edge to the bolt's bottom edge at o[1] +
                    // h.
                    g.drawImage(GameCanvas.sprites[12], x, o[1] + h, Graphics.BOTTOM | Graphics.LEFT);
                }
            }
            // Reached only when the pass ends without error, so an exception also holds the rat
            // frame.
            animTick ^= 1;
        } catch (Exception e) {
            System.out.println("Error drawing obstacles" + e);
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * True when the box (x, y, w, h), in screen coordinates, overlaps the character's box. A
     * character hiding in a shelter (states 991 and 994) is never hit.
     */
    boolean hitsPlayer(int x, int y, int w, int h) {
        if (CharacterRenderer.state == 991 || CharacterRenderer.state == 994) {
            return false;
        }
        // The character's box is frameWidth by frameHeight at screenX, screenY, in the same screen
        // coordinates the callers pass.
        return overlaps(x, y, w, h, CharacterRenderer.screenX, CharacterRenderer.screenY,
                CharacterRenderer.frameWidth, CharacterRenderer.frameHeight);
    }

    /**
     * Strict comparisons mean boxes that only share an edge do not overlap. A box at x = 0 with w
     * = 10 against x2 = 10 gives 10 < 10, which is false.
     */
    private static boolean overlaps(int x, int y, int w, int h, int x2, int y2, int w2, int h2) {
        return x < x2 + w2 && x2 < x + w && y < y2 + h2 && y2 < y + h;
    }

    // What a pickup gives: energy (at most 100) and 10 points, a life, or a stick.
    private void pickUp(int type) {
        // The life shown is the count before the gain: with 2 lives left, displayedLives becomes 2
        // and livesLeft 3.
        if (type == 64) {
            GameCanvas.displayedLives = GameCanvas.livesLeft;
            GameCanvas.livesLeft++;
        } else if (type == 65) {
            stickCount++;
        } else {
            // Type 63 sets energy to 100; types 60, 61 and 62 add 30, 10 and 20, capped at 100.
            // With 85 energy, a type 60 gives min(100, 115) = 100. Only these energy pickups add
            // the 10 points.
            game.energy = type == 63 ? 100 : Math.min(100, game.energy + (type == 60 ? 30 : type == 61 ? 10 : 20));
            game.score += 10;
        }
        // With sound on, all playing sound stops before the bonus tune.
        if (game.soundEnabled == 1) {
            game.soundPlayer.stopAll();
            MusicPlayer.playBonus();
        }
    }

    // The image of a row on this level, or null where the level has not loaded it.
    private Image imageOf(short[] o) {
        // Column 4 at 1 picks the flipped image for pipes (5), vending machines (7) and trash cans
        // (24).
        boolean flip = o[4] == 1;
        switch (o[2]) {
            case 5:
                return flip ? pipeFlip : obstacleImages[5];
            case 7:
                return flip ? vendingMachineFlip : obstacleImages[7];
            case 20:
                return hotDogCart;
            case 21:
                return lightningImage;
            case 24:
                return flip ? trashCanFlip : trashCan;
            case 53:
                // The flipped image faces a character standing to the enemy's right.
                boolean right = CharacterRenderer.screenX > GameCanvas.scrollOffset + o[0];
                // Kind 0 draws the wolves image, kind 1 the bears, and any other kind a rat whose
                // frame follows animTick.
                if (o[4] == 0) {
                    return right ? GameCanvas.wolvesFlip : GameCanvas.sprites[14];
                } else if (o[4] == 1) {
                    return right ? GameCanvas.bearsFlip : GameCanvas.sprites[13];
                } else if (animTick == 0) {
                    return right ? rat1Flip : obstacleImages[4];
                }
                return right ? rat2Flip : obstacleImages[8];
            case 60:
                return hotdog;
            case 61:
                return can;
            case 62:
                return chocolateBar;
            case 63:
                return medipack;
            case 64:
                return GameCanvas.lifeImage;
            case 65:
                return axe;
            default:
                // Types 0 to 12 read obstacleImages. Any other type without a case, negative ones
                // included, gives null, and the row is skipped.
                return o[2] >= 0 && o[2] < obstacleImages.length ? obstacleImages[o[2]] : null;
        }
    }
}
