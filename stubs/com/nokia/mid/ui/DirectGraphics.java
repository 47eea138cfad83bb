/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves. Only the member the
 * game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    /**
     * Draws the whole image transformed by manipulation: 8192 flips it left to right, 16384 top
     * to bottom, and 90, 180 and 270 turn it that many degrees counter-clockwise.
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
