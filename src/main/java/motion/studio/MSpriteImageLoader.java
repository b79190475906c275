package motion.studio;

import javax.microedition.lcdui.Image;

public interface MSpriteImageLoader {
    /**
     * Returns the image for one clip rectangle of image at x, y with the given width and
     * height; index identifies the clip.
     */
    Image loadImageClip(String imagePath, Image image, int x, int y, int width, int height, int index);
    Image loadImage(String imagePath, int index);
}
