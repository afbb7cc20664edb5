/*
 * Base class for one list row: it holds one data item fixed at construction, subclasses create a
 * view holder and bind the data to it, and inflateLayout builds a holder from a layout resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** A row of a CellAdapter list: holds its data, makes and binds its view holder. */
public abstract class Cell<T> {

    private final T data;

    public Cell(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public abstract CellViewHolder createViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(CellViewHolder viewHolder);

    public CellViewHolder inflateLayout(int layoutRes, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but the adapter, not the
        // inflater, adds the view to the list.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }
}
