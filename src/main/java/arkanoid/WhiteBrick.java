package arkanoid;

import javax.microedition.lcdui.Graphics;

// Plain brick
class WhiteBrick extends Brick {
  // construct at coordinates x and y
  public WhiteBrick(int iX, int iY) {
    super(iX, iY);
  }
  
  // function to paint brick
  protected void paintBrick(Graphics g) {
    g.setColor(0);
    // Just the outline, 17 by 5 pixels, the same size as the other bricks.
    g.drawRect(X, Y, WIDTH-1, HEIGHT-1);
  }
}
