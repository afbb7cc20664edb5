/*
 * View helpers that accept a null view and then do nothing; only setClickListeners, findOrInflate
 * and bindViews need a non-null root. setVisible, show and hide all go through setVisibility,
 * whose boolean tells callers whether to go on filling the view. findOrInflate and bindViews both
 * find views by id: the first inflates a ViewStub when needed, the second walks the whole tree
 * into a SparseArray.
 */
package unnamed;

import android.text.InputFilter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;

/**
 * View helpers: visibility, enabled state, sizes, and wiring of listeners and filters.
 */
public class ImageViewUtil {

    /** Shows or hides (GONE) the view; returns whether it is shown. */
    public static boolean setVisible(View view, boolean visible) {
        return setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public static boolean setVisible(View view) {
        return setVisible(view, true);
    }

    /** Sets the visibility; returns whether the view is now shown (callers fill it only then). */
    public static boolean setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        // False for a null view and for INVISIBLE or GONE, so setVisible(v, false) always returns
        // false.
        return view != null && visibility == View.VISIBLE;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Visible and shown on screen: the view and all of its parents are visible. */
    public static boolean isShowing(View view) {
        // isShown also checks every parent and that the view is attached to a window, while
        // isVisible checks only the view's own flag.
        return view != null && view.isShown();
    }

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view that has no params yet gets a MATCH_PARENT width together with the height.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        // setLayoutParams is called even when the params were changed in place, so that the view
        // asks for a new layout.
        view.setLayoutParams(lp);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // A view whose params have no margins is left alone.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    /** Sets the listener on each view under root with one of the ids. */
    public static void setClickListeners(View root, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            // root must not be null; ids with no view under it are skipped.
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setInputFilters(EditText editText, InputFilter[] filters) {
        if (editText != null) {
            editText.setFilters(filters);
        }
    }

    /** The view inflatedId under root, inflating the ViewStub stubId first (the ids may be the same) where it is not there yet. */
    public static View findOrInflate(View root, int stubId, int inflatedId) {
        View view = root.findViewById(inflatedId);
        // When the two ids are equal, the first lookup finds the stub itself and it is used as the
        // stub; when neither id is found, the result is null.
        View stub = view == null ? root.findViewById(stubId) : view;
        if (stub instanceof ViewStub) {
            ((ViewStub) stub).setInflatedId(inflatedId);
            // After inflating, the new view carries inflatedId, so the next call finds it with the
            // first lookup.
            view = ((ViewStub) stub).inflate();
        }
        return view;
    }

    /** Collects the views under root that have an id, keyed by it. */
    public static SparseArray<View> bindViews(View root) {
        SparseArray<View> views = new SparseArray<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, SparseArray<View> views) {
        // Views with no id are walked through but not stored; among views sharing an id, the last
        // one met depth-first wins because put replaces.
        if (view.getId() != View.NO_ID) {
            views.put(view.getId(), view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, each whole subtree before the next sibling.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }
}
