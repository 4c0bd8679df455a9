// Stand-in for Groupie 2.x's kotlin-android-extensions flavour (com.github.lisawray.groupie:
// groupie-kotlin-android-extensions, JitPack only): com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder.
package com.xwray.groupie.kotlinandroidextensions;

import android.util.SparseArray;
import android.view.View;

/**
 * The holder of a kotlin-android-extensions Item: its row view is the container, and
 * _$_findCachedViewById looks a view up in it once and then answers from its cache.
 */
public class GroupieViewHolder extends com.xwray.groupie.GroupieViewHolder {
    private final View containerView;
    private final SparseArray<View> viewCache = new SparseArray<>();

    public GroupieViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    public View getContainerView() {
        return containerView;
    }

    public View _$_findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = containerView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
