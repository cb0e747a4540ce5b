package com.lordelio.android.chat.component.home;

import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordelio.android.chat.R;
import com.lordelio.android.chat.Services;
import com.roughike.bottombar.BottomBar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import stubs.server.RestApi;
import stubs.server.RestServer;

import static com.lordelio.android.chat.StartApp.Host.intentFor;
import static com.lordelio.android.chat.StartApp.Host.visibleTexts;
import static com.lordelio.android.chat.component.group.noti.GroupNotifFragmentTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's broadcasts show at home once each, an image one as a banner and a text one as a poster, and a tap opens its link; its promo app links show in the Groups tab's carousel. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {

    @BeforeClass
    public static void startServers() {
        System.setProperty("api.base.url", RestServer.start());
    }

    @Test
    public void broadcastsAndPromosShowAtHome() throws Exception {
        RestApi api = RestServer.api();
        api.broadcasts.add(Map.of("banner", Map.of("imageUrl", RestServer.baseUrl() + "/media/sale", "actionText1", "Spring sale",
                "actionUrl", "https://app.example/sale", "backgroundColor", "#3F51B5", "fontColor", "#FFFFFF")));
        api.broadcasts.add(Map.of("banner", Map.of("actionUrl", "https://app.example/news"),
                "full_screen", Map.of("actionText1", "Big news", "actionText2", "Read all about it", "buttonText", "Read")));

        // the first start shows the image broadcast as a banner; a tap on it opens its link
        ActivityController<HomeActivity> home = start();
        Services.runUntil(() -> visibleTexts(home.get().getWindow().getDecorView()).contains("Spring sale"));
        ((View) find(home.get().getWindow().getDecorView(), "Spring sale").getParent()).performClick();
        assertEquals("https://app.example/sale", shadowOf(home.get()).getNextStartedActivity().getDataString());
        home.pause().stop().destroy();

        // the next start shows the text broadcast as a poster; its button opens its link
        ActivityController<HomeActivity> again = start();
        Services.runUntil(() -> poster(again) != null && poster(again).getView() != null);
        assertTrue(visibleTexts(poster(again).getView()).containsAll(List.of("Big news", "Read all about it", "Read")));
        poster(again).getView().findViewById(R.id.poster_button).performClick();
        assertEquals("https://app.example/news", shadowOf(again.get()).getNextStartedActivity().getDataString());
        again.pause().stop().destroy();

        // the third start shows neither again; the app link the server now holds shows in the Groups tab's carousel
        api.appLinks.add(Map.of("title", "Meet people", "description", "New friends nearby", "url", "https://app.example/meet"));
        ActivityController<HomeActivity> third = start();
        ((BottomBar) third.get().findViewById(R.id.bottomBar)).getTabAtPosition(0).performClick(); // Groups
        Services.runUntil(() -> visibleTexts(third.get().getWindow().getDecorView()).contains("Meet people"));
        assertNull(find(third.get().getWindow().getDecorView(), "Spring sale"));
        assertNull(poster(third));
        View card = find(third.get().getWindow().getDecorView(), "Meet people");
        assertTrue("its title and words show", card.getHeight() > 0 && find(card.getRootView(), "New friends nearby").getHeight() > 0);
        while (card.findViewById(R.id.image) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.image).performClick();
        assertEquals("https://app.example/meet", shadowOf(third.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPromoWithoutImageShowsNoOtherPromosImage() throws Exception {
        RestApi api = RestServer.api();
        api.appLinks.clear();
        api.appLinks.add(Map.of("title", "Promo one", "imageUrl", RestServer.baseUrl() + "/media/sale", "url", "https://app.example/1"));
        for (String n : List.of("two", "three", "four")) {
            api.appLinks.add(Map.of("title", "Promo " + n, "url", "https://app.example/" + n));
        }
        ActivityController<HomeActivity> home = start();
        ((BottomBar) home.get().findViewById(R.id.bottomBar)).getTabAtPosition(0).performClick(); // Groups
        // the carousel turns a page every 5 s; the fourth page reuses the first one's card
        Services.runUntil(() -> visibleTexts(home.get().getWindow().getDecorView()).contains("Promo four"));
        View card = find(home.get().getWindow().getDecorView(), "Promo four");
        while (card.findViewById(R.id.image) == null) {
            card = (View) card.getParent();
        }
        assertNull("no image of another promo", ((SimpleDraweeView) card.findViewById(R.id.image)).getController());
        api.appLinks.clear();
    }

    private static ActivityController<HomeActivity> start() throws Exception {
        return Robolectric.buildActivity(HomeActivity.class, intentFor("")).setup();
    }

    private static Fragment poster(ActivityController<HomeActivity> home) {
        return home.get().getSupportFragmentManager().findFragmentByTag("rc_poster");
    }
}
