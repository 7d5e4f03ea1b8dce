// Stand-in for the hjq TitleBar library (not on Maven Central): a FrameLayout with a left text,
// a centred title, a right text and a thin line along the bottom. Layout XML may set the
// attributes leftTitle, title and rightTitle (declared in stubs/res/values/attrs.xml); they are
// read by name so this class does not need the app's R.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = sideView(Gravity.START);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        rightView = sideView(Gravity.END);

        lineView = new View(context);
        lineView.setBackgroundColor(Color.rgb(0xEC, 0xEC, 0xEC));
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(v);
            }
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(v);
            }
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(v);
            }
        });

        if (attrs != null) {
            // Only leftTitle, title and rightTitle are read, and every other bar attribute in the
            // layout is ignored. The hjq TitleBar also reads attributes such as leftIcon and
            // lineVisible.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("leftTitle".equals(name)) {
                    leftView.setText(attributeText(attrs, i));
                } else if ("title".equals(name)) {
                    titleView.setText(attributeText(attrs, i));
                } else if ("rightTitle".equals(name)) {
                    rightView.setText(attributeText(attrs, i));
                }
            }
        }
    }

    /** The attribute's string, resolving a "@string/..." reference. */
    private CharSequence attributeText(AttributeSet attrs, int index) {
        String value = attrs.getAttributeValue(index);
        if (value != null && value.startsWith("@")) {
            int id = attrs.getAttributeResourceValue(index, 0);
            return id != 0 ? getResources().getString(id) : "";
        }
        return value == null ? "" : value;
    }

    /** A clickable word at one end of the bar. */
    private TextView sideView(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightTitle(CharSequence rightTitle) {
        rightView.setText(rightTitle);
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLineColor(int color) {
        lineView.setBackgroundColor(color);
    }
}
