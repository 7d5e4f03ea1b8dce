/*
 * Callback pair through which results arrive as strings: one for success, one for failure.
 */
package com.nordetec.ec.mvp.category;

public interface CategoryOnListener {

    void onSucceed(String response);

    void onFail(String response);

}
