package clients;

/**
 * A connection's telemetry config for its method calls. includedMethodIds, when set, lists the
 * only methods reported; otherwise excludedMethodIds lists those that are not.
 */
public final class MethodTelemetryConfig {
    public final boolean enabled;
    public final boolean timingEnabled;
    public final int maxMethodCalls;
    public final int[] includedMethodIds;
    public final int[] excludedMethodIds;

    public MethodTelemetryConfig(boolean enabled, boolean timingEnabled, int maxMethodCalls,
                                 int[] includedMethodIds, int[] excludedMethodIds) {
        this.enabled = enabled;
        this.timingEnabled = timingEnabled;
        this.maxMethodCalls = maxMethodCalls;
        this.includedMethodIds = includedMethodIds;
        this.excludedMethodIds = excludedMethodIds;
    }
}
