package com.cyvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyvodex.backend.BackendServer;
import com.cyvodex.bean.RiskControlAppInfo;
import com.cyvodex.bean.SDKKey;
import com.cyvodex.gromore.GromoreManager;
import com.cyvodex.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** SDKKey: gameParams until the server config has loaded, the config after it, which init follows. */
@RunWith(RobolectricTestRunner.class)
public class SdkKeyTest {

    /**
     * True when the request succeeded, even if the server holds no config for this product.
     */
    private static boolean loadConfig() {
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        HGRiskControlSystemCenter.getInstance().getStoreConfigList((success, data) -> loaded.set(success));
        return Host.await(loaded);
    }

    @Test
    public void keysComeFromGameParamsThenFromTheServerConfig() throws Exception {
        BackendServer backend = Host.backend();
        assertTrue(loadConfig()); // this product has no config on the server yet
        // No config has loaded, so the keys below still come from gameParams.
        assertNull(RiskControlAppInfo.sdkParams);
        assertEquals("5000001", SDKKey.GromoreAppId.getKey());
        assertEquals("false", SDKKey.OneKeyLogin.getKey());

        Map<String, String> config = new HashMap<>();
        config.put("productId", "1001");
        config.put("GromoreAppId", "5999999");
        config.put("OneKeyLogin", "true");
        // Each load reads this same map, so later changes to it show up in the next load.
        backend.productConfigs.put("1001", config);
        assertTrue(loadConfig());
        assertEquals("5999999", SDKKey.GromoreAppId.getKey());
        assertEquals("true", SDKKey.OneKeyLogin.getKey());
        // A key the loaded config leaves out gives null, because gameParams are no longer
        // consulted.
        assertNull(SDKKey.SMAppId.getKey());

        assertFalse(TTAdSdk.isInitSuccess());
        // Init takes GromoreAppId from the config loaded above.
        GromoreManager.getInstance().init();
        assertTrue(TTAdSdk.isInitSuccess());

        // a config without OneKeyLogin leaves init to the game; without a 数盟 key there is no device id
        config.remove("OneKeyLogin");
        assertTrue(loadConfig());
        assertEquals("fail", Host.init(Host.game()));
    }
}
