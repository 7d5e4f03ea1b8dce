/*
 * Runs the phone-number login screen. initView wires the controls. The send button checks the
 * number length and, for +86 and +81, its first two digits; it then starts a 60-second countdown
 * and asks the presenter for a code. The commit button checks the inputs and the agreement box,
 * shows a wait dialog and asks the presenter to log in. initData reads intent extras and requests
 * the country list. Results return through the LoginContract.View callbacks, which parse the JSON,
 * save the token and open the home screen, or fill the lists that are handed to the area picker.
 */
package com.nordetec.ec.mvp.phoneLogin;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.nordetec.base.BaseDialog;
import com.nordetec.dialog.WaitDialog;
import com.nordetec.ec.R;
import com.nordetec.ec.helper.PinyinUtils;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ApiDictModel;
import com.nordetec.ec.model.AreaPhoneBean;
import com.nordetec.ec.model.LoginResultModel;
import com.nordetec.ec.model.VertifyCodeResultModel;
import com.nordetec.ec.mvp.MvpActivity;
import com.nordetec.ec.mvp.area.AreaSelectActivity;
import com.nordetec.ec.mvp.home.HomeActivity;
import com.nordetec.ec.ui.activity.PrivacyActivity;
import com.nordetec.ec.ui.activity.UserAgreementActivity;
import com.nordetec.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginMvpActivity extends MvpActivity<LoginPresenter>
        implements LoginContract.View {

    @BindView(R.id.lb_mobile_country_code)
    TextView mMobileCountryCode;
    @BindView(R.id.et_login_name)
    ClearEditText mLoginName;
    @BindView(R.id.et_login_password)
    ClearEditText mLoginPassword;
    @BindView(R.id.btn_password_login)
    ImageView mPasswordLogin;
    @BindView(R.id.btn_send_vcode)
    Button mSendVCode;
    @BindView(R.id.btn_login_commit)
    Button mLoginCommit;
    @BindView(R.id.phone_login_status_bar)
    TitleBar mStatusBar;
    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;
    @BindView(R.id.login_privacy_statement)
    TextView mPrivacyStatement;
    @BindView(R.id.tb_login_title)
    TitleBar mTitleBar;
    @BindView(R.id.img_check)
    ImageView mCheckImage;
    @BindView(R.id.txt_check)
    TextView mCheckText;

    /**
     * Wait dialog shown while logging in. The result callbacks dismiss it when it is non-null.
     */
    BaseDialog dialog;

    /**
     * Countdown for the resend button. A new one is created on each send, and onDestroy cancels
     * the current one.
     */
    CountDownTimer cTimer = null;
    /**
     * Seconds left before a code can be resent. 0 means no countdown is running, and the input
     * watcher checks this before re-enabling the send button.
     */
    int currentTime = 0;
    /**
     * Filled by getCountryCodeSuccess and handed to AreaSelectActivity. It stays null until that
     * callback has run.
     */
    private List<AreaPhoneBean> commonlyUsedList;
    private List<AreaPhoneBean> countryCodeList;
    /**
     * Code taken from the send-code response. The commit button is enabled only while the typed
     * code equals it.
     */
    private String vCode;

    /**
     * State of the agreement box. It starts checked, onCheckClick flips it, and login is refused
     * while it is false.
     */
    private boolean hasCheck = true;
    /**
     * Required length of the mobile number. It is 11 unless initData reads a mobileLength extra.
     */
    private int mobileLength = 11;
    /**
     * The url extra, forwarded to the password-login screen.
     */
    private String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {

        // Sizes the top bar to the system status bar height read from platform resources.
        mStatusBar.getLayoutParams().height = getStatusBarHeight();
        mStatusBar.setLineColor(Color.WHITE);
        mLoginName.addTextChangedListener(new LoginInputWatcher());
        mLoginPassword.addTextChangedListener(new LoginInputWatcher());
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Reads the extra again here instead of using the url field. When it contains
                // noticeAppExit, HomeActivity is opened instead of going back.
                String url = getIntent().getStringExtra("url");
                if (url != null && url.contains("noticeAppExit")) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                } else {
                    LoginMvpActivity.super.onBackPressed();
                }
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        mPasswordLogin.setOnClickListener(v -> {
            // Opens the password-login activity from the other login package with the same url
            // extra. This one is finished, so going back from there does not return here.
            Intent intent = new Intent(getActivity(), com.nordetec.ec.mvp.login.LoginMvpActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        });
        mSendVCode.setOnClickListener(v -> {
            // Rejects any number whose length differs from mobileLength. This check runs before
            // the two-digit prefix is taken.
            if (mLoginName.getText().length() != mobileLength) {
                ToastUtils.show("手机号码不正确");
                return;
            }
            // The first two digits as a number; for example, a number starting 15 gives 15.
            int prefixNumber = Integer.parseInt(mLoginName.getText().toString().substring(0, 2));

            // For +86 only prefixes 13 to 19 pass, and for +81 only 70, 80 and 90. Any other
            // country code skips the prefix check.
            if (mMobileCountryCode.getText().equals("+86")) {
                if (prefixNumber == 13 || prefixNumber == 14 || prefixNumber == 15 || prefixNumber == 16
                        || prefixNumber == 17 || prefixNumber == 18 || prefixNumber == 19) {
                    // Disables the button and sets currentTime to 60 before the timer starts.
                    // While it is non-zero, the input watcher will not re-enable the button.
                    mSendVCode.setEnabled(false);
                    currentTime = 60;
                    startTimer();
                    String mobile = mLoginName.getText().toString();
                    // The presenter gets the country code without the plus sign; for example, +81
                    // becomes 81.
                    String number = mMobileCountryCode.getText().toString().replace("+", "");
                    getPresenter().sendVCode(number, mobile);
                } else {
                    ToastUtils.show("手机号不合法");
                }
            } else if (mMobileCountryCode.getText().equals("+81")) {
                if (prefixNumber == 70 || prefixNumber == 80 || prefixNumber == 90) {
                    mSendVCode.setEnabled(false);
                    currentTime = 60;
                    startTimer();
                    String mobile = mLoginName.getText().toString();
                    String number = mMobileCountryCode.getText().toString().replace("+", "");
                    getPresenter().sendVCode(number, mobile);
                } else {
                    ToastUtils.show("手机号不合法");
                }

            } else {
                // Any other country code sends right away after the length check.
                mSendVCode.setEnabled(false);
                currentTime = 60;
                startTimer();
                String mobile = mLoginName.getText().toString();
                String number = mMobileCountryCode.getText().toString().replace("+", "");
                getPresenter().sendVCode(number, mobile);
            }

        });
        mLoginCommit.setOnClickListener(v -> {
            // Hides the soft keyboard from whichever view has focus before validating.
            View view = getActivity().getWindow().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            String mobileCountryCode = mMobileCountryCode.getText().toString().replace("+", "");
            String mobile = mLoginName.getText().toString();
            String vertifyCode = mLoginPassword.getText().toString();
            // Checks run in order: empty number, empty code, unchecked agreement. Only the first
            // one that fails is shown, and none of them repeats the length or prefix checks of the
            // send button.
            if(mobile==null || mobile.equals("")){
                ToastUtils.show("请输入手机号码");
            }else if(vertifyCode==null || vertifyCode.equals("")){
                ToastUtils.show("请输入验证码");
            }else if(!hasCheck){
                ToastUtils.show("请先阅读并同意用户服务协议");
            }else{
                // Kept in dialog so that loginSuccess or loginError can dismiss it.
                dialog = new WaitDialog.Builder(getActivity())
                        .setMessage("登录中...")
                        .show();
                getPresenter().login(mobileCountryCode, mobile, vertifyCode);
            }

        });
        mPrivacyStatement.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PrivacyActivity.class);
            startActivity(intent);
        });
        mUserAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
            startActivity(intent);
        });
        mMobileCountryCode.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AreaSelectActivity.class);
            // Passes the parsed lists to the area picker. They are null if getCountryCodeSuccess
            // has not run yet.
            intent.putExtra("commonlyUsedList", (Serializable) commonlyUsedList);
            intent.putExtra("countryCodeList", (Serializable) countryCodeList);
            startActivity(intent);
        });
        // The image and its label toggle the same hasCheck state.
        mCheckImage.setOnClickListener(v -> {
            onCheckClick(v);
        });
        mCheckText.setOnClickListener(v -> {
            onCheckClick(v);
        });

        // 扩大CheckBox区域范围
        View parent = (View) mCheckImage.getParent();
        // Posted so the hit rectangle is read after layout. The parent then forwards touches
        // within 200 px on each side to the image.
        mCheckImage.post(() -> {
            // 创建一个矩形
            Rect rect = new Rect();
            // 获取这个 对象的命中矩形
            mCheckImage.getHitRect(rect);
            // top值越小，view范围越向上增大
            rect.top -= 200;
            // left值越小，view范围越向左增大
            rect.left -= 200;
            // bottom值越大，view范围越向下增大
            rect.bottom += 200;
            // right的值越大，view范围越向右增大
            rect.right += 200;
            // 设置 view 代理
            parent.setTouchDelegate(new TouchDelegate(rect, mCheckImage));
        });

    }

    /**
     * Attached to both edit fields. After any edit it re-evaluates the send and commit buttons
     * from the current text of both fields, not only the field that changed.
     */
    private class LoginInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mLoginName.getText().length() > 0) {
                // Re-enables send only when no countdown is running. Unlike onFinish, it does not
                // check the length here; the click handler checks it instead.
                if (currentTime == 0) {
                    mSendVCode.setEnabled(true);
                }
                // String.equals(null) is false, so commit stays disabled until a code has been
                // received and typed exactly.
                if (mLoginPassword.getText().toString().equals(vCode)) {
                    mLoginCommit.setEnabled(true);
                } else {
                    mLoginCommit.setEnabled(false);
                }
            } else {
                // With an empty number only send is disabled; commit keeps its last state.
                mSendVCode.setEnabled(false);
            }
        }
    }

    @Override
    protected void initData() {
        // Extras arrive as strings. countryCode replaces the label text, and mobileLength is
        // parsed into the field. The country list is requested each time this runs.
        url = getIntent().getStringExtra("url");
        String mobileLength = getIntent().getStringExtra("mobileLength");
        String mobileCountryCode = getIntent().getStringExtra("countryCode");
        if (mobileCountryCode != null) {
            mMobileCountryCode.setText(mobileCountryCode);
        }
        if (mobileLength != null) {
            this.mobileLength = Integer.parseInt(mobileLength);
        }
        getPresenter().getCountryCode();
    }


    void startTimer() {

        // Runs for 60000 ms with a tick every 1000 ms. Each tick lowers currentTime from 60 and
        // shows it, so the first tick shows 59.
        cTimer = new CountDownTimer(60000, 1000) {
            /***
             * 每隔countDownInterval毫秒会回调一次onTick()方法
             */
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime--;
                mSendVCode.setText(String.format("%ds后重新发送", currentTime));
            }

            /**
             * 倒计时结束后调用此方法
             */
            @Override
            public void onFinish() {
                // Resetting currentTime lets the watcher enable the button again. The button is
                // re-enabled directly only when the number still has the required length.
                currentTime = 0;
                if (mLoginName.getText().length() == mobileLength) {
                    mSendVCode.setEnabled(true);
                }
                mSendVCode.setText("发送验证码");
            }
        };
        cTimer.start();

    }

    void cancelTimer() {
        // cTimer is null until the first code has been sent.
        if (cTimer != null) cTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update this screen's views.
        cancelTimer();
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimension by name. An identifier of 0 means it was not found, so
        // the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0)
            //返回dimen.xml中配置的状态栏高度
            height = getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loginError(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void loginSuccess(String result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Type type = new TypeToken<ApiDictModel<LoginResultModel>>() {
        }.getType();
        ApiDictModel<LoginResultModel> resultModel = new Gson().fromJson(result, type);
        if (resultModel != null && resultModel.getData() != null && resultModel.getData().getResultCode() == 0) {
            ToastUtils.show("登录成功");
            TokenHelper.saveTokenToSharedPreferences(resultModel.getData(), mLoginName.getText().toString(), mMobileCountryCode.getText().toString().replace("+", ""), this);
            startActivity(new Intent(getActivity(), HomeActivity.class));
        } else if (resultModel != null) {
            ToastUtils.show(resultModel.getData() != null ? resultModel.getData().getResultMsg() : resultModel.getMessage());
        }
    }


    @Override
    public void sendVCodeError(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void sendVCodeSuccess(String result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Type type = new TypeToken<ApiDictModel<VertifyCodeResultModel>>() {
        }.getType();
        ApiDictModel<VertifyCodeResultModel> resultModel = new Gson().fromJson(result, type);
        if (resultModel != null && resultModel.getData() != null && resultModel.getData().getResultCode() == 0) {
            ToastUtils.show("发送验证码成功");
            vCode = String.valueOf(resultModel.getData().getVerificationCode());
        } else if (resultModel != null) {
            ToastUtils.show(resultModel.getMessage());
        }
    }


    @Override
    public void getCountryCodeFail(String msg) {
    }

    @Override
    public void getCountryCodeSuccess(String result) {
        commonlyUsedList = new ArrayList<>();
        countryCodeList = new ArrayList<>();
        JSONObject json = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            json = (JSONObject) jsonObject.get("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Copies every key of data into a map, then reads the two arrays from it by name.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = null;
            try {
                value = json.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put(key, value);
        }
        JSONArray commonList = (JSONArray) map.get("commonlyUsedList");
        JSONArray countryCodeList = (JSONArray) map.get("countryList");
        // Common entries are indexed under # and carry no mobileLength. Each code gets a leading
        // plus, so a standardCode of 86 becomes +86.
        for (int i = 0; i < commonList.length(); i++) {
            AreaPhoneBean bean = new AreaPhoneBean();
            bean.name = commonList.optJSONObject(i).optString("countryName");
            bean.fisrtSpell = "#";
            bean.name_py = PinyinUtils.getPinYin(bean.name);
            bean.code = "+" + commonList.optJSONObject(i).optString("standardCode");
            commonlyUsedList.add(bean);
        }
        for (int i = 0; i < countryCodeList.length(); i++) {
            AreaPhoneBean bean = new AreaPhoneBean();
            bean.name = countryCodeList.optJSONObject(i).optString("countryName");
            // Regular entries are indexed by the first spelling of the first character of the
            // name, and they keep mobileLength from the response.
            bean.fisrtSpell = PinyinUtils.getFirstSpell(bean.name.substring(0, 1));
            bean.name_py = PinyinUtils.getPinYin(bean.name);
            bean.code = "+" + countryCodeList.optJSONObject(i).optString("standardCode");
            bean.mobileLength = countryCodeList.optJSONObject(i).optInt("mobileLength");
            // The local countryCodeList holds the JSON array and hides the field, which is why
            // this is written out here.
            this.countryCodeList.add(bean);
        }
    }

    /**
     * Flips hasCheck and swaps the checkbox image to match. The commit handler refuses to log in
     * while the box is unchecked.
     */
    public void onCheckClick(View view) {
        hasCheck = !hasCheck;
        if (hasCheck) {
            mCheckImage.setImageResource(R.mipmap.check);
        } else {
            mCheckImage.setImageResource(R.mipmap.uncheck);
        }
    }

}
