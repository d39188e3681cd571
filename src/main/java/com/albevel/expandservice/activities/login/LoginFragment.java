/*
 * Drives the login screen that asks the server for a one-time password using either a mobile
 * number or an email id. The Get OTP handler validates whichever field is showing, then callOTPApi
 * sends it with the stored hash code, IMEI and the current mpId and userId. A user reply opens OTP
 * verification, while an MP list reply opens a selection dialog whose OK button saves the chosen
 * ids and calls the API again. The settings button opens a URL bottom sheet, and a changed base
 * URL is saved only after the local database is truncated. onCreate must build the helpers before
 * onCreateView, because initViews uses the progress helper.
 */
package com.albevel.expandservice.activities.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.albevel.expandservice.helper.exception.CustomException;
import com.albevel.applibrary.helper.activity.NavigationHelper;
import com.albevel.expandservice.utility.ConnectionUtility;
import com.albevel.expandservice.helper.UiHelper;
import com.albevel.applibrary.helper.ui.Utility;
import com.albevel.expandservice.R;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.helper.api.LoginHelper;
import com.albevel.expandservice.helper.ui.AlertHelper;
import com.albevel.expandservice.listener.api.GetOtpResponseListener;
import com.albevel.expandservice.listener.bottomsheet.OnUrlSaveClickListener;
import com.albevel.expandservice.listener.dialog.OnDialogBtnClickListener;
import com.albevel.expandservice.model.login.LoginDetails;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.mpdetails.MPDetails;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends Fragment
{
    private ImageButton ibSettings;
    private CoordinatorLayout rootLayout;
    private TextInputLayout layoutEmail, layoutMobNo;
    private TextInputEditText etEmailId, etMobNum;
    private MaterialTextView tvSwitch;
    private MaterialButton btnGetOtp;
    /**
     * True while the mobile field is visible. It decides which field getLoginInput reads and is
     * forwarded to the OTP screen.
     */
    private boolean isMobile = true;
    private User mUser;
    private Spinner spMpList;
    /**
     * mpId and userId start as null, are set by the MP dialog's OK button, and are reset to empty
     * strings on Cancel. Every OTP request sends their current values.
     */
    private String loginInput, mpId, userId;
    /**
     * Request code that onActivityResult must match before it reads a Credential from the returned
     * intent.
     */
    private static final int RESOLVE_HINT = 2;
    /**
     * Filled from the MP-list reply. The spinner adapter and the OK handler both use this same
     * list, so a spinner position indexes it directly.
     */
    private List<MPDetails> mpDetails = null;
    private LoginHelper mLoginHelper;
    private LocalStorage mLocalStorage;
    private UiHelper progressBar;
    /**
     * Read once in onCreate. After a URL change the login helper is updated from storage, not from
     * this field.
     */
    private String mApiUrl;

    public LoginFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initInstances();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        createEvents();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RESOLVE_HINT)
        {
            if(resultCode == Activity.RESULT_OK && data != null)
            {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                String mobileNo = credential.getId();
                // Drops the first three characters when the id contains +91, so "+919876543210"
                // becomes "9876543210" and fits the ten-digit check in getLoginInput.
                if(mobileNo.contains("+91"))
                    mobileNo = mobileNo.substring(3);
                etMobNum.setText(mobileNo);
            }
        }
    }

    private void initInstances()
    {
        mLocalStorage = new LocalStorage(getContext());
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mLoginHelper = new LoginHelper(getContext(), mApiUrl);
        progressBar = new UiHelper();
    }

    private void initViews(View view)
    {
        // These two views are looked up in the host activity's layout rather than the fragment's
        // view, so the activity must contain these ids. The settings button is hidden by default
        // and made visible here.
        rootLayout = getActivity().findViewById(R.id.layout_root);
        ibSettings = getActivity().findViewById(R.id.ib_settings);
        layoutEmail = view.findViewById(R.id.txt_ly_email_id);
        layoutMobNo = view.findViewById(R.id.txt_ly_mob_num);
        etEmailId = view.findViewById(R.id.txt_inp_email_id);
        etMobNum = view.findViewById(R.id.txt_inp_mob_num);
        tvSwitch = view.findViewById(R.id.txt_switch);
        btnGetOtp = view.findViewById(R.id.btn_get_otp);
        progressBar.initProgressBar(getActivity());
        ibSettings.setVisibility(View.VISIBLE);
    }

    private void createEvents()
    {
        btnGetOtp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utility.hideSoftKeyboard(getActivity());
                String input = getLoginInput();
                // getLoginInput returns null for a mobile number under ten characters. For
                // example, "98765" gives null and shows this snackbar. An empty email gives a
                // zero-length string and lands here too.
                if(input == null || input.length() <= 0)
                {
                    Snackbar.make(rootLayout, "Mobile number or Email Id is required...", Snackbar.LENGTH_LONG).show();
                }
                else
                {
                    // Stored in a field so a later call from the MP dialog resends the same input.
                    loginInput = input;
                    callOTPApi();
                }
            }
        });

        tvSwitch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles between the two input layouts and flips isMobile. The link text always
                // names the mode the user can switch to next.
                if(isMobile)
                {
                    layoutMobNo.setVisibility(View.GONE);
                    layoutEmail.setVisibility(View.VISIBLE);
                    isMobile = false;
                    tvSwitch.setText(getContext().getString(R.string.txt_switch_mobile));
                }
                else
                {
                    layoutMobNo.setVisibility(View.VISIBLE);
                    layoutEmail.setVisibility(View.GONE);
                    isMobile = true;
                    tvSwitch.setText(getContext().getString(R.string.txt_switch_email));
                }
            }
        });

        ibSettings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UrlSetupFragment bottomSheetDialogFragment = UrlSetupFragment.newInstance(mLocalStorage.getApiBaseUrl());
                final OnUrlSaveClickListener mListener = new OnUrlSaveClickListener()
                {
                    @Override
                    public void onSaveClick(final String url)
                    {
                        // The warning appears only when the saved URL differs from the stored one.
                        // Saving the same URL does nothing.
                        if(!mLocalStorage.getApiBaseUrl().equals(url))
                        {
                            AlertHelper.showInformationDialog(getContext(), "Alert", "Current URL is " +
                                    "different from previous URL. By changing URL you will lost data " +
                                    "stored in your app for current login Are you sure you want to change URL?.", new OnDialogBtnClickListener()
                            {
                                @Override
                                public void onPositiveBtnClick(View v)
                                {
                                    try
                                    {
                                        // The new URL is stored only if truncateAll reports
                                        // success. Otherwise the thrown message is toasted and the
                                        // old URL stays in use.
                                        boolean isCleared = new DBHelper(getContext(), null, null).truncateAll();
                                        if(isCleared)
                                        {
                                            mLocalStorage.setApiBaseUrl(url);
                                            // Pointing the existing helper at the new base URL
                                            // means later OTP requests use it without recreating
                                            // the fragment.
                                            mLoginHelper.updateApiUrl(mLocalStorage.getApiBaseUrl());
                                            Toast.makeText(getContext(), "URL updated...", Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                            throw new Exception("Unable to clear app data.");
                                    }
                                    catch(Exception e)
                                    {
                                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onNegativeBtnClick(View v)
                                {
                                }
                            });
                        }
                    }
                };
                bottomSheetDialogFragment.addOnUrlSaveClickListener(mListener);
                bottomSheetDialogFragment.show(getFragmentManager(), "url_bottom_sheet_dialog_fragment");
            }
        });
    }

    private void callOTPApi()
    {
        String hashCode = mLocalStorage.getHashCode();
        String imei = mLocalStorage.getImei();
        // Without a network, no request is sent and the no-internet alert is shown instead.
        if(new ConnectionUtility(getContext()).isNetworkAvailable())
        {
            progressBar.showProgressBar();
            mLoginHelper.getSmsOtp(loginInput, imei, hashCode, mpId, userId, new GetOtpResponseListener()
            {
                @Override
                public void onSuccess(List<User> mUserData, List<LoginDetails> mLoginDetails)
                {
                    progressBar.hideProgressBar();
                    // Only the first user and the first login detail are used. The login detail's
                    // MPID and OTP are copied onto the user before both go to the OTP screen.
                    mUser = mUserData.get(0);
                    LoginDetails mLoginDetail = mLoginDetails.get(0);
                    mUser.setMpId(mLoginDetail.getMPID());
                    mUser.setLoginOTP(mLoginDetail.getLoginOTP());

                    // Everything the verification step needs travels in this bundle: the user, the
                    // login details, the input mode, the raw input and the selected userId.
                    Bundle args = new Bundle();
                    args.putSerializable("User", mUser);
                    args.putSerializable("LoginDetails", mLoginDetail);
                    args.putBoolean("IsMobile", isMobile);
                    args.putString("LoginInput", loginInput);
                    args.putString("UserID", userId);
                    NavigationHelper.loadFragment(getContext(), new OtpVerifyFragment(), args, R.id.layout_content, Constants.FragmentTag.OTP_VERIFY, false);
                }

                // This overload receives a list of MPs instead of a user. The user must pick one
                // before an OTP can be requested.
                @Override
                public void onSuccess(List<MPDetails> mpList)
                {
                    progressBar.hideProgressBar();
                    mpDetails = new ArrayList<MPDetails>(mpList);
                    showDBOptionDialog();
                }

                @Override
                public void onNoRecord(String msg)
                {
                    // No-record and failure replies are handled the same way: the spinner is
                    // hidden and the server message is toasted.
                    progressBar.hideProgressBar();
                    AlertHelper.showErrorToast(getActivity(), msg);
                }

                @Override
                public void onFailure(String msg)
                {
                    progressBar.hideProgressBar();
                    AlertHelper.showErrorToast(getActivity(), msg);
                }
            });
        }
        else
            AlertHelper.showNoInternet(getActivity());
    }

    private void showDBOptionDialog()
    {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or an outside tap, so only OK or Cancel closes
        // it. The spinner is bound before show.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog_db_selection);
        spMpList = dialog.findViewById(R.id.spMPList);
        MaterialButton btnOk = dialog.findViewById(R.id.dialog_ok);
        MaterialButton btnCancel = dialog.findViewById(R.id.dialog_cancel);

        loadMPList();
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Because the adapter was built from mpDetails, the selected position maps
                // straight to the matching MPDetails entry.
                int index = spMpList.getSelectedItemPosition();
                MPDetails mpDetail = mpDetails.get(index);
                mpId = mpDetail.getMpId();
                userId = mpDetail.getUserId();
                try
                {
                    // Inside the dialog, a missing network becomes a CustomException caught below
                    // and shown as a snackbar. The dialog is dismissed whether or not the request
                    // starts.
                    if(new ConnectionUtility(getContext()).isNetworkAvailable())
                        callOTPApi();
                    else
                        throw new CustomException(getString(R.string.no_internet));
                }
                catch(Exception e)
                {
                    Snackbar.make(rootLayout, e.getMessage(), Snackbar.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.cancel();
                // Clearing both ids means the next Get OTP press sends no MP selection, which can
                // bring the list back.
                mpId = "";
                userId = "";
            }
        });
        dialog.show();
    }

    private void loadMPList()
    {
        // ArrayAdapter shows each MPDetails in the spinner through its toString.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, mpDetails);
        spMpList.setAdapter(adapter);
    }

    /**
     * Returns null for a mobile number shorter than ten characters. Otherwise it returns the text
     * of the visible field, so an email is not validated here beyond the caller's empty check.
     */
    private String getLoginInput()
    {
        String loginInput;
        if(isMobile)
        {
            loginInput = Utility.getText(etMobNum);
            if(loginInput.length() < 10)
                loginInput = null;
        }
        else
            loginInput = Utility.getText(etEmailId);

        return loginInput;
    }
}
