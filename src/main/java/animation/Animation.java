/*
 * Loads a binary animation description and draws it. The file gives rectangular modules cut from
 * one sprite image, and frames that place modules at offsets with flip bits. It also gives a hit
 * box and an attack box per frame, and actions that list frames with per-frame tick delays. The
 * object holds one set of playback state, which its frame-advance, box and draw methods use. Actor
 * writes its own state in here before drawing, so the state stays whichever Actor drew last. Load
 * through loadAnimation or the static initAnimation, and set an image before drawing.
 */
package animation;

import Default.MyCanvas;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation {

    /**
     * Reads a short as unsigned 0..65535, so module numbers above 32767 don't turn negative.
     */
    static final int MASK = 0xffff;
    static final int EXTEND_PER_ACTION = 2; // 扩展的数据
    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT270 = 4;
    int m_imageID;
    public Image s_images; // 动画图片
    public Image s_image_mirror;
    public String m_imagepath;
    public int simaWidth;
    public int simaHeight;
    // 显示数据
    short[] Modules; // x y w h
    /**
     * Each frame is a flat run of 4 shorts per placed module, walked in steps of 4 by the draw
     * methods.
     */
    public short[][] Frames; // 每帧包含的mod按顺序排列 modNo flag x y
    /**
     * Indexed by frame number; the file stores two corner points, which loadAnimation turns into
     * width and height in place.
     */
    public byte[][] cBoxHit; // x y w h
    public byte[][] cBoxAtt; // x y w h 攻击框
    /**
     * Actions[a][k] is the Frames index shown at step k of action a, and Delay[a][k] is that
     * step's tick count; both rows have the same length.
     */
    public short[][] Actions; // 每个操作的每帧对应的Frames号
    short[][] Delay; // 每个操作的每帧的显示时间
    // 状态数据
    public short nowDelay;
    public int indexAnimate;
    public int indexFrame;
    public boolean isFaceX;
    public boolean isFaceY;
    public int x;
    public int y;
    short[] numFrames_inActions;
    short[] m_mechModels;
    byte[] m_mechModelFlag;
    short m_clipx = 0;
    short m_clipy = 0;
    short m_clipw = 4000;
    short m_cliph = 4000;
    short m_curclipx = m_clipx;
    short m_curclipy = m_clipy;

    /**
     * Reads the sections in a fixed order: a skipped short, the image id, a skipped int, the path,
     * modules, frames, hit boxes, attack boxes, actions, then one flag byte and 4 shorts per
     * action. Values are big-endian as DataInputStream reads them, and a short file ends in an
     * EOFException.
     */
    public void loadAnimation(DataInputStream is) throws Exception {
        is.readShort();
        m_imageID = is.readShort();
        is.readInt();
        m_imagepath = is.readUTF();

        int num;
        int count = is.readShort();
        Modules = new short[count * 4];
        readDataShort(is, Modules, 0, Modules.length);

        count = is.readShort();
        Frames = new short[count][];
        int i;
        int ii;
        for (i = 0; i < count; i++) {
            num = is.readUnsignedShort();
            Frames[i] = new short[num * 4];
            readDataShort(is, Frames[i], 0, Frames[i].length);
        }

        // The box tables get one entry per frame, sized by the frame count just read;
        // readDataByte's arrays replace these rows.
        cBoxHit = new byte[count][4];
        cBoxAtt = new byte[count][4];
        for (i = 0; i < count; i++) {
            cBoxHit[i] = readDataByte(is, 4);
            // Turns the second corner into a size: x1 -8 and x2 12 give width 20. The compound
            // assignment casts back to byte.
            cBoxHit[i][2] -= cBoxHit[i][0];
            cBoxHit[i][3] -= cBoxHit[i][1];
        }
        for (i = 0; i < count; i++) {
            cBoxAtt[i] = readDataByte(is, 4);
            cBoxAtt[i][2] -= cBoxAtt[i][0];
            cBoxAtt[i][3] -= cBoxAtt[i][1];
        }

        count = is.readUnsignedShort();
        numFrames_inActions = new short[count];
        Actions = new short[count][];
        Delay = new short[count][];
        m_mechModels = new short[count * 4];
        for (i = 0; i < count; i++) {
            // Each action lists num interleaved pairs of frame index and delay.
            num = is.readUnsignedShort();
            numFrames_inActions[i] = (short) num;
            Actions[i] = new short[num];
            Delay[i] = new short[num];
            for (ii = 0; ii < num; ii++) {
                Actions[i][ii] = is.readShort();
                Delay[i][ii] = is.readShort();
            }
        }

        m_mechModelFlag = readDataByte(is, count);
        readDataShort(is, m_mechModels, 0, m_mechModels.length);
        // initAnimation reads Delay[0][0], so the file needs at least one action with at least one
        // frame.
        initAnimation();
    }

    public void initAnimation() {
        indexAnimate = 0;
        reSetFrame();
        isFaceX = false;
    }

    public void setImage(Image image) {
        s_images = image;
        simaWidth = image.getWidth();
        simaHeight = image.getHeight();
    }

    // path 和 非mirror图片
    public static Animation initAnimation(String path, Image image) {
        // Loads "/path.dat" from the class-path root. Any exception is printed and swallowed, and
        // the Animation created before reading is still returned. A missing or bad file therefore
        // gives a non-null object whose tables may be unfilled.
        String str = "/" + path + ".dat";
        System.out.println(str);
        Animation animation = null;
        try {
            animation = new Animation();
            DataInputStream dis = new DataInputStream(
                    "".getClass().getResourceAsStream(str));
            animation.loadAnimation(dis);
            dis.close();
            animation.s_images = image;
            animation.simaWidth = animation.s_images.getWidth();
            animation.simaHeight = animation.s_images.getHeight();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return animation;
    }
    // 动画数据修改

    public final void reSetFrame() {
        indexFrame = 0;
        nowDelay = Delay[indexAnimate][indexFrame];
    }

    public final void set_indexAnimate(int id) {
        if (indexAnimate == id) {
            return;
        }
        indexAnimate = id;
        indexFrame = 0;
        nowDelay = Delay[indexAnimate][indexFrame];
    }

    // 获得逻辑动画帧中获得当前指向的显示模块帧
    public int getNowFrame() {
        return Actions[indexAnimate][indexFrame];
    }

    //循环播放
    public final boolean nextFrame_Cyc() {
        // Same tick rules as Actor's copies, applied to the state stored here.
        nowDelay--;
        if (nowDelay <= 0) {
            indexFrame++;
            if (indexFrame >= Actions[indexAnimate].length) {
                indexFrame = 0;
                nowDelay = Delay[indexAnimate][indexFrame];
                return true;
            } else {
                nowDelay = Delay[indexAnimate][indexFrame];
            }
        }
        return false;
    }

    // 显示第零帧 顺序播放到结尾
    public final boolean nextFrame_toEnd() {
        nowDelay--;
        if (nowDelay <= 0) {
            if (indexFrame >= Actions[indexAnimate].length - 1) {
                return true;
            } else {
                indexFrame++;
                nowDelay = Delay[indexAnimate][indexFrame];
            }
        }
        return false;
    }

    //正常的帧不增加 但是判断是否刚好是结尾的最后一针
    public final boolean is_nextFrame_toEnd() {
        if ((nowDelay - 1 <= 0) && indexFrame >= Actions[indexAnimate].length - 1) {
            return true;
        }
        return false;
    }

    //数据修改接口
    public boolean get_isFaceX() {
        return isFaceX;
    }

    public void set_isFaceX(boolean newFace) {
        isFaceX = newFace;
    }

    public int get_x() {
        return x;
    }

    public int get_y() {
        return y;
    }

    public void set_x(int newX) {
        x = newX;
    }

    public void set_y(int newY) {
        y = newY;
    }

    // 碰撞框接口
    // 被击框 如果isFaceX=false 那么返回的xy不做镜像处理
    public int get_cBoxHit_x() {
        // Flips about the origin when facing: x 4 with width 6 gives -10, spanning -10..-4 instead
        // of 4..10.
        return isFaceX? (-cBoxHit[getNowFrame()][0] - cBoxHit[getNowFrame()][2]) : cBoxHit[getNowFrame()][0];
    }

    public int get_cBoxHit_y() {
        return isFaceY? (-cBoxHit[getNowFrame()][1] - cBoxHit[getNowFrame()][3]) : cBoxHit[getNowFrame()][1];
    }

    public int get_cBoxHit_w() {
        return cBoxHit[getNowFrame()][2];
    }

    public int get_cBoxHit_h() {
        return cBoxHit[getNowFrame()][3];
    }

    //攻击框 如果isFaceX=false 那么返回的xy不做镜像处理
    public int get_cBoxAtt_x() {
        return isFaceX? (-cBoxAtt[getNowFrame()][0] - cBoxAtt[getNowFrame()][2]) : cBoxAtt[getNowFrame()][0];
    }

    public int get_cBoxAtt_y() {
        return isFaceY? (-cBoxAtt[getNowFrame()][1] - cBoxAtt[getNowFrame()][3]) : cBoxAtt[getNowFrame()][1];
    }

    public int get_cBoxAtt_w() {
        return cBoxAtt[getNowFrame()][2];
    }

    public int get_cBoxAtt_h() {
        return cBoxAtt[getNowFrame()][3];
    }

    public int get_cBoxAtt_x_noFace() {
        return cBoxAtt[getNowFrame()][0];
    }

    public int get_cBoxAtt_y_noFace() {
        return cBoxAtt[getNowFrame()][1];
    }

    public int get_cBoxHit_x_noFace() {
        return cBoxHit[getNowFrame()][0];
    }

    public int get_cBoxHit_y_noFace() {
        return cBoxHit[getNowFrame()][1];
    }

    // 显示接口
    public void setMirrorImage(Image image_mirror) {
        s_image_mirror = image_mirror;
    }

    public void draw_cBox(Graphics g) {
        // Outlines the attack box in red and the hit box in green at the stored x, y, with no
        // camera offset, under a fixed 400 by 400 clip at the origin.
        g.setClip(0, 0, 400, 400);

        g.setColor(0xff0000);
        g.drawRect(x + get_cBoxAtt_x(),
                y + get_cBoxAtt_y(),
                get_cBoxAtt_w() + 4, get_cBoxAtt_h() + 4);
        g.setColor(0x00ff00);
        g.drawRect(x + get_cBoxHit_x(),
                y + get_cBoxHit_y(),
                get_cBoxHit_w(), get_cBoxHit_h());
    }

    /**
     * Overwrites this object's position, action, frame, delay and facing with the Actor's.
     */
    public void setNowData(Actor actor) {
        x = actor.get_x();
        y = actor.get_y();
        indexAnimate = actor.get_indexAnimate();
        isFaceX = actor.get_isFaceX();
        nowDelay = actor.get_nowDelay();
        indexFrame = actor.get_indexFrame();
    }
    // 请注意本函数与Actor的draw的不同

    public void draw(Graphics g, int map_x, int map_y) {
        // Shifts the stored world position by the camera offset only for this draw, then restores
        // it. For example, x 300 with map_x 250 draws at 50 and x stays 300.
        int x_copy = x;
        int y_copy = y;

        x -= map_x;
        y -= map_y;
        draw(g);

        x = x_copy;
        y = y_copy;
    }

    // 使用Actor的状态数据进行显示
    public void draw(Graphics g, Actor actor, int x, int y, boolean mirror2) {
        // Copies action, frame, delay and facing from the Actor into this object, leaving x and y
        // alone. Each module goes straight to MyCanvas.drawRegion without the per-module clip that
        // the other draw sets.
        indexAnimate = actor.get_indexAnimate();
        isFaceX = actor.get_isFaceX();
        nowDelay = actor.get_nowDelay();
        indexFrame = actor.get_indexFrame();
        // An out-of-range frame index draws nothing, but the copied Actor state stays in this
        // object.
        if (indexFrame < 0) {
            return;
        }
        if (indexFrame >= Actions[indexAnimate].length) {
            return;
        }
        int c_x = x;
        int c_y = y;
        boolean mirrorX = isFaceX;
        boolean mirrorY = isFaceY;
        int nowFrame = Actions[indexAnimate][indexFrame];
        short[] recs = Frames[nowFrame];
        int _x, _y;
        int _w, _h;
        int dgflag = 0x00;
        m_curclipx = m_clipx;
        m_curclipy = m_clipy;
        // (c_x,c_y)为中心的8方向围绕模块
        for (int i = 0; i < recs.length; i += 4) {
            // Module number times 4 indexes the flat Modules table: module 3 reads
            // Modules[12..15].
            int imgInf = (recs[i] & MASK) << 2;
            int transInf = (recs[i + 1] & MASK);
            _x = Modules[imgInf];
            _y = Modules[imgInf + 1];
            _w = Modules[imgInf + 2];
            _h = Modules[imgInf + 3];
            // Flag bit 1 flips a module horizontally and bit 2 vertically. Because of the XOR, a
            // module already flipped in the frame is drawn unflipped when the whole frame faces
            // the other way.
            boolean curMirrorX = mirrorX ^ ((transInf & 1) != 0);
            boolean curMirrorY = mirrorY ^ ((transInf & 2) != 0);
            int dx = c_x;
            int dy = c_y;
            {
                // Facing negates the module's offset, and subtracting the width below places the
                // image in the mirrored span. With centre 100, offset 10 and width 20, the module
                // covers 110..130 normally and 70..90 when facing with no module flip.
                if (mirrorX) {
                    dx -= recs[i + 2];
                } else {
                    dx += recs[i + 2];
                }

                if (mirrorY) {
                    dy -= recs[i + 3];
                } else {
                    dy += recs[i + 3];
                }
                dx -= curMirrorX ? _w : 0;
                dy -= curMirrorY ? _h : 0;

                dgflag = trans(curMirrorX, curMirrorY);
            }
            MyCanvas.drawRegion(g, s_images,
                    _x, _y, _w, _h,
                    dgflag, dx, dy, Graphics.TOP | Graphics.LEFT);
        }
    }

    // 使用nowdata进行显示
    public void draw(Graphics g) {
        // Same layout as the Actor-driven draw, but from the stored state, and each module goes
        // through drawRegion, which clips to its destination rectangle.
        if (indexFrame < 0) {
            return;
        }
        if (indexFrame >= Actions[indexAnimate].length) {
            return;
        }
        int c_x = x;
        int c_y = y;
        boolean mirrorX = isFaceX;
        boolean mirrorY = isFaceY;
        int nowFrame = Actions[indexAnimate][indexFrame];
        short[] recs = Frames[nowFrame];
        int _x, _y;
        int _w, _h;
        int dgflag = 0x00;
        m_curclipx = m_clipx;
        m_curclipy = m_clipy;
        // (c_x,c_y)为中心的8方向围绕模块
        for (int i = 0; i < recs.length; i += 4) {
            int imgInf = (recs[i] & MASK) << 2;
            int transInf = (recs[i + 1] & MASK);
            _x = Modules[imgInf];
            _y = Modules[imgInf + 1];
            _w = Modules[imgInf + 2];
            _h = Modules[imgInf + 3];
            boolean curMirrorX = mirrorX ^ ((transInf & 1) != 0);
            boolean curMirrorY = mirrorY ^ ((transInf & 2) != 0);
            int dx = c_x;
            int dy = c_y;
            {
                if (mirrorX) {
                    dx -= recs[i + 2];
                } else {
                    dx += recs[i + 2];
                }

                if (mirrorY) {
                    dy -= recs[i + 3];
                } else {
                    dy += recs[i + 3];
                }
                dx -= curMirrorX ? _w : 0;
                dy -= curMirrorY ? _h : 0;
                dgflag = trans(curMirrorX, curMirrorY);
            }
            drawRegion(g, s_images, s_image_mirror,
                    _x, _y, _w, _h,
                    dgflag, dx, dy, Graphics.TOP | Graphics.LEFT);
        }
    }

    // 按变换方式设置裁剪区后绘制模块, 镜像图片参数不使用
    public static void drawRegion(Graphics g, Image src, Image mirror_src,
            int xx, int yy, int ww, int hh, int tran,
            int dx, int dy, int anchor) {
        // Converts the anchor to a top-left point so the clip rectangle can be placed there.
        int[] x_y_clip = anchorTranslate(anchor, dx, dy, ww, hh);

        int ax = x_y_clip[0], ay = x_y_clip[1];
        int newT = 0;

        // Transforms 0..3 keep width and height, while 4..7 include a quarter turn, so the clip
        // swaps them; trans only returns values from 0..3.
        if (tran < 4) {
            newT = tran;
            g.setClip(ax, ay, ww, hh);
            g.clipRect(ax, ay, ww, hh);
        } else {
            newT = tran;
            g.setClip(ax, ay, hh, ww);
            g.clipRect(ax, ay, hh, ww);
        }
        MyCanvas.drawRegion(g, src, xx, yy, ww, hh, newT, ax, ay, Graphics.TOP | Graphics.LEFT);
        // Leaves a fixed 240 by 320 clip at the origin rather than the caller's clip.
        g.setClip(0, 0, 240, 320);
    }

    /**
     * RIGHT moves the point left by the full width and HCENTER by half. BOTTOM moves it up by the
     * full height and VCENTER by half. TOP | LEFT moves neither.
     */
    public static int[] anchorTranslate(int anchor, int x, int y, int ww, int hh) {
        // For BOTTOM | HCENTER at (50, 80) with a 20 by 10 region, the result is (40, 70). RIGHT
        // wins over HCENTER, and BOTTOM over VCENTER, if both bits are set.
        int[] x_y = new int[]{0, 0};
        int ax = x;
        int ay = y;

        if ((anchor & Graphics.RIGHT) != 0) {
            ax -= ww;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            ax -= ww / 2;
        }

        if ((anchor & Graphics.BOTTOM) != 0) {
            ay -= hh;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            ay -= hh / 2;
        }
        x_y[0] = ax;
        x_y[1] = ay;
        return x_y;
    }

    static int trans(boolean mirrorX, boolean mirrorY) {
        // Maps the two flips to MIDP transform codes. Vertical-only uses mirror plus a 180-degree
        // turn, which equals a vertical flip, and both flips together equal a plain 180-degree
        // turn.
        if (!mirrorX && !mirrorY) {
            return TRANS_NONE;
        } else if (mirrorX && !mirrorY) {
            return TRANS_MIRROR;
        } else if (!mirrorX && mirrorY) {
            return TRANS_MIRROR_ROT180;
        } else {
            return TRANS_ROT180;
        }
    }

    // 工具函数
    public static final byte[] readDataByte(DataInputStream dis, int count) throws Exception {
        byte[] buffer = new byte[count];
        // readFully keeps reading until count bytes are in, as a single read call may return
        // fewer.
        dis.readFully(buffer, 0, count);
        return buffer;
    }

    public static final void readDataShort(DataInputStream dis, short[] arrays, int start, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // The array must hold start + count entries. If the stream ends early, an EOFException
            // is thrown after the earlier entries are already written.
            arrays[start + i] = dis.readShort();
        }
    }
}
