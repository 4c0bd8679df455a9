// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.ExpandableItem.
package com.xwray.groupie;

/** The header item of an ExpandableGroup; the group hands itself over when it is built. */
public interface ExpandableItem {
    void setExpandableGroup(ExpandableGroup onToggleListener);
}
