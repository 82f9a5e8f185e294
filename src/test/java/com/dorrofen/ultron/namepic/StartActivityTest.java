/*
 * Launches the app through StartApp.launch against an AppListServer on loopback, at the port named
 * in R.string.urr, and checks the start screen. A first launch fetches the list and shows it in
 * gv_apps. It also caches the list in shared preferences with today's date, with no entry for the
 * app's own package. A same-day launch reads the cache and makes no request. An empty catalogue or
 * an absent server shows not_found, and a tap opens a market page or the web store page. Each
 * server is stopped after its test so the port is free again.
 */
package com.dorrofen.ultron.namepic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import applistserver.AppListServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private AppListServer server;

    /**
     * A null catalogue makes the server serve its bundled catalogue.json, while "[]" makes it
     * answer status "0". Only the port of R.string.urr is used; the server always binds to
     * loopback.
     */
    private void serve(String catalogue) throws Exception {
        int port = Uri.parse(app.getString(R.string.urr)).getPort();
        server = (catalogue == null ? new AppListServer(port) : new AppListServer(port, catalogue)).start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The preferences file named after the package, read here for the "todaydate" and "applist"
     * keys.
     */
    private SharedPreferences preferences() {
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Must equal the stored "todaydate" string, in dd-MMM-yyyy form, for a cache to count as
     * today's.
     */
    private static String today() {
        return new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());
    }

    @Test
    public void firstLaunchListsServerAppsWithoutOwnPackageAndCachesThem() throws Exception {
        serve(null);
        // launch runs the looper and clock for about three seconds, so the list answer and the
        // icon loads arrive before the grid is read.
        Activity activity = StartApp.launch(app);

        // Confirms that the manifest's application class and launcher activity are the ones in
        // use.
        assertTrue(app instanceof AppController);
        assertTrue(activity instanceof StartActivity);
        GridView grid = activity.findViewById(R.id.gv_apps);
        assertEquals(4, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("Photo Frames", ((TextView) first.findViewById(R.id.tv_app_name)).getText().toString());
        assertNotNull(((ImageView) first.findViewById(R.id.iv_app_logo)).getDrawable());
        // the entry whose name and icon are "" and "null" keeps the layout's empty row
        assertEquals("", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_app_name)).getText().toString());
        // progress_view is hidden once the list is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_view).getVisibility());

        assertEquals(today(), preferences().getString("todaydate", ""));
        JSONArray cached = new JSONArray(preferences().getString("applist", ""));
        assertEquals(4, cached.length());
        for (int i = 0; i < cached.length(); i++) {
            assertFalse(app.getPackageName().equals(cached.getJSONObject(i).getString("package")));
        }

        // The start screen asks for both storage permissions with request code 1, write before
        // read.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void sameDayLaunchShowsCachedListOfflineWithoutRequest() throws Exception {
        serve(null);
        // A cache dated today, with no active network, must still show the cached entry and leave
        // the server's count at 0.
        preferences().edit().putString("todaydate", today())
                .putString("applist", "[{\"name\":\"Cached\",\"icon_link\":\"\",\"package\":\"com.example.cached\"}]")
                .apply();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity activity = StartApp.launch(app);

        GridView grid = activity.findViewById(R.id.gv_apps);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Cached", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        // requests counts every request the server handled, icon requests included.
        assertEquals(0, server.requests);
    }

    private void assertNotFoundShown(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.not_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_view).getVisibility());
    }

    @Test
    public void statusOtherThanOneShowsNotFound() throws Exception {
        // "[]" makes the server answer {"status":"0"}. Exactly one request is made, so no icon
        // fetch follows.
        serve("[]");
        assertNotFoundShown(StartApp.launch(app));
        assertEquals(1, server.requests);
    }

    @Test
    public void failedRequestShowsNotFound() throws Exception {
        // no server on the port: the request fails
        assertNotFoundShown(StartApp.launch(app));
    }

    @Test
    public void tapOnFetchedEntryOpensItsStorePage() throws Exception {
        serve(null);
        // Registers an activity for this market URI so the view intent resolves. The entry at
        // position 1 must carry the package com.example.lovecards.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.lovecards")), store());
        Activity activity = StartApp.launch(app);
        GridView grid = activity.findViewById(R.id.gv_apps);

        // Passes position 1 and id 1 to the grid's item click listener, as a tap on that cell
        // would.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        assertEquals(Uri.parse("market://details?id=com.example.lovecards"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void tapOnCachedEntryFallsBackToWebPageWithoutStoreApp() throws Exception {
        // No server is started here, so the list comes only from the cache.
        preferences().edit().putString("todaydate", today())
                .putString("applist", "[{\"name\":\"Cached\",\"icon_link\":\"\",\"package\":\"com.example.cached\"}]")
                .apply();
        // Only the http URI is resolvable. Under checkActivities(true), starting an intent that
        // nothing resolves fails, so the activity has to fall back to this web page.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.cached");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), store());
        Activity activity = StartApp.launch(app);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GridView grid = activity.findViewById(R.id.gv_apps);

        grid.performItemClick(grid.getChildAt(0), 0, 0);

        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    /** An app that handles the view intent it is registered for, as a store app would. */
    static ResolveInfo store() {
        // Package and class names are filled in so the resolved activity has a component to start.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.name = "Store";
        return info;
    }

    @Test
    public void tapOnStartScreenOpensGridAndFinishes() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();

        activity.findViewById(R.id.rl_start).performClick();

        assertEquals(new ComponentName(app, MainActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }
}
