/*
 * Builds a horizontal row of star ImageViews from a numeric score. initScore first adds one full
 * star per whole point, then derives leftScore = (int)(50 - score*10) and uses it to append
 * further full, half or full_while stars from drawable resources looked up by name. Each call only
 * appends children, so calling it twice on the same view doubles the row.
 */
package com.mobvista.msdk.videocommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobvista.msdk.base.utils.ResourceUtil;

/**
 * This class is used to draw stars according to score.
 */
 public class StarLevelView extends LinearLayout {

	public StarLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	public StarLevelView(Context context) {
		 super(context);
		 this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	 @SuppressLint("NewApi")
	 public StarLevelView(Context context, AttributeSet attrs, int defStyle) {
		  super(context, attrs, defStyle);
		  this.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Initialize and add stars in layout according to score.
	 * @param score
	 */
   public void initScore(double score){
		// Whole points become full stars; the first star gets no margins so the row starts flush,
		// and the rest get 5 px on each side.
		int fullNum = (int) score;
		for(int i = 0; i < fullNum; i++){
			ImageView imgFullStar = new ImageView(getContext());
			imgFullStar.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_video_common_full_star", "drawable"));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if(i != 0){
				lp.setMargins(5, 0, 5, 0);
			}   		   			
			addView(imgFullStar, lp);
		}     	  
		// Tenths of a point missing from 5: score 3.5 gives 15 and score 4.3 gives 7. Scores of 5
		// or more give 0 or less and end the method here.
		int leftScore = (int) (50 - score*10);
		if(leftScore <= 0){
			return;
		}   	  
		// Runs only for a gap of 2 to 9 tenths; both branches add the same full star, so score 4.3
		// ends with five full stars. A gap of exactly 1, as with score 4.9, adds nothing here.
		if((leftScore > 1) && (leftScore < 10)){
			if ((leftScore > 0) && (leftScore < 5)) {
				ImageView imgFullStar = new ImageView(getContext());
				imgFullStar.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_video_common_full_star", "drawable"));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0); 		   			
				addView(imgFullStar, lp);
			} else{
				ImageView imgFullStar = new ImageView(getContext());
				imgFullStar.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_video_common_full_star", "drawable"));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);		   			
				addView(imgFullStar, lp);
			}
		}
		// Whole missing points; the guard below keeps remain_score at least 1, so the modulo never
		// divides by zero.
		int remain_score = (int) (leftScore/10);
		if(remain_score > 0){
			// For score 3.5, leftScore is 15 and modNum 5, giving one half star followed by one
			// full_while star from the loop. For 3.8, leftScore 12 gives modNum 2, so one
			// full_while star plus one more. For 3.0, modNum is 0 and adds nothing extra.
			int modNum = (int) (leftScore%(remain_score*10));
			if((modNum > 0)&&(modNum <5)){
				ImageView imgWhileStar = new ImageView(getContext());
				imgWhileStar.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_video_common_full_while_star", "drawable")); 	
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);
				addView(imgWhileStar, lp);
			} else if((modNum >= 5)&&(modNum <= 9)){
				ImageView imgHalfStar = new ImageView(getContext());
				imgHalfStar.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_video_common_half_star", "drawable")); 	
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);
				addView(imgHalfStar, lp);
			}
			// Adds one full_while star per whole missing point.
			for(int i = 0; i < remain_score; i++){
				ImageView imgWhileStar = new ImageView(getContext());
				imgWhileStar.setImageResource(ResourceUtil.getRes(getContext(), "mobvista_video_common_full_while_star", "drawable"));   		      			
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(5, 0, 5, 0);
				addView(imgWhileStar, lp);
			}  
		}

	}

}
