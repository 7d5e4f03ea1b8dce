/*
 * Process-wide holder for cart UI state: the cart count string, the current tab index and two
 * counters of cart tab clicks. The single instance is created eagerly when the class loads and is
 * reached through getInstance, and the private constructor prevents other instances. Setters are
 * plain assignments with no synchronization.
 */
package com.nordetec.ec.model;

/**
 *  类名：GlobalCartNum
 *  描述：购车数量更新
 */
public class GlobalCartNum {

    private String  cartNum ="";

    /**
     * 标记用户点击了几次购物车的tab
     */
    private int loginClickCartPageCount =0;
    /**
     * Starts at 0 and changes only through its setter; nothing here increments either counter.
     */
    private int clickCartPageCount =0;

    private GlobalCartNum(){}

    private static GlobalCartNum instance = new GlobalCartNum();

    public static GlobalCartNum getInstance(){
        return instance;
    }

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public String getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(String currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * Still set to an empty string when the instance is built, because instance field initializers
     * run in the constructor regardless of where the field is declared.
     */
    private String currentTabIndex = "";

    public int getLoginClickCartPageCount() {
        return loginClickCartPageCount;
    }

    public void setLoginClickCartPageCount(int loginClickCartPageCount) {
        this.loginClickCartPageCount = loginClickCartPageCount;
    }

    public int getClickCartPageCount() {
        return clickCartPageCount;
    }

    public void setClickCartPageCount(int clickCartPageCount) {
        this.clickCartPageCount = clickCartPageCount;
    }
}
