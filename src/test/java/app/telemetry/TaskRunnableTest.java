/*
 * Checks TaskRunnable's dispatch by kind. Kind 1 releases a StartGate, which starts its worker
 * thread once the pending count reaches zero, and kind 0 hands a Response to a ResultForwarder's
 * sink. Worker overrides start() to count calls or throw, so no thread actually runs and a failing
 * start can be injected.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import tasks.Response;
import tasks.ResultForwarder;
import tasks.StartGate;
import tasks.StartTask;

public class TaskRunnableTest {
    /** A worker whose start is recorded, or throws the given exception. */
    static class Worker extends Thread {
        int starts;
        final RuntimeException failure;

        Worker(RuntimeException failure) {
            this.failure = failure;
        }

        /**
         * Doesn't call super.start(), so no thread is started; the count goes up even on calls
         * that throw.
         */
        @Override
        public synchronized void start() {
            starts++;
            if (failure != null) {
                throw failure;
            }
        }
    }

    /**
     * Each call runs one kind-1 runnable, which is one release of the gate.
     */
    static void release(StartGate gate, Worker worker) {
        new TaskRunnable(gate, new StartTask(worker), 1).run();
    }

    @Test
    public void theLastReleaseStartsTheWorker() {
        StartGate gate = new StartGate(2);
        Worker worker = new Worker(null);
        release(gate, worker);
        assertEquals(1, gate.pending);
        assertEquals(0, worker.starts);
        release(gate, worker);
        assertEquals(1, worker.starts);
        assertTrue(gate.closed);
        assertNull(gate.failure);
        // A release after the gate has closed doesn't push pending below zero and doesn't start
        // the worker a second time.
        release(gate, worker);
        assertEquals(0, gate.pending);
        assertEquals(1, worker.starts);
    }

    @Test
    public void aReleaseBelowZeroOrAFailedStartFailsTheGate() {
        // Releasing a gate with nothing pending records an IllegalStateException as its failure
        // instead of throwing it.
        StartGate gate = new StartGate(0);
        release(gate, new Worker(null));
        assertTrue(gate.failure instanceof IllegalStateException);

        IllegalStateException refused = new IllegalStateException("refused");
        gate = new StartGate(1);
        // An IllegalStateException thrown by start() is stored as it is; any other runtime
        // exception is wrapped in an IllegalStateException with the original as its cause.
        release(gate, new Worker(refused));
        assertSame(refused, gate.failure);

        IllegalArgumentException broken = new IllegalArgumentException("broken");
        gate = new StartGate(1);
        release(gate, new Worker(broken));
        assertTrue(gate.failure instanceof IllegalStateException);
        assertSame(broken, gate.failure.getCause());
    }

    @Test
    public void otherKindsHandTheResponseToTheSink() {
        List<Response> received = new ArrayList<>();
        Response response = new Response();
        // Kind 0 passes this same Response instance to the sink exactly once.
        new TaskRunnable(new ResultForwarder(received::add), response, 0).run();
        assertEquals(1, received.size());
        assertSame(response, received.get(0));
    }
}
