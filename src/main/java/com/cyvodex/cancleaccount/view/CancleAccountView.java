/*
 * Shows a full-screen page that asks the user to confirm deleting their account. The cancel button
 * only closes the page. The confirm button calls ApiRequest.logoutAccount, records the result with
 * TDTracker.logout, and reports it to the optional static listener in CancleAccountCenter. The
 * page closes itself only after a successful response, so after a failure or an error the user
 * stays on it and can try again or cancel.
 */
package com.cyvodex.cancleaccount.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.cancleaccount.CancleAccountCenter;
import com.cyvodex.net.ApiRequest;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.thinkingSdk.TDTracker;
import com.cyvodex.utils.MResource;

public class CancleAccountView extends Activity {

    private Button cancle_account_cancle;

    private Button cancle_account_confirm;

    Activity activity = this;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and setContentView, because
        // Android rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(activity, "layout", "cancleaccoun_view"));
        CancleAccountView.this.initView();
    }


    /**
     * Both button ids are looked up by name through MResource, so the loaded layout has to contain
     * views named cancle_account_cancle and cancle_account_confirm for the listeners to attach.
     */
    public void initView() {
        cancle_account_cancle = this.findViewById(MResource.getIdByName(CancleAccountView.this, "id", "cancle_account_cancle"));
        cancle_account_cancle.setOnClickListener(v-> {
            CancleAccountView.this.finish();
        });

        cancle_account_confirm = this.findViewById(MResource.getIdByName(CancleAccountView.this, "id", "cancle_account_confirm"));
        cancle_account_confirm.setOnClickListener(v-> {
            ApiRequest.logoutAccount(new RequestCallback<StandardResponseModel<Object>>() {
                @Override
                public void onResponse(StandardResponseModel<Object> responseModel) {
                    if (responseModel.isSuccessful()) {

                        //帐户注销/删除成功
                        TDTracker.logout(true);
                        // The listener is a static field that may be unset, so every success or
                        // failure report is guarded by a null check.
                        if (CancleAccountCenter.cancleAccountCompleteCallBack != null) {
                            //注销账户成功
                            CancleAccountCenter.cancleAccountCompleteCallBack.CancleAccountSuccess();
                        }
                        CancleAccountView.this.finish();
                    } else {
                        //帐户注销/删除失败
                        TDTracker.logout(false);
                        if (CancleAccountCenter.cancleAccountCompleteCallBack != null) {
                            //注销账户失败
                            CancleAccountCenter.cancleAccountCompleteCallBack.CancleAccountFail();
                        }
                    }
                }

                // A request error is handled like an unsuccessful response: it is tracked as a
                // failed logout and reported as a failure, and the page is not finished.
                @Override
                public void onError(String s) {
                    TDTracker.logout(false);
                    if (CancleAccountCenter.cancleAccountCompleteCallBack != null) {
                        //注销账户失败
                        CancleAccountCenter.cancleAccountCompleteCallBack.CancleAccountFail();
                    }
                }
            });

        });
    }

}
