/*
 * Confirms that ResIdUtil's lookups by name return the same ids as the generated R class, for each
 * listed layout, one view id and one drawable, and that each of those layouts inflates. The
 * expected layout id is read from R.layout's field of the same name by reflection.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;

import com.cyvodex.utils.res.ResIdUtil;
import com.example.p2esdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts the SDK looks up by name: found under R's ids, and inflatable. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutIsFoundByNameUnderItsIdAndInflates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] names = {"notification_view", "antiaddiction_view", "authentication_view", "bindphone_view",
                "help_view", "about_us_view", "cancleaccoun_view", "customer_busy_view", "network_error_view",
                "reward_reduce_view", "request_permissions_view"};
        for (String name : names) {
            int id = ResIdUtil.getLayoutId(context, name);
            // The name is passed as the assertion message, so a failure names the layout involved.
            assertEquals(name, R.layout.class.getField(name).getInt(null), id);
            assertNotNull(name, LayoutInflater.from(context).inflate(id, null));
        }
        assertEquals(R.id.notification_agree, ResIdUtil.getViewId(context, "notification_agree"));
        assertEquals(R.drawable.authentication_chooes, ResIdUtil.getDrawableId(context, "authentication_chooes"));
        // Also pins the app_name string resource.
        assertEquals("风控SDK", context.getString(R.string.app_name));
    }
}
