/*
 * Static helpers for string checks, number parsing, date formatting and parsing, bitmap size
 * estimates, and custom dialogs built from app layouts. Date helpers create a new SimpleDateFormat
 * on each call, using the default locale and time zone. The comma helpers getArrayListToString and
 * getStringToArray are instance methods, as is getArrayPosition, so callers need a Library object
 * for them.
 */
package com.albevel.expandservice.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevel.expandservice.R;
import com.albevel.expandservice.listener.OnDialogClickListener;
import com.google.android.material.button.MaterialButton;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Library {
  /**
   * Chk url string is validate URL or not
   *
   * @param url is URL of string
   * @return boolean true or false
   */

  public static boolean validateURL(String url) {
    // A null url throws inside the try and is caught, so it returns false. A string with no
    // protocol, such as "example.com", makes URL throw and also returns false.
    try {
      if (!url.isEmpty()) {
        new URL(url);
        return true;
      }
    } catch (Exception ex) {
      return false;
    }
    return false;
  }

  public static boolean isValidStr(String mStr) {

    return mStr != null && !mStr.isEmpty();
  }

  public static boolean isEmptyString(String value) {
    // The check is case-insensitive, so "NULL" and "Null" count as empty too.
    return value == null || value.isEmpty() || value.toLowerCase().equals("null");
  }


  //convert string to Int
  public static int stringToInt(String text) {
    int value = 0;
    // Null or empty text gives 0. Non-numeric text, including " 5" with a space, throws
    // NumberFormatException to the caller.
    if (!TextUtils.isEmpty(text))
      value = Integer.parseInt(text);
    return value;
  }


  //clear Edit Text
  public static void clearEditText(EditText mEditText) {
    mEditText.setText("");
    mEditText.requestFocus();
  }

  public static String convertDate(Date date) {

    SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
    return sdff.format(date);
  }


  public static String getGUID(final String pref) {
    Date utilDate = new Date();
    // SS prints milliseconds with at least two digits, so 123 ms gives "123" and the digit string
    // is 14 or 15 long. Either length times 1000 still fits in a long.
    SimpleDateFormat sdf =
            new SimpleDateFormat("yyMMddHHmmssSS");
    // A formatted value v becomes v*1000+1, so every result ends in "001". Two calls in the same
    // millisecond with the same prefix return the same string.
    return pref + (Long.parseLong(sdf.format(utilDate)) * 1000 + 1);
  }


  public static long getMiliSecTime(String mDate) {
    // hh is the 12-hour clock and a needs an AM/PM marker, so input must look like "05-03-2020
    // 04:30 PM".
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
    Date date;
    long miliSecTime = 0;
    try {
      date = formatter.parse(mDate);
      miliSecTime = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return miliSecTime;

  }

  public static int sizeOf(final Bitmap data) {
    int size = 4;
    if (data.getConfig() == null)
      return 0;   // no known config: the caller's invalid tier
    switch (data.getConfig()) {
      case ALPHA_8:
        size = 1;
        break;

      case RGB_565:
      case ARGB_4444:
        size = 2;
        break;

      case ARGB_8888:
        size = 4;
        break;

      default:
        size = 0;
        break;
    }
    // Integer division: a 1000x1000 ARGB_8888 bitmap gives 1000000/4 = 250000, then /1024 = 244.
    // Any configuration not listed gives 0.
    return size == 0 ? 0 : data.getHeight() * data.getWidth() / size / 1024;
  }

  public static void showSimpleDialog(Context context, String header, String dialogmsg, int img) {
    //Showing Dialog
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The dialog can't be dismissed with back or outside taps, so the OK button is its only exit.
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.layout_simple_dialog);
    ImageView iv_icon = dialog.findViewById(R.id.iv_icon);
    final MaterialButton btn_dialog_ok = dialog.findViewById(R.id.dialog_ok);
    TextView tv_header = dialog.findViewById(R.id.tv_header);
    TextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
    iv_icon.setBackgroundResource(img);
    tv_header.setText(header);
    tv_dialog_msg.setText(dialogmsg);

    btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
  }

  public static String getFormattedDate(Date date, String format) {
    // An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
    SimpleDateFormat formatter = new SimpleDateFormat(format);
    return formatter.format(date);
  }

  public static Date getFirstDateOfCurrentMonth() {
    Calendar aCal = Calendar.getInstance();
    // Only the day changes; the current time of day is kept in the result.
    aCal.set(Calendar.DAY_OF_MONTH, aCal.getActualMinimum(Calendar.DAY_OF_MONTH));
    return aCal.getTime();
  }

  public static Date getLastDateOfCurrentMonth() {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    return cal.getTime();
  }

  /**
   * The output depends only on the pattern f, not on the method name.
   */
  public static String getCurMonth(String f) {
    Calendar now = Calendar.getInstance();
    SimpleDateFormat format1 = new SimpleDateFormat(f);
    return format1.format(now.getTime());
  }

  public String getArrayListToString(ArrayList<String> list) {
    StringBuilder stringBuilder = new StringBuilder("");
    // For ["a","b","c"] this gives "a,b,c"; an empty list gives "". Commas inside items are not
    // escaped, so getStringToArray splits them apart.
    if(list.size() > 0) {
      stringBuilder.append(list.get(0));
      for (int i = 1; i < list.size(); i++)
        stringBuilder.append(",").append(list.get(i));
    }
    return stringBuilder.toString();

  }
  public String[] getStringToArray(String string) {
    if(string != null && string.length() > 0)
       return string.split(",");
    return null;
  }
  /**
   * array must be non-null even when myString is empty, because array.length is read at the end.
   */
  public int getArrayPosition(String myString, String[] array)
  {
    int i = 0;
    if (!TextUtils.isEmpty(myString)) {
      for (String anArray : array) {
        if (anArray.equals(myString)) {
          break;
        }
        i++;
      }
    }
    // For ["x","y"], "y" gives 1. "z" runs i to 2 == length and gives 0, the same as a match at
    // index 0 or an empty myString.
    return (i == array.length) ? 0 : i;
  }

  public static void showDialog(Context context, String header, String dialogmsg, int img, boolean show_cancel, OnDialogClickListener listener) {
    //Showing Dialog
    final Dialog dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.layout_standard_dialog);
    ImageView iv_icon = dialog.findViewById(R.id.iv_icon);
    final MaterialButton btn_dialog_ok = dialog.findViewById(R.id.dialog_ok);
    final MaterialButton btn_dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
    TextView tv_header = dialog.findViewById(R.id.tv_header);
    TextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
    iv_icon.setBackgroundResource(img);
    tv_header.setText(header);
    tv_dialog_msg.setText(dialogmsg);
    // INVISIBLE hides the cancel button but keeps its space in the layout.
    if (show_cancel)
      btn_dialog_cancel.setVisibility(View.VISIBLE);
    else btn_dialog_cancel.setVisibility(View.INVISIBLE);

    btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
        // The dialog closes before the callback runs. listener is not null-checked, so a null
        // listener throws on click.
        listener.onOkClick(v);
      }
    });

    btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // cancel() closes the dialog and then onCancelClick is called.
        dialog.cancel();
        listener.onCancelClick(v);
      }
    });

    dialog.show();
  }

  public static String getCurrentDate(String f) {
    Calendar now = Calendar.getInstance();
    SimpleDateFormat format1 = new SimpleDateFormat(f);
    return format1.format(new Date(now.getTimeInMillis()));


  }


  public static String getCurrentTime(String f) {

    SimpleDateFormat format1 = new SimpleDateFormat(f);
    return format1.format(new Date());


  }

}
