/*
 * Singleton rewarded-video provider around the Google Mobile Ads RewardedVideoAd. loadAd stores
 * the ad data and the activity, then calls requestAd. On first use, requestAd initializes
 * MobileAds, gets the RewardedVideoAd and attaches an AdMobRewardedListener, then loads the ad
 * unit. The listener keeps loading, loaded and retryCount, and on failure calls scheduleRetry,
 * which posts an AdMobRewardedRetryTask after three seconds. setCallback shows a loaded ad at
 * once, and the lifecycle methods forward to the video ad.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dordevo.adx.sdk.model.AdData;

public class AdMobRewardedAd extends VideoAdProvider {

    private RewardedVideoAd rewardedAd;

    private static AdMobRewardedAd instance = new AdMobRewardedAd();

    private AdMobRewardedAd() {
    }

    public static AdMobRewardedAd getInstance() {
        return instance;
    }

    private Activity activity;

    boolean loading;
    boolean loaded;

    int retryCount = 0;
    private int maxRetries = 3;

    /**
     * 加载视频广告
     */
    @Override
    public void loadAd(Activity activity, AdData adData) {
        // The base class sees every call, even ones the loading guard then ignores.
        super.loadAd(activity,adData);

        if(!loading){

            if(adData == null || TextUtils.isEmpty(adData.adId)){
                AdLog.log("admob", AdManager.VIDEO, "id is null!");
                return;
            }
            AdLog.log("admob", AdManager.VIDEO, "id = "+adData.adId);


            // Both are kept because requestAd and its retries read adData.adId and activity later.
            this.adData = adData;
            this.activity = activity;

            requestAd();

        }


    }

    final void requestAd(){
        loading = true;
        AdLog.log("admob", AdManager.VIDEO, "start loading ...");

        // 创建请求类
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // 显示测试
        if(!TextUtils.isEmpty(GlobalAdConfig.testDevice)){
            adBuilder.addTestDevice(GlobalAdConfig.testDevice);
        }

        // The video ad and its listener are made only once; if this throws, rewardedAd stays null
        // and the load below is skipped.
        if(rewardedAd==null){
            try{


                // 初始化AdMob
                MobileAds.initialize(activity.getApplicationContext());

                rewardedAd = MobileAds.getRewardedVideoAdInstance(activity.getApplicationContext());
                rewardedAd.setRewardedVideoAdListener(createListener());

            }catch (Exception e){
                AdLog.log("admob", AdManager.VIDEO, "initialize error");
            }
        }

        if(rewardedAd!=null){
            try{
                rewardedAd.loadAd(this.adData.adId,adBuilder.build());
            }catch (Exception e){
                AdLog.log("admob", AdManager.VIDEO, "initialize error");
            }
        }

    }

    private RewardedVideoAdListener createListener() {
        return new AdMobRewardedListener(this);
    }

    /**
     * Setting a callback doubles as the show call: if an ad is loaded it is shown at once,
     * otherwise only the callback is stored.
     */
    @Override
    public void setCallback(AdEventCallback callback) {
        this.callback = callback;
        if(isReady()){
            rewardedAd.show();
        }
    }

    @Override
    public boolean isReady() {
        return rewardedAd!=null && loaded;
    }

    @Override
    public String getName() {
        return "admob";
    }

    /**
     * 安排重新连接
     */
    public void scheduleRetry() {
        // As in the native provider, there are three delayed retries on the calling thread's
        // looper, and then loading is cleared.
        if (retryCount < maxRetries) {
            //创建一个Handler
            Handler handler = new Handler(Looper.myLooper());

            //调用postDelayed()方法
            handler.postDelayed(new AdMobRewardedRetryTask(this),
                    3000);
        } else {
            loading = false;
        }
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        AdLog.log("========== xxxxxxxx ===========");
        // Lifecycle calls are passed on only once the video ad exists, and their exceptions are
        // dropped.
        if(rewardedAd!=null){
            try {
                rewardedAd.resume(context);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        if(rewardedAd!=null){
            try {
                rewardedAd.pause(context);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // The activity reference is dropped on destroy.
        activity = null;
        if(rewardedAd!=null){
            try {
                rewardedAd.destroy(context);
            } catch (Exception e) {
            }
        }
    }




}
