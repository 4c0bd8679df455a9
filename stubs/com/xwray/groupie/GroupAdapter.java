// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.GroupAdapter.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of groups: it shows their rows one after another, uses each
 * item's layout as its view type, and binds each row through Item.bind. It tells the RecyclerView
 * which rows were inserted, removed or changed, its own calls and the groups' changes (an
 * ExpandableGroup toggled or added to) alike, so that a new row gets a holder of its own.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private Item lastItemForViewType;

    public void add(Group group) {
        add(groups.size(), group);
    }

    /** Inserts the group before the top-level group now at index. */
    public void add(int index, Group group) {
        int start = NestedGroup.itemCount(groups.subList(0, index));
        groups.add(index, group);
        group.registerGroupDataObserver(this);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(Collection<? extends Group> newGroups) {
        int start = getItemCount();
        for (Group group : newGroups) {
            groups.add(group);
            group.registerGroupDataObserver(this);
        }
        notifyItemRangeInserted(start, getItemCount() - start);
    }

    /**
     * Replaces every group with the given ones; DiffUtil works out the rows that changed: the same
     * row is one of the same layout and id, and its content is the same when it equals the old one.
     */
    public void update(Collection<? extends Group> newGroups) {
        final List<Item> oldItems = items(groups);
        final List<Item> newItems = items(newGroups);
        groups.clear();
        for (Group group : newGroups) {
            groups.add(group);
            group.registerGroupDataObserver(this);
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                Item before = oldItems.get(oldPosition);
                Item after = newItems.get(newPosition);
                return before.getLayout() == after.getLayout() && before.getId() == after.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).equals(newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    public void clear() {
        int count = getItemCount();
        groups.clear();
        notifyItemRangeRemoved(0, count);
    }

    /** Removes the whole top-level group that shows the row at this position. */
    public void removeGroupAtAdapterPosition(int position) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            int count = groups.get(i).getItemCount();
            if (position < start + count) {
                groups.remove(i);
                notifyItemRangeRemoved(start, count);
                return;
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("no row " + position + " in " + start + " rows");
    }

    public Item getItem(int position) {
        return NestedGroup.itemAt(groups, position);
    }

    @Override
    public int getItemCount() {
        return NestedGroup.itemCount(groups);
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        return lastItemForViewType.getLayout();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) lastItemForViewType.createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        getItem(position).bind(holder, position);
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        int start = NestedGroup.startOf(groups, group);
        if (start >= 0) {
            notifyItemRangeInserted(start + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        int start = NestedGroup.startOf(groups, group);
        if (start >= 0) {
            notifyItemRangeRemoved(start + positionStart, itemCount);
        }
    }

    /** The rows of the groups, in order. */
    private static List<Item> items(Collection<? extends Group> groups) {
        List<Item> items = new ArrayList<>();
        for (Group group : groups) {
            for (int i = 0; i < group.getItemCount(); i++) {
                items.add(group.getItem(i));
            }
        }
        return items;
    }
}
