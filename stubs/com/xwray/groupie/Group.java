// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.Group.
package com.xwray.groupie;

/**
 * A run of adapter rows: one Item, or an ExpandableGroup of nested groups. A group that
 * changes its rows tells the observer it was registered with.
 */
public interface Group {
    int getItemCount();

    Item getItem(int position);

    void registerGroupDataObserver(GroupDataObserver observer);
}
