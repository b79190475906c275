/*
 * Runs one stage of a side-scrolling tank shooter. init starts a 40-frame loading sequence, which
 * creates the images and the hero. After that, update advances keys, magic, scrolling, hero,
 * items, ammo, bullets, enemies, boss, spawning, collisions and effects in a fixed order each
 * frame, and draw paints the matching layers. Most state is held in static fields (object vectors,
 * hero, boss, dialog and ammo counters) so static helpers can reach it, and clear releases it.
 * creatEnemyFrm is the stage clock: random spawning stops at TIME, the boss arrives once the field
 * is empty after TIME+100, and the win screen follows its removal. With isStudy set, scripted
 * tutorial events come before the random spawning.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.Screen;

import elements.Bullet;
import elements.Effect;
import elements.Enemy;
import elements.EnemyPart;
import elements.Hero;
import elements.Item;
import elements.MagicBullet;
import elements.Score;
import elements.boss.Boss;
import elements.boss.Boss1;
import elements.boss.Boss2;
import elements.boss.Boss3;
import elements.boss.Boss4;
import elements.boss.Boss5;
import elements.boss.Boss6;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Screen {
	/**
	 * Stage length in frames. Random spawning stops here, and it also scales the stage-progress
	 * marker drawn in drawInfo.
	 */
	public static final int TIME = 4800;
	public static int GW = Globe.SW;
	/**
	 * Play-field height. The ground background layer is anchored to its bottom, and magic bullets
	 * are culled relative to it.
	 */
	public static int GH = Globe.SH - 136;
	/**
	 * Normal hero spawn height, 32 pixels above the play-field bottom.
	 */
	public static int startH = (GH - 32) ;
	public static boolean isStudy = false;
	public static boolean isOpenFire = false;//是否可以火力（新手教学必须打开）
	/**
	 * Number of spare full magazines, kept between 0 and 2 by the pickup and purchase code.
	 */
	public static int fireNum = 0;
	/**
	 * Shots left in the current magazine, counted down by updateFire. fireNum 2 with fireIndex
	 * FIRE_MAX is a full load.
	 */
	public static int fireIndex = 0;
	public static int FIRE_MAX = 333;
	public static boolean isMagicFire = false;//全屏炸弹
	public static int magicFireIndex = 0;
	public static boolean isMagicChaobisha = false;//超必杀
	public static int magicChaobishaIndex = 0;
	/**
	 * Live object lists. They are static so the static update and draw helpers below can walk
	 * them, and each update pass removes finished entries in place.
	 */
	public static Vector vecEnemy = new Vector();
	public static Vector vecEffect = new Vector();
	public static Vector vecScore = new Vector();
	public static Vector vecItem = new Vector();
	public static Vector vecMagicFire = new Vector();
	public static int skillNum = 0;
	public static Image[] imgBg;
	public static final int CHAOBISHA_TIME = 30 * 1000;
	public static Boss boss;
	public static final int SCORE_ARIX = GW - 120;
	public static final int SCORE_ARIY = 30;
	public static int creatFireNum = 0;
	/**
	 * One entry per speech, each already split into display lines by creatDialog.
	 */
	public static String[][] currentDialog;//当前对话
	public static boolean isDialog = false;
	/**
	 * dialogIndex selects the speech, dialogIndexStart is its first visible line, and
	 * dialogIndexNum is how many lines make up one page.
	 */
	public static int dialogIndex = 0;
	public static int dialogIndexStart = 0;//剧情文本开始下标
	public static int dialogIndexNum = 2;//剧情要画几句对话
	public static boolean isShowInfo = false;
	public static String[] myName = {"所罗门亚兰","拉托妮","慕容飞燕"};
	public static boolean isDrawButton = false;
	public static Image[] imgBotton;
	/**
	 * Per-stage enemy ids, numbered from 1. Each row must have the same length as the matching
	 * enemyGailv row, because creatEnemyLogic walks the two in parallel.
	 */
	public static int[][] enemyId = {{1,2,7,17,20},//第一关
									{1,2,3,7,17,19,20},//第二关
									{3,4,8,11,17,18,20},//三
									{4,5,8,11,13,16,18,20},//四 
									{5,6,9,12,14,18,19,21},//五
									{5,10,12,15,18,19,20}//最终关6
									};
	/**
	 * Per-stage spawn weights. Stage one sums to 285, so type id 1 is picked with roughly 100 in
	 * 285 chance.
	 */
	public static int[][] enemyGailv = {{100,50,30,75,30},//第一关
										{50,60,50,60,75,60,50},//第二关
										{75,100,55,50,40,60,60},//第三关
										{75,75,75,50,40,100,70,55},//第四关
										{100,75,100,60,75,75,50,100},//第五关
										{100,120,75,120,100,75,75}//第六关
		};
	/**
	 * Stage clock, advanced in creatEnemy and reset at loading step 5. It drives spawning, the
	 * boss, the win timing and tutorial events.
	 */
	public int  creatEnemyFrm = 0;
	public boolean isLoading = false;
	public int loadingIndex = 0;
	public int map = 0;
	public int showInfoIndex = 0;
	public static Hero hero;
	public Image[] imgShowInfo;
	public Image[] imgLoading;
	public int drawFrm = 0;
	public Image[] imgHp,imgFire;
	public static Image[] imgScore;
	public static Image imgNum;
	public Image imgIcon;
	public static Image[] imgMagic;
	public int dialogTishiFrm = 0;
	public Image[] imgBossHp;
	public Image[] imgStage;
	public boolean isPauseForStudy = false;
	/**
	 * Frame at which the tutorial's scripted enemy events start, counted from zero.
	 */
	public int studyFreeTime = 80;
	public GameScreen(int screenId) {
		super(screenId);
	}
	/**
	 * Empties every shared list, releases images and the boss, and drops the hero, so a later init
	 * and loading sequence starts from nothing.
	 */
	public void clear(){
		vecEnemy.removeAllElements();
		vecEffect.removeAllElements();
		vecScore.removeAllElements();
		vecItem.removeAllElements();
		vecMagicFire.removeAllElements();
		if (imgShowInfo != null) {
			imgShowInfo[0] = null;
			imgShowInfo[1] = null;
			imgShowInfo = null;
		}
		Bullet.clear();
		Hero.clear();
		Enemy.clear();
		EnemyPart.clear();
		Effect.clear();
		Item.clear();
		if (boss != null) {
			boss.clear();
			boss = null;
		}
		if (imgBg != null) {
			imgBg[0] = null;
			imgBg[1] = null ;
			imgBg = null;
		}
		if (imgBotton != null) {
			imgBotton[0] = null;
			imgBotton[1] = null;
			imgBotton = null;
		}
		clearImage();
		hero = null;
		isMagicChaobisha = false;
		Hero.isWudi = false;
	}
	/**
	 * Builds the pre-boss dialog for stage index, inserting the selected hero's name. Each stage
	 * holds a single speech string, which Globe.splitString breaks into lines for a 620-pixel
	 * width in the current font.
	 */
	public static void creatDialog(int index){
		String[][] dialog = {//根据关卡
				{	//第一关
					"方片J：“KING”组织来向你们收保护费啦！不值钱的家伙还不快快把金银珠宝都交出来！" +
					"&n" +
					 myName[Globe.selectHeroIndex]+ "：“KING”之四天王，方片J的沙漠之舟。目标锁定，开始排除。" +
					"&n" +
					 "方片J：你，你是谁！胆敢对本天王出言不逊，简直是找死！" +
					 "&n" +
					 myName[Globe.selectHeroIndex]+ "：到底是谁死谁活，等你见了阎王就明白了。你的手下如此不堪一击，你这两破战车估计也受不了我几炮就报废了。" +
					"&n" +
					"方片J：啊哇哇哇！竟敢杀害我可爱的手下！看本天王让你死无全尸！" +
					"&n" +
					myName[Globe.selectHeroIndex]+ "：尽管放马过来，我还得赶着喝一杯呢。",
				},{ //第二关
					"梅花Q：小的们，攻击阿拉亚，把这里的人全部杀光！一个不留！" +
					"&n" + 
					myName[Globe.selectHeroIndex]+ "：（咚~磅！磅磅磅！！）" +
					"&n" + 
					"梅花Q：有埋伏！别乱！不许乱！逃跑者一律杀无赦！" +
					"&n" + 
					myName[Globe.selectHeroIndex]+ "：“嗜杀的玫瑰”梅花Q果然名副其实，连自己的手下都不放过。" +
					"&n" + 
					"梅花Q：可恶的赏金猎人，就是你杀死了方片J！我梅花Q一定要让你生不如死，为我兄弟报仇！" +
					"&n" + 
					myName[Globe.selectHeroIndex]+ "：就看你有没有这个本事了，干掉你可有不少赏金，我就不客气的拿下了。" +
					"&n" + 
					"梅花Q：可恶！饕餮号，发动！干掉这家伙！",
				},{//第三关
					myName[Globe.selectHeroIndex]+ "：西曼鲁斯，曾经繁华，而如今却萧萧瑟瑟空寂如野，着实让人感叹啊。&n" +
							"黑桃K：驾驶战车的赏金猎人，在阿拉亚击杀方片J和梅花Q的战士，你终于来了。已经很久没有人能活着来到西曼鲁斯了，你的确有能耐。" +
							"&n" + 
							 myName[Globe.selectHeroIndex]+ "：这…这么巨大的列车，这就是传说中的“巨人号”吗？" +
							 "&n" + 
							"黑桃K：正是，“漆黑的恐怖，夜的传说”，在你面前的正是我鲁西安——“KING”西部统领，四大天王之黑桃K的指挥舰。" +
							"&n" + 
							 myName[Globe.selectHeroIndex]+ "：只要击败你，“KING”组织在西部的统治就会瓦解。" +
							"&n" + 
							"黑桃K：想要单枪匹马挑战整个组织，你究竟是什么人？" +
							"&n" + 
							 myName[Globe.selectHeroIndex]+ "：你没有必要知道，放马过来吧！" +
							"&n" + 
							"黑桃K：如你所愿！一决胜负吧。",
				},{
					//第四关
					"船  长：不，不好啦！前面发现，发现了好巨大的舰船！好恐怖啊！" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：轰龙战舰……“KING”终于坐不住了，这么急着把自己的王牌红心A派出来了。" +
					"&n" + 
					"红心A：左舷下调0.5度，1号，2号炮管瞄准~~开火！！！。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：（磅！磅！）切，可恶，依靠轰龙战舰进行地毯式轰炸，红心A果然厉害。" +
					"&n" + 
					"船  长：呀！被攻击啦！要沉船啦！果然不应该让你上船，竟然被“KING”组织盯上了。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：冷静，船长，冷静！这样呆着我们就成了活靶子了，赶快调整方向，向轰龙战舰方向航行，我负责攻击。" +
					"&n" + 
					"船  长：什，什么！你要和那个怪兽战斗！你疯了吧。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：没时间了！快！" +
					"&n" + 
					"船  长：好，好吧，拼了。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：杀死组织三位高级干部，被誉为“狼”的赏金猎人，果然有胆识。可惜到此为止了，今天就让你成为这海中沉石。",
				},{
					//第五关
					"JOKER：欢迎欢迎~伟大的赏金猎人，欢迎来到你的葬身之地——帝都“卡马克”。我是你的死刑执行官乌伊法鲁西。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：布下这空城之计的就是你吧，恶魔军师JOKER。" +
					"&n" +
					 "JOKER：正是鄙人。鄙人不才，这空城之计似乎也没能给你带来太大的麻烦。" +
					 "&n" + 
					myName[Globe.selectHeroIndex] + "：作为“KING”的军师，你可是要为世界的动乱负上不少责任。今天就代表正义审判你！" +
					"&n" + 
					"JOKER：哈哈哈哈！正义？你所谓的正义为世界带来了纷扰，你所谓的正义引发了“黑洞战争”，你的正义毁灭了世界！而帝王，我们伟大的领袖，用武力统治了这个世界，只有组织有绝对的武力，这样世界才会迎来真正的和平。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：简直就是谬论。让人们生活在水深火热之中，还大言不惭的称之为“和平”。" +
					"&n" + 
					"JOKER：你这种执泥于个人恩怨的人当然不会看到世界的真谛，帝王的羁绊。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：既然你知道我是谁，那就不要阻挡我！" +
					"&n" + 
					"JOKER：你是帝王唯一在乎的人，也是帝王唯一的弱点。鄙人绝不允许你影响帝王的大业！就由我来斩断你与帝王的羁绊，让我们伟大的帝王成为真正无敌的存在。",
				},{//第六关
					"帝  王：终于还是来了啊，我亲爱的朋友。好久不见。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：确实好久了。这些年你我都变了。" +
					"&n" + 
					"帝  王：变得不是我们，而是这个世界。你看，从黑洞战争中走过来的这个世界，如今是多么的美好。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：胡说！武力，残暴，血与暗的铁腕统治，这就是你所谓的美好世界？" +
					"&n" + 
					"帝  王：由唯一的强者来统治这个世界，人们就不必再为其他事情而烦恼，这不是很好么。想当年……" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：想当年你杀死你的师父，背叛整个世界！如今又成为这个病态世界的罪魁祸首。今天我一定要亲手阻止你的野心。" +
					"&n" + 
					"帝  王：看来已经没什么好说的了。没想到竟然是以战斗作为重逢的开场曲。" +
					"&n" + 
					myName[Globe.selectHeroIndex] + "：问答无用，看枪！" +
					"&n" + 
					"帝  王：……",
					
				}};
				// The paging indices are reset before the new lines are installed, so updateDialog
				// never indexes past the new arrays.
				dialogIndex = 0;
				dialogIndexStart = 0;
				currentDialog = new String[dialog[index].length][];
				for (int i = 0; i < currentDialog.length; i++) {
					currentDialog[i] = Globe.splitString(dialog[index][i],620,Globe.currentFont);
				}
	}
	/**
	 * Each press of key 131072 advances one page of dialogIndexNum lines. With 5 lines, the start
	 * goes 0, 2, 4, then 6, which passes the end and moves to the next speech. After the last
	 * speech, the dialog ends and the boss is told to attack.
	 */
	public static void updateDialog(){
        if (isDialog) {
			if(GameCanvas.iskeyPressed(131072)){
				isDrawButton = true;
				dialogIndexStart += dialogIndexNum;
				if(dialogIndexStart > currentDialog[dialogIndex].length - 1){
					dialogIndex++;
					if(dialogIndex >= currentDialog.length){
						isDialog = false;
						isShowInfo = false;
						if (boss != null) {
							boss.setAttack();
						}
						}
					dialogIndexStart = 0;
				}
				// Consumes the press so one key press turns exactly one page.
				GameCanvas.keyReset();
			}
		}
	}
	/**
	 * The plain bottom bar is shown only outside a dialog. drawDialog paints its own panel in that
	 * space when a dialog is active.
	 */
	public static void drawButton(Graphics g){
		if (imgBotton != null && !isDialog) {
			g.drawImage(imgBotton[0],0,Globe.SH,Graphics.BOTTOM | Graphics.LEFT);
		}
		drawDialog(g);
		isDrawButton = false;
	}
	/**
	 * Two-layer parallax. The far layer moves at half the map offset, and the near layer at the
	 * full offset. The extra tiles cover the gap left by the negative offset, which reaches twice
	 * a far-tile width before updateMap resets it.
	 */
	public void drawBg(Graphics g){
		int i;
		for (i = 0; i < GW / imgBg[0].getWidth() + 2; i++) {
			g.drawImage(imgBg[0],imgBg[0].getWidth() * i + map / 2, 0,Graphics.TOP | Graphics.LEFT);
		}
		for (i = 0; i < GW / imgBg[1].getWidth() + 4; i++) {
			g.drawImage(imgBg[1],imgBg[1].getWidth() * i + map, GH,Graphics.BOTTOM | Graphics.LEFT);
		}
	}
	public void drawLoading(Graphics g){
		g.drawImage(imgLoading[0], Globe.SW >> 1, Globe.SH >> 1,Graphics.HCENTER |  Graphics.VCENTER );
		// The loading bar grows with loadingIndex and stops at frame 30. At frame 15, half the bar
		// width is drawn.
		g.drawRegion(imgLoading[1], 0,0, (loadingIndex <= 30?loadingIndex:30) * imgLoading[1].getWidth() / 30, imgLoading[1].getHeight(), 0, 191, 445,Graphics.LEFT | Graphics.TOP);
		String[] temp = {"第一关：沙漠之花","第二关：夜落玫瑰","第三关：废都的激战","第四关：血染大西洋","第五关：帝都的陷阱","第六关：最后的决战"};
		g.setColor(0xd8ff85);
		// Globe.gameCount indexes the six stage titles, so it must stay within 0 to 5.
		g.drawString(isStudy ? "新手教学" : temp[Globe.gameCount], 50, 480,Graphics.LEFT | Graphics.TOP);
	}
	/**
	 * Layers drawn later cover earlier ones. The hero sits over enemies and bullets, effects and
	 * items go above him, and the HUD and dialog go last.
	 */
	public void draw(Graphics g) {
		if (isLoading) {
			drawLoading(g);
		}else {
			drawBg(g);
			drawEnemy(g);
			drawBoss(g);
			drawBullet(g);
			drawScore(g);
			hero.draw(g);
			drawEffect(g);
			drawItem(g);
			drawMagicFire(g);
			drawBossHp(g);
			drawInfo(g);
			drawShowInfo(g);
			drawButton(g);
		}
	}
	public void drawBossHp(Graphics g) {
		if (boss != null && boss.stage == Boss.STAGE_ATTACK) {
			g.drawImage(imgBossHp[0],Globe.SW - imgBossHp[0].getWidth(),GH, Graphics.BOTTOM | Graphics.LEFT);
			// The boss bar width is proportional to the boss's remaining hp. At half hp on a
			// 200-pixel bar, 100 pixels are drawn. It is only drawn while the boss attacks.
			g.drawRegion(imgBossHp[1], 0, 0, boss.hp * (imgBossHp[1].getWidth())/ boss.initHp, imgBossHp[1].getHeight(), 
					0, Globe.SW - imgBossHp[1].getWidth() - 12, GH - 3, Graphics.BOTTOM | Graphics.LEFT);
		}
	}
	/**
	 * During a dialog, the hint is drawn centred over the hero. Otherwise it is shown next to the
	 * hero only while main fire is off. The offset showInfoIndex % 5 * 2 makes the arrow bob
	 * between 0 and 8 pixels.
	 */
	public void drawShowInfo(Graphics g){
		if(isDialog){
			if (isShowInfo) {
				g.drawImage(imgShowInfo[0],Globe.SW / 2,hero.y + 30, Graphics.BOTTOM | Graphics.HCENTER);
				g.drawImage(imgShowInfo[1],Globe.SW / 2, hero.y + (showInfoIndex % 5) * 2 , Graphics.BOTTOM | Graphics.HCENTER);
			}
		}else {
			if (isShowInfo) {
				if (!isOpenFire) {
					g.drawImage(imgShowInfo[0],hero.x,hero.y - 40, Graphics.BOTTOM | Graphics.HCENTER);
					g.drawImage(imgShowInfo[1],hero.x,hero.y - 80 + (showInfoIndex % 5) * 2 , Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
		}
	}
	public void drawMagicFire(Graphics g){
		for (int i = 0; i < vecMagicFire.size(); i++) {
			MagicBullet mb = (MagicBullet) vecMagicFire.elementAt(i);
			mb.draw(g);
		}
	}
	public void drawItem(Graphics g){
		for (int i = 0; i < vecItem.size(); i++) {
			Item item = (Item) vecItem.elementAt(i);
			item.draw(g);
		}
	}
	public void drawScore(Graphics g){
		for (int i = 0; i < vecScore.size(); i++) {
			Score score = (Score) vecScore.elementAt(i);
			score.draw(g);
		}
	}
	/**
	 * Each bar width is scaled by its current-to-maximum ratio. For example, hp at half of initHp
	 * draws half of the hp bar, and fireIndex 166 of 333 draws about half of the ammo bar.
	 */
	public void drawInfo(Graphics g){
		g.drawImage(imgHp[0], 35, 30,Graphics.VCENTER | Graphics.LEFT);
		if(hero.hp > 0){
			g.drawRegion(imgHp[1], 0,0, hero.hp * imgHp[1].getWidth() / hero.initHp, imgHp[1].getHeight(), 0, 81, 30,Graphics.LEFT | Graphics.VCENTER);
		}
		g.drawImage(imgFire[0], 65, 54,Graphics.VCENTER | Graphics.LEFT);
		if(fireIndex > 0){
			g.drawRegion(imgFire[1], 0,0, fireIndex * imgFire[1].getWidth() / FIRE_MAX, imgFire[1].getHeight(), 0, 78, 54,Graphics.LEFT | Graphics.VCENTER);
		}
		// One icon per spare magazine, spaced 20 pixels apart.
		for (int i = 0; i < fireNum; i++) {
			g.drawImage(imgFire[2], i * 20 + 230, 54,Graphics.HCENTER | Graphics.VCENTER);
		}
		// The overlay on the ammo bar appears while fire is off, except during the super attack.
		if (!isOpenFire && !isMagicChaobisha) {
			g.drawImage(imgFire[3], 78, 54,Graphics.VCENTER | Graphics.LEFT);
		}
		g.drawImage(imgIcon,5,5,Graphics.TOP | Graphics.LEFT);
		// The score icon animation has 6 frames, and each is held for 2 updates of drawFrm.
		g.drawRegion(imgScore[0],imgScore[0].getWidth() / 6 * ((drawFrm / 2) % 6),0,imgScore[0].getWidth() / 6,imgScore[0].getHeight(),0,SCORE_ARIX, SCORE_ARIY,Graphics.HCENTER | Graphics.VCENTER);
		Globe.drawNum(g,Globe.gameScore,SCORE_ARIX + 5, SCORE_ARIY - 5,imgNum,1);
		g.drawImage(imgStage[0],Globe.SW / 2 + 50,SCORE_ARIY - 10, Graphics.TOP | Graphics.RIGHT);
		Globe.drawNum(g,Globe.gameCount + 1,Globe.SW / 2 + 50,SCORE_ARIY - 7,imgNum,1);
		// The stage marker travels along the hp-bar width in proportion to creatEnemyFrm / TIME.
		// At frame 2400 it sits halfway, and it keeps moving past the end while the clock runs on
		// after TIME.
		g.drawImage(imgStage[1], (imgHp[1].getWidth() * creatEnemyFrm)/ (TIME) + 80 , SCORE_ARIY - 10, Graphics.BOTTOM | Graphics.HCENTER);
	}
	public static void drawEffect(Graphics g){
		for (int i = 0; i < vecEffect.size(); i++) {
			Effect e = (Effect) vecEffect.elementAt(i);
			// In demo mode, only effects at x of 300 or more are drawn.
			if(!Hero.isDemo || e.x >= 300){
				e.draw(g);
			}
		}
	}
	/**
	 * Draws at most dialogIndexNum lines of the current speech, starting at dialogIndexStart, 30
	 * pixels apart inside a 100-pixel band at the bottom. The loop also stops at the end of the
	 * speech, so a short last page shows fewer lines.
	 */
	public static void drawDialog(Graphics g){
		if (isDialog) {
			int H = 100;
			int lineH = 30;
			int startY = Globe.SH - H;
			g.drawImage(imgBotton[1],0,Globe.SH,Graphics.BOTTOM | Graphics.LEFT);
			for (int i = dialogIndexStart; i < dialogIndexStart + dialogIndexNum && i < currentDialog[dialogIndex].length; i++) {
				if (currentDialog[dialogIndex][i] != null) {
					g.setColor(0xd8ff85);
					g.drawString(currentDialog[dialogIndex][i], 10, startY + 10 + (i - dialogIndexStart) * lineH, Graphics.LEFT | Graphics.TOP);
				}
			}
		}
	}
	/**
	 * Loads only the loading images and starts the music. Even-indexed stages play one track and
	 * odd-indexed stages the other. Everything else is loaded later by updateLoading.
	 */
	public  void init(){
		isLoading = true;
		loadingIndex = 0;
		imgLoading = new Image[2];
		imgLoading[0] = Globe.creatImage("/screens/gameing/loading0.jpg");
		imgLoading[1] = Globe.creatImage("/screens/gameing/loading1.png");
		if (Globe.gameCount % 2 == 0) {
			Globe.sound.startBgPlay("bgm1.mp3", true);
		}else {
			Globe.sound.startBgPlay("bgm2.mp3", true);
		}
		
	}
	/**
	 * Loads the HUD images. This is called at loading step 30, after imgHp and imgFire have become
	 * available to drawInfo.
	 */
	public void creatImage(){
		imgIcon  = Globe.creatImage("/screens/gameing/icon" + Globe.selectHeroIndex + ".png");
		imgHp = new Image[2];
		for (int i = 0; i < imgHp.length; i++) {
			imgHp[i] = Globe.creatImage("/screens/gameing/hp" + i + ".png");
		}
		imgFire = new Image[4];
		for (int i = 0; i < imgFire.length; i++) {
			imgFire[i] = Globe.creatImage("/screens/gameing/magic" + i + ".png");
		}
		imgScore = new Image[7];
		for (int i = 0; i < imgScore.length; i++) {
			imgScore[i]  = Globe.creatImage("/screens/gameing/score" + i+ ".png");
		}
		imgNum  = Globe.creatImage("/screens/gameing/num.png");
	}
	public void clearImage(){
		imgIcon = null;
		if (imgHp != null) {
			for (int i = 0; i < imgHp.length; i++) {
				imgHp[i] = null;
			}
			imgHp = null;
		}
		if (imgFire != null) {
			for (int i = 0; i < imgFire.length; i++) {
				imgFire[i] = null;
			}
			imgFire = null;
		}
		if (imgScore != null) {
			for (int i = 0; i < imgScore.length; i++) {
				imgScore[i] = null;
			}
			imgScore = null;
		}
		imgNum  = null;
		if (imgMagic != null) {
			// The fixed count of 3 matches the size used when imgMagic is allocated in
			// updateLoading.
			for (int i = 0; i < 3; i++) {
				imgMagic[i] = null;
			}
			imgMagic = null;
		}
		if (imgBossHp != null) {
			for (int i = 0; i < imgBossHp.length; i++) {
				imgBossHp[i] = null;
			}
			imgBossHp = null;
		}
		if (imgStage != null) {
			for (int i = 0; i < imgStage.length; i++) {
				imgStage[i] = null;
			}
			imgStage = null;
		}
	}
	/**
	 * Loads the bullet images for the tank (its own index plus one extra type, or two extra for
	 * index 3) and its hero images, then builds the hero. A demo hero starts at (300, 458), and a
	 * normal one at (95, startH). Any other index builds nothing and returns whatever hero already
	 * holds.
	 */
	public static Hero creatHero(int index){
		int x = 300;
		int y = 458;
		switch (index) {
		case 0:
			Bullet.creatImage(index);
			Bullet.creatImage(4);
			Hero.creatImage(index);
			if (Hero.isDemo) {
				hero = new Hero(x,y,index);
			}else {
				hero = new Hero(95,startH,index);
				
			}
			break;
		case 1:
			Bullet.creatImage(index);
			Bullet.creatImage(5);
			Hero.creatImage(index);
			if (Hero.isDemo) {
				hero = new Hero(x,y,index);
			}else {
				hero = new Hero(95,startH,index);
				
			}
			break;
		case 2:
			Bullet.creatImage(index);
			Bullet.creatImage(6);
			Hero.creatImage(index);
			if (Hero.isDemo) {
				hero = new Hero(x,y,index);
			}else {
				hero = new Hero(95,startH,index);
				
			}
			break;
		case 3:
			Bullet.creatImage(index);
			Bullet.creatImage(7);
			Bullet.creatImage(8);
			Hero.creatImage(index);
			if (Hero.isDemo) {
				hero = new Hero(x,y,index);
			}else {
				hero = new Hero(95,startH,index);
				
			}
			break;
		default:
			break;
		}
		return hero;
	}
	public void creatEnemy(){
		// The counter stops at TIME+200 so the later thresholds stay reachable. It only runs on
		// once the boss is finished. At exactly TIME+280 the win screen replaces this screen.
		if (creatEnemyFrm < TIME + 200) {
			creatEnemyFrm++;
		}else if(boss != null && boss.stage == Boss.STAGE_SETNULL){
			creatEnemyFrm++;
			if (creatEnemyFrm == TIME + 280) {
				ResultScreen rs = new ResultScreen(4);
				rs.setWin(true);
				GameCanvas.switchToScreen(rs);
			}
		}
		// Normal stages spawn randomly until TIME. The tutorial instead uses frames relative to
		// studyFreeTime (80): scripted enemies at 100, 110 and 180–185, messages at 215 and 280,
		// random spawning from 290 to 1279, and the win screen after 1380 once the field is clear.
		if (!isStudy) {
			if (creatEnemyFrm < TIME) {
				creatEnemyLogic();
			}
		}else {
			if (creatEnemyFrm < studyFreeTime) {
				// Frames 12 and 13 each queue an info screen with its own tutorial text.
				if (creatEnemyFrm == 12) {
					String temp =  "亚兰，欢迎试驾我们最新型的超级战车——“战狼”。" +
									"&n" +
									"虽然你已经是一名身经百战的赏金猎人了，但还是熟悉一下操作吧。";
					InfoScreen is = new InfoScreen(3);
					is.setString(temp);
					is.setCloseType(true);
					GameCanvas.addScreen(is);
				}else if(creatEnemyFrm == 13){
					String temp =  "战狼坦克会自动发射子弹，非常高效。现在试着调整炮管方向。" +
									"&n" +
									"按方【向键左和上】将炮管向左移，" +
									"&n" +
									"【方向键右和下】右移炮管。试试看吧。";
					InfoScreen is = new InfoScreen(3);
					is.setString(temp);
					is.setCloseType(true);
					GameCanvas.addScreen(is);
				}
			}else if(creatEnemyFrm == studyFreeTime + 20){
				vecEnemy.addElement(new Enemy(0));
			}else if(creatEnemyFrm == studyFreeTime + 30){
				vecEnemy.addElement(new Enemy(0));
				String temp = "注意前方出现的模拟敌人，调整炮管击破它们吧。";
				InfoScreen is = new InfoScreen(3);
				is.setString(temp);
				is.setCloseType(true);
				GameCanvas.addScreen(is);
			}else if(creatEnemyFrm == studyFreeTime + 100){
				vecEnemy.addElement(new Enemy(0));
				vecEnemy.addElement(new Enemy(1));
				vecEnemy.addElement(new Enemy(2));
				vecEnemy.addElement(new Enemy(19));
			}else if(creatEnemyFrm == studyFreeTime + 105){
				vecEnemy.addElement(new Enemy(20));
			}else if(creatEnemyFrm == studyFreeTime + 135){
				// isPauseForStudy makes update skip all gameplay, including this clock, until key
				// 32768 is pressed. The clock therefore holds at frame 215 while the prompt waits.
				String temp = "有些强力的敌人很难用普通子弹击破。按【菜单键】打开主火力，就能体验到横扫千军的快感了！&n但要注意主火力有残弹限制。最多可以有3管残弹    &n请按【菜单键】！";
				InfoScreen is = new InfoScreen(3);
				is.setString(temp);
				is.setCloseType(true);
				GameCanvas.addScreen(is);
				isPauseForStudy = true;
				isShowInfo = true;
				showInfoIndex = 0;
			}else if(creatEnemyFrm == studyFreeTime + 200){
				String temp = "果然是亚兰，这么轻松就掌握战狼坦克的操作技巧了。&n战斗中有时可以获得急救包和残弹包，是非常实用的道具。&n好了，击败所有敌人吧。";
				InfoScreen is = new InfoScreen(3);
				is.setString(temp);
				is.setCloseType(true);
				GameCanvas.addScreen(is);
			}else if(creatEnemyFrm >= studyFreeTime + 210){
				if (creatEnemyFrm < studyFreeTime + 1200) {
					creatEnemyLogic();
				}else if(creatEnemyFrm > studyFreeTime + 1300 && vecEnemy.size() <= 0){
					ResultScreen rs = new ResultScreen(4);
					rs.setWin(true);
					GameCanvas.addScreen(rs);
					Globe.selectTankIndex = 0;//	初始战狼
				}
			}
		}
	}
	/**
	 * Spawns on frames that are multiples of 3*(5-gameCount)+20-frm/500. On stage one the interval
	 * is 35 at frame 0 and 27 at frame 4000. On stage six it drops to 11 near TIME. The type is
	 * then picked by weight: the loop takes the first entry whose running total exceeds the random
	 * draw.
	 */
	public void creatEnemyLogic(){
		if (creatEnemyFrm % (3 * (5 - Globe.gameCount) + 20 - creatEnemyFrm / 500) == 0) {
			int num = 0;
			for(int i = 0;i < enemyGailv[Globe.gameCount].length;i++){
				num += enemyGailv[Globe.gameCount][i];
			}
			int rand = Globe.getRandom(num);
			int curr = 0;
			int result = -1;
			for(int i = 0;i < enemyGailv[Globe.gameCount].length;i++){
				curr += enemyGailv[Globe.gameCount][i];
				if(rand < curr){
					// Converts the 1-based id to the 0-based type that Enemy expects. On stage
					// one, a draw of 120 falls in the 100–149 slot, giving id 2 and type 1.
					result = enemyId[Globe.gameCount][i] - 1;
					break;
				}
			}
			// Types 12 to 14 are capped per stage at 1, 2, 2, 3, 3 and 3 alive at once. When the
			// cap is reached, this tick spawns nothing, and no other type is drawn instead.
			if (result > 11 && result < 15) {
				int shootEnemyNum = 0;
				for (int i = 0; i < vecEnemy.size(); i++) {
					Enemy enemy = (Enemy) vecEnemy.elementAt(i);
					if (enemy.type > 11 && enemy.type < 15) {
						shootEnemyNum++;
					}
				}
				int currShootNum = new int[]{1,2,2,3,3,3}[Globe.gameCount];
				if (shootEnemyNum < currShootNum) {
					vecEnemy.addElement(new Enemy(result));
				}
			}else {
				vecEnemy.addElement(new Enemy(result));
			}
		}
	}
	/**
	 * Loading is spread over 40 frames, with one chunk of work every 5 frames and the bar drawn in
	 * between. gameplay only begins at frame 40, once every image that draw uses is in place.
	 */
	public void updateLoading(){
		loadingIndex++;
		switch (loadingIndex) {
		case 5:
			// The tutorial starts with fire off but with two spare magazines and a full current
			// one. Other stages turn fire on and keep the ammo carried over.
			if(isStudy){
				isOpenFire = false;
				fireNum = 2;
				fireIndex = FIRE_MAX;
			}else {
				isOpenFire = true;
			}
			imgShowInfo = new Image[2];
			imgShowInfo[0] = Globe.creatImage("/screens/gameing/info0.png");
			imgShowInfo[1] = Globe.creatImage("/screens/gameing/info1.png");
			Globe.gameScore = 0;
			skillNum = 0;
			isMagicFire = false;
			magicFireIndex = 0;
			creatFireNum = 0;
			drawFrm = 0;
			creatEnemyFrm = 0;
			isDialog = false;
			if (fireIndex > FIRE_MAX) {
				fireIndex = FIRE_MAX;
			}
			map = 0;
			// This must be cleared before step 10, so creatHero places a normal hero at (95,
			// startH).
			Hero.isDemo = false;
			break;
		case 10:
			hero = creatHero(Globe.selectTankIndex);
			Effect.creatImage();
			break;
		case 15:
			// Loads images for all 21 enemy types, covering every 0-based type that enemyId can
			// produce (ids 1 to 21).
			for (int i = 0; i < 21; i++) {
				Enemy.creatImage(i);
			}
			break;
		case 20:
			for (int i = 0; i < 8; i++) {
				EnemyPart.creatImage(i + 100);
			}
			break;
		case 25:
			imgBotton = new Image[2];
			imgBotton[0] = Globe.creatJpgImage("/gameBg/bg.png");
			imgBotton[1] = Globe.creatImage("/gameBg/bg_.jpg");
			imgBg = new Image[2];
			imgBg[0] = Globe.creatImage("/gameBg/st" + (Globe.gameCount + 1) + "_1.jpg");
			imgBg[1] = Globe.creatImage("/gameBg/st" + (Globe.gameCount + 1) + "_2.png");
			imgMagic = new Image[3];
			for (int i = 0; i < 3; i++) {
				imgMagic[i]  = Globe.creatImage("/effect/magic" + i+ ".png");
			}
			imgBossHp = new Image[2];
			for (int i = 0; i < imgBossHp.length; i++) {
				imgBossHp[i]  = Globe.creatImage("/screens/gameing/bossHp" + i + ".png");
			}
			imgStage = new Image[2];
			for (int i = 0; i < imgStage.length; i++) {
				imgStage[i]  = Globe.creatImage("/screens/gameing/stage" + i + ".png");
			}
			break;
		case 30:
			creatImage();
			Item.creatImage();
			break;
		case 40:
			isDrawButton = true;
			imgLoading[0] = null;
			imgLoading[1] = null;
			imgLoading = null;
			loadingIndex = 0;
			// Ends loading last, after every image has been created, because draw switches to the
			// gameplay layers as soon as this is false.
			isLoading = false;
			break;
		default:
			break;
		}
	}
	/**
	 * The hint timer wraps at 10240 to stay bounded. Outside the tutorial, the hint is raised
	 * once, during clock frames 21 to 29, if fire is still off.
	 */
	public void updateShowInfo(){
		if(isShowInfo){
			showInfoIndex++;
			showInfoIndex = showInfoIndex%(1024*10);
		}else {
			if (!isStudy && creatEnemyFrm > 20 && creatEnemyFrm < 30 && !isOpenFire) {
				isShowInfo = true;
				showInfoIndex = 0;
			}
		}
	}
	public void update() {
		if (isLoading) {
			updateLoading();
		}else {
			updateShowInfo();
			// During the tutorial pause, only key 32768 is read. It turns fire on and resumes
			// play.
			if (isPauseForStudy) {
				if(GameCanvas.iskeyPressed(32768)){
					isOpenFire = true;
					isPauseForStudy = false;
					isShowInfo = false;
					GameCanvas.keyReset();
				}
			}else {
				// The hint hides itself after 80 frames. During a dialog, it is raised again on
				// the next lines so it stays up.
				if (isShowInfo && showInfoIndex >= 80) {
					showInfoIndex = 0;
					isShowInfo = false;
				}
				drawFrm++;
				drawFrm = drawFrm%(1024*10);
				updateDialog();
				// While a dialog runs, gameplay is frozen, including the stage clock, so the boss
				// cannot act before the dialog ends.
				if(isDialog){
					if(!isShowInfo){
						isShowInfo = true;
						showInfoIndex = 0;
					}
				}else {
					updateKeyLogic();
					updateMagic();
					updateMap();
					hero.update();
					if(hero.stage == Hero.STAGE_SETNULL){//死亡
						GameCanvas.addScreen(new AskBuyScreen(2,9));//我要复活
					}
					updateItem();
					updateScore();
					updateFire();
					updateBullet();
					// Collision checks run after every object has moved and after new enemies are
					// spawned, so hits are tested on this frame's positions.
					updateEnmey();
					updateBoss();
					creatEnemy();
					updateMybulletEnemyCollied();
					updateMybulletBoss();
					updateMyTankBoss();
					updateEnemyCollied();
					updateEffect();
				}
			}
		}
	}
	/**
	 * Rebuilds the hero at the start position with the selected tank. This relies on images loaded
	 * earlier by creatHero.
	 */
	public static void resetHero(){
		hero = new Hero(95,startH,Globe.selectTankIndex);
	}
	/**
	 * The screen bomb fires at magicFireIndex 2, 12 and 22, and ends at 30 with a final blow. That
	 * gives four hits of 500 damage on every enemy. Each burst also adds a ring of 20 magic
	 * bullets. The super attack lasts 500 frames.
	 */
	public void updateMagic(){
		if(isMagicFire){
			magicFireIndex++;
			if(magicFireIndex % 10 == 2){
				int R = 500;
				int num = 20;
				for (int i = 0; i < num; i++) {
					MagicBullet mb = new MagicBullet(GW / 2,GH / 2);
					// Targets sit on a 500-pixel circle around the play-field centre, 18 degrees
					// apart. Sine is subtracted because screen y grows downward.
					mb.setMoveAim(GW / 2 + R * Globe.cos[i * 360 / num],GH / 2 - R * Globe.sin[i * 360 / num],0);
					vecMagicFire.addElement(mb);
				}
				for (int i = 0; i < vecEnemy.size(); i++) {
					Enemy em = (Enemy) vecEnemy.elementAt(i);
					em.setBeAttack(500, false);
				}
			}else if(magicFireIndex == 30){
				magicFireIndex = 0;
				isMagicFire = false;
				for (int i = 0; i < vecEnemy.size(); i++) {
					Enemy em = (Enemy) vecEnemy.elementAt(i);
					em.setBeAttack(500, false);
				}
			}
		}
		if(isMagicChaobisha){
			magicChaobishaIndex++;
			if (magicChaobishaIndex == 500) {
				isMagicChaobisha = false;
				magicChaobishaIndex = 0;
			}
		}
		for (int i = 0; i < vecMagicFire.size(); i++) {
			MagicBullet mb = (MagicBullet) vecMagicFire.elementAt(i);
			mb.update();
			// Magic bullets are dropped once they are more than 80 pixels outside the play field.
			// Decrementing i keeps the next element from being skipped after a removal.
			if (mb.x < -80 || mb.x > GW + 80 || mb.y < -80 || mb.y > GH + 80) {
				vecMagicFire.removeElementAt(i);
				i--;
			}
		}
	}
	public void updateItem(){
		for (int i = 0; i < vecItem.size(); i++) {
			Item item = (Item) vecItem.elementAt(i);
			item.update();
			// Two boxes overlap when their centre distance on each axis is below half the summed
			// sizes. The same test is used for every collision in this class.
			if(Math.abs(hero.x - item.x) < (item.w + hero.w) / 2
				&& Math.abs(hero.y - item.y) < (item.h + hero.h) / 2){
				if (item.type == 0) {//弹药
					// An ammo pickup adds one full magazine, and any overflow becomes a spare.
					// With fireNum 1 and fireIndex 100, the result is fireNum 2 and fireIndex 100.
					// With fireNum already at 2, the current magazine is just filled to FIRE_MAX.
					fireIndex += FIRE_MAX;
					if (fireIndex >= FIRE_MAX) {
						if (fireNum < 2) {
							fireNum++;
							fireIndex -= FIRE_MAX;
						}else {
							fireIndex = FIRE_MAX;
							fireNum = 2;
						}
					}
				}else {//急救包
					// A health pickup restores 80 hp, capped at initHp.
					hero.hp += 80;
					if (hero.hp >= hero.initHp) {
						hero.hp = hero.initHp;
					}
				}
				vecItem.removeElementAt(i);
				i--;
			}
		}
		for (int i = 0; i < vecItem.size(); i++) {
			Item item = (Item) vecItem.elementAt(i);
			if (item.x < -40) {
				vecItem.removeElementAt(i);
				i--;
			}
		}
	}
	public void updateScore(){
		for (int i = 0; i < vecScore.size(); i++) {
			Score score = (Score) vecScore.elementAt(i);
			score.update();
			// A score pickup is worth 10 points and is banked only once its flight animation ends.
			if(score.moveStage == Score.MOVE_END && score.stage == Score.STAGE_MOVE){
				Globe.gameScore += 10;
				vecScore.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	 * Drains one shot per frame while fire is on, the hero is normal and the super attack is off.
	 * A full load lasts 333 frames per magazine, or 999 frames in total. When the magazine
	 * empties, a spare is loaded, and with none left the count stays at 0.
	 */
	public void updateFire(){
		if(isOpenFire){
			if (hero != null && hero.stage == Hero.STAGE_NORMAL && !isMagicChaobisha) {
				fireIndex--;
			}
			if(fireIndex <= 0){
				if(fireNum > 0){
					fireIndex = FIRE_MAX;
					fireNum--;
				}else {
					fireIndex = 0;
				}
			}
		}
	}
	public void updateBoss(){
		// The boss appears only after the clock passes TIME+100 and every remaining enemy is gone.
		// The dialog is built just before the boss object, which starts 400 pixels off the right
		// edge at a height chosen per stage.
		if (creatEnemyFrm >= TIME + 100 && vecEnemy.size() <= 0) {
			if (boss == null) {
				creatDialog(Globe.gameCount);
				if (boss == null) {
					switch (Globe.gameCount) {
					case 0:
						boss = new Boss1(Globe.SW + 400,hero.y - 40,Globe.gameCount);
						break;
					case 1:
						boss = new Boss2(Globe.SW + 400,80,Globe.gameCount);
						break;
					case 2:
						boss = new Boss3(Globe.SW + 400,hero.y - 40,Globe.gameCount);
						break;
					case 3:
						boss = new Boss4(Globe.SW + 400,hero.y - 160,Globe.gameCount);
						break;
					case 4:
						boss = new Boss5(Globe.SW + 400,80,Globe.gameCount);
						break;
					case 5:
						boss = new Boss6(Globe.SW + 400,hero.y - 115,Globe.gameCount);
						break;
					default:
						break;
					}
				}
			}
		}
		if (boss != null) {
			boss.update();
		}
	}
	public void drawBoss(Graphics g){
		if (boss != null) {
			boss.draw(g);
		}
	}
	/**
	 * Scrolls 2 pixels per frame and wraps at twice the far-tile width. At that point, the
	 * half-speed far layer has moved exactly one tile, so the wrap is seamless. The equality test
	 * works because the offset stays even.
	 */
	public void updateMap(){
		map -= 2;
		if(map == imgBg[0].getWidth() * -2){
			map = 0;	
		}
	}
	/**
	 * These static entry points start the paid abilities, so they can run without a screen
	 * instance.
	 */
	public static void openMagic0(){
		isMagicFire = true;
		magicFireIndex = 0;
	}
	public static void openMagic1(){
		isMagicChaobisha = true;
		// When ammo is fully empty, a small count is given so the bar is not zero. updateFire does
		// not drain it while the super attack lasts.
		if (fireNum == 0 && fireIndex == 0) {
			fireIndex = 2;
		}
		magicChaobishaIndex = 0;
		hero.setWudi(true, 0);
	}
	/**
	 * Turns fire on and adds a spare magazine. With two spares already, it refills the current
	 * magazine instead.
	 */
	public static void openMagic2(){
		isOpenFire = true;
		if (fireNum < 2) {
			fireNum++;
		}else {
			fireNum = 2;
			fireIndex = FIRE_MAX;
		}
	}
	public static void openMagic3(){
		hero.setWudi(true, 1);
	}
	public void updateKeyLogic(){
		// The exit prompt key is read even during the tutorial lock that follows.
		if(GameCanvas.iskeyPressed(65536)){
			AskExitScreen ae = new AskExitScreen(8);
			GameCanvas.addScreen(ae);
		}
		// In the tutorial, the remaining keys are ignored until clock frame 240.
		if (isStudy) {
			if (creatEnemyFrm < studyFreeTime + 160) {
				return;
			}
		}
		// Only one of the following keys is handled per frame, and the first match in this order
		// wins.
		if(GameCanvas.iskeyPressed(32768)){//开火
			if (!isStudy) {
				if (!isMagicChaobisha) {
					// Toggling fire on with no ammo at all opens the purchase prompt instead of
					// firing empty.
					isOpenFire = !isOpenFire;
					if(isOpenFire && fireIndex <= 0 && fireNum <= 0){
						GameCanvas.addScreen(new AskBuyScreen(2,7));//我要购买
					}
				}
			}
			GameCanvas.keyReset();
		}else if(GameCanvas.iskeyPressed(131072)){//大招
			if(!isStudy && !isMagicFire && hero != null && hero.stage == Hero.STAGE_NORMAL){
				GameCanvas.addScreen(new AskBuyScreen(2,5));//我要购买
			}
			GameCanvas.keyReset();
		}else if(GameCanvas.iskeyPressed(16384)){//超必杀
			if (!isMagicChaobisha) {
				if (hero != null && hero.stage == Hero.STAGE_NORMAL) {
					GameCanvas.addScreen(new AskBuyScreen(2,6));//我要购买
				}
			}else {
				String[] temp = {"使用中，请稍后再购买！"};
				InfoScreen is = new InfoScreen(3);
				is.setString(temp);
				GameCanvas.addScreen(is);
			}
			GameCanvas.keyReset();
		}else if(GameCanvas.iskeyPressed(8192)){//回满弹药
			// Ammo counts as sufficient at two spares with at least half a magazine, or at more
			// spares. Two spares with fireIndex 100 still opens the purchase offer.
			if (fireNum >= 2 && (fireNum != 2 || fireIndex >= FIRE_MAX/2)) {
				String[] temp = {"弹药充足，请稍后再购买！"};
				InfoScreen is = new InfoScreen(3);
				is.setString(temp);
				GameCanvas.addScreen(is);
			}else {
				GameCanvas.addScreen(new AskBuyScreen(2,7));//我要购买			
			}
		}else if(GameCanvas.iskeyPressed(4096)){//无敌
			if (!Hero.isWudi) {
				if (hero != null && hero.stage == Hero.STAGE_NORMAL) {
					GameCanvas.addScreen(new AskBuyScreen(2,8));//我要购买
				}
			}else {
				String[] temp = {"无敌状态中,请稍后再试！"};
				InfoScreen is = new InfoScreen(3);
				is.setString(temp);
				GameCanvas.addScreen(is);
			}
			GameCanvas.keyReset();
		}
	}

	/**
	 * Touching a moving enemy makes it explode, deals its power to the hero as damage, and adds an
	 * effect at its position.
	 */
	public void updateEnemyCollied(){
		for (int i = 0; i < vecEnemy.size(); i++) {
			Enemy e = (Enemy) vecEnemy.elementAt(i);
			if(e.stage == Enemy.STAGE_MOVE && hero.stage == Hero.STAGE_NORMAL){
				if(Math.abs(hero.x - e.x) < (e.w + hero.w) / 2
					&& Math.abs(hero.y - e.y) < (e.h + hero.h) / 2){
					e.setBomb(6);
					hero.updateHp(e.power);
					vecEffect.addElement(new Effect((int)e.x, (int)e.y, 2,e));
				}
			}
		}
	}
	public static void updateEffect(){
		for (int i = 0; i < vecEffect.size(); i++) {
			Effect e = (Effect) vecEffect.elementAt(i);
			e.update();
			if(e.stage == Effect.STAGE_SETNULL){
				vecEffect.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	 * Only moving enemies can be hit. Type 7 stays alive for three hits, and each hit spawns four
	 * type-8 fragments at 40% speed and one third power, at angles k*45 plus a random 0–89
	 * degrees. Type 8 hits only once its showFrm_ reaches 4. Type 5 is neither removed nor deals
	 * damage here. All other types are removed on impact.
	 */
	public static void updateMybulletEnemyCollied(){
		for (int i = 0; i < vecEnemy.size(); i++) {
			Enemy e = (Enemy) vecEnemy.elementAt(i);
			if(e.stage == Enemy.STAGE_MOVE){
				for (int j = 0; j < Hero.vecBullet.size(); j++) {
					Bullet b = (Bullet) Hero.vecBullet.elementAt(j);
					if(Math.abs(b.x - e.x) < (e.w + b.w) / 2
						&& Math.abs(b.y - e.y) < (e.h + b.h) / 2){
						if (b.type == 7) {//分裂弹
							e.setBeAttack(b.power,true);
							int tempSpeed = b.speed * 4 / 10;
							for (int k = 0;k < 4;k++) {
								int tempAngle = (k * 45 + Globe.getRandom(90)) % 360;
								Hero.vecBullet.addElement(new Bullet((int)b.x + Globe.getRandom(50),(int)b.y - 30,8
										,tempSpeed * Globe.cos[tempAngle],-tempSpeed * Globe.sin[tempAngle],tempSpeed,tempAngle,b.power / 3f));
							}
							b.fenlieNum++;
							if (b.fenlieNum == 3) {
								Hero.vecBullet.removeElementAt(j);
								j--;
							}
						}else if (b.type == 8) {//分裂出的子弹
							if (b.stage == Bullet.STAGE_NORMAL && b.showFrm_ >= 4) {
								b.setShow();
								e.setBeAttack(b.power,true);
							}
						}else if (b.type != 5) {
							Hero.vecBullet.removeElementAt(j);
							j--;
							e.setBeAttack(b.power,true);
						}
					}
				}
			}
		}
	}
	/**
	 * Touching the attacking boss costs 10 hp every frame the boxes overlap.
	 */
	public void updateMyTankBoss() {
		if (boss != null) {
			if (boss.stage == Boss.STAGE_ATTACK) {
				if (hero.stage == Hero.STAGE_NORMAL
						&& Math.abs(hero.x - boss.x) < (boss.w + hero.w) / 2 && Math.abs(hero.y - boss.y) < (boss.h + hero.h) / 2 ) {
					hero.updateHp(10);
				}
			}
		}
	}
	/**
	 * The boss takes hits only while attacking and while its centre is on screen. The bullet rules
	 * match updateMybulletEnemyCollied, but the whole bullet is passed to the boss to apply.
	 */
	public void updateMybulletBoss() {
		if (boss != null) {
			if (boss.stage == Boss.STAGE_ATTACK && boss.x > 0 && boss.x < Globe.SW) {
				for (int i = 0; i < Hero.vecBullet.size(); i++) {
					Bullet b = (Bullet) Hero.vecBullet.elementAt(i);
					if (Math.abs(b.x - boss.x) < (boss.w + b.w) / 2
							&& Math.abs(b.y - boss.y) < (boss.h + b.h) / 2) {
						if (b.type == 7) {//分裂弹
							boss.setBeattack(b);
							int tempSpeed = b.speed * 4 / 10;
							for (int k = 0;k < 4;k++) {
								int tempAngle = (k * 45 + Globe.getRandom(90)) % 360;
								Hero.vecBullet.addElement(new Bullet((int)b.x + Globe.getRandom(50),(int)b.y - 30,8
										,tempSpeed * Globe.cos[tempAngle],-tempSpeed * Globe.sin[tempAngle],tempSpeed,tempAngle,b.power / 3f));
							}
							b.fenlieNum++;
							if (b.fenlieNum == 3) {
								Hero.vecBullet.removeElementAt(i);
								i--;
							}
						}else if (b.type == 8) {//分裂出的子弹
							if (b.stage == Bullet.STAGE_NORMAL && b.showFrm_ >= 4) {
								b.setShow();
								boss.setBeattack(b);
							}
						}else if (b.type != 5) {
							Hero.vecBullet.removeElementAt(i);
							i--;
							boss.setBeattack(b);
						}
					}
				}
			}
		}
	}
	/**
	 * Each enemy is updated before its removal check, and the decrement keeps the following enemy
	 * from being skipped.
	 */
	public static void updateEnmey(){
		for (int i = 0; i < vecEnemy.size(); i++) {
			Enemy e = (Enemy) vecEnemy.elementAt(i);
			e.update();
			if (e.stage == Enemy.STAGE_SETNULL) {
				vecEnemy.removeElementAt(i);
				i--;
			}
		}
	}
	/**
	 * Deals each enemy exactly its current hp, enough to destroy all of them through the normal
	 * hit path.
	 */
	public static void setallEnemyBomb(){
		for (int i = 0; i < vecEnemy.size(); i++) {
			Enemy e = (Enemy) vecEnemy.elementAt(i);
			e.setBeAttack(e.hp,true);
		}
	}
	/**
	 * Drawn back to front, so enemies earlier in the list appear on top. In demo mode, enemies
	 * left of x 300 are hidden.
	 */
	public static void drawEnemy(Graphics g){
		if(vecEnemy.size()>0){
			for(int i = vecEnemy.size()-1;i >= 0;i--){
				Enemy e = (Enemy) vecEnemy.elementAt(i);
				if(!Hero.isDemo || !(e.x < 300)){
					e.draw(g);
				}
			}
		}
	}
	/**
	 * The hero's bullets live in Hero.vecBullet. Each bullet is updated, then dropped once its
	 * state reports STAGE_ISNULL.
	 */
	public static void updateBullet(){
		for (int i = 0; i < Hero.vecBullet.size(); i++) {
			Bullet b = (Bullet) Hero.vecBullet.elementAt(i);
			b.update();
			if(b.stage == Bullet.STAGE_ISNULL){
				Hero.vecBullet.removeElementAt(i);
				i--;
			}
		}
	}
	public static void drawBullet(Graphics g){
		for (int i = 0; i < Hero.vecBullet.size(); i++) {
			Bullet b = (Bullet) Hero.vecBullet.elementAt(i);
			b.draw(g);
		}
	}
}
