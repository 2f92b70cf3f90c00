/*
 * Checks FeedbackActivity's commit against the server. An empty contact and the contact "abc" each
 * raise their own toast and send nothing. An email-like contact sends the content and the contact,
 * finishes the activity and shows the success toast. A stored USER_NAME shows that the account is
 * sent empty after the logout that AppHost.setUp performs.
 */
package com.jalbelia.cloakroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalbelia.cloakroom.AppHost;
import com.jalbelia.cloakroom.utils.Constants;
import com.briletix.MyDressingRoom.R;
import com.garratia.lib.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StandInServer mServer;

    @Before
    public void setUp() {
        // Returns the server whose per-action records the test inspects.
        mServer = AppHost.setUp();
    }

    @Test
    public void feedbackReachesTheServerOnlyWithAContact() {
        // a name kept from an earlier login is not sent while logged out
        new PreferencesHelper(RuntimeEnvironment.getApplication()).put(Constants.USER_NAME, "demo");
        FeedbackActivity feedback = AppHost.start(FeedbackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.contentEditText)).setText("衣服加载太慢");
        feedback.findViewById(R.id.commit_btn).performClick();
        assertEquals(feedback.getString(R.string.feedback_contact_empty_tip), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.contactEditText)).setText("abc");
        feedback.findViewById(R.id.commit_btn).performClick();
        assertEquals(feedback.getString(R.string.feedback_contact_format_tip), ShadowToast.getTextOfLatestToast());
        // Neither rejected commit left a record under the feedback action key.
        assertFalse(mServer.records.containsKey("client!feedback.action"));

        ((EditText) feedback.findViewById(R.id.contactEditText)).setText("me@mail.example");
        feedback.findViewById(R.id.commit_btn).performClick();
        // waitFor runs the main looper until the activity is finishing, for up to ten seconds,
        // before the toast and the record are read.
        assertTrue(AppHost.waitFor(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // Takes the first record under that action key. Its fields are the parameters that were
        // sent.
        JSONObject sent = mServer.records.get("client!feedback.action").get(0);
        assertEquals("me@mail.example", sent.getString("contact"));
        assertEquals("衣服加载太慢", sent.getString("content"));
        // fastjson's getString gives null for a missing key, so "" means the account was sent with
        // an empty value rather than left out.
        assertEquals("", sent.getString("account"));
    }
}
