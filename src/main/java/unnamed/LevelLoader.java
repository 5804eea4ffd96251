/*
 * Reads numbered level files from the jar into static arrays that other classes read directly, so
 * only one level is held at a time. Each load opens the file for levelIndex, advances the index
 * and checks whether a next file exists. After the last file, the following load wraps back to
 * level 0. Any read error is printed and swallowed, leaving the arrays filled only as far as
 * reading got.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

public final class LevelLoader
{

	private InputStream s = null;
	private InputStream s1 = null;
	private DataInputStream dis = null;
	
	public static short[] spriteTypes = null;
	
	public static short[][] spawnPoints = null;
	
	public static short[][][] platformPaths = null;
	
	public static short[][][] platformSteps = null;
	
	public static short[] startPosition = new short[2];
	
	public static int spriteCount = 0;
	
	public static int spawnCount = 0;
	
	public static int pathCount = 0;

    private static int stepCount = 0;
	
	
	public static String levelName = null;
	
	public static byte levelIndex = 0;
	
	public static boolean lastLevel = false;
	
	public LevelLoader( ) { }
	
	public final void load()
	{
		try
		{
			// Old arrays are dropped before reading, so a failed open leaves them null rather than
			// holding the previous level.
			if ( spriteTypes != null ) { spriteTypes = null; }
			if ( spawnPoints != null ) { spawnPoints = null; }
			if ( platformPaths != null ) { platformPaths = null; }
			if ( platformSteps != null ) { platformSteps = null; }
			
			// Example with 0.bin and 1.bin: the first two loads read 0 and then 1, and the second
			// sets lastLevel because 2.bin is absent; the third load resets to 0.
			if ( lastLevel ){ 
				levelIndex = 0;
				
			}
			
			s = this.getClass().getResourceAsStream("/"+levelIndex+".bin");
			levelIndex++;
			// Probes for the next file only to set lastLevel; that stream is closed unread.
			s1 = this.getClass().getResourceAsStream("/"+(levelIndex)+".bin");
			if(null==s1){
				lastLevel=true;
				s1=null;
			}else{
				s1.close();
				s1=null;
				lastLevel=false;
			}
			// Format: UTF name, start x/y, then counted short arrays: types, spawn pairs, paths of
			// 3 points, 3 steps a path.
			dis = new DataInputStream( s );
			
			levelName = dis.readUTF();
			
			startPosition[0] = dis.readShort();
			startPosition[1] = dis.readShort();
			
			// Each count is stored in its static field as the array is sized; a zero count gives
			// an empty array and no reads.
			spriteTypes = new short[spriteCount = dis.readShort()];
			for ( int i = 0; i < spriteCount; i++ )
			{
				spriteTypes[i] = dis.readShort();
			}
			
			spawnPoints = new short[spawnCount = dis.readShort()][2];
			for ( int i = 0; i < spawnCount; i++ ) 
			{
				spawnPoints[i][0] = dis.readShort();
				spawnPoints[i][1] = dis.readShort();
			}
			
			// Each path holds three x/y points; platformSteps, read next in the same layout, holds
			// one x/y step per point.
			platformPaths = new short[ pathCount = dis.readShort() ][3][2];
			for (int i = 0; i < pathCount; i++) 
			{
                platformPaths[i][0][0] = dis.readShort();
                platformPaths[i][0][1] = dis.readShort();
                platformPaths[i][1][0] = dis.readShort();
                platformPaths[i][1][1] = dis.readShort();
                platformPaths[i][2][0] = dis.readShort();
                platformPaths[i][2][1] = dis.readShort();
	        }
	    
			platformSteps = new short[stepCount = dis.readShort() ][3][2];
			for (int i = 0; i < stepCount; i++) 
			{
                platformSteps[i][0][0] = dis.readShort();
                platformSteps[i][0][1] = dis.readShort();
                platformSteps[i][1][0] = dis.readShort();
                platformSteps[i][1][1] = dis.readShort();
                platformSteps[i][2][0] = dis.readShort();
                platformSteps[i][2][1] = dis.readShort();          	        	
	        }
			
			dis.close();
			dis = null;
			s = null;
		}
		catch ( Exception e ) { System.out.println(e); }
	}

}
