package arkanoid;

import javax.microedition.lcdui.Graphics;

// Hatched brick
class GrayBrick extends Brick {
  // construct at coordinates x and y
  public GrayBrick(int iX, int iY) {
    super(iX, iY);
  }
  
  // function to paint brick
  protected void paintBrick(Graphics g) {
    g.setColor(0);
    int i;
    // Corner hatching, drawn for i = 0, 2 and 4.
    for (i=0; i<HEIGHT; i+=2) {
      g.drawLine(X, Y+i, X+HEIGHT-1-i, Y+HEIGHT-1);
      g.drawLine(X+WIDTH-1-i, Y, X+WIDTH-1, Y+i);
    }
    // Diagonals every 2 pixels from x offset 0 to 10, each spanning 5 by 5.
    for (i=0; i<12; i+=2)
      g.drawLine(X+i, Y, X+i+HEIGHT-1, Y+HEIGHT-1);
  }
}
