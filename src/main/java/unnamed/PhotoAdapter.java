/*
 * Holds an ordered list of unique image paths, capped at MAX_COUNT, and shows each one as a square
 * ImageView loaded with Glide. While there is room and showAddCell is on, one extra cell is added
 * at the end. Every change to the list goes through changed(), which redraws the whole list and
 * reports the new count to the selection listener. Tapping a photo removes it; tapping the extra
 * cell calls the photo listener.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a post, up to MAX_COUNT, as square cells; a tap on a photo takes it out. With an add
 * cell, the cell after the photos asks the listener for more.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MAX_COUNT = 9;
    private final boolean showAddCell;
    /**
     * Insertion order is display order, and the contains check on adding keeps entries unique.
     */
    private final List<String> paths = new ArrayList<>();
    private PhotoListener photoListener;
    private SelectionListener selectionListener;

    public interface PhotoListener {
        void onPickPhotoRequest();
    }

    /** Hears of each change of the photos. */
    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public PhotoAdapter(boolean showAddCell) {
        this.showAddCell = showAddCell;
    }

    public void setPhotoListener(PhotoListener listener) {
        this.photoListener = listener;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** Adds the photos not there yet, up to MAX_COUNT. */
    public void addPhotos(String[] newPaths) {
        for (String path : newPaths) {
            // Nulls, paths already present (including repeats within newPaths) and anything past
            // the cap are skipped without notice. For example, with 7 stored and four new distinct
            // paths, only the first two are added.
            if (paths.size() < MAX_COUNT && path != null && !paths.contains(path)) paths.add(path);
        }
        // Runs even when nothing was added, so the selection listener can hear the same count
        // again.
        changed();
    }

    public int getPhotoCount() {
        return paths.size();
    }

    public String[] getPhotoPaths() {
        // Returns a new array, so changes to it do not touch the adapter's list.
        return paths.toArray(new String[0]);
    }

    private void changed() {
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onSelectionChanged(paths.size());
    }

    @Override
    public int getItemCount() {
        // The add cell appears only below the cap: 3 photos give 4 items, and 9 photos give 9
        // items.
        return paths.size() + (showAddCell && paths.size() < MAX_COUNT ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type: every cell is a plain ImageView sized colleague_photo_size
        // square, and binding decides whether it shows a photo or the add cell.
        ImageView view = new ImageView(parent.getContext());
        int size = parent.getResources().getDimensionPixelSize(R.dimen.colleague_photo_size);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // A position past the photos can only be the add cell, because getItemCount adds at most
        // one extra item.
        if (position < paths.size()) {
            String path = paths.get(position);
            // into(view) replaces any earlier load on a recycled view, so an old image does not
            // land in the new cell.
            Glide.with(view).load(new File(path)).centerCrop().into(view);
            view.setOnClickListener(v -> {
                // Removes by path rather than by position, so the captured path still names the
                // right photo if the list shifted after binding.
                paths.remove(path);
                changed();
            });
        } else {
            // The click listener is set again on each bind, so a recycled photo cell loses its
            // remove action when it becomes the add cell.
            view.setImageResource(R.drawable.colleague_photo_add);
            view.setOnClickListener(v -> {
                if (photoListener != null) photoListener.onPickPhotoRequest();
            });
        }
    }

    /** Even gaps between the cells. */
    public static class PhotoSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The same gap on all four sides puts 2×gap between neighbours and a single gap at the
            // outer edges.
            int gap = parent.getResources().getDimensionPixelSize(R.dimen.colleague_photo_gap);
            outRect.set(gap, gap, gap, gap);
        }
    }
}
