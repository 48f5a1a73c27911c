/*
 * Checks how ApiTelemetryListener turns a finished Task into a telemetry message posted to the
 * ApiManager's handler. The handler is replaced by one that records messages, so each test
 * completes a task through report() and then inspects the single what-18 message, or its absence.
 * The state the tests share is the manager's connection map, the connection's call count, the
 * client's connection info and pending flag, and the singleton RootTelemetryConfigManager config,
 * which connect() resets before each test.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import clients.ConnectionClient;
import clients.ConnectionInfo;
import clients.MethodTelemetryConfig;
import clients.RootTelemetryConfig;
import clients.RootTelemetryConfigManager;

@RunWith(RobolectricTestRunner.class)
public class ApiTelemetryListenerTest {
    /**
     * Copies of every message the listener sends, in order; report() clears this list before each
     * completion.
     */
    final List<Message> posted = new ArrayList<>();
    /**
     * Overrides sendMessageAtTime, which the Handler send methods route through, to record a copy
     * and report success instead of queuing. No message is dispatched, so the test can read them
     * straight away.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            posted.add(Message.obtain(msg));
            return true;
        }
    };
    /**
     * Manager that owns the recording handler and the connection map the listener looks up by key;
     * one test toggles its telemetryAllowed field directly.
     */
    final ApiManager manager = new ApiManager(handler, true);
    final ApiKey<Object> key = new ApiKey<>();
    /**
     * The 7 passed here comes back as event.clientVersion.
     */
    final ConnectionClient<Object> client = new ConnectionClient<>(7);
    final ApiConnection<Object> connection = new ApiConnection<>(client);
    /**
     * Method id 42 comes back as event.methodId, and 250 as event.intervalMillis when timing is
     * kept; the method-id lists later in this class are built around 42.
     */
    final ApiTelemetryListener<String> listener = new ApiTelemetryListener<>(manager, 42, key, 250);

    @Before
    public void connect() {
        // The config sits on a singleton that outlives each test, so it is cleared here and the
        // defaults (feature 0, batch 5000, limit 100) apply unless a test sets a config.
        RootTelemetryConfigManager.getInstance().config = null;
        // Registered under the same key the listener holds; without an entry for that key nothing
        // is posted, as the third test shows.
        manager.connections.put(key, connection);
    }

    /** Completes the task and returns the message posted for it, or null when none was. */
    TelemetryMessage report(Task<String> task) {
        // Clearing first means the size check only sees what this one completion sent.
        posted.clear();
        listener.onComplete(task);
        if (posted.isEmpty()) {
            return null;
        }
        // A completion posts at most one message, and it has what 18.
        assertEquals(1, posted.size());
        assertEquals(18, posted.get(0).what);
        return (TelemetryMessage) posted.get(0).obj;
    }

    @Test
    public void postsEachOutcomeWithItsCodesAndTheDefaults() {
        // With no root or method config, the event keeps the listener's own id and interval plus a
        // nonzero timestamp, and the message takes the default values.
        TelemetryMessage ok = report(Tasks.forResult("done"));
        assertEquals(42, ok.event.methodId);
        assertEquals(0, ok.event.statusCode);
        assertEquals(0, ok.event.errorCode);
        assertEquals(250, ok.event.intervalMillis);
        assertTrue(ok.event.timeMillis > 0);
        assertEquals(7, ok.event.clientVersion);
        assertEquals(0, ok.featureId);
        assertEquals(5000, ok.batchPeriodMillis);
        assertEquals(100, ok.methodCallLimit);

        // Codes per outcome: success gives 0/0, a cancel gives 100/-1, an ApiException gives its
        // status code with the ConnectionResult's error code, and any other exception gives
        // 101/-1.
        TelemetryMessage cancelled = report(Tasks.forCanceled());
        assertEquals(100, cancelled.event.statusCode);
        assertEquals(-1, cancelled.event.errorCode);

        Status status = new Status(new ConnectionResult(ConnectionResult.SERVICE_DISABLED), "disabled", 17);
        TelemetryMessage refused = report(Tasks.forException(new ApiException(status)));
        assertEquals(17, refused.event.statusCode);
        assertEquals(ConnectionResult.SERVICE_DISABLED, refused.event.errorCode);
        // An ApiException whose Status carries no ConnectionResult reports error code -1.
        assertEquals(-1, report(Tasks.forException(new ApiException(new Status(8)))).event.errorCode);

        TelemetryMessage failed = report(Tasks.forException(new IllegalStateException()));
        assertEquals(101, failed.event.statusCode);
        assertEquals(-1, failed.event.errorCode);
    }

    @Test
    public void theRootConfigGivesTimingFeatureAndLimitsOrTurnsReportingOff() {
        // A root config whose first flag is true keeps reporting on and supplies batch period 900,
        // call limit 30 and feature 5, while both timing fields drop to 0.
        RootTelemetryConfigManager.getInstance().config = new RootTelemetryConfig(true, false, 900, 30, 5);
        TelemetryMessage message = report(Tasks.forResult("done"));
        assertEquals(0, message.event.intervalMillis);
        assertEquals(0, message.event.timeMillis);
        assertEquals(5, message.featureId);
        assertEquals(900, message.batchPeriodMillis);
        assertEquals(30, message.methodCallLimit);

        // With the first flag false, nothing is posted.
        RootTelemetryConfigManager.getInstance().config = new RootTelemetryConfig(false, true, 900, 30, 5);
        assertEquals(null, report(Tasks.forResult("done")));
    }

    @Test
    public void postsNothingWhenRefusedGoneOrNotAConnectionClient() {
        // Each of three gates stops the post: the manager refusing telemetry, a connection whose
        // client isn't a ConnectionClient, and no connection for the key.
        manager.telemetryAllowed = false;
        assertEquals(null, report(Tasks.forResult("done")));
        manager.telemetryAllowed = true;
        manager.connections.put(key, new ApiConnection<>(new apis.ApiDefinition.ApiClient() {}));
        assertEquals(null, report(Tasks.forResult("done")));
        manager.connections.clear();
        assertEquals(null, report(Tasks.forResult("done")));
    }

    @Test
    public void theMethodConfigFiltersByIdsAndCallLimit() {
        RootTelemetryConfigManager.getInstance().config = new RootTelemetryConfig(true, false, 900, 30, 5);
        // A method config with both flags on, limit 10 and no id lists overrides the root's call
        // limit and keeps the listener's interval, while the batch period still comes from the
        // root config.
        client.connectionInfo = new ConnectionInfo(new MethodTelemetryConfig(true, true, 10, null, null));
        // Nine calls is below the limit of 10, so this completion is still reported.
        connection.callCount = 9;
        TelemetryMessage message = report(Tasks.forResult("done"));
        assertEquals(10, message.methodCallLimit);
        assertEquals(250, message.event.intervalMillis);
        assertEquals(900, message.batchPeriodMillis);

        // While the client is pending its method config is skipped, and the root limit of 30
        // applies.
        client.pending = true;
        assertEquals(30, report(Tasks.forResult("done")).methodCallLimit);
        client.pending = false;

        // Reaching the limit, 10 calls of 10, suppresses the message.
        connection.callCount = 10;
        assertEquals(null, report(Tasks.forResult("done")));
        connection.callCount = 0;
        // A method config whose first flag is false turns reporting off even though the root
        // config is on.
        client.connectionInfo = new ConnectionInfo(new MethodTelemetryConfig(false, true, 10, null, null));
        assertEquals(null, report(Tasks.forResult("done")));
        // The first id list works as an inclusion list: 42 isn't in {1, 2}, so nothing is posted.
        client.connectionInfo = new ConnectionInfo(new MethodTelemetryConfig(true, true, 10, new int[] {1, 2}, new int[] {3}));
        assertEquals(null, report(Tasks.forResult("done")));
        // When 42 is in the first list the second list is not consulted, so the call is reported
        // although 42 is also in the second list.
        client.connectionInfo = new ConnectionInfo(new MethodTelemetryConfig(true, true, 10, new int[] {42}, new int[] {42}));
        assertEquals(10, report(Tasks.forResult("done")).methodCallLimit);
        // With no first list, the second list works as an exclusion list, and 42 being in it
        // suppresses the message.
        client.connectionInfo = new ConnectionInfo(new MethodTelemetryConfig(true, true, 10, null, new int[] {42}));
        assertEquals(null, report(Tasks.forResult("done")));
    }
}
