package arkanoid;

/** Singleton for sparated thread of ball moves */
class MoveBalls implements Runnable {
    // single object for all balls
    protected final static MoveBalls mover = new MoveBalls();
    protected static boolean isStopped;
    
    // normal thread
    private static int speed;           // moving speed
    private static ArkCanvas canvas;    // canvas
    
    // start ball moving thread
    public static void start(int sp, ArkCanvas acanvas) {
        canvas = acanvas;
        speed = sp;
        // Cleared before the thread starts, and run() checks it only after each step. The do-while
        // always moves the balls at least once.
        isStopped = false;
        new Thread(mover).start();
    }
    // stop ball moving
    public static void stop() {
        isStopped = true;
    }
    // for pause: set the reverse flag
    public static void pause() {
        // Toggles the same flag stop() sets, which ends run()'s loop once it is seen.
        if (isStopped)
            isStopped = false;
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
            try {
                // Waits speed milliseconds between steps. An interrupt only shortens one wait.
                Thread.currentThread().sleep(speed);
            }
            catch (InterruptedException e) {}
        } while (!isStopped);
    }
}
