/*
 * Stores animation frames as int[6] records {x, y, width, height, flip, image hash} in a Vector.
 * Their images are shared through a static table keyed by the decimal string of the resource
 * path's hashCode; the first image stored under a key is kept. Frames are added by the add methods
 * or by fromSheet. drawFrame clips to the frame at the screen position, mirrors the source
 * rectangle for flip modes, draws with drawRegion and then restores the clip and stored
 * coordinates.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class SpriteSheet
{
	private Image image;
	private int clipX;
	private int clipY;
	private int clipHeight;
	private int clipWidth;
	private int savedX;
	private int savedY;
	private static final Hashtable imageCache = new Hashtable();
	private Vector frames = new Vector();
	private int[] frame;
	private int[] currentFrame;
	private int frameIndex = 0;

	/**
	 * Cuts one frame at posX on row 0 with a fixed height of 19; posY is not used, and a width of
	 * -1 takes the full image width.
	 */
	public final void addFrame(String resourcePath, int posX, int posY, int width)
	{
		Image image = ImageLoader.load(resourcePath);
		if (width == -1)
		{
			width = image.getWidth();
		}
		this.addFrameData(image, resourcePath.hashCode(), posX, 0, width, 19, 0);
	}

	/**
	 * Always cuts a 13×17 frame at posX, y 0, whatever posY and width are passed.
	 */
	public static SpriteSheet fromSheet(String resourcePath, int posX, int posY, int width)
	{
		SpriteSheet spriteSheet = new SpriteSheet();
		spriteSheet.addFrameData(ImageLoader.load(resourcePath), resourcePath.hashCode(), posX, 0, 13, 17, 0);
		return spriteSheet;
	}

	private void addFrameData(Image image, int imageHash, int posX, int posY, int width, int height, int flipMode)
	{
		try
		{
			this.frame = new int[6];
			this.frame[0] = posX;
			this.frame[1] = posY;
			this.frame[2] = width;
			this.frame[3] = height;
			this.frame[4] = flipMode;
			this.frame[5] = imageHash;
			// Paths with equal hashCode share one cached image.
			if (!imageCache.containsKey(String.valueOf(imageHash)))
			{
				imageCache.put(String.valueOf(imageHash), image);
			}
			this.frames.addElement(this.frame);
		}
        catch(Exception e)
		{
		}
	}

	/**
	 * Splits the image into six equal rows spanning its full width; a 120 px tall image gives six
	 * 20 px frames.
	 */
	public final void addFrameStrip(String resourcePath, int posX, int posY, int frameWidth)
	{
		Image image = ImageLoader.load(resourcePath);
		int imageHash = resourcePath.hashCode();
		int width = image.getWidth();
		int height = image.getHeight() / 6;
		// the image is one column of six equal frames
		for (int row = 0; row < 6; row++)
		{
			for (int col = 0; col < 1; col++)
			{
				this.addFrameData(image, imageHash, col * width, row * height, width, height, 0);
			}
		}
	}

	/**
	 * frameIndex is the index last passed to drawFrame, initially 0.
	 */
	public final void drawCurrent(Graphics g, int screenX, int screenY)
	{
		this.drawFrame(g, this.frameIndex, screenX, screenY);
	}

	public final void drawFrame(Graphics g, int index, int screenX, int screenY)
	{
		this.frameIndex = index;
		this.currentFrame = (int[])(this.frames).elementAt(index);
		this.image = (Image)imageCache.get(String.valueOf(this.currentFrame[5]));
		this.clipX = g.getClipX();
		this.clipY = g.getClipY();
		this.clipHeight = g.getClipHeight();
		this.clipWidth = g.getClipWidth();
		g.setClip(screenX, screenY, this.currentFrame[2], this.currentFrame[3]);
		this.savedX = this.currentFrame[0];
		this.savedY = this.currentFrame[1];
		// Modes 2, 1 and 3 match the MIDP transforms TRANS_MIRROR, TRANS_MIRROR_ROT180 and
		// TRANS_ROT180. The source rectangle is reflected so the same region is shown after the
		// transform.
		if (this.currentFrame[4] == 2)
		{
			this.currentFrame[0] = this.image.getWidth() - this.currentFrame[0] - this.currentFrame[2];
		}
		if (this.currentFrame[4] == 1)
		{
			this.currentFrame[1] = this.image.getHeight() - this.currentFrame[1] - this.currentFrame[3];
		}
		if (this.currentFrame[4] == 3)
		{
			this.currentFrame[0] = this.image.getWidth() - this.currentFrame[0] - this.currentFrame[2];
			this.currentFrame[1] = this.image.getHeight() - this.currentFrame[1] - this.currentFrame[3];
		}
		g.drawRegion(this.image, this.currentFrame[0], this.currentFrame[1], this.currentFrame[2], this.currentFrame[3], this.currentFrame[4], screenX, screenY, 20);
		g.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
		// Restores the stored coordinates so the reflection does not accumulate across draws.
		this.currentFrame[0] = this.savedX;
		this.currentFrame[1] = this.savedY;
	}

	public final int getFrameWidth(int index)
	{
		this.currentFrame = (int[])(this.frames).elementAt(index);
		return this.currentFrame[2];
	}

	public final int getFrameHeight(int index)
	{
		this.currentFrame = (int[])(this.frames).elementAt(index);
		return this.currentFrame[3];
	}
}
