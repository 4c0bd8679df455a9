// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.NestedGroup,
// the common part of the groups of groups (ExpandableGroup).
package com.xwray.groupie;

import java.util.List;

/**
 * A group made of the groups it shows now; rows inserted into or removed from one of them are
 * passed on to its own observer at their positions within this group.
 */
abstract class NestedGroup implements Group, GroupDataObserver {
    private GroupDataObserver observer;

    /** The groups whose rows this group shows now, in order. */
    abstract List<Group> shownGroups();

    @Override
    public int getItemCount() {
        return itemCount(shownGroups());
    }

    @Override
    public Item getItem(int position) {
        return itemAt(shownGroups(), position);
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int start = startOf(shownGroups(), group);
        if (start >= 0) {
            notifyInserted(start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int start = startOf(shownGroups(), group);
        if (start >= 0) {
            notifyRemoved(start + positionStart, itemCount);
        }
    }

    void notifyInserted(int positionStart, int itemCount) {
        if (observer != null && itemCount > 0) {
            observer.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    void notifyRemoved(int positionStart, int itemCount) {
        if (observer != null && itemCount > 0) {
            observer.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }

    static int itemCount(List<? extends Group> groups) {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    /** The flat position of the group's first row among the groups; -1 when it is not one of them (not shown). */
    static int startOf(List<? extends Group> groups, Group group) {
        int start = 0;
        for (Group shown : groups) {
            if (shown == group) {
                return start;
            }
            start += shown.getItemCount();
        }
        return -1;
    }

    /** The row at a flat position across the groups, each taking as many rows as it counts. */
    static Item itemAt(List<? extends Group> groups, int position) {
        int start = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position < start + count) {
                return group.getItem(position - start);
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("no row " + position + " in " + start + " rows");
    }
}
