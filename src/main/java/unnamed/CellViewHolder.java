/*
 * Plain RecyclerView holder that only wraps the row view a Cell creates.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** View holder of a Cell's row. */
public class CellViewHolder extends RecyclerView.ViewHolder {

    public CellViewHolder(View itemView) {
        super(itemView);
    }
}
