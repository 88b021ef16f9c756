package app.model

/** A weighted entry: [storage.image.RefreshContinuation] under another name. */
typealias WeightedItem = storage.image.RefreshContinuation
