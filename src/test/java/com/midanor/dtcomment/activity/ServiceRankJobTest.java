/*
 * Opens the service ranking screen through its router path and checks both pages of its ViewPager.
 * The score page must list rated services with each score right after its name, higher scores
 * first, and must leave unrated services out. The visits page must show usage counts with each
 * service name two texts before its count, order the services by visits, and hold 10 items. The
 * tall w400dp-h2400dp configuration gives the lists room to lay out rows whose texts can then be
 * read.
 */
package com.midanor.dtcomment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtcomment.R;
import com.midanor.dtcomment.fragment.CommentRankFragment;
import com.midanor.dtcomment.fragment.HitsRankFragment;
import com.midanor.dtrouter.Routers;
import com.midanor.sygovernment.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** 服务榜单: 评分榜 lists the rated services by their comments' average, 人气榜 all services by their visits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ServiceRankJobTest {

    @Test
    public void theRankingsListTheServicesByScoreAndByVisits() {
        AppDriver.backend();
        // Routers.open starts the screen from a throwaway plain activity; its intent is caught
        // with AppDriver.started, and the screen is built separately.
        Routers.open(Robolectric.buildActivity(Activity.class).setup().get(), "router://ServiceRankActivity");
        Intent open = AppDriver.started(ServiceRankActivity.class, 2_000);
        assertNotNull("the ranking screen opens", open);
        ServiceRankActivity ranks = Robolectric.buildActivity(ServiceRankActivity.class, open).setup().get();

        View byScore = page(ranks, CommentRankFragment.class);
        assertTrue(AppDriver.texts(byScore).toString(), AppDriver.waitFor(() -> AppDriver.texts(byScore).contains("医保缴费"), 5_000));
        List<String> shown = AppDriver.texts(byScore);
        // In each row's text order the score follows the name, so the entry right after 医保缴费 must
        // be 5.0.
        assertEquals(shown.toString(), "5.0", shown.get(shown.indexOf("医保缴费") + 1));
        assertTrue(shown.toString(), shown.indexOf("医保缴费") < shown.indexOf("公积金查询"));
        assertFalse("an unrated service has no score: " + shown, shown.contains("交通违章查询"));

        ((ViewPager) ranks.findViewById(R.id.view_pager)).setCurrentItem(1);
        View byVisits = page(ranks, HitsRankFragment.class);
        assertTrue(AppDriver.texts(byVisits).toString(), AppDriver.waitFor(() -> AppDriver.texts(byVisits).contains("15,230人使用"), 5_000));
        List<String> hits = AppDriver.texts(byVisits);
        // Usage counts are shown with a thousands separator, and the service name sits two texts
        // before its count in the row.
        assertEquals(hits.toString(), "社保查询", hits.get(hits.indexOf("15,230人使用") - 2));
        assertTrue(hits.toString(), hits.indexOf("水电燃气缴费") < hits.indexOf("医保缴费"));
        assertEquals(10, ((RecyclerView) byVisits.findViewById(R.id.rv_base)).getAdapter().getItemCount());
    }

    /**
     * settle(300) lets pending fragment work run; then the view of the first attached fragment of
     * the given type is returned, and the test fails if there is none.
     */
    private static View page(ServiceRankActivity ranks, Class<? extends Fragment> type) {
        AppDriver.settle(300);
        for (Fragment f : ranks.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
