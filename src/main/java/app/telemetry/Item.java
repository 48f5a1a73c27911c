package app.telemetry;

/**
 * Something with an id, such as a rule set.
 */
public class Item {
    public final int id;

    public Item(int id) {
        this.id = id;
    }
}
