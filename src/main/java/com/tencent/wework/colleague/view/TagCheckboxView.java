/*
 * Builds its layout in code: a close text on top and a scrolling column of check boxes below.
 * Checked state lives in the set of tag ids, not in the boxes, so it survives setTags being called
 * with a new list; each box writes its changes back to the set. getCheckedTagIds hands out a copy,
 * in the order tags were first checked.
 */
package com.tencent.wework.colleague.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** The topics to tag a post with, one check box each, under a bar with a close button. */
public class TagCheckboxView extends LinearLayout {
    public interface CloseListener {
        void onTagPopupClose();
    }

    private final LinearLayout tagList;
    private final Set<Long> checked = new LinkedHashSet<>();
    private CloseListener closeListener;

    public TagCheckboxView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView close = new TextView(context);
        close.setText(R.string.colleague_tag_done);
        close.setOnClickListener(v -> {
            if (closeListener != null) closeListener.onTagPopupClose();
        });
        addView(close);
        tagList = new LinearLayout(context);
        tagList.setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(tagList);
        addView(scroll);
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /** Shows the topics; topics still offered stay checked. */
    public void setTags(Tag[] tags) {
        tagList.removeAllViews();
        Set<Long> offered = new LinkedHashSet<>();
        for (Tag tag : tags) {
            offered.add(tag.id);
            CheckBox box = new CheckBox(getContext());
            box.setText(tag.name);
            // The box takes its state before the listener is attached, so restoring it runs no
            // listener.
            box.setChecked(checked.contains(tag.id));
            box.setOnCheckedChangeListener((b, isChecked) -> {
                // The lambda captures this tag's id, so each box adds or removes only its own
                // entry.
                if (isChecked) checked.add(tag.id); else checked.remove(tag.id);
            });
            tagList.addView(box);
        }
        // Drops checked ids the new list no longer offers; for example, checked {1, 4} with tags
        // 1, 2, 3 leaves {1}.
        checked.retainAll(offered);
    }

    public Collection<Long> getCheckedTagIds() {
        return new ArrayList<>(checked);
    }
}
