// Stand-in for Groupie 2.x (com.github.lisawray.groupie, JitPack only): com.xwray.groupie.GroupAdapter.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of groups: it shows their rows one after another, uses each
 * item's layout as its view type, and binds each row through Item.bind. A group that changes its
 * rows (an ExpandableGroup toggled, a Section added to) redraws the list.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    private Item lastItemForViewType;

    public void add(Group group) {
        groups.add(group);
        group.registerGroupDataObserver(this);
        notifyDataSetChanged();
    }

    /** Inserts the group before the top-level group now at index. */
    public void add(int index, Group group) {
        groups.add(index, group);
        group.registerGroupDataObserver(this);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Group> newGroups) {
        for (Group group : newGroups) {
            groups.add(group);
            group.registerGroupDataObserver(this);
        }
        notifyDataSetChanged();
    }

    /** Replaces every group with the given ones. */
    public void update(Collection<? extends Group> newGroups) {
        groups.clear();
        addAll(newGroups);
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    /** Removes the whole top-level group that shows the row at this position. */
    public void removeGroupAtAdapterPosition(int position) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            start += groups.get(i).getItemCount();
            if (position < start) {
                groups.remove(i);
                notifyDataSetChanged();
                return;
            }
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
    public void onChanged(Group group) {
        notifyDataSetChanged();
    }
}
