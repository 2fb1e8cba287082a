package unnamed;

/**
 * Library copy of Compose UI's dispatch of onPositioned callbacks through a layout node tree.
 * Moved out of AnalyticsState, where R8 had merged it and nothing called it; the app has no
 * Compose layout, so this copy stays out of the build.
 */
public final class PositionedDispatch {
  private PositionedDispatch() {
  }

  /**
   * Only subtrees with positionAwareCount above zero are visited. onPositioned fires only for
   * idle, placed, active nodes with no pending measure or layout. The dispatch flag is cleared and
   * children are recursed into even when those checks fail.
   */
  public static void updateLayoutNodes(UiNode node)
  {
    if (node.positionAwareCount > 0)
    {
      NodeLayoutState state = node.layoutDelegate.layoutState;
      NodeLayoutState idle = NodeLayoutState.Idle;
      int i = 0;
      if ((state == idle) && (!node.isMeasurePending()) && (!node.isLayoutPending()) && (!node.isDeactivated) && (node.isPlaced()))
      {
        ModifierChain chain = node.nodes;
        // The aggregate mask lets the whole chain walk be skipped when no fragment carries the
        // 0x100 kind bit.
        if ((((BaseFragment) chain.head).getAggregateChildKindSet$ui_release() & 0x100) != 0) {
          for (BaseFragment fragment = (BaseFragment) chain.head; fragment != null; fragment = fragment.getChild$ui_release())
          {
            if ((fragment.getKindSet$ui_release() & 0x100) != 0)
            {
              BaseFragment current = fragment;
              NodeVector stack = null;
              while (current != null)
              {
                if ((current instanceof PositionObserverNode))
                {
                  PositionObserverNode observer = (PositionObserverNode) current;
                  observer.onPositioned(NodeUtils.requireCoordinator(observer, 256));
                }
                else if (((current.getKindSet$ui_release() & 0x100) != 0) && ((current instanceof AggregateNode)))
                {
                  BaseFragment child = ((AggregateNode) current).delegate;
                  int matches = 0;
                  for (; child != null; child = child.getChild$ui_release()) {
                    // The first matching delegate becomes current directly. From the second match
                    // on, current and every later match are pushed, so the stack is only allocated
                    // for two or more.
                    if ((child.getKindSet$ui_release() & 0x100) != 0)
                    {
                      if (++matches == 1)
                      {
                        current = child;
                      }
                      else
                      {
                        if (stack == null) {
                          stack = new NodeVector(new BaseFragment[16]);
                        }
                        if (current != null)
                        {
                          stack.add(current);
                          current = null;
                        }
                        stack.add(child);
                      }
                    }
                  }
                  // A single matching delegate is visited directly without using the stack.
                  if (matches == 1) {
                    continue;
                  }
                }
                // The loop ends once pop yields null.
                current = NodeUtils.pop(stack);
              }
            }
            // Stop early once no later fragment in the chain carries the bit.
            if ((fragment.getAggregateChildKindSet$ui_release() & 0x100) == 0) {
              break;
            }
          }
        }
      }
      node.needsPositionedDispatch = false;
      NodeVector children = node.children();
      Object[] content = children.content;
      int size = children.size;
      for (; i < size; i++) {
        updateLayoutNodes((UiNode) content[i]);
      }
    }
  }
}
