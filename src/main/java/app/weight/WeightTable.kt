package app.weight

/** A table of weighted entries: [storage.image.WeightedPicker] under another name. */
typealias WeightTable = storage.image.WeightedPicker<*>
