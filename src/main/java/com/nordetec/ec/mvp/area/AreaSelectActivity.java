/*
 * Country-code picker. initView reads two serialized lists from the intent and fills mBeans with
 * the common countries first, then a pinyin-sorted copy of all countries. The list view shows
 * mBeans. The letter bar scrolls the list, and tapping a row returns the chosen code to
 * LoginMvpActivity. The adapter, the letter search and the click handler all read mBeans, so a
 * position means the same row in each.
 */
package com.nordetec.ec.mvp.area;

import android.content.Intent;
import android.widget.ListView;

import com.nordetec.ec.R;
import com.nordetec.ec.common.MyActivity;
import com.nordetec.ec.dlsidebar.DLSideBar;
import com.nordetec.ec.model.AreaPhoneBean;
import com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家/地区区号：先列常用国家，再按拼音排序列出全部国家，侧边字母条可跳转
 */
public final class AreaSelectActivity extends MyActivity {

    private ListView mListView;
    private final ArrayList<AreaPhoneBean> mBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_select;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_area_title;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        List<AreaPhoneBean> common = (List<AreaPhoneBean>) getIntent().getSerializableExtra("commonlyUsedList");
        List<AreaPhoneBean> countries = (List<AreaPhoneBean>) getIntent().getSerializableExtra("countryCodeList");
        if (common != null) {
            mBeans.addAll(common);
        }
        if (countries != null) {
            List<AreaPhoneBean> sorted = new ArrayList<>(countries);
            Collections.sort(sorted, new AreaPhoneBean.ComparatorPY());
            mBeans.addAll(sorted);
        }
        mListView = findViewById(R.id.lv_area);
        mListView.setAdapter(new AreaCodeListAdapter(this, mBeans));
        mListView.setOnItemClickListener((parent, view, position, id) -> onAreaSelected(mBeans.get(position)));
        ((DLSideBar) findViewById(R.id.sb_index)).setOnTouchingLetterChangedListener(this::scrollToLetter);
    }

    @Override
    protected void initData() {
    }

    // 跳到该字母的第一行，# 回到顶部
    private void scrollToLetter(String letter) {
        if ("#".equals(letter)) {
            mListView.setSelection(0);
            return;
        }
        for (int i = 0; i < mBeans.size(); i++) {
            // Searches from the top, so a letter that occurs in the common block jumps there
            // before the sorted block; a letter with no match leaves the list where it is.
            if (letter.equalsIgnoreCase(mBeans.get(i).fisrtSpell)) {
                mListView.setSelection(i);
                return;
            }
        }
    }

    // 把区号和号码长度带回验证码登录页
    private void onAreaSelected(AreaPhoneBean bean) {
        Intent intent = new Intent(this, LoginMvpActivity.class);
        intent.putExtra("countryCode", bean.code);
        // The length is sent as a string and only when positive, so a country without a length
        // leaves the extra absent.
        if (bean.mobileLength > 0) {
            intent.putExtra("mobileLength", String.valueOf(bean.mobileLength));
        }
        // With CLEAR_TOP, if a login page is already in the task, the activities above it are
        // finished instead of stacking a second login page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
