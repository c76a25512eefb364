package arkanoid;

/** Singleton for sparated thread of ball moves */
class MoveBalls implements Runnable {
    // single object for all balls
    protected final static MoveBalls mover = new MoveBalls();
    protected static volatile boolean isStopped;
    
    // normal thread
    private static int speed;           // moving speed
    private static ArkCanvas canvas;    // canvas
    
    private static Thread thread;       // the running mover, or null
    
    // start ball moving thread
    public static synchronized void start(int sp, ArkCanvas acanvas) {
        canvas = acanvas;
        speed = sp;
        // A mover that is still running sees the cleared flag and goes on, so only one thread
        // ever steps the balls. run() checks the flag after each step.
        isStopped = false;
        if (thread == null || !thread.isAlive()) {
            thread = new Thread(mover);
            thread.start();
        }
    }
    // stop ball moving
    public static void stop() {
        isStopped = true;
    }
    // for pause: set the reverse flag
    public static void pause() {
        // Sets the same flag stop() sets, which ends run()'s loop; resuming starts the mover again.
        if (isStopped)
            start(speed, canvas);
        else
            isStopped = true;
    }
    // is show paused
    public static boolean isPaused() {
        return isStopped;
    }
    // moving thread
    public void run() {
        do {
            canvas.moveBalls();
            // the host shows only what paint() draws
            canvas.repaint();
            try {
                // Waits speed milliseconds between steps. An interrupt only shortens one wait.
                Thread.sleep(speed);
            }
            catch (InterruptedException e) {}
        } while (!ended());
    }
    // once stopped, the thread ends and start() may run a new one
    private static synchronized boolean ended() {
        if (isStopped)
            thread = null;
        return isStopped;
    }
}
