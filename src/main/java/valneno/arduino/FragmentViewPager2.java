/*
 * Shows one HTML asset page in a WebView, with a banner ad, a share action, find-in-page search
 * and two scroll buttons. newInstance packs the page's values into the arguments Bundle.
 * onCreateView reads them back, loads assets/cours/ plus the info_html argument, wires the scroll
 * buttons and posts the banner load until after layout. onCreateOptionsMenu then opens a
 * DatabaseHelper to show the parent category's name in the action bar, builds the share intent
 * from the same info_html text and hooks the search box to the WebView's find functions. The
 * AdView is created only when the posted load runs, so the lifecycle callbacks forward to it only
 * once it exists.
 */
package valneno.arduino;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class FragmentViewPager2 extends Fragment {

    private static final int MENU_OVERFLOW = Menu.FIRST;
    /**
     * Shared by the search listeners. It is true once a find has started for the current text, so
     * a further submit moves to the next match instead of searching again.
     */
    final boolean[] flag = {false};
    public ShareActionProvider mShareActionProvider;
    public Integer id_parent;
    public Integer id_info;
    public WebView webView;
    public Integer courent_item;
    /**
     * Created in onCreateOptionsMenu and null until then.
     */
    DatabaseHelper dbHelper = null;
    String htmlText;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Arguments go into the Bundle so they are restored when the system recreates the fragment.
     * onCreateView and onCreateOptionsMenu read them back, so the fragment has to be made through
     * this method.
     */
    public static FragmentViewPager2 newInstance(String info_html, String searchtext, int position, int id_info, int id_parent) {
        FragmentViewPager2 f = new FragmentViewPager2();
        Bundle b = new Bundle();
        b.putString("info_html", info_html);
        b.putString("searchtext", searchtext);
        b.putInt("position", position);
        b.putInt("id_info", id_info);
        b.putInt("id_parent", id_parent);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_frag2, container, false);
        FragmentActivity fragmentActivity = getActivity();
        // Without this call, the host never calls onCreateOptionsMenu for this fragment, and the
        // title, share and search setup would not run.
        setHasOptionsMenu(true);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(
                fragmentActivity,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration applies to every later ad request in the process, including the banner
        // built in loadBanner.
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = v.findViewById(R.id.ad_view_container);

        // Posting defers loadBanner until the container has been laid out, so getAdSize can read
        // its real width instead of 0.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });


        id_parent = getArguments().getInt("id_parent");
        id_info = getArguments().getInt("id_info");
        htmlText = getArguments().getString("info_html");


        /* set webview */

        String htmlHeader = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" " +
                "\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional" +
                ".dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                "<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n";

        String css_class = "<link href=\"css_fonts.css\" rel=\"stylesheet\" type=\"text/css\" />";

        String Final_Html = htmlHeader + css_class + "<body>" + htmlText + "</body></html>";


        webView = v.findViewById(R.id.webView);

        // Uses hardware layers from KitKat (API 19) onwards and software layers on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        webView.loadUrl("file:///android_asset/cours/" + htmlText);

        // Make sure the view is cleared before navigating back
        webView.clearHistory();

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A scale of 0 leaves the starting zoom to the WebView. With wide viewport and overview
        // mode on, it zooms out to fit the page width.
        webView.setInitialScale(0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);


        //Read Assets File
        AssetManager assetManager = getActivity().getAssets();

        try {
            InputStream input = assetManager.open("info_generale.html");

            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            input.close();

        } catch (IOException e) {
            e.printStackTrace();
        }


        String htmlsample = "<html><head><style type=\"text/css\">@font-face {" +
                "font-family: MyFont;" +
                "src: url(\"fonts/Hacenbeilt.ttf\")}" +
                "body {" +
                "font-family: MyFont;" +
                "font-size: medium;" +
                "text-align: justify;" +
                "}" +
                "</style></head>" +
                "<body>" +
                htmlText
                + "</body></html>";

        v.setTag(getArguments().getString("position"));
        /**
         * Scroll UP & DOWN for webView
         */
        FloatingActionButton down = v.findViewById(R.id.down);

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scrollTo takes absolute positions: "down" adds 100 px, "up" below subtracts them.
                webView.scrollTo(0, webView.getScrollY() + 100);
            }
        });

        FloatingActionButton up = v.findViewById(R.id.up);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.scrollTo(0, webView.getScrollY() - 100);
            }
        });

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_action_provider2, menu);
        dbHelper = new DatabaseHelper(getActivity(), getActivity().getFilesDir().getAbsolutePath());
        // Passing 10121991 as the second argument makes getCategory return the row whose id_cat is
        // id_parent; for example, id_parent 7 titles the bar with category 7's name. The database
        // copy must already have been prepared.
        String name_parent = dbHelper.getCategory(id_parent, 10121991).get(0).getName();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(name_parent);
        }


        // The share intent is set once, when the menu is built, from this fragment's own
        // arguments.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.share));
        mShareActionProvider.setShareIntent(getDefaultShareIntent());

        //Search
        MenuItem menuItem = menu.findItem(R.id.action_search2);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setQueryHint("بحث...");

        if (searchView == null) {
            MenuItemCompat.setShowAsAction(menuItem,
                    MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }

        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // An empty query clears the highlights. The first submit for a text highlights
                    // all matches asynchronously, and each later submit, with flag still true,
                    // moves forward to the next match.
                    if (!query.isEmpty()) {
                        if (!flag[0]) {
                            webView.findAllAsync(query);
                            flag[0] = true;
                            try {
                                // setFindIsUp is looked up by reflection. If it is absent or the
                                // call fails, the Throwable is swallowed and the search itself
                                // still runs.
                                WebView.class.getMethod("setFindIsUp", Boolean.TYPE).
                                        invoke(webView, true);
                            } catch (Throwable ignored) {
                            }
                        } else {
                            webView.findNext(true);
                        }

                    } else {
                        webView.clearMatches();

                    }

                    // Returning false leaves the SearchView's default submit handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Reset on every text change, so typing always starts a new search instead of
                    // stepping to the next match of an earlier submit.
                    flag[0] = false;
                    if (!query.isEmpty()) {
                        if (!flag[0]) {
                            webView.findAllAsync(query);
                            flag[0] = true;
                            try {
                                WebView.class.getMethod("setFindIsUp", Boolean.TYPE)
                                        .invoke(webView, true);
                            } catch (Throwable ignored) {
                            }
                        } else {
                            webView.findNext(true);
                        }

                    } else {
                        webView.clearMatches();
                    }
                    // Cleared again after searching, so the first submit after typing runs
                    // findAllAsync once more before findNext takes over.
                    flag[0] = false;
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search box turns find mode back off with the same reflective
                    // call.
                    try {
                        WebView.class.getMethod("setFindIsUp", Boolean.TYPE)
                                .invoke(webView, false);
                    } catch (Throwable ignored) { }
                    return false;
                }
            });

        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    // Builds the share intent for the current text
    public Intent getDefaultShareIntent() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // Html.fromHtml drops the tags, so the share target gets the info_html argument as plain
        // text.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlText).toString());
        return intent;
    }

    /**
     * Called when leaving the fragment
     */
    @Override
    public void onPause() {
        // adView can still be null here if the fragment pauses before the posted loadBanner has
        // run.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Called before the fragment is destroyed
     */
    @Override
    public void onDestroy() {
        // The guard covers a fragment destroyed before the banner was ever created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Begin loading the banner ad
     */
    private void loadBanner() {
        // The container is emptied before the new AdView is added, so a repeated call replaces the
        // banner rather than stacking a second one.
        adView = new AdView(getActivity());
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Determine the screen width to use for the ad width
     *
     * @return the ad size
     */

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Dividing pixels by density gives dp: a 1080 px container at density 2.625 yields 411 dp,
        // since the cast truncates 411.43.
        float adWidthPixels = adContainerView.getWidth();
        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

}
