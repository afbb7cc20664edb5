/*
 * Abstract settings screen that shows a tree of debug items as rows: plain actions, folders,
 * on/off switches and captioned tables that group other rows. A subclass fills the shared
 * rootItems in initDebugItems. Which folder a page shows travels in the launching Intent as a
 * folder index path, a matching table index path and a depth, which onCreate uses to walk down
 * from rootItems before building the views. Each row gets a listener built with this activity, and
 * static accessors expose the page's paths, depth and handler to such outside classes.
 */
package com.tencent.wework.setting.controller.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.behc.diankongtong.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.setting.model.DebugItem;
import com.tencent.wework.setting.model.DebugTable;
import com.tencent.wework.setting.model.FolderDebugItem;
import com.tencent.wework.setting.model.SwitchDebugItem;
import com.tencent.wework.setting.views.CommonItemView;
import com.tencent.wework.setting.views.CommonTableView;

import unnamed.AppUtils;
import unnamed.DebugFlagHandler;
import unnamed.FolderClickListener;
import unnamed.ItemClickListener;
import unnamed.SwitchListener;

public abstract class DebugFlagActivity extends SuperActivity implements TopBarView.OnButtonClickedListener{
    /**
     * Static, so every instance shares one tree; it is read only after initDebugItems runs in
     * onCreate.
     */
    protected static  DebugItem[] rootItems;
    /**
     * Folder index per depth; replaced in onCreate by the Intent's index path.
     */
    private int[] indexes = new int[] { noIndex };
    /**
     * Per depth, the index of the table that holds the folder, or noIndex when the folder sits
     * directly in the item list.
     */
    private int[] tableIndexes = new int[]{noIndex};
    /**
     * Number of folder levels below the root; 0 is the root page.
     */
    private int pageIndex = 0;
    private DebugItem[] currentItems = null;
    private Handler mHandler = new DebugFlagHandler(this);
    /**
     * Marks "no table" in tableIndexes and is the page value given to top-level rows.
     */
    private final static int noIndex = -1;

    // Values of DebugItem.mType
    private final static int item_type_click = 0;
    /**
     * These constants are matched against DebugItem.mType in renderItems.
     */
    private final static int item_type_folder = 1;
    private final static int item_type_switch = 2;
    private final static int item_type_table = 3;

    /**
     * Name of the deepest folder on the path; null on the root page, where the default caption is
     * shown instead.
     */
    private String title = null;

    /** Copies the path and sets itemIdx at position currentIdx, growing it to currentIdx + 1 entries. */
    @NonNull
    private int[] withIndexAt(int itemIdx, @Nullable int[] path, int currentIdx) {
        // A null path gives a one-entry array, whatever currentIdx is.
        if (path == null)
        {
            return new int[]{itemIdx};
        }
        // path.length must not exceed currentIdx + 1, and slots between path.length and currentIdx
        // stay 0.
        int[] result = new int[currentIdx + 1];
        for (int i = 0; i < path.length; i++)
        {
            result[i] = path[i];
        }

        // Example: path {2, 5}, currentIdx 2, itemIdx 7 gives {2, 5, 7}.
        result[currentIdx] = itemIdx;
        return result;
    }

    /**
     * The page index is the folder depth, and onCreate reads these three extras back under the
     * same keys.
     */
    public static Intent createIntent(Context context, int[] idxPath, int[] tableIndexes, int pageIndex){
        Intent intent = new Intent();
        intent.setClass(context, DebugFlagSettingActivity2.class);
        intent.putExtra("key_intent_index", idxPath);
        intent.putExtra("key_intent_table_index", tableIndexes);
        intent.putExtra("key_intent_page_index", pageIndex);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before rootItems is read below, since that is where the tree is built.
        initDebugItems();
        title = null;

        Intent intent = getIntent();
        int i = 0;
        int[] idxes = intent.getIntArrayExtra("key_intent_index");
        int[] tableIndexes = intent.getIntArrayExtra("key_intent_table_index");
        // Both arrays must hold at least pageIndex entries for the walk below.
        indexes = idxes;
        this.tableIndexes = tableIndexes;

        pageIndex = intent.getIntExtra("key_intent_page_index", 0);
        currentItems = rootItems;
        // Walk down the folder path to the items of this page
        for (; i < pageIndex; ++i)
        {
            // A folder inside a table is reached in two steps. With tableIndexes {1} and idxes {3}
            // at depth 1, the walk takes the items of the table at rootItems[1], then the folder
            // at index 3 among them.
            if(tableIndexes[i] != noIndex){
                currentItems = ((DebugTable)currentItems[tableIndexes[i]]).getItems();
            };
            FolderDebugItem folder = (FolderDebugItem)currentItems[idxes[i]];
            currentItems = folder.getItems();
            // After the loop this holds the last folder's name, used as the page title.
            title = folder.mName;
        }

        initViews();
    }

    TopBarView topBarView;
    private void initViews() {
        setContentView(R.layout.setting_debug_flag_layout_2);
        topBarView = (TopBarView) findViewById(com.tencent.wework.setting.R.id.top_bar_view);
        // Button 1 is the back icon, which onTopBarViewButtonClicked handles by finishing.
        topBarView.setButton(1, com.tencent.wework.setting.R.drawable.svg_topbar_icon_back, 0);
        topBarView.setButton(2, 0, title == null ? AppUtils.getString(com.tencent.wework.setting.R.string.debug_flag) : title);
        topBarView.setOnButtonClickedListener(this);

        ScrollView view = (ScrollView)findViewById(R.id.scrolle_view);
        LinearLayout linearLayout = new LinearLayout(AppUtils.appContext);
        linearLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(com.tencent.wework.setting.R.dimen.setting_paddingHor));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        view.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Top-level rows get noIndex as their page, since they sit in no table.
        renderItems(this.currentItems, noIndex, linearLayout);
    }

    /**
     * page is the index of the enclosing table in the parent list, or noIndex at top level; click
     * rows pass it with their own index i to their listener.
     */
    private void renderItems(DebugItem[] items, int page, LinearLayout linearLayout) {
        if(items == null) return;
        for(int i = 0; i < items.length; ++i){
            DebugItem item = items[i];
            // Each row spans the full width at the fixed item height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(com.tencent.wework.setting.R.dimen.setting_item_height));

            CommonItemView view = new CommonItemView(this);
            // An item whose type matches no case still gets a blank row, because only tables skip
            // the add below.
            switch(item.mType){
                case item_type_click:
                    view.setContentInfo(item.mName);
                    view.setActionStyle(true);
                    view.setOnClickListener(new ItemClickListener(this,i,page));
                    view.setAccessoryChecked(false, null);
                    view.refreshAccessory();
                    break;
                case item_type_folder:
                    view.setContentInfo(item.mName);
                    view.setDefaultNextButton();
                    view.setOnClickListener(new FolderClickListener(this,item));
                    view.setAccessoryChecked(false, null);
                    view.refreshAccessory();
                    view.setActionStyle(false);
                    break;
                case item_type_switch:
                    // An item of the switch type must be a SwitchDebugItem, or this cast throws.
                    SwitchDebugItem sitem = (SwitchDebugItem)item;
                    view.setActionStyle(false);
                    view.setRightIconType(2);
                    view.setContentInfoWithLimit(item.mName);
                    view.setAccessoryChecked(sitem.mInitValue, new SwitchListener(this, view, sitem));
                    break;
                case item_type_table:
                    DebugTable table = (DebugTable)item;
                    CommonTableView tableView = new CommonTableView(this);
                    // The table view is added to the parent first, then filled by recursion with i
                    // as the page, so clicks on its rows know which table they belong to; commit
                    // runs after all rows are in.
                    linearLayout.addView(tableView);
                    tableView.setCaption(item.mName);
                    renderItems(table.getItems(), i, tableView);
                    tableView.commit();
                    break;
            }
            // Tables were already added above. Other rows go into an enclosing table through
            // addItemView, or straight into the list with the fixed row height.
            if(item.mType != item_type_table) {
                if (linearLayout instanceof CommonTableView){
                    ((CommonTableView)linearLayout).addItemView(view);
                }else{
                    linearLayout.addView(view, params);
                }
            }
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if(buttonId == 1){
            finish();
        }
    }

    /**
     * Implementations must fill rootItems before returning, since onCreate reads it right after.
     */
    abstract protected void initDebugItems();

    /**
     * These static accessors let outside classes read this activity's private state; the arrays
     * are returned as held, not copied.
     */
    public static int[] getIndexes(DebugFlagActivity activity) {
        return activity.indexes;
    }

    public static int[] appendIndex(DebugFlagActivity activity,int itemIdx, @Nullable int[] path, int currentIdx)
    {
        return activity.withIndexAt(itemIdx, path, currentIdx );
    }

    public static int getPageIndex(DebugFlagActivity activity) {
        return activity.pageIndex;
    }

    public static int[] getTableIndexes(DebugFlagActivity activity) {
        return activity.tableIndexes;
    }

    /**
     * The handler is a DebugFlagHandler built with this activity when the fields are set up.
     */
    public static Handler getHandler(DebugFlagActivity activity) {
        return activity.mHandler;
    }
}
