package arkanoid;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Arkanoid extends MIDlet implements Quitable {
	private static final ArkMain arkMain = new ArkMain(); // main menu
	private static Display disp;                 // display to use

	
	protected void startApp() {
		disp = Display.getDisplay(this);  // get the current display
		
		arkMain.show(disp, this);            // show main menu
	} // startApp()


	protected void pauseApp() {
	} // pauseApp()


	protected void destroyApp(boolean unconditional) {
		// Clears the screen before notifyDestroyed. quit() also comes through here, with
		// unconditional set.
		disp.setCurrent(null);              // hide game
		notifyDestroyed();
	} // destroyApp()


	public void quit() {
		destroyApp(true);
	} // quit()
	
} // class Arkanoid
