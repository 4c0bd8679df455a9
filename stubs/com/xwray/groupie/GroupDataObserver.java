// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.GroupDataObserver.
package com.xwray.groupie;

/**
 * Told which rows of a group changed, at positions within that group: the adapter, or the group
 * that holds the changed one.
 */
public interface GroupDataObserver {
    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
