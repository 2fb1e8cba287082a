/*
 * Groups constraint widgets per orientation: resolve puts a widget into a group, merging with a
 * group already registered under the widget's id or creating a new numbered one, then spreads that
 * group through the widget's anchors. The list passed in is shared and changed in place, and each
 * group's widgets list keeps entries unique. Two small helpers test measure modes and sum element
 * hash codes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ConstraintUtils {

    /**
     * Orientation 0 uses horizontal ids and left/right anchors, any other value vertical ids and
     * top/bottom/baseline anchors; the center anchor is propagated in both cases, and the group
     * now holding the widget is returned.
     */
    public static WidgetGroup resolve(ConstraintWidget widget, int orientation, ArrayList arrayList, WidgetGroup group) {
        int id = orientation == 0 ? widget.horizontalGroupId : widget.verticalGroupId;
        int i = 0;
        // A widget whose id differs from the given group's looks up its own registered group,
        // merging the given group into it; a widget whose id equals the given group's returns that
        // group at once.
        if (id != -1 && (group == null || id != group.id)) {
            for (int i1 = 0; i1 < arrayList.size(); i1++) {
                WidgetGroup widgetGroup = (WidgetGroup) arrayList.get(i1);
                if (widgetGroup.id == id) {
                    // merge the current group into the one already registered with this id
                    if (group != null) {
                        group.merge(orientation, widgetGroup);
                        arrayList.remove(group);
                    }
                    group = widgetGroup;
                    break;
                }
            }
        } else if (id != -1) {
            return group;
        }
        if (group == null) {
            int i2 = -1;
            // A container with no group yet reuses the group of its first child that has an id for
            // this orientation.
            if (widget instanceof ConstraintWidgetContainer) {
                ConstraintWidgetContainer container = (ConstraintWidgetContainer) widget;
                int i3 = 0;
                while (true) {
                    if (i3 >= container.widgetCount) {
                        break;
                    }
                    ConstraintWidget widgetI = container.widgets[i3];
                    if (orientation == 0 && (i2 = widgetI.horizontalGroupId) != -1) {
                        break;
                    } else if (orientation == 1 && (i2 = widgetI.verticalGroupId) != -1) {
                        break;
                    } else {
                        i3++;
                    }
                }
                if (i2 != -1) {
                    int i4 = i;
                    while (true) {
                        if (i4 < arrayList.size()) {
                            WidgetGroup widgetGroup2 = (WidgetGroup) arrayList.get(i4);
                            if (widgetGroup2.id == i2) {
                                group = widgetGroup2;
                                break;
                            }
                            i4++;
                        } else {
                            break;
                        }
                    }
                }
            }
            if (group == null) {
                WidgetGroup groupObj = new WidgetGroup();
                groupObj.widgets = new ArrayList();
                groupObj.parent = null;
                groupObj.anchorId = -1;
                // Ids come from a static counter shared by every group, so each new group takes
                // the next number.
                int i5 = WidgetGroup.nextId;
                WidgetGroup.nextId = i5 + 1;
                groupObj.id = i5;
                groupObj.orientation = orientation;
                group = groupObj;
            }
            arrayList.add(group);
        }
        ArrayList<ConstraintWidget> list = group.widgets;
        // Returns early for a widget already in the group, so it is neither added nor propagated
        // twice.
        if (list.contains(widget)) {
            return group;
        }
        list.add(widget);
        if (widget instanceof Barrier) {
            Barrier barrier = (Barrier) widget;
            // The first argument is 1 when allowsGone is false and 0 when it is true.
            barrier.anchor.propagate(barrier.allowsGone ^ true ? 1 : 0, group, arrayList);
        }
        int groupId = group.id;
        if (orientation == 0) {
            widget.horizontalGroupId = groupId;
            ConstraintAnchor leftAnchor2 = widget.leftAnchor;
            leftAnchor2.propagate(orientation, group, arrayList);
            ConstraintAnchor rightAnchor2 = widget.rightAnchor;
            rightAnchor2.propagate(orientation, group, arrayList);
        } else {
            widget.verticalGroupId = groupId;
            ConstraintAnchor topAnchor2 = widget.topAnchor;
            topAnchor2.propagate(orientation, group, arrayList);
            ConstraintAnchor bottomAnchor2 = widget.bottomAnchor;
            bottomAnchor2.propagate(orientation, group, arrayList);
            ConstraintAnchor baseline2 = widget.baselineAnchor;
            baseline2.propagate(orientation, group, arrayList);
        }
        ConstraintAnchor centerAnchor = widget.centerAnchor;
        centerAnchor.propagate(orientation, group, arrayList);
        return group;
    }

    public static boolean hasFixedDimension(int h, int v, int measureH, int measureV) {
        // Measure 1 or 2 always counts as fixed and 4 counts unless its matching value is 2; h=2,
        // v=0, measureH=4, measureV=3 gives false, while measureV=1 would give true.
        boolean hFixed = measureH == 1 || measureH == 2 || (measureH == 4 && h != 2);
        boolean vFixed = measureV == 1 || measureV == 2 || (measureV == 4 && v != 2);
        return hFixed || vFixed;
    }

    public static int sumHashCodes(ImmutableSetBase set) {
        int sum = 0;
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Nulls add 0 and the int sum wraps on overflow, as the Set hashCode contract
            // requires; an empty set gives 0.
            sum += next == null ? 0 : next.hashCode();
        }
        return sum;
    }
}
