/*
 * Checks coin sending with helpers from PostJobsTest. Sending to one's own post shows a refusal
 * toast. Sending to another user's post before the app has read the balance is refused on screen,
 * and the stored balance is unchanged. Opening the coins page reads the balance and claims the
 * day's reward of 1. A coin then goes through: the balance returns to its starting value and the
 * post's stored coin count becomes 1.
 */
package com.lordelio.android.chat.component.group.comment;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.lordelio.android.chat.R;

import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AocSettings;

import static com.lordelio.android.chat.Services.runUntil;
import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.launch;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coins to a post. */
@RunWith(RobolectricTestRunner.class)
public class PostCoinTest {

    @BeforeClass
    public static void startServers() {
        CommentJobsTest.startServers();
    }

    @Test
    public void aCoinToAnotherUsersPostMovesTheBalanceAndNoneGoesToOnesOwn() throws Exception {
        Activity home = launch(intentFor(""));
        AocSettings session = PostJobsTest.signInWithFacebook(home);
        String own = PostJobsTest.newPost(session.getAccessToken(), "My+cat+sleeps");
        String bobs = PostJobsTest.bobsPost();
        // The server's balance before any coin moves; the later checks compare against it.
        float before = PostJobsTest.balance();
        PostJobsTest.sendCoin(PostJobsTest.postScreen(own));
        // The text compared is the app string resource the own-post refusal is expected to show as
        // a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(2131297314), ShadowToast.getTextOfLatestToast());

        // the app has not read the balance yet: it knows none, and refuses
        CommentListActivity b = PostJobsTest.postScreen(bobs);
        PostJobsTest.sendCoin(b);
        assertTrue(visibleTexts(b.getWindow().getDecorView()).contains(b.getString(2131296918)));
        // The third argument is a zero delta, so the balance must be exactly unchanged.
        assertEquals(before, PostJobsTest.balance(), 0f);

        // the coins page reads it
        Activity again = launch(intentFor(""));
        ((BottomBar) again.findViewById(R.id.bottomBar)).selectTabAtPosition(2);
        runUntil(() -> again.findViewById(R.id.ac_tab_layout) != null);
        ((TabLayout) again.findViewById(R.id.ac_tab_layout)).getTabAt(3).select();
        // the coins page claims today's reward first (a new account's first day: 1 coin)
        runUntil(() -> session.getAvailableBalance() == before + 1);
        PostJobsTest.sendCoin(b);
        // Back at before: the one-coin reward was spent on one coin to the other user's post.
        runUntil(() -> PostJobsTest.balance() == before);
        assertEquals(1f, PostJobsTest.stored(bobs).get("coin").getAsFloat(), 0f);
    }
}
