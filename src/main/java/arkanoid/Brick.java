package arkanoid;

import javax.microedition.lcdui.Graphics;

abstract class Brick {
    public static final int WIDTH = 17;
    public static final int HEIGHT = 5;

    protected int hitsLeft; // number of hits left
    protected int X;
    protected int Y;

    protected abstract void paintBrick(Graphics g);


    public Brick(int cx, int cy) {
        X = cx;
        Y = cy;
        hitsLeft = 1;
    } // Ctor


    /**
     * 0 is ArkCanvas.ACT_NO, so a plain hit triggers nothing.
     */
    public int hit(Graphics g) {
        --hitsLeft;
        return ArkCanvas.ACT_NO;   // do nothing by default
    } // hit()


    /**
     * Zeroes hitsLeft whatever its value, so the brick stops being hittable at once.
     */
    public int destroy(Graphics g) {
        hitsLeft = 0;
        return ArkCanvas.ACT_NO;
    } // destroy()


    public final boolean hittable() {
        return hitsLeft > 0;
    } // hittable()


    /**
     * Only destroyable bricks count toward the total that must reach zero to win.
     */
    public boolean destroyable() {
        return true;
    } // destroyable()

    // does actual drawing: background and sub-class (e.g. brick) specific drawing.
    public final void paint(Graphics g) {
        // A brick with no hits left is painted over in background white, which erases it before
        // its cell is cleared.
        if (hitsLeft == 0) {
            g.setColor(0xffffff);
            g.fillRect(X, Y, WIDTH, HEIGHT);
        } else
            paintBrick(g);
    } // paint()


    public final int top() {
        return Y;
    } // top()


    public final int bottom() {
        return Y + HEIGHT - 1;
    } // bottom()


    public final int left() {
        return X;
    } // left()


    public final int right() {
        return X + WIDTH - 1;
    } // right()


    /**
     * Any other character, including a space, gives null, meaning an empty cell.
     */
    public static final Brick getTyped(char br_type, int x, int y) {   // switch br_type to determine type to use
        Brick curBr;
        switch (br_type) {
            case 'W':           // white brick
                curBr = new WhiteBrick(x, y);
                break;
            case 'B':           // black brick
                curBr = new BlackBrick(x, y);
                break;
            case 'G':           // gray brick
                curBr = new GrayBrick(x, y);
                break;
            case 'S':           // solid
                curBr = new SolidBrick(x, y);
                break;
            case 'g':           // glue ball
                curBr = new GlueBrick(x, y);
                break;
            case 'p':           // protect
                curBr = new ProtectBrick(x, y);
                break;
            case 's':           // super ball
                curBr = new SuperBrick(x, y);
                break;
            case 'b':           // ball
                curBr = new BallBrick(x, y);
                break;
            default:            // nothing
                curBr = null;
        }
        return curBr;
    } // getTyped()


} // Brick
