/*
 * End-to-end tests that drive the SDK's screens on a simulated device against a fake backend: the
 * activities list and its HTML content, retrying a failed load-more, the trade list with its
 * detail and hand-off to another app, the complaint form's checks and picture uploads, and the
 * rebate rows' status texts. Helpers read views by id: count gives an adapter view's rows, text a
 * text view's content, and shown whether a view exists and is visible; picture, pick and choose
 * put files in the picker and select them.
 */
package com.dradevel.sdk.milusdk;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.RebatedAdapter;
import com.dradevel.sdk.milusdk.bean.RebatedInfo;
import com.dradevel.sdk.milusdk.ui.activity.PersonalCenterActivity;
import com.dradevel.sdk.milusdk.ui.activity.ReportActivity;
import com.dradevel.sdk.milusdk.ui.activity.TradeDetailActivity;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.DealFragment;
import com.dradevel.sdk.milusdk.widget.photopicker.PhotoPickerActivity;
import com.dradevel.sdk.milusdk.widget.photopicker.PhotoPreviewActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivitiesTradesReportTest extends SdkTestBase {

    private int count(String id) {
        return ((AdapterView<?>) device.find(id, 1)).getCount();
    }

    private String text(String id) {
        return ((TextView) device.find(id, 1)).getText().toString();
    }

    private boolean shown(String id) {
        try {
            // An IllegalArgumentException from find is treated as not shown rather than failing
            // the test.
            return device.find(id, 1).isShown();
        } catch (IllegalArgumentException none) {
            return false;
        }
    }

    @Test
    public void activitiesListAndShowTheirContent() throws Exception {
        // The second activity's content holds a raw % and #, characters that break a WebView page
        // unless encoded.
        device.backend.list("activities").get(1).getAsJsonObject().addProperty("content", "<p>充值满100%返利 #1</p>");
        openFromCenter("tv_activity", ActivityFragment.class);
        // The unchanged backend gives two rows; the toast signals that the list has no more pages.
        waitFor(() -> count("newListView") == 2 && ShadowToast.showedToast("数据全部加载完毕"));
        assertEquals("开服冲级赛", text("tv_title"));
        device.tap("tv_title", 2);
        waitFor(() -> shown("webview"));
        ShadowWebView.LoadData page = shadowOf((WebView) device.find("webview", 1)).getLastLoadData();
        // Base64 data is decoded directly; otherwise the URL-decoded text is cut at the first raw
        // #, so the assertion passes only if # and % were escaped or base64 was used.
        String read = "base64".equals(page.encoding) ? new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8) : Uri.decode(page.data.split("#")[0]);
        assertEquals("<p>充值满100%返利 #1</p>", read);
        device.back();
        waitFor(() -> !shown("webview") && count("newListView") == 2);
        device.tap("tv_close_user");
        waitForTop(PersonalCenterActivity.class);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // 21 copies plus the two default rows make 23: a first page of 20, then three more that
        // arrive only after the failed load-more is asked for again.
        addCopies("activities", 21);
        addCopies("trades", 21);
        openFromCenter("tv_activity", ActivityFragment.class);
        waitFor(() -> count("newListView") == 20);
        failLoadMore("activities", "activityList", () -> count("newListView") == 23);
        device.tap("tv_close_user");
        device.tap("tv_deal");
        waitFor(() -> device.top() instanceof DealFragment && count("newListView") == 20);
        failLoadMore("trades", "tradeList", () -> count("newListView") == 23);
    }

    @Test
    public void tradesListOpenTheirDetailAndTheBuyScreen() throws Exception {
        openFromCenter("tv_deal", DealFragment.class);
        waitFor(() -> count("newListView") == 2);
        assertEquals("VIP5满级战士号", text("tv_libaoCenter"));
        assertEquals("￥ 128", text("tv_jiage"));
        // Opening a row loads its detail text and records exactly one ClickTradeGameDetails event.
        device.tap("rl_item");
        waitFor(() -> device.top() instanceof TradeDetailActivity && text("tv_content").equals("角色等级99，神装全套。"));
        assertEquals(1, requests("event", "event", "ClickTradeGameDetails"));
        device.tap("back_img");
        // The buy button of the second trade starts another app's detail screen with that trade's
        // id, t2.
        device.tap("tv_type", 2);
        Intent buy = device.otherApps.get(device.otherApps.size() - 1);
        assertEquals("com.gznb.game.ui.main.activity.TradeDetailActivity", buy.getComponent().getClassName());
        assertEquals("t2", buy.getStringExtra("tradeId"));
    }

    @Test
    public void complaintNeedsPlatformAndContactThenIsSent() throws Exception {
        openFromCenter("tv_report", ReportActivity.class);
        assertEquals("魔神传说", text("tv_gameName"));
        // Checks run in order: platform first, then contact, and only then is the complaint sent.
        device.tap("bt_submit");
        assertEquals("折扣平台不能为空", ShadowToast.getTextOfLatestToast());
        device.type("tv_zk", "某平台");
        device.tap("bt_submit");
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        device.type("tv_lxfs", "13800000001");
        device.tap("bt_submit");
        waitForToast("举报内容上传成功");
        assertEquals(1, requests("complaint", "platform", "某平台"));
    }

    private File picture(String name) throws Exception {
        // A 4x4 PNG is written, pushed to the device and renamed; the name sets its place in the
        // picker's path-sorted grid, and the pushed name is kept if renaming fails.
        File file = File.createTempFile("pic", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File pushed = device.push(file);
        return pushed.renameTo(new File(pushed.getParent(), name)) ? new File(pushed.getParent(), name) : pushed;
    }

    private void pick(int... rows) throws Exception {
        // Once pictures are chosen the photo grid replaces the add icon, and its last cell is the
        // add cell: two pictures give three cells.
        if (shown("noScrollgridview")) {
            device.item("noScrollgridview", count("noScrollgridview") - 1);
        } else {
            device.tap("photo_add_icon");
        }
        choose(rows);
    }

    /** Picks the rows from the gallery of the open picture source dialog. */
    private void choose(int... rows) throws Exception {
        device.tap("tv_gallery");
        waitForTop(PhotoPickerActivity.class);
        for (int row : rows) {
            device.item("gv_photos", row);
        }
        device.tap("bt_done");
        waitForTop(ReportActivity.class);
    }

    @Test
    public void complaintUploadsEachPictureThenSendsTheirPaths() throws Exception {
        picture("a.png");
        picture("b.png");
        openFromCenter("tv_report", ReportActivity.class);
        // Storage is denied first, so the first gallery tap asks for the permission, which
        // grantAsked grants.
        shadowOf(device.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.tap("photo_add_icon");
        device.tap("tv_gallery");
        grantAsked();
        choose(0, 1);
        assertEquals(3, count("noScrollgridview"));
        // Previewing from cell 0 shows a.png as 1/2; deleting it and going back leaves b.png and
        // the add cell.
        device.item("noScrollgridview", 0);
        waitFor(() -> device.top() instanceof PhotoPreviewActivity && "1/2".equals(text("tv_index")));
        device.tap("tv_delete");
        device.tap("back_img");
        waitFor(() -> device.top() instanceof ReportActivity && count("noScrollgridview") == 2);
        // Picking row 0 again adds a.png after b.png, and the camera adds a third picture: four
        // cells counting the add cell.
        pick(0);
        device.item("noScrollgridview", 2);
        device.tap("tv_camera");
        assertEquals(4, count("noScrollgridview"));
        device.type("tv_zk", "某平台");
        device.type("tv_lxfs", "13800000001");
        device.tap("bt_submit");
        waitForToast("举报内容上传成功");
        // Each of the three pictures is uploaded separately, and the complaint lists the stored
        // names in upload order, numbered from 1, each followed by a comma.
        assertEquals(3, requests("upload", null, null));
        Map<String, String> complaint = device.backend.requests.get(device.backend.requests.size() - 1);
        assertTrue(complaint.get("images").matches("upload/1_b.png,upload/2_a.png,upload/3_IMG_\\d+\\.jpg,"));
        // A fresh a.png is made from the same bitmap and so has the same bytes, which checks the
        // upload's content.
        assertTrue(Arrays.equals(device.backend.uploads.get("upload/2_a.png"), java.nio.file.Files.readAllBytes(picture("a.png").toPath())));
    }

    @Test
    public void aPictureDeletedDuringTheUploadsStillSendsTheComplaint() throws Exception {
        picture("a.png");
        picture("b.png");
        openFromCenter("tv_report", ReportActivity.class);
        pick(0, 1);
        device.type("tv_zk", "某平台");
        device.type("tv_lxfs", "13800000001");
        device.tap("bt_submit");
        // Polls every 10 ms until the backend has recorded the first upload.
        while (requests("upload", null, null) == 0) {
            Thread.sleep(10);
        }
        synchronized (device.backend) {
            // the first upload has been answered; the second waits at the backend while a picture is deleted
            waitFor(() -> ShadowLog.getLogsForTag("adasdasdas").stream().anyMatch(log -> log.msg.equals("length=====1")));
            // Removing a picture mid-upload must not stop the complaint from being sent.
            device.find("delete_image", 1).performClick();
        }
        waitForToast("举报内容上传成功");
    }

    @Test
    public void rebateRowsShowTheirStatus() {
        RebatedAdapter adapter = new RebatedAdapter(device.top());
        // Statuses 0, 1, 2 and -1 map in order to the four labels below; only -1 shows the reason
        // row.
        adapter.addData(Arrays.asList(new Gson().fromJson("[{status:'0',add_time:'1767225600',recharge_amount:'30'},{status:'1',add_time:'1767225600'},"
                + "{status:'2',add_time:'1767312000'},{status:'-1',add_time:'1767312000',handle_remark:'金额不符'}]", RebatedInfo.ListBean[].class)));
        String[] statuses = {"正在审核", "发放中", "已完成", "驳回"};
        View row = null;
        for (int i = 0; i < statuses.length; i++) {
            // The previous row is passed back as the recycled view, so each status is checked on a
            // reused row.
            row = adapter.getView(i, row, new LinearLayout(device.top()));
            assertEquals(statuses[i], ((TextView) row.findViewById(id("apply_status"))).getText().toString());
            assertEquals(i == 3, row.findViewById(id("deal_content_text")).getVisibility() == View.VISIBLE);
            if (i == 0) {
                // recharge_amount is shown with 元, and add_time as a formatted time after 提交时间.
                assertEquals("提交时间：2026-01-01 00:00", ((TextView) row.findViewById(id("time_content"))).getText().toString());
                assertEquals("30元", ((TextView) row.findViewById(id("money_text"))).getText().toString());
            }
            if (i == 2) {
                assertEquals("提交时间：2026-01-02 00:00", ((TextView) row.findViewById(id("time_content"))).getText().toString());
            }
            if (i == 3) {
                // Rejected rows show 驳回原因 followed by handle_remark.
                assertEquals("驳回原因金额不符", ((TextView) row.findViewById(id("deal_content_text"))).getText().toString());
                // Two taps in a row must start just one other-app screen, checked after settling.
                row.findViewById(id("tv_ddxq")).performClick();
                row.findViewById(id("tv_ddxq")).performClick();
            }
        }
        device.settle();
        assertEquals(1, device.otherApps.size());
        assertEquals("com.gznb.game.ui.main.activity.FlsqAlreadyActivity", device.otherApps.get(0).getComponent().getClassName());
        assertFalse(device.otherApps.get(0).getExtras().containsKey(""));
    }

    private int id(String name) {
        // getIdentifier gives 0 for an unknown name.
        return device.app.getResources().getIdentifier(name, "id", device.app.getPackageName());
    }
}
