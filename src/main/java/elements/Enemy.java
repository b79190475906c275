/*
 * Models one enemy. The constructor fills its box, hit points, attack ids and a weighted random
 * movement pattern from per-type tables indexed by type, then update() drives a small stage
 * machine that draw() renders. An enemy starts in STAGE_MOVE, and setBeAttack drains hp only in
 * that stage. At zero hp, types 16 and up go to STAGE_BOMB for a fixed count of updates, and the
 * others fall through STAGE_ZHUIHUI. Both stages end in STAGE_SETNULL, as does leaving the screen.
 * Sprites live in static arrays shared by all instances, so creatImage(type) must run before an
 * enemy of that type is drawn, and clear() drops them.
 */
package elements;

import com.tordedex.tank.game.R;

import common.Globe;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import screens.GameScreen;

//敌人类，包括普通表现，追溯表现，消失处理四个类型状态
public class Enemy extends Trajectory {

    /**
     * Stage values read by update() and draw(). Only STAGE_MOVE accepts damage or a laser mark,
     * and STAGE_SETNULL has no branch in either switch.
     */
    public static final int STAGE_MOVE = 0;         //飞行状态
    public static final int STAGE_ZHUIHUI = 1;      //追溯状态
    public static final int STAGE_SETNULL = 2;      //消失标志
    public static final int STAGE_BOMB = 3;         //爆炸状态
    /**
     * One frame array per enemy type 0–20, filled by creatImage(type) and shared by every
     * instance. EnemyPart declares its own img, which hides this one inside that class.
     */
    public static Image[][] img = new Image[21][];//敌人的动作贴图
    /**
     * Horizontal strip of eight cells, cut into eighths by drawZhuihui. It is loaded once and kept
     * until clear().
     */
    public static Image imgYan;                   //敌人被击中的火焰特效贴图
    /**
     * Two-cell horizontal strip drawn beside types below 10 while they move. Its cells alternate
     * every two updates.
     */
    public static Image imgWeiqi;
    /**
     * Set from the per-type table in the constructor, with 20 added to the height.
     */
    public int w = 0, h = 0;                       //敌人碰撞盒长宽
    public int hp = 0;                             //敌人的血值
    public int type = 0;                           //敌人类型

    public int stage = 0;                          //敌人当前状态

    /**
     * One row per type, handed whole to setAttackId. It shares its index with the other per-type
     * tables, so a new type needs a row here too.
     */
    public static int[][] attackIdTable = { //攻击类型
            {0}, {1}, {4}, {2}, {4, 8}, {3}, {1, 2, 3}, {1, 2, 3}, {1, 2, 3}, {3, 8},
            {4, 2, 8, 7}, {5, 3, 8, 7}, {6}, {6}, {6}, {6}, {0}, {0}, {0}, {0}, {0},
    };

    /**
     * Raised by updateWay on every update, including in STAGE_SETNULL, and wrapped at 1024.
     */
    public int drawFrm = 0;                       //敌人当前帧数
    public int way = 0;                           //敌人移动方向
    /**
     * Changed only through setBeJiguang. While it is true, the linked Fire advances its animation.
     */
    public boolean isBeJiguang = false;            //被大招的标志
    /**
     * Counts updates since the kill. drawZhuihui uses it to choose the flame cell, and setBeAttack
     * resets it to 0.
     */
    public int yanFrm = 0;                         //敌人被攻击火焰效果的帧数
    /**
     * bombFrm counts updates spent in STAGE_BOMB. update() switches to STAGE_SETNULL when bombFrm
     * reaches bombFrmMax, which setBomb sets.
     */
    public int bombFrm = 0, bombFrmMax = 10;
    public Fire fire;
    public int power = 0;

    /**
     * X and y offsets of the exhaust strip, one row per type 0–9. drawMove flips the sign of x for
     * way 0.
     */
    public int[][] weiqiOffset = {
            {37, 5}, {36, 0}, {36, 5}, {36, 0}, {35, 5}, {33, -2}, {50, 13}, {49, 0}, {50, 13}, {49, 0},
    };

    /**
     * Types of 100 and above skip the whole body, which leaves every field at its default for
     * EnemyPart to set.
     */
    public Enemy(int type) {
        if (type < 100) {//敌人类型
            this.type = type;
            // Every type gets 30. In study mode that drops to a fifth, 6.
            power = new int[]{30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}[type];
            if (GameScreen.isStudy) {
                power /= 5;
            }
            setMove(type);
            setAttackId(attackIdTable[type]);
            // Width and height per type. For example, type 0 gives w 60 and h 25 + 20 = 45.
            int[][] temp = {
                    {60, 25}, {60, 30}, {60, 25}, {60, 30}, {60, 30}, {60, 30}, {80, 30},
                    {80, 50}, {80, 30}, {80, 50}, {140, 60}, {170, 80}, {70, 30}, {70, 30}, {80, 30}, {60, 30}, {40, 40}, {50, 50}, {50, 50}, {50, 35}, {55, 45}
            };
            w = temp[type][0];
            h = temp[type][1] + 20;
            // Starting hit points per type, from 80 for type 15 up to 500 for type 11.
            hp = new int[]{100, 120, 150, 175, 200, 225, 250, 270, 300, 300, 400, 500, 200, 250, 300, 80, 120, 120,
                    200, 200, 300}[type];
            isBeJiguang = false;
            drawFrm = 0;
            yanFrm = 0;
        }
    }

    /**
     * Picks a movement pattern at random, weighted per type. temp holds the weights and tempId the
     * matching pattern ids, counted from 1, so both rows for a type must have the same length.
     * Example for type 0: the weights {50, 20, 30, 30} sum to 130. A roll of 60 passes the running
     * total 50 and stops at 70, which picks id 2, passed on as 1.
     */
    public void setMove(int type) {
        int[][] temp = {
                {50, 20, 30, 30},
                {30, 40, 40, 20, 30, 30, 35},
                {15, 40, 30, 20, 40, 30},
                {20, 20, 20, 20, 20, 20, 20, 20, 20},
                {20, 20, 30, 20, 30, 20},
                {10, 40, 20, 20, 30, 20, 40, 50, 15, 15},
                {15, 30, 40, 40},
                {30, 50, 30, 30, 30, 30, 40},
                {20, 35, 30, 30, 50, 50, 35},
                {20, 20, 30, 20, 40, 40, 30},
                {30, 15, 40, 50},
                {30, 15, 40, 50},
                {100},
                {100},
                {100},
                {100},
                {20, 20, 60, 40},
                {25, 25, 50, 35},
                {50, 50, 50, 50},
                {100},
                {100},
        };
        int[][] tempId = {
                {1, 2, 4, 5},
                {1, 2, 3, 4, 5, 6, 7},
                {1, 2, 3, 4, 5, 6},
                {1, 2, 3, 4, 5, 6, 7, 9, 10},
                {1, 2, 3, 4, 5, 6},
                {1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
                {1, 14, 7, 8},
                {1, 2, 4, 5, 7, 8, 14},
                {1, 2, 4, 5, 7, 8, 14},
                {1, 2, 4, 5, 7, 8, 14},
                {1, 2, 9, 10},
                {1, 2, 9, 10},
                {11},
                {11},
                {11},
                {11},
                {15, 16, 17, 18},
                {15, 16, 17, 18},
                {15, 16, 17, 13},
                {12},
                {12},
        };
        // The weight total is the bound for the roll.
        int num = 0;
        for (int i = 0; i < temp[type].length; i++) {
            num += temp[type][i];
        }
        int rand = Globe.getRandom(num);
        int curr = 0, result = -1;
        // Takes the first pattern whose running total of weights exceeds the roll.
        for (int i = 0; i < tempId.length; i++) {
            curr += temp[type][i];
            if (rand < curr) {
                result = tempId[type][i] - 1;
                break;
            }
        }
        // Demo mode overrides the roll, so every demo enemy takes pattern 0.
        if (Hero.isDemo) {
            result = 0;
        }
        setMoveId(result, type);
    }

    /**
     * Loads the frame set for one type into img[type], with the frame count taken from temp. Paths
     * follow /enemy/e{type+1}/dr{type+1}_{frame}.png, so type 0, frame 0 is /enemy/e1/dr1_1.png.
     * Type 0 is loaded with Image.createImage, and an IOException is printed. Other types go
     * through Globe.creatImage.
     */
    public static void creatImage(int type) {
        int[] temp = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 2, 2, 3, 1, 1};
        img[type] = new Image[temp[type]];
        for (int j = 0; j < img[type].length; j++) {
            if (type == 0) {
                try {
                    img[type][j] = Image.createImage("/enemy/e" + (type + 1)
                            + "/dr" + (type + 1) + "_" + (j + 1) + ".png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                img[type][j] = Globe.creatImage(
                        "/enemy/e" + (type + 1) + "/dr" + (type + 1) + "_" + (j + 1) + ".png");
            }
        }
        // The flame strip is shared by all types, so it is loaded only while it is absent.
        if (imgYan == null) {
            try {
                imgYan = Image.createImage("/enemy/yan.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // imgWeiqi is reloaded on every call and replaces the previous image.
        try {
            imgWeiqi = Image.createImage("/enemy/weiqi.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 设置攻击声明，只针对攻击对象
    public void setBeJiguang(boolean isJiguang, Fire fire) {
        // A mark with isJiguang true is accepted only while the enemy moves, so a falling or
        // exploding enemy is not re-marked. A call with false clears the mark and replaces fire in
        // any stage.
        if (stage == STAGE_MOVE && isJiguang) {
            isBeJiguang = isJiguang;
            this.fire = fire;
        } else if (!isJiguang) {
            isBeJiguang = isJiguang;
            this.fire = fire;
        }
    }

    /**
     * Runs once per frame. updateWay always advances the frame counter and facing first, then the
     * stage step runs. STAGE_SETNULL gets no step.
     */
    public void update() {
        updateWay();
        switch (stage) {
            case STAGE_MOVE:
                updateMove();
                break;
            case STAGE_ZHUIHUI:
                updateZhuihui();
                break;
            // For example, after setBomb(10) the tenth update resets bombFrm and marks the enemy
            // for removal.
            case STAGE_BOMB:
                bombFrm++;
                if (bombFrm == bombFrmMax) {
                    bombFrm = 0;
                    stage = STAGE_SETNULL;
                }
                break;
        }
    }

    /**
     * Starts an explosion countdown of frmNum updates and plays the explosion sound, whatever the
     * stage was before.
     */
    public void setBomb(int frmNum) {
        bombFrm = 0;
        bombFrmMax = frmNum;
        stage = STAGE_BOMB;
        Globe.sound.play(R.raw.explorer, 1);
    }

    public void updateWay() {
        drawFrm++;
        drawFrm %= 1024;
        // Facing follows the sign of vx, and a vx of zero counts as way 1. The draw methods mirror
        // the sprite only for way 0.
        if (vx > 0) {
            way = 0;
        } else {
            way = 1;
        }
    }

    /**
     * Moves along the Trajectory path, then marks the enemy for removal when it is 100 pixels past
     * the edge it is heading for. A left-moving enemy in demo mode is also removed once it passes
     * x 300, and an airborne enemy once it reaches the hero's y.
     */
    public void updateMove() {
        super.move();
        if (vx > 0 && x > Globe.SW + 100) {
            stage = STAGE_SETNULL;
        } else if (vx <= 0 && x < -100) {
            stage = STAGE_SETNULL;
        }
        if (Hero.isDemo && vx <= 0 && x < 300) {
            stage = STAGE_SETNULL;
        }
        if ((!isOnland) && y >= GameScreen.hero.y) {
            stage = STAGE_SETNULL;
        }
    }

    /**
     * Falling arc after a kill. Each update adds gravity of 0.6 to vy, and vx stays as it was. The
     * arc ends off-screen on the side given by way, or 20 pixels above the hero's y. There it
     * plays the explosion sound and adds an Effect with id 5 for types 10 and 11, and id 4 for the
     * others.
     */
    public void updateZhuihui() {
        yanFrm++;
        vy += 0.6;
        x += vx;
        y += vy;
        if (way == 0 && x > Globe.SW + 100) {
            stage = STAGE_SETNULL;
        } else if (way == 1 && x < -100) {
            stage = STAGE_SETNULL;
        }
        if (y >= GameScreen.hero.y - 20) {
            Globe.sound.play(R.raw.explorer, 1);
            stage = STAGE_SETNULL;
            if (type != 10 && type != 11) {
                GameScreen.vecEffect.addElement(
                        new Effect(
                                (int) x,
                                (int) y,
                                4,
                                this
                        ));
            } else {
                GameScreen.vecEffect.addElement(
                        new Effect(
                                (int) x,
                                (int) y,
                                5,
                                this
                        ));
            }
        }
    }

    /**
     * Only moving and falling enemies are drawn. Bombing and removed ones draw nothing here.
     */
    public void draw(Graphics g) {
        switch (stage) {
            case STAGE_MOVE:
                drawMove(g);
                break;
            case STAGE_ZHUIHUI:
                drawZhuihui(g);
                break;
        }
    }

    /**
     * For types below 10 the exhaust strip is drawn before the body, so the body covers it. With
     * way 0 the strip is anchored RIGHT and shifted left; with way 1 it is anchored LEFT and
     * shifted right.
     */
    public void drawMove(Graphics g) {
        // Animation frame counts for types 12–18, indexed by type - 12. Every other type always
        // draws frame 0.
        final int[] tempFrm = {2, 2, 2, 2, 2, 2, 3};
        int tempImageId = 0;
        if (type < 10) {
            g.drawRegion(
                    imgWeiqi,
                    drawFrm / 2 % 2 * imgWeiqi.getWidth() / 2,
                    0,
                    imgWeiqi.getWidth() / 2,
                    imgWeiqi.getHeight(),
                    way == 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                    (int) x + (way == 0 ? -1 : 1) * (weiqiOffset[type][0] - 2),
                    (int) y + weiqiOffset[type][1],
                    (way == 0 ? Graphics.RIGHT : Graphics.LEFT) | Graphics.VCENTER
            );
        }
        if (type >= 12 && type < 19) {
            tempImageId = (drawFrm % tempFrm[type - 12]);
        }
        // Ground enemies are pinned bottom-aligned at hero.y + 20, whatever their y. Airborne ones
        // are centred on (x, y).
        if (isOnland) {
            if (way == 1) {
                g.drawImage(img[type][tempImageId], (int) x, GameScreen.hero.y + 20,
                        Graphics.HCENTER | Graphics.BOTTOM);
            } else {//反转放对齐
                g.drawRegion(img[type][tempImageId], 0, 0, img[type][tempImageId]
                                .getWidth(), img[type][tempImageId].getHeight(), Sprite.TRANS_MIRROR,
                        (int) x, GameScreen.hero.y + 20, Graphics.HCENTER | Graphics.BOTTOM);
            }
        } else {
            if (way == 1) {
                g.drawImage(img[type][tempImageId], (int) x, (int) y,
                        Graphics.HCENTER | Graphics.VCENTER);
            } else {//反转放对齐
                g.drawRegion(img[type][tempImageId], 0, 0,
                        img[type][tempImageId].getWidth(),
                        img[type][tempImageId].getHeight(), Sprite.TRANS_MIRROR, (int) x,
                        (int) y, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    /**
     * A falling enemy draws its last frame with the flame strip at (x, y + 10). Way 1 anchors the
     * strip LEFT; way 0 mirrors it and anchors it RIGHT.
     */
    public void drawZhuihui(Graphics g) {
        int tempImageId = img[type].length - 1;
        if (way == 1) {
            g.drawImage(img[type][tempImageId], (int) x, (int) y,
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {//反转放对齐
            g.drawRegion(img[type][tempImageId], 0, 0,
                    img[type][tempImageId].getWidth(),
                    img[type][tempImageId].getHeight(), Sprite.TRANS_MIRROR, (int) x,
                    (int) y, Graphics.HCENTER | Graphics.VCENTER);
        }

        // For the first 16 updates the flame plays cells 0–7, two updates each. After that it
        // loops cells 4–7, four updates each; for example, yanFrm 20 gives 20 / 4 % 4 = 1, which
        // is cell 5.
        if (yanFrm < 16) {
            g.drawRegion(
                    imgYan,
                    yanFrm / 2 % 8 * imgYan.getWidth() / 8,
                    0,
                    imgYan.getWidth() / 8,
                    imgYan.getHeight(),
                    way == 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR,
                    (int) x,
                    (int) y + 10,
                    (way == 1 ? Graphics.LEFT : Graphics.RIGHT) | Graphics.BOTTOM);
        } else {
            g.drawRegion(
                    imgYan,
                    (new int[]{
                            4, 5, 6, 7
                    })[yanFrm / 4 % 4] % 8 * imgYan.getWidth() / 8,
                    0,
                    imgYan.getWidth() / 8,
                    imgYan.getHeight(),
                    way == 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR,
                    (int) x,
                    (int) y + 10,
                    (way == 1 ? Graphics.LEFT : Graphics.RIGHT) | Graphics.BOTTOM);
        }
    }

    /**
     * Applies damage only in STAGE_MOVE. hp is an int, so the float subtraction truncates: 100 -
     * 30.5 leaves 69. A kill raises GameScreen.skillNum. Types 16 and up then explode in place for
     * 10 updates. The others fall through STAGE_ZHUIHUI, and outside demo mode they may drop an
     * item and spray score pickups. A hit that does not kill adds an Effect with id 0 only when
     * hasEffect is set.
     */
    public void setBeAttack(float power, boolean hasEffect) {
        if (stage == STAGE_MOVE) {
            hp -= power;
            if (hp <= 0) {
                hp = 0;
                if (type >= 16) {
                    setBomb(10);
                    GameScreen.skillNum++;
                    GameScreen.vecEffect.addElement(
                            new Effect(
                                    (int) x,
                                    (int) y,
                                    1,
                                    this
                            ));
                } else {
                    if (type != 10 && type != 11) {
                        GameScreen.vecEffect.addElement(
                                new Effect(
                                        (int) x,
                                        (int) y,
                                        2,
                                        this
                                )
                        );
                    } else {
                        GameScreen.vecEffect.addElement(
                                new Effect(
                                        (int) x,
                                        (int) y,
                                        3,
                                        this
                                )
                        );
                    }

                    stage = STAGE_ZHUIHUI;
                    Globe.sound.play(R.raw.explorer, 1);
                    GameScreen.skillNum++;
                    yanFrm = 0;
                    if (!Hero.isDemo) {
                        // Drops need a roll under 10 from getRandom(100). Then a roll under 2 from
                        // getRandom(5) gives item kind 1, and otherwise a kind 0 item is added.
                        if (Globe.getRandom(100) < 10) {
                            if (Globe.getRandom(5) < 2) {
                                System.out.println("creat hp");
                                GameScreen.vecItem.addElement(new Item(x, y, vx / 5, 0, 1));
                            } else {
                                // Kind 0 drops are capped by creatFireNum against a limit chosen
                                // by Globe.gameCount, from 3 at 0 up to 6 at 5.
                                if (GameScreen.creatFireNum < new int[]{3, 4, 4, 5, 5, 6}[Globe.gameCount]) {
                                    GameScreen.creatFireNum++;
                                    System.out.println("creat fire");
                                    GameScreen.vecItem.addElement(new Item(x, y, vx / 5, 0, 0));
                                }
                            }
                        }
                        // Pickup count for types 0–15. A count of 5 or more spreads all round with
                        // R 50, and 10 or more with R 80. Smaller counts use a half arc with R 30.
                        // For example, type 10 gives 10 pickups all round with R 80.
                        int[] temp = {2, 2, 3, 3, 4, 5, 5, 5, 6, 6, 10, 16, 4, 5, 6, 2};
                        creatScore(
                                temp[type],
                                temp[type] >= 5,
                                temp[type] >= 5 ? (temp[type] >= 10 ? 80 : 50) : 30,
                                (int) x, (int) y
                        );
                    }
                }
            } else {
                if (hasEffect) {
                    GameScreen.vecEffect.addElement(
                            new Effect(
                                    (int) x,
                                    (int) y,
                                    0,
                                    this
                            ));
                }
            }
        }
    }

    /**
     * Releases every loaded frame array and both shared strips. temp supplies only the number of
     * types, 21.
     */
    public static void clear() {
        int[] temp = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 2, 2, 3, 1, 1};
        for (int i = 0; i < temp.length; i++) {
            if (img[i] != null) {
                for (int j = 0; j < img[i].length; j++) {
                    img[i][j] = null;
                }
                img[i] = null;
            }
        }
        imgYan = null;
        imgWeiqi = null;
    }

    /**
     * Spawns num Score pickups at (x, y) and gives each one the hero's position, an angle in
     * degrees and R through setMove. With isAll the angles split 360 evenly from a random start.
     * Otherwise they split a half circle: num 2 gives start 45 and step 90, so the angles are 45
     * and 135. Inside this method the parameter R hides the resource class R.
     */
    public static void creatScore(int num, boolean isAll, int R, int x, int y) {
        int tempStart, part;
        if (isAll) {
            tempStart = Globe.getRandom(360);
            part = 360 / num;
        } else {
            tempStart = 90 / num;
            part = 180 / num;
        }
        for (int i = 0; i < num; i++) {
            Score score = new Score(x, y);
            score.setMove(GameScreen.hero.x, GameScreen.hero.y, 0, (part * i + tempStart) % 360, R);
            GameScreen.vecScore.addElement(score);
        }
    }
}
