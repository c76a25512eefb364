package arkanoid;

import javax.microedition.lcdui.Graphics;

/** Transparent caret for some hits */
class ProtectedCaret extends Caret {
    // constants
    private static final int NOF_HITS = 10;
    
    // static members
    protected static ProtectedCaret caret = new ProtectedCaret();
    private static int nofHits;
    
    // constuctor
    protected ProtectedCaret() {}
    
    // get the only instance of this class
    public static ProtectedCaret getCaret() {
        return caret;
    }
    
    // the only difference is erasing for out of date
    // we erase the upper hedge
    protected void myHide(Graphics g) {
        // The hedge spans the whole field, so erasing only the caret's width would leave it drawn.
        g.setColor(0xffffff);
        int topLine = Y-HEIGHT+1;
        g.fillRect(X, topLine+1, width, 2);
        g.drawLine(fLeft+1, topLine, fRight-1, topLine);
    }
    protected void paintCaret(Graphics g) {
        g.setColor(0);
        int topLine = Y-HEIGHT+1;
        g.fillRect(X, topLine+1, width, 2);
        // dotted hedge if one hit is left
        if (nofHits == 1)
            for (int x = fLeft + 1; x < fRight - 1; x += 2)
                g.drawLine(x, topLine, x, topLine);
        else
            g.drawLine(fLeft+1, topLine, fRight-1, topLine);
    }
    
    // reset counter here only
    protected void myInit() {
        super.myInit();
        // setCurrent, set and setLevel all call myInit, so each of them restarts the count at 10.
        nofHits = NOF_HITS;
    }
    
    protected boolean myReflect(Ball ball, Graphics g) {
        // Every ball is reflected at the caret's top row. Only a ball that misses the caret itself
        // uses up a hit.
        ball.reflectVer(top());
        if (ball.right() < left() || ball.left() > right()) {
            nofHits--;
            // paint() hides and redraws the caret, so the hedge turns dotted when one hit is left.
            paint(g);   // redraw the hedge
            if (nofHits == 0)
                setCurrent(StandardCaret.getCaret(), g);
        }
        return true;    // anyway
    }
    
    protected void myAction(int action, Graphics g) {
        if (action == ArkCanvas.ACT_PROTECT)
            nofHits = NOF_HITS;
        else
            StandardCaret.getCaret().myAction(action, g);
    }
}
