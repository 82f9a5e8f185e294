/*
 * Shows a three-column grid of bundled thumbnail images and loads one native ad into a template
 * view. onCreate sets the layout first, because both the RecyclerView and the ad template are
 * looked up in it. It then passes the drawable ids to ThumbnailAdapter and starts the ad request.
 * The ad callback styles and fills the template only when an ad actually arrives, so without one
 * the template keeps its layout state.
 */
package com.dorrofen.ultron.namepic;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Drawable ids in grid order: 39 entries, numbered 1 to 40 with no 14.
     */
    Integer[] thumbnails = {
            R.drawable.magazine_thumb1,
            R.drawable.magazine_thumb2,
            R.drawable.magazine_thumb3,
            R.drawable.magazine_thumb4,
            R.drawable.magazine_thumb5,
            R.drawable.magazine_thumb6,
            R.drawable.magazine_thumb7,
            R.drawable.magazine_thumb8,
            R.drawable.magazine_thumb9,
            R.drawable.magazine_thumb10,
            R.drawable.magazine_thumb11,
            R.drawable.magazine_thumb12,
            R.drawable.magazine_thumb13,
            R.drawable.magazine_thumb15,
            R.drawable.magazine_thumb16,
            R.drawable.magazine_thumb17,
            R.drawable.magazine_thumb18,
            R.drawable.magazine_thumb19,
            R.drawable.magazine_thumb20,
            R.drawable.magazine_thumb21,
            R.drawable.magazine_thumb22,
            R.drawable.magazine_thumb23,
            R.drawable.magazine_thumb24,
            R.drawable.magazine_thumb25,
            R.drawable.magazine_thumb26,
            R.drawable.magazine_thumb27,
            R.drawable.magazine_thumb28,
            R.drawable.magazine_thumb29,
            R.drawable.magazine_thumb30,
            R.drawable.magazine_thumb31,
            R.drawable.magazine_thumb32,
            R.drawable.magazine_thumb33,
            R.drawable.magazine_thumb34,
            R.drawable.magazine_thumb35,
            R.drawable.magazine_thumb36,
            R.drawable.magazine_thumb37,
            R.drawable.magazine_thumb38,
            R.drawable.magazine_thumb39,
            R.drawable.magazine_thumb40
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // This must come before the findViewById calls, since both views live in this layout.
        setContentView(R.layout.activity_main);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three cells per row; the adapter decides how each cell shows its drawable.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new ThumbnailAdapter(this, thumbnails));

        // The ad unit id comes from a string resource, so it can change without code edits.
        AdLoader adLoader = new AdLoader.Builder(MainActivity.this, getString(R.string.main_banner))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {


                        // Store_image uses the same background color int for its ad template.
                        ColorDrawable background = new ColorDrawable(-526345);
                        com.google.android.ads.nativetemplates.NativeTemplateStyle templateStyle =
                                new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder()
                                        .withMainBackgroundColor(background).build();
                        // Looked up when the ad arrives rather than in onCreate, inside the loaded
                        // callback.
                        TemplateView template =
                                (TemplateView) findViewById(R.id.my_template);
                        template.setStyles(templateStyle);
                        template.setNativeAd(nativeAd);
                    }
                })
                .build();
        // Loading is asynchronous; the listener above runs later, on success only.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
