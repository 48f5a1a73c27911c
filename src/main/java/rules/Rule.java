package rules;

/**
 * One rule that a rule set gives a subject.
 */
public interface Rule {
}
