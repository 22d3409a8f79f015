/*
 * Callback that receives a context and a coin count; SDKAgent hands it to the task reward code.
 */
package com.dordevo.adx.sdk;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int coin);
}
