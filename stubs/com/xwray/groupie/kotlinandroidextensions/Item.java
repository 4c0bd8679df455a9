// Stand-in for Groupie 2.x's kotlin-android-extensions flavour (com.github.lisawray.groupie:
// groupie-kotlin-android-extensions, JitPack only): com.xwray.groupie.kotlinandroidextensions.Item.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

/** An item bound through a kotlin-android-extensions GroupieViewHolder. */
public abstract class Item extends com.xwray.groupie.Item<GroupieViewHolder> {
    @Override
    public GroupieViewHolder createViewHolder(View itemView) {
        return new GroupieViewHolder(itemView);
    }
}
