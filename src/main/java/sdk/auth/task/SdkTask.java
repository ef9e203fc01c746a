package sdk.auth.task;

/** A long SDK job (the activation) run on its own thread, which the SDK can cancel. */
public class SdkTask {
    private final Thread thread;

    public SdkTask(Runnable job) {
        this.thread = new Thread(job, "sdk-task");
    }

    public void start() {
        thread.start();
    }

    /** Interrupts the job; it stops at its next blocking call. */
    public void cancelTask() {
        thread.interrupt();
    }
}
