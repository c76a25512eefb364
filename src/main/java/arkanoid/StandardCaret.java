package arkanoid;

import javax.microedition.lcdui.Graphics;

/** Plain caret */
class StandardCaret extends Caret {
    // constants not needed (initial caret)
    
    // static members
    protected static StandardCaret caret = new StandardCaret();
    
    // constuctor
    protected StandardCaret() {}
    
    // get the only instance of this class
    public static StandardCaret getCaret() {
        return caret;
    }
    
    protected void paintCaret(Graphics g) {
        g.setColor(0);
        g.fillRect(X, Y-HEIGHT+1, width, HEIGHT);
    }
    
    // reflect if ball is over the caret
    protected boolean myReflect(Ball ball, Graphics g) {
        // A ball counts as over the caret if it overlaps horizontally, edge pixels included.
        if (ball.right() >= left() && ball.left() <= right()) {
            ball.reflectVer(top());
            return true;
        }
        return false;
    }
    
    // dispatch if glued caret or protected onr
    protected void myAction(int action, Graphics g) {
        // Any glued ball is returned to balls before switching, even for actions with no case
        // here.
        setGlued(null);
        switch (action) {
            case ArkCanvas.ACT_GLUE:
                setCurrent(GlueCaret.getCaret(), g);
                break;
            case ArkCanvas.ACT_PROTECT:
                setCurrent(ProtectedCaret.getCaret(), g);
                break;
            default:
                break;
        }
    }
    
    // release ball if any
    protected void myKeyUp(Graphics g) {
        if (gluedBall != null) {
            super.myKeyUp(g);
            // Redraws after the release. No glued ball is left, so only the caret is painted.
            paint(g);
        }
    }
}
