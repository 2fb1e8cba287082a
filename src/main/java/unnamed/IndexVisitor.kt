package unnamed

/** Library-internal visitor called with each node's index. */
interface IndexVisitor {
  fun visit(node: IndexedNode, index: Int)
}
