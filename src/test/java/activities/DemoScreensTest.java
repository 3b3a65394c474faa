package activities;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.eltetro.runningbusticketb2c.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 29: the demo screens, opened as the manifest declares them (nothing in the app starts them).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void lazyLoadListGrowsByAPageAtItsEnd() {
        DemoLazyLoadActivity activity = Robolectric.buildActivity(DemoLazyLoadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        assertEquals(30, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);
        assertEquals("a loading row is added", 31, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        assertEquals("one load at a time", 31, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(50, list.getAdapter().getItemCount());
        list.scrollToPosition(49);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(49);
        assertEquals(activity.getString(R.string.lbl_dummy2) + 49, ((android.widget.TextView) last.itemView.findViewById(R.id.adapter_user_item_name)).getText().toString());
    }

    @Test
    public void webviewTestLoadsItsPageAndStopsAtTheRedirectTarget() {
        DemoWebviewTestActivity activity = Robolectric.buildActivity(DemoWebviewTestActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://api.demo.example/dummy/paymentGateway/redirect?redirect=https://google.com",
                shadow.getLastLoadedUrl());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://google.com/"));
        assertEquals("the redirect target is not loaded",
                "https://api.demo.example/dummy/paymentGateway/redirect?redirect=https://google.com",
                shadow.getLastLoadedUrl());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://api.demo.example/dummy/step"));
        assertEquals("https://api.demo.example/dummy/step", shadow.getLastLoadedUrl());
    }
}
