/*
 * Adapter contract for sticky headers: items that share a header id share one header, a negative
 * id means no header, and header views are created and bound per position.
 */
package app.ui.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyAdapter<VH extends RecyclerView.ViewHolder> {
    int getItemCount();

    long getHeaderId(int position);
    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
