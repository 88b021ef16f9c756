package storage;

/** Its class object guards the reads of the trace sequence number. */
public final class SequenceLock {
}
