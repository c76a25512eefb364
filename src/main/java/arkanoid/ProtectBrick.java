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
        g.drawRect(X, Y, WIDTH-1, HEIGHT-1);
        int midY = Y + HEIGHT/2;
        // dotted middle line
        for (int i=X+1; i<X+WIDTH-1; i+=2)
            g.drawLine(i, midY, i, midY);
    }
    
    // hit the brick and return action code
    public int hit(Graphics g) {
        super.hit(g);
        return ArkCanvas.ACT_PROTECT;
    }
    
    // destroy the brick and return action code
    public int destroy(Graphics g) {
        super.destroy(g);
        // A destroyed brick gives the same protection action as a hit one.
        return ArkCanvas.ACT_PROTECT;
    }
}
