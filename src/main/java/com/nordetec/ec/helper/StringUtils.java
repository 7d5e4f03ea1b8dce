/*
 * Returns true for null or an empty String; a blank string such as " " or any non-String object
 * gives false.
 */
package com.nordetec.ec.helper;

import android.support.annotation.Nullable;

public class StringUtils {
    public static boolean isEmpty(@Nullable Object object){
        if(object == null){
            return true;
        }
        if("".equals(object)){
            return true;
        }else {
            return false;
        }
    }
}
