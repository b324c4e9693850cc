package app.reader.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.base.util.LabelHelper;
import app.common.codec.ByteCodec;
import app.common.pay.PayEnv;
import app.common.pay.PayResultStatus;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.reader.util.DateUtil;
import codec.core.text.CryptoHelper;

import com.android.volley.Request;
import com.android.volley.TimeoutError;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shared helpers that hold a rule: question types, text conversions, pay codes, requests' retries, labels, swipe menus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedHelpersTest {

    @Test
    public void objectiveTypesAreTheChoiceAndTrueFalseTypes() {
        for (String t : new String[]{"single", "multi", "judge", "eva_single", "eva_multi"}) {
            assertTrue(t, Constants.isObjectiveType(t));
            assertFalse(t, AppConfig.isSubjectiveAnswer(t));
        }
        for (String t : new String[]{"answer", "operate", "trping", "voice"}) {
            assertFalse(t, Constants.isObjectiveType(t));
            assertTrue(t, AppConfig.isSubjectiveAnswer(t));
        }
        assertFalse(Constants.isObjectiveType(null));
    }

    @Test
    public void chineseTextConvertsBetweenSimplifiedAndTraditional() {
        CryptoHelper helper = new CryptoHelper();
        assertEquals("簡體中文書讀完畢", helper.encode("简体中文书读完毕"));
        assertEquals("简体中文书读完毕", helper.decode("簡體中文書讀完畢"));
    }

    @Test
    public void datesRoundTripAndUnreadableTextCountsAsNow() {
        long millis = DateUtil.parseDateMillis("2020/05/17 08:30:00", "yyyy/MM/dd HH:mm:ss");
        assertEquals("2020/05/17 08:30:00", DateUtil.format(millis, "yyyy/MM/dd HH:mm:ss"));
        long before = System.currentTimeMillis();
        long bad = DateUtil.parseDateMillis("not a date", "yyyy/MM/dd HH:mm:ss");
        assertTrue(bad >= before && bad <= System.currentTimeMillis());
    }

    @Test
    public void payCodesAndGateway() {
        assertEquals(PayResultStatus.CANCELED, PayResultStatus.fromCode(6001));
        assertEquals(PayResultStatus.FAILED, PayResultStatus.fromCode(12345));
        assertFalse(PayEnv.isSandbox());
    }

    @Test
    public void base64RoundTrip() {
        byte[] data = {0, 1, 2, (byte) 250, 'k', 'q'};
        assertArrayEquals(data, ByteCodec.decode(ByteCodec.encode(data)));
        assertEquals("AAEC+mtx", ByteCodec.encode(data));
    }

    @Test
    public void requestsGiveUpAfterTheirOneRetry() throws Exception {
        for (Request<?> request : new Request<?>[]{
                new FormStringRequest(new HashMap<String, String>(), Request.Method.POST, "http://localhost/", null, null),
                new EncryptedJsonRequest(Request.Method.POST, "http://localhost/", null, null, null)}) {
            // What Volley's network does on each timeout: ask the request for its policy, then retry.
            request.getRetryPolicy().retry(new TimeoutError());
            try {
                request.getRetryPolicy().retry(new TimeoutError());
                fail("retried a second time");
            } catch (TimeoutError expected) {
            }
        }
    }

    @Test
    public void typeLabelFollowsTheProductType() {
        assertEquals("题库", LabelHelper.getTypeLabel("", 9, "x"));
        assertEquals("电子书", LabelHelper.getTypeLabel(null, 0, "x"));
        assertEquals("自定义", LabelHelper.getTypeLabel("自定义", 9, "x"));
    }

    @Test
    public void swipeMenusAreBuiltByTheirCreatorAndReportTheirTaps() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.tools.custom_view.swipelist.SwipeMenuListView list = new com.tools.custom_view.swipelist.SwipeMenuListView(app);
        list.menuCreator = menu -> {
            swipe.adapter.SwipeMenuItem delete = new swipe.adapter.SwipeMenuItem();
            delete.title = "删除";
            delete.width = 90;
            menu.menuItems.add(delete);
        };
        int[] tapped = {-1, -1};
        list.onMenuItemClickListener = (position, menu, index) -> {
            tapped[0] = position;
            tapped[1] = index;
            return false;
        };
        list.setAdapter(new android.widget.ArrayAdapter<>(app, android.R.layout.simple_list_item_1, new String[]{"第一行", "第二行"}));
        com.tools.custom_view.swipelist.SwipeMenuLayout row =
                (com.tools.custom_view.swipelist.SwipeMenuLayout) list.getAdapter().getView(1, null, list);
        assertEquals(1, row.menuView.getChildCount());
        list.touchPosition = 1;
        row.menuView.getChildAt(0).performClick();
        assertArrayEquals(new int[]{1, 0}, tapped);
    }
}
