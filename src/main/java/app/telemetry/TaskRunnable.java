/*
 * Runnable performing one of two deferred actions picked by kind. Kind 1 releases one count on a
 * StartGate and starts a StartTask's worker at zero. Any other kind passes a Response to a
 * ResultForwarder's sink.
 */
package app.telemetry;

import tasks.Response;
import tasks.ResultForwarder;
import tasks.StartGate;
import tasks.StartTask;

public final class TaskRunnable implements Runnable {
    /**
     * 1 selects the gate countdown and any other value selects forwarding; target and payload must
     * match that branch's types or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void run() {
        switch (kind) {
            default: {
                ResultForwarder forwarder = ((ResultForwarder) target);
                final Response resp = ((Response) payload);
                // waits until no other thread holds the response's lock
                synchronized (resp) {
                }
                forwarder.sink.accept(resp);
                break;
            }
            case 1: {
                final StartGate gate = (StartGate) target;
                final StartTask starter = ((StartTask) payload);
                // Decrement, check and start all run under gate.lock, so of concurrent releases
                // only one can bring pending to exactly zero.
                synchronized (gate.lock) {
                    // A closed gate ignores releases. With pending 2, the first run leaves 1 and
                    // does nothing, the second reaches 0 and starts the worker, and a third
                    // reaches -1 and fails the gate.
                    if (!gate.closed) {
                        gate.pending -= 1;
                        // the task starts once the last pending count is released; going below zero is an error
                        if (gate.pending <= 0) {
                            if (gate.pending < 0) {
                                gate.fail(new IllegalStateException());
                            }
                            else {
                                gate.prepareStart();
                                try {
                                    starter.worker.start();
                                }
                                catch (IllegalStateException e) {
                                    gate.fail(e);
                                }
                                catch (Exception ex) {
                                    gate.fail(new IllegalStateException(ex));
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
