/*
 * A TextView that carries a selected flag for callers to set and read. The flag changes nothing in
 * how the view draws or behaves, and it starts false whichever constructor is used.
 */
package com.nordetec.ec.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShopSelectTextViewHelper extends TextView {
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect = false;

    public ShopSelectTextViewHelper(Context context) {
        super(context);
    }

    public ShopSelectTextViewHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopSelectTextViewHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShopSelectTextViewHelper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
