/*
 * Displays the bitmap held in AppState.sharedBitmap and offers three actions: save it as a JPEG in
 * a folder on external storage, share it as a PNG through a chooser, or open this app's store
 * page. A native ad fills a template view. The save and share handlers read the shared bitmap at
 * click time, so each checks it for null there. Storage permissions are requested at the end of
 * onCreate, after all listeners are set, and the toolbar's home arrow acts as back.
 */
package com.dorrofen.ultron.namepic;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Store_image extends AppCompatActivity {
    Toolbar toolbar;
    FrameLayout saveLayout;
    ImageView displayImage, shareButton, storeImage,rateButton;
    private final int marshmallowApiLevel = 23;
    private final int permissionRequestCode = 123;
    private final int secondaryRequestCode = 127;


    /**
     * Asks only for the missing permissions, with request code 1. A save attempted before they are
     * granted fails when the file is opened and shows the error toast.
     */
    public void requestStoragePermissions() {
        // Ask for the storage permissions that are not granted yet
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listpermissionsNeeded = new ArrayList<>();

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listpermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listpermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listpermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listpermissionsNeeded.toArray(new String[listpermissionsNeeded.size()]), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_image);

        toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because a toolbar was just installed as the action
        // bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        saveLayout = (FrameLayout) findViewById(R.id.saveimage);
        saveLayout.setDrawingCacheEnabled(true);

        rateButton= (ImageView) findViewById(R.id.rate);
        displayImage = (ImageView) findViewById(R.id.img_display);
        shareButton = (ImageView) findViewById(R.id.shareimage);
        storeImage = (ImageView) findViewById(R.id.Storeimage);

        // A null bitmap simply leaves the image view empty.
        displayImage.setImageBitmap(AppState.sharedBitmap);



        // Same template styling as MainActivity, with a different ad unit resource.
        AdLoader adLoader = new AdLoader.Builder(Store_image.this, getString(R.string.save_banner))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {


                        ColorDrawable background = new ColorDrawable(-526345);
                        com.google.android.ads.nativetemplates.NativeTemplateStyle templateStyle =
                                new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder()
                                        .withMainBackgroundColor(background).build();
                        TemplateView template =
                                (TemplateView) findViewById(R.id.my_template);
                        template.setStyles(templateStyle);
                        template.setNativeAd(nativeAd);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        storeImage.setOnClickListener(new View.OnClickListener() {
            // A field of the listener object, reassigned on each save click.
            FileOutputStream outputStream = null;
            @Override
            public void onClick(View v) {
                // The shared bitmap is gone when the process was recreated on this screen.
                if (AppState.sharedBitmap == null) {
                    Toast.makeText(Store_image.this, "Unable to save image", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {

                    // A folder directly under the external storage root, named by a string
                    // resource; mkdirs returns false when it already exists, and that result is
                    // not checked.
                    File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+ getString(R.string.save_folder_name));
                    path.mkdirs();
                    Log.i("Button", "Clicked");
                    // Name the new photo after the current time
                    Long tsLong = System.currentTimeMillis();
                    // Millisecond timestamps give each save its own file name.
                    String fileName = String.format("%d.jpg", tsLong);
                    Log.i("Button", "Created");
                    File photo = new File(path, fileName);
                    outputStream = new FileOutputStream(photo);
                    // Quality 100 is the highest JPEG setting.
                    AppState.sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // Notify system to scan our photo and add it to the MediaStore
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(photo)));
                    outputStream.flush();
                    outputStream.close();
                    Toast.makeText(Store_image.this, "Image Saved on : " + getString(R.string.save_folder_name), Toast.LENGTH_SHORT).show();
                    Log.d("com.dorrofen", "onPictureTaken - wrote to " + photo.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(Store_image.this, "Unable to save image", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Store_image.this, "Unable to save image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed name means each share overwrites the previous file in the external
                // cache. With no picture, or when the write fails, nothing is shared.
                if (AppState.sharedBitmap == null) {
                    Toast.makeText(Store_image.this, "Unable to share image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The fixed name means each share overwrites the previous file in the external
                // cache. With no picture, or when the write fails, nothing is shared.
                File cachePath = new File(getApplicationContext().getExternalCacheDir(), "toshare.png");
                try {
                    FileOutputStream stream = new FileOutputStream(cachePath);
                    AppState.sharedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    Toast.makeText(Store_image.this, "Unable to share image", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + cachePath));
                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own store entry; unlike StartActivity there is no web fallback,
                // only a toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Store_image.this, " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }
            }
        });



        // Runs after every listener is attached, so the screen is usable while the permission
        // dialog is up.
        requestStoragePermissions();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button; the super call still runs
        // afterward.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
