/*
 * Shows a start-up sequence on a full-screen canvas: a combined logo image, then a sound prompt
 * answered by key, then a frame-by-frame logo animation, after which Data.status_all becomes
 * loading. The constructor loads images and the MIDI player and makes the canvas current.
 * Logicrun, which blocks with Thread.sleep, steps through the phases while paint draws whichever
 * phase the static flags select. keyPressed ends the prompt phase, index picks the logoInfo row
 * that drawLogo renders, and clear releases images and the player when Logicrun finishes.
 */
package animation;

import com.nokia.mid.ui.FullCanvas;

import data.Data;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class splashCanvas extends FullCanvas

{
    int screenWidth;
    int screenHeight;
    int deviceScreenWidth;
    int deviceScreenHeight;
    int offsetX;
    int offsetY;
    MIDlet theMidlet;
    Displayable backCanvas;
    /**
     * These flags are static, so they are shared by every instance and outlive a single run; the
     * constructor does not reset them.
     */
    public static boolean enableSoundEffect = false;
    /**
     * Set in Logicrun's finally block once the sequence ends or fails, for code outside this class
     * to check.
     */
    public boolean backToApp = false;
    public static boolean showLogoEffect = true;
    public static boolean showGameLogo = true;
    public static boolean showSoundAsk = true;
    Image gamelogo;

    Image soundask;

    public splashCanvas(MIDlet midlet, Displayable back, int width,
                        int height) {
        setFullScreenMode(true);
        theMidlet = midlet;
        backCanvas = back;
        deviceScreenWidth = getWidth();
        deviceScreenHeight = getHeight();
        // Offsets centre a 176 by 208 area on the real screen; subtraction binds before the shift,
        // so a 240-wide screen gives (240-176)>>1 = 32, and a smaller screen gives a negative
        // offset.
        offsetX = deviceScreenWidth - 176 >> 1;
        offsetY = deviceScreenHeight - 208 >> 1;
        screenWidth = getWidth();
        screenHeight = getHeight();
        init();
        initSound();
        Display.getDisplay(theMidlet).setCurrent(this);
    }


    public void keyPressed(int keyCode) {
        // Keys count only while the prompt is up; OK enables sound and BACK disables it, and
        // either one clears showSoundAsk, which lets Logicrun's wait loop exit after its current
        // two-second sleep.
        if (showSoundAsk) {
            if (keyCode == Data.KEY_LEFT_OK) {
                enableSoundEffect = true;
                showLogoEffect = true;
                showSoundAsk = false;

            } else if (keyCode == Data.KEY_RIGHT_BACK) {
                enableSoundEffect = false;
                showLogoEffect = true;
                showSoundAsk = false;
            }
        }

    }

    public void keyReleased(int keyCode) {
    }

    /**
     * 画Splash界面
     *
     * @param g Graphics
     */
    public void paint(Graphics g) {
        // Phases are checked in priority order and each returns after drawing, so one call draws a
        // single phase.
        g.setClip(0, 0, screenWidth, screenHeight);
        if (showGameLogo) {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(gamelogo, screenWidth / 2, screenHeight / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
            return;
        }

        if (showSoundAsk) {
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.drawImage(gamelogo, screenWidth / 2, screenHeight / 2,
                    Graphics.VCENTER | Graphics.HCENTER);
            g.drawImage(soundask, 0, screenHeight,
                    Graphics.BOTTOM | Graphics.LEFT);
            return;
        }

        // The logic thread moves index past the last row just before it clears showLogoEffect.
        if (showLogoEffect && index < logoInfo.length) {
            drawLogo(g);
        }

        else {
            // Before the animation starts or after it ends, the screen is plain black.
            g.setColor(0);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        }
    }

    /**
     * 停止运行Splash线程函数
     */
    public synchronized void StopThread() {
    }

    /**
     * Splash界面运行线程函数
     */
    long lastTime = 0;
    /**
     * Also used as the delay of the middle rows of logoInfo; the table copies the value when an
     * instance is built, so a later change only alters the minimum frame gap in Logicrun.
     */
    public static int sleeptime = 40;

    /**
     * Runs the whole sequence on the calling thread and blocks it until the end, so keyPressed
     * must be able to run meanwhile or the prompt loop never ends.
     */
    public void Logicrun() {
        try {
            //显示软件logo
            if (showGameLogo) {
                repaint();
                serviceRepaints();
                // The combined logo stays on screen for two seconds before the prompt phase.
                Thread.sleep(2000);
                showGameLogo = false;
            }

            //询问声音
            while (showSoundAsk) {
                repaint();
                serviceRepaints();
                Thread.sleep(2000);
            }

            // Each pass draws the row at index, waits that row's delay from column 6 (500 ms on
            // the first row, 1000 ms on the last, sleeptime elsewhere), then advances index.
            while (showLogoEffect) {

                if (index == 0) {
                    // Sound starts with the first frame only; index is static, so it is 0 here
                    // only on a first run.
                    playSound();
                }
                repaint();
                serviceRepaints();
                Thread.sleep(logoInfo[index][6]);
                index++;
                // The first frame only records a time; after that, if less than sleeptime ms
                // passed since the previous frame, the gap is padded, so 25 ms elapsed gives a
                // further 15 ms sleep.
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis();
                } else {
                    long waitTime = System.currentTimeMillis() - lastTime;
                    //保证每帧间隔不少于sleeptime毫秒
                    if (waitTime < sleeptime) {
                        Thread.sleep(sleeptime - waitTime);
                    }
                    lastTime = System.currentTimeMillis();
                }
                // Passing the last row ends the animation and this loop, and moves the global
                // status on to loading.
                if (index >= logoInfo.length) {
                    showLogoEffect = false;
                    Data.status_all = Data.STATUS_ALL_LOADING;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            StopThread();
            // The finally block runs on success and on failure, so backToApp is set and resources
            // are released either way.
            backToApp = true;
            clear();
        }
    }

    Image transImg1 = null;
    Image transImg2 = null;
    Player play;

    public void init() {

        try {
            // The first screen is composed once into an off-screen image of screen size: the game
            // logo near the top, a second image from the centre down, and the prompt image at the
            // bottom right.
            gamelogo = Image.createImage(screenWidth, screenHeight);
            gamelogo.getGraphics().setColor(0);
            gamelogo.getGraphics().fillRect(0, 0, screenWidth, screenHeight);
            soundask = Image.createImage("/logo/gameLogo.png");
            gamelogo.getGraphics().drawImage(soundask, screenWidth >> 1, 15,
                    Graphics.TOP | Graphics.HCENTER);
            // soundask is reused as a temporary while building gamelogo; its final value is the
            // prompt image that paint draws at the bottom left in the prompt phase.
            soundask = Image.createImage("/logo/Starg.png");
            gamelogo.getGraphics().drawImage(soundask, screenWidth >> 1,
                    screenHeight >> 1,
                    Graphics.TOP | Graphics.HCENTER);
            soundask = Image.createImage("/logo/soundAsk.png");
            gamelogo.getGraphics().drawImage(soundask, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);

            bg = Image.createImage("/logo/bg.png");

            // logo0 to logo5 are indexed by the image columns of logoInfo, so the table may use
            // only 0 to 5 there.
            logo = new Image[6];

            for (int i = 0; i < 6; i++) {
                logo[i] = Image.createImage("/logo/logo" + i + ".png");
            }
            transImg1 = Image.createImage("/logo/logo51.png");
            transImg2 = Image.createImage("/logo/logo52.png");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("there is a error when init");
        }
    }

    public void initSound() {
        try {
            //初始化音乐
            play = Manager.createPlayer(theMidlet.getClass().
                    getResourceAsStream("/logo/sound1.mid"), "audio/midi");
            play.realize();
            // Volume is set to 60 on the 0 to 100 scale, and only if the player offers a volume
            // control.
            VolumeControl vc = (VolumeControl) play.getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(60);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void playSound() {
        try {
            // When sound was declined, the player is closed here instead of waiting for clear.
            if (enableSoundEffect) {
                if (play != null) {
                    play.start();
                }

            } else {
                play.close();
                play = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean issound() {
        return enableSoundEffect;
    }

    /**
     * Drops every image reference and closes the player once the splash is over; a later paint
     * then draws only black while all three phase flags are false.
     */
    public void clear() {
        gamelogo = null;
        soundask = null;

        bg = null;
        logo = null;
        transImg1 = null;
        transImg2 = null;
        if (play != null) {
            play.close();
        }
        play = null;
    }

    Image bg = null;
    Image[] logo;
    public static int index = 0;

    /**
     * x centres of the three letter slots inside the 176-wide area, before offsetX is added.
     */
    int[] widoff = {35, 88, 140}; //LOGO中各文字偏移
    /**
     * Bounce sequences of y offsets for the letter images, added below hei5 + 28.
     */
    int[] heioff0 = {16, 14, 5, 1, -3, -2, 2}; //正常三文字跳动
    int[] heioff2 = {16, 12, 2, -8, -12};
    int[] heioff1 = {18, 15, -2, 0};
    /**
     * Baseline y of the bar images within the centred area.
     */
    int hei5 = 72; //沉下去的flash条y坐标

    //數據用
    int[][] logoInfo = {
            // 正常全跳
            {2, heioff0[6], 0, heioff0[6], 1, heioff0[6], 500},

            {2, heioff0[2], 0, heioff0[2], 1, heioff0[2], sleeptime},
            {2, heioff0[1], 0, heioff0[1], 1, heioff0[1], sleeptime},
            {2, heioff0[0], 0, heioff0[0], 1, heioff0[0], sleeptime, 2},

            //厚LOGO动画
            {-1, heioff1[0], -1, heioff1[0], -1, heioff1[0], sleeptime},
            {-1, heioff1[0], 5, heioff1[0], -1, heioff1[0], sleeptime},
            {-1, heioff1[0], 5, heioff1[1], -1, heioff1[0], sleeptime},
            {-1, heioff1[0], 5, heioff1[2], -1, heioff1[0], sleeptime},
            {-1, heioff1[0], 5, heioff1[3], -1, heioff1[0], sleeptime},
            {-1, heioff1[0], 5, heioff1[0], -1, heioff1[0], sleeptime},
            {-1, heioff1[0], 5, heioff1[1], 5, heioff1[0], sleeptime, 1},
            {-1, heioff1[0], 5, heioff1[2], 5, heioff1[1], sleeptime},
            {5, heioff1[0], 5, heioff1[3], 5, heioff1[2], sleeptime},
            {5, heioff1[1], 5, heioff1[0], 5, heioff1[3], sleeptime},
            {5, heioff1[2], 5, heioff1[1], 5, heioff1[0], sleeptime},
            {5, heioff1[3], 5, heioff1[2], 5, heioff1[1], sleeptime},
            {5, heioff1[0], 5, heioff1[3], 5, heioff1[2], sleeptime},
            {5, heioff1[1], 5, heioff1[0], 5, heioff1[3], sleeptime},
            {5, heioff1[2], 2, heioff0[0], 5, heioff1[0], sleeptime},
            {5, heioff1[3], 2, heioff0[1], 5, heioff1[1], sleeptime},
            {5, heioff1[0], 2, heioff0[2], 5, heioff1[2], sleeptime},
            {5, heioff1[1], 2, heioff0[3], 5, heioff1[3], sleeptime},
            {5, heioff1[2], 2, heioff0[4], 5, heioff1[0], sleeptime},
            {5, heioff1[3], 2, heioff0[5], 5, heioff1[1], sleeptime},

            {3, heioff0[0], 2, heioff0[6], 5, heioff1[2], sleeptime},
            {3, heioff0[1], 2, heioff0[6], 5, heioff1[3], sleeptime},
            {3, heioff0[2], 2, heioff0[6], 5, heioff1[0], sleeptime},
            {3, heioff0[3], 2, heioff0[6], 5, heioff1[1], sleeptime},
            {3, heioff0[4], 2, heioff0[6], 5, heioff1[2], sleeptime},
            {3, heioff0[5], 2, heioff0[6], 5, heioff1[3], sleeptime},
            //跳出閃出厚底
            {4, heioff0[0], 2, heioff0[6], 3, heioff0[6], sleeptime},
            {4, heioff0[1], 2, heioff0[6], 3, heioff0[6], sleeptime},
            {4, heioff0[2], 2, heioff0[6], 3, heioff0[6], sleeptime},
            {4, heioff0[6], 2, heioff0[6], 3, heioff0[6], 1000},
    };


    /**
     * Each logoInfo row holds three pairs of image number and y offset, one pair per slot at
     * widoff, then the delay in ms; -1 leaves the slot empty. Example: the first row
     * {2,2,0,2,1,2,500} draws logo2 at x 35, logo0 at 88 and logo1 at 140, each centred at y
     * 72+28+2 = 102 plus offsetY.
     */
    public void drawLogo(Graphics g) {
        // The clip comes from the current clip size, which paint has just set to the whole screen.
        g.setClip(0, 0, g.getClipWidth(), g.getClipHeight()); //剪切区域
        g.setColor(0x000000);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        //繪制底圖
        g.drawImage(bg, offsetX, offsetY, 0);

        //繪制3个文字图

        for (int i = 0; i < 3; i++) {
            //繪制logo
            if (logoInfo[index][i * 2] != -1) {
                int www = widoff[i];
                // Image numbers 3 and 4 are placed at the first and third slot positions whatever
                // slot they sit in.
                if (logoInfo[index][i * 2] == 3) {
                    www = widoff[0]; //閃出厚底
                } else if (logoInfo[index][i * 2] == 4) {
                    www = widoff[2]; //閃出厚底
                }

                // Number 5 picks a bar image by the slot's y offset instead of moving it:
                // heioff1[0] gives transImg1, heioff1[1] gives logo5, heioff1[2] gives transImg2,
                // and any other value draws nothing for that slot.
                if (logoInfo[index][i * 2] == 5) { //画FLASH条
                    // Per-slot x corrections applied to the two enlarged bar images.
                    int[] jiaozhengx = {0, -1, -1};
                    if (logoInfo[index][i * 2 + 1] == heioff1[0]) { //放大
                        g.drawImage(transImg1, www + jiaozhengx[i] + offsetX, hei5 + 1 + offsetY, Graphics.TOP | Graphics.HCENTER);
                    } else if (logoInfo[index][i * 2 + 1] == heioff1[1]) {
                        g.drawImage(logo[logoInfo[index][i * 2]], www + offsetX, hei5 + 28 + offsetY, Graphics.VCENTER | Graphics.HCENTER);
                    } else if (logoInfo[index][i * 2 + 1] == heioff1[2]) { //网纹放大
                        g.drawImage(transImg2, www + jiaozhengx[i] + offsetX, hei5 + offsetY, Graphics.TOP | Graphics.HCENTER);
                    }

                } else {
                    // Ordinary letters are centred at hei5 + 28 plus the row's offset, so a larger
                    // offset draws them lower.
                    g.drawImage(logo[logoInfo[index][i * 2]], www + offsetX, hei5 + 28 + logoInfo[index][i * 2 + 1] + offsetY, Graphics.VCENTER | Graphics.HCENTER);
                }

            }
        }
    }
}
