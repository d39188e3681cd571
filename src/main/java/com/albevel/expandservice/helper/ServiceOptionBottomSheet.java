/*
 * A Material bottom sheet dialog fragment whose content is the bottom_sheet_service_list layout.
 */
package com.albevel.expandservice.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albevel.expandservice.R;
import com.albevel.expandservice.listener.BottomSheetListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ServiceOptionBottomSheet extends BottomSheetDialogFragment {

    BottomSheetListener mListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment
        // attaches the returned view itself.
        View v = inflater.inflate(R.layout.bottom_sheet_service_list, container, false);
        return v;
    }
}
