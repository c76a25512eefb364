/*
 * Shows a loss message form with one Ok command; show(Display, Backable) records where to display
 * and where to return, and Ok passes control back by calling that Backable's show().
 */
package arkanoid;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/** Player LOST the game dialog */
class PlayerLost extends Form implements CommandListener, Backable {
    // constants
    private static final Command ok = new Command("Ok", Command.OK, 1);
    
    // static members
    private static Display display;
    /**
     * Static, so one stored return target serves every instance and the latest show(Display,
     * Backable) call wins.
     */
    private static Backable winBack;
    
    // constructor
    public PlayerLost() {
        super("Arkanoid");
        addCommand(ok);
        append("You have lost :-(");
    }
    // show first time
    public void show(Display disp, Backable go_back) {
        display = disp;
        winBack = go_back;
        show();
    }
    // show next times
    public void show() {
        setCommandListener(this);
        display.setCurrent(this);
    }
    // handle commands
    public void commandAction(Command c, Displayable d) {
        if (c == ok)
            winBack.show();
    }
}
