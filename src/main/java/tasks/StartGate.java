package tasks;

/**
 * Holds a worker back until pending counts have been released. Once it has failed or started,
 * it is closed; failure keeps the error it failed with.
 */
public class StartGate {
    public final Object lock = new Object();
    public int pending;
    public boolean closed;
    public Exception failure;

    public StartGate(int pending) {
        this.pending = pending;
    }

    public void fail(Exception e) {
        failure = e;
        closed = true;
    }

    public void prepareStart() {
        closed = true;
    }
}
