package arkanoid;

import javax.microedition.lcdui.Graphics;

// represents a playfield containing bricks
class BrickField {

    // Brick map
    private static final byte[][] LEVELS = {
        {5, 5, 'G', 'W', 'G', 'W', 'G', 'G', 'G', 'G', 'G', 'G', 'G', 'G', 'W', 'G', 'G', 'B', 'G', 'G', 'G', 'B', 'G', ' ', 'B', ' ', 'G'},
        {5, 8, 'W', 'W', 'B', 'W', 'W', 'W', 'B', 'W', 'B', 'W', 'W', 'W', 'b', 'B', 'W', 'W', 'W', 'B', 'W', 'W', 'W', 'B', 'B', 'B', 'W', 'W', ' ', 'b', ' ', 'W', ' ', ' ', ' ', ' ', ' ', 'S', 'S', 'g', 'S', 'S'},
        {5, 8, 'G', 'B', 'B', 'B', 'G', 'G', 'G', 'G', 'B', 'G', 'G', 'G', 'B', 'G', 'G', 'G', 'G', 'G', 'B', 'G', 'G', 'B', 'B', 'B', 'G', 'W', ' ', ' ', ' ', 'W', ' ', ' ', 'S', ' ', ' ', 'S', 'S', 's', 'S', 'S'},
        {5, 7, 'W', 'G', 'W', 'G', 'W', 'W', 'G', 'W', 'G', 'W', 'W', 'G', 'W', 'G', 'W', 'W', 'G', 'p', 'G', 'W', 'G', 'G', 'G', 'G', 'G', 'B', 'B', 'B', 'B', 'B', 'p', 'b', 'B', 'b', 'p'},
        {5, 1, ' ', ' ', 'G', ' ', ' '}
    };

    // field dimensions in bricks
    private static int appWidth, appHeight;     // desired width and height
    private static int width, height;           // real width and height
    private static int startX;                  // left X in pixels
    private static int onField;                 // number of destroyables left
    private static int lastAct;

    private static Brick[][] bField;
    /**
     * One bit mask per row. Index 0 is the top wall, index y+1 is brick row y, and the last index
     * is a full bottom row. Column x is bit 30-x; bit 31 is the left wall and bit 30-width the
     * right one, so widths above 30 do not fit.
     */
    private static int[] lvlBitfield;

    private static final Brick[] reflBricks = new Brick[2];
    private static final int[] reflDirs = new int[2];


    public BrickField(int cwidth, int cheight) {
        appWidth = cwidth;
        appHeight = cheight;
        // Sized for the most bricks that fit the screen. A level must not be wider or taller than
        // this.
        bField = new Brick[cwidth/Brick.WIDTH][cheight/Brick.HEIGHT];
        lvlBitfield = new int[cheight/Brick.HEIGHT + 2];
    } // Ctor


    /**
     * Level data is width, then height, then width*height type characters row by row. Levels are
     * numbered from 1.
     */
    public final boolean load(int lv) {
        int btIdx = 2, y, x; // pos of 1st data byte; current brick x,y

        // The counters reset before the range check, so even a failed load leaves no pending
        // action.
        onField = 0;
        lastAct = ArkCanvas.ACT_NO;
        if (lv > LEVELS.length)
            return false;
        byte[] curLevel = LEVELS[lv - 1];

        // initialize dimensions
        width = curLevel[0];
        height = curLevel[1];

        // initialize x for drawing
        startX = (appWidth - Brick.WIDTH*width)/2;

        // initialize bit mask
        lvlBitfield[0] = 0xffffffff;
        // Width 5 sets bits 31 and 25, giving 0x82000000 for every interior row.
        int walls = 0x80000000 | (1 << (30 - width));
        for (int i = 1; i < lvlBitfield.length - 1; ++i)
            lvlBitfield[i] = walls;
        lvlBitfield[lvlBitfield.length - 1] = 0xffffffff;

        for (y = 0; y < height; ++y)
            for (x = 0; x < width; ++x) {
                byte br_type = curLevel[btIdx++];
                Brick curBr = Brick.getTyped((char)br_type, startX + x*Brick.WIDTH, y*Brick.HEIGHT);

                bField[x][y] = curBr;
                if (curBr != null) {
                    addBrick(x, y);
                    if (curBr.destroyable())
                        ++onField;
                }
            }

        return true;
    } // load()


    protected final void addBrick(int x, int y) {
        int mask = 1 << (30 - x);
        lvlBitfield[y+1] |= mask;
    } // addBrick()


    protected final void removeBrick(int x, int y) {
        int mask = 1 << (30 - x);
        lvlBitfield[y+1] &= ~mask;
    } // removeBrick()


    // returns the pending action and resets it
    public final int getAction() {
        try {
            return lastAct;
        } finally {
            lastAct = ArkCanvas.ACT_NO;
        }
    } // getAction()


    public final void setAction(int actID) {
        // Keeps the highest-ranked code, so a lower action never replaces a pending win or loss.
        if (actID > lastAct)
            lastAct = actID;
    } // setAction()


    public final void paint(Graphics g) {
        int x, y;
        Brick br;
        for (x = 0; x < width; ++x)
            for (y = 0; y < height; ++y) {
                br = bField[x][y];
                if (br != null)
                    br.paint(g);
            }
    } // paint()


    public final int left() {
        return startX;
    } // left()


    public int right() {
        return startX + width*Brick.WIDTH - 1;
    } // right()


    protected final Brick getBrick(int x, int y) {
        int curX, curY;
        curX = (x - startX)/Brick.WIDTH;    // get ball's box coords on br. field
        curY = y/Brick.HEIGHT;
        return getBrickCoord(curX, curY);
    } // getBrick()


    protected final Brick getBrickCoord(int bx, int by) {
        // Only upper bounds are checked, so indices must be non-negative. Cells beyond the level's
        // width and height read as null.
        if ((bx < width) && (by < height))
            return bField[bx][by];
        else
            return null;
    } // getBrickCoord()


    // fake protected
    protected final void delBrickCoord(int bx, int by) {
        // Must be called on an occupied cell. Clearing the last destroyable brick raises ACT_WIN.
        if (bField[bx][by].destroyable()) {
            --onField;
            if (onField == 0)
                setAction(ArkCanvas.ACT_WIN);
        }
        removeBrick(bx, by);
        bField[bx][by] = null;
    } // delBrickCoord()


    // check if any bricks are hit and reflect off them.
    // ATTN: reflects the trajectory, too.
    public boolean reflect(Ball ball, Graphics g) {
        // we do general check for hitting top and bottom of field at once
        // compute top and bottom rows as they are attached to the ball
        int bt = ball.top();
        // Pixel rows become bitfield indices shifted by one for the top wall. For example, top 12
        // and bottom 15 give bt 3 and bb 4. A negative top maps to wall row 0.
        int bb = ball.bottom()/Brick.HEIGHT + 1;    // include wall row
        bt = (bt < 0) ? 0 : bt/Brick.HEIGHT + 1;    // include wall row

        if ((lvlBitfield[bt] != 0) || (lvlBitfield[bb] != 0)) {
            // horizontal coordinates in pixels and in bricks
            int bl = ball.left() - startX;      // leftmost pixel relative to field
            int br = (ball.right() - startX)/Brick.WIDTH;    // rightmost column in bricks

            // if bl is negative, we convert to -1. This way x=bl_i-1=presize bit
            bl = (bl < 0) ? -1 : bl/Brick.WIDTH;

            // A ball is narrower than a brick, so it spans at most two columns, bl and br, and at
            // most two rows.
            int bmask = (1<<(30 - bl)) | (1<<(30 - br));  // 1s are at bl, br
            if ((lvlBitfield[bt] & bmask) != 0 ||
                (lvlBitfield[bb] & bmask) != 0) {
                // Walls take precedence over bricks. Reaching the last branch means bt is 0, which
                // is the top wall.
                if (bl < 0)                 // <=> bl == -1
                    ball.reflectHor(left() - 1);
                else if (br >= width)       // hit right wall
                    ball.reflectHor(right() + 1);
                else if (bt > 0) {
                    int hor1, hor2;         // in bricks
                    int ver1, ver2;         // in bricks

                    // choose which top/bottom row to do first (1 to 2), depending on motion
                    int dir = ball.direction();
                    // The row ahead in vertical motion and the column ahead in horizontal motion
                    // are handled first.
                    if ((dir & Ball.UP) != 0) {
                        ver1 = bt - 1; ver2 = bb - 1;
                        reflDirs[0] = Ball.UP;
                    } else {
                        ver1 = bb - 1; ver2 = bt - 1;
                        reflDirs[0] = Ball.DOWN;
                    }
                    // choose which left/right brick to do first (1 to 2), depending on motion
                    if ((dir & Ball.RIGHT) != 0) {
                        hor1 = br; hor2 = bl;
                        reflDirs[1] = Ball.RIGHT;
                    } else {
                        hor1 = bl; hor2 = br;
                        reflDirs[1] = Ball.LEFT;
                    }

                    // we will now consider 2 bricks, h2v1 and h1v2;
                    // if both are empty, consider the corner brick h1v1 instead
                    reflBricks[0] = getBrickCoord(hor2, ver1);
                    reflBricks[1] = getBrickCoord(hor1, ver2);
                    if (reflBricks[0] == null && reflBricks[1] == null) {
                        reflBricks[0] = getBrickCoord(hor1, ver1);
                        reflDirs[0] |= reflDirs[1];         // dir is only upDN or yRL; combine
                    }

                    // collision may happen with two bricks at most, so let's do simple linear search
                    Brick brick;
                    for (int i = 0; i < reflBricks.length; ++i) {
                        brick = reflBricks[i];
                        if ((brick != null) && brick.hittable()) {
                            setAction(ball.hitBrick(reflDirs[i], brick, g));
                            // Repainted before removal so a destroyed brick is erased from the
                            // screen.
                            brick.paint(g);
                            int bx = (brick.left() - startX)/Brick.WIDTH;
                            int by = brick.top()/Brick.HEIGHT;
                            if (!brick.hittable())
                                delBrickCoord(bx, by);
                        }
                    }
                } else
                    ball.reflectVer(-1);

                // True means the trajectory changed, and the caller repeats until no contact is
                // left.
                return true;
            }
        }

        return false;
    } // reflect()

} // BrickField
