/*
 * Plays the game end to end through the one shared headless emulator. Each test starts from the
 * menu, presses keys or commands, and waits until the screens or the game's static fields show the
 * expected change. Several helpers pause the ball mover with fire, place the first ball by hand
 * and then resume, so a brick, the caret or the floor is reached on the next step instead of by
 * chance in play. movers() counts the threads running MoveBalls.run, so tests can check that
 * exactly one mover runs in play and none once the game is left.
 */
package arkanoid;

import static arkanoid.Emulator.await;
import static arkanoid.Emulator.command;
import static arkanoid.Emulator.current;
import static arkanoid.Emulator.get;
import static arkanoid.Emulator.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.DisplayRepaintListener;

// The jobs of the game, played through the MIDlet as MicroEmulator runs it.
public class GameTest {

    /**
     * The emulator outlives each test, so the last test may have left the game or the lost or won
     * screen current. Stop or Ok leads back to the menu, and the wait also needs every mover
     * thread gone so no ball loop carries over.
     */
    @Before
    public void backToMenu() throws Exception {
        Emulator.start();
        if (current() instanceof ArkCanvas)
            command("Stop");
        else if (current() instanceof PlayerLost || current() instanceof PlayerWon)
            command("Ok");
        await(() -> current() instanceof ArkMain && movers() == 0);
    }

    @Test
    public void launchShowsTheMenu() throws Exception {
        Form menu = (Form) current();
        assertEquals("Arkanoid", menu.getTitle());
        assertTrue(((StringItem) menu.get(0)).getText().contains("< or 4 - left"));
        List<String> labels = new ArrayList<>();
        for (Object c : Emulator.commands(menu))
            labels.add(((Command) c).getLabel());
        // The list keeps the order getCommands returns, so this checks the order of the soft keys
        // as well as their labels.
        assertEquals(Arrays.asList("Start game", "Exit"), labels);
    }

    @Test
    public void startGameShowsLevelOneWithTheBallHeldAndOneMover() throws Exception {
        startGame();
        assertEquals(1, get(ArkCanvas.class, "level"));
        assertTrue(Caret.isGlued());
        // The held ball rests exactly on the caret: its top is the caret's top minus one ball
        // diameter.
        assertEquals(Caret.top() - Ball.DIAMETER, Caret.gluedBall.top());
        // The sleep gives any second mover time to start before the count is taken.
        Thread.sleep(300);
        assertEquals(1, movers());
    }

    @Test
    public void caretMovesByItsStepWithTheHeldBallAndStopsAtTheWalls() throws Exception {
        Canvas game = startGame();
        int x = Caret.left(), ballX = Caret.gluedBall.left();
        key(Canvas.KEY_NUM4);
        // A single press moves the caret left by exactly one step, and the held ball moves with it
        // by the same amount.
        await(() -> Caret.left() == x - Caret.curCaret.step);
        assertEquals(ballX - Caret.curCaret.step, Caret.gluedBall.left());

        // Twenty presses are more than the caret needs to reach the wall. Keys take effect only
        // after a delay, so the sleep lets them all land. The caret then stops one pixel inside
        // fLeft.
        for (int i = 0; i < 20; ++i)
            key(Canvas.KEY_NUM4);
        Thread.sleep(500);
        assertEquals(Caret.fLeft + 1, Caret.left());
        for (int i = 0; i < 40; ++i)
            key(game.getKeyCode(Canvas.RIGHT));
        Thread.sleep(500);
        // After forty presses to the right, the caret's right edge stops one pixel inside fRight,
        // and the held ball stays inside the wall too.
        assertEquals(Caret.fRight - 1, Caret.curCaret.right());
        assertTrue(Caret.gluedBall.right() < Caret.fRight);
    }

    @Test
    public void upReleasesTheHeldBall() throws Exception {
        Canvas game = startGame();
        key(game.getKeyCode(Canvas.UP));
        await(() -> !Caret.isGlued());
        Ball ball = ball();
        int y = ball.top();
        await(() -> ball.top() < y - 10);
    }

    @Test
    public void ballBouncesOffTheWallsTheBricksAndTheCaretOnTheScreen() throws Exception {
        startGame();
        int hits = hitsLeft();
        AtomicInteger repaints = new AtomicInteger();
        DisplayRepaintListener counter = image -> repaints.incrementAndGet();
        Emulator.screen().addDisplayRepaintListener(counter);
        key(Canvas.KEY_NUM5);
        Thread.sleep(1000);
        Emulator.screen().removeDisplayRepaintListener(counter);
        // At least five repaints in one second after the release show that the screen keeps being
        // drawn while the ball flies.
        assertTrue("repaints " + repaints, repaints.get() >= 5);

        // the caret follows the ball until it has bounced off a wall, the bricks or top, and the caret
        Ball ball = ball();
        // seen[0] counts changes of dX (a side bounce), seen[1] counts turns from up to down (a
        // brick or the top), and seen[2] counts turns from down to up within 4 pixels of the
        // caret's top (a caret bounce). last holds the previous dX and dY and a poll counter.
        int[] seen = new int[3];
        int[] last = {ball.dX, ball.dY, 0};
        await(() -> {
            if (ball.dX != last[0])
                seen[0]++;
            if (ball.dY > 0 && last[1] < 0)
                seen[1]++;
            if (ball.dY < 0 && last[1] > 0 && ball.bottom() >= Caret.top() - 4)
                seen[2]++;
            last[0] = ball.dX;
            last[1] = ball.dY;
            // On every tenth poll the caret is steered toward the ball's centre, but only when the
            // offset is more than half a step. With a step of 8, centres 3 apart send no key,
            // while centres 5 apart send one.
            if (++last[2] % 10 == 0) {
                int d = ball.left() + Ball.DIAMETER/2 - (Caret.left() + Caret.curCaret.width/2);
                if (Math.abs(d) > Caret.curCaret.step/2)
                    key(d < 0 ? Canvas.KEY_NUM4 : Canvas.KEY_NUM6);
            }
            return seen[0] > 0 && seen[1] > 0 && seen[2] > 0;
        }, 40000);
        // Fewer hits left in the field means at least one brick was struck.
        assertTrue(hitsLeft() < hits);
    }

    @Test
    public void fireStopsTheBallsAndTheCaretAndFireAgainGoesOn() throws Exception {
        Canvas game = startGame();
        release();
        pause(game);
        Ball ball = ball();
        int y = ball.top(), x = Caret.left();
        key(Canvas.KEY_NUM4);
        Thread.sleep(300);
        // While paused, neither the ball nor the caret moves, even after a key press.
        assertEquals(y, ball.top());
        assertEquals(x, Caret.left());

        key(game.getKeyCode(Canvas.FIRE));
        await(() -> ball.top() != y);
        // Fire resumes the ball. The mover count stays at one, so resuming does not add a second
        // mover.
        assertEquals(1, movers());
    }

    @Test
    public void lastBallPastTheCaretLosesAndOkGoesBackToTheMenu() throws Exception {
        Canvas game = startGame();
        release();
        pause(game);
        // With one ball left, falling straight down at the left edge, the ball passes the caret's
        // row and the lost screen follows.
        drop(game, Caret.fLeft + 1);
        await(() -> current() instanceof PlayerLost);
        okBackToMenu("You have lost :-(");
    }

    @Test
    public void bonusBricksGiveABallAGlueCaretASuperBallAndAHedge() throws Exception {
        Canvas game = startGame();
        clearLevel(game);
        awaitLevel(2);
        release();
        pause(game);
        aim(game, brick(2, 5));
        // aim first cuts the balls to one, so a size of two means the brick added a ball.
        await(() -> Caret.balls.size() == 2);
        pause(game);
        int x = Caret.left();
        aim(game, brick(2, 7));
        await(() -> Caret.curCaret instanceof GlueCaret);
        // Turning into the glue caret keeps the caret where it was.
        assertEquals(x, Caret.left());
        pause(game);
        // Dropping the ball two pixels inside the caret's left edge lands it on the caret, which
        // holds it. Key 5 releases it, and with the glue spent the caret turns back into the
        // standard one.
        drop(game, Caret.left() + 2);
        await(Caret::isGlued);
        key(Canvas.KEY_NUM5);
        await(() -> !Caret.isGlued() && Caret.curCaret instanceof StandardCaret);

        clearLevel(game);
        awaitLevel(3);
        release();
        pause(game);
        aim(game, brick(2, 7));
        await(() -> Caret.balls.lastElement() instanceof SuperBall);

        clearLevel(game);
        awaitLevel(4);
        release();
        pause(game);
        x = Caret.left();
        aim(game, brick(0, 6));
        await(() -> Caret.curCaret instanceof ProtectedCaret);
        assertEquals(x, Caret.left());
        pause(game);
        drop(game, Caret.fLeft + 1);
        // With the hedge, a ball dropped at the left edge is turned back up and the game screen
        // stays current.
        await(() -> !ball().goesDown());
        assertTrue(current() instanceof ArkCanvas);
    }

    @Test
    public void clearedLevelsLeadToTheNextAndTheFifthToTheWin() throws Exception {
        Canvas game = startGame();
        for (int level = 1; level <= 5; ++level) {
            awaitLevel(level);
            // Every level starts with exactly one mover, including each one reached from the level
            // before.
            assertEquals(1, movers());
            clearLevel(game);
        }
        await(() -> current() instanceof PlayerWon);
        okBackToMenu("You win!");
    }

    @Test
    public void stopEndsTheBallsAndShowsTheMenu() throws Exception {
        startGame();
        release();
        command("Stop");
        // Stopping while the ball flies ends the mover as well as showing the menu.
        await(() -> current() instanceof ArkMain && movers() == 0);
    }

    @Test
    public void cancelDrawsTheGameAgain() throws Exception {
        Canvas game = startGame();
        pause(game);
        // The sleep lets pending paints settle before counting. Cancel must then draw the game at
        // least once. This listener is not removed.
        Thread.sleep(200);
        AtomicInteger repaints = new AtomicInteger();
        Emulator.screen().addDisplayRepaintListener(image -> repaints.incrementAndGet());
        command("Cancel");
        await(() -> repaints.get() > 0);
    }

    @Test
    public void ballsWaitBehindAnotherScreenAndGoOnWhenTheGameIsBack() throws Exception {
        Canvas game = startGame();
        release();
        // Another screen made current stops the mover. Setting the game back resumes the same ball
        // with exactly one mover.
        Emulator.start().setCurrent(new Form("Call"));
        await(() -> movers() == 0);
        Ball ball = ball();
        int y = ball.top();
        Thread.sleep(300);
        assertEquals(y, ball.top());

        Emulator.start().setCurrent(game);
        await(() -> ball.top() != y);
        assertEquals(1, movers());
    }

    private static Canvas startGame() throws Exception {
        command("Start game");
        // The test waits for the canvas to be shown, not only to be current, before any key is
        // sent to it.
        await(() -> current() instanceof ArkCanvas && current().isShown());
        return (Canvas) current();
    }

    // fire, then wait until the mover has finished its last step
    private static void pause(Canvas game) throws Exception {
        key(game.getKeyCode(Canvas.FIRE));
        // A paused flag alone is not enough: a mover still finishing its step could move a ball
        // that fly has just placed.
        await(() -> MoveBalls.isPaused() && movers() == 0);
    }

    private static void release() throws Exception {
        key(Canvas.KEY_NUM5);
        await(() -> !Caret.isGlued());
    }

    // init loads the level before it starts the balls again; keys count only after that
    private static void awaitLevel(int level) throws Exception {
        // get returns an Object, so the level is cast to Integer and unboxed before it is
        // compared.
        await(() -> level == (Integer) get(ArkCanvas.class, "level") && Caret.isGlued()
                && !MoveBalls.isPaused());
    }

    private static void okBackToMenu(String text) throws Exception {
        // The message is the first item of the end form.
        assertEquals(text, ((StringItem) ((Form) current()).get(0)).getText());
        command("Ok");
        await(() -> current() instanceof ArkMain);
    }

    // all bricks but one white or gray go, and the ball flies up into that one
    private static void clearLevel(Canvas game) throws Exception {
        release();
        pause(game);
        // last is the first white or gray brick found, scanning each column from top to bottom.
        // Every other brick is deleted. A level with no such brick would leave last null for aim.
        Brick last = null;
        for (int x = 0; x < 10; ++x)
            for (int y = 0; y < 10; ++y) {
                Brick b = brick(x, y);
                if (last == null && (b instanceof WhiteBrick || b instanceof GrayBrick))
                    last = b;
                else if (b != null)
                    ((BrickField) get(ArkCanvas.class, "fld")).delBrickCoord(x, y);
            }
        aim(game, last);
    }

    private static Brick brick(int x, int y) {
        return ((BrickField) get(ArkCanvas.class, "fld")).getBrickCoord(x, y);
    }

    // while paused: the first ball alone flies straight up into the brick
    private static void aim(Canvas game, Brick brick) {
        // For a brick with its left edge at 20 and bottom at 30, the ball starts at (26, 32)
        // moving up 2 pixels each step, so it reaches the brick on the next move.
        fly(game, brick.left() + 6, brick.bottom() + 2, -2);
    }

    // while paused: the first ball falls at x onto the caret's row
    private static void drop(Canvas game, int x) {
        // The ball starts one pixel above its resting spot on the caret and moves down 2 pixels
        // each step, so it reaches the caret's row on the next move.
        fly(game, x, Caret.top() - Ball.DIAMETER - 1, 2);
    }

    // while paused: the first ball alone goes on from (x, y), straight up or down, as fire resumes
    private static void fly(Canvas game, int x, int y, int dy) {
        // Every ball but the first is dropped. The place and speed are set before fire resumes the
        // mover.
        Caret.balls.setSize(1);
        ball().set(x, y);
        ball().setSpeed(0, dy);
        key(game.getKeyCode(Canvas.FIRE));
    }

    private static int hitsLeft() {
        // Sums the hits left over the whole 10 by 10 grid, skipping empty cells.
        int hits = 0;
        for (int x = 0; x < 10; ++x)
            for (int y = 0; y < 10; ++y) {
                Brick b = brick(x, y);
                if (b != null)
                    hits += b.hitsLeft;
            }
        return hits;
    }

    private static Ball ball() {
        return (Ball) Caret.balls.firstElement();
    }

    private static int movers() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (StackTraceElement e : stack)
                if (e.getClassName().equals(MoveBalls.class.getName()) && e.getMethodName().equals("run")) {
                    // break counts each thread once, even if run appears more than once in its
                    // stack.
                    ++n;
                    break;
                }
        return n;
    }
}
