package com.galrinia.callbacks;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * Activity must implement this class and behaviour must be defined for each method. The CorePortalLoader main thread and other children 
 * thread use these methods
 * 
 *
 */
public interface CoreCallbacks {
	
	/**
	 * REQUIRED implementation of this method
	 * Used to return to prevent the user pressing back and showing the splash screen
	 * return yout first fragment here
	 * @return
	 */
	public Fragment getInitialFragment();
	/**
	 * REQUIRED implementation of this method
	 * by default  the text value will be set to R.string.app_name but you can override by calling this method and this will change the text. 
	 * @param text
	 */
	public void setActionBarTitle(String text);
	/**
	 * REQUIRED implementaion of this method
	 *  */
	public void setActionBarTitle(int res);
	/**
	 *  * REQUIRED implementation of this method
	 * Use this to change the ActionBar drawable. 
	 * Note: you must set a value if this option has been turned on
	 * @param drawable	 */
	public void setActionBarDrawable(int drawable);
	/**
	 *  * REQUIRED implementation of this method
	 * Use this to change the ActionBar drawable and background colour.
	 * Note: you must set a value if this option has been turned on
	 * @param drawable	 */
	public void setActionBarDrawable(int drawable, int colour);
	/**
	 * REQUIRED implementation of this method
	 * Remove all fragments from the stack. 
	 */
	public void clearBackStack();
	
	
	/**
	 * Create and returns a FragmentTransaction. Cutting down on lint warnings
	 * 
	 * @return the FragmentTransaction
	 */
	public FragmentTransaction getFT();
	
	/**
	 * OPTIONAL implementation of this method
	 * use this method to easily replace fragments. this controls the drawer visibility and also 
	 * adds a setTransition and finally comits allowing loss. The fragment is also added to the back stack. 
	 * @param fragment
	 */
	public void replaceFragment(Fragment fragment) ;
	
	/**
	 * OPTIONAL implementation of this method
	 * When content needs to be updated this function is called
	 */
	public void onClickRefresh();
	/**
	 * OPTIONAL implementation of this method
	 * Call onBackPessed to overide the onBackPressed to replace fragments
	 */
	public void onBackPressed();

	
	/**
	 * use this method to email. this calls the three argument version with null subject and message
	 * @param email
	 */
	public void onClickedEmail(String email);
	
	/**
	 * use this method to email. this calls the three argument version with a null message
	 * @param email
	 * @param subject
	 */
	public void onClickedEmail(String email, String subject);
	
	/**
	 * use this method to email. this lets the user pick an email app
	 * @param email
	 * @param subject
	 * @param message
	 */
	public void onClickedEmail(String email, String subject, String message);
	
	/**
	 * use this method to dial the number
	 * @param tel
	 */
	public void onClickedTel(String tel);
	
	/**
	 * use this method to open the phones web browser
	 * @param web
	 */
	public void onClickedWeb(String web);
	/**
	 * use this method to open the maps intent with directions to
	 * @param lat
	 * @param lng
	 */
	public void onClickDirections(double lat, double lng);
	
	// Plays a Youtube video
	public void videoClicked(String youtubeId);

	/**
	 * Called after the language preference changes; CoreMainActivity posts a LangEvent naming the
	 * new language and reloads the navigation drawer list, so an implementation should refresh any
	 * text that depends on the language.
	 */
	public void langSwitched();
	
}
