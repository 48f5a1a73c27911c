package app.telemetry;

/**
 * What ApiTelemetryListener posts to the manager's handler: the event, with the feature, batch
 * period and call limit it is reported under.
 */
public final class TelemetryMessage {
    public final clients.TelemetryEvent event;
    public final int featureId;
    public final int batchPeriodMillis;
    public final int methodCallLimit;

    public TelemetryMessage(clients.TelemetryEvent event, int featureId, int batchPeriodMillis,
                            int methodCallLimit) {
        this.event = event;
        this.featureId = featureId;
        this.batchPeriodMillis = batchPeriodMillis;
        this.methodCallLimit = methodCallLimit;
    }
}
