// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.ExpandableGroup.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A header row that is always shown, and the rows of the groups added to it, shown only while the
 * group is expanded. It starts collapsed; onToggleExpanded flips it.
 */
public class ExpandableGroup extends NestedGroup {
    private final Group expandableItem;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(Group expandableItem) {
        this.expandableItem = expandableItem;
        expandableItem.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(Group group) {
        int start = getItemCount();
        children.add(group);
        group.registerGroupDataObserver(this);
        if (isExpanded) {
            notifyInserted(start, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /** The children's rows come in or go after the header's. */
    public void onToggleExpanded() {
        isExpanded = !isExpanded;
        if (isExpanded) {
            notifyInserted(expandableItem.getItemCount(), itemCount(children));
        } else {
            notifyRemoved(expandableItem.getItemCount(), itemCount(children));
        }
    }

    @Override
    List<Group> shownGroups() {
        if (!isExpanded) {
            return Collections.singletonList(expandableItem);
        }
        List<Group> shown = new ArrayList<>(children.size() + 1);
        shown.add(expandableItem);
        shown.addAll(children);
        return shown;
    }
}
