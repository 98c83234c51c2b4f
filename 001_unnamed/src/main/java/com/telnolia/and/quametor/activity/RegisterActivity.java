/*
 * Runs a phone-number registration flow inside one activity by swapping inflated page views with
 * setContentView, with the step field recording which page is current. The pages are an info page
 * (province, phone, passwords), an SMS validate page, a success page, and a channel page for
 * picking city, district and town. Network work runs on plain threads that are handed this
 * activity, and static accessors taking the instance expose its private fields and a Handler built
 * from it. A shared loading dialog is shown before most background starts and closed through
 * dismissLoading. onClick routes by step first, and the region picker popup reads pickerLevel to
 * choose which name list to show.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.telnolia.and.quametor.R;

import unnamed.ItemSelectListener;
import unnamed.ConfigPrefs;
import unnamed.DeviceInfo;
import unnamed.InfoListLoader;
import unnamed.LoginPrefs;
import unnamed.LoginTask2;
import unnamed.PhoneWatcher;
import unnamed.RegionSubmitTask;
import unnamed.RegisterHandler2;
import unnamed.RegisterSubmitTask;
import unnamed.SmsCodeSender;
import unnamed.StringUtil;
import unnamed.TextListAdapter2;
import unnamed.Banner;

/**
 * <p>
 * Title: RegisterActivity
 * </p>
 * <p>
 * Description: 注册
 * </p>
 */
public class RegisterActivity extends Activity implements ItemSelectListener,
        OnClickListener
{

    // 注册
    private View infoView;
    private Button infoNextBtn;
    private Button proSelBtn;
    private TextView proTv;
    private EditText phoneEdt;
    private EditText pwEdt;
    private EditText repwEdt;
    private Button infoReturnBtn;
    /**
     * Message codes for the handler. Within this class only msgLoginDone is sent, from the channel
     * page's OK path when login prefs already report a login.
     */
    private static final int msgNoResponse = 16;
    private static final int msgCodeSent = 17;

    /**
     * Set true in onResume and false in onStop, so isActive reports whether the activity is
     * between those two callbacks.
     */
    private boolean resumed = false;

    /**
     * Starts true, so the info page's Next button shows the already-registered tip until
     * setPhoneRegistered stores false.
     */
    private boolean phoneRegistered = true;

    /**
     * Expected SMS code stored through setSmsCode. The validate page compares the typed code to it
     * locally, so a null value never matches.
     */
    private String smsCode;

    /**
     * Read and written only through isLoggedIn and setLoggedIn; nothing in this class branches on
     * it.
     */
    private boolean ready;

    /**
     * At most one picker popup is kept here; showPickerPopup dismisses the old one before creating
     * the next.
     */
    private PopupWindow popupWindow;

    /**
     * Each page has an inflated flag so its view, field lookups and listeners are created once and
     * reused on later visits, which keeps typed text across page switches.
     */
    private boolean infoInflated;
    /**
     * Blocks submitRegistration while true; this class never sets it itself, only setRegistering
     * does.
     */
    private boolean submitting;
    /**
     * Current page, one of the step constants below; onClick ignores any view that does not belong
     * to the page named here.
     */
    private int step;
    private static final int stepValidate = 1;
    private static final int stepInfo = 2;
    private static final int stepSuccess = 3;
    private static final int stepChannel = 4;
    private AlertDialog loadingDialog;

    private boolean channelInflated;
    private TextView channelProTv;
    private TextView cityTv;
    private TextView districtTv;
    private TextView townTv;
    private Button citySelBtn;
    private Button districtSelBtn;
    private Button townSelBtn;
    private Button channelOkBtn;
    private View successView;
    private Button startGetPointBtn;
    private Button addChannelBtn;
    private Button channelBackBtn;

    /**
     * True when the success page's start button led to login, false after choosing to add channel
     * info; isLoginMode exposes it.
     */
    private boolean getPointFlag = true;

    // 验证
    private View validateView;
    private Button getCodeBtn;
    private Button validateReturnBtn;
    private Button validateNextBtn;
    private TextView phoneTv;
    private EditText codeEdt;

    private boolean validateInflated;

    /**
     * Per-level name and Banner lists. The code reads both with the same selected index (names for
     * display, Banner title and url for the next load), so index i must describe the same region
     * in both.
     */
    private List<String> provinceNames;
    private List<String> cityNames;
    private List<String> districtNames;
    private List<String> townNames;
    private List<Banner> provinces;
    private List<Banner> cities;
    private List<Banner> districts;
    private List<Banner> towns;

    /**
     * 1 is province, 2 city, 3 district, 4 town. It picks the list in showPickerPopup and the
     * branch in onItemSelected. An index of -1 means nothing chosen yet, which the Next and OK
     * checks test for.
     */
    private int pickerLevel = 1;
    private int selectedProvinceIndex = -1;
    private int selectedCityIndex = -1;
    private int selectedDistrictIndex = -1;
    private int selectedTownIndex = -1;

    private static final int msgCodeSendFailed = 18;
    private static final int msgRegisterDone = 19;
    private static final int msgRegisterFail = 20;
    private static final int msgLoadFail = 21;
    private static final int msgRegionsLoaded = 22;
    private static final int msgShowProvince = 23;
    private static final int msgNetworkNull = 16;
    private static final int msgLoginDone = 13423;
    private static final int msgLoginFail = 13424;
    private static final int msgLoginNoResponse = 13425;
    private static final int msgRegionSubmitted = 13426;
    private static final int msgRegionSubmitFail = 13427;
    /**
     * Built during construction with this activity, so it exists before onCreate and before any
     * background thread can look it up through getHandler.
     */
    private Handler handler = new RegisterHandler2(RegisterActivity.this);

    public static boolean isLoggedIn(RegisterActivity activity)
    {
        return activity.ready;
    }

    public static void setLoggedIn(RegisterActivity activity, boolean ready)
    {
        activity.ready = ready;
    }

    /**
     * Re-checks the phone format first, because the validate page's button can be pressed at any
     * time; only a valid number shows the dialog and starts SmsCodeSender.
     */
    private void requestSmsCode()
    {
        if (!StringUtil.isPhoneNumber(phoneEdt.getText().toString()))
        {
            Toast.makeText(this,
                    getString(R.string.tips_phone_erro),
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            showLoading("");
            new Thread(new SmsCodeSender(RegisterActivity.this)).start();
        }
    }

    private void showValidatePage()
    {
        step = stepValidate;
        if (!validateInflated)
        {
            validateInflated = true;
            validateView = View
                    .inflate(this, R.layout.pageview_register_validate, null);
            validateReturnBtn = (Button) validateView
                    .findViewById(R.id.register_validata_return_btn);
            getCodeBtn = (Button) validateView
                    .findViewById(R.id.register_validata_getcode_btn);
            validateNextBtn = (Button) validateView
                    .findViewById(R.id.register_validata_next_btn);
            codeEdt = (EditText) validateView
                    .findViewById(R.id.register_validata_code_edt);
            phoneTv = (TextView) validateView
                    .findViewById(R.id.register_validata_phone_tv);
            validateReturnBtn.setOnClickListener(this);
            getCodeBtn.setOnClickListener(this);
            validateNextBtn.setOnClickListener(this);
        }
        // Runs on every visit, outside the inflate guard, so a phone number edited on the info
        // page shows up here after going back and forward again.
        phoneTv.setText(phoneEdt.getText().toString());
    }

    private void showInfoPage()
    {
        step = stepInfo;
        if (!infoInflated)
        {
            infoInflated = true;
            infoView = View.inflate(this, R.layout.pageview_register_info, null);
            proTv = (TextView) infoView
                    .findViewById(R.id.register_info_pro_tv);
            infoReturnBtn = (Button) infoView
                    .findViewById(R.id.register_info_return_btn);
            pwEdt = (EditText) infoView
                    .findViewById(R.id.register_info_pw_edt);
            repwEdt = (EditText) infoView
                    .findViewById(R.id.register_info_repw_edt);
            // Both password fields get the same no-space watcher from DeviceInfo.
            DeviceInfo.addNoSpaceWatcher(pwEdt);
			DeviceInfo.addNoSpaceWatcher(repwEdt);
            proSelBtn = (Button) infoView
                    .findViewById(R.id.register_info_prosel_btn);
            infoNextBtn = (Button) infoView
                    .findViewById(R.id.register_info_next_btn);
            // phoneEdt belongs to this page, so requestSmsCode and the validate page read the
            // number typed here; anything touching it before showInfoPage runs would find it null.
            phoneEdt = (EditText) infoView
                    .findViewById(R.id.register_info_phone_edt);
            phoneEdt.addTextChangedListener(new PhoneWatcher(
                    RegisterActivity.this));

            // The province lists are created here, once. onCreate calls this before the first
            // region load, so the loader's target lists exist by then.
            provinceNames = new ArrayList();
            provinces = new ArrayList();
            proSelBtn.setOnClickListener(this);
            infoReturnBtn.setOnClickListener(this);
            infoNextBtn.setOnClickListener(this);
        }
    }

    /**
     * Only sets step and inflates on first use; it never calls setContentView, so a caller must
     * display successView separately, as the channel back button does.
     */
    private void showSuccessPage()
    {
        step = stepSuccess;
        if (!successInflated)
        {
            successInflated = true;
            successView = View.inflate(this, R.layout.pageview_register_success,
                    null);
            startGetPointBtn = (Button) successView
                    .findViewById(R.id.register_startgetpoint);
            addChannelBtn = (Button) successView
                    .findViewById(R.id.register_addqudaoxinxi);
            startGetPointBtn.setOnClickListener(this);
            addChannelBtn.setOnClickListener(this);
        }
    }

    private boolean successInflated;

    /**
     * Reads provinceNames at selectedProvinceIndex, so a province must already be chosen; the info
     * page's Next check guarantees that on the normal path. The label is set only on first
     * inflation.
     */
    private void showChannelPage()
    {
        step = stepChannel;
        if (!channelInflated)
        {
            channelInflated = true;
            channelView = View.inflate(this,
                    R.layout.pageview_register_addchannel, null);
            channelProTv = (TextView) channelView
                    .findViewById(R.id.register_channel_pro_tv);
            channelProTv.setText((CharSequence) provinceNames
                    .get(selectedProvinceIndex));
            cityTv = (TextView) channelView
                    .findViewById(R.id.register_info_city_tv);
            districtTv = (TextView) channelView
                    .findViewById(R.id.register_info_qu_tv);
            townTv = (TextView) channelView
                    .findViewById(R.id.register_info_xiang_tv);
            citySelBtn = (Button) channelView
                    .findViewById(R.id.register_info_citysel_btn);
            districtSelBtn = (Button) channelView
                    .findViewById(R.id.register_info_qusel_btn);
            townSelBtn = (Button) channelView
                    .findViewById(R.id.register_info_xiangsel_btn);
            channelOkBtn = (Button) channelView
                    .findViewById(R.id.channel_ok_btn);
            channelBackBtn = (Button) channelView
                    .findViewById(R.id.register_channel_back);

            // Lower-level lists are created only when this page is first built; their accessors
            // return null until then.
            cities = new ArrayList();
            districts = new ArrayList();
            towns = new ArrayList();
            cityNames = new ArrayList();
            districtNames = new ArrayList();
            townNames = new ArrayList();

            citySelBtn.setOnClickListener(this);
            districtSelBtn.setOnClickListener(this);
            townSelBtn.setOnClickListener(this);
            channelOkBtn.setOnClickListener(this);
            channelBackBtn.setOnClickListener(this);
        }
    }

    private View channelView;

    /**
     * Shows the loading dialog and starts InfoListLoader on a new thread with the parent's name
     * and code. The level being loaded is whatever pickerLevel holds at this moment, so callers
     * set pickerLevel first.
     */
    private void loadRegions(String parentName, String parentCode)
    {
        showLoading("");
        new Thread(new InfoListLoader(RegisterActivity.this, parentName,
                parentCode)).start();
    }

    /**
     * Starts RegionSubmitTask on a new thread without showing the loading dialog.
     */
    private void loadProvinces()
    {
        RegionSubmitTask registerSubmitTask = new RegionSubmitTask(
                RegisterActivity.this);
        Thread thread = new Thread(registerSubmitTask);
        thread.start();
    }

    /**
     * Builds one non-cancelable dialog lazily and reuses it. A call while it is already showing
     * does nothing, so the first tips text stays.
     */
    private void showLoading(String tips)
    {
        if (null == loadingDialog)
        {
            loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.setCancelable(false);
        }
        if (null != loadingDialog && !loadingDialog.isShowing())
        {
            loadingDialog.show();
            // A fresh loading view is inflated for each show; the tips label is made visible only
            // when tips has text.
            View view = View.inflate(this, R.layout.view_dialog_loading, null);
            if (null != tips && !"".equals(tips))
            {
                TextView contentTv = (TextView) view
                        .findViewById(R.id.dialog_loading_content_tv);
                contentTv.setText(tips);
                contentTv.setVisibility(View.VISIBLE);
            }
            // The content view is set after show(), replacing the dialog's default layout with the
            // loading view.
            loadingDialog.getWindow().setContentView(view);
        }
    }

    private void dismissLoading()
    {
        if (null != loadingDialog && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    private void submitRegistration()
    {
        // Returns early while a submit is marked in progress, so a second tap cannot start a
        // second RegisterSubmitTask.
        if (submitting)
        {
            return;
        }
        showLoading("正在注册...");
        new Thread(new RegisterSubmitTask(RegisterActivity.this)).start();
    }

    /**
     * Each call builds a new popup from scratch: any shown popup is dismissed, the list is filled
     * from the names of the current level, and this activity is passed as the ItemSelectListener.
     */
    private void showPickerPopup()
    {
        if (null != popupWindow && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }

        View picker = View.inflate(this, R.layout.view_popunwindow_pro, null);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);

        ListView listView = (ListView) picker
                .findViewById(R.id.popupwindow_login_listview);

        // A pickerLevel outside 1 to 4 leaves the list with no adapter, so the popup opens empty.
        switch (pickerLevel)
        {
        case 1:
            listView.setAdapter(new TextListAdapter2(this, provinceNames, this));
            break;
        case 2:
            listView.setAdapter(new TextListAdapter2(this, cityNames, this));
            break;
        case 3:
            listView.setAdapter(new TextListAdapter2(this, districtNames, this));
            break;
        case 4:
            listView.setAdapter(new TextListAdapter2(this, townNames, this));
            break;
        }


        // Fills the whole screen and is anchored at the center of the decor view.
        popupWindow = new PopupWindow(picker, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public static void dismissLoading(RegisterActivity activity)
    {
        activity.dismissLoading();
    }

    /**
     * Sets the flag that makes submitRegistration refuse new submits while true.
     */
    public static void setRegistering(RegisterActivity activity, boolean submitting)
    {
        activity.submitting = submitting;
    }

    /**
     * True only between onResume and onStop.
     */
    public static boolean isActive(RegisterActivity activity)
    {
        return activity.resumed;
    }

    public static Button getSendCodeButton(RegisterActivity activity)
    {
        return activity.getCodeBtn;
    }

    /**
     * Setting false here is what allows the info page's Next to get past the already-registered
     * check.
     */
    public static void setPhoneRegistered(RegisterActivity activity,
            boolean phoneRegistered)
    {
        activity.phoneRegistered = phoneRegistered;
    }

    public static void setSmsCode(RegisterActivity activity, String smsCode)
    {
        activity.smsCode = smsCode;
    }

    public static TextView getProvinceView(RegisterActivity activity)
    {
        return activity.proTv;
    }

    /**
     * Only starts loadProvinces; it does not change the page or finish the activity.
     */
    public static void returnToLogin(RegisterActivity activity)
    {
        activity.loadProvinces();
    }

    /**
     * Returns the field itself, not a copy, so anything added to it is seen by the picker's next
     * adapter.
     */
    public static List<String> getProvinceNames(RegisterActivity activity)
    {
        return activity.provinceNames;
    }

    public static int getProvinceIndex(RegisterActivity activity)
    {
        return activity.selectedProvinceIndex;
    }

    public static int getCityIndex(RegisterActivity activity)
    {
        return activity.selectedCityIndex;
    }

    public static int getDistrictIndex(RegisterActivity activity)
    {
        return activity.selectedDistrictIndex;
    }

    public static int getStreetIndex(RegisterActivity activity)
    {
        return activity.selectedTownIndex;
    }

    public static EditText getPasswordInput(RegisterActivity activity)
    {
        return activity.pwEdt;
    }

    public static EditText getPhoneInput(RegisterActivity activity)
    {
        return activity.phoneEdt;
    }

    /**
     * Same as the private method: updates step and inflates, without displaying the view.
     */
    public static void showSuccessPage(RegisterActivity activity)
    {
        activity.showSuccessPage();
    }

    public static View getSuccessView(RegisterActivity activity)
    {
        return activity.successView;
    }

    /**
     * Rebuilds and shows the picker popup for the current pickerLevel, using whatever is in that
     * level's names list now.
     */
    public static void refreshRegionViews(RegisterActivity activity)
    {
        activity.showPickerPopup();
    }

    public static List<Banner> getCities(RegisterActivity activity)
    {
        return activity.cities;
    }

    public static List<String> getCityNames(RegisterActivity activity)
    {
        return activity.cityNames;
    }

    public static List<Banner> getDistricts(RegisterActivity activity)
    {
        return activity.districts;
    }

    public static List<String> getDistrictNames(RegisterActivity activity)
    {
        return activity.districtNames;
    }

    public static List<Banner> getStreets(RegisterActivity activity)
    {
        return activity.towns;
    }

    public static List<String> getStreetNames(RegisterActivity activity)
    {
        return activity.townNames;
    }

    public static List<Banner> getProvinces(RegisterActivity activity)
    {
        return activity.provinces;
    }

    public static int getPickerLevel(RegisterActivity activity)
    {
        return activity.pickerLevel;
    }

    /**
     * Called with the row position the user tapped. Each level stores the index, shows the name in
     * its label and closes the popup.
     */
    @Override
    public void onItemSelected(int which)
    {
        switch (pickerLevel)
        {
        case 1:
            selectedProvinceIndex = which;
            proTv.setText((CharSequence) provinceNames.get(which));
            if (null != popupWindow && popupWindow.isShowing())
            {
                popupWindow.dismiss();
            }
            break;
        case 2:
            // Picking a different city wipes everything below it. For example, with city 2 and
            // district 4 chosen, picking city 5 resets district and town to -1, clears their lists
            // and labels, while picking city 2 again keeps district 4.
            if (selectedCityIndex != which)
            {
                selectedDistrictIndex = -1;
                selectedTownIndex = -1;
                districtTv.setText("请选择");
                townTv.setText("请选择");
                districts.clear();
                districtNames.clear();
                towns.clear();
                townNames.clear();
            }
            selectedCityIndex = which;
            cityTv.setText((CharSequence) cityNames.get(which));
            if (null != popupWindow && popupWindow.isShowing())
            {
                popupWindow.dismiss();
            }
            break;
        case 3:
            // Same rule one level down: a new district clears only the town choice and lists.
            if (selectedDistrictIndex != which)
            {
                selectedTownIndex = -1;
                townTv.setText("请选择");
                towns.clear();
                townNames.clear();
            }
            selectedDistrictIndex = which;
            districtTv.setText((CharSequence) districtNames.get(which));
            if (null != popupWindow && popupWindow.isShowing())
            {
                popupWindow.dismiss();
            }
            break;
        case 4:
            selectedTownIndex = which;
            townTv.setText((CharSequence) townNames.get(which));
            if (null != popupWindow && popupWindow.isShowing())
            {
                popupWindow.dismiss();
            }
            break;
        }
    }

    /**
     * Dispatches on step before comparing the clicked view, so buttons of a page that is not
     * current are ignored.
     */
    @Override
    public void onClick(View v)
    {
        if (step == stepValidate)
        {
            if (v == validateReturnBtn)
            {
                showInfoPage();
                setContentView(infoView);
                // Going back clears the typed SMS code but keeps smsCode, so a code sent earlier
                // can still match later.
                codeEdt.setText("");
            }
            else if (v == getCodeBtn)
            {
                requestSmsCode();
            }
            else if (v == validateNextBtn)
            {
                // 验证短信验证码是否输入
                if (codeEdt.getText().toString().length() == 0)
                {
                    Toast.makeText(RegisterActivity.this,
                            getString(R.string.tips_input_sms),
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Compared with String.equals against the stored smsCode; the registration
                    // submit starts only on an exact match.
                    if (!codeEdt.getText().toString().equals(smsCode))
                    {
                        Toast.makeText(RegisterActivity.this,
                                getString(R.string.tips_sms_erro),
                                Toast.LENGTH_SHORT).show();
                    }
                    else
                    {

                        submitRegistration();
                    }
                }
            }
        }
        else if (step == stepInfo)
        {
            if (v == infoNextBtn)
            {
                // Checks run in a fixed order and only the first failure is reported: province,
                // empty phone, phone format, prefix list, already registered, empty password,
                // empty confirm, length under 6, mismatch.
                if (selectedProvinceIndex == -1)
                {
                    Toast.makeText(RegisterActivity.this, "请选择省份",
                            Toast.LENGTH_SHORT).show();
                }
                else if (phoneEdt.getText().toString().length() == 0)
                {
                    Toast.makeText(RegisterActivity.this,
                            getString(R.string.tips_input_phone),
                            Toast.LENGTH_SHORT).show();
                }
                else if (!StringUtil.isPhoneNumber(phoneEdt.getText()
                        .toString()))
                {
                    Toast.makeText(RegisterActivity.this,
                            getString(R.string.tips_phone_erro),
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    ConfigPrefs configPrefs = ConfigPrefs.getInstance(
                            getApplicationContext());
					String prefix = configPrefs.getPrefix();
					// The configured prefix string is split on underscores and compared to the
					// phone's first three digits. For example "130_138_139" gives three entries,
					// and "13812345678" yields "138", found at index 1.
					String[] prefixArray = prefix.split("_");
					String regPrefix = phoneEdt.getText().toString()
							.substring(0, 3);
					// Arrays.binarySearch returns a non-negative index only on a hit, and its
					// answer is reliable only when the split entries are in ascending order.
					boolean exist = Arrays.binarySearch(prefixArray, regPrefix) >= 0;
					if (!exist)
                    {
                        Toast.makeText(RegisterActivity.this,
                                getString(R.string.tips_phone_erro),
                                Toast.LENGTH_SHORT).show();
                    }
                    else if (phoneRegistered)
                    {
                        Toast.makeText(RegisterActivity.this,
                                getString(R.string.tips_phonenum_isregistered),
                                Toast.LENGTH_SHORT).show();
                    }
                    else if (pwEdt.getText().toString().length() == 0)
                    {
                        Toast.makeText(RegisterActivity.this, "请输入密码",
                                Toast.LENGTH_SHORT).show();
                    }
                    else if (repwEdt.getText().toString().length() == 0)
                    {
                        Toast.makeText(RegisterActivity.this, "请确认密码",
                                Toast.LENGTH_SHORT).show();
                    }
                    else if (pwEdt.getText().toString().length() < 6)
                    {
                        Toast.makeText(RegisterActivity.this, "输入密码位数不足6位",
                                Toast.LENGTH_SHORT).show();
                    }
                    else if (!pwEdt.getText().toString()
                            .equals(repwEdt.getText().toString()))
                    {
                        // On a mismatch both password fields are emptied, so the user retypes
                        // both.
                        Toast.makeText(RegisterActivity.this, "两次密码输入不一致",
                                Toast.LENGTH_SHORT).show();
                        pwEdt.setText("");
                        repwEdt.setText("");
                    }
                    else
                    {
                        showValidatePage();
                        setContentView(validateView);
                    }
                }
            }
            else if (v == infoReturnBtn)
            {
                finish();
            }
            else if (v == proSelBtn)
            {
                // An empty list means the first region load has not filled anything yet, so the
                // picker is not opened.
                if (null != provinceNames && provinceNames.isEmpty())
                {
                    Toast.makeText(RegisterActivity.this, "未获取数据,请返回重试",
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    pickerLevel = 1;
                    showPickerPopup();
                }
            }
        }
        else if (step == stepSuccess)
        {
            if (v == startGetPointBtn)
            {
                // The flag is set before loginAndEnter starts its thread, so LoginTask2 can read
                // through isLoginMode which button led there.
                getPointFlag = true;
                loginAndEnter();
            }
            else if (v == addChannelBtn)
            {
                // The channel page is opened without logging in; login runs later from its OK
                // button.
                getPointFlag = false;
                showChannelPage();
                setContentView(channelView);
            }
        }
        else if (step == stepChannel)
        {
            if (v == channelOkBtn)
            {
                if (selectedCityIndex == -1)
                {
                    Toast.makeText(RegisterActivity.this, "请先选择地市",
                            Toast.LENGTH_SHORT).show();
                }
                else if (selectedDistrictIndex == -1)
                {
                    Toast.makeText(RegisterActivity.this, "请先选择区县",
                            Toast.LENGTH_SHORT).show();
                }
                else if (selectedTownIndex == -1)
                {
                    Toast.makeText(RegisterActivity.this, "请先选择乡镇",
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Login preferences are checked first: if they report a login, msgLoginDone
                    // goes straight to the handler and no LoginTask2 is started.
                    LoginPrefs prefs = new LoginPrefs(getApplication());
                    if (prefs.isLoggedIn())
                    {
                        handler.sendEmptyMessage(msgLoginDone);
                    }
                    else
                    {
                        loginAndEnter();
                    }
                }
            }
            else if (v == citySelBtn)
            {
                if (selectedProvinceIndex == -1)
                {
                    Toast.makeText(RegisterActivity.this, "请先选择省份",
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // pickerLevel is set before the load starts. The selected province's title and
                    // url are passed as the parent name and code.
                    pickerLevel = 2;
                    loadRegions(
                            provinces.get(selectedProvinceIndex).title,
                            provinces.get(selectedProvinceIndex).url);
                }
            }
            else if (v == districtSelBtn)
            {
                if (selectedCityIndex == -1)
                {
                    Toast.makeText(RegisterActivity.this, "请先选择地市",
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    pickerLevel = 3;
                    // The parent name comes from the chosen city, while the code passed is still
                    // the province's url.
                    loadRegions(
                            cities.get(selectedCityIndex).title,
                            provinces.get(selectedProvinceIndex).url);
                }
            }
            else if (v == townSelBtn)
            {
                if (selectedDistrictIndex == -1)
                {
                    Toast.makeText(RegisterActivity.this, "请先选择区县",
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    pickerLevel = 4;
                    loadRegions(
                            districts.get(selectedDistrictIndex).title,
                            provinces.get(selectedProvinceIndex).url);
                }
            }
            else if (v == channelBackBtn)
            {
                // The success page is already inflated at this point, so only step and the content
                // view change.
                showSuccessPage();
                setContentView(successView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        showInfoPage();
        // The first load runs while pickerLevel still holds its initial 1 and passes blank parent
        // values. showInfoPage has already created the province lists it needs.
        loadRegions("", "");
        setContentView(infoView);
    }

    /**
     * Handles only a first, non-repeated back press and returns true for it; every other key goes
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean returnBoolean = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // An open picker popup takes the back press before any page change.
            if (null != popupWindow && popupWindow.isShowing())
            {
                popupWindow.dismiss();
            }
            else
            {
                if (step == stepInfo)
                {
                    finish();
                }
                else if (step == stepValidate)
                {
                    // From the validate page, back returns to the info page and clears the code,
                    // the same as the page's return button; from every other page it finishes the
                    // activity.
                    showInfoPage();
                    setContentView(infoView);
                    codeEdt.setText("");
                }
                else
                {
                    finish();
                }
            }
        }
        else
        {
            returnBoolean = super.onKeyDown(keyCode, event);
        }
        return returnBoolean;
    }

    @Override
    protected void onResume()
    {
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        resumed = false;
        super.onStop();
    }

    /**
     * Shows the loading dialog and starts LoginTask2 on a new thread; the result is left to that
     * task and the handler.
     */
    private void loginAndEnter()
    {
        showLoading("");
        new Thread(new LoginTask2(RegisterActivity.this)).start();
    }

    public static boolean isLoginMode(RegisterActivity activity)
    {
        return activity.getPointFlag;
    }

    public static Handler getHandler(RegisterActivity activity)
    {
        return activity.handler;
    }
}
