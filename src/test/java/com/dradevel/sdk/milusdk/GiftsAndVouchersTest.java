/*
 * Drives the gift-bag and voucher screens of the personal center as a user would, and checks their
 * lists against the backend's paged replies. Each test logs in and opens its screen through
 * openFromCenter. It then taps views by id and waits until the list, a dialog, the clipboard or a
 * toast reaches the expected state. The waits poll because the rows appear only after the backend
 * has answered. The paging tests first grow a backend list with addCopies, so that it spans more
 * than one page.
 */
package com.dradevel.sdk.milusdk;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.GiftBagActivity;
import com.dradevel.sdk.milusdk.ui.activity.fVoucherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GiftsAndVouchersTest extends SdkTestBase {

    /**
     * Counts data rows only: ListView.getCount includes header views, so they are subtracted; with
     * one header over 2 gifts it returns 2, not 3.
     */
    private int rows() {
        ListView list = (ListView) device.find("newListView", 1);
        return list.getCount() - list.getHeaderViewsCount();
    }

    private String text(String id) {
        return ((TextView) device.find(id, 1)).getText().toString();
    }

    @Test
    public void giftBagsClaimCopyAndList() throws Exception {
        openFromCenter("tv_gift", GiftBagActivity.class);
        waitFor(() -> rows() == 2);
        // The received tab is empty before any claim, so the no-data view shows instead of rows.
        device.tap("tv_yiling");
        waitFor(() -> device.find("no_data_view", 1).isShown());
        device.tap("game_type_text");
        waitFor(() -> rows() == 2 && "新手礼包".equals(text("tv_libaoName")));
        // Claims the first gift. The backend hands out the first key left in that gift's key list
        // and removes it, so each claim of the same gift gets the next key.
        device.tap("tv_type");
        waitFor(() -> "礼包码：XS8K2M01".equals(text("tv_titles")));
        // Closing the key dialog with this button must also have put the key on the clipboard.
        device.tap("btnCancel");
        assertEquals("XS8K2M01", ((ClipboardManager) device.app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // After the claim the row shows its key, and its button changes to copy (复制).
        waitFor(() -> "XS8K2M01".equals(text("tv_libaoCenter")) && "复制".equals(text("tv_type")));
        device.tap("tv_yiling");
        // The received tab now holds exactly the one claimed gift.
        waitFor(() -> rows() == 1 && "新手礼包".equals(text("tv_libaoName")));
        device.tap("game_type_text");
        waitFor(() -> rows() == 2 && "新手礼包".equals(text("tv_libaoName")));
        // Opens the detail page of the second gift row.
        device.tap("ll_libao", 2);
        waitForTop(AdWebViewActivity.class);
        assertEquals("魔神传说", text("tv_titles"));
        device.tap("tv_type");
        // A claim from the detail page shows the key as a toast instead of in the dialog.
        waitForToast("礼包码：MR5T7Q01");
    }

    @Test
    public void vouchersClaimExplainAndMonthCard() throws Exception {
        openFromCenter("tv_voucher", fVoucherActivity.class);
        waitFor(() -> rows() == 3);
        // Claiming the first voucher drops it from this tab, so 3 rows become 2 and the next
        // voucher moves to the top.
        device.tap("tv_qushiyong");
        waitFor(() -> rows() == 2 && "满减代金券".equals(text("tv_game_name")));
        // The explanation link opens an AlertDialog, which back closes again.
        device.tap("tv_text");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        device.back();
        // The month-card entry starts an activity of another app. The last intent recorded for
        // other apps must name that class and carry a type extra of 2.
        device.tap("ll_yueka");
        Intent other = device.otherApps.get(device.otherApps.size() - 1);
        assertEquals("com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", other.getComponent().getClassName());
        assertEquals(2, other.getIntExtra("type", 0));
        device.tap("game_rank_text");
        waitFor(() -> rows() == 2);
    }

    @Test
    public void loadingMoreAppendsPagesUntilTheTotal() throws Exception {
        // The 23 copies have the first gift's type, so the default tab lists 25 rows: 20 on page
        // 1, as the next wait shows, and 5 on page 2.
        addCopies("gifts", 23);
        openFromCenter("tv_gift", GiftBagActivity.class);
        waitFor(() -> rows() == 20);
        // Copies the fragment list while the screen is still open, so its fragments can still be
        // checked after the screen closes.
        List<Fragment> pages = new ArrayList<>(((GiftBagActivity) device.top()).getSupportFragmentManager().getFragments());
        // Scrolls again on each poll until page 2 has arrived and the bottom view is shown.
        waitFor(() -> {
            device.scroll("refreshLayout");
            return rows() == 25 && device.find("ll_bottom", 1).isShown();
        });
        // Exactly one request for page 2 and none for page 3: once 25 rows match the backend's
        // totalCount, no further page is asked for.
        assertEquals(1, requests("giftList", "page", "2"));
        assertEquals(0, requests("giftList", "page", "3"));
        device.tap("tv_type");
        waitFor(() -> "礼包码：XS8K2M01".equals(text("tv_titles")));
        device.tap("btnCancel");
        // After the claim the list reloads from page 1, so only its 20 rows remain and the first
        // row's button reads copy.
        waitFor(() -> rows() == 20 && "复制".equals(text("tv_type")));
        // Closing the screen must unregister each of its two page fragments from EventBus.
        device.tap("tv_close_user");
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            assertFalse(EventBus.getDefault().isRegistered(page));
        }
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // The first page-2 request is made while the gifts list is taken out of the backend, so it
        // fails. Once the list is back, swiping must load rows 21 to 25.
        addCopies("gifts", 23);
        openFromCenter("tv_gift", GiftBagActivity.class);
        waitFor(() -> rows() == 20);
        failLoadMore("gifts", "giftList", () -> rows() == 25 && device.find("ll_bottom", 1).isShown());
        // The failed page is asked for again as page 2, not skipped, so no request for page 3 ever
        // goes out.
        assertEquals(0, requests("giftList", "page", "3"));
    }

    @Test
    public void claimingAfterLoadingMoreReloadsFromTheFirstPage() throws Exception {
        // 3 seeded vouchers plus 42 copies make 45.
        addCopies("vouchers", 42);
        openFromCenter("tv_voucher", fVoucherActivity.class);
        waitFor(() -> rows() == 40);
        // Loads the rest past one failed load-more, until all 45 rows are there.
        failLoadMore("vouchers", "voucherList", () -> rows() == 45);
        device.tap("tv_qushiyong");
        waitFor(() -> "满减代金券".equals(text("tv_game_name")));
        // The claim reloads from page 1. That leaves at most 44 rows, the 45 less the claimed one,
        // and fewer if only the first page is back.
        assertTrue(rows() <= 44);
        device.tap("game_rank_text");
        // Waits until the view pager has scrolled one page width, onto the second tab.
        waitFor(() -> device.find("viewPage", 1).getScrollX() == device.find("viewPage", 1).getWidth());
        // Swipes again on each poll until the second tab has loaded 44 rows.
        waitFor(() -> {
            swipeToEnd();
            return rows() == 44;
        });
        // Claims from the second row. The reload must put VIP代金券 first and leave at most 43 rows,
        // one fewer again.
        device.tap("tv_qushiyong", 2);
        waitFor(() -> "VIP代金券".equals(text("tv_game_name")));
        assertTrue(rows() <= 43);
    }
}
