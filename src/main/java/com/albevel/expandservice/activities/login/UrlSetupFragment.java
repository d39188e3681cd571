package com.albevel.expandservice.activities.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.albevel.expandservice.R;
import com.albevel.expandservice.listener.bottomsheet.OnUrlSaveClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Fragment responsible for getting base URL from user
 */
public class UrlSetupFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private TextInputEditText etBaseUrl;
    private TextInputLayout baseUrlLayout;
    private MaterialButton btnSave, btnReset;
    private ImageButton ibBack;
    private OnUrlSaveClickListener mListener;
    private String mOldUrl;

    /**
     * Public empty constructor, with which the system rebuilds the sheet
     */
    public UrlSetupFragment() {
    }

    /**
     * Private constructor for this class
     * @param oldUrl old base url
     */
    private UrlSetupFragment(String oldUrl) {
        this.mOldUrl = oldUrl;
        Bundle args = new Bundle();
        args.putString("OldUrl", oldUrl);
        setArguments(args);
    }

    /**
     * Static factory method for providing instance of this class with its old url
     * @param oldUrl old base URL
     * @return object of UrlSetupFragment
     */
    public static UrlSetupFragment newInstance(String oldUrl) {
        return new UrlSetupFragment(oldUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOldUrl = getArguments().getString("OldUrl");
        // A sheet the system rebuilt has lost the login screen's listener: it closes, to be opened again
        if (mListener == null)
            dismiss();
        //Set style of bottom sheet
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_url_setup, container, false);

        // Initialize all views
        initViews(view);

        // Define all events
        createEvents();

        // Load initial data
        loadData();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                dismiss();
                break;
            case R.id.btn_save:
                // Check and validate URL
                String baseUrl = etBaseUrl.getText().toString().trim();
                if(baseUrl.length() > 0 && !baseUrl.contains(" ")) {
                    baseUrlLayout.setHelperText(null);
                    mListener.onSaveClick(baseUrl);
                    dismiss();
                } else {
                    baseUrlLayout.setHelperText("Enter a valid URL");
                }
                break;
            case R.id.btn_reset:
                mListener.onSaveClick("https://backend.example:8999/");
                dismiss();
                break;
        }
    }

    /**
     * Listener for user click on save button
     * @param listener implementation of OnUrlSaveClickListener
     */
    public void addOnUrlSaveClickListener(OnUrlSaveClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Initialize all views in layout
     * @param view fragment view
     */
    private void initViews(View view) {
        etBaseUrl = view.findViewById(R.id.txt_inp_base_url);
        baseUrlLayout = view.findViewById(R.id.layout_base_url);
        btnSave = view.findViewById(R.id.btn_save);
        btnReset = view.findViewById(R.id.btn_reset);
        ibBack = view.findViewById(R.id.ib_back);
    }

    /**
     * Define click event for all views
     */
    private void createEvents() {
        btnSave.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    /**
     * load initial data
     */
    private void loadData() {
        if(mOldUrl.trim().length() > 0) {
            etBaseUrl.setText(mOldUrl);
        }
    }
}
