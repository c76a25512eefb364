/*
 * Checks the rules directly on the game's objects. The emulator is started only so that images and
 * graphics can be made. A 176 by 176 off-screen image is the drawing target, and pixel colours
 * read back from it check what was painted. Caret state is static, so each caret test rebuilds it
 * through caret() first.
 */
package arkanoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules the jobs rest on, with no game running: the field, the bricks and the bonus carets.
public class RulesTest {
    private static Image screen;
    private static Graphics g;

    @BeforeClass
    public static void emulator() throws Exception {
        Emulator.start();   // the device that draws
        screen = Image.createImage(176, 176);
        g = screen.getGraphics();
    }

    @Test
    public void fiveLevelsLoadAndPastTheLastNoneIsLeftOrPending() {
        BrickField field = new BrickField(162, 176);
        for (int lv = 1; lv <= 5; ++lv)
            assertTrue(field.load(lv));
        field.setAction(ArkCanvas.ACT_WIN);
        // Levels one to five load, and loading the sixth fails. The failed load also clears a
        // pending WIN back to NO.
        assertFalse(field.load(6));
        assertEquals(ArkCanvas.ACT_NO, field.getAction());
    }

    @Test
    public void pendingActionKeepsTheHighestRankUntilRead() {
        BrickField field = new BrickField(162, 176);
        field.load(1);
        field.setAction(ArkCanvas.ACT_GLUE);
        field.setAction(ArkCanvas.ACT_WIN);
        field.setAction(ArkCanvas.ACT_LOSE);
        // LOSE set after WIN does not replace it. The first read returns WIN and the next returns
        // NO, so reading clears the pending action.
        assertEquals(ArkCanvas.ACT_WIN, field.getAction());
        assertEquals(ArkCanvas.ACT_NO, field.getAction());
    }

    @Test
    public void bricksBreakByTheirHitsAndSuperBallsBreakThemWithoutBouncing() {
        BrickField field = new BrickField(162, 176);
        field.load(1);      // bottom row: gray, none, black, none, gray
        Brick black = field.getBrickCoord(2, 4);
        // The black brick takes three hits. It stays in its cell and sends the ball back down each
        // time, and it is gone after the third. The gray brick goes after a single hit.
        for (int hits = 3; hits > 0; --hits) {
            assertSame(black, field.getBrickCoord(2, 4));
            assertTrue(shoot(new NormalBall(), field, black).goesDown());
        }
        assertNull(field.getBrickCoord(2, 4));
        shoot(new NormalBall(), field, field.getBrickCoord(0, 4));
        assertNull(field.getBrickCoord(0, 4));

        field.load(2);      // bottom row: solid, solid, glue, solid, solid
        Brick solid = field.getBrickCoord(0, 7);
        // Five hits leave the solid brick in place and send the ball down each time.
        for (int hits = 0; hits < 5; ++hits)
            assertTrue(shoot(new NormalBall(), field, solid).goesDown());
        assertSame(solid, field.getBrickCoord(0, 7));
        // A super ball removes the brick and keeps flying up.
        assertFalse(shoot(new SuperBall(), field, field.getBrickCoord(0, 5)).goesDown());
        assertNull(field.getBrickCoord(0, 5));
    }

    @Test
    public void stripesOfABlackBrickCountItsHitsLeft() {
        Brick black = new BlackBrick(0, 0);
        for (int hits = 3; hits > 0; --hits) {
            black.paint(g);
            int[] row = new int[Brick.WIDTH];
            // Reads row 2 of the image across one brick width. The count of white pixels must
            // equal the hits left: 3, then 2, then 1.
            screen.getRGB(row, 0, Brick.WIDTH, 0, 2, Brick.WIDTH, 1);
            int stripes = 0;
            for (int px : row)
                if ((px & 0xffffff) == 0xffffff)
                    ++stripes;
            assertEquals(hits, stripes);
            black.hit(g);
        }
        assertFalse(black.hittable());
    }

    @Test
    public void glueCaretHoldsOneBallForEachGlueThenTurnsPlain() {
        Vector<Object> balls = caret();
        Caret.action(ArkCanvas.ACT_GLUE, g);
        Caret.action(ArkCanvas.ACT_GLUE, g);
        Caret.keyUp(g);     // nothing held: no glue used
        Ball ball = (Ball) balls.firstElement();
        // Two glues give two catches. Each time, the ball overlaps the caret's top by one pixel
        // while moving down. reflect takes it out of the balls and holds it, and keyUp puts it
        // back.
        for (int glues = 2; glues > 0; --glues) {
            assertTrue(Caret.curCaret instanceof GlueCaret);
            ball.set(Caret.left() + 2, Caret.top() - Ball.DIAMETER + 1);
            ball.setSpeed(1, 2);
            assertTrue(Caret.reflect(ball, g));
            assertTrue(Caret.isGlued() && balls.isEmpty());
            Caret.keyUp(g);
            assertSame(ball, balls.firstElement());
        }
        assertTrue(Caret.curCaret instanceof StandardCaret);
    }

    @Test
    public void hedgeTurnsBackTenMissedBallsDottedForTheLast() {
        Ball ball = (Ball) caret().firstElement();
        Caret.action(ArkCanvas.ACT_PROTECT, g);
        ball.set(Caret.left() + 2, Caret.top() - Ball.DIAMETER + 1);    // on the caret: no hit used
        ball.setSpeed(0, 2);
        assertTrue(Caret.reflect(ball, g));
        for (int hits = 10; hits > 0; --hits) {
            assertTrue(Caret.curCaret instanceof ProtectedCaret);
            // Each of the ten balls falls at the left edge, away from the caret, and the hedge
            // turns it back up.
            ball.set(Caret.fLeft + 1, Caret.top() - Ball.DIAMETER + 1);
            ball.setSpeed(0, 2);
            assertTrue(Caret.reflect(ball, g));
            assertFalse(ball.goesDown());
            int[] hedge = new int[2];
            screen.getRGB(hedge, 0, 2, Caret.fLeft + 1, Caret.top(), 2, 1);
            // The dotted pattern, black then white at the hedge's first two pixels, must show only
            // in the pass where hits is 2.
            assertEquals(hits == 2, (hedge[0] & 0xffffff) == 0 && (hedge[1] & 0xffffff) == 0xffffff);
        }
        assertTrue(Caret.curCaret instanceof StandardCaret);
    }

    // the ball comes from just below the brick, flying up, and moves one step as in play
    private static Ball shoot(Ball ball, BrickField field, Brick brick) {
        ball.set(brick.left() + 6, brick.bottom() + 2);
        ball.setSpeed(0, -2);
        ball.move();
        while (field.reflect(ball, g));
        return ball;
    }

    // a plain caret at level 1 in a field from 37 to 123, its ball released
    private static Vector<Object> caret() {
        Vector<Object> balls = new Vector<>();
        // The level is set before the caret is placed between 37 and 123 with its top at 175.
        Caret.setLevel(1);
        Caret.set(37, 123, 175, balls);
        Caret.keyUp(g);
        return balls;
    }
}
