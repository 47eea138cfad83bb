/*
 * Keeps one character's playback state (position, current action, frame, remaining delay and
 * facing) on top of an Animation that holds the frame, box and timing tables. The frame-advance
 * methods are called once per tick and report when an action wraps or ends. The box getters read
 * the current frame's entries, and drawing hands this state to the Animation. push and pop save
 * and restore one snapshot.
 */
package animation;

import javax.microedition.lcdui.Graphics;

public class Actor {

    public Animation ani = null;
    // 状态数据
    private int x;
    private int y;
    private int indexAnimate;
    private boolean isFaceX;
    private boolean isFaceY;
    private short nowDelay;
    private int indexFrame;
    // 状态数据栈区
    private int stack_x;
    private int stack_y;
    private int stack_indexAnimate;
    private boolean stack_isFaceX;
    private short stack_nowDelay;
    private int stack_indexFrame;

    public Actor(Animation ani) {
        this.ani = ani;
    }

    // 数据接口
    public boolean get_isFaceX() {
        return isFaceX;
    }

    public void set_isFaceX(boolean newFace) {
        isFaceX = newFace;
    }

    public int get_x() {
        return x;
    }

    public void set_x(int newX) {
        x = newX;
    }

    public void add_x(int add_data) {
            x += add_data;
    }

    public int get_y() {
        return y;
    }

    public void set_y(int newY) {
        y = newY;
    }

    public void add_y(int add_data) {
        y += add_data;
    }

    public int get_indexAnimate() {
        return indexAnimate;
    }

    /**
     * Re-selecting the action already playing keeps its frame and delay; a new id restarts at
     * frame 0 with that frame's delay.
     */
    public void set_indexAnimate(int id) {
        if (indexAnimate == id) {
            return;
        }
        indexAnimate = id;
        indexFrame = 0;
        nowDelay = ani.Delay[indexAnimate][indexFrame];
    }

    /**
     * Only rewinds the index; nowDelay keeps its current count.
     */
    public void Reset_indexFrame() {
        indexFrame = 0;
    }

    // 碰撞框接口
    // 被击框 如果isFaceX=false 那么返回的xy不做镜像处理
    public int get_cBoxHit_x() {
        // Facing flips the box about the actor's origin: x 5 with width 10 spans 5..15, and
        // flipped it gives -5 - 10 = -15, spanning -15..-5.
        return isFaceX? (-ani.cBoxHit[getNowFrame()][0] - ani.cBoxHit[getNowFrame()][2]) : ani.cBoxHit[getNowFrame()][0];
    }

    public int get_cBoxHit_y() {
        return isFaceY? (-ani.cBoxHit[getNowFrame()][1] - ani.cBoxHit[getNowFrame()][3]) : ani.cBoxHit[getNowFrame()][1];
    }

    public int get_cBoxHit_w() {
        return ani.cBoxHit[getNowFrame()][2];
    }

    public int get_cBoxHit_h() {
        return ani.cBoxHit[getNowFrame()][3];
    }

    //攻击框 如果isFaceX=false 那么返回的xy不做镜像处理
    public int get_cBoxAtt_x() {
        return isFaceX? (-ani.cBoxAtt[getNowFrame()][0] - ani.cBoxAtt[getNowFrame()][2]) : ani.cBoxAtt[getNowFrame()][0];
    }

    public int get_cBoxAtt_y() {
        return isFaceY? (-ani.cBoxAtt[getNowFrame()][1] - ani.cBoxAtt[getNowFrame()][3]) : ani.cBoxAtt[getNowFrame()][1];
    }

    public int get_cBoxAtt_w() {
        return ani.cBoxAtt[getNowFrame()][2];
    }

    public int get_cBoxAtt_h() {
        return ani.cBoxAtt[getNowFrame()][3];
    }

    public int get_cBoxAtt_x_noFace() {
        return ani.cBoxAtt[getNowFrame()][0];
    }

    public int get_cBoxAtt_y_noFace() {
        return ani.cBoxAtt[getNowFrame()][1];
    }

    public int get_cBoxHit_x_noFace() {
        return ani.cBoxHit[getNowFrame()][0];
    }

    public int get_cBoxHit_y_noFace() {
        return ani.cBoxHit[getNowFrame()][1];
    }

    // 获得逻辑动画帧中获得当前指向的显示模块帧
    public int getNowFrame() {
        // Turns the step index into a Frames index; every box getter goes through this.
        return ani.Actions[indexAnimate][indexFrame];
    }

    public short get_nowDelay() {
        return nowDelay;
    }

    public int get_indexFrame() {
        return indexFrame;
    }

    public void set_indexFrame(int newF) {
        indexFrame = newF;
    }

    //显示接口
    // 动画的逻辑需要自己实现 这里就画
    // 使用默认的mirrorImage
    public void draw(Graphics g, int map_x, int map_y) {
        // Overwrites the shared Animation's state with this Actor's, then draws through the
        // Animation's camera-offset draw.
        ani.setNowData(this);
        ani.draw(g, map_x, map_y);
    }
    // 绘图 高速版
    // 我认为需要用什么状态来画就用什么状态画
    // 不需要去影响其这其余的animate
    
    public void draw(Graphics g, int map_x, int map_y, boolean isFaceX) {
        // Draws around map_x, map_y as given, taking action, frame and facing from this Actor but
        // leaving the Animation's x and y alone.
        ani.draw(g, this, map_x, map_y, false);
    }

    // 动作帧
    //循环播放
    public final boolean nextFrame_Cyc() {
        // Call once per tick. With delays {2,1}, start at frame 0 with delay 2. Tick 1 leaves
        // delay 1. Tick 2 moves to frame 1 with delay 1. Tick 3 wraps to frame 0, reloads delay 2
        // and returns true.
        nowDelay--;
        if (nowDelay <= 0) {
            indexFrame++;
            if (indexFrame >= ani.Actions[indexAnimate].length) {
                indexFrame = 0;
                nowDelay = ani.Delay[indexAnimate][indexFrame];
                return true;
            } else {
                nowDelay = ani.Delay[indexAnimate][indexFrame];
            }
        }
        return false;
    }

    // 显示第零帧 顺序播放到结尾
    public final boolean nextFrame_toEnd() {
        // After the last frame's delay runs out it stays on that frame and returns true on every
        // later call, while nowDelay keeps going below zero.
        nowDelay--;
        if (nowDelay <= 0) {
            if (indexFrame >= ani.Actions[indexAnimate].length - 1) {
                return true;
            } else {
                indexFrame++;
                nowDelay = ani.Delay[indexAnimate][indexFrame];
            }
        }
        return false;
    }

    //正常的帧不增加 但是判断是否刚好是结尾的最后一针
    public final boolean is_nextFrame_toEnd() {
        // Reads ahead without changing state: true exactly when the next nextFrame_toEnd call
        // would return true.
        if ((nowDelay - 1 <= 0) && indexFrame >= ani.Actions[indexAnimate].length - 1) {
            return true;
        }
        return false;
    }

    //同上
    public final boolean is_Frame_toEnd() {
        // Uses ==, so an indexFrame set past the last frame gives false here but true above.
        if ((nowDelay - 1 <= 0) && indexFrame == ani.Actions[indexAnimate].length - 1) {
            return true;
        }
        return false;
    }

    public int getCurrentFramesNum() {
        return ani.Actions[indexAnimate].length;
    }

    // 数据存取
    public void push() {
        stack_x = x;
        stack_y = y;
        stack_indexAnimate = indexAnimate;
        stack_isFaceX = isFaceX;
        stack_nowDelay = nowDelay;
        stack_indexFrame = indexFrame;
    }

    public void pop() {
        x = stack_x;
        y = stack_y;
        indexAnimate = stack_indexAnimate;
        isFaceX = stack_isFaceX;
        nowDelay = stack_nowDelay;
        indexFrame = stack_indexFrame;
    }
}
