package app.core;

/**
 * Indexed rules matched against AppEntry values.
 */
public interface Matcher2 {
    boolean matchesRule(app.data.AppEntry entry);

    boolean deleteAll();

    app.data.AppEntry ruleAt(int index);

    java.util.List rules();
}
