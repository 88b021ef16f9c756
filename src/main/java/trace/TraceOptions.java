package trace;

/** The options of a trace record (none set). */
public final class TraceOptions {
}
