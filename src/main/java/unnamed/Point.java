/*
 * Mutable integer x/y pair, changed in place through setPosition.
 */
package unnamed;

public final class Point
{
	
	public int posX = 0;
	
	public int posY = 0;
	
	public Point() { posX = 0; }
	
	public final void setPosition( int x, int y )
	{
		this.posX = x;
		this.posY = y;
	}
	
	
}
