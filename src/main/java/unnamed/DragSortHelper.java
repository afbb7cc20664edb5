/*
 * Reports vertical drags to a Listener, which keeps the data in step, through an ItemTouchHelper
 * callback.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag-to-reorder rows, started by hand (no long press); rows move only over rows of their own type. */
public class DragSortHelper extends ItemTouchHelper.Callback {

    /** Told of each move or removal, to update the list. */
    public interface Listener {
        void onItemMoved(int srcPosition, int dstPosition);

        void onItemRemoved(int position);
    }

    private final Listener listener;

    public DragSortHelper(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Allows only up and down; the swipe flags are 0, so no swipe gesture is enabled.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Rows of another view type act as walls, so a row cannot be dragged among rows of a
        // different kind.
        return current.getItemViewType() == target.getItemViewType();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener must move the item in its data and notify the adapter; returning true tells
        // the helper the move happened, so the next move starts from the new position.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemRemoved(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only when the caller calls ItemTouchHelper.startDrag, for example from a
        // handle's touch.
        return false;
    }
}
