package arkanoid;

import javax.microedition.lcdui.Graphics;

abstract class Ball {
    // constants
    public static final int DIAMETER = 4;

    // direction bitmasks
    public static final int UP      = 1;
    public static final int DOWN    = 1<<1;
    public static final int LEFT    = 1<<2;
    public static final int RIGHT   = 1<<3;

    // position and motion parameters
    protected int X;        // displayed x
    /**
     * X and Y hold where the ball was last drawn, so hide erases it there while newX and newY
     * already point ahead.
     */
    protected int Y;        // displayed y
    protected int newX;     // new x
    protected int newY;     // new y
    protected int dX;       // displacing by x
    protected int dY;       // displacing by y
    protected boolean isShown = false;

    protected abstract void ballHide(Graphics g);
    protected abstract void ballShow(Graphics g);

    public Ball() {
    } // Ctor


    /**
     * The copy starts at the old ball's pending position and moves in exactly the opposite
     * direction.
     */
    public Ball(Ball old) {
        set(old.newX, old.newY);
        setSpeed(-old.dX, -old.dY);
    } // cloning ctor. Uses negated speed.


    public final void set(int ax, int ay) {   // set coordinates
        newX = ax;
        newY = ay;
    } // set()


    public final void move() {                 // move by trajectory
        newX += dX;
        newY += dY;
    } // move()


    public final void move(int dx, int dy) {
        newX += dx;
        newY += dy;
    } // move()


    public final void setSpeed(int dx, int dy) {
        dX = dx;
        dY = dy;
    } // setSpeed()


    public final boolean goesDown() {
        return dY > 0;
    } // goesDown()


    /**
     * A zero speed component counts as UP or LEFT.
     */
    public final int direction() {      // not perfect but suffices
        int res = 0;
        res |= (dY > 0) ? DOWN : UP;
        res |= (dX > 0) ? RIGHT : LEFT;
        return res;
    } // direction()


    public final void hide(Graphics g) {
        if (isShown) {
            ballHide(g);
            isShown = false;
        }
    } // hide()


    protected final void show(Graphics g) {
        if (!isShown) {
            X = newX;
            Y = newY;
            ballShow(g);
            isShown = true;
        }
    } // show()


    public final void paint(Graphics g) {
        hide(g);
        show(g);
    } // paint()


    public final int left() {
        return newX;
    } // left()


    /**
     * Edges are inclusive. With DIAMETER 4, a ball at newX 10 spans pixels 10 to 13.
     */
    public final int right() {
        return newX + DIAMETER - 1;
    } // right()


    public final int top() {
        return newY;
    } // top()


    public final int bottom() {
        return newY + DIAMETER - 1;
    } // bottom()


    // hits a brick. Returns new basic action to perform
    // ( see ArkCanvas.ACT_xxxxx )
    // Direction parametr is encoded as LEFT, RIGHT and up or down (UP or DOWN)
    public abstract int hitBrick(int direction, Brick br, Graphics g);


    /**
     * Mirrors the position about bx and reverses dX. For example, moving left with left() 8 and bx
     * 10 gives newX 13.
     */
    public final void reflectHor(int bx) {
        // ball is moving left
        // right X is 'bx-1', new X is 'bx' + (bx - curXRight)
        if (dX < 0)
            newX += 2*(bx - left()) + 1;
        else        // ball is moving right
            newX -= 2*(right() - bx) + 1;
        dX = -dX;
    } // reflectHor()


    /**
     * Same for vertical motion: moving down with bottom() 102 and by 100, newY drops by 5.
     */
    public final void reflectVer(int by) {
        // ball is moving up
        // bottom Y is 'by-1', new Y is 'by' + (bottom - curYBottom)
        if (dY < 0)
            newY += 2*(by - top()) + 1;
        else        // ball is moving down
            newY -= 2*(bottom() - by) + 1;
        dY = -dY;
    } // reflectVer()

} // Ball
