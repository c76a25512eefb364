/*
 * Outlined brick with a plus mark that reports ACT_BALL on each hit and on destroy, so the canvas
 * adds a ball copied from the hitting one.
 */
package arkanoid;

import javax.microedition.lcdui.Graphics;

// ball brick, gives another ball
class BallBrick extends Brick {

    public BallBrick(int cx, int cy) {
        super(cx, cy);
    } // Ctor


    protected void paintBrick(Graphics g) {
        g.setColor(0);
        g.drawRect(X, Y, WIDTH - 1, HEIGHT - 1);

        final int wid = 1;
        // With WIDTH 17 and HEIGHT 5 the centre is (X+8, Y+2), so the plus spans Y+1..Y+3 and
        // x-1..x+1.
        int x = X + WIDTH/2, y = Y + HEIGHT/2;
        g.drawLine(x, Y + 1, x, Y + HEIGHT - 2);
        g.drawLine(x - wid, y, x + wid, y);
    } // paintBrick


    public int hit(Graphics g) {
        super.hit(g);
        return ArkCanvas.ACT_BALL;
    } // hit()


    public int destroy(Graphics g) {
        super.destroy(g);
        return ArkCanvas.ACT_BALL;
    } // destroy()
} // BallBrick
