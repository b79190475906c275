/*
 * Hands sprite images to the sprite loader through one lazily created instance, loading whole
 * images from the classpath and cutting rectangular clips out of them.
 */
package motion;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import motion.studio.MSpriteImageLoader;

public class ResourceLoader implements MSpriteImageLoader{
    private static ResourceLoader resourceLoader;

    private ResourceLoader() { }

    public static ResourceLoader getInstance() {
        if(resourceLoader == null) {
            resourceLoader = new ResourceLoader();
        }
        return resourceLoader;
    }

    @Override
    public Image loadImageClip(String imagePath, Image image, int x, int y , int w, int h,int index) {
        //Cuts the clip out of the source image
        return Image.createImage(image, x, y , w, h, 0);
    }

    @Override
    public Image loadImage(String imagePath,int imageNo) {
        // A leading slash makes the path resolve from the resource root, so "hero.png" becomes
        // "/hero.png".
        String srcPath = "/" + imagePath;
        return loadImage(srcPath);
    }
    
    public static Image loadImage(String srcPath) {
        Image scrImage = null;
        try {
        	scrImage = Image.createImage(srcPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return scrImage;
	}
}
