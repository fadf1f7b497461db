package com.galrinia.core;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.galrinia.callbacks.CoreCallbacks;
import com.galrinia.events.LangEvent;
import com.galrinia.events.RefreshEvent;
import com.galrinia.fragments.NavigationDrawerFragment;
import com.galrinia.interfaces.DrawerFragmentCallbacks;
import com.galrinia.services.RegistrationService;
import com.galrinia.tasks.PortalLoaderTask;
import com.squareup.okhttp.MediaType;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

/** Activity implements NavigationDrawer class to provide all navigation drawer stuff
 * 
 */
public class CoreMainActivity extends AppCompatActivity 
implements NavigationDrawerFragment.NavigationDrawerCallbacks, CoreCallbacks{

	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	protected NavigationDrawerFragment mNavigationDrawerFragment;
	protected boolean isNavigationDrawerAttached = false;
	private boolean isDrawerDisabled = false;
	protected CharSequence mTitle;
	protected int mActionBarDrawable = 0;
	protected int mActionBarColour = 0;
	private Dialog dialog;
	private Toast toast;
	private long lastBackPressTime = 0;

	static final String TAG = "COREActivity";
	// Youtube
     static final int REQ_PLAYER_CODE = 2;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// check k is not null
		checkK();

		// This runs before setContentView on purpose, because it sets isDrawerDisabled, which
		// picks the layout. The drawer view is not inflated yet, so the attach usually fails here
		// and is tried again at the end of onCreate.
		setupDrawer();

		// set the layout id for the drawer
		setContentView(isDrawerDisabled?  R.layout.activity_main: R.layout.activity_main_drawer);		

		mTitle = getTitle();

		// A recreated activity keeps the fragments and back stack restored from its saved state.
		if(savedInstanceState == null){
			FragmentTransaction ft = getFT();
			ft.replace(R.id.container,getInitialFragment());
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Commits allowing state loss, so the initial fragment is still placed even when the state
			// has already been saved.
			ft.commitAllowingStateLoss();
		}

		// check for updates 
		checkForUpdates(); 

		// register gcm
		Intent i = new Intent(this, RegistrationService.class);
		startService(i);

		// retry in case the drawer could not be attached the first time
		if(!isNavigationDrawerAttached){
			setupDrawer();
		}
	}

	/**
	 * check that PGK.k has been atteched to PGK.k in @See MainActivity onCreate 
	 */
	private void checkK() {
		if(PGK.k == null){
			Log.i(TAG,"S.getS().load(this) should be called in MainActivity's onCreate before calling super");
			throw new RuntimeException("PK.k is null");
		}
	}

	/**
	 * Attaches the navigation drawer.
	 * If none of the drawer fragments are loaded then the drawer is disabled and the container fills the space. 
	 */
	private void setupDrawer() {
		List<DrawerFragmentCallbacks> drawerItems = PGS.getInstance().getDrawerFragments();

		// A null or empty drawer list turns the drawer off for good; every other method then skips
		// mNavigationDrawerFragment.
		if(drawerItems!=null && drawerItems.size()!=0){
			try{
				mNavigationDrawerFragment = (NavigationDrawerFragment) 
						getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

				// Set up the drawer.
				mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
						(DrawerLayout) findViewById(R.id.drawer_layout));
				isNavigationDrawerAttached = true;
			}catch(Exception e ){Log.e(TAG,"Couldn't setup drawer: "+e.toString());}
		}else{
			isDrawerDisabled = true;
			Log.i(TAG, "drawer is disabled");
		}
	}


	@Override
	/**
	 * Closes the drawer if it is open, otherwise pops the back stack. On the initial fragment
	 * the first press shows a warning and a second press within 4 seconds exits the app.
	 * 
	 */
	public void onBackPressed(){

		// Behaviour when fragment stack is 1 i.e replace the fragment so it isn't added to the stack and then override the back press
		int backCount = getSupportFragmentManager().getBackStackEntryCount();
		if(!isDrawerDisabled){
			// The hamburger icon shows only on the root fragment; deeper fragments show the back
			// arrow.
			mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled((backCount ==0));
			
			if (mNavigationDrawerFragment.isDrawerOpen()) {
				mNavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.LEFT);
				
				return;
			} 
		}
		if(backCount == 0){
			// already at initial fragment
			if (lastBackPressTime < System.currentTimeMillis() - 4000) {
			    toast = Toast.makeText(this, getString(R.string.warning_back_to_exit), Toast.LENGTH_LONG);
			    toast.show();
			    lastBackPressTime = System.currentTimeMillis();
			} else {
			    System.exit(0);
			}
			return;

		}else{		
			if(toast!=null)toast.cancel();
			super.onBackPressed();
			// put the drawer back if this is fragment after the first fragment
			if(backCount ==1){
				if(!isDrawerDisabled)mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled(true);
			}
		}

	}
	
	/**
	 * Not supported by v4 libraries. This method will remove all fragments from the back stack
	 * 
	 */
	@Override
	public void clearBackStack(){
		FragmentManager fm = getSupportFragmentManager();
		// The loop bound is read again on each pass while popBackStack is asynchronous, so the
		// count does not drop during the loop.
		for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
			fm.popBackStack();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if(!isDrawerDisabled && mNavigationDrawerFragment.isDrawerOpen()){
				mNavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.LEFT);
			}else{


				int backCount = getSupportFragmentManager().getBackStackEntryCount();
				if(backCount == 0){
					// show the drawer!
					if(!isDrawerDisabled)mNavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.LEFT);
				}else{

					onBackPressed();
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		if(isDrawerDisabled) return; // Don't do anything if we've disabled the drawer.
		// update the main content by replacing fragments
		if( PGS.instance.getDrawerFragments() == null){
			isDrawerDisabled = true;// drawer has not loaded yet
			return;
		}

		DrawerFragmentCallbacks fragment = PGS.instance.getDrawerFragments().get(position);
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

		// Picking the item that is already showing does nothing. Otherwise the stack is cleared
		// first, so the new item sits one level above the root.
		if(!fragment.equals(currentFragment)){
			if(mNavigationDrawerFragment != null)
			if(mNavigationDrawerFragment.mDrawerToggle != null)
				mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled(true);

			// when back button is displayed . user hits the new view. This means it needs to be popped from the stack first
			clearBackStack();

			//  position == 0 is supposed to be the main page. 
			//return to the main menu
			if(position != 0){
				replaceFragment((Fragment) fragment);
			}
		}
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null) {
			Log.w(TAG,"actionBar is null!");
		}else{
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);


			// A non-zero drawable replaces the text title with the custom view_actionbar layout.
			// Zero means a plain text title.
			if(mActionBarDrawable != 0 ){
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);

				//create a new view
				LayoutInflater inflater = LayoutInflater.from(this);
				View v = inflater.inflate(R.layout.view_actionbar, null);

				// custom
				if( mActionBarColour != 0 ){
					actionBar.setBackgroundDrawable(new ColorDrawable(mActionBarColour));
				}

				// Set the background drawable
				((ImageView)v.findViewById(R.id.img_background)).setImageResource(mActionBarDrawable);

				actionBar.setCustomView(v);

				if(PGK.k.getHomeOnNavClick()){
					v.findViewById(R.id.img_background).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Back to the main menu. 
							int backCount = getSupportFragmentManager().getBackStackEntryCount();
							if(backCount>0){
								clearBackStack();
							}

						}
					});
				}
			}else{
				actionBar.setDisplayShowCustomEnabled(false);
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setTitle(mTitle);
			}

			actionBar.setElevation(0);

		}


	}


	@Override
	public void setActionBarTitle(String text){
		// Sets the drawable to zero so that restoreActionBar shows the text title rather than the
		// image.
		mActionBarDrawable = 0;
		mTitle = text;
		restoreActionBar();
	}

	@Override
	public void setActionBarTitle(int res_id){
		// A zero resource id is ignored, leaving the current title unchanged.
		if(res_id != 0){
			mActionBarDrawable = 0;
			mTitle = getResources().getString(res_id);
			restoreActionBar();
		}
	}

	@Override
	public void setActionBarDrawable(int res_id){
		mActionBarDrawable = res_id;
		restoreActionBar();
	}

	@Override
	public void setActionBarDrawable(int res_id, int color){
		mActionBarDrawable = res_id;
		mActionBarColour = color;
		restoreActionBar();
	}

	@SuppressLint("CommitTransaction") 
	@Override
	public FragmentTransaction getFT(){
		return getSupportFragmentManager().beginTransaction();
	}
	/**
	 * Replaces the fragment in the container and adds it to the back stack. 
	 */
	@Override
	public void replaceFragment(Fragment fragment) {
		// Shows the back arrow in place of the drawer icon, since the new fragment is pushed onto
		// the back stack.
		if(!isDrawerDisabled)mNavigationDrawerFragment.mDrawerToggle.setDrawerIndicatorEnabled(false);


		FragmentTransaction ft = getFT();
		ft.replace(R.id.container, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN); 
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();

	}

	/**
	 * Subclasses must override this; the default throws, and onCreate calls it.
	 */
	@Override
	public Fragment getInitialFragment() {
		Log.e(TAG,"getInitialFragment not implemented");
		Log.i(TAG,"hint: return FHome.getInstance();");
		throw new RuntimeException("getInitialFragment not implemented");

	}

	@Override
	protected void onPause() {
		super.onPause();
		UpdateManager.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkForCrashes();

		restoreActionBar();

		// A stored DB_TIMESTAMP means data has loaded before, so each resume starts a refresh.
		if(PGS.getInstance().getStringPreference(PGK.DB_TIMESTAMP)!=null)
			onClickRefresh();
	}

	/****
	 * CHECKER METHODS 
	 */


	private void checkForCrashes() {
		// Double check that the id has been set
		if(PGK.k.getHockeyAppId()==null || PGK.k.getHockeyAppId().length()!=32) 
			Log.w(TAG,"HockeyApp Id has not been set"); 
		else
			CrashManager.register(this, PGK.k.getHockeyAppId());
	}

	private void checkForUpdates() {
		// Double check that the id has been set
		if(PGK.k.getHockeyAppId()==null || PGK.k.getHockeyAppId().length()!=32) 
			Log.w(TAG,"HockeyApp Id has not been set"); 
		else
			if(PGK.k.getDebug())UpdateManager.register(this, PGK.k.getHockeyAppId());
	}



	/**
	 * Directs the user to email with selected details the auto fills the message and subject fields. 
	 * @param mailto
	 */
	@Override
	public void onClickedEmail(String mailto){
		onClickedEmail(mailto,null,null);
	}

	@Override
	public void onClickedEmail(String mailto, String subject){
		onClickedEmail(mailto,subject,null);
	}

	@Override
	public void onClickedEmail(String mailto, String subject, String message){
		Intent emailIntent = new Intent(Intent.ACTION_SEND);

		if(subject!=null)
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject); 
		if(message!=null)
			emailIntent.putExtra(Intent.EXTRA_TEXT, message); 

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mailto});
		// The message/rfc822 type limits the chooser to apps that handle email.
		emailIntent.setType("message/rfc822");

		Intent choose = Intent.createChooser(emailIntent,getString(R.string.msg_email_select_app));


		startActivity(choose);
	}

	@Override
	public void onClickedTel(final String tel) {
		AlertDialog alert = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
				.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.alert_call_message, tel))
				.setIcon(R.drawable.icon_alert_tel)
				.setNegativeButton(getString(R.string.alert_cancel), null)
				.setPositiveButton(getString(R.string.alert_call), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:"+tel));

						// check if they're allowed to call
						if (ActivityCompat.checkSelfPermission(PGS.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){

							// new permission added in android 6
							startActivity(callIntent);
							dialogInterface.dismiss();
						} else {
							// not granted yet: ask for it, so a later tap on Call can call
							ActivityCompat.requestPermissions(CoreMainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
						}
					}
				}).create();
		alert.show();

	}

	@Override
	public void onClickedWeb(String web) {
		if(web!=null){
			if(!web.startsWith("http://") && !web.startsWith("https://"))
				web = "http://"+web;
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
			startActivity(browserIntent);			
		}
	}

	@Override
	public void onClickDirections(double lat, double lng) {
		// Create a Uri from an intent string. Use the result to create an Intent.

		Uri gmmIntentUri = Uri.parse(String.format(Locale.US, "google.navigation:q=%f,%f", lat, lng));

		// Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

		// Make the Intent explicit by setting the Google Maps package
		mapIntent.setPackage("com.google.android.apps.maps");

		// Attempt to start an activity that can handle the Intent
		if (mapIntent.resolveActivity(getPackageManager()) != null) {
			startActivity(mapIntent);
		} else {
			Toast.makeText(this, R.string.google_maps_required, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClickRefresh() {
		// A refresh_status of 1 means a load is already running, so repeated calls start at most
		// one PortalLoaderTask. Listeners are told about the status before the task begins.
		if(PGS.refresh_status != 1){
			// set refreshing status
			PGS.refresh_status = 1;
			EventBus.getDefault().post(new RefreshEvent(PGS.refresh_status));
			new PortalLoaderTask().execute();
		}
	}

	@Override
	public void videoClicked(String youtubeId) {
		Intent youtubeIntent = new Intent(this,YoutubeFragmentActivity.class);
		youtubeIntent.putExtra(PGK.YOUTUBE_ID, youtubeId);
        startActivity(youtubeIntent);
	}

	AtomicInteger msgId = new AtomicInteger();
	Context context;

	GoogleCloudMessaging gcm;
	String regid;
	/**
	 * Check the device to make sure it has the Google Play Services APK. If
	 * it doesn't, display a dialog that allows users to download the APK from
	 * the Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)){
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PGK.PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Gets the current registration id for application on GCM service.      
	 * If result is empty, the registration has failed.                      
	 */
	private String getRegistrationId(Context context) {
		String registrationId = PGS.getInstance().getStringPreference(PGK.PROPERTY_REG_ID, "");
		// An empty result means the device is not registered.
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = PGS.getInstance().getIntPreferences(PGK.PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		// When the version changes, the new version is stored and the id is cleared, which forces
		// a fresh registration.
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			PGS.getInstance().setIntPreference(PGK.PROPERTY_APP_VERSION, currentVersion);
			PGS.getInstance().setStringPreference(PGK.PROPERTY_REG_ID, "");
			return "";
		}
		return registrationId;
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/***
	 * Used to handle the result when the video has finished playing. 
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("Main", "onActivity result");
    	super.onActivityResult(requestCode, resultCode, data);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        // The video finished playing
        if ( resultCode == RESULT_OK ) { return; } // everything ok, return
        
        // Something went wrong
        if (requestCode == REQ_PLAYER_CODE && resultCode != RESULT_OK) { // If playing error
            YouTubeInitializationResult errorReason =
                YouTubeStandalonePlayer.getReturnedInitializationResult(data);

            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(this, 0).show();
            } else { // Or Log error
                Log.v("VideoActivity", errorReason.toString());
                Toast.makeText(this, getResources().getString(R.string.msg_loading_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
	public void langSwitched() {
		
		String lang;
		if(PGS.getInstance().getIsGa()){
			lang = "gaeilge";
		}else{
			lang = "english";
		}
    	Log.d(TAG, "switching navigation drawer to "+lang);
		EventBus.getDefault().post(new LangEvent(lang));
		// finally, reload the listview
		if(mNavigationDrawerFragment!=null) mNavigationDrawerFragment.reload();
	}
}
