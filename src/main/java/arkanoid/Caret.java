package arkanoid;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Abstract class for caret */
abstract class Caret {
    // constants
    protected static final int HEIGHT = 3;          // height
    protected static final int WIDTH = 17;          // max width
    
    // static members
    protected static Vector balls;                  // all the balls
    protected static Caret curCaret;                // current caret
    protected static int curLevel;                  // current level
    protected static int X;                         // x to show at
    protected static int newX;                      // next x
    protected static int Y;                         // y to show at
    protected static boolean isShown = false;       // whether shown
    protected static int fLeft;                     // field borders
    protected static int fRight;
    protected static Ball gluedBall;                // glued to ball or null
    
    // members
    protected int width = WIDTH;                    // width (depends on level)
    protected int step;                             // step per cursor key
    
    // empty constructor
    protected Caret() {}
    
    // abstract functions
    protected abstract void paintCaret(Graphics g);
    protected abstract boolean myReflect(Ball ball, Graphics g);
    protected abstract void myAction(int action, Graphics g);
    
    // size and step can differ
    // remember that method can be called several times for the same caret!!
    protected void myInit() {
        // Width shrinks by one pixel per level and the step is a third of it, so level 2 gives
        // width 15 and step 5. Setting it again is harmless.
        curCaret.width = WIDTH - curLevel;
        curCaret.step = curCaret.width/3;
    }
    
    // standard hiding for all caret types
    // caret type can be different from curCaret!!
    protected void myHide(Graphics g) {
        // Erases this caret's own width with white over the rows top() to Y, because it is also
        // called on the old caret during a switch.
        g.setColor(0xffffff);
        g.fillRect(X, Y-HEIGHT+1, width, HEIGHT);
    }
    protected void myKeyDown(Graphics g) {}
    protected void myKeyUp(Graphics g) {
        if (gluedBall != null)
            setGlued(null);
    }
    
    // common caret functions
    
    // set current caret, hiding the old one and showing the new one
    protected static void setCurrent(Caret caret, Graphics g) {
        hide(g);
        // myInit sets the width for the current level only once the new caret is curCaret, so the
        // centre is kept from the old width after it.
        int oldWidth = curCaret.width;
        curCaret = caret;
        curCaret.myInit();
        newX += (oldWidth-curCaret.width)/2; // center caret
        paint(g);
    }
    // hide current caret for any type
    // called also every time before painting
    public static void hide(Graphics g) {
        // The isShown flag pairs hide() with show(), so a second hide() does not erase again and
        // show() only paints a hidden caret.
        if (isShown) {
            curCaret.myHide(g);
            isShown = false;
        }
    }
    // set coordinates and show
    // can be used also when method is called for another caret type
    protected final void show(Graphics g) {
        if (!isShown) {
            // X takes newX only when the caret is painted, so hiding always erases where the caret
            // was last drawn.
            X = newX;
            paintCaret(g);
            isShown = true;
        }
    }
    
    // show current caret and glued ball (if any)
    public static void paint(Graphics g) {
        hide(g);
        curCaret.show(g);
        if (gluedBall != null)
            gluedBall.paint(g); // sticky ball
    }
    
    // set new level
    public static void setLevel(int level) {
        curLevel = level;
        curCaret = StandardCaret.getCaret();
        // This clears the field directly instead of calling setGlued(null), so a previously glued
        // ball is not added back to balls.
        gluedBall = null;
        curCaret.myInit();
    }
    
    // set coordinates (initial or after hit)
    public static void set(int lBorder, int rBorder, int y, Vector vballs) {
        // assign global vars
        balls = vballs;
        fLeft = lBorder;
        fRight = rBorder;
        int fieldMid = (fLeft+fRight)/2;
        // Centres the caret in the field. Borders 0 and 100 give fieldMid 50, and width 15 gives
        // newX 43.
        newX = fieldMid - curCaret.width/2;
        Y = y;
        curCaret.myInit();
        // set initial ball
        Ball firstBall = new NormalBall();
        // The ball is 4 pixels across, so it sits centred on fieldMid with its top 4 pixels above
        // the caret's top row.
        firstBall.set(fieldMid - Ball.DIAMETER/2, top() - Ball.DIAMETER);
        firstBall.setSpeed(1, -2);
        // Takes the new ball out of balls, if present, and returns any previously glued ball to
        // it.
        setGlued(firstBall);
    }
    // move caret dx cursor positions = curCaret.step on pixels
    public static void move(int dx) {
        dx *= curCaret.step;
        // Clamps so that newX+width never exceeds fRight. With fRight 100, newX 80, width 15 and
        // dx 10, d is 5 and dx becomes 5.
        int d = newX+curCaret.width+dx-fRight;
        if (d > 0)
            dx -= d;
        // Keeps newX at least fLeft+1.
        d = fLeft-newX-dx+1;
        if (d > 0)
            dx += d;
        newX += dx;
        // The glued ball is clamped against the walls on its own, after the caret has moved. Near
        // a wall it can shift by less than the caret does.
        if (gluedBall != null) {    // glued with ball
            d = gluedBall.right()+dx-fRight+1;
            if (d > 0)
                dx -= d;
            d = fLeft-gluedBall.left()-dx+1;
            if (d > 0)
                dx += d;
            gluedBall.move(dx, 0);  // both move
        }
    }
    // is current caret glued with some ball
    public static boolean isGlued() {
        return gluedBall != null;
    }
    
    // set ball sticking to caret
    protected static void setGlued(Ball ball) {
        // Releasing with null only returns the current glued ball to balls.
        if (ball != null) {
            balls.removeElement(ball);
        }
        if (gluedBall != null) {
            balls.addElement(gluedBall);
        }
        gluedBall = ball;
    }
    
    // left border coordinate
    protected final static int left() {
        // Uses the pending newX rather than the drawn X, so reflections see moves not yet painted.
        return newX;
    }
    // right border coordinate
    protected final int right() {
        return newX + width - 1;
    }
    // top border coordinate
    public static int top() {
        // With Y = 200 the caret covers rows 198 to 200.
        return Y-HEIGHT+1;
    }
    // bottom border coordinate
    public static int bottom() {
        return Y;
    }
    // call virtual myReflect for current caret
    // called if ball is close to caret
    public static boolean reflect(Ball ball, Graphics g) {
        return curCaret.myReflect(ball, g);
    }
    // call virtual myAction for current caret
    public static void action(int action, Graphics g) {
        curCaret.myAction(action, g);
    }
    // pass key press to current caret
    public static void keyDown(Graphics g) {
        curCaret.myKeyDown(g);
    }
    // pass key up to current caret
    public static void keyUp(Graphics g) {
        curCaret.myKeyUp(g);
    }
}
