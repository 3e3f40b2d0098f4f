/*
 * Turns a payment result string into a PayResult for RechargeChannelActivity. On code 1, a
 * successful and signed payment opens RechargeDetailActivity with the seller id and fee, then
 * finishes with result 0x01. Every other code 1 outcome shows a toast instead.
 */
package com.torritec.niuren.modules.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torritec.niuren.R;
import com.torritec.niuren.modules.my.support.PayResult;

import org.json.JSONObject;

class RechargePayHandler extends Handler {
    private final RechargeChannelActivity activity;

    RechargePayHandler(RechargeChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String. Parsing happens before the switch, so it runs for every
        // message code, though only code 1 acts on it.
        PayResult payResult = new PayResult((String) msg.obj);

        payResult.parse();
        switch (msg.what) {
            case 1:
                if (payResult.isSuccess()) {
                    if (payResult.isSignOk()) {
                        // seller_id and total_fee are read from the JSON built by splitting the
                        // raw result on "&". optString yields an empty string for a missing key.
                        JSONObject obj = payResult.splitToJson(
                                payResult.getResult(), "&");
                        String out_trade_no = obj.optString("seller_id");
                        String total_amount = obj.optString("total_fee");
                        Intent intent = new Intent(
                                activity,
                                RechargeDetailActivity.class);
                        intent.putExtra("sellerId", out_trade_no);
                        intent.putExtra("totalFee", total_amount);
                        activity.startActivity(intent);
                        // The result is set before finish() so the calling screen receives 0x01.
                        activity.setResult(0x01);
                        activity.finish();
                    } else {
                        // Success with a failed signature check shows the change_sign text and
                        // stays on this screen.
                        Toast.makeText(activity,
                                activity.getResources().getString(
                                        R.string.change_sign), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // An unsuccessful payment shows the memo text carried in the result.
                    Toast.makeText(activity, payResult.getMemo(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
