/*
 * Checks three helpers from the base library: ImageUtils.imageUrl2WH reading a size after '#' in
 * an image address, NumberKtKt.divFloat, and ItemMarginDecoration's offsets for a cell of a grid.
 */
package com.garravio.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garravio.base.ui.base.ItemMarginDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the base library's helpers: the size in an image address, decimal division, grid margins. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void sizeSuffixWithoutAHeightGivesTheWidthAndZero() {
        assertArrayEquals(new int[] {640, 0}, ImageUtils.imageUrl2WH("a.jpg#640"));
    }

    @Test
    public void divisionKeepsTheQuotientsDigits() {
        // 1 divided by 8 is exact in binary, so a delta of 0 demands the full 0.125.
        assertEquals(0.125, NumberKtKt.divFloat(1.0, 8.0), 0);
    }

    @Test
    public void onlyTheGridsLastRowGetsTheBottomMargin() {
        // A 300 by 300 list with 3 columns of 100 by 100 cells lays out only the first 3 rows. Its
        // last laid-out child, adapter position 8, is therefore not in the last row of the 30-item
        // grid, which is row 10.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override public int getItemCount() {
                return 30;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 300);
        Rect offsets = new Rect();
        // getItemOffsets is called with a null state and writes its margins into offsets.
        new ItemMarginDecoration(10).getItemOffsets(offsets, list.getChildAt(list.getChildCount() - 1), list, null);
        assertEquals(0, offsets.bottom);
    }
}
