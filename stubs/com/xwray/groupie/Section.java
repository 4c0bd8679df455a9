// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.Section.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

/** A header row followed by the rows of the groups added to it, in the order they were added. */
public class Section extends NestedGroup {
    private final Group header;
    private final List<Group> children = new ArrayList<>();

    public Section(Group header) {
        this.header = header;
        header.registerGroupDataObserver(this);
    }

    public void add(Group group) {
        children.add(group);
        group.registerGroupDataObserver(this);
        notifyChanged();
    }

    @Override
    List<Group> shownGroups() {
        List<Group> shown = new ArrayList<>(children.size() + 1);
        shown.add(header);
        shown.addAll(children);
        return shown;
    }
}
