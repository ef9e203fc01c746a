package sdk.auth.task;

/** Runs one SDK job (the activation) on its own thread; cancelTask stops it. */
public class SdkTask extends Thread {

    public SdkTask(Runnable job) {
        super(job);
    }

    public void cancelTask() {
        interrupt();
    }
}
