package arkanoid;

import javax.microedition.lcdui.Graphics;

class NormalBall extends Ball {
    // constructor
    public NormalBall() {
        super();
    }
    
    // const from ancestor
    public NormalBall(Ball old) {
        super(old);
    }
    
    // hide and show
    protected void ballHide(Graphics g) {
        // Hiding redraws the same 4-pixel outline in white.
        g.setColor(0xffffff);
        g.drawArc(X, Y, DIAMETER, DIAMETER, 0, 360);
    }
    protected void ballShow(Graphics g) {
        g.setColor(0);
        g.drawArc(X, Y, DIAMETER, DIAMETER, 0, 360);
    }
    
    // hit brick and return brick action
    public int hitBrick(int dir, Brick brick, Graphics g) {
        // The brick is hit before reflecting, so its action is returned either way. UP beats DOWN
        // and RIGHT beats LEFT, while one vertical and one horizontal reflection can both happen.
        int act = brick.hit(g);
        if ((dir&UP) != 0)
            reflectVer(brick.bottom());
        else if ((dir&DOWN) != 0)
            reflectVer(brick.top());
        if ((dir&RIGHT) != 0)
            reflectHor(brick.left());
        else if ((dir&LEFT) != 0)
            reflectHor(brick.right());
        return act;
    }
}
