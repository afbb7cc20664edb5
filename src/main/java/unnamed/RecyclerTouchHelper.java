/*
 * Hands a DragSortHelper to ItemTouchHelper as its callback and adds no behaviour of its own.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

/** The ItemTouchHelper of a DragSortHelper. */
public class RecyclerTouchHelper extends ItemTouchHelper {

    public RecyclerTouchHelper(DragSortHelper callback) {
        super(callback);
    }
}
