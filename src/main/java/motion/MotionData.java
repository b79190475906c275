/*
 * Pairs a resource name with its loaded sprite data as one entry of the shared sprite cache.
 */
package motion;

import motion.studio.MSpriteData;

public class MotionData {
    public String key = "";
    public MSpriteData mspriteData;

    public MotionData(String key, MSpriteData data) {
        this.key = key;
        this.mspriteData = data;
    }
}
