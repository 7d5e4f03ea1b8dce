/*
 * Reads the saved login session from the private "token_value" preferences into an ECCookieModel
 * and reports whether one exists. hasSavedToken only calls the loader and tests for null, so both
 * follow one rule: a missing or empty "token" entry means no session, whatever the other keys
 * hold.
 */
package com.m7.imkfsdk.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.m7.imkfsdk.chat.model.ECCookieModel;

public class TokenHelper {

    // 从SharedPreferences获取Token
    public static ECCookieModel getTokenFromSharedPreferences(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("token_value",
                Activity.MODE_PRIVATE);
        // 获取Token，如果Token不存在，返回null
        String token = prefs.getString("token", "");
        String memberId = prefs.getString("memberID", "");
        String mobile = prefs.getString("mobile", "");
        String mobileCountryCode = prefs.getString("mobileCountryCode", "");
        String avatarPic = prefs.getString("avatarPic", "");
        String memberNickName = prefs.getString("memberNickName", "");
        String accessUrl = prefs.getString("accessUrl", "");


        // Only the token decides the result. The other fields may come back as empty strings when
        // their keys were never written.
        if (token != null && token.length() > 0) {
            ECCookieModel cookieModel = new ECCookieModel();
            cookieModel.setAccessTocken(token);
            cookieModel.setMemberID(memberId);
            cookieModel.setMobile(mobile);
            cookieModel.setMobileCountryCode(mobileCountryCode);
            cookieModel.setAvatarPic(avatarPic);
            cookieModel.setMemberNickName(memberNickName);
            cookieModel.setAccessUrl(accessUrl);
            return cookieModel;
        } else {
            return null; // 如果没有保存的Token，返回null
        }
    }

    // 判断是否有保存的Token
    public static boolean hasSavedToken(Activity activity) {
        // Reads every key on each call, so callers that also need the values can call the loader
        // once instead.
        ECCookieModel token = getTokenFromSharedPreferences(activity);
        return token != null; // 如果Token不为空，返回true
    }
}
