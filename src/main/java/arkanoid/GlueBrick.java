package arkanoid;

import javax.microedition.lcdui.Graphics;

/** Sticky brick */
class GlueBrick extends Brick {
    // construct at coordinates x and y
    public GlueBrick(int x, int y) {
        super(x, y);
    }
    
    // function to paint brick
    protected void paintBrick(Graphics g) {
        // The outline spans 17 by 5 pixels, with a short dash on each side of the centre pixel.
        g.setColor(0);
        g.drawRect(X, Y, WIDTH-1, HEIGHT-1);
        int wid = 2;
        int midX = X+WIDTH/2;
        int midY = Y+HEIGHT/2;
        g.drawLine(midX-wid-1, midY, midX-1, midY);
        g.drawLine(midX+1, midY, midX+wid+1, midY);
    }
    
    // hit the brick and return action code
    public int hit(Graphics g) {
        super.hit(g);
        return ArkCanvas.ACT_GLUE;
    }
    
    // destroy the brick and return action code
    public int destroy(Graphics g) {
        // A destroyed brick gives the same glue action as a hit one.
        super.destroy(g);
        return ArkCanvas.ACT_GLUE;
    }
}
