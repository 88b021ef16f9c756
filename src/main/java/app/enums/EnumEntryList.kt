package app.enums

/**
 * The list of an enum's entries (the stdlib's EnumEntries is sealed, so EnumEntries implements
 * this instead).
 */
interface EnumEntryList<T> : List<T>
