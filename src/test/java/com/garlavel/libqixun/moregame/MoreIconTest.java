package com.garlavel.libqixun.moregame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.android.Launch;
import com.common.android.Screen;
import com.dordevo.adx.sdk.SDKAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game shows and hides a self ad's icon; a tap opens its store page and reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class MoreIconTest {
    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void iconShowsHidesAndReportsItsClick() throws Exception {
        Activity activity = showHideShow(Launch.sampleConfig());
        List<String> calls = new ArrayList<>();
        // Adds the layer that icon() reads, with the listener that must hear the tap.
        SDKAgent.showIcon(activity, 80, 80, 10, 10, () -> calls.add("iconClick"));
        ImageView icon = icon(activity);
        // The icon image arrives from the ad server, so wait for it before tapping.
        assertTrue(Screen.until(() -> icon.getDrawable() != null));
        icon.performClick();
        assertEquals(Arrays.asList("iconClick"), calls);
        // The tap opens the self ad's store page through a market link.
        assertEquals("market://details?id=com.example.puzzle", shadowOf(activity).getNextStartedActivity().getDataString());
        // Waits until the ad server holds a report of the icon click.
        assertTrue(Screen.until(() -> !Launch.server.reportsWith("type=icon&event=click").isEmpty()));
    }

    @Test
    public void iconOfAnotherSelfAdIsClickedByTheGame() throws Exception {
        JSONObject config = Launch.sampleConfig();
        // Dropping the first self ad and marking the next as tasktype self makes that one the
        // icon's ad, so the racer store page opens.
        config.getJSONArray("self_ads").remove(0);
        config.getJSONArray("self_ads").getJSONObject(0).put("tasktype", "self");
        ViewGroup content = Screen.start(config);
        IFMoreGame.getInstance().showMoreIcon(60, 60, 20, 40);
        // Clicks the shown icon without a view tap.
        SDKAgent.iconClick();
        Activity activity = (Activity) content.getContext();
        assertEquals("market://details?id=com.example.racer", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Shows the icon through the game, hides it and shows it again. */
    private static Activity showHideShow(JSONObject config) throws Exception {
        ViewGroup content = Screen.start(config);
        int views = content.getChildCount();
        IFMoreGame.getInstance().showMoreIcon(60, 60, 20, 40);
        IFMoreGame.getInstance().hideMoreIcon();
        // Hiding removes the icon's view, leaving the original child count.
        assertEquals(views, content.getChildCount());
        IFMoreGame.getInstance().showMoreIcon(60, 60, 20, 40);
        // Showing again adds exactly one view.
        assertEquals(views + 1, content.getChildCount());
        return (Activity) content.getContext();
    }

    /** The shown icon's image: content > layer > SelfAdIconView > ImageView. */
    private static ImageView icon(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon's layer is the last view added to content.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        return (ImageView) ((ViewGroup) layer.getChildAt(0)).getChildAt(0);
    }
}
