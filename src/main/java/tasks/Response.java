package tasks;

/**
 * A result on its way to a sink.
 */
public class Response {
}
