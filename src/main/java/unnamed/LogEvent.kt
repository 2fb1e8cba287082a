package unnamed

/** A logged client event: what its builder held, and its flags. */
class LogEvent(val builder: LogEventBuilder, val flags: Int)
