package fragments;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.Spinner;

import com.eltetro.runningbusticketb2c.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import activities.FeedbackActivity;
import activities.LandingActivity;
import engine.EngineRule;

import static engine.EngineRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: feedback from the landing menu is sent with its rating; without one it cannot be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public EngineRule rule = new EngineRule();

    @Test
    public void feedbackWithRatingIsSentAndWithoutOneSendStaysDisabled() throws Exception {
        LandingActivity landing = MyBookingsTest.signedIn();
        shadowOf(landing).clickMenuItem(R.id.action_feedback);
        Intent intent = shadowOf(landing).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().visible().get();
        Button send = feedback.findViewById(R.id.feedbcak_send_button).findViewById(R.id.view_custom_button_button);
        assertFalse(send.isEnabled());

        feedback.findViewById(R.id.feedback_good).performClick();
        assertTrue(send.isEnabled());
        ((TextInputLayout) feedback.findViewById(R.id.feedbcak_comment)).getEditText().setText("Clean bus and a friendly crew");
        send.performClick();
        assertEquals(feedback.getString(R.string.error_please_select_rating_type), ShadowToast.getTextOfLatestToast());
        assertTrue(rule.engine.bookings.feedback.isEmpty());

        ((Spinner) feedback.findViewById(R.id.feedbcak_type_spinner)).setSelection(3);
        send.performClick();
        waitFor(feedback::isFinishing);
        JsonNode saved = rule.engine.bookings.feedback.get(0);
        assertEquals(4, saved.path("rating").asInt());
        assertEquals("Compliment", saved.path("ratingType").asText());
        assertEquals("Clean bus and a friendly crew", saved.path("ratingDesc").asText());
        assertEquals("1", saved.path("userID").asText());
    }
}
