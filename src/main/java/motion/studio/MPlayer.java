package motion.studio;

import javax.microedition.lcdui.Graphics;

/**
 * Plays the animations of one sprite's data: the current animation, its current frame, drawing and
 * the frame's collision rectangles.
 */
public abstract class MPlayer {
	public MSpriteData data;
	//True after an update that reached the last frame of the animation
	public boolean isCurrentFrameEnd;

	/**
	 * Index into MSpriteData's animations.
	 */
	public abstract int getAnimation();

	public abstract void setAnimation(int animation);

	public abstract int getCurrentFrame();

	//Restarts at frame: the next update shows it
	public abstract void setFrame(int frame);

	//Goes on from frame: the next update shows the frame after it
	public abstract void setFrameForKeep(int frame);

	/**
	 * Frames in the current animation.
	 */
	public abstract int getFrameCount();

	/**
	 * Called once per game frame; moves to the next frame unless setFrame has just held one.
	 */
	public abstract void update();

	public abstract void drawFrame(Graphics g);

	//Rectangle i of the current frame as {x, y, width, height} on screen, or null if the frame has no such rectangle
	public abstract int[] getCollisionRect(int i);
}
