/*
 * Loads native ads in batches of five through the SDK ads manager, fills an inflated layout with
 * one ad's text, images and AdChoices view, and hosts it in a fixed 320x250 dp RelativeLayout.
 * Callers then scale, move and rotate that host to fit a screen area. load starts the batch
 * request and builds the views; NativeAdsLoadListener sets ready and clears loading when the batch
 * arrives; isRendered then renders an ad once. pollNativeAd counts down remainingAds and requests
 * a new batch when it reaches zero. setLayout and setSize read the host's layout params, so they
 * need load to have created it first.
 */
package ads.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.dordevo.adx.sdk.model.AdData;
import com.dordevo.adx.sdk.utils.AdSize;
import com.dordevo.adx.sdk.view.ViewHelper;

public class FacebookNativeAd extends NativeAdProvider {
  private static FacebookNativeAd instance = new FacebookNativeAd();
  /**
   * Config for the current load; an empty adId is filled from AdConfig's native id.
   */
  AdData adData;
  /**
   * True from a successful loadAds call until the batch listener reports success or error; while
   * true, load does nothing and pollNativeAd won't reload.
   */
  boolean loading;
  /**
   * Set by the batch listener and by renderAd; cleared by resetView, by a batch error and before a
   * reload.
   */
  boolean ready = false;
  private NativeAdsManager adsManager;
  private NativeAd nativeAd;
  private Context context;
  private RelativeLayout adView;
  private ViewGroup container;
  /**
   * Makes isRendered call renderAd at most once; nothing in this class sets it back to false.
   */
  private boolean rendered = false;
  /**
   * Host size in pixels, 320x250 dp scaled by density and set on the first load; both stay 0
   * before that.
   */
  private int adWidth = 0;
  private int adHeight = 0;
  /**
   * The batch size requested in loadAdsManager; the listener's onAdsLoaded refills remainingAds
   * with 5, which must match this field.
   */
  private final int adCount = 5;
  /**
   * Ads left in the current batch; each ad taken decrements it.
   */
  int remainingAds = adCount;

  private FacebookNativeAd() {
  }

  public static NativeAdProvider getInstance() {
    return instance;
  }

  @Override
  public void load(Context context, AdData adData) {
    super.load(context, adData);
    this.context = context;
    this.adData = adData;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // Below HONEYCOMB load only records context and adData.
      if (adData == null) {
        AdLog.log("facebook", AdManager.nativeLogTag, "addata is null!");
      } else {
        // An empty adId falls back to AdConfig's native id, written into adData so the manager
        // uses it; if both are empty, load logs and stops.
        if (TextUtils.isEmpty(adData.adId)) {
          if (TextUtils.isEmpty(AdConfig.getInstance().nativeAdId)) {
            AdLog.log("facebook", AdManager.nativeLogTag, "id is null!");
            return;
          }

          adData.adId = AdConfig.getInstance().nativeAdId;
        }

        // While a batch is loading, repeat calls neither request again nor rebuild the container.
        if (!this.loading) {
          this.loadAdsManager();
          // The host is created once; e.g. density 2.0 gives 640x500 px.
          if (this.adView == null) {
            this.adWidth = (int) (320.0F * AdSize.getDensity());
            this.adHeight = (int) (250.0F * AdSize.getDensity());
            this.adView = new RelativeLayout(context);
            ViewGroup.LayoutParams hostParams = new ViewGroup.LayoutParams(this.adWidth, this.adHeight);
            this.adView.setLayoutParams(hostParams);
          }

          // Each load inflates a fresh container, centered at host size, replacing the one held
          // before; resetView is what puts it inside the host.
          this.container = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceHelper.getLayoutId(AdSlotIds.native2Slot()),
                  null);
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.adWidth, this.adHeight);
          params.addRule(RelativeLayout.CENTER_IN_PARENT);
          this.container.setLayoutParams(params);
          // If pollNativeAd returns null here, nothing is drawn and ready keeps its current value.
          this.renderAd();
        }

      }
    }
  }

  /**
   * Creates the manager once, with the adId and batch size of that moment, and requests a batch on
   * every call. loading is set only after loadAds returns, so a throw is logged and leaves loading
   * unchanged.
   */
  private void loadAdsManager() {
    try {
      if (this.adsManager == null) {
        this.adsManager = new NativeAdsManager(context, this.adData.adId, adCount);
        if (!TextUtils.isEmpty(GlobalAdConfig.testDeviceId)) {
          AdSettings.addTestDevice(GlobalAdConfig.testDeviceId);
        }
        this.adsManager.setListener(this.createListener());
      }
      this.adsManager.loadAds();
      this.loading = true;
    } catch (Exception e) {
      AdLog.logError("init facebook native ads manager error!", e);
    }
  }

  private NativeAdsManager.Listener createListener() {
    return new NativeAdsLoadListener(this);
  }

  /**
   * Returns the next ad, or null when no manager exists, none is available or the SDK throws. Each
   * ad returned decrements remainingAds; e.g. the fifth poll after a batch brings it to 0 and, if
   * no batch is loading, clears ready and requests a new one.
   */
  public synchronized NativeAd pollNativeAd() {
    NativeAd nativeAd = null;
    if (this.adsManager != null) {
      try {
        nativeAd = this.adsManager.nextNativeAd();
      } catch (Exception e) {
        AdLog.logError("create facebook native ads error!", e);
      }

      if (nativeAd != null) {
        --this.remainingAds;
        // reload once the manager's batch of ads is used up
        if (this.remainingAds <= 0 && !this.loading && this.adsManager != null) {
          try {
            this.ready = false;
            this.loadAdsManager();
          } catch (Exception e) {
            AdLog.logError("load facebook native ads error!", e);
          }
        }
      }
    }

    return nativeAd;
  }

  /**
   * Takes the next ad and binds its call to action, title, subtitle, icon and cover into container
   * views looked up by resource name. It adds an AdChoices view 30 dp wide at the bottom left.
   * Interaction is registered on the host when it exists, so the whole host takes clicks, else on
   * the container.
   */
  private void renderAd() {
    this.nativeAd = this.pollNativeAd();
    if (this.nativeAd != null && this.container != null) {
      try {

        this.nativeAd.setAdListener(new NativeAdEventListener(this));

        RelativeLayout.LayoutParams choicesParams = new RelativeLayout.LayoutParams((int) (AdSize.getDensity() * 30), RelativeLayout.LayoutParams.WRAP_CONTENT);
        choicesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        choicesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The AdChoices view is built with the activity from AdManager's host, not the context
        // given to load.
        AdChoicesView adChoicesView = new AdChoicesView(AdManager.getHost().getActivity(), nativeAd, true);
        container.addView(adChoicesView, choicesParams);
        ImageView adIcon = this.container.findViewById(ResourceHelper.getResourceId("nativeAdIcon"));
        TextView nativeAdTitle = this.container.findViewById(ResourceHelper.getResourceId("nativeAdTitle"));
        TextView nativeAdDesc = this.container.findViewById(ResourceHelper.getResourceId("nativeAdDesc"));
        ImageView adCoverImage = this.container.findViewById(ResourceHelper.getResourceId("nativeAdMedia"));
        TextView nativeAdCallToAction = this.container.findViewById(ResourceHelper.getResourceId("nativeAdCallToAction"));

        String adCallToAction = nativeAd.getAdCallToAction();
        String adTitle = nativeAd.getAdTitle();
        String adSubtitle = nativeAd.getAdSubtitle();
        NativeAd.Image adIconImage = nativeAd.getAdIcon();
        NativeAd.Image adCover = nativeAd.getAdCoverImage();
        nativeAdCallToAction.setText(adCallToAction);
        nativeAdTitle.setText(adTitle);
        nativeAdDesc.setText(adSubtitle);
        NativeAd.downloadAndDisplayImage(adIconImage, adIcon);
        NativeAd.downloadAndDisplayImage(adCover, adCoverImage);
        if (this.adView != null) {
          this.nativeAd.registerViewForInteraction(this.adView);
        } else {
          this.nativeAd.registerViewForInteraction(this.container);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Runs even if binding threw, whenever an ad and a container were present.
      this.ready = true;
    }

  }

  /**
   * Fits the fixed-size host into a box of width x height at x,y. A width or height of -1 means
   * full screen, with the axes swapped when orientation is not 0. The ad's aspect is compared with
   * the box's, and the scale fits it inside the box. E.g. host 640x500 (1.28) in a 1080x600 box
   * (1.8) scales by height: 600/500 = 1.2, giving 768x600.
   */
  @Override
  public void setLayout(int width, int height, int x, int y) {
    this.resetView();
    if (GlobalAdConfig.orientation == 0) {
      if (width == -1) {
        width = AdSize.getWidthPixels();
      }

      if (height == -1) {
        height = AdSize.getHeightPixels();
      }
    } else {
      if (width == -1) {
        width = AdSize.getHeightPixels();
      }

      if (height == -1) {
        height = AdSize.getWidthPixels();
      }
    }

    ViewGroup.LayoutParams lp = this.adView.getLayoutParams();
    lp.width = this.adWidth;
    lp.height = this.adHeight;
    float scaleValue = 1.0F;
    float viewScale = this.adWidth * 1.0F / (this.adHeight * 1.0F);
    float layoutScale = width * 1.0F / (height * 1.0F);
    if (viewScale < layoutScale) {
      scaleValue = height * 1.0F / this.adHeight;
    } else {
      scaleValue = width * 1.0F / this.adWidth;
    }

    ViewHelper.setScaleX(this.adView, scaleValue);
    ViewHelper.setScaleY(this.adView, scaleValue);
    // x - offsetX equals x + (width - adWidth)/2, which moves the host so its center sits on the
    // box's center. E.g. width 1080, adWidth 640: offsetX is -220, so x 0 gives a translation of
    // 220 and a center at 540.
    float offsetX = (this.adWidth - width * 1.0F) / 2.0F;
    float offsetY = (this.adHeight - height * 1.0F) / 2.0F;
    if (GlobalAdConfig.orientation == 0) {
      if (x == -1) {
        // A -1 for x or y centers the box on the screen along that axis.
        x = (int) ((AdSize.getWidthPixels() - width) / 2.0F);
      }

      if (y == -1) {
        y = (int) ((AdSize.getHeightPixels() - height) / 2.0F);
      }

      ViewHelper.setTranslationX(this.adView, x - offsetX);
      // y is negated, so a larger y moves the view up.
      ViewHelper.setTranslationY(this.adView, -(y - offsetY));
    } else {
      // orientations 3 and 5 rotate the view, so x and y swap axes
      float centerShift;
      // For any nonzero orientation other than 3 or 5, only the scale above is applied;
      // translation and rotation keep their earlier values.
      if (GlobalAdConfig.orientation == 3) {
        // Rotating by 90 degrees swaps the visual width and height. centerShift corrects the shift
        // of the center, which is half their difference.
        centerShift = (width - height) / 2.0F;
        if (x == -1) {
          x = (int) ((AdSize.getHeightPixels() - width) / 2.0F);
        }

        if (y == -1) {
          y = (int) ((AdSize.getWidthPixels() - height) / 2.0F);
        } else {
          // An explicit y is mirrored against the screen width; e.g. width pixels 1080, height
          // 300, y 100 gives 680.
          y = (int) (AdSize.getWidthPixels() - height - y);
        }

        // After the 90 degree turn, y drives the X translation and x drives the Y translation.
        ViewHelper.setTranslationX(this.adView, y - offsetX - centerShift);
        ViewHelper.setTranslationY(this.adView, -(x - offsetY + centerShift));
        ViewHelper.setRotation(this.adView, 90.0F);
      } else if (GlobalAdConfig.orientation == 5) {
        if (x == -1) {
          x = (int) ((AdSize.getHeightPixels() - width) / 2.0F);
        } else {
          // Orientation 5 mirrors an explicit x against the screen height instead of y, and turns
          // the view the other way.
          x = (int) (AdSize.getHeightPixels() - width - x);
        }

        if (y == -1) {
          y = (int) ((AdSize.getWidthPixels() - height) / 2.0F);
        }

        centerShift = (width - height) / 2.0F;
        ViewHelper.setTranslationX(this.adView, y - offsetX - centerShift);
        ViewHelper.setTranslationY(this.adView, -(x - offsetY + centerShift));
        ViewHelper.setRotation(this.adView, -90.0F);
      }
    }

  }

  /**
   * Scales the host to fit a box anchored at no offset, with no rotation. A -1 width takes the
   * screen height and a -1 height the screen width; both are then clamped to the screen's width
   * and height. The scale is chosen by the same aspect rule as setLayout.
   */
  @Override
  public void setSize(int width, int height) {
    this.resetView();
    if (width == -1) {
      width = AdSize.getHeightPixels();
    }

    if (height == -1) {
      height = AdSize.getWidthPixels();
    }

    if (height > AdSize.getHeightPixels()) {
      height = AdSize.getHeightPixels();
    }

    if (width > AdSize.getWidthPixels()) {
      width = AdSize.getWidthPixels();
    }

    ViewGroup.LayoutParams params = this.adView.getLayoutParams();
    params.width = this.adWidth;
    params.height = this.adHeight;
    float scale = 1.0F;
    float viewScale = this.adWidth * 1.0F / (this.adHeight * 1.0F);
    float layoutScale = width * 1.0F / (height * 1.0F);
    if (viewScale < layoutScale) {
      scale = height * 1.0F / this.adHeight;
    } else {
      scale = width * 1.0F / this.adWidth;
    }

    ViewHelper.setScaleX(this.adView, scale);
    ViewHelper.setScaleY(this.adView, scale);
    float offsetY = 0.0F;
    // Integer division: a height of 900 gives 900/9 = 100, then 50.
    offsetY += height / 9 / 2;
    if (scale < 1.0F) {
      // When shrunk, half the lost height is added; e.g. adHeight 500 at scale 0.8 gives 400 - 500
      // = -100, so -50.
      float offsetHeight = this.adHeight * scale - this.adHeight;
      offsetY += offsetHeight / 2.0F;
    }

    ViewHelper.setTranslationX(this.adView, 0.0F);
    ViewHelper.setTranslationY(this.adView, offsetY);
    ViewHelper.setRotation(this.adView, 0.0F);
    if (scale > 1.0F) {
      // For scale above 1, the params take the scaled size; e.g. 1.2 on 640x500 gives 768x600.
      params = this.adView.getLayoutParams();
      params.width = (int) (this.adWidth * scale);
      params.height = (int) (this.adHeight * scale);
    }
  }

  /**
   * Called first by setLayout and setSize, so ready is false after either until something sets it
   * again. removeAllViews detaches the current container first, so adding it again does not fail
   * on a child that already has a parent.
   */
  @Override
  public void resetView() {
    this.ready = false;
    if (this.adView != null && this.container != null) {
      this.adView.removeAllViews();
      this.adView.addView(this.container);
    }

  }

  /**
   * The first call that finds ready true renders the next ad, which uses up one more ad from the
   * batch; later calls only report ready.
   */
  @Override
  public boolean isRendered() {
    if (this.ready && !this.rendered) {
      this.renderAd();
      this.rendered = true;
      return this.ready;
    } else {
      return this.ready;
    }
  }

  @Override
  public String getName() {
    return "facebook";
  }

  /**
   * The host view; null until the first load on HONEYCOMB or later with a usable id.
   */
  @Override
  public View getView() {
    return this.adView;
  }
}
