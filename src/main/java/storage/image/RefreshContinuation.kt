package storage.image

/** One entry of a [WeightedPicker]: the value picked, its weight and its running weight. */
class RefreshContinuation(val value: Any?, val weight: Int) {
    var currentWeight: Int = 0
}
