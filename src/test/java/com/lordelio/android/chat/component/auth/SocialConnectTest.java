/*
 * Robolectric tests of the connect gate that an upvote or a comment opens when the user has no
 * bound social or phone login. Each test opens a post from PostJobsTest.bobsPost in
 * CommentListActivity and triggers the action. It then links a phone through the gate, or for a
 * guest signs in by phone, brings the post screen back, and polls PostJobsTest.stored until the
 * pending action has reached the server. grantPhone runs before each phone sign-in so the
 * permission check passes, and leaveScreens after each test closes the screens it opened.
 */
package com.lordelio.android.chat.component.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.StartApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import com.lordelio.android.chat.component.group.comment.CommentJobsTest;
import com.lordelio.android.chat.component.group.comment.CommentListActivity;
import com.lordelio.android.chat.component.group.comment.PostJobsTest;

import unnamed.AocSettings;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.controllerOf;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.auth.LoginTest.signedUpHere;
import static com.lordelio.android.chat.component.auth.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An action that needs a bound social or phone login opens the connect gate, with the action kept pending until the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialConnectTest {

    @BeforeClass
    public static void startServers() {
        // Reuses the comment tests' servers, which serve the posts these tests act on.
        CommentJobsTest.startServers();
    }

    @After
    public void leaveScreens() {
        // Screens from one test would otherwise stay open into the next.
        StartApp.Host.leaveScreens();
    }

    /** The phone sign-in's permissions, granted as the user grants them. */
    private static void grantPhone() {
        // Granted on the shadow application, so the phone sign-in's permission check finds both
        // already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_SMS");
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null); // Dexter keeps the Application of the sandbox's first test
        // Dexter is rebuilt on this test's Application after its static instance is cleared.
        Dexter.initialize(RuntimeEnvironment.getApplication());
    }

    /** The gate's "Continue with email or phone", a number, and the gate closes with the phone linked. */
    private static void linkPhone(Activity gate, String number) throws Exception {
        grantPhone();
        View phone = gate.findViewById(R.id.digits_connect_btn);
        // The button must be shown, laid out with a height and labelled, not just present in the
        // layout.
        assertTrue(phone.isShown() && phone.getHeight() > 0 && "Continue with email or phone".equals(((TextView) phone).getText().toString()));
        phone.performClick();
        // The number dialog appears asynchronously, so the test waits for it before reading it.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog numberScreen = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(numberScreen).getView()).setText(number);
        numberScreen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The gate finishing and this toast together show that the phone was linked.
        runUntil(() -> gate.isFinishing() && "Your phone number has been linked successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestsUpvoteOpensTheGateAndReachesTheServerOnceThePhoneSignsIn() throws Exception {
        // A guest session, polled later for isLoggedIn.
        AocSettings session = LoginTest.guestHome();
        String post = PostJobsTest.bobsPost();
        // Built directly with the post id extra; setup runs create, start and resume.
        ActivityController<CommentListActivity> screen = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post)).setup();
        // The post's text showing means the screen has loaded it.
        runUntil(() -> visibleTexts(screen.get().getWindow().getDecorView()).contains("My dog runs"));
        shadowOf(screen.get()).clickMenuItem(R.id.action_upvote);
        Activity welcome = next(); // a guest's gate
        // The post screen is stopped while the gate and login cover it, so resuming it later
        // replays what a user returning to it would see.
        screen.pause().stop();
        welcome.findViewById(R.id.btn_login).performClick();
        Activity login = next();
        // Permissions are granted before the phone link is tapped.
        grantPhone();
        login.findViewById(R.id.fourth_link_view).performClick(); // phone sign-in
        next(); // the permission screen, which finds both granted
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog numberScreen = ShadowAlertDialog.getLatestAlertDialog(); // the phone sign-in's own screen (stand-in)
        ((EditText) shadowOf(numberScreen).getView()).setText("+15550123");
        // Confirming the number signs the guest in by phone.
        numberScreen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> session.isLoggedIn() && login.isFinishing());
        // The login method recorded for this sign-in is digits.
        assertEquals("digits", session.getLoginMethod());
        screen.restart().resume(); // a new account's first start may open a screen of its own (the intro), which the user leaves
        screen.pause().stop();
        screen.restart().resume(); // back on the post
        // The vote is sent only once the post screen resumes; its user_score becomes 1 on the
        // server.
        runUntil(() -> PostJobsTest.stored(post).get("user_score").getAsInt() == 1);
    }

    @Test
    public void anEmailUsersUpvoteReachesTheServerOnceTheGateLinksAPhone() throws Exception {
        // Ann's account is signed in with email only, so the upvote needs a linked phone.
        signedUpHere();
        leaveScreens(); // home, which the post screen covers
        String post = PostJobsTest.bobsPost();
        ActivityController<? extends Activity> screen = controllerOf(launch(
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post)));
        runUntil(() -> visibleTexts(screen.get().getWindow().getDecorView()).contains("My dog runs"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the new user's intro
        shadowOf(screen.get()).clickMenuItem(R.id.action_upvote);
        // The upvote opens the gate as the next screen.
        Activity gate = next();
        screen.pause().stop();
        linkPhone(gate, "+15550124");
        screen.restart().resume(); // back on the post
        // After the link and the resume, the pending upvote reaches the server.
        runUntil(() -> PostJobsTest.stored(post).get("user_score").getAsInt() == 1);
    }

    @Test
    public void aCommentWithOnlyAnEmailLoginOpensTheGateAndIsSentOnceAPhoneIsLinked() throws Exception {
        signedUpHere("cat@example.com"); // not Ann, whose phone another test links
        String post = PostJobsTest.bobsPost();
        ActivityController<? extends Activity> screen = controllerOf(launch(
                new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("post_id", post)));
        runUntil(() -> visibleTexts(screen.get().getWindow().getDecorView()).contains("My dog runs"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the new user's intro
        ((EditText) screen.get().findViewById(R.id.input_container_hits_box)).setText("Nice dog");
        screen.get().findViewById(R.id.inline_input_submit).performClick();
        // Sending the comment opens the gate instead of sending the comment request.
        Activity gate = next();
        screen.pause().stop();
        // The gate is SocialConnectActivity, and its title must be the comment-specific string.
        assertEquals(SocialConnectActivity.class, gate.getClass());
        List<String> texts = visibleTexts(gate.getWindow().getDecorView());
        // The list of texts is the failure message, so a mismatch shows what the gate displayed.
        assertTrue(texts.toString(), texts.contains(gate.getString(R.string.social_connect_welcome_title_comment_create)));
        assertTrue(texts.contains("Continue with Facebook"));
        assertFalse(gate.findViewById(R.id.login_btn).isShown()); // an email login does not bind
        // A pending action is saved while the gate is open.
        assertTrue(unnamed.PendingActionHandler.hasPendingSocialKey());
        linkPhone(gate, "+15550125");
        screen.restart().resume(); // back on the post, the keyboard opens on the draft: Send again
        // The keyboard showing on the draft means the screen is back and ready for the second
        // Send.
        runUntil(() -> shadowOf((InputMethodManager) gate.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        screen.get().findViewById(R.id.inline_input_submit).performClick();
        // The comment reaches the server only after this second Send; its comment count becomes 1.
        runUntil(() -> PostJobsTest.stored(post).get("comment").getAsInt() == 1);
    }
}
