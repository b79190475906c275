/*
 * Projectile and minion enemies with type ids 100–107. They reuse Enemy's stages, update() and
 * draw() but have their own frames, box, hp and motion. The constructor sets the start velocity:
 * types 100–102 head toward x 95, types 103–104 toward GW - getRandom(200) - 100, and type 105
 * rises straight up. updateMove then applies gravity, landing, homing or an explosion for each
 * type. Explosions go through Enemy.setBomb, so the STAGE_BOMB countdown and the switch to
 * STAGE_SETNULL still happen in Enemy.update(). creatImage(type) must fill this class's img before
 * a part of that type is drawn.
 */
package elements;

import common.Globe;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import screens.GameScreen;

public class EnemyPart extends Enemy {

    /**
     * Hides Enemy.img. Code in this class, including the overridden draw methods, reads these
     * eight slots, indexed by type - 100.
     */
    public static Image[][] img = new Image[8][];//敌人的动作贴图
    /**
     * Gravity added to vy on each update. Most types overwrite it inside updateMove.
     */
    public float a = 0;
    /**
     * Heading in degrees that type 105 uses to pick a rotated frame.
     */
    public int angle = 0;
    /**
     * Counts the updates of type 105's opening drift; homing begins once it reaches 50.
     */
    public int traceFrm = 0;
    public int startX = 0, startY = 0;
    /**
     * Set by setForBoss, which switches types 100–102 to that method's arc.
     */
    public boolean isForBoss = false;

    public EnemyPart(int type, float x, float y, float vx, float vy) {
        // With a type of 100 or more the Enemy constructor sets nothing, so every field is set
        // below.
        super(type);
        this.vx = vx;
        this.vy = vy;
        this.type = type;
        power = new int[]{30, 30, 30, 30, 30, 30, 30, 30}[type - 100];
        if (GameScreen.isStudy) {
            power /= 5;
        }
        stage = STAGE_MOVE;
        isBeJiguang = false;
        // Types 100–102 get the speed that closes the gap to x 95 in 30 updates; for example, x
        // 395 gives vx -10. Types 103–104 close the gap to their target in 40 updates. Type 105
        // rises at 10 per update. The other types keep the vx and vy passed in.
        if (type < 103) {
            this.vx = -(x - 95) / 30;
        } else if (type < 105) {
            this.vx = -(x - (GameScreen.GW - Globe.getRandom(200) - 100)) / 40;
        } else if (type == 105) {
            this.vx = 0;
            this.vy = -10;
        }

        this.x = x;
        this.y = y;
        startX = (int) x;
        startY = (int) y;
        // Box per type - 100. Unlike Enemy, no 20 is added to the height.
        int[][] temp = {
                {25, 25}, {30, 30}, {36, 36}, {50, 35}, {55, 45}, {35, 35}, {35, 35}, {40, 40}
        };
        w = temp[type - 100][0];
        h = temp[type - 100][1];
        hp = new int[]{60, 70, 80, 120, 120, 80, 80, 80}[type - 100];
        traceFrm = 0;
        isForBoss = false;
    }

    /**
     * Must follow the constructor, because it reads x. The part launches upward at 20 with gravity
     * 0.6, so it returns to its start height after 2 × 20 / 0.6 ≈ 66.7 updates. vx is the gap to x
     * 95 spread over that time, and the negative vy makes it negative. For example, x 495 gives vx
     * = 400 / -66.7 = -6.
     */
    public void setForBoss() {
        isForBoss = true;
        vy = -20;
        a = 0.6f;
        vx = (x - 95) / (vy / a * 2);
    }

    /**
     * Frame counts come from temp. Types 100–102 load /enemy/e{type+1}/dd{n}_{i}.png. Types 103,
     * 104 and 107 reuse the dr20, dr21 and dr17 sets. Type 105 loads 30 rotation frames, and type
     * 106 loads one image.
     */
    public static void creatImage(int type) {
        int[] temp = {3, 3, 3, 1, 1, 30, 1, 2};
        img[type - 100] = new Image[temp[type - 100]];
        for (int i = 0; i < img[type - 100].length; i++) {
            if (type - 100 < 3) {
                img[type - 100][i] = Globe.creatImage(
                        "/enemy/e" + (type + 1) + "/dd" + (type - 100 + 1)
                                + "_" + (i + 1) + ".png");
            } else if (type - 100 == 3) {
                img[type - 100][i] = Globe.creatImage(
                        "/enemy/e20" + "/dr20" + "_" + (i + 1) + ".png");
            } else if (type - 100 == 4) {
                img[type - 100][i] = Globe.creatImage(
                        "/enemy/e21" + "/dr21" + "_" + (i + 1) + ".png");
            } else if (type - 100 == 5) {
                img[type - 100][i] = Globe.creatImage(
                        "/enemy/e104" + "/dd1" + "_" + (i + 1) + ".png");
            } else if (type - 100 == 6) {
                img[type - 100][i] = Globe.creatImage(
                        "/enemy/e105" + "/t0" + ".png");
            } else if (type - 100 == 7) {
                img[type - 100][i] = Globe.creatImage(
                        "/enemy/e17" + "/dr17" + "_" + (i + 1) + ".png");
            }
        }
    }

    @Override
    public void update() {
        // Delegates to Enemy.update(), which calls the updateMove override below while the part is
        // in STAGE_MOVE.
        super.update();
    }

    /**
     * Replaces Enemy's movement completely, so Enemy's demo and airborne removals do not apply to
     * parts. Only the off-screen check at the end remains.
     */
    @Override
    public void updateMove() {
        switch (type) {
            case 100:
            case 101:
            case 102:
                // The boss arc moves before it tests the ground line. The plain path tests first,
                // so its explosion happens at the position reached on the previous update.
                if (isForBoss) {
                    vy += a;
                    x += vx;
                    y += vy;
                    if (y >= GameScreen.hero.y - 20) {
                        vx = 0;
                        vy = 0;
                        setBomb(6);
                        GameScreen.vecEffect.addElement(
                                new Effect((int) x, (int) y, 4, this));
                    }
                } else {
                    a = 0.6f;
                    vy += a;
                    if (y >= GameScreen.hero.y - 20) {
                        vx = 0;
                        vy = 0;
                        setBomb(6);
                        GameScreen.vecEffect.addElement(
                                new Effect((int) x, (int) y, 4, this));
                    }
                    x += vx;
                    y += vy;
                }
                break;
            // Types 103, 104 and 107 fall with gravity 0.4. On reaching the ground line they snap
            // to hero.y - 5, switch to isOnland and walk left at 2 per update.
            case 103:
                a = 0.4f;
                vy += a;
                x += vx;
                y += vy;
                if (y >= GameScreen.hero.y - 20) {
                    y = GameScreen.hero.y - 5;
                    isOnland = true;
                    vx = -2f;
                    vy = 0;
                }
                break;
            case 104:
                a = 0.4f;
                vy += a;
                x += vx;
                y += vy;
                if (y >= GameScreen.hero.y - 20) {
                    y = GameScreen.hero.y - 5;
                    isOnland = true;
                    vx = -2f;
                    vy = 0;
                }
                break;
            case 105:
                // Type 105 first drifts for 50 updates. It speeds up leftward by 0.2 each update
                // and keeps its launch vy, while angle is measured from the start point. After
                // that it heads for the hero at speed 12 from the degree tables, with vy set to
                // minus 12 times the sine, and explodes at the hero's y.
                if (traceFrm < 50) {
                    traceFrm++;
                    vx += -.2;
                    x += vx;
                    y += vy;
                    angle = Globe.getAngle(startX, startY, (int) x, (int) y);
                } else {
                    angle = Globe.getAngle((int) x, (int) y, GameScreen.hero.x, GameScreen.hero.y);
                    vx = 12 * Globe.cos[(angle + 360) % 360];
                    vy = -12 * Globe.sin[(angle + 360) % 360];
                    x += vx;
                    y += vy;
                    if (y >= GameScreen.hero.y) {
                        setBomb(6);
                        GameScreen.vecEffect.addElement(
                                new Effect((int) x, (int) y, 4, this));
                    }
                }
                break;
            // Type 106 explodes when it reaches the ground line instead of landing.
            case 106:
                a = 0.4f;
                vy += a;
                x += vx;
                y += vy;
                if (y >= GameScreen.hero.y - 20) {
                    setBomb(6);
                    GameScreen.vecEffect.addElement(
                            new Effect((int) x, (int) y, 4, this));
                }
                break;
            case 107:
                a = 0.4f;
                vy += a;
                x += vx;
                y += vy;
                if (y >= GameScreen.hero.y - 20) {
                    y = GameScreen.hero.y - 5;
                    isOnland = true;
                    vx = -2f;
                    vy = 0;
                }
                break;
        }
        // The same off-screen removal as Enemy: 100 pixels past the edge it is moving toward.
        if (vx > 0 && x > Globe.SW + 100) {
            stage = STAGE_SETNULL;
        } else if (vx <= 0 && x < -100) {
            stage = STAGE_SETNULL;
        }

    }

    @Override
    public void draw(Graphics g) {
        // Enemy.draw picks drawMove or drawZhuihui by stage, and this class overrides both.
        super.draw(g);
    }

    @Override
    public void drawMove(Graphics g) {
        int partIndex = this.type - 100;
        // Frames cycle through the count for each type, so single-frame types stay on frame 0.
        int tempImageId = (drawFrm % new int[]{3, 3, 3, 1, 1, 1, 1, 2}[partIndex]);
        // Type 105 picks one of 30 frames by angle in 6-degree steps. It covers angles of 180 and
        // above by rotating the frame for angle - 180, so angle 200 draws frame 3 turned 180
        // degrees.
        if (partIndex == 5) {
            if (angle < 180) {
                g.drawImage(img[partIndex][angle / 6], (int) x, (int) y, Graphics.HCENTER
                        | Graphics.VCENTER);
            } else {//反转放对齐
                g.drawRegion(
                        img[partIndex][(angle - 180) / 6],
                        0,
                        0,
                        img[partIndex][(angle - 180) / 6].getWidth(),
                        img[partIndex][(angle - 180) / 6].getHeight(),
                        Sprite.TRANS_ROT180, (int) x, (int) y,
                        Graphics.HCENTER | Graphics.VCENTER
                );
            }
        } else {
            // Grounded parts sit bottom-aligned at hero.y + 20, and airborne ones are centred on
            // (x, y). Way 0 is mirrored.
            if (isOnland) {
                if (way == 1) {
                    g.drawImage(img[partIndex][tempImageId],
                            (int) x,
                            GameScreen.hero.y + 20,
                            Graphics.HCENTER | Graphics.BOTTOM);
                } else {//反转放对齐
                    g.drawRegion(img[partIndex][tempImageId], 0, 0, img[partIndex][tempImageId]
                                    .getWidth(), img[partIndex][tempImageId].getHeight(), Sprite.TRANS_MIRROR,
                            (int) x,
                            GameScreen.hero.y + 20, Graphics.HCENTER | Graphics.BOTTOM);
                }
            } else {
                if (way == 1) {
                    g.drawImage(img[partIndex][tempImageId], (int) x, (int) y,
                            Graphics.HCENTER | Graphics.VCENTER);
                } else {//反转放对齐
                    g.drawRegion(img[partIndex][tempImageId], 0, 0,
                            img[partIndex][tempImageId].getWidth(),
                            img[partIndex][tempImageId].getHeight(), Sprite.TRANS_MIRROR, (int) x,
                            (int) y, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
    }

    @Override
    public void drawZhuihui(Graphics g) {
        // Uses the last frame of this class's set, and unlike Enemy draws no flame strip.
        int partIndex = this.type - 100;
        if (way == 1) {
            g.drawImage(img[partIndex][img[partIndex].length - 1], (int) x, (int) y,
                    Graphics.HCENTER | Graphics.VCENTER);
        } else {//反转放对齐
            g.drawRegion(img[partIndex][img[partIndex].length - 1], 0, 0,
                    img[partIndex][img[partIndex].length - 1].getWidth(),
                    img[partIndex][img[partIndex].length - 1].getHeight(), Sprite.TRANS_MIRROR,
                    (int) x,
                    (int) y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Releases only this class's frames. The shared strips belong to Enemy.clear().
     */
    public static void clear() {
        int[] temp = {3, 3, 3, 1, 1, 30, 1, 2};
        for (int i = 0; i < temp.length; i++) {
            if (img[i] != null) {
                for (int j = 0; j < img[i].length; j++) {
                    img[i][j] = null;
                }
                img[i] = null;
            }
        }
    }

}
