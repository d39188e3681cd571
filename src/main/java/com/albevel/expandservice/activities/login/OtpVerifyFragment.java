/*
 * Collects a six-digit one-time code across six single-character boxes and fills them on its own
 * when an SMS arrives through the SMS Retriever API. The code is checked against the one held in
 * the User passed in the fragment arguments. onCreate reads the User, LoginDetails and
 * mobile/email flag and builds the helpers. Creating the view wires the boxes and buttons, starts
 * SMS retrieval (which starts a 30-second countdown that gates the resend button) and shows where
 * the code was sent. A matching code sends the device's notification token to the server; only
 * when that succeeds is the user stored locally and the home screen opened.
 */
package com.albevel.expandservice.activities.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.albevel.expandservice.helper.exception.CustomException;
import com.albevel.applibrary.helper.JsonParser;
import com.albevel.expandservice.helper.UiHelper;
import com.albevel.applibrary.helper.ui.Utility;
import com.albevel.applibrary.listener.SetResponseListener;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.helper.api.ApiHelper;
import com.albevel.expandservice.helper.api.LoginHelper;
import com.albevel.expandservice.helper.ui.AlertHelper;
import com.albevel.expandservice.listener.OtpReceivedInterface;
import com.albevel.expandservice.listener.api.GetOtpResponseListener;
import com.albevel.expandservice.model.login.LoginDetails;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.mpdetails.MPDetails;
import com.albevel.expandservice.model.notificationtokens.NotificationToken;
import com.albevel.expandservice.receiver.SmsBroadcastReceiver;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

/**
 * This is OTP verification fragment.
 */
public class OtpVerifyFragment extends Fragment implements OtpReceivedInterface, View.OnKeyListener {
    /**
     * Each box holds one digit; the order 1 to 6 is the order used both to join the code in the
     * verify handler and to fill it in onOtpReceived.
     */
    private EditText etOtp1, etOtp2, etOtp3, etOtp4, etOtp5, etOtp6;
    private MaterialButton btnVerify, btnResend;
    private MaterialTextView tvOtpLine1;

    /**
     * Stays true when the fragment has no arguments; selects the phone or the email wording in
     * loadUiData.
     */
    private boolean isMobile = true;
    private LocalStorage mLocalStorage;
    /**
     * Holds the expected code (getLoginOTP), which resendOtp replaces, and is the object saved to
     * local storage after a successful login.
     */
    private User mUser;
    private LoginDetails mLoginDetails;
    private LoginHelper mLoginHelper;
    private ApiHelper mApiHelper;
    private CoordinatorLayout rootLayout;
    /**
     * Refers only to the most recently started countdown; that one is cancelled when the view is
     * destroyed or the login succeeds.
     */
    private CountDownTimer mTimer;
    private UiHelper progressBar;
    private SmsBroadcastReceiver mSmsBroadcastReceiver;
    private String mApiUrl;
    /**
     * Set only after the SMS receiver is registered, so unregistering happens once and never for a
     * receiver that was not registered, which Android rejects with IllegalArgumentException.
     */
    private boolean isReceiverRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean yields false when "IsMobile" is absent, even though the field defaults to
            // true.
            this.mUser = (User) getArguments().getSerializable("User");
            this.mLoginDetails = (LoginDetails) getArguments().getSerializable("LoginDetails");
            this.isMobile = getArguments().getBoolean("IsMobile");
        }
        // Must run after the arguments are read, because ApiHelper is built with mUser.
        initInstances();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSmsBroadcastReceiver != null)
            mSmsBroadcastReceiver.setOnOtpListener(null);    // stop listener when fragment gets stopped
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTimer != null)
            mTimer.cancel();    // the countdown ends with the screen
        if (isReceiverRegistered)
            getActivity().unregisterReceiver(mSmsBroadcastReceiver);    // and so does the SMS receiver
        isReceiverRegistered = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_otp_verify, container, false);
        // Views are looked up first because createEvents, loadUiData and the timer started from
        // startSMSListener all touch them.
        initViews(view);
        createEvents();
        startSMSListener();
        loadUiData();
        return view;
    }

    @Override
    public void onOtpReceived(String otp) {
        // Fills as many boxes as the code has characters, up to six. For "1234", boxes 1 to 4 get
        // a digit and 5 and 6 keep their text. Each setText runs GenericTextWatcher, so filling
        // box 6 with one digit also presses verify.
        EditText[] boxes = {etOtp1, etOtp2, etOtp3, etOtp4, etOtp5, etOtp6};
        for (int i = 0; i < boxes.length && i < otp.length(); i++)
            boxes[i].setText(otp.substring(i, i + 1));
    }

    @Override
    public void onOtpTimeout() {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Delete on an already empty box moves focus back here. Deleting a digit from a
        // filled box is handled by GenericTextWatcher. Box 1 has nothing before it and is not
        // listed.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            switch (v.getId()) {
                case R.id.txt_inp_otp2:
                    if (etOtp2.length() == 0) etOtp1.requestFocus();
                    break;
                case R.id.txt_inp_otp3:
                    if (etOtp3.length() == 0) etOtp2.requestFocus();
                    break;
                case R.id.txt_inp_otp4:
                    if (etOtp4.length() == 0) etOtp3.requestFocus();
                    break;
                case R.id.txt_inp_otp5:
                    if (etOtp5.length() == 0) etOtp4.requestFocus();
                    break;
                case R.id.txt_inp_otp6:
                    if (etOtp6.length() == 0) etOtp5.requestFocus();
                    break;
            }
        }
        // Returning false lets the EditText still process the key itself.
        return false;
    }

    /**
     * initialize instances
     */
    private void initInstances() {
        mLocalStorage = new LocalStorage(getContext());
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mLoginHelper = new LoginHelper(getContext(), mApiUrl);
        // Shares the same User object whose expected code resendOtp updates.
        mApiHelper = new ApiHelper(this.mUser, mApiUrl);
        progressBar = new UiHelper();
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        // The receiver reports retrieved codes back to onOtpReceived.
        mSmsBroadcastReceiver.setOnOtpListener(this);
    }

    /**
     * initialize UI views
     *
     * @param view Fragment view
     */
    private void initViews(View view) {
        // Taken from the activity rather than the fragment view; it anchors the Snackbar shown for
        // an incomplete code.
        rootLayout = getActivity().findViewById(R.id.layout_root);
        tvOtpLine1 = view.findViewById(R.id.txt_otp_line1);
        etOtp1 = view.findViewById(R.id.txt_inp_otp1);
        etOtp2 = view.findViewById(R.id.txt_inp_otp2);
        etOtp3 = view.findViewById(R.id.txt_inp_otp3);
        etOtp4 = view.findViewById(R.id.txt_inp_otp4);
        etOtp5 = view.findViewById(R.id.txt_inp_otp5);
        etOtp6 = view.findViewById(R.id.txt_inp_otp6);

        btnVerify = view.findViewById(R.id.btn_verify);
        btnResend = view.findViewById(R.id.btn_resend);
        etOtp1.requestFocus();
        // The progress bar must be set up before resendOtp or validateLogin show or hide it.
        progressBar.initProgressBar(getActivity());
    }

    /**
     * create events
     */
    private void createEvents() {
        etOtp1.addTextChangedListener(new GenericTextWatcher(etOtp1));
        etOtp2.addTextChangedListener(new GenericTextWatcher(etOtp2));
        etOtp3.addTextChangedListener(new GenericTextWatcher(etOtp3));
        etOtp4.addTextChangedListener(new GenericTextWatcher(etOtp4));
        etOtp5.addTextChangedListener(new GenericTextWatcher(etOtp5));
        etOtp6.addTextChangedListener(new GenericTextWatcher(etOtp6));
        // Enables moving focus backwards with Delete through onKey.
        for (EditText box : new EditText[]{etOtp1, etOtp2, etOtp3, etOtp4, etOtp5, etOtp6})
            box.setOnKeyListener(this);

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = Utility.getText(etOtp1) + Utility.getText(etOtp2) + Utility.getText(etOtp3)
                        + Utility.getText(etOtp4) + Utility.getText(etOtp5) + Utility.getText(etOtp6);
                // Exactly six characters are needed. For example, boxes 1 to 5 filled and box 6
                // empty gives five characters and shows the Snackbar instead of validating.
                if (otp.length() == 6) {
                    validateLogin(otp);
                } else {
                    Snackbar.make(rootLayout, "Enter valid OTP to login...", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });
    }

    /**
     * register sms receiver
     */
    private void startSMSListener() {
        // On success the receiver is registered for SMS_RETRIEVED_ACTION. On failure the error is
        // shown and no receiver is registered, so the code must be typed, but the countdown still
        // starts so resend becomes available.
        Task<Void> task = SmsRetriever.getClient(getContext()).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                startTimer();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
                getContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);
                // Set right after registering so onDestroyView and a successful login unregister
                // it.
                isReceiverRegistered = true;
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                AlertHelper.showErrorToast(getActivity(), e.getMessage());
                startTimer();
            }
        });
    }

    /**
     * Asks the server for a new OTP with the login screen's inputs; the new OTP is the one to match.
     */
    private void resendOtp() {
        // Kept disabled while the request runs; failure re-enables it, while success leaves it for
        // the new countdown to re-enable.
        btnResend.setEnabled(false);
        progressBar.showProgressBar();
        // Sends the login input and user ID from the arguments, the stored IMEI and hash code, and
        // the user's MpId.
        mLoginHelper.getSmsOtp(getArguments().getString("LoginInput"), mLocalStorage.getImei(), mLocalStorage.getHashCode(),
                mUser.getMpId(), getArguments().getString("UserID"), new GetOtpResponseListener() {
                    @Override
                    public void onSuccess(List<User> user, List<LoginDetails> loginDetails) {
                        progressBar.hideProgressBar();
                        // The first LoginDetails replaces both the multi-login source and the
                        // expected code, so an earlier code no longer matches.
                        mLoginDetails = loginDetails.get(0);
                        mUser.setLoginOTP(mLoginDetails.getLoginOTP());
                        startTimer();
                    }

                    @Override
                    public void onSuccess(List<MPDetails> mpDetails) {
                        progressBar.hideProgressBar();
                        btnResend.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        progressBar.hideProgressBar();
                        btnResend.setEnabled(true);
                        AlertHelper.showErrorToast(getActivity(), errMsg);
                    }

                    @Override
                    public void onNoRecord(String errMsg) {
                        // A missing record is reported exactly like a failure.
                        onFailure(errMsg);
                    }
                });
    }

    /**
     * Load initial data to UI
     */
    private void loadUiData() {
        String otpContent;
        if (this.isMobile)
            otpContent = "We have send you an OTP with 6 digit verification code to your mobile " + this.mUser.getPhoneTelNo();
        else
            otpContent = "We have send you an OTP with 6 digit verification code to your email: " + this.mUser.getContEMail();
        tvOtpLine1.setText(otpContent);
        // Resend starts disabled and is enabled only by the countdown's onFinish.
        btnResend.setEnabled(false);
    }

    /**
     * start timer
     */
    private void startTimer() {
        // Runs 30,000 ms with 1,000 ms ticks. The label uses whole seconds: with 12,400 ms left,
        // 12400 / 1000 = 12 gives "Resend in 00:12".
        mTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnResend.setText("Resend in 00:" + String.format("%02d", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnResend.setText(getString(R.string.btn_resend));
                btnResend.setEnabled(true);
            }
        }.start();
    }

    /**
     * validate user login with OTP.
     * If login valid then save data to local data
     *
     * @param otp user entered otp
     */
    private void validateLogin(String otp) {
        boolean isMultiLoginAllowed = false;
        try {
            // A null expected code or a mismatch throws CustomException, which the catch below
            // shows as a toast, so a wrong code never reaches the server.
            if (this.mUser.getLoginOTP() != null && this.mUser.getLoginOTP().equals(otp)) {
                final String fcmToken = this.mLocalStorage.getFcmToken();
                final String deviceId = this.mLocalStorage.getImei();

                // Combines the stored device ID and FCM token with the app's device type and
                // package name, then serialises it to JSON for the request.
                NotificationToken notificationToken = new NotificationToken(deviceId, fcmToken, Constants.AppInfo.DEVICE_TYPE, Constants.AppInfo.PACKAGE_NAME);
                String tokenJson = JsonParser.serializeJson(notificationToken);

                // Only the exact string "1" allows multi-login; without LoginDetails the flag
                // stays false and "0" is sent.
                if (this.mLoginDetails != null)
                    isMultiLoginAllowed = this.mLoginDetails.getMultiLogin().equals("1");

                progressBar.showProgressBar();

                // The call completes asynchronously. Every outcome other than onSuccess hides the
                // progress bar and shows the reason, leaving the user on this screen to try again.
                this.mApiHelper.setNotification(isMultiLoginAllowed ? "1" : "0", tokenJson, new SetResponseListener() {
                    @Override
                    public void onSuccess(String data) {
                        progressBar.hideProgressBar();
                        // Stops the countdown and the SMS receiver before leaving the screen.
                        if (mTimer != null)
                            mTimer.cancel();
                        if (isReceiverRegistered)
                            getActivity().unregisterReceiver(mSmsBroadcastReceiver);
                        isReceiverRegistered = false;
                        // Saving the user and the registered flag happens only after the server
                        // accepts the token.
                        mLocalStorage.setUserDetails(mUser);
                        mLocalStorage.setRegistered(true);
                        startActivity(new Intent(getContext(), UserHomeActivity.class));
                        // Finishing the activity removes the login screen from the back stack once
                        // the home screen starts.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String reason) {
                        progressBar.hideProgressBar();
                        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onConflict(String reason) {
                        progressBar.hideProgressBar();
                        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNoRecord(String reason) {
                        progressBar.hideProgressBar();
                        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onUnAuthorized(String reason) {
                        progressBar.hideProgressBar();
                        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onUnknownError(String reason) {
                        progressBar.hideProgressBar();
                        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                throw new CustomException("OTP is not valid...");
            }
        } catch (Exception ex) {
            // Catches the invalid-code CustomException as well as anything thrown while building
            // the request, for example a null multi-login value.
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Generic TextWatcher class to listen each OtpEditText changes for display
     */
    class GenericTextWatcher implements TextWatcher {
        /**
         * Identified by view id in afterTextChanged to decide where focus goes next.
         */
        private View watchedView;

        public GenericTextWatcher(View v) {
            this.watchedView = v;
        }

        /**
         * One character moves focus forward; any other length, such as an empty box after a
         * delete, moves focus back. For example, typing 7 into box 3 focuses box 4, and clearing
         * box 3 focuses box 2.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            switch (watchedView.getId()) {
                case R.id.txt_inp_otp1:
                    if (text.length() == 1)
                        etOtp2.requestFocus();
                    break;
                case R.id.txt_inp_otp2:
                    if (text.length() == 1)
                        etOtp3.requestFocus();
                    else
                        etOtp1.requestFocus();
                    break;
                case R.id.txt_inp_otp3:
                    if (text.length() == 1)
                        etOtp4.requestFocus();
                    else
                        etOtp2.requestFocus();
                    break;
                case R.id.txt_inp_otp4:
                    if (text.length() == 1)
                        etOtp5.requestFocus();
                    else
                        etOtp3.requestFocus();
                    break;
                case R.id.txt_inp_otp5:
                    if (text.length() == 1)
                        etOtp6.requestFocus();
                    else
                        etOtp4.requestFocus();
                    break;
                case R.id.txt_inp_otp6:
                    // Entering the last digit submits on its own; if any earlier box is empty,
                    // verify shows the incomplete-code Snackbar.
                    if (text.length() == 1)
                        btnVerify.performClick();
                    else
                        etOtp5.requestFocus();
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
