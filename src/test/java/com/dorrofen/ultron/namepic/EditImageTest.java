/*
 * Starts EditImage under Robolectric with an "id" extra that selects a picture, then checks the
 * name stickers through the activity's package-visible fields. It checks their text, colour, size
 * and centre as fractions of the parent, and how the EditText renames the active sticker. It also
 * covers how a tap switches stickers, dragging, recolouring through the colour dialog, the capture
 * handed to Store_image through AppState.sharedBitmap, and the cancel button's keyboard handling.
 * Each helper runs the main looper after acting, so posted work has run before the assertions.
 * Native graphics mode draws real pixels, so the capture can be inspected.
 */
package com.dorrofen.ultron.namepic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorrofen.ultron.namepic.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageTest {

    /**
     * Focus is given and the main looper is run so that work posted during creation is done. The
     * views then have their sizes before the test reads positions.
     */
    private static EditImage open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImage.class).putExtra("id", id);
        EditImage editor = Robolectric.buildActivity(EditImage.class, intent).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        // Local coordinates near the view's top left corner. Only DOWN and UP are sent, with no
        // MOVE between them.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    /**
     * Compares the sticker's centre (its x or y plus half its size) with a fraction of its
     * parent's size, to within one pixel. For example, with xRatio 0.5 and a parent 1080 px wide,
     * the centre must lie at 540 ± 1.
     */
    private static void assertCentredAt(TextSticker sticker, double xRatio, double yRatio) {
        View parent = (View) sticker.getParent();
        assertEquals(xRatio * parent.getWidth(), sticker.getX() + sticker.getWidth() / 2.0, 1);
        assertEquals(yRatio * parent.getHeight(), sticker.getY() + sticker.getHeight() / 2.0, 1);
    }

    @Test
    public void oneNamePictureShowsOneNameInItsStyle() {
        EditImage editor = open(0);

        assertEquals("Name", editor.hisSticker.getText().toString());
        assertEquals(Color.parseColor("#253439"), editor.hisSticker.getCurrentTextColor());
        assertEquals(55f, editor.hisSticker.getTextSize(), 0.01);
        assertCentredAt(editor.hisSticker, 0.5, 0.84);
        // A picture with one name leaves the second sticker detached from any parent.
        assertNull(editor.herSticker.getParent());
        assertEquals("Name", editor.editText.getText().toString());
    }

    @Test
    public void twoNamePictureShowsHisAndHerNamesAtTheirRatios() {
        EditImage editor = open(3);

        assertEquals("His Name", editor.hisSticker.getText().toString());
        assertEquals("Her Name", editor.herSticker.getText().toString());
        assertCentredAt(editor.hisSticker, 0.61, 0.54);
        assertCentredAt(editor.herSticker, 0.46, 0.76);
    }

    @Test
    public void pictureOfTheNeutralLayoutShowsNameTwice() {
        // Picture 20 shows two stickers that both read "Name", and the second one is added to
        // screenshotLayout.
        EditImage editor = open(20);

        assertEquals("Name", editor.hisSticker.getText().toString());
        assertEquals("Name", editor.herSticker.getText().toString());
        assertSame(editor.screenshotLayout, editor.herSticker.getParent());
    }

    @Test
    public void typingRenamesActiveStickerAndTouchSwitchesIt() {
        EditImage editor = open(3);

        // Setting the text fires the EditText's listener, which writes into the active sticker; at
        // first that is hisSticker.
        editor.editText.setText("Anna");
        assertEquals("Anna", editor.hisSticker.getText().toString());

        // The tap makes herSticker active and loads its text into the EditText. Writing "Ben"
        // afterwards leaves hisSticker's "Anna" unchanged.
        tap(editor.herSticker);
        assertSame(editor.herSticker, editor.currentSticker);
        assertEquals("Her Name", editor.editText.getText().toString());
        editor.editText.setText("Ben");
        assertEquals("Ben", editor.herSticker.getText().toString());
        assertEquals("Anna", editor.hisSticker.getText().toString());

        tap(editor.hisSticker);
        assertEquals("Anna", editor.editText.getText().toString());
    }

    @Test
    public void dragMovesSticker() {
        EditImage editor = open(0);
        float x = editor.hisSticker.getX(), y = editor.hisSticker.getY();

        touch(editor.hisSticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The move is 30 px right of and 20 px below the press. TextSticker adds the raw deltas to
        // its x and y, and MotionEvent.obtain sets raw coordinates equal to the given ones, so the
        // sticker shifts by exactly (30, 20).
        touch(editor.hisSticker, MotionEvent.ACTION_MOVE, 40, 30);
        touch(editor.hisSticker, MotionEvent.ACTION_UP, 40, 30);

        assertEquals(x + 30, editor.hisSticker.getX(), 0.01);
        assertEquals(y + 20, editor.hisSticker.getY(), 0.01);
    }

    /**
     * Depth-first search that returns the first EditText under view, or null if there is none. It
     * reaches the colour dialog's text field without knowing its id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void colourDialogOkRecoloursOnlyActiveSticker() {
        EditImage editor = open(3);
        int hisColour = editor.hisSticker.getCurrentTextColor();
        tap(editor.herSticker);

        // button2 opens an AlertDialog with a text field for the colour. "#00FF00" parses to the
        // opaque colour 0xFF00FF00.
        editor.findViewById(R.id.button2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findEditText(dialog.getWindow().getDecorView()).setText("#00FF00");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button posted before the colours are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0xFF00FF00, editor.herSticker.getCurrentTextColor());
        assertEquals(hisColour, editor.hisSticker.getCurrentTextColor());
    }

    @Test
    public void nextCapturesPictureWithNamesButNoFramesAndOpensSaveScreen() {
        EditImage editor = open(3);
        TextSticker his = editor.hisSticker;

        // The next menu item must both start Store_image and leave the capture in
        // AppState.sharedBitmap.
        shadowOf(editor).clickMenuItem(R.id.next);

        assertEquals(new ComponentName(editor, Store_image.class),
                shadowOf(editor).getNextStartedActivity().getComponent());
        Bitmap shot = AppState.sharedBitmap;
        assertEquals(editor.screenshotLayout.getWidth(), shot.getWidth());
        // Pixel (1, 1) is taken as the picture's background colour.
        int background = shot.getPixel(1, 1);
        // where the frame's left edge was drawn the picture shows
        assertEquals(background, shot.getPixel((int) his.getX() + 1, (int) (his.getY() + his.getHeight() / 2)));
        // the name itself is in the picture
        boolean nameDrawn = false;
        // Scans one row across the sticker's vertical middle. Any pixel that differs from the
        // background counts as drawn text.
        for (int x = (int) his.getX(); x < his.getX() + his.getWidth(); x++) {
            nameDrawn |= shot.getPixel(x, (int) (his.getY() + his.getHeight() / 2)) != background;
        }
        assertTrue(nameDrawn);
    }

    @Test
    public void cancelDoesNothingWithoutFocusAndHidesKeyboardWithIt() {
        EditImage editor = open(0);
        InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so that a later hide can be observed.
        keyboard.showSoftInput(editor.editText, 0);

        // With no view focused, cancel leaves the keyboard visible.
        editor.findViewById(R.id.cancel).performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // Once editText holds focus, the same click hides the keyboard.
        shadowOf(editor).setCurrentFocus(editor.editText);
        editor.findViewById(R.id.cancel).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
