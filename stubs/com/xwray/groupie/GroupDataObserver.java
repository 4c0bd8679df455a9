// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.GroupDataObserver.
package com.xwray.groupie;

/** Told when a group's rows change: the adapter, or the group that holds the changed one. */
public interface GroupDataObserver {
    void onChanged(Group group);
}
