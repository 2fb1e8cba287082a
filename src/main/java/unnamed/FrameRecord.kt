package unnamed

/** A frame FlagHolder may hold with its static flag (library-internal). */
interface FrameRecord
