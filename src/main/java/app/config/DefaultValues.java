/*
 * Shared zero constant for callers needing a default integer value.
 */
package app.config;

public class DefaultValues {
    public static final int DEFAULT_VALUE = 0;
}
