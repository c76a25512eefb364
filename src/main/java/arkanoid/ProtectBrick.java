package arkanoid;

import javax.microedition.lcdui.Graphics;

/** Brick protecting caret for some time */
class ProtectBrick extends Brick {
    // construct at coordinates x and y
    public ProtectBrick(int x, int y) {
        super(x, y);
    }
    
    // function to paint brick
    protected void paintBrick(Graphics g) {
        g.setColor(0);
        g.drawRect(X, Y, 16, 4);
        int midY = Y + 2;
        // dotted middle line
        for (int i=X+1; i<X+17-1; i+=2)
            g.drawLine(i, midY, i, midY);
    }
    
    // hit the brick and return action code
    public int hit(Graphics g) {
        super.hit(g);
        // Action 4 is the code the carets treat as protection.
        return 4;   // protection action
    }
    
    // destroy the brick and return action code
    public int destroy(Graphics g) {
        super.destroy(g);
        // A destroyed brick gives the same protection action as a hit one.
        return 4;   // protection action
    }
}
