/*
 * Adds nothing to AdErrorReporter; it is a final subclass with no members.
 */
package app.ads2;

public final class NoOpAdManager extends AdErrorReporter {
}
