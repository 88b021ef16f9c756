package app.ads2

/** The range start..end that an entry of the given weight takes in the running weight total. */
class WeightEntry(val weight: Int) {
    var start: Int = 0
    var end: Int = 0
}
