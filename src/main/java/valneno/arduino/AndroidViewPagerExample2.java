/*
 * Runs the main reading screen: lessons from the local database appear as swipeable pages, a side
 * drawer picks the page, and interstitial ads and an exit dialog are mixed in. onCreate loads two
 * lists from DatabaseHelper, fills courent_info_html in page order and hands both lists to
 * MyPagerAdapter, which builds a FragmentViewPager2 per page. Drawer clicks move the pager and
 * drive the ad state held in isAdShow, isready and interstitial. The ad can only appear after the
 * 60-second timer started in onCreate has finished. onBackPressed closes an open drawer first and
 * otherwise shows a promotion dialog whose content rotates through SharedPreferences.
 */
package valneno.arduino;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class AndroidViewPagerExample2 extends BaseListSample {

	/*google ads*/
    private static final int MENU_OVERFLOW = Menu.FIRST;
    boolean isAdShow = false, isready = false;
    Integer Details_id_item;
    String actionbar_title;
    private InterstitialAd interstitial;

    /**
     * Initializes the ads SDK, creates the interstitial and starts an asynchronous load. isready
     * is set before the load finishes, so callers still check isLoaded before showing.
     */
    public void prepareAd() {
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
        interstitial = new InterstitialAd(AndroidViewPagerExample2.this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        isready = true;
    }
    
    /*Reload ads only while the activity is visible*/
    private boolean shouldLoadAds;
    /**
     * shouldLoadAds is true only between onStart and onStop, so the onAdClosed reload runs only
     * while the activity is visible.
     */
    @Override public void onStart() {super.onStart();shouldLoadAds = true;}
    @Override public void onStop() {shouldLoadAds = false;super.onStop();}

    
	/*start this For OS Verion least 17*/
  	public static boolean isRTL() {
          return isRTL(Locale.getDefault());
      }
      /**
       * Judges direction from the first character of the locale's display name, so that name must
       * not be empty.
       */
      public static boolean isRTL(Locale locale) {
          final int directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
          return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                  directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
      }
  	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  	private void forceRTLIfSupported()
  	{
  	    // setLayoutDirection exists only from API 17, which is why the call is guarded by the
  	    // version check.
  	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
  	    {
  	        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
  	    }
  	}
  	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  	private void forceLTRIfSupported()
  	{
  	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
  	    {
  	        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
  	    }
  	}
    /*finish this For OS Verion least 17*/
    
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		
    	// The window flag is set before super.onCreate so it is in place before any content view
    	// is attached.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
    			WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        
        /*update Ads*/
        isAdShow = false;
        // Ticks every 1000 ms and does nothing on them; after 60000 ms onFinish sets isAdShow,
        // which lets the next drawer click prepare an ad.
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {isAdShow = true;}
        };
        timer.start();
        /*update Ads*/
        
		ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
    		actionBar.setTitle("أساسيات الأردوينو");
        }
        
	    
		mMenuDrawer.setContentView(R.layout.activity_main_frag);
		// With touch mode none the drawer cannot be opened by swiping, only through toggleMenu and
		// closeMenu calls.
		mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		// Flips the drawer's state once when the screen is created.
		mMenuDrawer.toggleMenu();

	      dbHelper = new DatabaseHelper(this , getFilesDir().getAbsolutePath());
	      final Bundle bundle = getIntent().getExtras();

	      Integer id_cat = 1;
	      courent_info_html.clear();
	      List<info_generale> final_info, info;
	      info_generale first_info;
	      // Passing 1 returns the entry to open on; get(0) requires this list to be non-empty.
	      final_info = dbHelper.getinfo(id_cat,1);
	      first_info = final_info.get(0);

	      info = dbHelper.getinfo(id_cat,0);

	      // Filled in the same order as info, so pager index i and courent_info_html index i refer
	      // to the same lesson, which getDefaultShareIntent relies on.
	      for (int i = 0; i < info.size(); i++) {
	    	  info_generale temp = info.get(i);
	    	  courent_info_html.add(temp.getInfo_html());
	      }

	      pager= findViewById(R.id.pager);pager.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	      pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	          @Override
	          public void onPageScrollStateChanged(int state) {
	          }
	          @Override
	          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	          }
	          @Override
	          public void onPageSelected(int index) {
	        	  
	          }
	      });
		  String setSearch = "10x91";
	      pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), final_info, info,setSearch));
	      // Picks the page whose id equals first_info's id; for ids [5, 7, 9] and first id 7 the
	      // pager starts on page 1. If several match the last wins, and if none match the pager
	      // stays on page 0 and courent_item stays null.
	      for(int d =0; d<info.size();d++){
				  if(info.get(d).getId_info() == first_info.getId_info()){pager.setCurrentItem(d);courent_item = d;}
		  		}

	}

	protected void onMenuItemClicked(int position, Item_old item) {

			// Item ids are one-based, so mId 3 opens page 2.
			pager.setCurrentItem(item.mId- 1);
	        // loadAd is asynchronous, so the ad prepared on this click is normally not yet loaded;
	        // isready keeps the request pending and a later click shows it once isLoaded is true.
	        if (isAdShow){prepareAd();isAdShow = false;}
	        if (isready){
				if(interstitial != null){
	    	        if (interstitial.isLoaded()){
	    	        	interstitial.show();
	            	     // The listener is attached after show; on close it reloads only if the
	            	     // activity is visible. Because isready is cleared here and only prepareAd
	            	     // sets it again, and prepareAd runs only once per finished timer, at most
	            	     // one interstitial shows per timer run.
	            	     interstitial.setAdListener(new AdListener() {
	         	            @Override
	         	            public void onAdClosed() {
	         	              super.onAdClosed();
	         	              if (shouldLoadAds) {
	         	            	 interstitial.loadAd(new AdRequest.Builder().build());
	         	              }
	         	            }
	         	          });
	                    isready = false;
	                    }
	    	        }
			}
	        mMenuDrawer.closeMenu();
	}
	
	@Override
	protected int getDragMode() {
		return MenuDrawer.MENU_DRAG_CONTENT;
	}
	
    @Override
    protected Position getDrawerPosition() {
        return Position.END;
    }
	DatabaseHelper dbHelper = null;
	WebView webView = null;
	final boolean[] flag = {false};
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// MENU_OVERFLOW is the drawer icon added in onCreateOptionsMenu; android.R.id.home is the
		// action bar's up button.
		case MENU_OVERFLOW:mMenuDrawer.toggleMenu();return true;
		case R.id.info:Intent intent = new Intent(AndroidViewPagerExample2.this,About_app.class);startActivity(intent);return true;
		case android.R.id.home:finish();return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Adds an untitled item with the drawer icon, always shown in the action bar, so the
		// drawer can be reached without swipe gestures.
		MenuItem overflowItem = menu.add(Menu.NONE, MENU_OVERFLOW,1, null);overflowItem.setIcon(R.drawable.ic_menu_white_24dp);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {overflowItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);}
		overflowItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}
	
	public List<String> courent_info_html = new ArrayList<String>();

	/*Menu Share*/
	public ShareActionProvider mShareActionProvider;
	/**
	 * Shares the plain text of the lesson's HTML with the tags stripped; id_item must be a valid
	 * index into courent_info_html.
	 */
	public Intent getDefaultShareIntent(int id_item) {
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, "SUBJECT");
	    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(courent_info_html.get(id_item)).toString());
	    return intent;
	  }
	
	/*Show Dialog Before Finish Activity*/
    public void onBackPressed(){
        final int drawerState = mMenuDrawer.getDrawerState();
         // An open or opening drawer is closed first, so back never shows the dialog while the
         // drawer is visible.
         if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
         	mMenuDrawer.closeMenu();
         } else {
        	 /*alerte dialog*/
             SharedPreferences settings = getSharedPreferences("likedorlater", Context.MODE_PRIVATE);
             // liked cycles 0, 1, 2, 3 and back to 0, so each back press advertises the next app.
             // Any stored value other than 0, 1 or 2 takes the last branch and resets the cycle to
             // 0; for example, a stored 3 shows the fourth promotion and stores 0.
             int liked = settings.getInt("liked", 0);

             final Dialog dialog = new Dialog(this);
             dialog.setContentView(R.layout.dialoglikelater);
             ImageButton yesbtm = dialog.findViewById(R.id.yesbtn);
             ImageButton nobtm = dialog.findViewById(R.id.nobtn);
             ImageButton btnads = dialog.findViewById(R.id.btnads);
             TextView notextbtm = dialog.findViewById(R.id.notextbtm);
             TextView yestextbtm = dialog.findViewById(R.id.yestextbtm);
             TextView texttop = dialog.findViewById(R.id.texttop);

             final String urlapp;
             if (liked==0){
                 texttop.setText("الكهرباء و الإلكترونيك !!");
                 btnads.setBackgroundResource(R.drawable.elecbas);
                 SharedPreferences.Editor editor = getSharedPreferences("likedorlater", Context.MODE_PRIVATE).edit();
                 editor.putInt("liked",1);
                 editor.apply();
                 urlapp="https://play.google.com/store/apps/details?id=com.example.app.alpha";
             }else if (liked==1){
                 texttop.setText("لعبة ثقافية ترفهية !!");
                 btnads.setBackgroundResource(R.drawable.nobdads);
                 SharedPreferences.Editor editor = getSharedPreferences("likedorlater", Context.MODE_PRIVATE).edit();
                 editor.putInt("liked",2);
                 editor.apply();
                 urlapp="https://play.google.com/store/apps/details?id=com.example.app.beta";
             }else if (liked==2){
                 texttop.setText("تحدث 7 لغات !!");
                 btnads.setBackgroundResource(R.drawable.speaksevenlang);
                 SharedPreferences.Editor editor = getSharedPreferences("likedorlater", Context.MODE_PRIVATE).edit();
                 editor.putInt("liked",3);
                 editor.apply();
                 urlapp="https://play.google.com/store/apps/details?id=com.example.app.gamma";
             }else{
                 texttop.setText("كهرباء منزلية و صناعية !!");
                 btnads.setBackgroundResource(R.drawable.kahrabaads);
                 SharedPreferences.Editor editor = getSharedPreferences("likedorlater", Context.MODE_PRIVATE).edit();
                 editor.putInt("liked",0);
                 editor.apply();
                 urlapp="https://play.google.com/store/apps/details?id=com.example.app.delta";
             }

             Typeface font = Typeface.createFromAsset(getAssets(),"fonts/TRADBD.ttf");

             texttop.setTypeface(font);texttop.setTextSize(20);texttop.setTextColor(Color.parseColor("#FFFFFF"));
             notextbtm.setTypeface(font);notextbtm.setTextSize(20);notextbtm.setTextColor(Color.parseColor("#FFFFFF"));
             yestextbtm.setTypeface(font);yestextbtm.setTextSize(20);yestextbtm.setTextColor(Color.parseColor("#FFFFFF"));

             btnads.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlapp)));
                 }
             });

             yesbtm.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     // The store intent is posted to the UI thread from a worker thread, and the
                     // dialog is dismissed from that worker after posting.
                     new Thread() { public void run() { 
                             runOnUiThread(new Runnable() { public void run() {
                                 Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                                 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                 startActivity(intent);
                               }
                             });
                             dialog.dismiss();
                             }
                     }.start();
                 
                 }
             });
             // Declining both dismisses the dialog and finishes the activity.
             nobtm.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     dialog.dismiss();
                     finish();
                 }
             });
             // A transparent window background lets the dialog layout's own drawables show without
             // the default frame.
             dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
             dialog.show();
             /*end dialog*/
         }
    }
    public ViewPager pager = null;
    boolean doubleBackToExitPressedOnce = false;
    
    /**
     * This overload taking Item does nothing; pager navigation and ads are handled in the Item_old
     * overload.
     */
    @Override
	protected void onMenuItemClicked(int position, Item item) {
		
	}

	 public Integer courent_item;

	/**
	 * Builds one fragment per entry in list2; list1 only supplies a fallback entry.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		List<info_generale> list1 ,list2;
		String searchtext;

		/**
		 * setSearch is passed unchanged to every fragment created.
		 */
		public MyPagerAdapter(FragmentManager supportFragmentManager, List<info_generale> list1, List<info_generale> info2, String setSearch) {
  	          super(supportFragmentManager);
  	          this.list1 = list1;
  	          this.list2 = info2;
  	          this.searchtext = setSearch;
  	      }

		@Override
		public int getCount() {
			return this.list2.size();
		}

		@Override
		public Fragment getItem(int position) {
		      //Return fragment according to index and pass its html data to fragment
			  String info_html = "";
			  Integer id_info = 0;
			  Integer id_parent = 0;
			  info_generale info;

			  for (int i = 0; i < list2.size(); i++) {
				  info = list2.get(i);
				  info_html = info.getInfo_html();
				  id_info = info.getId_info();
				  id_parent = info.getId_parent();
					if (position == i) {return FragmentViewPager2.newInstance(info_html,searchtext,position,id_info,id_parent);}
		  		}
			  info = list1.get(0);
			  info_html = info.getInfo_html();
			  id_info = info.getId_info();
			  id_parent = info.getId_parent();
			return FragmentViewPager2.newInstance(info_html,searchtext,position,id_info,id_parent);
		}
	}
}
