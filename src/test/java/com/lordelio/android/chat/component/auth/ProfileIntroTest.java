package com.lordelio.android.chat.component.auth;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.chat.R;
import com.lordelio.android.chat.component.user.ProfileIntroActivity;
import com.lordelio.android.chat.component.user.UserBasicInfoEditView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.settle;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.auth.LoginTest.openedAtNextStart;
import static com.lordelio.android.chat.component.auth.LoginTest.signedUpHere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 46: after sign-up, the next screen's start opens the first-run profile intro with the new user's form. */
@RunWith(RobolectricTestRunner.class)
public class ProfileIntroTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void theIntroOpensAfterSignUpAndAsksForTheBirthdayBeforeConfirming() throws Exception {
        signedUpHere();
        settle(500);
        Activity intro = openedAtNextStart();
        assertEquals(ProfileIntroActivity.class, intro.getClass());
        settle(2000);
        List<String> texts = visibleTexts(intro.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("ann") && texts.contains("Female"));

        intro.findViewById(R.id.button_done).performClick();
        assertEquals("Enter your birthday", ShadowToast.getTextOfLatestToast());

        ((UserBasicInfoEditView) intro.findViewById(R.id.basic_fragment)).setDob(1990, 5, 17); // the date picker's answer
        for (View v : intro.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "Female".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        intro.findViewById(R.id.button_done).performClick();
        settle(200);
        assertNotNull(((FragmentActivity) intro).getSupportFragmentManager().findFragmentByTag("signup-info-confirm"));
    }
}
