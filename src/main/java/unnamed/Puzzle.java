package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The player and the hook. Positions are in 1/300 px and the player's feet are 16 px below its
 * position. Direction 0 aims up-left, 1 straight up and 2 up-right.
 */
public final class Puzzle
{

	/**
	 * Position and hook are in 1/300 px, so 120 * 300 is x = 120 px.
	 */
	public Point position = new Point();

	public Point hookPoint = new Point();

	// moving right, still, moving left
	public SpriteSheet[] sprites = new SpriteSheet[3];

	public int direction;

	public int angle;

	// landed: standing, or the hook flies; jumping: the hook flies; onPlatform: the hook is caught;
	// grabbing: climbing the rope to it
	public boolean landed, jumping, onPlatform, grabbing, moving, onExit, finished;

	public Puzzle()
	{
		for ( int i = 0; i < 3; i++ )
		{
			this.sprites[i] = new SpriteSheet();
			this.sprites[i].addFrame( "/player.png", i * 16, 0, 16 );
		}
	}

	/**
	 * The player stands at the bottom centre with the hook in hand, aiming straight up.
	 */
	public final void reset()
	{
		this.position.setPosition( 120 * 300, 284 * 300 );
		this.hookPoint.setPosition( this.position.posX, this.position.posY );
		this.aim( 1 );
		this.landed = true;
		this.jumping = this.onPlatform = this.grabbing = this.moving = this.onExit = this.finished = false;
	}

	/**
	 * The flying hook goes 8 px up and 8 px along its direction and comes back off the screen; a
	 * caught hook pulls the player up the rope 6 px a tick until it stands on the platform.
	 */
	public final void step()
	{
		if ( this.jumping )
		{
			// direction - 1 gives -1, 0 or 1. 2400 is 8 px.
			this.hookPoint.posX += ( this.direction - 1 ) * 2400;
			this.hookPoint.posY -= 2400;
			// The hook only rises, so it can leave only by the top or a side. It then comes back
			// to the hand.
			if ( this.hookPoint.posY < 0 || this.hookPoint.posX < 0 || this.hookPoint.posX > 240 * 300 )
			{
				this.jumping = false;
				this.hookPoint.setPosition( this.position.posX, this.position.posY );
			}
		}
		else if ( this.onPlatform )
		{
			this.grabbing = true;
			this.landed = false;
			int dx = this.hookPoint.posX - this.position.posX;
			// The player's target is 16 px above the hook, since its feet lie 16 px below its
			// position.
			int dy = this.hookPoint.posY - 16 * 300 - this.position.posY;
			// The step is scaled so that the larger axis moves 6 px. For dx = 30 px and dy = -60
			// px it moves 3 px and -6 px.
			int far = Math.max( Math.abs( dx ), Math.abs( dy ) );
			// Within 6 px the player snaps onto the platform instead of stepping.
			this.moving = far > 6 * 300;
			if ( this.moving )
			{
				this.position.posX += dx * ( 6 * 300 ) / far;
				this.position.posY += dy * ( 6 * 300 ) / far;
			}
			else
			{
				this.position.setPosition( this.hookPoint.posX, this.hookPoint.posY - 16 * 300 );
				// The hook is back in hand once the player stands.
				this.hookPoint.setPosition( this.position.posX, this.position.posY );
				this.grabbing = this.onPlatform = false;
				// on the exit the player is done and rides it out; Stage would hold it down if landed
				this.finished = this.onExit;
				this.landed = !this.onExit;
			}
		}
	}

	public final void press( int gameAction )
	{
		switch ( gameAction )
		{
		case Canvas.LEFT:
			this.aim( 0 );
			break;
		case Canvas.RIGHT:
			this.aim( 2 );
			break;
		case Canvas.UP:
		case Canvas.FIRE:
			// A throw goes only from standing with no hook in flight.
			if ( this.landed && !this.jumping )
			{
				this.jumping = true;
			}
			break;
		}
	}

	public final void release( int gameAction )
	{
		if ( gameAction == Canvas.LEFT || gameAction == Canvas.RIGHT )
		{
			// Letting go of either arrow aims straight up again.
			this.aim( 1 );
		}
	}

	/**
	 * Shifts player and hook by whole pixels, as a carrying platform or the rising exit does.
	 */
	public final void move( int dx, int dy )
	{
		this.position.posX += dx * 300;
		this.position.posY += dy * 300;
		this.hookPoint.posX += dx * 300;
		this.hookPoint.posY += dy * 300;
	}

	// the aim tick is drawn at angle - 90: 45, 0 and -45 degrees for directions 0, 1 and 2
	private void aim( int direction )
	{
		this.direction = direction;
		this.angle = 45 - direction * 45;
	}
}
