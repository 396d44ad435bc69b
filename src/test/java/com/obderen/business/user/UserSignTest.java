/*
 * Checks the daily sign-in page for a new user opened from "我的". Before signing, the count is 0
 * and the first day shows the coupon icon. Signing marks the first day complete, leaves the second
 * day as a coupon and turns the button into a link to a book detail screen. Opening the page again
 * on the same day shows the stored count and coupon total instead of signing again. The mine tab's
 * balance then shows the 5 reading coupons.
 */
package com.obderen.business.user;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obderen.business.book.ui.book.detail.BookDetailActivity;
import com.obderen.business.user.ui.task.UserSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSignTest {

    /**
     * Returns the drawable resource that the icon in the given grid child was created from, read
     * through Robolectric's shadow. day is a zero-based child index, so 0 is the first day shown.
     * Only children that are laid out can be reached this way.
     */
    private static int dayIcon(Device device, int day) {
        RecyclerView grid = (RecyclerView) device.find("#rv_user_sign");
        ImageView icon = grid.getChildAt(day).findViewById(R.id.iv_user_sign_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The page's own count (the grid's days use the same ids). */
    private static String header(Device device, int id) {
        // The unchecked cast means the id must belong to a TextView on the current screen.
        return ((TextView) device.current().findViewById(id)).getText().toString();
    }

    @Test
    public void signsOncePerDayThenOpensTheSuggestedBook() {
        Device device = Device.boot();
        UserSteps.toMine(device);
        device.tap("每日签到");
        assertEquals("0", header(device, R.id.tv_user_sign_day));
        assertEquals("立即签到", UserSteps.text(device, "#tv_user_sign"));
        // The reward labels of the first and seventh days must all be on screen at once.
        assertTrue(device.texts().containsAll(Arrays.asList("第一天", "5阅读券", "第七天", "30阅读券")));
        assertEquals(R.drawable.ic_user_sign_coupon, dayIcon(device, 0));

        device.tap("立即签到");
        assertEquals("已抽奖", UserSteps.text(device, "#tv_user_sign"));
        assertEquals(R.drawable.ic_user_sign_compolete, dayIcon(device, 0));
        assertEquals(R.drawable.ic_user_sign_coupon, dayIcon(device, 1));
        device.tap("已抽奖");
        UserSteps.assertOpened(device, BookDetailActivity.class);

        // The same day again: shown as signed, and the button only opens the book.
        device.back();
        device.tap("每日签到");
        assertEquals(UserSignActivity.class, device.current().getClass());
        assertEquals("1", header(device, R.id.tv_user_sign_day));
        assertEquals("5", header(device, R.id.tv_user_sign_coupon));
        device.tap("已抽奖");
        UserSteps.assertOpened(device, BookDetailActivity.class);
        device.back();
        // The balance line shows book coins, then reading coupons, with two spaces between them.
        // The 5 coupons match the first day's reward.
        assertEquals("书币 0  阅读券 5", UserSteps.text(device, "#tv_user_mine_balance"));
    }
}
