package unnamed;

/**
 * Sine and cosine of whole degrees, negative ones too, scaled by 10000.
 */
public final class FixedMath
{

	public static final int sin( int degrees )
	{
		// The cast truncates toward zero, so 2.7 and -2.7 scaled become 2 and -2.
		return (int)( Math.sin( Math.toRadians( degrees ) ) * 10000 );
	}

	public static final int cos( int degrees )
	{
		return sin( degrees + 90 );
	}
}
