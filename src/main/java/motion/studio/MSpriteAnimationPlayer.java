package motion.studio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Steps through the frames of an animation of MSpriteData (tables described in MSpriteLoader) and
 * draws them at the sprite's position, mirrored by the sprite's orientation.
 */
public class MSpriteAnimationPlayer extends MPlayer {
	//Transform for each orientation: none, flip h, flip v, both
	private static final int[] TRANSFORMS = { Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180 };
	private MSprite sprite;
	private int animation, frame;
	//Set by setFrame so that the next update shows that frame instead of the one after it
	private boolean hold;

	public MSpriteAnimationPlayer(MSpriteData data, MSprite sprite) {
		this.data = data;
		this.sprite = sprite;
	}

	public int getAnimation() {
		return animation;
	}

	public void setAnimation(int animation) {
		this.animation = animation;
	}

	public int getCurrentFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		this.frame = frame;
		hold = true;
	}

	public void setFrameForKeep(int frame) {
		this.frame = frame;
		hold = false;
	}

	public int getFrameCount() {
		// animationTable entries are pairs; the second is the frame count.
		return data.animationTable[animation * 2 + 1];
	}

	public void update() {
		if (!hold) {
			// Wraps after the last frame; with 4 frames, 3 goes to 0.
			frame = (frame + 1) % getFrameCount();
		}
		hold = false;
		// endOfAnimation runs on every update that shows the last frame, including one held by
		// setFrame.
		isCurrentFrameEnd = frame == getFrameCount() - 1;
		if (isCurrentFrameEnd) {
			sprite.endOfAnimation();
		}
	}

	public void drawFrame(Graphics g) {
		int f = frameTableEntry();
		// Entries are 4 shorts wide, so entry indices are multiplied by 4.
		for (int p = data.frameTable[f] * 4; p < (data.frameTable[f] + data.frameTable[f + 1]) * 4; p += 4) {
			int clip = data.framePoolTable[p];
			short[] c = data.imageClipPool;
			int w = c[clip * 4 + 2], h = c[clip * 4 + 3];
			int[] at = place(data.framePoolTable[p + 1], data.framePoolTable[p + 2], w, h);
			Image[] images = data.imageVector.get(data.imageIndexTable[clip]);
			// The sprite's flip and the clip's own flip combine by XOR: flipped twice on one axis
			// cancels, giving TRANS_NONE.
			int transform = TRANSFORMS[(sprite.getSpriteOrientation() ^ data.framePoolTable[p + 3]) & 3];
			if (data.splitImageClips) {
				// Split clips are already cut out, so the source region starts at 0, 0.
				g.drawRegion(images[clip], 0, 0, w, h, transform, at[0], at[1], Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawRegion(images[0], c[clip * 4], c[clip * 4 + 1], w, h, transform, at[0], at[1], Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public int[] getCollisionRect(int i) {
		int f = frameTableEntry();
		// frameTable[f + 3] is the number of rectangles in this frame.
		if (i >= data.frameTable[f + 3]) {
			return null;
		}
		short[] r = data.positionerRectangleClipPool;
		int k = (data.frameTable[f + 2] + i) * 4;
		return place(r[k], r[k + 1], r[k + 2], r[k + 3]);
	}

	//Offset of the current frame's entry in frameTable
	private int frameTableEntry() {
		// animationTable[animation * 2] is the animation's first frameTableIndex entry.
		return data.frameTableIndex[data.animationTable[animation * 2] + frame] * 4;
	}

	//Screen rectangle of a w x h box at x, y from the sprite, mirrored by the sprite's orientation
	private int[] place(int x, int y, int w, int h) {
		byte o = sprite.getSpriteOrientation();
		// A mirrored box spans -x - w to -x; for example, x 5 and w 10 start at -15.
		return new int[] { sprite.getSpriteDrawX() + ((o & MSprite.ORIENTATION_FLIP_H) != 0 ? -x - w : x),
				sprite.getSpriteDrawY() + ((o & MSprite.ORIENTATION_FLIP_V) != 0 ? -y - h : y), w, h };
	}
}
