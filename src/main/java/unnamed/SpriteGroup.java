package unnamed;

import java.util.Vector;

/**
 * An animation: Stage steps current through frames once counter passes delay.
 */
public final class SpriteGroup
{

	/**
	 * Holds SpriteSheet elements. add is the only writer shown here.
	 */
	public Vector frames = new Vector();

	public int counter = 0;

	public int delay = 2;

	public int current = 0;

	public final void add( SpriteSheet sheet )
	{
		this.frames.addElement( sheet );
	}
}
