/*
 * Shows the start menu, with key usage text and a start and an exit command. The two-argument show
 * records the display and the quit target in static fields, and the no-argument show, which the
 * game screen calls to come back here, reuses them. Starting a game loads level 1 into the one
 * shared canvas and shows it with this menu as its way back; exit calls quit.
 */
package arkanoid;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

// main game menu
class ArkMain extends Form implements CommandListener, Backable {
    private static final Command[] cmds = {
        new Command("Start game", Command.OK, 1),
        new Command("Exit", Command.STOP, 2)
    };

    private static Quitable upback;
    private static Display disp;
    /**
     * One game canvas is built when the class loads and is reused by every game start.
     */
    private static final ArkCanvas aScreen = new ArkCanvas();

    
    public ArkMain() {
        super("Arkanoid");

        append("Usage:\n < or 4 - left\n " +
               "> or 6 - right\n " +
               "^ or 5 - release\n");

        for (int i = 0; i < cmds.length; ++i)
            addCommand(cmds[i]);
    } // Ctor


    public void show(Display d, Quitable back_win) {
        disp = d;
        upback = back_win;
        this.show();
    } // show()


    public void show() {
        disp.setCurrent(this);
        setCommandListener(this);
    } // show()


    public void commandAction(Command c, Displayable d) {
        if (c == cmds[0]) {   // start game
            // init loads level 1 and starts the ball mover; show then makes the canvas current.
            aScreen.init(1);
            aScreen.show(disp, this);
        } else                          // exit
            upback.quit();
    } // commandAction()

} // class ArkMain
