/*
 * Builds Android view animations through static factory methods. Each method creates new alpha,
 * scale or rotate animations, gives each one a DecelerateInterpolator and a duration, and wraps
 * them in an AnimationSet. No state is shared between calls, so the caller gets a fresh object to
 * start on a view. Several entry animations take their duration and start offset from
 * PGK.randInt(min, max), so views animated together start and finish at different times. The two Z
 * methods read the view's position and measured size, so the view should have been laid out first.
 */
package com.galrinia.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * Static animations to be used around the portal. 
 * 
 *
 */
public class A {

	public static AnimationSet fadeInRotatingX(){
		int animationDuration= 500;

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator()); 
		fadeIn.setDuration(animationDuration);

		// Grows from half size to full size around the view's centre, using pivots of 0.5 of its
		// own width and height.
		Animation scaleIn = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleIn.setInterpolator(new DecelerateInterpolator()); 
		scaleIn.setDuration(animationDuration);

		// Turns a full circle from -360 back to 0 degrees, over the same 500 ms as the fade and
		// the scale.
		Animation rotateRight = new RotateAnimation(-360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateRight.setInterpolator(new DecelerateInterpolator()); 
		rotateRight.setDuration(animationDuration);

		// Passing false lets each child keep its own interpolator instead of sharing one set by
		// the AnimationSet.
		AnimationSet animation = new AnimationSet(false); 
		animation.addAnimation(fadeIn);  
		animation.addAnimation(scaleIn);  
		animation.addAnimation(rotateRight);  
		animation.setRepeatCount(1);


		return animation;
	}

	public static AnimationSet fadeInRotatingXDelayed(int delayed){

		// Runs the same set after delayed milliseconds; for example, 300 waits 0.3 s and then
		// plays for 500 ms.
		AnimationSet animation = A.fadeInRotatingX();
		animation.setStartOffset(delayed);
		return animation;
	}

	public static Animation getAnimationScaleIn(){
		// The duration is chosen on each call, so two views using this method usually finish at
		// different times.
		int animationDuration= PGK.randInt(100, 1000);

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator()); 
		fadeIn.setDuration(animationDuration);

		Animation scaleIn = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleIn.setInterpolator(new DecelerateInterpolator()); 
		scaleIn.setDuration(animationDuration);

		AnimationSet animation = new AnimationSet(false); 
		animation.addAnimation(fadeIn);  
		animation.addAnimation(scaleIn);    
		animation.setRepeatCount(1); 
		animation.setStartOffset(PGK.randInt(100, 500)); // start after a random length of milliseconds
		return animation;
	}

	public static Animation getAnimationFadeIn(){
		int animationDuration= 1000;

		// Starts from half opacity, so over 1000 ms the view goes from 0.5 to fully opaque and is
		// never invisible.
		Animation fadeIn = new AlphaAnimation(0.5f, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator()); 
		fadeIn.setDuration(animationDuration);

		AnimationSet animation = new AnimationSet(false); 
		animation.addAnimation(fadeIn);  
		animation.setRepeatCount(1); 
		return animation;
	}

	public static Animation getDelayedAnimationFadeIn(){
		int animationDuration= PGK.randInt(200, 1500);

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator()); 
		fadeIn.setDuration(animationDuration);

		AnimationSet animation = new AnimationSet(false); 
		animation.addAnimation(fadeIn);  
		animation.setRepeatCount(1); 
		animation.setStartOffset(PGK.randInt(200, 1000)); // start after a random length of milliseconds
		return animation;
	}


	public static Animation getAnimationScaleFromOut(){
		int animationDuration= PGK.randInt(200, 1500);

		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator()); 
		fadeIn.setDuration(animationDuration);

		// Starts at three times the normal size and shrinks to normal while it fades in.
		Animation scaleIn = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleIn.setInterpolator(new DecelerateInterpolator()); 
		scaleIn.setDuration(animationDuration);

		AnimationSet animation = new AnimationSet(false); 
		animation.addAnimation(fadeIn);  
		animation.addAnimation(scaleIn);    
		animation.setRepeatCount(1); 
		animation.setStartOffset(PGK.randInt(200, 1000)); // start after a random length of milliseconds
		return animation;
	}

	@SuppressLint("NewApi")
	public static AnimationSet fadeOutRotatingZ(View v) {
		int animationDuration = 250;
		AnimationSet animation = new AnimationSet(false);

		// Devices from Honeycomb onward get a Rotate3dAnimation, which needs View.getY() from that
		// API level, hence the SuppressLint annotation; older devices get a flat full-turn
		// rotation instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The x pivot is half the measured width. The y pivot is the view's getY() plus half
			// its measured height. Before layout, both measured sizes are 0.
			Rotate3dAnimation rotation = new Rotate3dAnimation(0, -180, v.getMeasuredWidth()/2, 
					v.getY()+ v.getMeasuredHeight()/2, 0.5f, false);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setDuration(animationDuration);
			animation.addAnimation(rotation);
		} else {
			Animation rotateLeft = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateLeft.setInterpolator(new DecelerateInterpolator()); 
			rotateLeft.setDuration(animationDuration);
			animation.addAnimation(rotateLeft);
		}
		// Fill-after keeps the last frame, so the view stays turned through -180 degrees after the
		// 250 ms run.
		animation.setFillEnabled(true); 
		animation.setFillAfter(true); 
		animation.setRepeatCount(1);
		return animation;
	}


	@SuppressLint("NewApi")
	public static AnimationSet fadeInRotatingZ(View v) {
		int animationDuration = 250;
		AnimationSet animation = new AnimationSet(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Mirrors fadeOutRotatingZ by turning from -180 back to 0, with the same pivot and the
			// same fill-after.
			Rotate3dAnimation rotation = new Rotate3dAnimation( -180, 0, v.getMeasuredWidth()/2, 
					v.getY()+ v.getMeasuredHeight()/2, 0.5f, false);
			rotation.setInterpolator(new DecelerateInterpolator());
			rotation.setDuration(animationDuration);
			animation.addAnimation(rotation);
		} else {
			Animation rotateRight = new RotateAnimation(-360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotateRight.setInterpolator(new DecelerateInterpolator()); 
			rotateRight.setDuration(animationDuration);
			animation.addAnimation(rotateRight);
		}
		animation.setFillEnabled(true); 
		animation.setFillAfter(true); 
		animation.setRepeatCount(1);
		return animation;
	}
	
	public static Animation getPulseAnimation(float width, float height){
		Interpolator interpolator = new Interpolator() {
		    @Override
		    public float getInterpolation(float input) {
		        float pulse;
		        // The input is remapped before taking the sine. For example, an input of 0.25
		        // gives a pulse of 0.5 and sin 1, the full shrink. An input of 0.6 gives a pulse
		        // of 0.8 and about 0.59. An input of 1 gives 0, back to full size.
		        if (input < .33333334f) {
		            pulse = 2 * input; // 0 to .6666
		        } else {
		            pulse = (1 + input) / 2; // .666 to 1
		        }
		        return (float) Math.sin(pulse * Math.PI);
		    }
		};
		// The pivot is given in absolute pixels, so pass the view's width and height to keep the
		// shrink to 95% centred.
		ScaleAnimation pulseAnimation = new ScaleAnimation(1.0f, .95f, 1.0f, .95f, width/2, height/2);		
		// The pulse repeats every 2000 ms until the animation is cancelled or cleared.
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setDuration(2000);
		pulseAnimation.setInterpolator(interpolator);
		return pulseAnimation;
	}
}
