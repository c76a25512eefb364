package arkanoid;

import javax.microedition.lcdui.Graphics;

/** Indestructable brick */
class SolidBrick extends Brick {
    // construct at coordinates x and y
    public SolidBrick(int iX, int iY) {
        super(iX, iY);
    }
    
    // function to paint brick
    protected void paintBrick(Graphics g) {
        g.setColor(0);
        g.drawRect(X, Y, WIDTH-1, HEIGHT-1);
        // A cross through the outline marks the brick as indestructible.
        g.drawLine(X, Y, X+WIDTH-1, Y+HEIGHT-1);
        g.drawLine(X, Y+HEIGHT-1, X+WIDTH-1, Y);
    }
    
    // hit the brick and return action code
    public int hit(Graphics g) {
        super.hit(g);
        // Set after super.hit so that hits never use up the brick.
        hitsLeft = 1;   // keeps the brick alive
        return ArkCanvas.ACT_NO;
    }
    
    // cannot be destroyed
    public boolean destroyable() {
        return false;
    }
}
