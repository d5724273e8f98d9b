/*
 * Severity levels passed to the logging helpers with a tag and message.
 */
package app.belvovik.constants;

public enum LogLevel {
    INFO,
    WARN,
    ERROR,
    VERBOSE
}
