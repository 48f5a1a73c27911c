/*
 * Turns a finished task into a telemetry event and posts it to the ApiManager's handler.
 * onComplete passes a series of gates: the manager must allow reporting, the global config must
 * not be disabled, and the connection for apiKey must still exist with a ConnectionClient. When
 * connection info is present and the client is not pending, getMethodConfig must also approve the
 * id. onComplete then maps the task outcome to status and error codes, adds timing only when
 * enabled, and sends message 18 with the event and batching limits.
 */
package app.telemetry;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import clients.ConnectionInfo;

public final class ApiTelemetryListener<T> implements OnCompleteListener<T> {

    public final ApiManager apiManager;
    public final int clientId;
    public final ApiKey<?> apiKey;
    /**
     * Elapsed time to report; zero or less turns timing off, so the event carries 0 for both the
     * interval and the timestamp.
     */
    public final long intervalMillis;

    public ApiTelemetryListener(ApiManager apiManager, int clientId, ApiKey<?> apiKey,
                                long intervalMillis) {
        this.apiManager = apiManager;
        this.clientId = clientId;
        this.apiKey = apiKey;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onComplete(Task<T> result) {
        // Each gate below returns without sending anything, so a dropped report leaves no trace.
        if (!apiManager.canReportTelemetry()) {
            return;
        }
        clients.RootTelemetryConfig rootTelemetryConfig = clients.RootTelemetryConfigManager.getInstance().config;
        if (rootTelemetryConfig != null && !rootTelemetryConfig.enabled) {
            // Report disabled due to global config.
            return;
        }
        ApiConnection<?> apiInstance = apiManager.connections.get(apiKey);
        if (apiInstance == null) {
            // API instance is gone.
            return;
        }
        apis.ApiDefinition.ApiClient client = apiInstance.client;
        if (!(client instanceof clients.ConnectionClient)) {
            // Not a connection client.
            return;
        }
        clients.ConnectionClient<?> connectionClient = (clients.ConnectionClient<?>) client;
        // Timing starts enabled only for a positive interval; the root config can narrow it, and a
        // method config, when consulted, replaces the root's timing flag.
        boolean reportEnabled = intervalMillis > 0;
        int gcoreClientVersion = connectionClient.clientVersion;
        int featureId;
        int batchPeriodMillis;
        int methodCallLimit;

        if (rootTelemetryConfig != null) {
            reportEnabled &= rootTelemetryConfig.timingEnabled;
            batchPeriodMillis = rootTelemetryConfig.batchPeriodMillis;
            methodCallLimit = rootTelemetryConfig.maxMethodCalls;
            featureId = rootTelemetryConfig.featureId;
            boolean hasConnectionInfo = connectionClient.connectionInfo != null;
            // The feature id and batch period stay from the root config even when the method
            // config supplies the call limit and timing flag.
            if (hasConnectionInfo && !connectionClient.isPending()) {
                final clients.MethodTelemetryConfig methodTimingTelemetryConfig =
                        getMethodConfig(apiInstance, connectionClient, clientId);
                if (methodTimingTelemetryConfig == null) {
                    // Report disabled.
                    return;
                }
                reportEnabled =
                        methodTimingTelemetryConfig.timingEnabled && intervalMillis > 0;
                methodCallLimit = methodTimingTelemetryConfig.maxMethodCalls;
            }
        } else {
            // Without any root config, fixed defaults apply: feature 0, a 5000 ms batch period and
            // 100 method calls.
            featureId = 0;
            batchPeriodMillis = 5000;
            methodCallLimit = 100;
        }

        int statusCode;
        int errorCode;
        if (result.isSuccessful()) {
            // Method call was successful.
            statusCode = 0;
            errorCode = 0;
        } else {
            if (result.isCanceled()) {
                // Method call was cancelled. Set status code to 100 to indicate this.
                statusCode = 100;
                errorCode = -1;
            } else {
                // For an ApiException the status code comes from its Status and the error code
                // from its ConnectionResult, or -1 when there is none.
                Exception exception = result.getException();
                if (exception instanceof ApiException) {
                    Status status = ((ApiException) exception).getStatus();
                    statusCode = status.getStatusCode();
                    ConnectionResult connectionResult = status.getConnectionResult();
                    errorCode = connectionResult == null ? -1 : connectionResult.getErrorCode();
                } else {
                    // Any failure that is not an ApiException is reported as 101.
                    statusCode = 101;
                    errorCode = -1;
                }
            }
        }
        long reportedInterval = 0;
        long reportTimeMillis = 0;
        // Example: an interval of 250 with timing enabled reports 250 and the current time; with
        // timing disabled both are 0.
        if (reportEnabled) {
            reportedInterval = intervalMillis;
            reportTimeMillis = System.currentTimeMillis();
        }
        // Build the telemetry event and hand it to the manager's handler.
        clients.TelemetryEvent event =
                new clients.TelemetryEvent(clientId, statusCode, errorCode, reportedInterval, reportTimeMillis, null,
                        null, gcoreClientVersion);
        Handler handler = apiManager.handler;
        handler.sendMessage(
                handler.obtainMessage(
                        18,
                        new TelemetryMessage(
                        event,
                        featureId,
                        batchPeriodMillis,
                        methodCallLimit
                    )
                )
        );
    }

    /**
     * onComplete passes its clientId as methodId. An include list, when present, takes precedence
     * over the exclude list; otherwise an absent exclude list admits every id.
     */
    public static clients.MethodTelemetryConfig getMethodConfig(
            ApiConnection<?> instance, clients.ConnectionClient<?> connectionClient, int methodId) {
        // Telemetry is only reported when the connection's method config is present and enabled.
        ConnectionInfo connectionInfo = connectionClient.connectionInfo;
        clients.MethodTelemetryConfig methodConfig = connectionInfo == null ? null : connectionInfo.telemetryConfig;
        if (methodConfig == null || !methodConfig.enabled) {
            // Not enabled.
            return null;
        }
        if (methodConfig.includedMethodIds == null) {
            final int[] methodIds = methodConfig.excludedMethodIds;
            if (methodIds != null
                    && ArrayUtils.contains(methodIds, methodId)) {
                return null;
            }
        } else if (!ArrayUtils.contains(methodConfig.includedMethodIds, methodId)) {
            return null;
        }
        // Report only while the connection's call count is below the configured limit.
        if (instance.callCount < methodConfig.maxMethodCalls) {
            return methodConfig;
        }
        // Example: with maxMethodCalls 100, a callCount of 99 returns the config above, while 100
        // reaches here and onComplete drops the report.
        return null;
    }
}
