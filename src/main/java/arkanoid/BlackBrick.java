package arkanoid;

import javax.microedition.lcdui.Graphics;

// black brick, need to hit 3 times to destroy
class BlackBrick extends Brick {

    public BlackBrick(int cx, int cy) {
        super(cx, cy);
        hitsLeft = 3;
    } // Ctor


    protected void paintBrick(Graphics g) {
        g.setColor(0);
        g.fillRect(X, Y, WIDTH, HEIGHT);

        int x = X + WIDTH/2;
        int maxX = x + hitsLeft - 1;

        g.setColor(0xffffff);
        // Draws one white stripe per remaining hit, two pixels apart around the centre. hitsLeft 3
        // draws at x-2, x and x+2.
        for (int w = x - hitsLeft + 1; w <= maxX; w += 2)
            g.drawLine(w, Y + 1, w, Y + HEIGHT - 2);
    } // paintBrick

} // BlackBrick
