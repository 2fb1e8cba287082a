package unnamed

/** A copy of FlagHolder's list with its flag, taken by buildList. */
class ListSnapshot(items: List<*>, val flag: Boolean) {
  val items: List<*> = ArrayList(items)
}
