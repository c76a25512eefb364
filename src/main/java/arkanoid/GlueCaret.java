package arkanoid;

import javax.microedition.lcdui.Graphics;

/** Sticky caret for some time */
class GlueCaret extends Caret {
    // static members
    protected static GlueCaret caret = new GlueCaret();
    /**
     * Number of ball releases left before the caret turns back into a StandardCaret.
     */
    private static int nofGlues = 0;
    
    // constuctor
    protected GlueCaret() {}
    
    // get the only instance of this class
    public static GlueCaret getCaret() {
        return caret;
    }
    
    protected void paintCaret(Graphics g) {
        g.setColor(0);
        int topLine = Y-HEIGHT+1;
        g.fillRect(X, topLine+1, width, 2);
        for (int i=0; i<width; i+=3) {
            // Draws a tooth every 3 pixels. At the last pixel only one dot is drawn, so the tooth
            // stays inside the width.
            int r = i==width-1? i: i+1;
            g.drawLine(X+i, topLine, X+r, topLine);
        }
    }
    
    // called when caret is (re)initialized
    protected void myInit() {
        super.myInit();
        // Caret.set() also calls myInit, so each new ball restarts with one glue.
        nofGlues = 1;   // when 0, setCurrent() is made
    }
    
    // called if close to caret
    protected boolean myReflect(Ball ball, Graphics g) {
        // Reflects the ball first, then glues it (taking it out of balls), then lifts it so its
        // bottom sits one row above the caret.
        if (ball.right() >= left() && ball.left() <= right()) {
            ball.reflectVer(top());
            setGlued(ball);
            ball.move(0, top()-ball.bottom()-1);
            return true;
        }
        return false;
    }
    
    // called if brick changes color or dies
    protected void myAction(int action, Graphics g) {
        // Other actions go to StandardCaret, which releases the glued ball and may switch carets.
        if (action == ArkCanvas.ACT_GLUE)
            nofGlues++;
        else
            StandardCaret.getCaret().myAction(action, g);
    }
    
    // nofGlues decreased
    protected void myKeyUp(Graphics g) {
        // Only releasing a ball that is actually glued uses up a glue. When none are left, the
        // caret reverts.
        if (gluedBall != null) {
            super.myKeyUp(g);
            if (nofGlues > 0)
                nofGlues--;
            if (nofGlues == 0)
                setCurrent(StandardCaret.getCaret(), g);
        }
    }
}
