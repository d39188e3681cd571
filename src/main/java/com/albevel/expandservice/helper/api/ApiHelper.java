/*
 * Sends the device's notification registration to the server for the stored user. setNotification
 * builds a Retrofit service for the base URL given at construction. It sends the user's name,
 * password and MpId together with the caller's forClear flag and body data. It then maps the first
 * RESPONSE entry of the reply onto the SetResponseListener callbacks.
 */
package com.albevel.expandservice.helper.api;

import com.albevel.expandservice.helper.exception.CustomException;
import com.albevel.applibrary.listener.SetResponseListener;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.notificationtokens.NotificationTokensResponse;
import com.albevel.expandservice.model.response.RESPONSE;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHelper {
    private User mUser;
    private String baseUrl;
    public ApiHelper(User mUser,String baseUrl) {
        this.mUser = mUser;
        this.baseUrl = baseUrl;
    }
    public void setNotification(String forClear, String bodyData, final SetResponseListener listener){
        GetDataService apiService = RetrofitClientInstance.getRetrofitInstance(baseUrl).create(GetDataService.class);
        Call<NotificationTokensResponse> call = apiService.setNotificationOnLogin(mUser.getUserName(),mUser.getPassword(),mUser.getMpId(),forClear,"1",bodyData);
        // enqueue runs the request asynchronously, so the method returns at once and the result
        // arrives only through the listener.
        call.enqueue(new Callback<NotificationTokensResponse>() {
            @Override
            public void onResponse(Call<NotificationTokensResponse> call, Response<NotificationTokensResponse> response) {
                NotificationTokensResponse resp = response.body();
                try {
                    // Only the first entry of the response list is read. A missing body or an
                    // empty list leads to onFailure with CommonMessage.NO_RESP_MSG.
                    if (resp != null && resp.getResponseArrayList() != null && resp.getResponseArrayList().size() > 0) {
                        RESPONSE obj = resp.getResponseArrayList().get(0);
                        // For example, "200" goes to onSuccess, "401" to onUnAuthorized, and any
                        // other code such as "500" to onUnknownError, each with the server's
                        // message.
                        switch (obj.getResponseCode()) {
                            case "200":
                                listener.onSuccess(obj.getResponseMessage());
                                break;
                            case "401":
                                listener.onUnAuthorized(obj.getResponseMessage());
                                break;
                            default:
                                listener.onUnknownError(obj.getResponseMessage());
                                break;
                        }
                    } else {
                        throw new CustomException(Constants.CommonMessage.NO_RESP_MSG);
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown inside the listener callbacks above,
                    // which then reach onFailure as well.
                    listener.onFailure(e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<NotificationTokensResponse> call, Throwable t) {
                // Reached on transport errors, where no server response entry exists.
                listener.onFailure(t.getMessage());
            }
        });
    }
}
