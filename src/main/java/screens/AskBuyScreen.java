/*
 * A modal purchase dialog: it asks the player to confirm one of ten paid items, charges for it
 * over the network and then applies the item's effect in the game. Item number buyIndex selects
 * the row in popPrice, wareName, str and strf, so the four tables must keep the same order. The
 * static stage field drives both update and draw: 0 is the question, 1 success, 2 failure, 3 the
 * top-up image prompt, 4 the recharge form and 5 the purchase form. init must run before the first
 * draw or update because it builds the buttons and the question text. getInfo must run before
 * stage 4 or 5 is drawn, since strf and strbuy stay null until then. buy turns a pressed button
 * (button state 2) into a charge or a close; 30 frames after the result the screen removes itself.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import elements.ImageButton;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.json.me.JSONException;

public class AskBuyScreen extends Screen{
    String [] errorInfo;
    public String [] buyEndInfo;
    ImageButton [] bt;
    Image imgBg;
    Image [] imgBtW;
    Image [] imgBt;
    public int sIndex;
    public int buyIndex;
    public static Image img_topup;
    int buyFrm;
    /**
     * Price of each item in tokens, indexed by buyIndex and compared against Globe.token; entries
     * 0-4 buy units, 5-8 trigger skills and 9 is revive.
     */
    public static int [] popPrice = {6,10,10,10,10,5,5,5,5,5};
    /**
     * Static, so every instance shares one stage; init resets it to 0.
     */
    public static int stage = 0;
    
    public int offsetX;
    /**
     * Amount that getInfo shows in the forms, with must * 10 as the displayed item price; for
     * example, must = 3 shows "30".
     */
    public int must;
    String [][] str;
    String [][] strf;
    String [][] strbuy;
    int frm;

    /**
     * Also sets selectIndex to 1, so the second button (which buy treats as close) is highlighted
     * first and a stray confirm press does not charge.
     */
    public void setBuyIndex(int buyIndex) {
        System.out.println("buyIndex = " + buyIndex);
        this.buyIndex = buyIndex;
        selectIndex = 1;
    }
    
     public AskBuyScreen(int screenId, int id) {
        super(screenId);
        bt = new ImageButton[2];
        sIndex = 0;
        buyIndex = 0;
        buyFrm = 0;
        offsetX = 0;
        must = 0;
        frm = 0;
        selectIndex = 0;
        wareName = new String[] {"购买拉托妮", "购买慕容飞燕", "购买红狼", "购买雷狱狼", "购买战狼", "使用必杀", "使用界限突破", "使用弹药补给", "使用无敌", "复活"};

        // Runs after selectIndex = 0 above, so selectIndex ends up as 1.
        setBuyIndex(id);
        // draw subtracts offsetX from every x and passes it to the buttons, so the whole dialog
        // shifts 50 px left.
        setOffsetX(50);
    }

     /**
      * Item names passed to consumeMoney; the order must match popPrice.
      */
     public String[] wareName = {"购买拉托妮","购买慕容飞燕","购买红狼","购买雷狱狼","购买战狼","使用必杀","使用界限突破","使用弹药补给","使用无敌", "复活"};
    @Override
    public void clear() {
        if (imgBtW != null) {
            for (int i = 0; i < imgBtW.length; i++) {
                imgBtW[i] = null;
            }
            imgBtW = null;
        }
        if (imgBt != null) {
            for (int i = 0; i < imgBt.length; i++) {
                imgBt[i] = null;
            }
            imgBt = null;
        }
        if (bt != null) {
            for (int i = 0; i < bt.length; i++) {
                bt[i] = null;
            }
            bt = null;
        }
        imgBg = null;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }
    
    @Override
    public void draw(Graphics g) {
       

        // Pushes every stage's text 30 px down.
        int offsetY = 30;
        Globe.drawKuang(g, Globe.SW >> 1, (Globe.SH >> 1) - 40, imgBg);
        g.setColor(0xffffff);
        if (stage == 0)//Buy
        {
            int H = 25;
            int starY = 150;
            if (Globe.token < popPrice[buyIndex]) {
                starY = 170;
            }
            // Rows vary in length (row 6 has four lines, row 9 two), so the loop uses the row's
            // own length, spaced H = 25 px.
            for (int i = 0; i < str[buyIndex].length; i++) {
                g.drawString(str[buyIndex][i], (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - starY + i * H + offsetY, Graphics.TOP | Graphics.HCENTER);
            }

            for (int i = 0; i < bt.length; i++) {
                bt[i].draw(g, offsetX);
            }
            
        } else if (stage == 1)//buy end
        {
            // buyEndInfo is set from outside; without it only the success text is shown, 30 px
            // lower.
            if (buyEndInfo != null) {
                g.drawString("消费成功!", (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 130 + offsetY, Graphics.TOP | Graphics.HCENTER);
                for (int i = 0; i < buyEndInfo.length; i++) {
                    g.drawString(buyEndInfo[i], (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 100 + i * 30 + offsetY, Graphics.TOP | Graphics.HCENTER);
                }
            } else {
                g.drawString("消费成功!", (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 100 + offsetY, Graphics.TOP | Graphics.HCENTER);
            }

        } else if (stage == 2)//buy failed
        {
            g.drawString("消费失败,", (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 100 + offsetY, Graphics.TOP | Graphics.HCENTER);
        } else if (stage == 3)//top-up prompt
        {
            g.setColor(0xff0000);
            int[][] xy = {{-85, 392},
                {85, 392}
            };
            int w = 100;
            int h = 40;
            g.drawImage(img_topup, (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 40 + offsetY, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(0);
            // Shows the shortfall; for example, price 10 with 4 tokens prints "6".
            g.drawString("" + (popPrice[buyIndex] - Globe.token), (Globe.SW >> 1) - 70 - offsetX, 325, Graphics.TOP | Graphics.LEFT);
            
            g.setColor(0xff0000);
            // Two rectangles 1 px apart draw a 2 px border around the button picked by sIndex,
            // with each 100-wide box centred 85 px left or right of the screen's middle.
            g.drawRect((Globe.SW >> 1) + xy[sIndex][0] - 50 - 1 - offsetX, xy[sIndex][1] - 20 - 1 - 40 + offsetY, w + 2, h + 2);
            g.drawRect((Globe.SW >> 1) + xy[sIndex][0] - 50 - offsetX, xy[sIndex][1] - 20 - 40 + offsetY, w, h);
            
        } else if (stage == 4)//display form
        {   
            g.drawString("亲爱的用户，您好：", (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 170 + offsetY, Graphics.TOP | Graphics.HCENTER);
            g.drawString("您的余额不足，是否充值并购买？", (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 140 + offsetY, Graphics.TOP | Graphics.HCENTER);
            for (int i = 2; i < (strf[buyIndex].length - 1); i++) {
                g.drawString(strf[buyIndex][i], (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 170 + i * 30 + offsetY, Graphics.TOP | Graphics.HCENTER);
            }
            g.drawString("10人民币=1元人民币", (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 50 + offsetY, Graphics.TOP | Graphics.HCENTER);
            for (int i = 0; i < bt.length; i++) {
                bt[i].draw(g, offsetX);
            }
        } else if (stage == 5)//display form for buy shopping
        {
            g.drawString("亲爱的用户，您好：", (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 170 + offsetY, Graphics.TOP | Graphics.HCENTER);
            for (int i=0;i<strbuy[0].length;i++) {
                // The (i+1) offset leaves the first 30 px row for the greeting above.
                g.drawString(strbuy[0][i], (Globe.SW >> 1) - offsetX, (Globe.SH >> 1) - 170 + (i+1)*30 + offsetY, Graphics.TOP | Graphics.HCENTER);
            }
            for (int i = 0; i < bt.length; i++) {
                bt[i].draw(g, offsetX);
            }
        }

    }

    /**
     * Builds the form texts from the current must and popPrice values; the strings are fixed when
     * it runs, so it must run again after must changes.
     */
    public void getInfo() {
        
        String[][] buyText = {
            {
                "您选择了充值" +must+"元，将获取" + must * 10 + "人民币",
                "产品名称：" + must * 10 + "人民币",
                "产品价格：" + must + "元/次",
                "1.该产品按次收费 2.电信账单支付"
            }
        };
        final String[][] fillText = {
            {"亲爱的用户，您好：", "您确认购买机师【拉托妮】？" + popPrice[0] + "人民币?", "道具名称：拉托妮", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},        //0    
            {"亲爱的用户，您好：", "您确认购买机师【慕容飞燕】？" + popPrice[1] + "人民币?", "道具名称：慕容飞燕", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},    //1
            {"亲爱的用户，您好：", "您确认购买战车【红狼】？" + popPrice[2] + "人民币?", "道具名称：红狼", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},                    //2
            {"亲爱的用户，您好：", "您确认购买战车【雷狱狼】？" + popPrice[3] + "人民币?", "道具名称：雷狱狼", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},                    //3
            {"亲爱的用户，您好：", "您确认购买战车【战狼】？" + popPrice[4] + "人民币?", "道具名称：“战狼”", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},                    //4
            {"亲爱的用户，您好：", "您确认使用必杀？" + popPrice[5] + "人民币?", "道具名称：必杀", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},                    //5
            {"亲爱的用户，您好：", "您确认使用界限突破？" + popPrice[6] + "人民币?", "道具名称：界限突破", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},                                //6
            {"亲爱的用户，您好：", "您确认使用弹药补给？" + popPrice[7] + "人民币?", "道具名称：弹药补给", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},                                //7
            {"亲爱的用户，您好：", "您确认使用无敌？" + popPrice[8] + "人民币?", "道具名称：无敌", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"},                                //8
            {"亲爱的用户，您好：", "是否原地复活，继续游戏？" + popPrice[9] + "人民币?", "道具名称：复活", "道具价格：" + (must * 10) + "人民币（" + must + "元人民币）", "10人民币=1元人民币"}                                //9
        };
        strf = fillText;
        strbuy = buyText;
    }
    public int selectIndex;
    
    @Override
    public void init() {
        stage = 0;
        
        // An IOException leaves the later images null, and the buttons below are still built with
        // them.
        try {
            imgBg = Image.createImage("/buy/confirmedbg.png");

            imgBtW = new Image[2];
            imgBtW[0] = Image.createImage("/buy/confirmed0.png");
            imgBtW[1] = Image.createImage("/buy/confirmed1.png");
            
            imgBt = new Image[2];
            imgBt[0] = Image.createImage("/buy/confirmedbt0.png");
            imgBt[1] = Image.createImage("/buy/confirmedbt1.png");
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        for (int i = 0; i < bt.length; i++) {
            // Places the two buttons 200 px apart, at SW/2 - 100 and SW/2 + 100, 50 px below the
            // centre.
            bt[i] = new ImageButton((Globe.SW >> 1) - 100 + i * 200, (Globe.SH >> 1) + 50, imgBt, imgBtW[i], false);
        }
        

        // One row per buyIndex; the last line of each row holds the price taken from popPrice when
        // init runs.
        String[][] strText = {
           {
                "是否购买机师【拉托妮】？",
                "战车耐久度+50%",
                "资费" + popPrice[0] + "人民币",},
            {
                "是否购买机师【慕容飞燕】？",
                "主/副武器威力+30%，残弹数+30%",
                "资费" + popPrice[1] + "人民币",
            },
            {
                "是否购买战车【红狼】？",
                "副武器：激光枪",
                "资费" + popPrice[2] + "人民币",
            },
            {
                "是否购买战车【雷狱狼】？",
                "副武器：磁道波",
                "资费" + popPrice[3] + "人民币",
            },
            {
                "是否购买战车【战狼】？",
                "副武器：电浆炮",
                "资费" + popPrice[4] + "人民币",
            },
            {
                "是否使用必杀？",
                "功能：全屏灭敌",
                "资费" + popPrice[5] + "人民币",
            },
            {
                "是否使用界限突破？",
                "功能：战车处于超频状态",
                "副武器30秒不会消耗弹药",
                "资费" + popPrice[6] + "人民币",
            },
            {
                "是否使用弹药补给？",
                "功能：立刻补满一管弹药",
                "资费" + popPrice[7] + "人民币",
            },
            {
                "是否使用无敌？",
                "功能：战车处于无敌状态10秒",
                "资费" + popPrice[8] + "人民币",
            },
            {
                "您确认原地复活，继续游戏？",
                "资费" + popPrice[9] + "人民币",
            },
            
        };
        str = strText;
    }
    
    @Override
    public void update() {
       
        if (this.buyFrm < 20) {
            this.buyFrm++;
        }
       
        if (stage == 1)//success
        {
            // frm counts frames in the result stages; the == 30 test fires the action once.
            frm++;
            if (frm == 30) {
                switch (buyIndex) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Maps buyIndex 0..4 to ownership slots 1, 2, 4, 5 and 6; for example,
                        // buyIndex 2 sets popNum[4] = 1, then saveNetData(1) stores it.
                        NetData.popNum[new int[] {1, 2, 4, 5, 6}[buyIndex]] = 1;
                        NetData.saveNetData(1);
                        break;
                    case 5:
                        GameScreen.openMagic0();
                        break;
                    case 6:
                        GameScreen.openMagic1();
                        break;
                    case 7:
                        GameScreen.openMagic2();
                        // The ammo refill saves data only while ReadingScreen.isReading is set.
                        if (ReadingScreen.isReading) {
                            NetData.saveNetData(1);
                        }
                        
                        break;
                    case 8:
                        GameScreen.openMagic3();
                        break;
                    case 9:
                        GameScreen.resetHero();
                        break;
                    default:
                        break;
                }
                // Sets GameScreen.isDrawButton before removing this dialog.
                GameScreen.isDrawButton = true;
                GameCanvas.deleteScreen(this);
            }
        } else if (stage == 2)//failed
        {
            frm++;
            if (frm == 30) {
                // A failed revive ends the run: this screen is removed and a lost ResultScreen
                // replaces the current screen; other failures only close the dialog.
                if (buyIndex == 9) {
                    GameCanvas.deleteScreen(this);
                    System.gc();
                    ResultScreen rs = new ResultScreen(4);
                    rs.setWin(false);
                    GameCanvas.switchToScreen(rs);
                } else {
                    GameCanvas.deleteScreen(this);
                }
                GameScreen.isDrawButton = true;
            }
        } else if (stage == 3)//top-up prompt
        {
            // One key code moves the selection down and another moves it up.
            if (GameCanvas.iskeyPressed(4194304)) {
                sIndex--;
            } else if (GameCanvas.iskeyPressed(2097152)) {
                sIndex++;
            }
            // Wraps the index into 0..1; -1 becomes 1 and 2 becomes 0.
            sIndex = (sIndex + 2) % 2;
            if (GameCanvas.iskeyPressed(131072)) {
                // Choice 0 presses bt[selectIndex], not bt[sIndex], so buy acts on the button last
                // chosen in stage 0. Choice 1 returns to the question and releases img_topup.
                if (sIndex == 0) {
                    bt[selectIndex].setStage(2);
                    buy();
                    return;
                } else {
                    bt[selectIndex].setStage(1);
                    stage = 0;
                    img_topup = null;
                }
            }
            // Clears key state every frame so that one press acts only once.
            GameCanvas.keyReset();
        } else if (stage == 4)//充值窗口
        {
            for (int i = 0; i < bt.length; i++) {
                bt[i].update();
            }
            if (GameCanvas.iskeyPressed(4194304)) {
                sIndex--;
            } else if (GameCanvas.iskeyPressed(2097152)) {
                sIndex++;
            }
            sIndex = (sIndex + 2) % 2;
            // Highlights the hovered button only if it is idle (state 0); a pressed button keeps
            // state 2.
            if (bt[sIndex].getStage() == 0) {
                bt[sIndex].setStage(1);
            }
            if (GameCanvas.iskeyPressed(131072)) {
                // In the recharge form, button 1 goes straight to buy (charge). Button 0 opens the
                // purchase form, whose starting selection depends on Globe.isRechargeOnOk.
                if (sIndex == 1) {
                    bt[sIndex].setStage(2);
                    buy();
                } else if (sIndex == 0) {
                    stage = 5;
                    if (Globe.isRechargeOnOk) {
                        sIndex = 0;
                    } else {
                        sIndex = 1;
                    }
                }
            }
            GameCanvas.keyReset();
        } else if (stage == 5)//购买窗口
        {
            for (int i = 0; i < bt.length; i++) {
                bt[i].update();
            }
            if (GameCanvas.iskeyPressed(4194304)) {
                sIndex--;
            } else if (GameCanvas.iskeyPressed(2097152)) {
                sIndex++;
            }
            sIndex = (sIndex + 2) % 2;
            if (bt[sIndex].getStage() == 0) {
                bt[sIndex].setStage(1);
            }
            if (GameCanvas.iskeyPressed(131072)) {
                // Both branches press the selected button and call buy, so buy's dispatch alone
                // decides the result: button 0 charges and button 1 closes.
                if (sIndex == 1) {
                    bt[sIndex].setStage(2);
                    buy();
                } else if (sIndex == 0) {
                     bt[sIndex].setStage(2);
                    buy();
                }
            }
            GameCanvas.keyReset();
        } else {
            for (int i = 0; i < bt.length; i++) {
                bt[i].update();
            }
            if (GameCanvas.iskeyPressed(4194304)) {
                selectIndex--;
            } else if (GameCanvas.iskeyPressed(2097152)) {
                selectIndex++;
            }
            // Wraps with bt.length, so it holds for any button count.
            selectIndex = (selectIndex + bt.length) % bt.length;
            if (bt[selectIndex].getStage() == 0) {
                bt[selectIndex].setStage(1);
            }
            if (GameCanvas.iskeyPressed(131072)) {
                if (selectIndex == 1) {
                    bt[selectIndex].setStage(2);
                } else if (selectIndex == 0) {
                    // With too few tokens, a TopupScreen is added on top and the method returns
                    // without calling buy or keyReset, so no charge is tried.
                    if (Globe.token < popPrice[buyIndex]) {
                        GameCanvas.addScreen(new TopupScreen(2));
                        return;
                    } else {
                        bt[selectIndex].setStage(2);
                    }
                }
            }
            // Runs every frame in stage 0 but does nothing until a button reaches state 2.
            buy();
            GameCanvas.keyReset();
        }

    }

    /**
     * Scans for the first button in state 2 and stops after handling it. Button 0 charges
     * popPrice[buyIndex] under wareName[buyIndex] and moves to stage 1 or 2. Button 1 closes the
     * dialog.
     */
    public void buy() {
        for (int i = 0; i < bt.length; i++) {
            if (bt[i].getStage() == 2) {
                switch (i) {
                    case 0:
                        boolean temp = false;
                            try {
                                // A JSONException leaves temp false, so the charge counts as
                                // failed.
                                temp = NetData.netHander.consumeMoney(popPrice[buyIndex], wareName[buyIndex]);
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            // This break exits the switch and skips the failure assignment below.
                            if (temp) {
                                stage = 1;//消费成功
                                break;
                            }
                        stage = 2;//失败
                        break;
                    case 1:
                        // Refusing to revive also ends the run, but here the lost ResultScreen is
                        // added instead of switched to.
                        if (buyIndex == 9) {
                            GameCanvas.deleteScreen(this);
                            ResultScreen rs = new ResultScreen(4);
                            rs.setWin(false);
                            GameCanvas.addScreen(rs);
                        } else {
                            GameCanvas.deleteScreen(this);
                        }
                        GameScreen.isDrawButton = true;
                }
                GameCanvas.keyReset();
                break;
            }
        }
    }

}
