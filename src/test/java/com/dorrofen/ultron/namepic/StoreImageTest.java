/*
 * Opens Store_image with a red 40 by 30 bitmap in AppState.sharedBitmap and checks its buttons.
 * Save writes a JPEG named only with digits into the save folder on external storage, broadcasts a
 * media scan, toasts and asks for storage permissions. Share writes toshare.png to the external
 * cache and sends it through a chooser. With no bitmap, both buttons only toast. Rate opens the
 * app's market page, or toasts when nothing resolves it, and the home arrow finishes the activity.
 */
package com.dorrofen.ultron.namepic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreImageTest {

    private Store_image screen;

    @Before
    public void openWithPicture() {
        // The bitmap is set before the activity is built. Its distinct width and height let the
        // tests tell which dimension a decoded file kept.
        AppState.sharedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AppState.sharedBitmap.eraseColor(Color.RED);
        screen = Robolectric.buildActivity(Store_image.class).setup().get();
    }

    @Test
    public void saveWritesJpegIntoSaveFolderAndAsksStoragePermissions() {
        screen.findViewById(R.id.Storeimage).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(),
                screen.getString(R.string.save_folder_name)).listFiles();
        // One save leaves one file, named only with digits plus ".jpg". Decoding it shows that a
        // readable image of the original 40 px width was written.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
        assertEquals(40, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        // The first broadcast sent must be the media scanner request.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("Image Saved on : NamePic", ShadowToast.getTextOfLatestToast());

        // This screen asks for read before write, the reverse of the start screen's order, with
        // request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void shareWritesPngAndOpensChooserWithImageStream() {
        screen.findViewById(R.id.shareimage).performClick();

        // The file name and cache directory are fixed. A decoded height of 30 shows that the whole
        // bitmap was written.
        File png = new File(screen.getExternalCacheDir(), "toshare.png");
        assertEquals(30, BitmapFactory.decodeFile(png.getPath()).getHeight());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that intent's stream extra
        // is the file URI of toshare.png.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveAndShareWithoutPictureWriteNothingAndSaySo() {
        // Cleared after setup, so the screen opened with a picture and loses it before the clicks.
        AppState.sharedBitmap = null;

        screen.findViewById(R.id.Storeimage).performClick();
        assertEquals("Unable to save image", ShadowToast.getTextOfLatestToast());
        String[] saved = new File(Environment.getExternalStorageDirectory(),
                screen.getString(R.string.save_folder_name)).list();
        assertTrue(saved == null || saved.length == 0);

        // Cleared so that an activity started earlier cannot be mistaken for one started by share.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.shareimage).performClick();
        assertEquals("Unable to share image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rateOpensOwnStorePage() {
        Uri market = Uri.parse("market://details?id=" + screen.getPackageName());
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, market), StartActivityTest.store());
        // Under checkActivities(true), an intent that nothing resolves fails to start, so only the
        // registered market URI can succeed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        screen.findViewById(R.id.rate).performClick();

        assertEquals(market, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void rateWithoutStoreAppToastsAndHomeArrowGoesBack() {
        // No resolver is registered, so starting the market intent fails and the screen toasts
        // instead. The leading space is part of the expected message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        screen.findViewById(R.id.rate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
