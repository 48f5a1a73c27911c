package tasks;

/**
 * Takes the responses handed to it.
 */
public interface ResultSink {
    void accept(Response response);
}
