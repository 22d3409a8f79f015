/*
 * Click handler for a SelfAdIconView's image: marks the icon as the clicked resource, reports the
 * click to AdClickTracker, then notifies the view's IconClickListener if one is set.
 */
package ads.core;

import android.view.View;

class IconClickHandler implements View.OnClickListener {
  final SelfAdIconView owner;

  IconClickHandler(SelfAdIconView selfAdIconView) {
    owner = selfAdIconView;
  }

  @Override
  public void onClick(View v) {
    owner.adData.res = owner.adData.icon;
    AdClickTracker.getInstance().trackClick(owner.adData);
    if (owner.clickListener != null) {
      owner.clickListener.iconClick();
    }

  }
}
