package app.oaid

/**
 * One OAID reading: the id, when it was read, and the record's tags.
 */
class OaidInfo {
    var uuid: String = ""
    var tag: String = ""
    var time: Long = 0
    var value: String = ""
    var id: String = ""
}
