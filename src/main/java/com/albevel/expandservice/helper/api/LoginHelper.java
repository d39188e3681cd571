/*
 * Asks the server to start an SMS OTP login and reports the outcome through
 * GetOtpResponseListener. getSmsOtp sends the caller's login input, device id, app hash, MpId and
 * user id together with fixed app constants. It then reads the first RESPONSE entry of the reply.
 * A "200" passes the user and login details to one onSuccess overload. A "409" that comes with
 * MpDetails passes that list to the other overload. Every other case ends in onFailure.
 */
package com.albevel.expandservice.helper.api;

import android.content.Context;

import com.albevel.expandservice.helper.exception.CustomException;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.listener.api.GetOtpResponseListener;
import com.albevel.expandservice.model.login.LoginResponse;
import com.albevel.expandservice.model.response.RESPONSE;

import retrofit2.Call;
import retrofit2.Callback;

public class LoginHelper {
    private String mApiUrl;
    private static final String TAG = "LoginFunction";
    private Context mContext = null;
    public LoginHelper(Context mContext, String mApiUrl) {
        this.mContext = mContext;
        this.mApiUrl = mApiUrl;
    }
    public void updateApiUrl(String mApiUrl) {
        // Only calls made after this point use the new address. A request already enqueued keeps
        // the one it was built with.
        this.mApiUrl = mApiUrl;
    }
    public void getSmsOtp(String loginInput, String deviceId, String appHash, String mpId,
                                 String userId, final GetOtpResponseListener listener) {
        GetDataService apiService = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class);
        String packageName = Constants.AppInfo.PACKAGE_NAME;
        // "1" is the IsMobileLoggedIn flag
        Call<LoginResponse> call = apiService.getLoginWithOTP(loginInput, deviceId, packageName, appHash, mpId,
                userId, Constants.DevInfo.FOR_TEST, "1", Constants.AppInfo.DEVICE_TYPE);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                LoginResponse resp = response.body();
                try {
                    if (resp != null && resp.getRESPONSE() != null && resp.getRESPONSE().size() > 0) {
                        RESPONSE obj = resp.getRESPONSE().get(0);
                        if (obj.getResponseCode().equals("200")) {
                            listener.onSuccess(resp.getUserDetails(), resp.getLoginDetails());
                        } else {
                            // A "409" without any MpDetails is handled like any other error code,
                            // so onFailure receives the server's message.
                            if (obj.getResponseCode().equals("409") && resp.getMpDetails() != null && resp.getMpDetails().size() > 0) {
                                listener.onSuccess(resp.getMpDetails());
                            } else {
                                throw new CustomException(obj.getResponseMessage());
                            }
                        }
                    } else {
                        // A missing body or an empty response list gives Message.NO_RESP_MSG.
                        throw new CustomException(Constants.Message.NO_RESP_MSG);
                    }
                } catch (Exception e) {
                    // Collects the CustomExceptions thrown above and any exception raised inside
                    // the listener's onSuccess, and reports all of them through onFailure.
                    listener.onFailure(e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network or conversion failure, where no server reply was read.
                listener.onFailure(t.getMessage());
            }
        });
    }
}
