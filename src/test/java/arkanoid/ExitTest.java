package arkanoid;

import static arkanoid.Emulator.await;
import static arkanoid.Emulator.command;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Exit ends the MIDlet, so it runs in a JVM of its own.
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Emulator.start();
        MIDlet game = MIDletBridge.getCurrentMIDlet();
        command("Exit");
        await(() -> MIDletBridge.getCurrentMIDlet() != game);
    }
}
