/*
 * Starts MainActivity and checks its recycler view: 39 thumbnails in a three-column grid. A click
 * on the cell at adapter position 4 must start EditImage with 4 as the "id" extra.
 */
package com.dorrofen.ultron.namepic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridShowsThirtyNineThumbnailsAndOpensEditorOnTappedOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);

        assertEquals(39, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // The holder exists because setup() laid out the grid. With three columns, position 4 is
        // the middle cell of the second row.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, EditImage.class), started.getComponent());
        // The default of -1 tells a missing extra apart from index 0.
        assertEquals(4, started.getIntExtra("id", -1));
    }
}
