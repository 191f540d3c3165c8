/*
 * Logs the incoming install referrer broadcast, including its action and "referrer" extra. It then
 * hands the same context and intent to a new Adjust AdjustReferrerReceiver, so the Adjust SDK
 * processes the referrer.
 */
package jp.co.welrovan.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adjust.sdk.AdjustReferrerReceiver;

/**
 * インストールリファラーを受け取り、Adjustのレシーバーへ引き渡す。
 */
public class CustomInstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("==============", "(CustomInstallReferrerReceiver) act=" + intent.getAction() + " data=" + intent.getStringExtra("referrer"));
        new AdjustReferrerReceiver().onReceive(context, intent);
    }
}
