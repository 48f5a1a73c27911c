/*
 * Abstract numbered item; subclasses decide which subjects they accept and what rules each gets.
 */
package app.telemetry;

import rules.Rule;

public abstract class RuleSetBase extends Item {
    public RuleSetBase(int id) {
        super(id);
    }
    public abstract boolean accepts(Subject<?> subject);
    public abstract Rule[] getRules(Subject<?> subject);
}
