package com.cyvodex.support;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvodex.HGRiskControlSystem.callback.HGRiskControlSystemCompleteCallBack;
import com.cyvodex.HGRiskControlSystemCenter;
import com.cyvodex.backend.BackendServer;

import org.json.JSONException;
import org.junit.Before;

import java.util.concurrent.atomic.AtomicReference;

/** A game that has started the SDK against a fresh backend stand-in: where most tests play. */
public abstract class Session {

    protected final HGRiskControlSystemCenter sdk = HGRiskControlSystemCenter.getInstance();
    protected BackendServer backend;
    protected Activity game;

    /**
     * Every test gets a new backend and a new game activity, and init has finished before the test
     * body runs.
     */
    @Before
    public void startSession() throws Exception {
        backend = Host.backend();
        game = Host.game();
        Host.init(game);
    }

    /** A tourist login; answers the user's id. */
    protected String login() throws JSONException {
        // The response must carry data.user_id; if either key is missing, a JSONException is
        // thrown.
        return Host.touristLogin(game).getJSONObject("data").getString("user_id");
    }

    /** The risk config, which the screens it switches need first. */
    protected void loadRiskConfig() {
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        sdk.getRiskControlConfig(game, new HGRiskControlSystemCompleteCallBack() {
            public void HGRiskControlSystemSuccess() { loaded.set(true); }
            public void HGRiskControlSystemFail() { loaded.set(false); }
        });
        // A config that fails to load stops the test here, before any screen that depends on it.
        assertTrue(Host.await(loaded));
    }
}
