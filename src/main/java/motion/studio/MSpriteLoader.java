package motion.studio;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads a sprite data file, a java resource read with DataInputStream (big-endian). It holds:
 *   short imageCount, then imageCount UTF strings: the image paths handed to MSpriteImageLoader.loadImage;
 *   then seven tables, each a short entry count followed by count x width shorts:
 *   imageClipPool               width 4: x, y, width, height of clip i in its image
 *   imageIndexTable             width 1: the image clip i is cut from
 *   positionerRectangleClipPool width 4: x, y, width, height of a collision rectangle, from the sprite's position
 *   framePoolTable              width 4: clip, x offset, y offset, flip flags (MSprite.ORIENTATION_*) of a clip in a frame
 *   frameTable                  width 4: first framePoolTable entry, their number, first positioner rectangle, their number
 *   frameTableIndex             width 1: the frame numbers of all animations, one animation after another
 *   animationTable              width 2: first frameTableIndex entry, number of frames
 * imageVector gets one Image[] per image: the clips of that image at their clip numbers when
 * splitImageClips is set, else just the whole image.
 */
public class MSpriteLoader {
	public static MSpriteData loadMSprite(String path, boolean splitImageClips, MSpriteImageLoader imageLoader) throws IOException {
		MSpriteData data = new MSpriteData(splitImageClips);
		String[] images;
		DataInputStream in = new DataInputStream(MSpriteLoader.class.getResourceAsStream(path));
		try {
			// Counts are signed shorts, so at most 32767; a negative one throws
			// NegativeArraySizeException.
			images = new String[in.readShort()];
			for (int i = 0; i < images.length; i++) {
				images[i] = in.readUTF();
			}
			// The tables must be read in the file's order; each read starts where the previous one
			// ended.
			data.imageClipPool = readTable(in, 4);
			data.imageIndexTable = readTable(in, 1);
			data.positionerRectangleClipPool = readTable(in, 4);
			data.framePoolTable = readTable(in, 4);
			data.frameTable = readTable(in, 4);
			data.frameTableIndex = readTable(in, 1);
			data.animationTable = readTable(in, 2);
		} finally {
			// Closed before the images load; loading needs only the paths.
			in.close();
		}
		for (int i = 0; i < images.length; i++) {
			Image image = imageLoader.loadImage(images[i], i);
			// Unsplit: one element, the whole image, which drawFrame reads as images[0].
			Image[] clips = new Image[] { image };
			if (splitImageClips) {
				// One slot per clip number; only the clips cut from image i are filled, and the
				// rest stay null.
				clips = new Image[data.imageIndexTable.length];
				for (int c = 0; c < clips.length; c++) {
					if (data.imageIndexTable[c] == i) {
						short[] r = data.imageClipPool;
						clips[c] = imageLoader.loadImageClip(images[i], image, r[c * 4], r[c * 4 + 1], r[c * 4 + 2], r[c * 4 + 3], c);
					}
				}
			}
			// The position in imageVector is the image number, as imageIndexTable holds it.
			data.imageVector.addElement(clips);
		}
		return data;
	}

	private static short[] readTable(DataInputStream in, int width) throws IOException {
		// count entries of width shorts each.
		short[] table = new short[in.readShort() * width];
		for (int i = 0; i < table.length; i++) {
			table[i] = in.readShort();
		}
		return table;
	}
}
