package arkanoid;

import javax.microedition.lcdui.Graphics;

class SuperBall extends Ball {
    // initial
    public SuperBall() {
        super();
    }
    
    // const from ancestor
    public SuperBall(Ball old) {
        super(old);
    }
    
    // draw and erase
    public void ballHide(Graphics g) {
        g.setColor(0xffffff);
        // A filled disc, as opposed to NormalBall's outline.
        g.fillArc(X, Y, DIAMETER, DIAMETER, 0, 360);
    }
    protected void ballShow(Graphics g) {
        g.setColor(0);
        g.fillArc(X, Y, DIAMETER, DIAMETER, 0, 360);
    }
    
    // for Super ball we need ony to destroy
    public int hitBrick(int dir, Brick brick, Graphics g) {
        // No reflection happens here, so the ball keeps its direction. The brick's destroy action
        // is passed on.
        return brick.destroy(g);
    }
}
