package app.core;

/**
 * Key store; matchesKey compares three strings supplied together.
 */
public interface Store {
    java.util.List listKeys();

    boolean matchesKey(String first, String second, String third);
}
