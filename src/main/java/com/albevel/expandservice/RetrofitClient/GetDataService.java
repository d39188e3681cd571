/*
 * Declares the HTTP calls made to the process API for Retrofit, which generates an implementation
 * that turns each method into a request on a relative path under its base URL. Every call except
 * the OTP login sends user name, password and MPID as request headers. Most other inputs, such as
 * channel, dates and report ids, also travel as headers, and only the POST calls carry a body,
 * which is passed in already as a String. Each method returns a single-use Call that the caller
 * must execute or enqueue, and clone to send again.
 */
package com.albevel.expandservice.RetrofitClient;

import com.albevel.expandservice.model.login.LoginResponse;
import com.albevel.expandservice.model.notificationlog.NotificationResponse;
import com.albevel.expandservice.model.notificationtokens.NotificationTokensResponse;
import com.albevel.expandservice.model.response.CommonResponse;
import com.albevel.expandservice.model.visitlog.VisitLogResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Methods typed Call<Object> leave the response shape to the converter on the Retrofit instance,
 * so callers must inspect the parsed result themselves; the ones typed CommonResponse,
 * VisitLogResponse, NotificationTokensResponse, NotificationResponse or LoginResponse get a model
 * object instead.
 */
public interface GetDataService {

    /**
     * Header names differ in case between methods (MPID here, mpid or UserName elsewhere); HTTP
     * header names are case-insensitive, so these reach the server as the same field.
     */
    @GET("api/Process/RequestForDocumentStatusMasterJson")
    Call<Object> getDocumentStatusMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID);

    @GET("api/Process/RequestForInteractionStatusMasterDataJson")
    Call<Object> getInteractionMaster(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID);

    @GET("api/Process/RequestForStagesMasterDataJson")
    Call<Object> getStageMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID, @Header("Content-Type") String contentType);

    @GET("api/Process/RequestForStatesMasterDataJson")
    Call<Object> getStateMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID);

    @GET("api/Process/RequestReportDetailsMasterDataJson")
    Call<Object> getReportMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID);

    @GET("api/Process/RequestForDesignationMasterDataJson")
    Call<Object> getDesignationMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID, @Header("Content-Type") String contentType);

    /**
     * Besides the credentials this also sends DeviceID, AppName and IsMobileLoggedIn headers; all
     * three are Strings, so any flag value reaches the server in whatever text form the caller
     * chooses.
     */
    @GET("api/Process/RequestForUserMultipleLoginCheck")
    Call<Object> getUserLoginStatus(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID, @Header("DeviceID") String deviceID, @Header("AppName") String appName, @Header("IsMobileLoggedIn") String isMobile);

    @GET("api/Process/RequestForDocumentSourceMasterDataJson")
    Call<Object> getSourceMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID, @Header("Content-Type") String contentType);

    /**
     * ChannelID and DocTypeIndex are sent verbatim as header text, so numeric ids must be
     * converted to strings by the caller.
     */
    @GET("api/Process/RequestDocumentMasterDataJson")
    Call<Object> getLeadsRecords(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("ChannelID") String channelId, @Header("Content-Type") String contentType, @Header("DocTypeIndex") String docTypeIndex);

    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestSetLeads")
    Call<Object> setLeadDocs(@Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Header("ChannelID") String channelId, @Body String bodyData);

    @Headers("Content-Type:application/json")
    @GET("api/Process/RequestForChannelMaster")
    Call<Object> getChannelMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID);

    @GET("api/Process/RequestForCustomerMasterDataJson")
    Call<Object> getCustomerMaster(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("ChannelID") String channelId, @Header("Content-Type") String contentType);


    @GET("api/Process/RequestForProductMaster")
    Call<Object> getProductMaster(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID, @Header("ChannelID") String channelId, @Header("Content-Type") String contentType);

    /**
     * This call scopes the request by a ChannelName text header, where the neighbouring calls send
     * a ChannelID.
     */
    @GET("api/Process/RequestGetMarketingFormDataJson")
    Call<Object> getMarketingRecords(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("ChannelName") String channelName, @Header("Content-Type") String contentType);

    /**
     * FromDate and ToDate go out as plain header strings; nothing here fixes their format, so
     * callers must supply the form the server parses.
     */
    @Headers("Content-Type:application/json")
    @GET("api/Process/RequestForGetServiceRequestDataJson")
    Call<Object> getServiceRecords(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("ChannelID") String channelId, @Header("FromDate") String fromDate, @Header("ToDate") String toDate);

    @Headers("Content-Type:application/json")
    @GET("api/Process/RequestForItemDetailsDataJson")
    Call<Object> getItemDetailsData(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("ChannelID") String channelId);

    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestForSetContactDataJson")
    Call<Object> setLeadContacts(@Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Header("ChannelID") String channelId, @Body String bodyData);

    /**
     * Same shape as setLeadContacts, but the reply is converted into a CommonResponse model
     * instead of an untyped Object.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestForSetServiceRequest")
    Call<CommonResponse> setServiceRequest(@Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Header("ChannelID") String channelId, @Body String bodyData);

    /**
     * Content-Type is the first argument here instead of a fixed header, so the argument order is
     * content type, then credentials, then body.
     */
    @POST("api/Process/RequestSetMarketingForm")
    Call<Object> setMarketingRecords(@Header("Content-Type") String contentType, @Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Body String bodyData);

    /**
     * The four report lookups starting here share one signature and differ only by path; each
     * sends a ReportID header alongside the credentials.
     */
    @GET("api/Process/RequestForReportResultMaster")
    Call<Object> getReportResult(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("Content-Type") String contentType, @Header("ReportID") String reportID);

    @GET("api/Process/RequestForReportCriteria")
    Call<Object> getReportCriteria(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("Content-Type") String contentType, @Header("ReportID") String reportID);

    @GET("api/Process/RequestForReportGroupBy")
    Call<Object> getReportGroupBy(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("Content-Type") String contentType, @Header("ReportID") String reportID);

    @GET("api/Process/RequestForReportSumFields")
    Call<Object> getReportSumFields(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("Content-Type") String contentType, @Header("ReportID") String reportID);

    /**
     * Every filter, including the report criteria, is sent as a header; header values cannot hold
     * line breaks, so ReportCriteria must be single-line text.
     */
    @GET("api/Process/RequestForReportResult")
    Call<Object> getReportData(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID, @Header("Content-Type") String contentType, @Header("ChannelID") String channelId, @Header("FromDate") String fromDate, @Header("ToDate") String toDate, @Header("ReportName") String reportName, @Header("ReportViewId") String reportViewId, @Header("IsConsolidated") String isConsolidated, @Header("ReportID") String reportId, @Header("ReportCriteria") String reportCriteria, @Header("GSTNConsolidated") String gstnConsolidated);

    @Headers("Content-Type:application/json")
    @GET("api/Process/RequestAPILogout")
    Call<CommonResponse> processApiLogOut(@Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Header("IsMobileLoggedIn") String isMobile);

    /**
     * Days is a String header, so the caller formats the count; the reply is converted into
     * VisitLogResponse.
     */
    @Headers("Content-Type:application/json")
    @GET("api/Process/RequestForGetUserVisitLogData")
    Call<VisitLogResponse> getVisitLogs(@Header("username") String userName, @Header("password") String password, @Header("mpid") String mPID, @Header("Days") String days);

    /**
     * setVisitLogs and setVisitLogsNew post to the same path; this one takes Content-Type as an
     * argument and returns Object, while the next one fixes the type as JSON and returns
     * CommonResponse.
     */
    @POST("api/Process/RequestForSetUserVisitLogData")
    Call<Object> setVisitLogs(@Header("Content-Type") String contentType, @Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Body String bodyData);

    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestForSetUserVisitLogData")
    Call<CommonResponse> setVisitLogsNew(@Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Body String bodyData);

    /**
     * setNotification and setNotificationOnLogin share a path; the login variant adds ForClear and
     * IsMobileLoggedIn headers ahead of the body.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestSetNotification")
    Call<NotificationTokensResponse> setNotification(@Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Body String bodyData);

    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestSetNotification")
    Call<NotificationTokensResponse> setNotificationOnLogin(@Header("UserName") String userName, @Header("Password") String password, @Header("MPID") String mPID, @Header("ForClear") String forClear, @Header("IsMobileLoggedIn") String isMobile, @Body String bodyData);

    @Headers("Content-Type:application/json")
    @GET("api/Process/RequestGetNotificationLog")
    Call<NotificationResponse> getNotificationData(@Header("username") String userName, @Header("password") String password, @Header("MPID") String mPID, @Header("DeviceID") String deviceId, @Header("AppName") String application);

    /**
     * The only call sent without username and password headers; the user is identified through the
     * UserEmailIDMobile, UserID and SMSCode headers instead.
     */
    @Headers("Content-Type:application/json")
    @GET("api/Process/RequestLoginWithOTP")
    Call<LoginResponse> getLoginWithOTP(@Header("UserEmailIDMobile") String email, @Header("DeviceID") String deviceId, @Header("AppName") String application, @Header("SMSCode") String smsCode, @Header("MPID") String mPID, @Header("UserID") String userId, @Header("ForTest") String forTest, @Header("IsMobileLoggedIn") String isMobile, @Header("ISWEBAPI") String isweb);
}
