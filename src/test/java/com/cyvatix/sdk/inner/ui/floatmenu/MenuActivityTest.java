/*
 * Tests the menu opened from the float ball: points, game count and level name from the backend's
 * userInfo, the paged game list, the detail dialogs, and game downloads that report to the backend
 * and install the apk. Each test opens the menu through openMenu() and edits userInfo before the
 * request that reads it. Texts are read by view id, and toasts are read through the SDK's own
 * toast layout.
 */
package com.cyvatix.sdk.inner.ui.floatmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvatix.sdk.R;
import com.cyvatix.sdk.inner.utils.Flags;
import com.cyvatix.sdk.network.SignedRequestClient;
import com.google.gson.JsonObject;
import host.BackendRun;
import host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MenuActivityTest extends BackendRun {

    @Test
    public void menuShowsTheServersPointsLevelAndFirstPageOfGames() {
        userInfo().addProperty("point", "25");
        userInfo().addProperty("xp_game_num", "3");
        MenuActivity menu = openMenu();

        assertEquals("25", text(menu, R.id.tv_integral_num));
        assertEquals("3", text(menu, R.id.tv_game_num));
        // 25 points falls between the edges that levelNameFollowsThePointsAtTheEdgesOfItsBands
        // checks, in the band named "长工".
        assertEquals("长工", text(menu, R.id.tv_level_name));
        assertEquals(1, server.requests("buoy/data/gameList/").get(0).get("page").getAsInt());
        RecyclerView list = menu.findViewById(R.id.recyclerView);
        // The first page holds 10 games, the full page size that nextPageLoadsOnlyAfterAFullPage
        // relies on.
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Match three tiles", text(row, R.id.tv_title));
        assertNotNull(Host.find("playing " + server.baseUrl() + "video/game101.mp4"));

        Host.tap("等级详情");
        assertNotNull(Host.find("等级说明"));
        Host.tap("关闭");
        Host.tap("积分详情");
        assertNotNull(Host.find("积分说明"));
        Host.tap("关闭");
        assertNull(Host.find("积分说明"));
        Host.tap("去提现");
        assertEquals("提现功能暂未开放，敬请期待", toastText());
    }

    @Test
    public void downloadReportsTheGameShowsTheNewPointsAndInstallsTheApk() {
        MenuActivity menu = openMenu();

        Host.tap("下载获得5积分");
        assertEquals("下载完成后后打开游戏体验即可获得积分", toastText());
        assertEquals("101", server.requests("buoy/event/dl/").get(0).get("gs_id").getAsString());
        // After the download report, the points and game count read 5 and 1.
        assertEquals("5", text(menu, R.id.tv_integral_num));
        assertEquals("1", text(menu, R.id.tv_game_num));
        DownloadManager downloads = (DownloadManager) menu.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.baseUrl() + "apk/game101.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // The install intent comes once the download finishes, so the test waits for it.
        Host.settleUntil(() -> !Host.started.isEmpty());
        assertEquals("application/vnd.android.package-archive", Host.started.get(0).getType());

        // A second tap while that download is under way only shows a toast.
        Host.tap("下载获得5积分");
        assertEquals("下载中 请稍后...", toastText());
    }

    @Test
    public void aGameDownloadedTwiceIsInstalledOncePerDownload() {
        openMenu();

        Host.tap("下载获得5积分");
        Host.tap("下载获得5积分");
        // Waits four seconds of wall-clock time so both downloads can finish. Exactly two starts
        // means one install per download, none repeated or dropped.
        long end = System.currentTimeMillis() + 4000;
        Host.settleUntil(() -> System.currentTimeMillis() > end);

        assertEquals(2, Host.started.size());
    }

    @Test
    public void aGameListThatCannotBeFetchedTakesTheSpinnerDownAndSaysSo() {
        openMenu();
        // The test expects this address to refuse connections, so the second menu's game list
        // request fails. BackendRun reassigns the static baseUrl before each test, so the change
        // does not carry over.
        SignedRequestClient.baseUrl = "http://127.0.0.1:1/";

        Host.launch(MenuActivity.class, null);
        Host.settle();

        // The loading dialog must be dismissed when the request fails, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("连接服务器失败，请检查网络连接！", toastText());
    }

    @Test
    public void levelNameFollowsThePointsAtTheEdgesOfItsBands() {
        MenuActivity menu = openMenu();
        String[][] levels = {{"9", "包身工"}, {"10", "短工"}, {"20", "短工"}, {"21", "长工"},
                {"40", "佃户"}, {"41", "佃户"}, {"79", "佃户"}, {"80", "贫农"}, {"69999", "帝王"}};
        for (String[] level : levels) {
            userInfo().addProperty("point", level[0]);
            // loadUserInfo() requests user info again, and that reply now carries the edited
            // points.
            menu.loadUserInfo();
            Host.settle();
            // The points value is the assertion message, so a failure says which edge broke.
            assertEquals(level[0], level[1], text(menu, R.id.tv_level_name));
        }
    }

    @Test
    public void nextPageLoadsOnlyAfterAFullPage() {
        MenuActivity menu = openMenu();
        RecyclerView list = menu.findViewById(R.id.recyclerView);

        // Scrolling to row 9, the last of a full first page, requests page 2, which adds 3 games
        // for 13 rows.
        list.smoothScrollToPosition(9);
        Host.settle();
        assertEquals(2, server.requests("buoy/data/gameList/").get(1).get("page").getAsInt());
        assertEquals(13, list.getAdapter().getItemCount());

        // the second page had 3 games: no more are asked for, and the last row says so
        list.smoothScrollToPosition(12);
        Host.settle();
        assertEquals(2, server.requests("buoy/data/gameList/").size());
        View lastRow = list.getLayoutManager().findViewByPosition(12);
        assertEquals(View.VISIBLE, lastRow.findViewById(R.id.text).getVisibility());
    }

    /**
     * Starts the app and, two minutes after its init succeeded, clicks the float ball.
     */
    private MenuActivity openMenu() {
        Host.startApp();
        Host.settleUntil(() -> Flags.enabled);
        // The ball appears after 120 seconds of looper time, and touching it at 0, 0 is a click
        // that opens MenuActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Host.settle();
        Host.touch(Host.topWindow(), 0, 0);
        return (MenuActivity) Host.activity();
    }

    private JsonObject userInfo() {
        return app().getAsJsonObject("userInfo");
    }

    private static String text(MenuActivity menu, int id) {
        return text(menu.getWindow().getDecorView(), id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The SDK's toasts use a custom view, so the text is read from its R.id.toast_text.
     */
    private static String toastText() {
        View toast = ShadowToast.getLatestToast().getView();
        return ((TextView) toast.findViewById(R.id.toast_text)).getText().toString();
    }
}
