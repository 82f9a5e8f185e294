/*
 * Shows a ColorPickerDialog with an initial colour over a bare Robolectric activity. The tests
 * drive its first content view with synthetic touches and check what the listener receives. A
 * press on the wheel followed by a press and release on the centre hands the picked colour over
 * and closes the dialog. A press and release on the centre alone hands over the initial colour,
 * and a release away from the centre hands nothing. The coordinates treat (100, 100) as the
 * wheel's centre.
 */
package com.dorrofen.ultron.namepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    /**
     * Stays null until the listener fires, so assertNull shows that no colour was handed over.
     */
    private Integer chosen;
    private ColorPickerDialog dialog;
    private View wheel;

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new ColorPickerDialog(activity, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                chosen = color;
            }
        }, 0xFF00FF00);
        dialog.show();
        // The wheel is taken to be the first child of the dialog's content frame.
        wheel = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and metaState is 0. The event goes straight to the wheel,
        // not through the dialog window.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pressOnWheelThenCentreHandsThatColourToListenerAndCloses() {
        // straight below the centre, a quarter of the way round: the third wheel colour, blue
        touch(MotionEvent.ACTION_DOWN, 100, 180);
        touch(MotionEvent.ACTION_UP, 100, 180);
        // This second press, on the centre, confirms the colour picked by the press before it.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);

        assertEquals(Integer.valueOf(0xFF0000FF), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pressAndReleaseOnCentreHandsInitialColour() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);

        assertEquals(Integer.valueOf(0xFF00FF00), chosen);
    }

    @Test
    public void releaseOffCentreHandsNothing() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The press starts on the centre but the release lands 80 px below it, out on the wheel.
        touch(MotionEvent.ACTION_UP, 100, 180);

        assertNull(chosen);
        assertTrue(dialog.isShowing());
    }
}
