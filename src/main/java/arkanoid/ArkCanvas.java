package arkanoid;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// main game screen
class ArkCanvas extends Canvas implements CommandListener {
    // actions for ball hits
    public static final int ACT_NO      = 0;
    /**
     * These codes are ranked. BrickField.setAction keeps only the highest pending one, so ACT_WIN
     * outranks ACT_LOSE and both outrank the bonus actions. New codes must fit this order.
     */
    public static final int ACT_GLUE    = 1;
    public static final int ACT_BALL    = 2;
    public static final int ACT_SBALL   = 3;
    public static final int ACT_PROTECT = 4;
    public static final int ACT_LOSE    = 5;
    public static final int ACT_WIN     = 6;

    private static final Command[] cmds = {
        new Command("Cancel", Command.CANCEL, 1),
        new Command("Stop", Command.STOP, 2)
    };

    private static int w, h, left_x;    // screen dimensions
    private static Display disp;        // display to use
    private static Backable upback;     // window above
    private static Graphics bufG;       // buffer to draw to
    private static int fLeft, fRight;   // x coordinates of play field

    private static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Vector balls = new Vector();

    private static BrickField fld;      // brick field to use
    private static int level;           // current level #
    private static int speed;           // current level speed


    // Ctor. Creates necessary components and commands
    public ArkCanvas() {
        for (int i = 0; i < cmds.length; ++i)
            addCommand(cmds[i]);

        // get screen size
        w = getWidth();
        h = getHeight();

        // Reserves a right-hand column as wide as " 9" for the level number. The brick field gets
        // the rest, minus a 2-pixel gap.
        left_x = w - font.stringWidth(" 9");
        fld = new BrickField(left_x - 2, h); 
    } // Ctor


    public boolean init(int lv) {
        level = lv;
        // Drops by 2 per level before going to MoveBalls.start: level 1 gives 98, level 5 gives
        // 90.
        speed = 100 - 2*level;

        // load fails once the level number runs past the built-in levels. moveBalls relies on that
        // false to show the win screen.
        if (fld.load(level)) {
            // coordinates of play field
            fLeft = fld.left() - 1;
            fRight = fld.right() + 1;

            // init balls
            balls.removeAllElements();
            balls.ensureCapacity(2);
            Caret.setLevel(level);
            Caret.set(fLeft, fRight, h - 1, balls);

            // serviceRepaints blocks until paint has run, so bufG is set before the mover thread
            // starts locking and drawing on it.
            repaint();      // draw everything
            serviceRepaints();   // to synchronize calls

            // run the thread responsible for moving balls
            MoveBalls.start(speed, this);

            return true;
        } else {
            return false;
        }
    } // init()


    public void show(Display d, Backable back_win) {
        disp = d;
        upback = back_win;
        disp.setCurrent(this);
        setCommandListener(this);
    } // show()


    protected void paint(Graphics g) {
        // Kept so the mover thread and key handlers can draw between repaints. They all lock this
        // same object, so paint must run before any of them.
        bufG = g;
        synchronized (bufG) {
            g.setColor(0xffffff);
            g.fillRect(0, 0, w, h);

            g.setColor(0);
            g.drawString("Lv", left_x - 2, font.getHeight(), 0);
            g.drawString(""+level, left_x, 2*font.getHeight(), 0);

            for (int y = 0; y < h; y += 2) {        // borders
                g.drawLine(fLeft, y, fLeft, y);
                g.drawLine(fRight, y, fRight, y);
            }

            fld.paint(g);
            Caret.paint(g);

            for (int i = 0; i < balls.size(); ++i) {
                Ball ball = (Ball)balls.elementAt(i);
                ball.paint(g);
            }
        } // synchronized draw
    } // paint()


    // game logic. Executed in a separate thread
    public void moveBalls() {
        for (int i = 0; i < balls.size(); ++i) {
            Ball ball = (Ball)balls.elementAt(i);
            ball.move();

            // if the ball hit the caret, let it reflect off it;
            // the ball disappears if reflect() retuns false
            if (ball.bottom() >= Caret.top() && ball.goesDown()) {
                boolean left_ball;
                synchronized (bufG) {
                    left_ball = Caret.reflect(ball, bufG);
                }
                if (!left_ball) {     // ball missed the caret
                    synchronized (bufG) {
                        ball.hide(bufG);
                    }
                    balls.removeElementAt(i);
                    --i;

                    // no balls left -> game over
                    if (balls.size() == 0 && !Caret.isGlued())
                        fld.setAction(ACT_LOSE);
                    continue;
                }
            } // if ball over caret

            // let the ball reflect off playfield and remove destroyed bricks
            synchronized(bufG) {
                while (fld.reflect(ball, bufG));
            }

            // perform action in case we hit anything special
            int act = fld.getAction();
            switch (act) {
                case ACT_GLUE:
                case ACT_PROTECT:
                    synchronized(bufG) {
                        Caret.action(act, bufG);
                    }
                    break;
                case ACT_BALL:
                    // Balls added here are moved in this same pass, since the loop rereads size()
                    // each time.
                    balls.addElement(new NormalBall(ball));
                    break;
                case ACT_SBALL:
                    balls.addElement(new SuperBall(ball));
                    break;
                case ACT_WIN:
                // Stored again because getAction just cleared it, and the check after the loop
                // needs it.
                case ACT_LOSE:
                    fld.setAction(act);
                    break;
            }

            // draw the ball at its new position
            synchronized(bufG) {
                ball.paint(bufG);
            }
        } // for balls

        final int act = fld.getAction();
        switch (act) {
            case ACT_LOSE:
                stopAll();
                balls.removeAllElements();
                new PlayerLost().show(disp, upback);
                break;
            case ACT_WIN:
                stopAll();
                balls.removeAllElements();
                // init keeps this mover going at the next level. False means no level is left.
                if (!init(level+1))
                    new PlayerWon().show(disp, upback);
                break;
        }
    } // moveBalls()


    public void moveCaret(int dx) {
        Caret.move(dx);
        synchronized(bufG) {
            Caret.paint(bufG);
        }
    } // moveCaret()


    private void stopAll() {
        MoveBalls.stop();
        // bufG stays null until paint runs again, so nothing may draw or lock on it until then.
        bufG = null;
    } // stopAll()


    public void commandAction(Command c, Displayable d) {
        if (c == cmds[1]) {    // stop
            stopAll();
            upback.show();
        } else
            repaint();
    } // commandAction()


    // maps number keys to game actions
    private int getExtraAction(int kc) {
        // Number keys are checked before getGameAction, so 4/6/5/8 keep these meanings whatever
        // game action the device gives them.
        switch (kc) {      // major evil
            case Canvas.KEY_NUM4:
                return Canvas.LEFT;
            case Canvas.KEY_NUM6:
                return Canvas.RIGHT;
            case Canvas.KEY_NUM5:
                return Canvas.UP;
            case Canvas.KEY_NUM8:
                return Canvas.DOWN;
        }
        return getGameAction(kc);
    } // getExtraAction()


    protected void keyPressed(int key) {
        int act = getExtraAction(key);
        switch (act) {
            case Canvas.LEFT:
                // Movement keys do nothing while MoveBalls reports paused.
                if (!MoveBalls.isPaused())
                    moveCaret(-1);
                break;
            case Canvas.RIGHT:
                if (!MoveBalls.isPaused())
                    moveCaret(1);
                break;
            case Canvas.DOWN:
                if (!MoveBalls.isPaused()) {
                    synchronized(bufG) {
                        Caret.keyDown(bufG);
                    }
                }
                break;
            case Canvas.UP:
                if (!MoveBalls.isPaused()) {
                    synchronized(bufG) {
                        Caret.keyUp(bufG);
                    }
                }
                break;
            case Canvas.FIRE:
                MoveBalls.pause();
                break;
        }
    } // keyPressed()


    protected void hideNotify() {
        MoveBalls.isStopped = true;
    } // hideNotify()


    protected void showNotify() {
        // Goes on with the mover that hideNotify stopped; start() runs no second one.
        MoveBalls.start(speed, this);
    } // showNotify()
} // ArkCanvas
