package motion.studio;

/**
 * Interface extended by the Game Instances who wants to use the Animation capability of Motion Studio
 *
 */

public interface MSprite{

	/**
	 * Orientation values. Flipping both ways equals the horizontal and vertical bits combined, 1 |
	 * 2 = 3.
	 */
	final int ORIENTATION_NONE = 0;
	final int ORIENTATION_FLIP_H = 1;
	final int ORIENTATION_FLIP_V = 2;
	final int ORIENTATION_FLIP_BOTH_H_V = 3;

	void updateSpritePosition(int offsetX, int offsetY);

	int getSpriteDrawY();

	int getSpriteDrawX();
	
	byte getSpriteOrientation();

	/**
	 * Called by the animation player when the animation finishes.
	 */
	void endOfAnimation();

}
