package com.albevel.applibrary.helper.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows a fragment in a container of the hosting activity.
 */
public class NavigationHelper {
    /**
     * @param clearBackStack false: the fragment replaces the shown one and Back returns to it;
     *                       true: the back stack is emptied first, so the fragment becomes the
     *                       screen's root (as after a saved visit).
     */
    public static void loadFragment(Context context, Fragment fragment, Bundle args, int containerId,
                                    String tag, boolean clearBackStack) {
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        if (clearBackStack) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragment.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
        if (!clearBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
