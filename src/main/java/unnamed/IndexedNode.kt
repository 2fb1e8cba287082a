package unnamed

/** A node an IndexVisitor is called for (library-internal). */
interface IndexedNode
