package com.dordevo.adx.sdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;

import com.common.android.AppActivity;
import com.common.android.Launch;
import com.dordevo.adx.sdk.DownloadService;
import com.dordevo.adx.sdk.Run;
import com.dordevo.adx.sdk.SDKAgent;
import com.garlavel.libqixun.moregame.IFMoreGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ads.core.NameEncoder;

/** The more-apps wall with its apk download, the offer wall and its task pages, and the task rewards. */
@RunWith(RobolectricTestRunner.class)
public class WallsTest {

    @After
    public void tearDown() {
        Launch.stop();
    }

    @Test
    public void moreWallOpensTheChosenAppsStorePageOrDownloadsItsApk() throws Exception {
        AppActivity game = Run.start(Run.walls());
        IFMoreGame.getInstance().showMoreGame();
        WebActivity web = Run.web(game);
        File page = new File(Uri.parse(Run.page(web)).getPath());
        // The wall is a file on disk named morewall.htm, not an asset link.
        assertTrue(page.isFile() && page.getName().equals("morewall.htm"));
        JSONArray list = Run.json(web, "more/getMoreDatas?").getJSONArray("list");
        // Entries keep the config's order: Puzzle Land first, then Chess.
        assertEquals("Chess", list.getJSONObject(1).get("title"));
        Run.call(web, "more/gotoMarket?0");
        assertEquals("market://details?id=com.example.puzzle", Run.opened(web));
        Run.call(web, "more/gotoMarket?2");
        // Entry 2 starts no activity.
        assertNull(Run.opened(web));
        // Chess has an apk link, so it starts the download service instead of opening a store
        // page.
        Run.call(web, "more/gotoMarket?1");
        Intent download = shadowOf(web).getNextStartedService();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        DownloadManager.Request apk = shadowOf(game.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals("http://127.0.0.1:18765/chess.apk", shadowOf(apk).getUri().toString());
        // The saved name is the encoded file name plus ".apk".
        assertEquals(NameEncoder.encode("chess.apk") + ".apk", shadowOf(apk).getDestination().getLastPathSegment());
        // Once downloaded, the installer gets the apk through a content link.
        File file = new File(game.getFilesDir(), "download/" + NameEncoder.encode("chess.apk") + ".apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2});
        // A second start, with the file now present, hands the apk to the installer.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 2);
        Uri link = shadowOf(game.getApplication()).getNextStartedActivity().getData();
        assertEquals("content", link.getScheme());
        // The content link must read back the same bytes that were written.
        assertArrayEquals(new byte[]{1, 2}, game.getContentResolver().openInputStream(link).readAllBytes());
        Run.call(web, "more/exit?");
        assertTrue(web.isFinishing());
    }

    @Test
    public void offerWallOpensTasksTheirDetailAndFollowPages() throws Exception {
        AppActivity game = Run.start(Run.walls());
        SDKAgent.showOffer(game);
        WebActivity web = Run.web(game);
        assertTrue(Run.page(web).endsWith("/offerwall.htm"));
        JSONObject offers = Run.json(web, "offer/getOfferDatas?");
        assertEquals(3, offers.getJSONArray("list").length());
        assertEquals(20, offers.getInt("offerCoins"));
        // A page outside the wall's own files gets no answer from the bridge.
        assertNull(Run.prompt(web, "file:///sdcard/offerwall.htm", "offer/getOfferDatas?"));
        Run.call(web, "offer/gotoMarket?0");
        assertEquals("market://details?id=com.example.racer", Run.opened(web));
        Run.call(web, "offer/gotoTaskDetial?1");
        assertTrue(Run.page(web).endsWith("/taskdetail.htm"));
        assertEquals("Follow us", Run.json(web, "offer/getTaskDetailData?").get("title"));
        Run.call(web, "offer/gotoFollow?");
        assertEquals("https://social.example.com/ourgame", Run.opened(web));
        Run.call(web, "offer/gotoOffer?");
        assertTrue(Run.page(web).endsWith("/offerwall.htm"));
        assertEquals("Street Racer", Run.json(web, "task/getTaskData?").get("title"));
        // Index 3 is past the end of the list: neither call opens anything.
        Run.call(web, "offer/gotoMarket?3");
        Run.call(web, "offer/gotoTaskDetial?3");
        assertNull(Run.opened(web));
        SDKAgent.showOffer(game, SDKAgent.TASK_FOLLOW);
        // Asked for the follow task, showOffer starts no activity with this config.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void doneTasksPayTheirCoinsOnceWhenTheGameResumes() throws Exception {
        AppActivity game = Run.start(Run.walls());
        List<Integer> paid = new ArrayList<>();
        SDKAgent.setTaskActivedListener((context, coins) -> paid.add(coins));
        SDKAgent.showOffer(game, SDKAgent.TASK_INSTALL);
        WebActivity web = Run.web(game);
        Run.call(web, "offer/getOfferDatas?");
        Run.call(web, "offer/gotoMarket?0");
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.racer")));
        // Farm is installed without going through the wall, so it must not pay its 40 coins.
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.farm")));
        assertFalse(SDKAgent.hasFollowTaskForFeature("twitter"));
        SDKAgent.clickFollowTaskForFeature("social", 30);
        assertEquals("https://social.example.com/ourgame", Run.opened(game));
        assertFalse(SDKAgent.hasFollowTask());
        // Two resumes show that a done task pays only once.
        for (int i = 0; i < 2; i++) {
            Run.game.pause().resume();
            Run.idle();
        }
        // Nothing may be left to pay here: any coins would appear as negatives in the list.
        SDKAgent.exeActiveTaskReward((context, coins) -> paid.add(-coins));
        // 50 from the racer install and 30 from the follow click.
        assertEquals("[50, 30]", paid.toString());
    }
}
