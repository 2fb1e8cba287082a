/*
 * Depth-first iterator that yields PathNode entries of path and value: first the node itself, then
 * each child subtree through a nested TreeNodeIterator, then the qualifiers. hasNext prefetches
 * into nextNode, so repeated calls do not advance, and next hands over and clears that node. The
 * owner's options shape the walk: 512 suppresses nodes that have children, 1024 shortens paths to
 * the last segment, and 4096 skips qualifiers.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public class TreeNodeIterator implements Iterator {
   public final NodeTreeWalker owner;
   // 0: the node itself, 1: its children, 2: its qualifiers
   public byte state;
   public Iterator childIterator;
   /**
    * Incremented before each nested iterator is built, so the first child gets index 1. It is not
    * reset between the child and qualifier phases, so qualifier indices continue from the child
    * count.
    */
   public int childIndex;
   public Iterator currentChildren;
   /**
    * Node already fetched by hasNext and not yet returned by next.
    */
   public PathNode nextNode;
   public String basePath;
   public TreeNode rootNode;

   public TreeNodeIterator(NodeTreeWalker owner, TreeNode rootNode, String parentPath, int index) {
      this.owner = owner;
      this.state = 0;
      this.childIterator = null;
      this.childIndex = 0;
      this.currentChildren = Collections.EMPTY_LIST.iterator();
      this.nextNode = null;
      this.rootNode = rootNode;
      this.state = 0;
      rootNode.getOptions().isOptionSet(Integer.MIN_VALUE);
      this.basePath = this.buildPath(rootNode, parentPath, index);
   }

   /**
    * Returns null for the root (no parent) and for nodes whose options have the MIN_VALUE bit set.
    * A node under a parent with option 512 gets "[index]" with no separator, and any other node
    * gets "/name". For example, with parentPath "a" these give "a[2]" and "a/b".
    */
   public final String buildPath(TreeNode node, String parentPath, int index) {
      if (node.parent != null && !node.getOptions().isOptionSet(Integer.MIN_VALUE)) {
         String segment;
         String separator;
         if (node.parent.getOptions().isOptionSet(512)) {
            segment = "[" + String.valueOf(index) + "]";
            separator = "";
         } else {
            segment = node.name;
            separator = "/";
         }

         if (parentPath != null && parentPath.length() != 0) {
            // With walker option 1024, only the last segment is kept, with a leading "?" removed.
            // That stripping happens only when a parent path exists.
            if (((WalkOptions)this.owner.options).isOptionSet(1024)) {
               if (segment.startsWith("?")) {
                  segment = segment.substring(1);
               }

               return segment;
            } else {
               return StringBuilders.concatAll(parentPath, separator, segment);
            }
         } else {
            return segment;
         }
      } else {
         return null;
      }
   }

   public final boolean advance(Iterator siblingIterator) {
      // Moves to at most one new sibling per call, building its iterator under this path. It
      // returns false if that sibling's iterator yields nothing.
      if (!this.currentChildren.hasNext() && siblingIterator.hasNext()) {
         TreeNode nextSibling = (TreeNode)siblingIterator.next();
         this.childIndex++;
         this.currentChildren = new TreeNodeIterator(this.owner, nextSibling, this.basePath, this.childIndex);
      }

      if (this.currentChildren.hasNext()) {
         this.nextNode = (PathNode)this.currentChildren.next();
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean hasNext() {
      TexEnvMode options = (WalkOptions)this.owner.options;
      if (this.nextNode != null) {
         return true;
      } else if (this.state == 0) {
         this.state = 1;
         // The root never yields itself. With option 512, a node with children yields only its
         // descendants, and a node with the MIN_VALUE option yields a null value.
         if (this.rootNode.parent != null && (!options.isOptionSet(512) || !this.rootNode.hasChildren())) {
            String name = !this.rootNode.getOptions().isOptionSet(Integer.MIN_VALUE) ? this.rootNode.value : null;
            this.nextNode = new PathNode(this.basePath, name);
            return true;
         } else {
            return this.hasNext();
         }
      } else {
         Iterator activeIterator = this.childIterator;
         if (this.state == 1) {
            if (activeIterator == null) {
               activeIterator = this.rootNode.iterateChildren();
               this.childIterator = activeIterator;
            }

            boolean advanced = this.advance(activeIterator);
            // When the children run out, the walk switches to qualifiers, resetting childIterator
            // so state 2 fetches the qualifier iterator. Option 4096 or an absence of qualifiers
            // ends the walk instead.
            if (!advanced && this.rootNode.hasQualifiers() && !options.isOptionSet(4096)) {
               this.state = 2;
               this.childIterator = null;
               return this.hasNext();
            }

            return advanced;
         } else {
            if (activeIterator == null) {
               activeIterator = this.rootNode.iterateQualifiers();
               this.childIterator = activeIterator;
            }

            return this.advance(activeIterator);
         }
      }
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         PathNode node = this.nextNode;
         this.nextNode = null;
         return node;
      } else {
         Guard.fail("There are no more nodes to return");
         return null;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }

   /**
    * Leaves rootNode and basePath null, and hasNext reads rootNode, so that field must be set
    * before iterating.
    */
   public TreeNodeIterator(NodeTreeWalker owner) {
      this.owner = owner;
      this.state = 0;
      this.childIterator = null;
      this.childIndex = 0;
      this.currentChildren = Collections.EMPTY_LIST.iterator();
      this.nextNode = null;
   }
}
