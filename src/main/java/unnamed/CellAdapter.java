/*
 * Backs a RecyclerView with one list of Cell objects, each of which creates and binds its own view
 * holder, so the adapter only maps positions to cells and cell classes to view types. Load-state
 * rows (empty, load error, load-more error, no more) are StateCell entries mixed into the same
 * list, which is why isEmpty, clearLoading and the add methods all filter by StateCell. A typical
 * sequence is setCells or showEmpty for a first load, then addCells for each extra page, with
 * showLoadMoreError after a failed page.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.list.LoadMoreDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a cell list. Empty, error and no-more states are rows of their own (StateCell) kept
 * in the same list as the content cells.
 */
public class CellAdapter extends RecyclerView.Adapter<CellViewHolder> {

    /**
     * Content cells and state rows in display order; positions index straight into it, and
     * getDataList hands out this live list, so a caller that changes it must notify the adapter
     * itself.
     */
    private final List<Cell<?>> dataList = new ArrayList<>();
    /** One cell per view type, asked to create the holders of that type. */
    private final List<Cell<?>> typeCells = new ArrayList<>();

    public List<Cell<?>> getDataList() {
        return dataList;
    }

    /** True when the list holds no content cell (state rows don't count). */
    public boolean isEmpty() {
        // A list holding only a no-more row still counts as empty; the first non-state cell ends
        // the scan.
        for (Cell<?> cell : dataList) {
            if (!(cell instanceof StateCell)) {
                return false;
            }
        }
        return true;
    }

    public void setCells(List<? extends Cell<?>> cells, boolean notify) {
        // Replaces everything, state rows included; with notify false the caller must notify
        // before the view next lays out.
        dataList.clear();
        dataList.addAll(cells);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /** Adds a page at the end it was loaded from; noMore closes that end with a no-more row. */
    public void addCells(List<? extends Cell<?>> cells, boolean noMore, LoadMoreDirection direction, boolean notify) {
        // Every state row is dropped first, including an error row or a no-more row at the other
        // end, so a new page never sits next to a stale state row.
        clearLoading();
        if (direction == LoadMoreDirection.TOP) {
            // Adding at index 0 keeps the page's own order above the existing rows.
            dataList.addAll(0, cells);
        } else {
            dataList.addAll(cells);
        }
        if (noMore) {
            addLoadMoreFooter(direction);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addLoadMoreFooter(LoadMoreDirection direction) {
        StateCell footer = new StateCell(R.string.list_no_more);
        if (direction == LoadMoreDirection.TOP) {
            dataList.add(0, footer);
        } else {
            dataList.add(footer);
        }
    }

    /** Removes every state row. */
    public void clearLoading() {
        // Walks backwards so that removing index i never shifts a row not yet visited.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            if (dataList.get(i) instanceof StateCell) {
                dataList.remove(i);
            }
        }
    }

    public void showEmpty() {
        showState(R.string.list_empty, true);
    }

    public void showLoadError() {
        showState(R.string.list_load_error, true);
    }

    public void showLoadMoreError() {
        showState(R.string.list_load_more_error, false);
    }

    private void showState(int textRes, boolean clearContent) {
        // Empty and load-error replace the whole list with a single row; load-more-error keeps the
        // content and swaps any state rows for one row at the bottom end.
        if (clearContent) {
            dataList.clear();
        } else {
            clearLoading();
        }
        dataList.add(new StateCell(textRes));
        notifyDataSetChanged();
    }

    public void notifyDataSetChangedForSyncUI(boolean sync) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are indices into typeCells, one per cell class, assigned on first sight and
        // never reset; e.g. rows [A, state, A] get types 0, 1, 0, and the first A seen becomes the
        // holder factory for every A.
        Cell<?> cell = dataList.get(position);
        for (int i = 0; i < typeCells.size(); i++) {
            if (typeCells.get(i).getClass() == cell.getClass()) {
                return i;
            }
        }
        typeCells.add(cell);
        return typeCells.size() - 1;
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on getItemViewType having registered this type, which RecyclerView always asks
        // for before it requests a holder.
        return typeCells.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        dataList.get(position).onBindViewHolder(holder);
    }

    /** A row that only shows a state text. */
    static final class StateCell extends Cell<Integer> {

        StateCell(int textRes) {
            // The data is a string resource id, which setText(int) resolves when the row is bound.
            super(textRes);
        }

        @Override
        public CellViewHolder createViewHolder(ViewGroup parent) {
            // Built in code as a centered, full-width, wrap-height text view padded by
            // list_state_padding on every side.
            TextView view = new TextView(parent.getContext());
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.list_state_padding);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(android.view.Gravity.CENTER);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CellViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CellViewHolder viewHolder) {
            ((TextView) viewHolder.itemView).setText(getData());
        }
    }
}
