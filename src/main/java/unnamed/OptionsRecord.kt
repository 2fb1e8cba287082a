package unnamed

/** The options part of a LogEvent. */
class OptionsRecord(val holder: OptionsHolder)
