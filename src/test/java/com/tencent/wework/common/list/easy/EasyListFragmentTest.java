/*
 * Runs a BoostListFragment subclass inside BaseContentActivity and checks which rows the
 * RecyclerView shows after a successful load, a failed load, an empty load and a failed load-more.
 * Probe supplies data from the Bundle passed as the activity's "type" extra, so each test picks
 * its outcome by choosing the rows string.
 */
package com.tencent.wework.common.list.easy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.list.LoadMoreDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.Cell;
import unnamed.CellViewHolder;

@RunWith(RobolectricTestRunner.class)
public class EasyListFragmentTest {

    /** Answers its param's comma-separated rows, or an error without any; further pages fail. */
    public static class Probe extends BoostListFragment<Bundle, String> {
        @Override
        public void loadData(Bundle param, Function1<? super String, Unit> onSuccess, Function2<? super Integer, Object, Unit> onError) {
            String rows = param.getString("rows");
            // Error code 5 is only there to take the error path.
            if (rows == null) onError.invoke(5, "down");
            else onSuccess.invoke(rows);
        }

        @Override
        public void loadWithOffset(Bundle param, Object offset, Function1<? super String, Unit> onSuccess, Function2<? super Integer, Object, Unit> onError) {
            onError.invoke(6, "down");
        }

        /**
         * Empty pieces are skipped, so "" produces no cells and "a,b" produces two.
         */
        @Override
        public void createCells(String data, boolean fromLoadMore, Function1<? super List<? extends Cell<?>>, Unit> onCells) {
            List<Cell<?>> cells = new ArrayList<>();
            for (String s : data.split(",")) {
                if (!s.isEmpty()) cells.add(new Cell<String>(s) {
                    public CellViewHolder createViewHolder(ViewGroup parent) {
                        return new CellViewHolder(new TextView(parent.getContext()));
                    }

                    public void onBindViewHolder(CellViewHolder holder) {
                        ((TextView) holder.itemView).setText(getData());
                    }
                });
            }
            onCells.invoke(cells);
        }
    }

    private static Probe open(String rows) {
        Bundle param = new Bundle();
        // A null rows value is stored under the key, and getString then returns null, sending
        // Probe down the error path.
        param.putString("rows", rows);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseContentActivity.class)
                .putExtra("fragment_class", Probe.class.getName()).putExtra("type", param);
        // The activity creates the fragment named by "fragment_class" and passes it the "type"
        // bundle as its parameter.
        BaseContentActivity activity = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (Probe) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static List<String> rows(Probe fragment) {
        RecyclerView list = fragment.recyclerView;
        // Laying the list out at a fixed size makes it create and bind its children; every row,
        // state rows included, must be a TextView.
        list.layout(0, 0, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void refreshShowsRowsThenLoadMoreErrorKeepsThem() {
        Probe fragment = open("a,b");
        assertEquals(Arrays.asList("a", "b"), rows(fragment));
        fragment.onLoadMore(LoadMoreDirection.BOTTOM);
        ShadowLooper.idleMainLooper();
        // A failed load-more appends a state row after the existing rows instead of replacing
        // them.
        assertEquals(Arrays.asList("a", "b", "Loading more failed"), rows(fragment));
    }

    @Test
    public void repositoryErrorShowsLoadErrorAndNoRowsShowEmpty() {
        Probe failed = open(null);
        // A failed first load shows only the error row, and zero cells show only the empty row.
        assertEquals(Arrays.asList("Loading failed"), rows(failed));
        assertLoadEnded(failed);
        Probe empty = open("");
        assertEquals(Arrays.asList("Nothing here"), rows(empty));
        assertLoadEnded(empty);
    }

    /** The spinner is hidden and the state row spans the list. */
    private static void assertLoadEnded(Probe fragment) {
        // Child 1 of the list's parent is the loading spinner.
        assertEquals(View.GONE, ((ViewGroup) fragment.recyclerView.getParent()).getChildAt(1).getVisibility());
        assertEquals(fragment.recyclerView.getWidth(), fragment.recyclerView.getChildAt(0).getWidth());
    }
}
