/*
 * Requests garbage collection, then yields and sleeps ten milliseconds so other threads can run;
 * an interruption during the sleep is only printed.
 */
package data;

public class Utility {
	public static final void doGc()
    {
        System.gc();
        Thread.yield();
        ThreadSleep( 10 );
    }
    public static final void ThreadSleep( long time )
    {
        try {
            Thread.sleep( time );
        } catch ( InterruptedException ex ) {
            ex.printStackTrace();
        }
    }

}
