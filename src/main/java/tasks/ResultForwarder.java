package tasks;

/**
 * Hands responses on to its sink.
 */
public class ResultForwarder {
    public final ResultSink sink;

    public ResultForwarder(ResultSink sink) {
        this.sink = sink;
    }
}
