package arkanoid;

import javax.microedition.lcdui.Graphics;

/** Super brick */
class SuperBrick extends Brick {
    // construct at coordinates x and y
    public SuperBrick(int x, int y) {
        super(x, y);
    }
    
    // function to paint brick
    protected void paintBrick(Graphics g) {
        g.setColor(0);
        g.drawRect(X, Y, WIDTH-1, HEIGHT-1);
        int midX = X + WIDTH/2;
        int wid = 1;
        // A small cross, 3 pixels wide, in the centre of the brick.
        g.drawLine(midX-wid, Y+1, midX+wid, Y+HEIGHT-2);
        g.drawLine(midX+wid, Y+1, midX-wid, Y+HEIGHT-2);
    }
    
    // hit the brick and return action code
    public int hit(Graphics g) {
        super.hit(g);
        // ACT_SBALL has no case in StandardCaret, which only releases any glued ball.
        return ArkCanvas.ACT_SBALL;
    }
    
    // destroy the brick and return action code
    public int destroy(Graphics g) {
        super.destroy(g);
        return ArkCanvas.ACT_SBALL;
    }
}
