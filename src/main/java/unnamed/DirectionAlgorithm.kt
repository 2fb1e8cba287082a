package unnamed

/** A text-direction algorithm FlagHolder's isRtl may hold (library-internal). */
interface DirectionAlgorithm
