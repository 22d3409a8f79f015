// Stand-in for the Cocos2d-x engine's host activity: the engine is not rebuilt, so no GL view or
// native library is set up.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A plain activity whose content is one full-screen FrameLayout, the root the game's views are
 * added to.
 */
public class Cocos2dxActivity extends Activity {
    protected FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
    }
}
