/*
 * Starts CategoryMvpActivity under Robolectric after the shared host setup. It checks that the
 * activity binds no presenter and that the root of its layout has a TitleBar as its first child.
 */
package com.nordetec.ec.mvp.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.hjq.bar.TitleBar;
import com.nordetec.ec.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryMvpActivityTest {

    @Test
    public void opensWithItsLayoutAndNoPresenter() {
        AppTestSupport.setUpHost();
        CategoryMvpActivity activity = Robolectric.buildActivity(CategoryMvpActivity.class).setup().get();
        assertNull(activity.getPresenter());
        // android.R.id.content holds the inflated layout as its first child. The comparison needs
        // the exact TitleBar class, not a subclass.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(TitleBar.class, root.getChildAt(0).getClass());
    }
}
