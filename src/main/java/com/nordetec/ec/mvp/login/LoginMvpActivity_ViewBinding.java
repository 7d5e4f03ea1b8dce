/*
 * Fills LoginMvpActivity's bound view fields from a view tree and clears them again in unbind().
 * Each lookup finds the view by id and casts it to the field's declared type. The quoted field
 * name appears in the error raised when a required view is missing or has the wrong type.
 */
package com.nordetec.ec.mvp.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.nordetec.ec.R;
import com.nordetec.widget.ClearEditText;

public final class LoginMvpActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null so that a second unbind() is detected.
   */
  private LoginMvpActivity target;

  @UiThread
  public LoginMvpActivity_ViewBinding(LoginMvpActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMvpActivity_ViewBinding(LoginMvpActivity target, View source) {
    this.target = target;

    target.mLoginName = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'mLoginName'", ClearEditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mLoginPassword'", ClearEditText.class);
    target.mPhoneLogin = Utils.findRequiredViewAsType(source, R.id.btn_phone_login, "field 'mPhoneLogin'", ImageView.class);
    target.mLoginCommit = Utils.findRequiredViewAsType(source, R.id.btn_login_commit, "field 'mLoginCommit'", Button.class);
    target.mUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'mUserAgreement'", TextView.class);
    target.mPrivacyStatement = Utils.findRequiredViewAsType(source, R.id.login_privacy_statement, "field 'mPrivacyStatement'", TextView.class);
    target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.login_status_bar, "field 'mStatusBar'", TitleBar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_login_title, "field 'mTitleBar'", TitleBar.class);
    target.mCheckImage = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mCheckImage'", ImageView.class);
    target.mCheckText = Utils.findRequiredViewAsType(source, R.id.txt_check, "field 'mCheckText'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginMvpActivity target = this.target;
    // Unbinding a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, and the fields must not be
    // used after this point.
    target.mLoginName = null;
    target.mLoginPassword = null;
    target.mPhoneLogin = null;
    target.mLoginCommit = null;
    target.mUserAgreement = null;
    target.mPrivacyStatement = null;
    target.mStatusBar = null;
    target.mTitleBar = null;
    target.mCheckImage = null;
    target.mCheckText = null;
  }
}
