package unnamed

/** Options of a recognizer client that a LogEvent reports (library-internal). */
interface RecognizerOptions
