/*
 * Shows a start screen with a grid of other apps from a web service and opens the store page of a
 * tapped app. Tapping the surrounding layout moves on to MainActivity. The fetched list excludes
 * this app's own package and is cached in shared preferences together with the day it was fetched.
 * On a launch whose date string equals the saved one, the cached list is shown and clicks read
 * from it. Otherwise a successful fetch fills filteredApps, which clicks read instead. onCreate
 * stores two preference values that the request address and its credentials read back, so they
 * must be written before any fetch.
 */
package com.dorrofen.ultron.namepic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

    ProgressBar progressBar;
    GridView appGrid;
    TextView notFoundView;
    RelativeLayout startLayout;
    SharedPreferences preferences;
    JSONObject response;
    JSONArray allApps, filteredApps;
    /**
     * Preference key names and the cached values read from them; savedApps is filled only on the
     * same-day path.
     */
    String selectedPackage, apiUrl, todayDate, savedDate, savedApps, dateKey, appListKey, hostKey, pathKey, statusKey;
    Boolean firstLaunch;

    /**
     * Sets key names and defaults when the instance is created, before onCreate runs.
     */
    public StartActivity(){
        dateKey = "todaydate";
        appListKey = "applist";
        hostKey = "dateh";
        pathKey = "werDTF";
        statusKey = "statustt";
        apiUrl = "http://www.apps-vendor.example/api/milestone/word.php";
        firstLaunch = true;
    }

    /**
     * Returns true only when both storage permissions are already granted. Otherwise it asks for
     * just the missing ones, with request code 1, and returns false before the user answers.
     */
    private boolean requestStoragePermissions() {

        // Check if we have read or write permission
        int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);




        List<String> listpermissionsNeeded = new ArrayList<>();


        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listpermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listpermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listpermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listpermissionsNeeded.toArray(new String[listpermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * The address and the Authorization header are both built from the two preference parts, so
     * changing either value in onCreate changes both.
     */
    private void fetchAppList() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.GET,
                getString(R.string.urr) +
                        "re" +
                        getPathPart() + "hlab.co." +
                        getHostPart() + "ps_info",
                new Response.Listener<String>() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onResponse(String response) {
                        Log.d("StartActivity", "responce....." + response);

                        // Dismiss loader
                        progressBar.setVisibility(View.GONE);
                        try {
                            // A JSONException, such as a missing status or package key, leaves the
                            // grid unchanged and shows the not-found text; the progress bar is
                            // already gone by then.
                            StartActivity.this.response = new JSONObject(response);
                            // Only the string "1" counts as success; any other status shows the
                            // not-found text and leaves the cache untouched.
                            if (StartActivity.this.response.getString("status").equals("1")) {
                                allApps = StartActivity.this.response.getJSONArray("data");
                                Log.d("ARY DATA:::", "ary is:" + allApps);
                                filteredApps = new JSONArray();
                                // Example: five entries with one carrying this app's package leave
                                // four, and these four are both shown and cached.
                                for (int i = 0; i < allApps.length(); i++) {
                                    if (!allApps.getJSONObject(i).getString("package").equals(getPackageName())) {
                                        filteredApps.put(allApps.getJSONObject(i));
                                    }
                                }
                                AppListAdapter adapter = new AppListAdapter(
                                        StartActivity.this, filteredApps);
                                appGrid.setAdapter(adapter);
                                // Saving today's date makes the next onCreate on the same date
                                // skip the network. savedDate itself is not updated, so clicks in
                                // this session still read filteredApps.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString(dateKey, todayDate);
                                editor.putString(appListKey, filteredApps.toString());
                                editor.apply();
                            } else {
                                notFoundView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            notFoundView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure, the grid keeps whatever it had and the not-found
                // text appears.
                progressBar.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        }) {
            // Volley calls this when it sends the request. The header is Basic auth with an empty
            // user name, and Base64 NO_WRAP keeps the encoded value on one line.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String credentials = getPathPart() +
                        "stane" + getHostPart();
                String auth = "Basic "
                        + Base64.encodeToString(String.format("%s:%s", "", credentials).getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                return headers;
            }
        };
        // A new request queue is created for each fetch.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Grid adapter over a JSONArray whose entries are expected to have name and icon_link keys.
     */
    public class AppListAdapter extends BaseAdapter {

        Context context;
        JSONArray apps;
        String appName, iconLink;

        public AppListAdapter(Context context, JSONArray apps) {
            super();
            this.context = context;
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return this.apps.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the JSON entry; click handling looks entries up by
            // position itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            // A new row is inflated on every call, and the holder only lives for this call.
            convertView = inflater.inflate(R.layout.list_apps, parent, false);
            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_app_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_app_name);

            try {
                JSONObject jsonObject = apps.getJSONObject(position);

                // getString turns a JSON null into the text "null", which is why that value is
                // skipped along with the empty string. A missing key throws, and the row stays
                // blank.
                appName = jsonObject.getString("name");
                iconLink = jsonObject.getString("icon_link");

                if (!appName.equals("") && !appName.equals("null")) {
                    holder.name.setText(appName);
                }

                if (!iconLink.equals("") && !iconLink.equals("null")) {
                    // Picasso loads the icon in the background and sets it on the image view when
                    // ready.
                    Picasso.get().load(iconLink)
                            .into(holder.icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Returns the empty string until onCreate has stored the value; preferences must already be
     * assigned.
     */
    private String getHostPart() {
        return preferences.getString(hostKey, "");
    }

    private String getPathPart() {
        return preferences.getString(pathKey, "");
    }

    /**
     * A network that is still connecting also counts. With no active network this is false, and
     * onCreate then neither fetches nor shows the not-found text.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());


        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // The month abbreviation follows the default locale, so a locale change alters the date
        // string and forces a refetch.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        todayDate = df.format(c.getTime());
        Log.d("StartActivity", "date is = " + todayDate);

        appGrid = (GridView) findViewById(R.id.gv_apps);
        progressBar = (ProgressBar) findViewById(R.id.progress_view);
        notFoundView = (TextView) findViewById(R.id.not_found);
        startLayout = (RelativeLayout) findViewById(R.id.rl_start);

        // Finishing after the start keeps this screen out of the back stack.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Preference file named after the app's package.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        savedDate = preferences.getString(dateKey, "");

        // apply updates the in-memory preferences at once, so the getString calls in a fetch
        // started below already see both parts.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(hostKey, "in/public/ap");
        editor.apply();

        firstLaunch = preferences.getBoolean("first", true);


        editor.putString(pathKey, "eganes");
        editor.apply();

        // If the cached text is empty or invalid, the JSONException is caught and the grid stays
        // empty.
        if (savedDate.equals(todayDate)) {
            // need to show saved data
            Log.d("StartActivity", "Today matches 2,3,.... times");
            savedApps = preferences.getString(appListKey, "");
            try {
                JSONArray array = new JSONArray(savedApps);
                AppListAdapter adapter = new AppListAdapter(this, array);
                appGrid.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (isNetworkAvailable()) {
            // No data saved call api
            Log.d("StartActivity", "1st time call...");
            fetchAppList();
        }
        requestStoragePermissions();
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Repeats the date comparison made at create, so clicks read the same list that
                // filled the grid; the cached path parses savedApps again on each click.
                if (savedDate.equals(todayDate)) {
                    try {
                        JSONArray array = new JSONArray(savedApps);
                        JSONObject jsonObject = array.getJSONObject(position);
                        selectedPackage = jsonObject.getString("package");
                        if (!selectedPackage.equals("") && !selectedPackage.equals("null")) {
                            // Tries the store app's market scheme first and falls back to the web
                            // store page when no app handles it.
                            Uri uri = Uri.parse("market://details?id=" + selectedPackage);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // The store page opens as a separate document task and is not kept in
                            // history.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + selectedPackage)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // filteredApps is set only by a successful fetch in this session.
                        JSONObject jsonObject = filteredApps.getJSONObject(position);
                        selectedPackage = jsonObject.getString("package");
                        if (!selectedPackage.equals("") && !selectedPackage.equals("null")) {
                            Uri uri = Uri.parse("market://details?id=" + selectedPackage);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + selectedPackage)));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
