/*
 * Feeds a RecyclerView with one row per ValueItem plus a trailing add-row footer, all views built
 * in code. Each row keeps a reference to its item, and its listeners pass the item's action type
 * and adapter position on to Listener. Typing writes the text back into the item and sets edited,
 * which isScanMode combines with manual. bindData keeps the caller's list itself, so getItems,
 * addValueItem and typed edits all work on that same list.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import java.util.ArrayList;
import java.util.List;

/**
 * The card's value rows (a title and a field each) and an add-row footer. Row action types: 0 a value,
 * 16 a mobile or tel number (its title offers the choice), 32 the remark, 48 the footer.
 */
public class NameCardValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Replaced, not copied, by bindData.
     */
    private List<ValueItem> items = new ArrayList<>();
    private Listener listener;
    private boolean manual;
    /**
     * Only set, never cleared: any text change in a bound row makes it true for the adapter's
     * lifetime.
     */
    private boolean edited;
    /**
     * Captured on attach; null before it, when focusFirstEditItem does nothing.
     */
    private RecyclerView recyclerView;

    public interface Listener {
        void onValueAction(int actionType, int position);

        void onItemContentClick(int actionType, int position, WwBusinesscard.FieldInfo info);

        void onItemContentChange(int actionType, int position, WwBusinesscard.FieldInfo info, CharSequence text);
    }

    public static class ValueItem {
        public int mActionType;
        public int mType;
        public String mTitle;
        public String mValue;
        public WwBusinesscard.FieldInfo fieldInfo;

        public ValueItem(int actionType) {
            mActionType = actionType;
        }

        public ValueItem(int type, String title, String value) {
            // Type 4 or 5 gives action 16, 102 gives 32, any other type 0; for example type 5
            // makes the title offer the number choice.
            this(type == 4 || type == 5 ? 16 : type == 102 ? 32 : 0);
            mType = type;
            mTitle = title;
            mValue = value;
        }
    }

    public static class ValueViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final EditText editText;
        ValueItem item;

        ValueViewHolder(LinearLayout row) {
            super(row);
            // Relies on onCreateViewHolder adding the title first and the field second; another
            // order breaks these casts.
            title = (TextView) row.getChildAt(0);
            editText = (EditText) row.getChildAt(1);
        }
    }

    public NameCardValueAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    /** A scanned card whose rows the user has changed. */
    public boolean isScanMode() {
        return !manual && edited;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindData(List<ValueItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<ValueItem> getItems() {
        return items;
    }

    /** Appends a row of a field type of the user's own. */
    public void addValueItem(String title, String value) {
        items.add(new ValueItem(0, title, value));
        // The new row goes in at the old footer position; with 2 items it lands at 2 and the
        // footer moves to 3.
        notifyItemInserted(items.size() - 1);
    }

    /** Puts the focus in the first row on screen. */
    public void focusFirstEditItem() {
        View first = recyclerView == null ? null : recyclerView.getChildAt(0);
        RecyclerView.ViewHolder holder = first == null ? null : recyclerView.getChildViewHolder(first);
        // Only the first child on screen is tried; when that is the footer, nothing gets the
        // focus.
        if (holder instanceof ValueViewHolder) ((ValueViewHolder) holder).editText.requestFocus();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer, so an empty list still shows it at position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // All value rows share view type 0 whatever their action type; rows differ only in the
        // item their holder is bound to.
        return position < items.size() ? 0 : 48;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 48) {
            TextView add = new TextView(activity);
            add.setText(R.string.name_card_add_field);
            add.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12));
            add.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(add) { };
            add.setOnClickListener(v -> {
                // The footer's position is the adapter's position at click time, which equals
                // items.size().
                if (listener != null) listener.onValueAction(48, holder.getAdapterPosition());
            });
            return holder;
        }
        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(AppUtils.dpToPx(16), 0, AppUtils.dpToPx(16), 0);
        // The title is 80dp wide and the field takes the rest of the row through weight 1.
        row.addView(new TextView(activity), new LinearLayout.LayoutParams(AppUtils.dpToPx(80), ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new EditText(activity), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ValueViewHolder holder = new ValueViewHolder(row);
        holder.title.setOnClickListener(v -> {
            // Only number rows (action 16) react to a title tap; other titles ignore it.
            if (listener != null && holder.item != null && holder.item.mActionType == 16) {
                listener.onValueAction(16, holder.getAdapterPosition());
            }
        });
        holder.editText.setOnClickListener(v -> {
            if (listener != null && holder.item != null) {
                // fieldInfo is whatever the item holds and is not filled in by either ValueItem
                // constructor.
                listener.onItemContentClick(holder.item.mActionType, holder.getAdapterPosition(), holder.item.fieldInfo);
            }
        });
        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ValueItem item = holder.item;
                if (item == null) return;
                // Writing back keeps the item, and so getItems, in step with what is on screen.
                item.mValue = s.toString();
                edited = true;
                if (listener != null) {
                    listener.onItemContentChange(item.mActionType, holder.getAdapterPosition(), item.fieldInfo, s);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ValueViewHolder)) return;
        ValueViewHolder h = (ValueViewHolder) holder;
        ValueItem item = items.get(position);
        // Clearing the item first makes the afterTextChanged that setText fires return early, so
        // binding neither sets edited, nor writes into any item, nor reports a change; the item is
        // restored only after the text is set.
        h.item = null;
        h.title.setText(item.mTitle);
        // The title serves as both the label and the empty field's hint.
        h.editText.setHint(item.mTitle);
        h.editText.setText(item.mValue);
        h.item = item;
    }
}
