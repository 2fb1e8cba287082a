/*
 * Lazily lists a parsed XML document's elements, starting from its root element.
 */
package unnamed

import org.w3c.dom.Document
import org.w3c.dom.Node

// Depth-first walk in document order, yielding element nodes only.
internal fun Document.allElements(): Sequence<Node> = sequence {
    val stack = ArrayDeque<Node>().apply { addLast(documentElement) }
    while (!stack.isEmpty()) {
        val node = stack.removeLast()
        if (node.nodeType == Node.ELEMENT_NODE) {
            yield(node)
        }
        val childNodes = node.childNodes
        // Pushing children last to first makes the first child pop next, so children A, B yield
        // A's whole subtree before B.
        for (index in childNodes.length - 1 downTo 0) {
            stack.addLast(childNodes.item(index))
        }
    }
}
