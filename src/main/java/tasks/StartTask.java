package tasks;

/**
 * The worker that a StartGate starts.
 */
public class StartTask {
    public final Thread worker;

    public StartTask(Thread worker) {
        this.worker = worker;
    }
}
