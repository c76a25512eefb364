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
        g.drawRect(X, Y, 16, 4);
        int midX = X + 8;
        int wid = 1;
        // A small cross, 3 pixels wide, in the centre of the brick.
        g.drawLine(midX-wid, Y+1, midX+wid, Y+5-2);
        g.drawLine(midX+wid, Y+1, midX-wid, Y+5-2);
    }
    
    // hit the brick and return action code
    public int hit(Graphics g) {
        super.hit(g);
        // Action 3 has no case in StandardCaret, which only releases any glued ball.
        return 3;
    }
    
    // destroy the brick and return action code
    public int destroy(Graphics g) {
        super.destroy(g);
        return 3;
    }
}
