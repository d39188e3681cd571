/*
 * Shows a bottom sheet listing the interaction statuses stored locally for the current user and
 * channel. Tapping a row passes that InteractionStatus to the registered listener and dismisses
 * the sheet; the back button only dismisses it. newInstance puts the caller's current status id
 * into the fragment arguments, and onCreate reads it back into interStatusId. A listener must be
 * set through addOnInteractionStatusClickListener before the user taps a row.
 */
package com.albevel.expandservice.activities.interaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albevel.expandservice.R;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.listener.bottomsheet.OnInteractionStatusClickListener;
import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.status.InteractionStatus;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class ServiceStatusBottomSheetDialog extends BottomSheetDialogFragment implements
        View.OnClickListener {

    private OnInteractionStatusClickListener mListener;

    private String interStatusId;
    private ImageButton btnBack;
    private ListView mListViewStatus;
    private ArrayAdapter<InteractionStatus> mAdapter;
    private List<InteractionStatus> mList = null;

    /**
     * The id is kept in the arguments bundle rather than a field, so it is still there when the
     * fragment system recreates the sheet.
     */
    public static ServiceStatusBottomSheetDialog newInstance(String interStatusId) {
        ServiceStatusBottomSheetDialog mBottomSheetDialog = new ServiceStatusBottomSheetDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("InterStatusId", interStatusId);
        mBottomSheetDialog.setArguments(bundle);
        return mBottomSheetDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, or a null id, interStatusId stays null.
        if (null == bundle) {
            return;
        } else if (bundle.getSerializable("InterStatusId") != null) {
            interStatusId = bundle.getString("InterStatusId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up before createEvents and loadData run, because both of them use
        // the list view and the button.
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_inter_status_filter, container, false);
        initViews(view);
        createEvents();
        loadData();
        return view;
    }

    public void addOnInteractionStatusClickListener(OnInteractionStatusClickListener listener) {
        this.mListener = listener;
    }


    /**
     * This method is used to load data
     */
    private void loadData() {
        // Builds its own DBHelper from the stored channel and user, in the same way the activity
        // does, so it lists the same status table. The ArrayAdapter shows each row using the
        // item's toString.
        LocalStorage localStorage = new LocalStorage(getContext());
        User user = localStorage.getUserDetails();
        Channel mChannel = localStorage.getChannel();
        DBHelper dbHelper = new DBHelper(getContext(), mChannel.getChannelID(), user.getUserName());

        mList = dbHelper.getInteractionStatusList();
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.custom_simple_list_item1, mList);
        mListViewStatus.setAdapter(mAdapter);
    }


    /**
     * This method is used to initiate views
     */
    private void initViews(View view) {
        btnBack = view.findViewById(R.id.dialog_btn_back);
        mListViewStatus = view.findViewById(R.id.list_status);
    }

    /**
     * This method is used to add all event listeners
     */
    private void createEvents() {
        mListViewStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, because the adapter wraps that same list.
                // mListener is called without a check, so it must have been registered first.
                InteractionStatus mItem = mList.get(position);
                mListener.onItemClick(mItem);
                dismiss();
            }
        });
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button routes to this handler, and it closes the sheet without telling the
        // listener anything.
        if (view.getId() == R.id.dialog_btn_back) {
            dismiss();
        }
    }
}
