/*
 * Model for the category screen, typed to report through CategoryOnListener.
 */
package com.nordetec.ec.mvp.category;

import com.nordetec.ec.mvp.MvpModel;

public class CategoryModel extends MvpModel<CategoryOnListener> {
}
