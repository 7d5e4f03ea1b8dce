/*
 * Keeps the logged-in member's session in the private SharedPreferences file token_value. Both
 * save methods write six string keys, and getTokenFromSharedPreferences reads those keys back into
 * an ECCookieModel. hasSavedToken counts a non-empty token as logged in, and the image upload
 * access URL is kept in the same file.
 */
package com.nordetec.ec.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.model.LoginResultModel;
import com.nordetec.ec.model.OssInfo;

public class TokenHelper {

    /**
     * Returns null when the activity is null or the stored token is empty. The other fields
     * default to empty strings.
     */
    public static ECCookieModel getTokenFromSharedPreferences(Activity activity) {
        if (activity != null) {
            SharedPreferences sp = activity.getSharedPreferences("token_value", Context.MODE_PRIVATE);
            String accessToken = sp.getString("token", "");
            String memberID = sp.getString("memberID", "");
            String mobile = sp.getString("mobile", "");
            String mobileCountryCode = sp.getString("mobileCountryCode", "");
            String avatarPic = sp.getString("avatarPic", "");
            String nickName = sp.getString("memberNickName", "");
            if (accessToken==null||accessToken.length()<=0){
                return null;
            }
            ECCookieModel ecCookieModel = new ECCookieModel();
            ecCookieModel.setAccessTocken(accessToken);
            ecCookieModel.setMemberID(memberID);
            ecCookieModel.setMobile(mobile);
            ecCookieModel.setMobileCountryCode(mobileCountryCode);
            ecCookieModel.setAvatarPic(avatarPic);
            ecCookieModel.setMemberNickName(nickName);
            return ecCookieModel;
        } else {
            return null;
        }
    }
    /**
     * Key names must match the ones read in getTokenFromSharedPreferences. apply writes to disk in
     * the background but updates the in-memory values at once, so a following read sees them. The
     * activity must not be null here.
     */
    public static void saveTokenToSharedPreferences(LoginResultModel model, String mobile, String mobileCountryCode, Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("token_value", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", model.getAccessTocken());
        editor.putString("memberID", model.getMemberID());
        editor.putString("mobile",mobile);
        editor.putString("mobileCountryCode",mobileCountryCode);
        editor.putString("avatarPic",model.getAvatarPic());
        editor.putString("memberNickName",model.getMemberNickName());
        editor.apply();
    }
 /**
  * Writes the same six keys from a cookie model and does nothing when the activity is null.
  */
 public static void saveTokenToSharedPreferences(ECCookieModel model , Activity activity){
     if (activity!=null) {
         SharedPreferences sp = activity.getSharedPreferences("token_value", Context.MODE_PRIVATE);
         SharedPreferences.Editor editor = sp.edit();
         editor.putString("token", model.getAccessTocken());
         editor.putString("memberID", model.getMemberID());
         editor.putString("mobile",model.getMobile());
         editor.putString("mobileCountryCode",model.getMobileCountryCode());
         editor.putString("avatarPic", model.getAvatarPic());
         editor.putString("memberNickName",model.getMemberNickName());
         editor.apply();
     }
}

    /**
     * 保存图片上传路径
     * @param ossInfo
     * @param mActivity
     */
    public static  void  saveOssInfo(OssInfo ossInfo,Activity mActivity){
        // accessUrl is not read by getTokenFromSharedPreferences; it only shares the file. The
        // activity must not be null.
        SharedPreferences sp = mActivity.getSharedPreferences("token_value", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("accessUrl", ossInfo.getAccessUrl());
        editor.apply();
    }

    /**
     * True only when a non-null activity is passed and a non-empty token is stored.
     */
    public static boolean hasSavedToken(Activity mActivity){
        return getTokenFromSharedPreferences(mActivity)!=null;
    }
}
