package motion;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import motion.studio.MPlayer;
import motion.studio.MSprite;
import motion.studio.MSpriteAnimationPlayer;
import motion.studio.MSpriteData;
import motion.studio.MSpriteLoader;

/**
 * Animated sprite that feeds its position and facing to the animation player through the MSprite
 * callbacks. Loaded sprite data is shared through a static cache.
 */
public class Motion implements MSprite {
    public final static byte RIGHT = 0;
    public final static byte LEFT = 1;

    private int x = 0;
    private int y = 0;
    private int buffX = 0, buffY = 0;
    private byte direction = 0;
    private int loop = 0;
    
    //Cache of loaded sprite data, shared by all motions and keyed by resource name
    public static Vector<MotionData> vecMotionData = new Vector<MotionData>();
    public String name;
    public MPlayer player;
    //Number of finished plays of the current animation
    public int currLoop = 0;
    //True while an animation is playing
    public boolean isStart = false;
    //Collision rectangles of the current frame
    public int[][] collied = new int[2][];
    //Set once the requested number of plays has finished
    private boolean isEnd = false;
    //Whether the position is set from outside
    private boolean isControl = true;
    //When it is not controlled by the outside, additional XY offset per update
    private int offsetVx = 0, offsetVy = 0;

    //Movement since the previous update
    private int vx, vy;
    
    //path is the name of the sprite resource
    public Motion(String path, int x, int y) {
        this.isStart = false;
        name = path;
        MSpriteData data = this.getMotionData(name);
        //Not cached yet: load and cache it
        if (data == null) {
            try {
                data = MSpriteLoader.loadMSprite(path, true, ResourceLoader.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            vecMotionData.addElement(new MotionData(path, data));
        }
        this.x = x;
        this.y = y;
        this.buffX = x;
        this.buffY = y;
        this.direction = Motion.RIGHT;
        // The player calls back into this object for draw position, orientation and the end of the
        // animation.
        this.player = new MSpriteAnimationPlayer(data, this);
        this.currLoop = 0;  
        this.isEnd = false;
    }
    
    
    public void resetMotionData(String path) {
    	name = path;
        MSpriteData data = this.getMotionData(name);
        //Not cached yet: load and cache it
        if (data == null) {
            try {
                data = MSpriteLoader.loadMSprite(path, true, ResourceLoader.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            vecMotionData.addElement(new MotionData(path, data));
        }
    	
    	// Only the data on the existing player is swapped. The animation id, frame and loop
    	// counters stay as they were.
    	this.player.data = data;
    }

    //Returns the cached sprite data for the resource name, or null if it is not cached
    public MSpriteData getMotionData(String name) {
        MSpriteData data = null;
        // Linear search where the first entry whose key equals the name wins.
        for (int i = 0; i < vecMotionData.size(); i++) {
            MotionData datum = vecMotionData.get(i);
            if (datum.key.equals(name)) {
                data = datum.mspriteData;
                break;
            }
        }
        return data;
    }
    
    public void setWay(byte way){
    	this.direction = way;
    }

    public int getCurrentId() {
        return this.player.getAnimation();
    }

    public int getCurrentFrame() {
        return this.player.getCurrentFrame();
    }

    public int getCountFrame() {
        return this.player.getFrameCount();
    }

    public int getId() {
        return this.player.getAnimation();
    }

    //Starts animation id from its first frame; loop is the number of plays, 0 or less plays endlessly
    public void setId(int id, int loop) {
        this.isStart = true;
        this.player.setAnimation(id);
        this.player.setFrame(0);
        this.currLoop = 0;
        this.loop = loop;
        this.isEnd = false;
        // Starting a new animation always hands the position back to outside control.
        this.setControlXY(true);
        
        // Stale rectangles from the previous animation are dropped, so none are seen before the
        // next update fills them.
        collied[0] = null;
        collied[1] = null;
    }

//Switches the animation keeping the current frame, playing endlessly
    public void keepId(int id) {
        this.isStart = true;
        this.player.setAnimation(id);
        // The modulo keeps the frame inside the new animation's range. For example, frame 7 with 5
        // frames becomes frame 2. A frame count of zero throws ArithmeticException.
        this.player.setFrameForKeep(this.player.getCurrentFrame() % this.player.getFrameCount());
        this.currLoop = 0;
        // A negative loop means play endlessly. isEnd is left as it was.
        this.loop = -1;
    }
    

	public int getVx() {
		return vx;
	}

	public int getVy() {
		return vy;
	}

    //Whether the current coordinates are taken from external input
    public void setControlXY(boolean temp) {
        this.isControl = temp;
    }
    public boolean getControlXY()
    {
    	return isControl;
    }
    
    //Offset applied on the next update when the position is not controlled from outside
    public void setOffsetVxVy(int VxOffset, int VyOffset) {
        this.offsetVx = VxOffset;
        this.offsetVy = VyOffset;
    }

    //Advances the animation and updates the coordinates
    public void update(int x, int y) {
        // When loop is 0 or less the animation always advances. Otherwise it stops advancing once
        // currLoop reaches loop and stays on the frame it reached.
        if (this.loop <= 0) {
            this.player.update();
            collied[0] = this.getCollied(0);
	    	collied[1] = this.getCollied(1);
        } else {
            if (this.currLoop < this.loop) {
                this.player.update();
                collied[0] = this.getCollied(0);
    	    	collied[1] = this.getCollied(1);
            }
        }
        // Under outside control, pending offsets are dropped and the arguments become the
        // position. Otherwise the arguments do not move the sprite and only the offset is added.
        if (isControl) {
            this.offsetVx = 0;
            this.offsetVy = 0;
            this.x = x;
            this.y = y;
        } else {
            this.x += this.offsetVx;
            this.y += this.offsetVy;
        }

        // This also counts in endless mode, so there currLoop keeps growing and isEnd is never
        // set.
        if (this.player.isCurrentFrameEnd) {
            this.currLoop++;
            if (this.loop > 0 && this.currLoop >= this.loop) {
                this.isStart = false;
                this.isEnd = true;
            }
        }
        // Velocity comes from the arguments, not from this.x and this.y, so it follows caller
        // input even when not controlled. For example, buffX 10 and x 14 give vx 4.
        vx = x - buffX;
		vy = y - buffY;

        // Offsets last one update only, so they must be set again before every update.
        this.offsetVx = 0;
        this.offsetVy = 0;
        
        this.buffX = x;
        this.buffY = y;
    }

    public boolean isEnd() {
        return isEnd;
    }
    //Draws the current frame
    public void draw(Graphics g) {
        this.player.drawFrame(g);
    }

    @Override
    public void endOfAnimation() {
        this.isStart = false;
    }

    @Override
    public int getSpriteDrawX() {
        return this.x;
    }

    @Override
    public int getSpriteDrawY() {
        return this.y;
    }

    @Override
    public byte getSpriteOrientation() {
        return this.direction;
    }

    @Override
    public void updateSpritePosition(int offsetX, int offsetY) {
    	// Offsets pushed by the player are added directly. Under outside control the next update
    	// overwrites them.
    	this.x += offsetX;
		this.y += offsetY;
    }
    
    public int[] getCollied(int index) {
        return this.player.getCollisionRect(index);
    }

    public static void clearAll() {
        MotionData motionData;
        while(vecMotionData.size() > 0){
            motionData = vecMotionData.get(0);
            for (int j = 0; j < motionData.mspriteData.imageVector.size(); j++) {
                for(int k = 0; k < motionData.mspriteData.imageVector.get(j).length;k++ ){
                    // an image's array holds only its own clips
                    if (motionData.mspriteData.imageVector.get(j)[k] != null)
                        motionData.mspriteData.imageVector.get(j)[k].clear();
                    motionData.mspriteData.imageVector.get(j)[k] = null;
                }
            }
            motionData.mspriteData.imageVector.removeAllElements();
            motionData.mspriteData.imageVector = null;
            vecMotionData.removeElement(motionData);
        }
    }

    /**
     * Clears the images of the cache entry for the key and removes it. Players already holding
     * this data keep their own reference to it, but without its images.
     */
    public static void clear(String key) {
        for (int i = 0; i < vecMotionData.size(); i++) {
            MotionData motionData = vecMotionData.get(i);
            if (motionData.key.equals(key)) {
                for (int j = 0; j < motionData.mspriteData.imageVector.size(); j++) {
                	for(int k = 0; k < motionData.mspriteData.imageVector.get(j).length;k++ ){
                		 if (motionData.mspriteData.imageVector.get(j)[k] != null)
                			 motionData.mspriteData.imageVector.get(j)[k].clear();
                		 motionData.mspriteData.imageVector.get(j)[k] = null;
                	}
                }
                motionData.mspriteData.imageVector.removeAllElements();
                motionData.mspriteData.imageVector = null;
                vecMotionData.removeElement(motionData);
                break;
            }
        }
    }

    public void clear() {
        Motion.clear(this.name);
    }
}
