/*
 * Bottom sheet offering two choices, gallery and camera, that reports the tap to its host through
 * BottomSheetListener and then closes. onAttach binds the listener from the attaching context
 * before any view exists, so the click handlers set up in onCreateView can call it. A host that
 * does not implement the interface fails at attach time with a ClassCastException naming that
 * context.
 */
package com.albevel.expandservice.utility;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevel.expandservice.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AttachmentBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach by casting the host context, so it is non-null whenever a click can arrive.
     */
    private BottomSheetListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_attchment_bottom_sheet, container, false);
        TextView gallery = v.findViewById(R.id.tvGallery);
        TextView camera = v.findViewById(R.id.tvCamera);

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery row sends 1 and the camera row sends 2, and the host's
                // onButtonClicked must read the same codes.
                mListener.onButtonClicked(1);
                dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked(2);
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    public interface BottomSheetListener {
        void onButtonClicked(int id);
    }
}
