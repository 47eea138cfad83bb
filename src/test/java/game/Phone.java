package game;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Default.MyMIDlet in MicroEmulator's windowless host, on a thread of its own, and drives
 * it through the host's key path. The game's classes live in the MIDlet's class loader, so their
 * fields are read by reflection.
 */
public class Phone {
    /**
     * Key codes as the host passes them to keyPressed and keyReleased: negative for the direction,
     * centre and soft keys.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    public final MIDlet midlet;
    Object canvas;
    /** System.out and System.err, each kept in a buffer of its own so that their lines never mix. */
    static final Tee out = new Tee(System.out), err = new Tee(System.err);

    static {
        // Replaced once, when Phone is first loaded and before any MIDlet starts, so output from
        // every thread of the host lands in the buffers.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    Phone(MIDlet midlet) {
        this.midlet = midlet;
    }

    /** A MIDlet on a fresh record store, left at the splash's sound prompt. */
    public static Phone start() throws Exception {
        return start(false);
    }

    /**
     * A new MIDlet, left at the splash's sound prompt; it ends the one before. The record store is
     * a file under user.home, kept from the run before when keepStore is set.
     */
    public static Phone start(boolean keepStore) throws Exception {
        if (!keepStore) {
            // The file that the "--rms file" option below keeps the store in. Deleting it gives
            // the next MIDlet an empty store.
            new File(System.getProperty("user.home"), ".microemulator/suite-null/data.rs").delete();
        }
        // Emptied so that exceptions() reports only what this run prints.
        out.buffer.reset();
        err.buffer.reset();
        // Remembered so that the wait below does not mistake the MIDlet still running for the new
        // one.
        final MIDlet before = MIDletBridge.getCurrentMIDlet();
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--rms", "file", "Default.MyMIDlet"});
            }
        });
        // Headless.main need not return, so a daemon thread keeps the host from holding the JVM
        // open after the tests.
        host.setDaemon(true);
        host.start();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                MIDlet now = MIDletBridge.getCurrentMIDlet();
                // Keys can be sent only once the new MIDlet has a display with something on it.
                return now != null && now != before && now.getClass().getName().equals("Default.MyMIDlet")
                        && MIDletBridge.getMIDletAccess(now).getDisplayAccess() != null
                        && MIDletBridge.getMIDletAccess(now).getDisplayAccess().getCurrent() != null;
            }
        }, 20);
        final Phone phone = new Phone(MIDletBridge.getCurrentMIDlet());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The sound prompt takes keys only once the logo has finished.
                return !((Boolean) phone.staticField("animation.splashCanvas", "showGameLogo"));
            }
        }, 10);
        return phone;
    }

    /** A MIDlet on a fresh record store, past the splash (sound off) and the title, at the main menu. */
    public static Phone atMenu() throws Exception {
        return atMenu(false, SOFT_RIGHT);
    }

    /** A new MIDlet past the splash, answered with soundKey, and the title, at the main menu. */
    public static Phone atMenu(boolean keepStore, int soundKey) throws Exception {
        final Phone phone = start(keepStore);
        phone.key(soundKey);
        phone.waitUntilCanvas("lcount", 13, 40);
        phone.key(OK);
        phone.waitUntilData("status_all", 41, 5);
        // the menu takes keys from its third frame on
        phone.waitUntilCanvas("lcount", 3, 5);
        return phone;
    }

    /** The exceptions the program printed since it started, but the host's interrupt of the last run's thread. */
    public static String exceptions() {
        StringBuilder found = new StringBuilder();
        for (Tee tee : new Tee[] {out, err}) {
            for (String line : tee.buffer.toString().split("\n")) {
                if (line.contains("Exception") && !line.contains("InterruptedException")) {
                    found.append(line).append('\n');
                }
            }
        }
        return found.toString();
    }

    /**
     * A new MIDlet at the main menu, on a record store that a run before saved through the game's
     * Rms with the named fields of Data set: ("level", 3, "grade", grades...).
     */
    public static Phone atMenuWithSaved(Object... fieldsAndValues) throws Exception {
        Phone first = atMenu();
        // Arguments come in pairs, a Data field name and then its value; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            first.setData((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        call(first.create("data.Rms"), "saveRms");
        // The second MIDlet starts on the same file, so it reads what the first one saved.
        return atMenu(true, SOFT_RIGHT);
    }

    DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    public Displayable current() {
        return display().getCurrent();
    }

    /** Presses and releases a key as the host does. */
    public void key(int code) throws InterruptedException {
        press(code);
        release(code);
    }

    public void press(final int code) throws InterruptedException {
        send(new Runnable() {
            public void run() {
                display().keyPressed(code);
            }
        });
    }

    public void release(final int code) throws InterruptedException {
        send(new Runnable() {
            public void run() {
                display().keyReleased(code);
            }
        });
    }

    /**
     * Hands an event to the host and waits until its event thread has handled what it was sent so
     * far. Nothing is sent once the MIDlet is ending, which a key may start.
     */
    void send(Runnable event) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        try {
            event.run();
            // callSerially runs after the events already queued, so the latch drops only once the
            // key has been handled.
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
        } catch (RuntimeException e) {
            // A RuntimeException is dropped only while the MIDlet is ending or gone; any other is
            // rethrown.
            if (ended() || MIDletBridge.getMIDletContext(midlet) == null || display() == null) {
                return;
            }
            throw e;
        }
        // After 5 s the wait gives up without failing, and the next assertion shows the stall.
        done.await(5, TimeUnit.SECONDS);
    }

    /** The MIDlet has ended and the host shows its launcher. */
    public boolean ended() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    public void keys(int... codes) throws Exception {
        for (int code : codes) {
            key(code);
            // Unlike key(), keys() leaves 150 ms between presses.
            Thread.sleep(150);
        }
    }

    public Object staticField(String className, String name) throws Exception {
        // The game's classes are loaded through the MIDlet's loader, so this reads the same static
        // fields the game uses.
        return field(midlet.getClass().getClassLoader().loadClass(className), null, name);
    }

    public Object data(String name) throws Exception {
        return staticField("data.Data", name);
    }

    public void setData(String name, Object value) throws Exception {
        // Unlike field(), this finds only fields Data declares itself, and it never calls
        // setAccessible, so the field must be public. An int field takes an Integer.
        Field f = midlet.getClass().getClassLoader().loadClass("data.Data").getDeclaredField(name);
        f.set(null, value);
    }

    /**
     * A field of the game's canvas, or of what a dotted path names from it ("map.isdisable"). The
     * canvas is the one last seen on the screen.
     */
    public Object canvas(String path) throws Exception {
        // While another screen is shown, the last canvas seen is used.
        if (current().getClass().getName().equals("Default.MyCanvas")) {
            canvas = current();
        }
        return get(canvas, path);
    }

    /** A field of one of the game's objects, or of what a dotted path names from it. */
    public static Object get(Object o, String path) throws Exception {
        for (String name : path.split("\\.")) {
            // A null anywhere along the path throws NullPointerException.
            o = field(o.getClass(), o, name);
        }
        return o;
    }

    /** Calls a public method of one of the game's objects. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            // The first public method, inherited ones included, with that name and argument count
            // wins; overloads with the same count are not told apart.
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** A new object of one of the game's classes. */
    public Object create(String className) throws Exception {
        // newInstance needs a public constructor with no arguments.
        return midlet.getClass().getClassLoader().loadClass(className).newInstance();
    }

    static Object field(Class<?> c, Object target, String name) throws Exception {
        // Searches from the class upwards, so a field hides a field of the same name in a
        // superclass.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public void waitUntilData(final String name, final Object value, int seconds) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // equals compares boxed values, so value must have the field's box type: 41
                // matches an int field, but 41L does not.
                return data(name).equals(value);
            }
        }, seconds);
    }

    /** Waits until an int field of the canvas reaches at least value. */
    public void waitUntilCanvas(final String path, final int value, int seconds) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Checked only while the canvas is on screen; the field must be an int.
                return current().getClass().getName().equals("Default.MyCanvas")
                        && ((Integer) canvas(path)) >= value;
            }
        }, seconds);
    }

    public static void waitUntil(Callable<Boolean> condition, int seconds) throws Exception {
        // A long product, so large waits cannot overflow an int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the game");
            }
            Thread.sleep(20);
        }
    }

    /** Copies what is printed to the console and keeps it for exceptions(); ByteArrayOutputStream locks itself. */
    static class Tee extends OutputStream {
        final OutputStream console;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        Tee(OutputStream console) {
            this.console = console;
        }

        public void write(int b) throws IOException {
            console.write(b);
            buffer.write(b);
        }
    }
}
