/*
 * Lists the image files directly inside one folder as a multiple-choice list built in code, with a
 * Done button above it. The item click handler enforces the count limit. Done collects the checked
 * paths and returns them twice: as a string array under EXTRA_SELECTED and as MediaSendData under
 * EXTRA_MEDIA. getSelectedImagePaths reads the array back. Leaving by back sets no result, so the
 * caller sees RESULT_CANCELED.
 */
package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.behc.diankongtong.R;
import com.tencent.wework.msg.model.MediaSendData;

import java.io.File;
import java.util.ArrayList;

/**
 * Image picker: the images of a folder (EXTRA_DIR, else the app's pictures folder); up to
 * EXTRA_MAX_COUNT checked ones go back with RESULT_OK.
 */
public class CommonImagePagerActivity extends Activity {
    public static final String EXTRA_DIR = "image_dir";
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_SELECTED = "selected_image_paths";
    /** The checked images again, as a list of MediaSendData (the album's answer). */
    public static final String EXTRA_MEDIA = "album_extra_key_extra_data";

    public static String[] getSelectedImagePaths(Intent data) {
        return data == null ? null : data.getStringArrayExtra(EXTRA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dir = getIntent().getStringExtra(EXTRA_DIR);
        // A missing or unreadable folder makes listFiles return null, which the loop below treats
        // as empty.
        File[] files = (dir != null ? new File(dir) : getExternalFilesDir(Environment.DIRECTORY_PICTURES)).listFiles();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; files != null && i < files.length; i++) {
            // matches needs the whole name to fit, and (?i) ignores case, so photo.JPG and a.webp
            // pass but a.jpg.txt does not.
            if (files[i].getName().matches("(?i).*\\.(jpe?g|png|gif|webp)")) paths.add(files[i].getPath());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        // The list has already toggled the row when this runs, so this only undoes a new check
        // that pushes the count over the limit. With the default 9, a tenth check gives 10 > 9 and
        // is cleared; an uncheck stays false.
        list.setOnItemClickListener((parent, view, position, id) -> list.setItemChecked(position,
                list.isItemChecked(position) && list.getCheckedItemCount() <= getIntent().getIntExtra(EXTRA_MAX_COUNT, 9)));
        Button done = new Button(this);
        done.setText(R.string.colleague_photo_pick_done);
        done.setOnClickListener(v -> {
            ArrayList<String> selected = new ArrayList<>();
            ArrayList<MediaSendData> media = new ArrayList<>();
            // Walks positions in list order, so the result follows the folder listing, not the
            // order in which items were ticked.
            for (int i = 0; i < paths.size(); i++) if (list.isItemChecked(i)) selected.add(paths.get(i));
            for (String path : selected) media.add(new MediaSendData(path));
            // Both extras hold the same paths in the same order.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, selected.toArray(new String[0])).putExtra(EXTRA_MEDIA, media));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list);
        setContentView(root);
    }
}
