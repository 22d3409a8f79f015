/*
 * Image view for an in-house icon ad, with the image filling the whole view. bind stores the ad
 * data, marks its icon as the shown resource and asks AdManager to load the icon URL into the
 * image. setup sizes and places the view and installs IconClickHandler, which reads the bound data
 * on click. isIconLoaded asks AdManager whether that URL is cached, and is false before bind.
 */
package ads.core;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordevo.adx.sdk.IconClickListener;
import com.dordevo.adx.sdk.model.SelfAdData;
import com.dordevo.adx.sdk.utils.AdSize;
import com.dordevo.adx.sdk.view.ViewHelper;

public class SelfAdIconView extends RelativeLayout {
  private ImageView iconView;
  SelfAdData adData;
  IconClickListener clickListener;
  private Context context;

  public SelfAdIconView(Context context) {
    super(context);
    this.context = context;
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    this.iconView = new ImageView(context);
    this.iconView.setLayoutParams(params);
    addView(this.iconView);
  }

  /**
   * Casts the existing layout params, so the view must already sit in a RelativeLayout parent. A
   * -1 for x or y centers the view on that axis; e.g. screen width 1080 and width 200 give 440. y
   * is negated, so a larger y moves the view up.
   */
  public void setup(int width, int height, int x, int y, IconClickListener clickListener) {
    this.clickListener = clickListener;
    LayoutParams params = (LayoutParams) this.getLayoutParams();
    params.width = width;
    params.height = height;
    float offsetX = x == -1 ? (AdSize.getWidthPixels() - params.width) / 2.0F : x;
    float offsetY = y == -1 ? (AdSize.getHeightPixels() - params.height) / 2.0F : y;
    this.setLayoutParams(params);
    ViewHelper.setTranslationX(this, offsetX);
    ViewHelper.setTranslationY(this, -offsetY);
    this.iconView.setOnClickListener(new IconClickHandler(this));
  }

  public void bind(SelfAdData adData) {
    this.adData = adData;
    if (this.iconView != null && adData != null) {
      if (adData != null) {
        adData.res = adData.icon;
      }

      AdManager.getInstance().loadIcon(adData.iconurl, this.iconView);
    }

  }

  public boolean isIconLoaded() {
    return this.adData != null ? AdManager.getInstance().isIconCached(this.adData.iconurl) : false;
  }
}
