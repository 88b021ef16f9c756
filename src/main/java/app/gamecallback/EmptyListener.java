/*
 * BaseListener with no members of its own; it compiles only because BaseListener declares no
 * abstract methods.
 */
package app.gamecallback;

import ads.scheduler.BaseListener;

public final class EmptyListener implements BaseListener {}
