/*
 * Checks DataStoreUtils: each supported type reads back as written, missing keys give a zero-like
 * default, and values persist in the appdatastore file across a rebuild until clearAll. It also
 * checks the fallbacks of the user ecpm label read through the SDK.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.db.DataStoreUtils;
import com.cyvodex.db.EDataStoreKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** DataStoreUtils: the types it keeps, its defaults, and the file behind it. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    private final DataStoreUtils store = DataStoreUtils.getInstance();

    /** As after a restart: the data store is built again from its file. */
    private void restart() throws Exception {
        // Clearing the static dataStore field by reflection makes the next getPreferences build a
        // new store from the file instead of reusing the one in memory.
        Field dataStore = DataStoreUtils.class.getDeclaredField("dataStore");
        dataStore.setAccessible(true);
        dataStore.set(null, null);
        store.getPreferences(RuntimeEnvironment.getApplication(), "appdatastore");
    }

    @Test
    public void eachTypeIsReadBackAndMissingKeysGiveDefaults() {
        store.writeValue("int", 7);
        store.writeValue("string", "seven");
        store.writeValue("boolean", true);
        store.writeValue("double", 7.5);
        store.writeValue("float", 7.25f);
        store.writeValue("long", 7L);
        assertEquals(7, (int) store.readValueBackInteger("int"));
        assertEquals("seven", store.readValueBackStr("string"));
        assertTrue(store.readValueBackBoolean("boolean"));
        assertEquals(7.5, store.readValueBackDouble("double"), 0);
        assertEquals(7.25f, store.readValueBackFloat("float"), 0);
        assertEquals(7L, (long) store.readValueBackLong("long"));

        // Missing keys give 0, "", false, 0.0, 0f and 0L instead of null.
        assertEquals(0, (int) store.readValueBackInteger("missing"));
        assertEquals("", store.readValueBackStr("missing"));
        assertFalse(store.readValueBackBoolean("missing"));
        assertEquals(0.0, store.readValueBackDouble("missing"), 0);
        assertEquals(0f, store.readValueBackFloat("missing"), 0);
        assertEquals(0L, (long) store.readValueBackLong("missing"));

        // A char is not a supported type and is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> store.writeValue("char", 'c'));
    }

    @Test
    public void valuesSurviveARestartUntilCleared() throws Exception {
        store.writeValue(EDataStoreKey.enablePrivacyAgreement.name(), true);
        restart();
        assertTrue(store.readValueBackBoolean(EDataStoreKey.enablePrivacyAgreement.name()));

        store.clearAll();
        assertFalse(store.readValueBackBoolean(EDataStoreKey.enablePrivacyAgreement.name()));
        store.writeValue("after", 1);
        // The flag stays false after a write and a rebuild, showing the clear reached the file and
        // not only the memory.
        restart();
        assertFalse(store.readValueBackBoolean(EDataStoreKey.enablePrivacyAgreement.name()));
    }

    @Test
    public void userEcpmLabelIsMinusOneOnTheFirstDayWithoutOne() throws Exception {
        store.clearAll();
        restart();
        RiskControlAppInfo.is_first_day = true;
        // With nothing stored, the label is -1 on the first day and 0 on later days; a stored 12.5
        // is returned as it is.
        assertEquals(-1, HGRiskControlSystemCenter.getInstance().getAdSceneIdEcpm(), 0);
        RiskControlAppInfo.is_first_day = false;
        assertEquals(0, HGRiskControlSystemCenter.getInstance().getAdSceneIdEcpm(), 0);
        store.writeValue(EDataStoreKey.user_ecpm_label.name(), 12.5);
        assertEquals(12.5, HGRiskControlSystemCenter.getInstance().getAdSceneIdEcpm(), 0);
    }
}
