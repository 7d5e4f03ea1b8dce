/*
 * Login screen that validates the typed account, password and agreement box, shows a wait dialog
 * and hands the credentials to LoginPresenter. The presenter calls back loginSuccess with the raw
 * JSON or loginError with a message, and both close the dialog. On success the body is parsed, the
 * token saved and HomeActivity started. The screen also widens the checkbox touch area, sizes a
 * spacer bar to the status bar and links to a phone-login screen.
 */
package com.nordetec.ec.mvp.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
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
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ApiDictModel;
import com.nordetec.ec.model.LoginResultModel;
import com.nordetec.ec.mvp.MvpActivity;
import com.nordetec.ec.mvp.home.HomeActivity;
import com.nordetec.ec.ui.activity.PrivacyActivity;
import com.nordetec.ec.ui.activity.UserAgreementActivity;
import com.nordetec.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

public final class LoginMvpActivity extends MvpActivity<LoginPresenter>
        implements LoginContract.View {

    @BindView(R.id.et_login_name)
    ClearEditText mLoginName;
    @BindView(R.id.et_login_password)
    ClearEditText mLoginPassword;
    @BindView(R.id.btn_phone_login)
    ImageView mPhoneLogin;
    @BindView(R.id.btn_login_commit)
    Button mLoginCommit;
    @BindView(R.id.login_user_agreement)
    TextView mUserAgreement;
    @BindView(R.id.login_privacy_statement)
    TextView mPrivacyStatement;
    @BindView(R.id.login_status_bar)
    TitleBar mStatusBar;
    @BindView(R.id.tb_login_title)
    TitleBar mTitleBar;
    @BindView(R.id.img_check)
    ImageView mCheckImage;
    @BindView(R.id.txt_check)
    TextView mCheckText;

    /**
     * Wait dialog shown while a login request runs; it is null until the first submit, hence the
     * null checks in the callbacks.
     */
    BaseDialog dialog;

    /**
     * Agreement flag starts true, so login is allowed until onCheckClick turns it off.
     */
    private boolean hasCheck = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        // Sizes the status-bar TitleBar to the system status bar height, or 0 when that dimension
        // is not found.
        mStatusBar.getLayoutParams().height = getStatusBarHeight();
        mStatusBar.setLineColor(Color.WHITE);
        // Each field gets its own watcher, but both apply the same rule to the submit button after
        // every edit.
        mLoginName.addTextChangedListener(new LoginInputWatcher());
        mLoginPassword.addTextChangedListener(new LoginInputWatcher());

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // An extra "url" containing "noticeAppExit" opens HomeActivity instead of going
                // back; with no extra, getStringExtra returns null and the superclass back
                // handling runs.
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

        mPhoneLogin.setOnClickListener(v -> {
            // Fully qualified because the phone-login screen shares this class's simple name; this
            // screen finishes so that back does not return here.
            startActivity(new Intent(getActivity(), com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity.class));
            finish();
        });

        mLoginCommit.setOnClickListener(v -> {
         // Hides the soft keyboard through the focused view's window token before validating; this
         // is skipped when nothing has focus.
         View view =   getActivity().getWindow().getCurrentFocus();
            if (view!=null) {
                InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
            String account = mLoginName.getText().toString();
            String password = mLoginPassword.getText().toString();
            // Checks run in the order name, password, agreement, so only the first problem is
            // toasted.
            if (account == null || account.equals("")) {
                ToastUtils.show("请输入登录名");
            } else if (password == null || password.equals("")) {
                ToastUtils.show("请输入密码");
            } else if(!hasCheck){
                ToastUtils.show("请先阅读并同意用户服务协议");
            }else{
                // The dialog is created before the request so the presenter callbacks can dismiss
                // it.
                dialog= new WaitDialog.Builder(getActivity())
                        .setMessage ("登录中...")
                        .show();
                getPresenter().login(account, password);
            }
        });

        mPrivacyStatement.setOnClickListener(v -> startActivity(new Intent(getActivity(), PrivacyActivity.class)));
        mUserAgreement.setOnClickListener(v -> startActivity(new Intent(getActivity(), UserAgreementActivity.class)));

        mCheckImage.setOnClickListener(v->{
            onCheckClick(v);
        });
        mCheckText.setOnClickListener(v->{
            onCheckClick(v);
        });

        View parent = (View) mCheckImage.getParent();
        // Posted so it runs after layout, when getHitRect returns real bounds in the parent's
        // coordinates. Each edge grows by 200 px, so a 60x60 hit rect becomes 460x460, and the
        // parent routes touches there to the checkbox image. A parent holds one TouchDelegate, so
        // setting another on it replaces this one.
        mCheckImage.post(() -> {
            // 定义一个矩形
            Rect rect = new Rect();
            // 获取view的点击区域 返回到rect矩形
            mCheckImage.getHitRect(rect);
            // 在原有的基础上去修改 每条边距离延伸多少像素
            rect.top -= 200;
            rect.left -= 200;
            rect.bottom += 200;
            rect.right += 200;
            TouchDelegate delegate = new TouchDelegate(rect,mCheckImage);
            parent.setTouchDelegate(delegate);
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent after the superclass handling.
        MobclickAgent.onPause(this);
    }

    /**
     * Reads both fields directly rather than the edited Editable, so either field's edit re-checks
     * the pair.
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
            // Submit is enabled only with a non-empty name and a password of at least 6
            // characters; a 5-character password leaves it disabled.
            if (mLoginName.getText().length() > 0 && mLoginPassword.getText().length() > 5) {
                mLoginCommit.setEnabled(true);
            } else {
                mLoginCommit.setEnabled(false);
            }
        }
    }

    @Override
    public void loginError(String error) {
        if(dialog!=null) {
            dialog.dismiss();
        }
        ToastUtils.show(error);
    }

    @Override
    public void loginSuccess(String loginResult) {
        if(dialog!=null) {
            dialog.dismiss();
        }
        // TypeToken keeps the generic argument, so Gson builds LoginResultModel data instead of a
        // plain map.
        Type type = new TypeToken<ApiDictModel<LoginResultModel>>(){}.getType();
        ApiDictModel<LoginResultModel> dictModel = new Gson().fromJson(loginResult, type);
        // A resultCode of 0 counts as success; other codes and missing data fall through to the
        // message branch.
        if (dictModel != null && dictModel.getData() != null && dictModel.getData().getResultCode() == 0) {
            ToastUtils.show("登录成功");
            // Stores the token with the account text and the same "86" code that LoginModel sends;
            // HomeActivity starts without this screen being finished.
            TokenHelper.saveTokenToSharedPreferences(dictModel.getData(), mLoginName.getText().toString(),"86",this);
            startActivity(new Intent(getActivity(), HomeActivity.class));
        } else if (dictModel != null) {
            // Shows the result message when data exists, otherwise the top-level message; a null
            // dictModel, which Gson returns for an empty body, shows nothing.
            ToastUtils.show(dictModel.getData() != null ? dictModel.getData().getResultMsg() : dictModel.getMessage());
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system dimension is absent, which leaves the height at
        // 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Flips the agreement flag and swaps between the checked and unchecked image; both the image,
     * including its enlarged touch area, and its label call this.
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
