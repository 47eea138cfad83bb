/*
 * Checks that Animation.readDataByte fills its whole request even when the stream gives back only
 * one byte per read. It must also stop at the count asked for.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

import animation.Animation;

public class AnimationDataTest {

    @Test
    public void readDataByteTakesAllItsBytesFromAStreamThatGivesOneARead() throws Exception {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}) {
            public synchronized int read(byte[] b, int off, int len) {
                // Caps every bulk read at one byte, so a reader that trusted a single read call
                // would come back with only byte 1.
                return super.read(b, off, Math.min(len, 1));
            }
        });
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Animation.readDataByte(dis, 4));
        // The fifth byte is still in the stream, so readDataByte took exactly 4.
        assertEquals(5, dis.readByte());
    }
}
