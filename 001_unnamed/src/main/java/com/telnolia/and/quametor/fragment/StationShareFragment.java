/*
 * Collects a phone number, checks it, and then starts the sharing work on a background thread; it
 * also renders a QR code for a fixed address when the view is created. The checks run in order:
 * non-empty, PhoneValidator, then a lookup of the first three characters in a prefix list from
 * ConfigPrefs. WifiShareRunnable starts only when all three checks pass. Static accessors expose
 * the context, phone field, handler, timestamp and loading dialog for use from other classes.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.talletia.modp.flashtransfer.wifi.WifiAP;

import java.util.Arrays;

import com.google.zxing.WriterException;
import unnamed.BarcodeEncoderFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import unnamed.ConfigPrefs;
import unnamed.PhoneValidator;
import unnamed.StationShareClickListener2;
import unnamed.StationShareHandler;
import unnamed.WifiShareRunnable;

public class StationShareFragment extends Fragment
{
  private EditText phoneEdit;
  private Context context;
  private Button confirmButton;
  private ImageView qrImage;
  private AlertDialog loadingDialog;
  private final int msgOpenHotspot = 196609;
  private final int msgSendSms = 196610;
  private final int msgSendError = 196611;
  private final int msgNetworkError = 196612;
  private final String qrUrl = "http://valronor.cn/g";
  private Handler handler = new StationShareHandler(this);
  private long timestamp;

  private void checkAndSendSms()
  {
    if (this.phoneEdit.getText().toString().length() == 0)
    {
      Toast.makeText(getActivity(), getString(R.string.tips_input_phone), Toast.LENGTH_SHORT).show();
    }
    else if (!PhoneValidator.isValid(this.phoneEdit.getText().toString()))
    {
      Toast.makeText(getActivity(), getString(R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
    }
    else
    {
      // The configured prefixes are joined by underscores, so "abc_def" splits into two entries;
      // binarySearch finds a match reliably only when these entries are stored in ascending order.
      String[] prefixArr = ConfigPrefs.getInstance(this.context).getPrefix().split("_");
      // substring(0, 3) needs at least three characters, and a negative search result means the
      // prefix is not listed.
      if (Arrays.binarySearch(prefixArr, this.phoneEdit.getText().toString().substring(0, 3)) < 0)
      {
        Toast.makeText(getActivity(), getString(R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
      }
      else
      {
        // When the access point is already on, a loading dialog is shown and the hotspot is closed
        // before the worker starts; otherwise the thread starts with no dialog.
        if (WifiAP.getInstance(getActivity()).isApEnabled()) {
          showLoading("正在开启网络,发送短信...");
          ShareFilesFragment.closeHotspot(this.context);
        }
        new Thread(new WifiShareRunnable(this)).start();
      }
    }
  }

  public static void dismissLoadingOf(StationShareFragment instance) {
    instance.dismissLoading();
  }

  public static void setTimestamp(StationShareFragment instance, long timestamp) {
    instance.timestamp = timestamp;
  }

  public static long getTimestamp(StationShareFragment instance) {
    return instance.timestamp;
  }

  private void dismissLoading() {
    if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
      this.loadingDialog.dismiss();
  }

  private void showLoading(String msg)
  {
    // The dialog is created once and reused, and setCancelable(false) keeps it up until
    // dismissLoading runs.
    if (this.loadingDialog == null) {
      this.loadingDialog = new AlertDialog.Builder(getActivity()).create();
      this.loadingDialog.setCancelable(false);
    }
    if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
    {
      // The custom layout is set after show() because an AlertDialog installs its own content when
      // first shown, which would replace any content set earlier.
      this.loadingDialog.show();
      View loadingView = View.inflate(getActivity(), R.layout.view_dialog_loading, null);
      if ((msg != null) && (!"".equals(msg)))
      {
        TextView tv = (TextView)loadingView.findViewById(R.id.dialog_loading_content_tv);
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
      }
      this.loadingDialog.getWindow().setContentView(loadingView);
    }
  }

  public static void checkAndSendSmsOf(StationShareFragment instance) {
    instance.checkAndSendSms();
  }

  public static Context getContext(StationShareFragment instance) {
    return instance.context;
  }

  public static EditText getPhoneEdit(StationShareFragment instance) {
    return instance.phoneEdit;
  }

  public static Handler getHandler(StationShareFragment instance) {
    return instance.handler;
  }

  public Bitmap createQrBitmap(String contentsToEncode)
  {
    Bitmap bitmap = null;
    try {
      // draw each set module of the QR matrix as a black pixel
      BitMatrix matrix = new BarcodeEncoderFactory().encode(contentsToEncode, BarcodeFormat.QR_CODE, 300, 300);
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      // The array starts all zero, which in ARGB_8888 is fully transparent, so unset modules stay
      // see-through; a 300 by 300 matrix fills 90000 entries, with module (x, y) at index y * 300
      // + x.
      int[] pixels = new int[width * height];
      for (int y = 0; y < height; y++) {
        for (int x = 0; x < width; x++) {
          if (matrix.get(x, y)) {
            pixels[(y * width + x)] = Color.BLACK;
          }
        }
      }
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    } catch (WriterException e) {
      e.printStackTrace();
    }
    // Returns null when encoding throws WriterException, and onCreateView then hides the image.
    return bitmap;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The application context goes to ConfigPrefs and closeHotspot, while the dialog still uses
    // getActivity().
    this.context = getActivity().getApplicationContext();
    View rootView = inflater.inflate(R.layout.view_station_share, null);
    this.phoneEdit = ((EditText)rootView.findViewById(R.id.sharestation_phone_edt));
    this.confirmButton = ((Button)rootView.findViewById(R.id.sharestation_confirm_btn));
    this.qrImage = ((ImageView)rootView.findViewById(R.id.sharestation_qcode_iv));

    Bitmap bitmap = createQrBitmap("http://valronor.cn/g");
    if (bitmap == null)
      this.qrImage.setVisibility(View.GONE);
    else {
      this.qrImage.setImageBitmap(bitmap);
    }
    this.confirmButton.setOnClickListener(new StationShareClickListener2(this));
    return rootView;
  }

  public void onResume()
  {
    super.onResume();
    // Casts the host to ShareActivity to hide the navigation bar while this page shows; any
    // exception, such as a different host type, is only printed.
    try
    {
      ((ShareActivity)getActivity()).setNavigationBarVisible(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
