package unnamed;

/**
 * Library copy: the per-node visit R8 had merged into Mapper (Compose's Saver.save, called only
 * from DispatchingActionLibraryCopy; InvokerPair implements it). Moved verbatim from Mapper; this
 * copy stays out of the build.
 */
interface MapperLibraryCopy {
    Object visit(Node2 node, Object rootObject);
}
