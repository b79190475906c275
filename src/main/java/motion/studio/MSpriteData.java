/*
 * Holds a sprite's data as public short-array tables for clips, frames, images and animations, a
 * vector of image arrays, and a split-clips flag set only through the constructor.
 */
package motion.studio;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class MSpriteData {

    public short[] imageClipPool;
    public short[] positionerRectangleClipPool;
    public short[] framePoolTable;
    public short[] frameTable;
    public short[] imageIndexTable;
    public short[] animationTable;
    public Vector<Image[]> imageVector = new Vector<Image[]>();
    boolean splitImageClips;
    short[] frameTableIndex;

    protected MSpriteData (boolean splitImageClips) {
        this.splitImageClips = splitImageClips;
    }
}
