/*
 * Lays a small indeterminate spinner over an activity, centred in a full-screen RelativeLayout,
 * and switches its visibility. initProgressBar must run before showProgressBar or hideProgressBar,
 * because both use the spinner it creates.
 */
package com.albevel.expandservice.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class UiHelper {
    private ProgressBar progressBar;
    public void initProgressBar(Activity activity) {
        progressBar = new ProgressBar(activity,null,android.R.attr.progressBarStyleSmallTitle);
        progressBar.setIndeterminate(true);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(progressBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar.setVisibility(View.INVISIBLE);
        // addContentView places the overlay above the existing content without replacing it.
        // Calling initProgressBar again adds a second overlay, and the field then keeps only the
        // newer spinner.
        activity.addContentView(relativeLayout,params);
    }
    public void showProgressBar(){
        progressBar.setVisibility(View.VISIBLE);
    }
    public void hideProgressBar(){
        progressBar.setVisibility(View.INVISIBLE);
    }
}
