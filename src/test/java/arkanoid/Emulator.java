package arkanoid;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

// Runs the MIDlet in MicroEmulator without a window, once per JVM, and plays it by its keys and
// commands. Events take effect after a short delay, so callers wait for what they expect.
class Emulator {
    private static DisplayAccess display;

    static synchronized DisplayAccess start() throws Exception {
        if (display == null) {
            Headless.main(new String[] {"--appclassloader", "system", "arkanoid.Arkanoid"});
            await(() -> MIDletBridge.getMIDletAccess() != null
                    && MIDletBridge.getMIDletAccess().getDisplayAccess() != null
                    && MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != null);
            display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        }
        return display;
    }

    static Displayable current() {
        return display.getCurrent();
    }

    // what the player sees of the screen: its repaints
    static DisplayComponent screen() throws Exception {
        Field f = Common.class.getDeclaredField("emulatorContext");
        f.setAccessible(true);
        return ((EmulatorContext) f.get(MIDletBridge.getMicroEmulator())).getDisplayComponent();
    }

    static Vector<?> commands(Displayable d) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector<?>) m.invoke(d);
    }

    // presses the soft key of the current screen that bears this label
    static void command(String label) throws Exception {
        Displayable d = current();
        // a screen may be shown before its listener is set, as PlayerWon does
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        await(() -> {
            try {
                return listener.invoke(d) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        for (Object c : commands(d))
            if (((Command) c).getLabel().equals(label)) {
                display.commandAction((Command) c, d);
                return;
            }
        throw new AssertionError("no command " + label + " on " + d);
    }

    static void key(int code) {
        display.keyPressed(code);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 5000);
    }

    static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    // a private static field of the game, read as it stands
    static Object get(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
