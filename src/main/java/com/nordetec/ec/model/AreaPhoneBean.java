/*
 * Holds one country or region entry for phone area selection, with a nested comparator that orders
 * entries by name_py ignoring case.
 */
package com.nordetec.ec.model;

import java.io.Serializable;
import java.util.Comparator;

public class AreaPhoneBean implements Serializable {
	
	
	public String code;//+11
    public String name;
    public String name_py;
    public String locale = "";
    public String en_name = "";
    public String fisrtSpell;
    public int mobileLength = 0;
    
    public static class ComparatorPY implements Comparator<AreaPhoneBean>
    {

        @Override
        public int compare(AreaPhoneBean lhs, AreaPhoneBean rhs) {
            // Throws NullPointerException if either bean's name_py is null, because that field has
            // no default value.
            return lhs.name_py.compareToIgnoreCase(rhs.name_py);
        }

    }
}
