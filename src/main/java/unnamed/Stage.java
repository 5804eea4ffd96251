/*
 * Holds the platforms, pickups and exit of the current level and updates them against a Puzzle
 * player, reading the layout from the static LevelLoader arrays. update moves platforms along
 * their three-point paths, carries the player on the platform it stands on and runs the exit
 * descent and lift. resolveLanding picks the platform the hook lands on, collectItems removes
 * pickups under the player, and render draws everything. Player coordinates are fixed point at 300
 * units per pixel; platform and pickup positions are in pixels.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Per-level world state. Index pathCount in positions is the extra exit slot, so positions
 * needs pathCount+1 rows.
 */
public final class Stage
{
	
    
        /**
         * Top-left pixel position of each platform, rewritten on every movement tick.
         */
        public short[][] positions = null;
        /**
         * Pickup positions; an x of -400 marks a pickup already taken.
         */
        public short[][] fruitPositions = null;   
        public Image exitImage, idleImage,
                                 hitImage , attackImage ; 
        
	/**
	 * Type-2 platforms move only while their flag is set.
	 */
	public boolean[] triggered = null;
	
	/**
	 * Index 0 to 2 of the path point each platform last reached; it also selects the step added
	 * each tick.
	 */
	public short[] frameIndex = null;
	
	/**
	 * The first moveDelay+1 calls to update move and animate nothing.
	 */
	public short moveDelay;
	
	public SpriteGroup[] animations = new SpriteGroup[3];
	
	public Random random = new Random( System.currentTimeMillis() );
	
	public short[] animationIndex = null;
	public short bobTimer = 0;
	private long tickCount = 0;
	/**
	 * Platform the player stands on, or -1; update moves the player along with it.
	 */
	public int activePlatform = -1; 
	public boolean exitCaught = false;
	public boolean levelWon = false;
        
        private Point spriteOffset = new Point();
	public short fruitLeft = 10;
	
	public LevelLoader levelData = new LevelLoader();
	
	public final void update(Puzzle level)
	{
        try
        {
            if ( fruitLeft == 0 )
            {
                if ( !exitCaught )
                {
                    // Until the exit is caught, it slides down 2 px a tick until it reaches the
                    // start height.
                    if ( positions[LevelLoader.pathCount][1] < LevelLoader.startPosition[1] )
                        positions[LevelLoader.pathCount][1] += 2;
                }
                else
                {
                    // Exit bob: down 3 for the first 6 ticks, then up 3 each tick with the player
                    // dragged along, until y reaches -50.
                    if ( bobTimer++ < 6 )
                    {
                        positions[LevelLoader.pathCount][1] += 3;
                        level.move( 0, 3 );
                    }
                    else
                    {
                        positions[LevelLoader.pathCount][1] -= 3;
                        level.move( 0, -3 );
                    }
                    
                    if ( positions[LevelLoader.pathCount][1] <= -50 )
                        levelWon = true;
                }
            }
            
            // Example with moveDelay 5: calls with tickCount 0 to 5 skip this block, so movement
            // starts on the seventh call.
            if ( tickCount++ > moveDelay )
            {

                for (int i = 0; i < LevelLoader.spriteCount; i++)
                {
                    
                    if ( LevelLoader.spriteTypes[i] != 0 )
                    {
                        if ( LevelLoader.spriteTypes[i] == 2 && !triggered[i] )
                        {
                            // A waiting type-2 platform starts only when level.onPlatform is false
                            // and activePlatform is still i; it then keeps moving until it returns
                            // to point 0.
                            if ( level.onPlatform )
                                continue;

                            if ( activePlatform != i )
                                continue;

                            triggered[i] = true;
                        }
                        
                        short nextPoint = (short)((frameIndex[i] + 1) % 3);
                        int dx = LevelLoader.platformPaths[i][nextPoint][0] - positions[i][0];
                        int dy = LevelLoader.platformPaths[i][nextPoint][1] - positions[i][1];

                        // The platform snaps when it is within a third of the current step on both
                        // axes. With step (6,0) and the next point at x 100, x 98 gives |2| <= 2,
                        // so the platform is set onto that point and frameIndex advances.
                        if ( Math.abs( dx ) <= Math.abs( LevelLoader.platformSteps[i][frameIndex[i]][0] ) / 3 && 
                                        Math.abs( dy ) <= Math.abs( LevelLoader.platformSteps[i][frameIndex[i]][1] ) / 3 )
                        {
                                frameIndex[i] = nextPoint;
                                if ( LevelLoader.spriteTypes[i] == 2 )
                                {
                                        // Reaching point 1 places a type-2 platform on point 2 at
                                        // once; reaching point 0 stops it and clears
                                        // activePlatform if the player was on it.
                                        if ( frameIndex[i] == 1 )
                                                nextPoint = 2;
                                        else if ( frameIndex[i] == 0 )
                                        {
                                                triggered[i] = false;
                                                if ( activePlatform == i )
                                                        activePlatform = -1;
                                        }
                                }
                                positions[i][0] = LevelLoader.platformPaths[i][nextPoint][0];
                                positions[i][1] = LevelLoader.platformPaths[i][nextPoint][1];
                        }
                        positions[i][0] += LevelLoader.platformSteps[i][frameIndex[i]][0];
                        positions[i][1] += LevelLoader.platformSteps[i][frameIndex[i]][1];
                        // The player on this platform is moved by the same step.
                        if ( activePlatform == i )
                            level.move( LevelLoader.platformSteps[i][frameIndex[i]][0], LevelLoader.platformSteps[i][frameIndex[i]][1] );
                        
                    }
                }

                for ( int i = 0; i < 3; i++ )
                {
                    SpriteGroup animation = animations[i];
                    // Each group advances one frame after delay+1 movement ticks and wraps at its
                    // frame count.
                    if ( animation.counter++ >= animation.delay )
                    {
                            animation.counter = 0;
                            animation.current++;
                            animation.current %= animation.frames.size();
                    }
                }	
            }
        }
        catch ( Exception ex ) {}        
	}

	/**
	 * Draws pickups, then platforms by type; the exit image appears only once fruitLeft is 0.
	 */
	public final void render(Graphics g)
        
	{
            
            // Taken pickups are still drawn, at x -400, off the 240 px screen.
            for ( int i = 0; i < LevelLoader.spawnCount ; i++ )
            {
                spriteOffset.setPosition( 
                        fruitPositions[i][0], 
                        fruitPositions[i][1] );
                // animationIndex picks which of the three shared animations each pickup shows, so
                // pickups in one group stay in step.
                SpriteGroup animation = animations[animationIndex[i]];
                try
                {
                    SpriteSheet sheet = ( SpriteSheet ) animation.frames.elementAt( animation.current );
                    if ( sheet != null )
                        sheet.drawCurrent(
                                g,
                                spriteOffset.posX,
                                spriteOffset.posY);
                }
                catch ( Exception ex ) {}
            }
            
            for ( int i = 0; i < LevelLoader.spriteCount; i++ )
            {
                if (  LevelLoader.spriteTypes[i] == 2 )
                {
                    // The image depends on platform type: 2 draws attackImage, 1 draws hitImage
                    // and any other type draws idleImage, all anchored top-left (20).
                    g.drawImage( attackImage, positions[i][0], positions[i][1], 20 );
                }
                else if (  LevelLoader.spriteTypes[i] == 1 )
                {
                    g.drawImage( hitImage, positions[i][0], positions[i][1], 20 );
                }
                else 
                {
                    g.drawImage( idleImage, positions[i][0], positions[i][1], 20 );
                }	
            }
            
            if ( fruitLeft == 0 )
            {
                g.drawImage( exitImage, 
                                positions[LevelLoader.spriteCount][0], positions[LevelLoader.spriteCount][1],
                                20 );
            }
	}

    public final void resolveLanding( Puzzle level )
    {
        // minimum starts at 9999, so the first platform in range is taken; later ones replace it
        // only when strictly closer.
        int minimum = 9999, xPos = 0, hookY, distance;
        int previousActive = activePlatform;

        // hookY is the hook's height in pixels; a platform counts only if its landing row y+7 lies
        // below this and above the player's y+16.
        hookY = level.hookPoint.posY / 300;

        for (int i = 0; i < LevelLoader.pathCount + 1; i++)
        {
                // The exit slot counts only once it has descended to the start height.
                if ( i == LevelLoader.pathCount && positions[LevelLoader.pathCount][1] < LevelLoader.startPosition[1] )
                        continue;
        if ( positions[i][1] > 380 )
                continue;	
                // xPos is where the hook's path crosses the landing row: direction 0 follows a
                // line where x-y is fixed, direction 2 one where x+y is fixed, and direction 1 a
                // vertical line at the hook's x.
                switch (level.direction)
                {
                        case 0:
                                xPos = positions[i][1] + 7 - (level.hookPoint.posY - level.hookPoint.posX) / 300;
                                break;
                        case 1:
                                xPos = level.hookPoint.posX / 300;
                                break;
                        case 2:
                                xPos = -(positions[i][1] + 7) + (level.hookPoint.posY + level.hookPoint.posX) / 300;
                                break;
                }
                // Platforms are 51 px wide with 5 px margins; for a platform at x 100, xPos from
                // 105 to 146 is accepted.
                if ( xPos < positions[i][0] + 5 || xPos > ( positions[i][0] + 51 - 5 ) ) 
                        continue;
    if ( positions[i][1] + 7 > hookY && positions[i][1] + 7 < level.position.posY / 300 + 16 )
        {
                // Closeness is the horizontal gap from the player's x+16 to xPos. The winner sets
                // the hook onto the landing row in fixed point and marks the player as standing.
                if( minimum > (distance = Math.abs(level.position.posX / 300 + 16 - xPos)) )
                {
                        minimum = distance;
                        level.onPlatform = true;
                        level.jumping = false;
                        level.hookPoint.posX = xPos * 300;
                        level.hookPoint.posY = (positions[i][1] + 7) * 300;
                                activePlatform = i;
                }
            }	
        }
        // If no platform qualifies, activePlatform keeps its earlier value; landing on the exit
        // slot starts the exit lift from bobTimer 0.
        if ( activePlatform == LevelLoader.pathCount )
        {
                exitCaught = true;
                bobTimer = 0;
                level.onExit = true;
        }

        // Leaving a type-2 platform for another one sets it moving even if it had not started.
        if (  activePlatform != previousActive && previousActive >= 0 && activePlatform <= LevelLoader.pathCount &&  LevelLoader.spriteTypes[previousActive] == 2 )
                triggered[previousActive] = true;		
    }

    /**
     * Collects pickups within a 16x20 box from the player; each one taken lowers fruitLeft, so it counts
     * pickups left.
     */
    public final int collectItems(Puzzle level)
    {
        int collected = 0;

        for (int i = 0; i < LevelLoader.spawnCount; i++)
        {
                if ( fruitPositions[i][0] == -400 )
                        continue;

                // Positions are compared in pixels after dividing the fixed-point player
                // coordinates by 300.
                if (level.position.posX / 300 - fruitPositions[i][0] >= 0 && level.position.posX / 300 - fruitPositions[i][0] <= 16
&& level.position.posY / 300 - fruitPositions[i][1] >= 0 && level.position.posY / 300 - fruitPositions[i][1] <= 20)
                {
                    collected++;
                    fruitPositions[i][0] = -400;
                    fruitLeft--;
                }
        }

        // Still at 10 means nothing taken yet, so the exit waits above screen at y -30.
        if ( fruitLeft == 10 )
        {
            bobTimer = 0;
            positions[LevelLoader.pathCount][0] = LevelLoader.startPosition[0];
            positions[LevelLoader.pathCount][1] = -30;
        }

        // Returns only the pickups taken in this call.
        return collected;
    }
	
}
