/*
 * Lets the user type one or two names onto a chosen background picture, color them, and pass a
 * snapshot of the result to the next screen. The picture index arrives as the "id" intent extra
 * and selects, from parallel tables, the drawable, font, color, text size and relative anchor
 * points of the name stickers. One shared EditText feeds whichever sticker was touched last,
 * tracked in currentSticker, and afterTextChanged copies its trimmed text into that sticker and
 * into hisText or herText. The stickers are created in onCreate but only added to the frame and
 * placed in onWindowFocusChanged, once the frame has real dimensions. The toolbar's next item
 * hides the sticker controls, stores a bitmap of the frame in AppState and opens Store_image,
 * either directly or after an interstitial ad closes.
 */
package com.dorrofen.ultron.namepic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorrofen.ultron.namepic.ColorPickerDialog.OnColorSelectedListener;
import com.dorrofen.ultron.namepic.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the TextWatcher of editText in onCreate, so the three
 * TextWatcher callbacks below run for every change of the name field, including the programmatic
 * setText calls made when the user switches stickers.
 */
public class EditImage extends android.support.v7.app.AppCompatActivity implements TextWatcher {
    //store für alle elemente
    RelativeLayout rootLayout;
    /**
     * Single input field shared by both stickers; it is refilled with the stored name of the newly
     * selected sticker on every switch, so it stays in step with currentSticker.
     */
    EditText editText;
    /**
     * Target of typing and color changes; it starts as hisSticker and is reassigned only by the
     * two touch listeners, so it is always one of the two stickers once onCreate has finished.
     */
    TextSticker currentSticker;
    //controll sticker
    TextSticker hisSticker;
    /**
     * Second name sticker; it is created and styled for every picture, but only attached to the
     * frame when the picture has non-zero second ratios, so for single-name pictures it stays
     * detached.
     */
    TextSticker herSticker;
    /**
     * Pixel anchor points of the two stickers, computed in onWindowFocusChanged as ratio times
     * frame size; secondStartX and secondStartY come out as 0 for single-name pictures.
     */
    float startX, startY, secondStartX, secondStartY;
    /**
     * Size of rootLayout, recorded on each focus change; sticker placement uses the screenshot
     * frame size instead.
     */
    float layoutWidth, layoutHeight;
    /**
     * Size of screenshotLayout in pixels, the base for turning the ratio tables into positions.
     */
    int screenWidth, screenHeight;
    /**
     * Image button whose click opens the color picker dialog through ColorPickerClick.
     */
    ImageView nextButton;
    /**
     * Image button whose click only hides the soft keyboard.
     */
    ImageView cancelButton;
    //index
    public static int selectedIndex;
    //fontliste
    List<Typeface> fontList;
    //background liste
    int[] imageResIds = new int[]{R.drawable.img01, R.drawable.img02, R.drawable.img03, R.drawable.img04, R.drawable.img05, R.drawable.img06, R.drawable.img07, R.drawable.img08, R.drawable.img09, R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img15, R.drawable.img16, R.drawable.img17, R.drawable.img18, R.drawable.img19, R.drawable.img20, R.drawable.img21, R.drawable.img22, R.drawable.img23, R.drawable.img24, R.drawable.img25, R.drawable.img26, R.drawable.img27, R.drawable.img28, R.drawable.img29, R.drawable.img30, R.drawable.img31, R.drawable.img32, R.drawable.img33, R.drawable.img34, R.drawable.img35, R.drawable.img36, R.drawable.img37, R.drawable.img38, R.drawable.img39, R.drawable.img40};
    //controll elemente (erste person)
    double xRatios[] = new double[]{0.5, 0.53, 0.62, 0.61, 0.25, 0.49, 0.45, 0.2, 0.59, 0.4, 0.5, 0.29, 0.48, 0.43, 0.52, 0.58, 0.3, 0.47, 0.3, 0.36, 0.26, 0.75, 0.51, 0.57, 0.31, 0.49, 0.64, 0.62, 0.6, 0.47, 0.5, 0.49, 0.15, 0.33, 0.87, 0.23, 0.32, 0.48, 0.47};
    /**
     * Relative anchor of the first sticker for each picture, as fractions of the frame's width and
     * height; position n matches imageResIds[n]. For example index 0 gives (0.5, 0.84), so on a
     * 1000 by 1200 frame the sticker is placed at (500, 1008).
     */
    double yRatios[] = new double[]{0.84, 0.33, 0.84, 0.54, 0.59, 0.26, 0.3, 0.76, 0.5, 0.31, 0.48, 0.87, 0.93, 0.51, 0.36, 0.63, 0.49, 0.65, 0.39, 0.56, 0.69, 0.72, 0.5, 0.24, 0.86, 0.87, 0.84, 0.48, 0.52, 0.82, 0.72, 0.52, 0.17, 0.4, 0.4, 0.91, 0.44, 0.66, 0.36};
    //controll elemente (zweite person)
    double secondXRatios[] = new double[]{0.0, 0.0, 0.0, 0.46, 0.39, 0.49, 0.0, 0.81, 0.0, 0.39, 0.0, 0.0, 0.0, 0.0, 0.57, 0.0, 0.3, 0.0, 0.0, 0.55, 0.75, 0.19, 0.0, 0.0, 0.77, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.76, 0.0, 0.0, 0.0, 0.0, 0.31};
    /**
     * Anchor of the second sticker; a pair of 0.0 values marks a picture with a single name, which
     * decides both the placeholder text in onCreate and whether herSticker is added in
     * onWindowFocusChanged. Index 3 has (0.46, 0.76) and gets two names; index 0 has (0.0, 0.0)
     * and gets one.
     */
    double secondYRatios[] = new double[]{0.0, 0.0, 0.0, 0.76, 0.83, 0.75, 0.0, 0.64, 0.0, 0.64, 0.0, 0.0, 0.0, 0.0, 0.47, 0.0, 0.73, 0.0, 0.0, 0.76, 0.7, 0.62, 0.0, 0.0, 0.87, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.57, 0.0, 0.0, 0.0, 0.0, 0.68};
    int pendingIndex = 0;
    /**
     * Guards onWindowFocusChanged, which runs on every focus change, so the stickers are added and
     * positioned only the first time; adding a view that already has a parent would throw.
     */
    public boolean stickersAdded = false;
    boolean ready = false;
    public boolean colorPicked = false;
    //colorpicker
    OnColorSelectedListener colorListener = new OnColorSelectedListener() {
        // Listener for the app's own ColorPickerDialog type: it remembers the chosen color and
        // applies it to whichever sticker is current, so the color lands only on the sticker
        // touched last.
        @Override
        public void onColorSelected(int color) {
            selectedColor = color;

            currentSticker.setTextColor(selectedColor);
        }
    };
    /**
     * Last color delivered through colorListener, starting as black. The dialog built by
     * ColorPickerClick goes through applyColor instead and does not change this field.
     */
    private int selectedColor = Color.BLACK;
    //screenshot
    FrameLayout screenshotLayout;
    /**
     * Snapshot of screenshotLayout taken by captureScreenshot and also published through
     * AppState.sharedBitmap.
     */
    Bitmap screenshotBitmap;
    //Text aus Namen Variablen übernehmen
    String hisText, herText, currentText;
    /**
     * Set in onCreate to the picture's hex string from colorList; applyColor later overwrites it
     * with the decimal form of the picked color int.
     */
    String textColor;
    //font liste erstellen
    Typeface currentTypeface;
    Typeface typefaceTemp;
    /**
     * Scratch variable reused while filling colorList; after onCreate it holds the last entry
     * added.
     */
    public String colorTemp;
    float sizeTemp;
    List<Typeface> fontListCopy;
    /**
     * Default text color per picture as "#rrggbb" strings, read by selectedIndex.
     */
    List<String> colorList;
    /**
     * Default text size per picture, read by selectedIndex.
     */
    List<Float> textSizeList;
    /**
     * Background picture view; its drawable comes from imageResIds[selectedIndex].
     */
    ImageView photoView;
    /**
     * Full-screen ad loaded in onCreate; whether it has finished loading decides which path the
     * next item takes.
     */
    private InterstitialAd interstitialAd;
    private void logMessage(String message) {
    }
    //color picker klass aufruf
    private class ColorPickerClick implements View.OnClickListener {
        /**
         * Captures the activity as the dialog's context; a bare this here would be the listener
         * object, which is not a Context.
         */
        final Context context = EditImage.this;
        @Override
        public void onClick(View v) {
            // Builds and shows a new color wheel dialog on each click. Only the positive button
            // changes anything, by passing the final color int to applyColor; the selection
            // callback just formats a log text and the cancel callback is empty.
            com.flask.colorpicker.builder.ColorPickerDialogBuilder
                    .with(context)
                    .setTitle("Choose color")
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(11)
                    .showLightnessSlider(true)
                    .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                            logMessage("onColorSelected: 0x" + Integer.toHexString(selectedColor));
                        }
                    })
                    .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // The color reaches the sticker only when OK is pressed; the int is a
                            // packed ARGB value such as 0xFF000000 for opaque black.
                            applyColor(selectedColor);

                            if (allColors != null) {
                                for (Integer color : allColors) {
                                }
                            }
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(android.support.v4.content.ContextCompat.getColor(EditImage.this, android.R.color.black))
                    .build()
                    .show();
        }
    }
    /**
     * Stores the color as a decimal string, so Color.BLACK (0xFF000000) becomes "-16777216", and
     * recolors only currentSticker, leaving the other sticker's color as it was.
     */
    private void applyColor(int selectedColor) {
        textColor = String.valueOf(selectedColor);
        currentSticker.setTextColor(selectedColor);

    }
    //screnshoteines Fotos machen
    private void captureScreenshot() {
        // Hides the control handles of every sticker first so they do not show up in the snapshot;
        // currentSticker is one of the other two, so its call repeats one of the next two.
        currentSticker.setControlsVisible(false);
        hisSticker.setControlsVisible(false);
        herSticker.setControlsVisible(false);

        // The drawing cache has to be enabled before getDrawingCache is read; turning it off again
        // afterwards means the next capture renders the frame's current state instead of reusing
        // an earlier cache.
        screenshotLayout.setDrawingCacheEnabled(true);
        if (screenshotLayout != null) {
            screenshotBitmap = Bitmap.createBitmap(screenshotLayout.getDrawingCache());
            screenshotLayout.setDrawingCacheEnabled(false);
        }
        // Hands the bitmap on through a static field rather than an intent extra; Store_image is
        // started right after this, either in onOptionsItemSelected or in onAdClosed.
        AppState.sharedBitmap = screenshotBitmap;
    }
    //eingegebenen Text in den aktiven Sticker übernehmen
    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed so leading and trailing spaces never reach the sticker or the stored name:
        // typing "Anna " stores "Anna", and the field is refilled with the trimmed value on the
        // next sticker switch.
        currentText = s.toString().trim();

        // Reference comparison picks which stored name to update; since currentSticker is one of
        // the two stickers, exactly one branch runs. The setText calls in onCreate and in the
        // touch listeners also land here and simply write the stored name back.
        if (currentSticker == hisSticker) {
            hisText = currentText;
            currentSticker.setText(hisText);
        } else if (currentSticker == herSticker) {
            herText = currentText;
            currentSticker.setText(herText);
        }

    }
    /**
     * Required by TextWatcher; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //diese Methode beinhaltet alles was von oben nach unten Platziert wird, jede anpassung erfolgt hier
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: the tables are filled before they are indexed by selectedIndex, the
        // text watcher is registered before editText gets its first text, and the stickers are
        // only created here, not added, because placement needs the measured frame size.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected,
        // which calls onBackPressed.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Erstellen Sie das interstitiellen, und stellen Sie Ihre Einheit-ID.
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource; loading starts here so the ad may be ready
        // by the time the user taps next.
        interstitialAd.setAdUnitId(getString(R.string.save_enter));

        // Erstellen Sie die adRequest.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Interstitielle mit einem adRequest Laden.
        interstitialAd.loadAd(adRequest);

        // Setzen Sie den AdListener.
        interstitialAd.setAdListener(new AdListener() {

            // Nothing happens on load; readiness is checked with isLoaded() at the moment next is
            // tapped.
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Same destination as the direct path in onOptionsItemSelected. The screenshot has
                // already been taken before show() was called.
                startActivity(new Intent(EditImage.this, Store_image.class));
            }

        });

        //font liste erstellen
        fontList = new ArrayList<>();
        //Item 1
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/01_I_love_you.ttf");
        // fontList is indexed by selectedIndex like imageResIds, so entry n must be the font for
        // background n; the item labels skip 14 just as the drawable table skips img14, and
        // inserting or removing one entry shifts every later picture. currentTypeface is only a
        // scratch variable here.
        fontList.add(currentTypeface);
        //Item 2
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/02_Insanibu.ttf");
        fontList.add(currentTypeface);
        //Item 3
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/03_IntroInline_1.otf");
        fontList.add(currentTypeface);
        //Item 4
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/04_Love_and_Passion_0.ttf");
        fontList.add(currentTypeface);
        //Item 5
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/05_JOKEWOOD_1.TTF");
        fontList.add(currentTypeface);
        //Item 6
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/06_BALLW_1.TTF");
        fontList.add(currentTypeface);
        //Item 7
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/07_Bloodfea_1.TTF");
        fontList.add(currentTypeface);
        //Item 8
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/08_ButterKings.ttf");
        fontList.add(currentTypeface);
        //Item 9
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/09_CandlescriptDemoVersion.otf");
        fontList.add(currentTypeface);
        //Item 10
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/10_design_graffiti_efentine.ttf");
        fontList.add(currentTypeface);
        //Item 11
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/11_frankfrt_0.ttf");
        fontList.add(currentTypeface);
        //Item 12
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/12_GREENFUZ.TTF");
        fontList.add(currentTypeface);
        //Item 13
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/13_Cinzel_Regular_1.ttf");
        fontList.add(currentTypeface);
        //Item 15
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/15_DreamLoveValentineRegular.ttf");
        fontList.add(currentTypeface);
        //Item 16
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/16_heartemboss_0.TTF");
        fontList.add(currentTypeface);
        //Item 17
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/17_HoboStd.otf");
        fontList.add(currentTypeface);
        //Item 18
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/18_FancyHeartScript_1.ttf");
        fontList.add(currentTypeface);
        //Item 19
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/19_Mochary_PERSONAL_USE_ONLY.ttf");
        fontList.add(currentTypeface);
        //Item 20
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/20_MyFirstCrush.ttf");
        fontList.add(currentTypeface);
        //Item 21
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/21_Neon2News.ttf");
        fontList.add(currentTypeface);
        //Item 22
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/22_Reditum_PersonalUseOnly.ttf");
        fontList.add(currentTypeface);
        //Item 23
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/23_RightBrew.ttf");
        fontList.add(currentTypeface);
        //Item 24
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/24_Stainy_PersonalUseOnly.ttf");
        fontList.add(currentTypeface);
        //Item 25
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/25_SymphonieCAT_0.ttf");
        fontList.add(currentTypeface);
        //Item 26
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/26_Rechtman_Plain.ttf");
        fontList.add(currentTypeface);
        //Item 27
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/27_Riau.ttf");
        fontList.add(currentTypeface);
        //Item 28
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/28_ROCC___1.TTF");
        fontList.add(currentTypeface);
        //Item 29
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/29_Sofia-Regular_1.otf");
        fontList.add(currentTypeface);
        //Item 30
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/30_SweetSmile.ttf");
        fontList.add(currentTypeface);
        //Item 31
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/31_Embossed_Black_Normal_1.ttf");
        fontList.add(currentTypeface);
        //Item 32
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/32_FONTL__.TTF");
        fontList.add(currentTypeface);
        //Item 33
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/33_FRADM_1.TTF");
        fontList.add(currentTypeface);
        //Item 34
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/34_tt1018m_1.ttf");
        fontList.add(currentTypeface);
        //Item 35
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/35_KGLoveYouThroughIt2.ttf");
        fontList.add(currentTypeface);
        //Item 36
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/36_Langdon_1.otf");
        fontList.add(currentTypeface);
        //Item 37
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/37_Mochary_PERSONAL_USE_ONLY.ttf");
        fontList.add(currentTypeface);
        //Item 38
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/38_Montez-Regular_1.ttf");
        fontList.add(currentTypeface);
        //Item 39
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/39_olivier_demo_1.ttf");
        fontList.add(currentTypeface);
        //Item 40
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/40_Pacifico_1.ttf");
        fontList.add(currentTypeface);

        //font liste erstellen
        fontListCopy = new ArrayList<>();
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/01_I_love_you.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/02_Insanibu.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/03_IntroInline_1.otf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/04_Love_and_Passion_0.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/05_JOKEWOOD_1.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/06_BALLW_1.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/07_Bloodfea_1.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/08_ButterKings.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/09_CandlescriptDemoVersion.otf");
        fontListCopy.add(typefaceTemp);
        currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/10_design_graffiti_efentine.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/11_frankfrt_0.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/12_GREENFUZ.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/13_Cinzel_Regular_1.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/15_DreamLoveValentineRegular.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/16_heartemboss_0.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/17_HoboStd.otf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/18_FancyHeartScript_1.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/19_Mochary_PERSONAL_USE_ONLY.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/20_MyFirstCrush.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/21_Neon2News.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/22_Reditum_PersonalUseOnly.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/23_RightBrew.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/24_Stainy_PersonalUseOnly.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/25_SymphonieCAT_0.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/26_Rechtman_Plain.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/27_Riau.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/28_ROCC___1.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/29_Sofia-Regular_1.otf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/30_SweetSmile.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/31_Embossed_Black_Normal_1.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/32_FONTL__.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/33_FRADM_1.TTF");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/34_tt1018m_1.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/35_KGLoveYouThroughIt2.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/36_Langdon_1.otf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/37_Mochary_PERSONAL_USE_ONLY.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/38_Montez-Regular_1.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/39_olivier_demo_1.ttf");
        fontListCopy.add(typefaceTemp);
        typefaceTemp = Typeface.createFromAsset(getAssets(), "fonts/40_Pacifico_1.ttf");
        fontListCopy.add(typefaceTemp);

        //Farb liste erstellen
        colorList = new ArrayList<>();
        //Item 1
        colorTemp = "#253439";
        // Same alignment as fontList: list position, not the item label in the comment, is what
        // selectedIndex reads. The strings are passed to TextSticker.setColor as they are.
        colorList.add(colorTemp);
        //Item 2
        colorTemp = "#ffffff";
        colorList.add(colorTemp);
        //Item 3
        colorTemp = "#000100";
        colorList.add(colorTemp);
        //Item 4
        colorTemp = "#7a0106";
        colorList.add(colorTemp);
        //Item 5
        colorTemp = "#fffffa";
        colorList.add(colorTemp);
        //Item 6
        colorTemp = "#cf9b76";
        colorList.add(colorTemp);
        //Item 7
        colorTemp = "#fdfffc";
        colorList.add(colorTemp);
        //Item 8
        colorTemp = "#ebf6fa";
        colorList.add(colorTemp);
        //Item 9l
        colorTemp = "#fefffb";
        colorList.add(colorTemp);
        //Item 10
        colorTemp = "#fcffff";
        colorList.add(colorTemp);
        //Item 11
        colorTemp = "#dc0805";
        colorList.add(colorTemp);
        //Item 12
        colorTemp = "#0b4d8a";
        colorList.add(colorTemp);
        //Item 13
        colorTemp = "#000000";
        colorList.add(colorTemp);
        //Item 14
        colorTemp = "#effdff";
        colorList.add(colorTemp);
        //Item 15
        colorTemp = "#fff265";
        colorList.add(colorTemp);
        //Item 16
        colorTemp = "#040001";
        colorList.add(colorTemp);
        //Item 17
        colorTemp = "#fffeff";
        colorList.add(colorTemp);
        //Item 18
        colorTemp = "#9b061a";
        colorList.add(colorTemp);
        //Item 19
        colorTemp = "#fffffd";
        colorList.add(colorTemp);
        //Item 20
        colorTemp = "#3d2620";
        colorList.add(colorTemp);
        //Item 21
        colorTemp = "#fffffb";
        colorList.add(colorTemp);
        //Item 22
        colorTemp = "#000205";
        colorList.add(colorTemp);
        //Item 23
        colorTemp = "#09060d";
        colorList.add(colorTemp);
        //Item 24
        colorTemp = "#000300";
        colorList.add(colorTemp);
        //Item 25
        colorTemp = "#010000";
        colorList.add(colorTemp);
        //Item 26
        colorTemp = "#dc0000";
        colorList.add(colorTemp);
        //Item 27
        colorTemp = "#090044";
        colorList.add(colorTemp);
        //Item 28
        colorTemp = "#004f3c";
        colorList.add(colorTemp);
        //Item 29
        colorTemp = "#f7ffff";
        colorList.add(colorTemp);
        //Item 30
        colorTemp = "#010000";
        colorList.add(colorTemp);
        //Item 31
        colorTemp = "#000000";
        colorList.add(colorTemp);
        //Item 32
        colorTemp = "#000002";
        colorList.add(colorTemp);
        //Item 33
        colorTemp = "#000600";
        colorList.add(colorTemp);
        //Item 34
        colorTemp = "#feffff";
        colorList.add(colorTemp);
        //Item 35
        colorTemp = "#273037";
        colorList.add(colorTemp);
        //Item 36
        colorTemp = "#fffdff";
        colorList.add(colorTemp);
        //Item 37
        colorTemp = "#f6fcfc";
        colorList.add(colorTemp);
        //Item 38
        colorTemp = "#010000";
        colorList.add(colorTemp);
        //Item 40
        colorTemp = "#7acdf7";
        colorList.add(colorTemp);

        //Size liste erstellen
        textSizeList = new ArrayList<>();
        //Item 1
        sizeTemp = 55.0F;
        // Same alignment again; the value for the picture is passed to setTextSize on both
        // stickers.
        textSizeList.add(sizeTemp);
        //Item 2
        sizeTemp = 60.0F;
        textSizeList.add(sizeTemp);
        //Item 3
        sizeTemp = 38.0F;
        textSizeList.add(sizeTemp);
        //Item 4
        sizeTemp = 43.0F;
        textSizeList.add(sizeTemp);
        //Item 5
        sizeTemp = 35.0F;
        textSizeList.add(sizeTemp);
        //Item 6
        sizeTemp = 57.0F;
        textSizeList.add(sizeTemp);
        //Item 7
        sizeTemp = 50.0F;
        textSizeList.add(sizeTemp);
        //Item 8
        sizeTemp = 60.0F;
        textSizeList.add(sizeTemp);
        //Item 9
        sizeTemp = 100.0F;
        textSizeList.add(sizeTemp);
        //Item 10
        sizeTemp = 80.0F;
        textSizeList.add(sizeTemp);
        //Item 11
        sizeTemp = 50.0F;
        textSizeList.add(sizeTemp);
        //Item 12
        sizeTemp = 52.0F;
        textSizeList.add(sizeTemp);
        //Item 13
        sizeTemp = 48.0F;
        textSizeList.add(sizeTemp);
        //Item 15
        sizeTemp = 48.0F;
        textSizeList.add(sizeTemp);
        //Item 16
        sizeTemp = 37.0F;
        textSizeList.add(sizeTemp);
        //Item 17
        sizeTemp = 40.0F;
        textSizeList.add(sizeTemp);
        //Item 18
        sizeTemp = 60.0F;
        textSizeList.add(sizeTemp);
        //Item 19
        sizeTemp = 60.0F;
        textSizeList.add(sizeTemp);
        //Item 20
        sizeTemp = 60.0F;
        textSizeList.add(sizeTemp);
        //Item 21
        sizeTemp = 30.0F;
        textSizeList.add(sizeTemp);
        //Item 22
        sizeTemp = 70.0F;
        textSizeList.add(sizeTemp);
        //Item 23
        sizeTemp = 50.0F;
        textSizeList.add(sizeTemp);
        //Item 24
        sizeTemp = 45.0F;
        textSizeList.add(sizeTemp);
        //Item 25
        sizeTemp = 110.0F;
        textSizeList.add(sizeTemp);
        //Item 26
        sizeTemp = 64.0F;
        textSizeList.add(sizeTemp);
        //Item 27
        sizeTemp = 55.0F;
        textSizeList.add(sizeTemp);
        //Item 28
        sizeTemp = 62.0F;
        textSizeList.add(sizeTemp);
        //Item 29
        sizeTemp = 55.0F;
        textSizeList.add(sizeTemp);
        //Item 30
        sizeTemp = 55.0F;
        textSizeList.add(sizeTemp);
        //Item 31
        sizeTemp = 48.0F;
        textSizeList.add(sizeTemp);
        //Item 32
        sizeTemp = 50.0F;
        textSizeList.add(sizeTemp);
        //Item 33
        sizeTemp = 55.0F;
        textSizeList.add(sizeTemp);
        //Item 34
        sizeTemp = 60.0F;
        textSizeList.add(sizeTemp);
        //Item 35
        sizeTemp = 62.0F;
        textSizeList.add(sizeTemp);
        //Item 36
        sizeTemp = 55.0F;
        textSizeList.add(sizeTemp);
        //Item 37
        sizeTemp = 65.0F;
        textSizeList.add(sizeTemp);
        //Item 38
        sizeTemp = 65.0F;
        textSizeList.add(sizeTemp);
        //Item 39
        sizeTemp = 65.0F;
        textSizeList.add(sizeTemp);
        //Item 40
        sizeTemp = 65.0F;
        textSizeList.add(sizeTemp);


        // Both float arrays follow the same item numbering as the lists above, with 14 absent, so
        // position n corresponds to picture n.
        float fix_sizeList[] = {
                //1   2    3    4    5    6    7    8    9    10
                50, 300, 200, 350, 200, 400, 350, 400, 400, 450,
                //11 12   13   15   16   17   18   19   20   21
                350, 350, 400, 350, 250, 350, 400, 400, 400, 200,
                //22 23   24  25   26   27   28   29   30   31
                375, 350, 300, 450, 230, 350, 400, 400, 400, 250,
                //32 33   34  35   36   37   38   39   40
                350, 350, 300, 400, 400, 350, 250, 350, 400};
        //Liste für Photoscave größe
        float fix_sizeCopy[] = {
                //1   2    3    4    5    6    7    8    9    10
                350, 300, 200, 350, 200, 400, 350, 400, 400, 450,
                //11 12   13   15   16   17   18   19   20   21
                350, 350, 400, 350, 250, 350, 400, 400, 400, 200,
                //22 23   24  25   26   27   28   29   30   31
                375, 350, 300, 450, 230, 350, 400, 400, 400, 250,
                //32 33   34  35   36   37   38   39   40
                350, 350, 300, 400, 400, 350, 250, 350, 400};


        // The frame that receives the stickers and is snapshotted; its size drives sticker
        // placement.
        screenshotLayout = (FrameLayout) findViewById(R.id.screenshot);

        // store all the action_ elements
        photoView = (ImageView) findViewById(R.id.m_img);
        // Only its size is used, read in onWindowFocusChanged.
        rootLayout = (RelativeLayout) findViewById(R.id.relative);


        //intent id
        selectedIndex = getIntent().getIntExtra("id", 0);

        //Stickers erstellen
        hisSticker = new TextSticker(this);
        // Both stickers exist from here on, even for single-name pictures, so captureScreenshot
        // and the positioning code can use herSticker directly.
        herSticker = new TextSticker(this);

        //Namen editieren Starten
        currentSticker = hisSticker;

        // Precondition: the "id" extra must be a valid position in these parallel tables, 0 to 38;
        // a missing extra falls back to 0, and an out-of-range value throws here before any of the
        // list lookups.
        photoView.setImageResource(imageResIds[selectedIndex]);

        //store all the action_ elements
        editText = (EditText) findViewById(R.id.editText);
        // Font, color and size for the picture are all looked up with the same index.
        Typeface selectedFont = fontList.get(selectedIndex);
        textColor = colorList.get(selectedIndex);


        Float textSize = textSizeList.get(selectedIndex);

        //Farbe Button
        nextButton = (ImageView) findViewById(R.id.button2);


        //Cancel button
        cancelButton = (ImageView) findViewById(R.id.cancel);


        // Registered before editText.setText(hisText) below, so that call already runs
        // afterTextChanged and writes the placeholder into hisSticker.
        editText.addTextChangedListener(EditImage.this);
        //Die position des Cursors zum ende des Textes
        editText.setSelection(editText.getText().length());
        // Single-line text field in which the keyboard capitalizes the first letter of each
        // sentence.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);


        // Both stickers get identical size, font and color, so a two-name picture starts uniform.
        hisSticker.setTextSize(textSize);
        hisSticker.setTypeface(selectedFont);
        hisSticker.setColor(textColor);

        herSticker.setTextSize(textSize);
        herSticker.setTypeface(selectedFont);
        herSticker.setColor(textColor);
        // Only hisSticker shows its controls at start, matching currentSticker.
        herSticker.setControlsVisible(false);
        hisSticker.setClickable(true);

        // Placeholder choice: both second ratios at 0.0 means one name, so only hisSticker gets
        // "Name" and herText stays unset. Index 0 takes this branch; index 3 takes the other and
        // shows "His Name" and "Her Name".
        if (secondXRatios[selectedIndex] == 0.0 && secondYRatios[selectedIndex] == 0.0) {
            hisSticker.setText("Name");
            hisText = "Name";
        }
        else {
            hisSticker.setText("His Name");
            herSticker.setText("Her Name");
            hisText = "His Name";
            herText = "Her Name";
            // Value comparison against the table entry at index 20 (0.26); in the shown table only
            // that index holds this value, so that picture shows "Name" on both stickers instead
            // of His and Her.
            if (xRatios[selectedIndex] == xRatios[20]) {
                hisSticker.setText("Name");
                herSticker.setText("Name");
                hisText = "Name";
                herText = "Name";
            }
        }

        // Fills the field with the first sticker's name, then moves the cursor to the end so
        // typing appends to it.
        editText.setText(hisText);
        //Die position des Cursors zum ende des Textes
        editText.setSelection(editText.getText().length());


        //Event listener um zum ersten Namen zu wechseln
        hisSticker.setOnTouchListener(new View.OnTouchListener() {
            // Fires for every touch event on the sticker (down, each move, up), so the field is
            // refilled repeatedly during one gesture; returning false leaves the event unconsumed,
            // so the sticker's own touch handling still runs.
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                //setzt->mit verweis auf den currentsticker
                currentSticker = hisSticker;
                // currentSticker is switched before setText so the afterTextChanged triggered by
                // setText writes into this sticker rather than the one selected before.
                editText.setText(hisText);
                editText.setSelection(editText.getText().length());
                Log.i("Sticker", "1");
                return false;
            }
        });

        //Event listener um zum zweiten Namen zu wechseln
        herSticker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Hides the first sticker's controls when the second is touched; the first
                // sticker's listener does not touch herSticker's controls.
                hisSticker.setControlsVisible(false);
                //setzt->mit Verweis auf den currentStickers
                currentSticker = herSticker;
                editText.setText(herText);
                editText.setSelection(editText.getText().length());
                Log.i("Sticker", "2");
                return false;
            }
        });

        //Event Listener für die Farb picker klasse
        nextButton.setOnClickListener(new ColorPickerClick());

        //Event Listener für cancel Button, blendet die Tastatur aus
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus() returns null when no view has focus; that exception, like any
                // failure of the service lookup, is caught and ignored, so the tap then does
                // nothing.
                try {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }

            }
        });

    }//end of on create methode







    //menu erstellen
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar items, including the next item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Capture comes first so the bitmap exists whichever of the two paths then opens
            // Store_image.
            case R.id.next:

                //screenshoot vorbereitung funktion einsetzen
                captureScreenshot();

                // If interstitialAd.isLoaded() is false, Store_image is opened right here. The listener
                // set in onCreate also opens Store_image from its onAdClosed() callback, so either path
                // ends at the same screen.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(EditImage.this, Store_image.class));
                }
                break;
            // The up arrow behaves like the back button; as the last case it needs no break, and
            // like next it still reaches the super call.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Required by TextWatcher; afterTextChanged does the work.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read here rather than in onCreate because views have no measured size before
        // the first layout pass, and window focus arrives after it.
        layoutHeight = rootLayout.getHeight();
        layoutWidth = rootLayout.getWidth();
        screenWidth = screenshotLayout.getWidth();
        screenHeight = screenshotLayout.getHeight();
        //all positions
        startX = (float) (xRatios[selectedIndex] * screenWidth);
        startY = (float) (yRatios[selectedIndex] * screenHeight);
        secondStartX = (float) (secondXRatios[selectedIndex] * screenWidth);
        secondStartY = (float) (secondYRatios[selectedIndex] * screenHeight);

        // Adding and positioning run once; later focus changes recompute startX and startY but
        // leave the stickers where they are.
        if (!stickersAdded) {
            //1 sticker
            screenshotLayout.addView(hisSticker);
            //2 sticker
            if (secondXRatios[selectedIndex] != 0.0 && secondYRatios[selectedIndex] != 0.0) {
                // Added only when both second ratios are non-zero; herSticker still receives a
                // position below, which is (0, 0) for single-name pictures.
                screenshotLayout.addView(herSticker);
            }
            // Positions use screenshotLayout's size, so the anchors scale with the frame rather
            // than with the screen.
            hisSticker.setPosition(startX, startY);
            herSticker.setPosition(secondStartX, secondStartY);

            stickersAdded = true;
        }
    }

}
