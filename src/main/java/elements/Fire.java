/*
 * Draws an animated flame marker tied to one enemy. Its frames advance only while that enemy is
 * marked through setBeJiguang, and it flags itself for removal once the enemy is null or has left
 * STAGE_MOVE. Its position comes from outside through setXY, and creatImage must fill the shared
 * three-frame img before draw.
 */
package elements;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Fire {

    public static final int STAGE_NORMAL = 0;
    public static final int STAGE_SETNULL = 1;

    public static Image[] img;
    public int x = 0, y = 0;
    public int stage = 0;
    public int frm = 0;
    public Enemy enemy;

    public Fire(int x, int y, Enemy enemy) {
        this.x = x;
        this.y = y;
        this.enemy = enemy;
        this.stage = STAGE_NORMAL;
        frm = 0;
    }

    public static void creatImage() {
        img = new Image[3];
        try {
            for (int i = 0; i < img.length; i++) {
                img[i] = Image.createImage("/bullet/b2_/tszd2_s" + (i + 1) + ".png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * frm wraps at 1024. Any enemy stage other than STAGE_MOVE ends the marker, as does a null
     * enemy.
     */
    public void update() {
        switch (stage) {
            case STAGE_NORMAL:
                if (enemy != null && enemy.isBeJiguang) {
                    frm++;
                    frm %= 1024;
                }
                if (enemy == null) {
                    stage = STAGE_SETNULL;//对应的怪去了
                }
                if (enemy != null && (enemy.stage == Enemy.STAGE_ZHUIHUI || enemy.stage == Enemy.STAGE_SETNULL || enemy.stage == Enemy.STAGE_BOMB)) {
                    stage = STAGE_SETNULL;//对应的怪进入下一狀态
                }
                break;
        }

    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Each image shows for three values of frm, cycling through images 0, 1 and 2.
     */
    public void draw(Graphics g) {
        g.drawImage(
                img[frm / 3 % 3],
                x,
                y,
                Graphics.HCENTER | Graphics.VCENTER
        );
    }

    public static void clear() {
        if (img != null) {
            for (int i = 0; i < img.length; i++) {
                img[i] = null;
            }
            img = null;
        }
    }
}
