/*
 * Holds one RecyclerView reference in a final field so it can be passed around.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder
{
    public final RecyclerView recyclerView;

    public RecyclerViewHolder(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }
}
