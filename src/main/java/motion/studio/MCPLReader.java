/*
 * Reads a binary collision file from the classpath into a table with one row of short values per
 * clip.
 */
package motion.studio;

import java.io.DataInputStream;

/**
 * Used for loading the collision coordinates for the sprite
 *
 */

public class MCPLReader {
	public static short[][] readCplFile(String cplFileName) throws Exception {
		DataInputStream dataInputStream = null;
		try {
			dataInputStream = new DataInputStream(
					MCPLReader.class.getResourceAsStream(cplFileName));
			dataInputStream.readInt(); //skip the leading int
			byte bitWiseCPLInfo = dataInputStream.readByte(); 
			// The clip count sets the number of rows and comes from a signed short.
			int noOfClips = dataInputStream.readShort(); 
			int cplHasObjectInUseFlag = bitWiseCPLInfo & (1 << 3); 
			// Bits 0 to 3 each add one value per clip when set; for example, an info byte of
			// 0b1011 gives three values.
			int noOfCordinate = (((bitWiseCPLInfo & (1 << 0)) != 0) ? 1 : 0) + (((bitWiseCPLInfo & (1 << 1)) != 0) ? 1 : 0) + (((bitWiseCPLInfo & (1 << 2)) != 0) ? 1 : 0)+ ((cplHasObjectInUseFlag != 0) ? 1 : 0);
			short[][] cordinates = new short[noOfClips][noOfCordinate];
			for (int iClip = 0; iClip < noOfClips; iClip++) {
				for (int iCordinate = 0; iCordinate < noOfCordinate; iCordinate++) {
					cordinates[iClip][iCordinate] = dataInputStream.readShort(); 
				}
			}
			return cordinates;
		} catch (Exception exception) {
			throw exception;
		} finally {
			// The stream is closed whether reading succeeded or threw.
			if (dataInputStream != null)
				dataInputStream.close();
		}
	}
}
