package app.telemetry;

/**
 * What a rule set is asked about; T is the type of the thing it stands for.
 */
public interface Subject<T> {
}
