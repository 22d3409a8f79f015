/*
 * Wraps a Google Mobile Ads AdView of MEDIUM_RECTANGLE size in a singleton native provider. The
 * AdView sits in a RelativeLayout container of 320x250 dp, and setSize and setLayout scale, move
 * and rotate that container to fit a target screen area. load builds a fresh container, creates
 * the AdView once with an AdMobNativeListener, and calls requestAd, which marks loading and sends
 * the request. The listener sets loaded and loading; on failure it calls scheduleRetry, which
 * posts an AdMobNativeRetryTask three seconds later until maxRetries is reached. setSize and
 * setLayout read container and adView, so they need a completed load first.
 */
package ads.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dordevo.adx.sdk.model.AdData;
import com.dordevo.adx.sdk.utils.AdSize;
import com.dordevo.adx.sdk.view.ViewHelper;

public class AdMobNativeAd extends NativeAdProvider {

    private AdView adView;
    private AdRequest adRequest;
    private RelativeLayout container;

    private static AdMobNativeAd instance = new AdMobNativeAd();
    private AdMobNativeAd() {
    }
    public static NativeAdProvider getInstance() {
        return instance;
    }

    /**
     * Container size in pixels, set on each load from 320x250 dp times the density and truncated,
     * so density 2.0 gives 640 by 500; both stay 0 until the first load.
     */
    private int adWidth = 0;
    private int adHeight = 0;


    /**
     * loading is true from the first request until a load succeeds or retries run out, and it
     * blocks new load calls while set.
     */
    boolean loading;
    /**
     * Set true by the listener on a successful load and false on a failed one; isReady returns it,
     * and load does not clear it.
     */
    boolean loaded;

    /**
     * Retry counter; it is reset on each fresh load and on success, and capped by maxRetries.
     */
    int retryCount = 0;
    private int maxRetries = 3;


    @Override
    public void load(Context context, AdData adData) {
        super.load(context,adData);

        if(!loading){

            if(adData == null || TextUtils.isEmpty(adData.adId)) {
                AdLog.log("admob", AdManager.NATIVE, "id is null!");
                return;
            }

            retryCount = 0;


            try {

                adWidth = (int) (320 * AdSize.getDensity());
                adHeight = (int) (250 * AdSize.getDensity());

                // A new container is made on every load, so getView returns a different object
                // after each load.
                container = new RelativeLayout(context);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(adWidth,adHeight);
                container.setLayoutParams(containerParams);

                // The AdView, its ad unit id and its listener are set up only once; later loads
                // reuse it even if adData carries a different adId.
                if(adView == null) {
                    adView = new AdView(context);

                    // 设置ID
                    adView.setAdUnitId(adData.adId);

                    // 设置大小
                    adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

                    // 监听回调
                    adView.setAdListener(createListener());
                }

                requestAd();

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                adView.setLayoutParams(params);

                // A view can have only one parent, so after a reload the AdView is detached from
                // the previous container before addView, which would otherwise throw.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                container.addView(adView);


            }catch (Exception e) {
                AdLog.error("admob native load error!",e);
            }

        }
    }



    /**
     * Shared by load and AdMobNativeRetryTask. Setting loading first makes load ignore calls until
     * a success or until retries run out, and adView must already exist.
     */
    final void requestAd(){
        loading = true;

        // 创建请求类
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // 显示测试
        if(!TextUtils.isEmpty(GlobalAdConfig.testDevice)){
            adBuilder.addTestDevice(GlobalAdConfig.testDevice);
        }

        // In family mode the request carries the is_designed_for_families network extra for the
        // AdMob adapter and is tagged for child-directed treatment.
        if(FlagUtils.isEnabled(AdConfig.getInstance().getFamilyMode())){
            AdLog.log("admob", AdManager.NATIVE, "for family");
            final Bundle extras = new Bundle();
            extras.putBoolean("is_designed_for_families", true);
            adRequest = adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
        }else{
            adRequest = adBuilder.build();
        }

        adView.loadAd(adRequest);
    }


    private AdListener createListener() {
        return new AdMobNativeListener(this);
    }



    /**
     * 用于适配全动屏
     */
    @Override
    public void setSize(int screenWidth, int screenHeight) {
        // A size of -1 means the full screen dimension, and larger values are clamped to the
        // screen.
        if(screenWidth==-1){
            screenWidth = AdSize.getWidthPixels();
        }
        if(screenHeight==-1){
            screenHeight = AdSize.getHeightPixels();
        }
        if(screenHeight > AdSize.getHeightPixels()){
            screenHeight = AdSize.getHeightPixels();
        }
        if(screenWidth > AdSize.getWidthPixels()){
            screenWidth = AdSize.getWidthPixels();
        }

        final ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        containerParams.width = adWidth;
        containerParams.height = adHeight;

        float adRatio = (adWidth * 1.0f) / (adHeight * 1.0f);
        float ratio = (screenWidth * 1.0f) / (screenHeight * 1.0f);

        float scaleContainer = 1.0f;
        // The container scale fits the tighter side of the target. With 640x500 px, a 1080x1920
        // area has ratio 0.5625, below 1.28, so the scale is 1080/640 = 1.6875; a 1920x1080 area
        // has ratio 1.78, so the scale is 1080/500 = 2.16.
        if (adRatio < ratio) {
            scaleContainer = (screenHeight * 1.0f) / adHeight;
        } else {
            scaleContainer = (screenWidth * 1.0f) / adWidth;
        }

        final View nativeAdLayout = adView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        nativeAdLayout.measure(widthSpec, heightSpec);

        float adViewScaleX = 1.0f;
        float adViewScaleY = 1.0f;
        float adViewRatio = (nativeAdLayout.getMeasuredWidth() * 1.0f) / (nativeAdLayout.getMeasuredHeight() * 1.0f);

        // The AdView is first measured with UNSPECIFIED specs to get its own size. When it is
        // relatively wider than the container, both axes are stretched to fill the container
        // exactly; otherwise only the width is matched and the height keeps scale 1. A measured
        // size of 0 makes these float divisions give infinity or NaN rather than throw.
        if (adRatio < adViewRatio) {
            adViewScaleX = (adRatio * adHeight) / nativeAdLayout.getMeasuredWidth();
            adViewScaleY = (adHeight * 1.0f) / nativeAdLayout.getMeasuredHeight();
        } else {
            float adViewHeight = adWidth / adRatio;
            adViewScaleX = (adWidth * 1.0f) / nativeAdLayout.getMeasuredWidth();
            adViewScaleY = 1.0f;
        }

        ViewHelper.setScaleX(adView, adViewScaleX);
        ViewHelper.setScaleY(adView, adViewScaleY);

        ViewHelper.setScaleX(container, scaleContainer);
        ViewHelper.setScaleY(container, scaleContainer);

        // screenHeight / 9 / 2 uses integer division before it becomes a float, so 1920 gives 213
        // and then 106. When the container shrinks, half the lost height is added: scale 0.8 on
        // 500 px adds (400 - 500) / 2 = -50. Rotation is reset to 0, which undoes any rotation
        // left by setLayout.
        float toContainerTranslationY = screenHeight / 9 / 2;
        float toContainerTranslationX = 0;
        if (scaleContainer < 1) {
            toContainerTranslationY = toContainerTranslationY + (adHeight * scaleContainer - adHeight) / 2.0f;
        }

        ViewHelper.setTranslationX(container, toContainerTranslationX);
        ViewHelper.setTranslationY(container, toContainerTranslationY);
        ViewHelper.setRotation(container, 0);


        // Layout params grow to the scaled size only when scaling up; below 1 they keep the
        // unscaled size set above.
        if (scaleContainer > 1) {
            containerParams.width = (int) (adWidth * scaleContainer);
            containerParams.height = (int) (adHeight * scaleContainer);
        }


    }

    /**
     * 用于适配屏幕布局和方向变化
     */
    @Override
    public void setLayout(int toScreenWidth, int toScreenHeight, int toScreenMarginX, int toScreenMarginY) {

        int screenWidth, screenHeight;

        // Orientation 0 takes a missing size from the screen as it is. Any other value swaps the
        // defaults, using the screen height for the width and the screen width for the height.
        if (GlobalAdConfig.orientation == 0) {
            screenWidth = toScreenWidth != -1 ? toScreenWidth : AdSize.getWidthPixels();
            screenHeight = toScreenHeight != -1 ? toScreenHeight : AdSize.getHeightPixels();
        } else {
            screenWidth = toScreenWidth != -1 ? toScreenWidth : AdSize.getHeightPixels();
            screenHeight = toScreenHeight != -1 ? toScreenHeight : AdSize.getWidthPixels();
        }


        final ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        containerParams.width = adWidth;
        containerParams.height = adHeight;

        float adRatio = (adWidth * 1.0f) / (adHeight * 1.0f);
        float ratio = (screenWidth * 1.0f) / (screenHeight * 1.0f);

        float scaleContainer = 1.0f;
        if (adRatio < ratio) {
            scaleContainer = (screenHeight * 1.0f) / adHeight;
        } else {
            scaleContainer = (screenWidth * 1.0f) / adWidth;
        }

        final View nativeAdLayout = adView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        nativeAdLayout.measure(widthSpec, heightSpec);

        float adViewRatio = (nativeAdLayout.getMeasuredWidth() * 1.0f) / (nativeAdLayout.getMeasuredHeight() * 1.0f);

        float adViewScale = 1.0f;
        // Unlike setSize, a single uniform scale keeps the AdView's aspect ratio: it matches the
        // container's height when the AdView is relatively narrower, and its width otherwise.
        if (adViewRatio < adRatio) {
            adViewScale = (adHeight * 1.0f) / nativeAdLayout.getMeasuredHeight();
        } else {
            adViewScale = (adWidth * 1.0f) / nativeAdLayout.getMeasuredWidth();
        }

        ViewHelper.setScaleX(adView, adViewScale);
        ViewHelper.setScaleY(adView, adViewScale);

        ViewHelper.setScaleX(container, scaleContainer);
        ViewHelper.setScaleY(container, scaleContainer);


        // Each split is half the gap between the unscaled container and the target size. Scaling
        // acts around the view's center by default, so translating by margin - split centers the
        // scaled container on the target area. With 640 px in a 1080 px area and a margin of 0,
        // splitX is -220 and the center moves from 320 to 540.
        float splitX = (adWidth - screenWidth) / 2.0f;
        float splitY = (adHeight - screenHeight) / 2.0f;

        if (GlobalAdConfig.orientation == 0) {
            if (toScreenMarginX == -1) {
                toScreenMarginX = (int) ((AdSize.getWidthPixels() - screenWidth) / 2.0f);
            }
            if (toScreenMarginY == -1) {
                toScreenMarginY = (int) ((AdSize.getHeightPixels() - screenHeight) / 2.0f);
            }

            ViewHelper.setTranslationX(container, toScreenMarginX - splitX);
            ViewHelper.setTranslationY(container, -(toScreenMarginY - splitY));

        } else if (GlobalAdConfig.orientation == 3) {
            // This is half the difference between target width and height. Turning the container
            // 90 degrees around its center swaps its horizontal and vertical extents, so this
            // offset enters both translations.
            float margin = (screenWidth - screenHeight) / 2.0f;

            float toIncTranslationX = 0;
            float toIncTranslationY = 0;
            if (toScreenMarginX == -1) {
                toScreenMarginX = (int) ((AdSize.getHeightPixels() - screenWidth) / 2.0f);

            } else {
                // A given X margin is mirrored against the rotated screen: a screen height of
                // 1920, width 1600 and margin 100 give 1920 - 1600 - 100 = 220.
                toScreenMarginX = (int) (AdSize.getHeightPixels() - screenWidth - toScreenMarginX);

            }
            if (toScreenMarginY == -1) {
                toScreenMarginY = (int) ((AdSize.getWidthPixels() - screenHeight) / 2.0f);
            }

            // The rotation crosses the axes, so the Y margin feeds the X translation and the X
            // margin feeds the Y translation.
            toIncTranslationX = (toScreenMarginY - splitX - margin);
            toIncTranslationY = -((toScreenMarginX - splitY) + margin);

            ViewHelper.setTranslationX(container, toIncTranslationX);

            ViewHelper.setTranslationY(container, toIncTranslationY);


            ViewHelper.setRotation(container, 90);

        } else if (GlobalAdConfig.orientation == 5) {
            float margin = (screenWidth - screenHeight) / 2.0f;

            float toIncTranslationX = 0;
            float toIncTranslationY = 0;
            if (toScreenMarginX == -1) {
                toScreenMarginX = (int) ((AdSize.getHeightPixels() - screenWidth) / 2.0f);

            }
            if (toScreenMarginY == -1) {
                toScreenMarginY = (int) ((AdSize.getWidthPixels() - screenHeight) / 2.0f);

            } else {
                // For orientation 5 it is the Y margin that is mirrored, against the screen width,
                // and the container turns -90 degrees.
                toScreenMarginY = (int) (AdSize.getWidthPixels() - screenHeight - toScreenMarginY);

            }

            toIncTranslationX = (toScreenMarginY - splitX - margin);
            toIncTranslationY = -(margin + (toScreenMarginX - splitY));


            ViewHelper.setTranslationX(container, toIncTranslationX);

            ViewHelper.setTranslationY(container, toIncTranslationY);


            ViewHelper.setRotation(container, -90);

        }

    }

    @Override
    public void resetView() {
    }

    @Override
    public boolean isReady() {
        return  loaded;
    }

    @Override
    public String getName() {
        return "admob";
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * 安排重新连接
     */
    public void scheduleRetry() {
        // The listener calls this after each failure, and the retry runs on the looper of the
        // calling thread. With 3 retries, failures at counts 0, 1 and 2 each post a retry that
        // raises the count to 1, 2 and 3. The next failure clears loading, so a new load is
        // accepted.
        if (retryCount < maxRetries) {
            //创建一个Handler
            Handler handler = new Handler(Looper.myLooper());

            //调用postDelayed()方法
            handler.postDelayed(new AdMobNativeRetryTask(this),
                    3000);
        } else {
            loading = false;
        }
    }



}
