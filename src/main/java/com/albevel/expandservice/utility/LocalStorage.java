/*
 * Keeps app state in three SharedPreferences files: "MyPref" for user, login and channel data,
 * "Device_Token" for device values, and "prefURL" for the API base URL. Only pref is opened in the
 * constructor. Every method that uses prefReg or prefUrl fetches that file again before use.
 * Writes use apply(), so new values can be read back at once while the disk write finishes later.
 * Some keys are shared: setUserDetails and setChannel both write channelID and channelName, and
 * setUserDetails and setLoginDetails both write MPID, so the last call wins.
 */
package com.albevel.expandservice.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.login.LoginDetails;
import com.albevel.expandservice.model.login.User;

/*
 * LocalStorage class is used for store/retrieve the information of current user
 */
public class LocalStorage {

  private Context context;
  private SharedPreferences pref;
  /**
   * Reassigned to "Device_Token" by each device method, never in the constructor.
   */
  private SharedPreferences prefReg;
  /**
   * Reassigned to "prefURL" by each URL method.
   */
  private SharedPreferences prefUrl;

  public LocalStorage(Context context) {
    this.context = context;
    pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
  }

  /*
   * Use to get stored user values
   */
  public User getUserDetails() {

    // Missing keys give null fields, but a User object is always returned.
    User user = new User();
    user.setContactName(pref.getString("contactName", null));
    user.setContEMail(pref.getString("contEMail", null));
    user.setPhoneTelNo(pref.getString("phoneTelNo", null));
    user.setContactID(pref.getString("contactID", null));
    user.setChannelName(pref.getString("channelName", null));
    user.setChannelID(pref.getString("channelID", null));
    user.setIsWMSUser(pref.getString("isWMSUser", null));
    user.setUserName(pref.getString("userName", null));
    user.setPassword(pref.getString("password", null));
    user.setMpId(pref.getString("MPID", null));

    return user;
  }

  /*
   * Use to store value
   */
  public void setUserDetails(User user) {

    // Passing null to putString removes the key, so a user with a null userName or password makes
    // getLoginStatus return false.
    SharedPreferences.Editor edit = pref.edit();
    edit.putString("contactName", user.getContactName());
    edit.putString("contEMail", user.getContEMail());
    edit.putString("phoneTelNo", user.getPhoneTelNo());
    edit.putString("contactID", user.getContactID());
    edit.putString("channelName", user.getChannelName());
    edit.putString("channelID", user.getChannelID());
    edit.putString("isWMSUser", user.getIsWMSUser());
    edit.putString("userName", user.getUserName());
    edit.putString("password", user.getPassword());
    edit.putString("MPID", user.getMpId());


    edit.apply();

  }

  /*
   * Use to get channel ID and channel name
   */
  public String[] getChannelDetails() {
    // Index 0 holds the channel ID and index 1 holds the name; either can be null.
    return new String[]{pref.getString("channelID", null), pref.getString("channelName", null)};
  }



  //login
  /*
   * Use to get MPID of the logged in user
   */
  public LoginDetails getLoginDetails() {

    LoginDetails login = new LoginDetails();
    login.setMPID(pref.getString("MPID", null));
    return login;
  }
  /*
   * Use to set MPID of the logged in user
   */
  public void setLoginDetails(LoginDetails login) {

    SharedPreferences.Editor edit = pref.edit();

    edit.putString("MPID", login.getMPID());

    edit.apply();

  }
  /*
   * Use to clear the stored user values
   */
  public void clearUserDetails() {

    // clear() empties every key in MyPref, including MPID and channel data. Device_Token and
    // prefURL are left as they are.
    pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    SharedPreferences.Editor edit = pref.edit();
    edit.clear();
    edit.apply();
  }
  /*
   * Checks whether user is Logged In or not
   */
  public boolean getLoginStatus() {
    // Login depends only on both stored credentials existing. The isLoggedin flag from
    // setLoginStatus is not read.
    return pref.contains("userName") && pref.contains("password");
  }
  /*
   * Use to set user login status
   */
  public void setLoginStatus(boolean isLoggedIn) {
    SharedPreferences.Editor edit = pref.edit();
    // getLoginStatus never reads this key, and clear() or clearUserDetails removes it.
    edit.putBoolean("isLoggedin", isLoggedIn);
    edit.apply();
  }
  /*
   * Use to clear the stored user values
   */
  public void clear() {
    pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = pref.edit();
    edit.clear();
    edit.apply();
  }

  /*
   * Use to Clear URL
   */
  public void clearURL() {
    prefUrl = context.getSharedPreferences("prefURL", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefUrl.edit();
    edit.clear();
    edit.apply();
  }

  public Channel getChannel() {
    Channel channel = new Channel();
    // Missing values give "" here, while getUserDetails gives null for the same keys.
    channel.setChannelID(pref.getString("channelID", ""));
    channel.setChannelName(pref.getString("channelName", ""));
    // channelParentID is written only by setChannel, and clear() removes it.
    channel.setChannelParentID(pref.getString("channelParentID", ""));
    return channel;
  }

  public void setChannel(Channel channel) {
    SharedPreferences.Editor edit = pref.edit();
    edit.putString("channelID", channel.getChannelID());
    edit.putString("channelName", channel.getChannelName());
    edit.putString("channelParentID", channel.getChannelParentID());
    edit.apply();
  }

  /*
   * Use to get device IMEI
   */
  public String getImei() {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);

    // Returns "" when the IMEI was never stored.
    return prefReg.contains("IMEI") ? prefReg.getString("IMEI", "") : "";
  }

  public void setImei(String imei) {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefReg.edit();
    edit.putString("IMEI", imei);
    edit.apply();

  }

  /*
   * Use to check Device is registered or not
   */
  public boolean isRegistered() {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);

    // Returns false when the flag was never stored.
    return prefReg.contains("isRegistered") && prefReg.getBoolean("isRegistered", false);
  }

  public void setRegistered(boolean isRegistered) {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefReg.edit();
    edit.putBoolean("isRegistered", isRegistered);
    edit.apply();

  }

  /*
   * Use to check application in Development mode or not
   */
  public boolean getMode() {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);

    return prefReg.contains("IsDevMode") && prefReg.getBoolean("IsDevMode", false);
  }



  public void setMode(boolean isDevMode) {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefReg.edit();
    edit.putBoolean("IsDevMode", isDevMode);
    edit.apply();

  }

  /*
   * Use to get Firebase token key
   */
  public String getFcmToken() {

    SharedPreferences sp = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);

    // No method in this class writes this key, so it returns "" until the key exists.
    return sp.getString("FCMNotificationToken", "");
  }



  /*
   * Use to get API URL
   */
  public String getApiBaseUrl() {
    prefUrl = context.getSharedPreferences("prefURL", Context.MODE_PRIVATE);
    // Returns "" when never set or after clearURL.
    return prefUrl.getString("api_base_url", "");
  }

  /*
   * Use to set API URL
   */
  public void setApiBaseUrl(String api_url) {
    prefUrl = context.getSharedPreferences("prefURL", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefUrl.edit();
    edit.putString("api_base_url", api_url);
    edit.apply();
  }

  /*
   * Use to get the stored hash code
   */
  public String getHashCode() {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);

    return prefReg.contains("HashCode") ? prefReg.getString("HashCode", "") : "";
  }

  public void setHashCode(String hashcode) {
    prefReg = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = prefReg.edit();
    edit.putString("HashCode", hashcode);
    edit.apply();

  }


}
