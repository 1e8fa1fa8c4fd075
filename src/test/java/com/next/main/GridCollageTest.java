package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.next.bean.GridCell2;
import com.next.bean.MenuItem;
import com.next.womendayphotoframes.R;

import java.io.File;
import java.util.Arrays;

import app.gallery.MultiChoiceActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grid collage (issue 14): home "Collage" -> photo count -> picker -> NE_GridActivity. */
@RunWith(RobolectricTestRunner.class)
public class GridCollageTest {
    private File a;
    private File b;

    @Before
    public void setUp() throws Exception {
        TestSupport.device();
        a = TestSupport.photo("a.png", 400, 300);
        b = TestSupport.photo("b.jpg", 300, 400);
    }

    /** Home "Collage", count 2, the picker answers with a and b; the collage screen they lead to. */
    private NE_GridActivity open() {
        NE_MainActivity main = Robolectric.buildActivity(NE_MainActivity.class).setup().get();
        main.onGridClick(new View(main));
        Intent next = shadowOf(main).getNextStartedActivity();
        NE_GridFrameActivity count = Robolectric.buildActivity(NE_GridFrameActivity.class, next).setup().get();
        ViewGroup buttons = (ViewGroup) count.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).findViewWithTag("2").performClick();
        Intent pick = shadowOf(count).getNextStartedActivity();
        assertEquals(MultiChoiceActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("KEY_NUMBER_PHOTO", 0));
        shadowOf(count).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[]{a.getPath(), b.getPath()}));
        NE_GridActivity grid = Robolectric.buildActivity(NE_GridActivity.class, shadowOf(count).getNextStartedActivity())
                .setup().get();
        TestSupport.await(() -> filled(grid));
        return grid;
    }

    private static boolean filled(NE_GridActivity grid) {
        for (GridCell2 cell : grid.currentFrame.cells) {
            if (cell.getImageView().getDrawable() == null) return false;
        }
        return true;
    }

    /** Taps the tool menu entry of that type, then the picker's item at that position. */
    private static void choose(NE_GridActivity grid, int type, int position) {
        ViewGroup row = (ViewGroup) grid.functionList.getChildAt(0);
        for (int i = 0; i < grid.menuItems.size(); i++) {
            if (grid.menuItems.get(i).type == type) row.getChildAt(i).performClick();
        }
        grid.optionsDialog.gridView.performItemClick(null, position, position);
    }

    /** J28: the photos fill a template's cells; template, form mode and border pattern change the grid. */
    @Test
    public void photosFillTemplateAndLayoutChanges() {
        NE_GridActivity grid = open();
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(b)), grid.photoUris);
        assertEquals(2, grid.currentFrame.cells.size());
        assertTrue(filled(grid));
        LinearLayout container = grid.findViewById(R.id.include);
        assertSame(grid.currentFrame.view, container.getChildAt(0));

        int before = grid.currentFrame.id;
        choose(grid, 102, before == 1 ? 1 : 0);
        assertNotEquals(before, grid.currentFrame.id);
        assertSame(grid.currentFrame.view, container.getChildAt(0));
        TestSupport.await(() -> filled(grid));
        assertTrue(filled(grid));

        choose(grid, 103, 3);
        assertEquals(3, grid.layoutMode);
        assertEquals(grid.panelHeight, container.getLayoutParams().height);

        choose(grid, 100, 2);
        assertEquals(R.drawable.bborder8, grid.borderResId);
        for (GridCell2 cell : grid.currentFrame.cells) {
            assertEquals(grid.getDrawable(R.drawable.bborder8).getConstantState(),
                    cell.getBorderView().getBackground().getConstantState());
        }
    }
}
