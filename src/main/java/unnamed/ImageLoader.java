package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageLoader
{

	/**
	 * The image at a resource path, or null when it can't be read.
	 */
	public static final Image load( String resourcePath )
	{
		try
		{
			// Any exception, a missing resource or unreadable data, gives null.
			return Image.createImage( resourcePath );
		}
		catch ( Exception e )
		{
			return null;
		}
	}
}
