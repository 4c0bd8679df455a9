// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.NestedGroup,
// the common part of Section and ExpandableGroup.
package com.xwray.groupie;

import java.util.List;

/** A group made of the groups it shows now; a change in one of them is passed on to its own observer. */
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
    public void onChanged(Group group) {
        notifyChanged();
    }

    void notifyChanged() {
        if (observer != null) {
            observer.onChanged(this);
        }
    }

    static int itemCount(List<? extends Group> groups) {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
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
