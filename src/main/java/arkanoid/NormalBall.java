package arkanoid;

import javax.microedition.lcdui.Graphics;

class NormalBall extends Ball {
    // constructor
    public NormalBall() {
        super();
    }
    
    // const from ancestor
    public NormalBall(Ball cloner) {
        super(cloner);
    }
    
    // hide and show
    protected void ballHide(Graphics g) {
        // Hiding redraws the same 4-pixel outline in white.
        g.setColor(0xffffff);
        g.drawArc(X, Y, 4, 4, 0, 360);
    }
    protected void ballShow(Graphics g) {
        g.setColor(0);
        g.drawArc(X, Y, 4, 4, 0, 360);
    }
    
    // hit brick and return brick action
    public int hitBrick(int dir, Brick brick, Graphics g) {
        // The brick is hit before reflecting, so its action is returned either way. Bit 1 beats
        // bit 2, and bit 8 beats bit 4, while one vertical and one horizontal reflection can both
        // happen.
        int act = brick.hit(g);
        if ((dir&1) != 0)
            reflectVer(brick.bottom());
        else if ((dir&2) != 0)
            reflectVer(brick.top());
        if ((dir&8) != 0)
            reflectHor(brick.left());
        else if ((dir&4) != 0)
            reflectHor(brick.right());
        return act;
    }
}
