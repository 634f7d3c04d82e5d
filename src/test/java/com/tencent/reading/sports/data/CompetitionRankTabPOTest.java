/*
 * Checks how CompetitionRankTabPO indexes its tabs: getRankTabSize counts one more position than
 * the server sends, and getRankTabAt gives the server tabs first and null for the extra position.
 */
package com.tencent.reading.sports.data;

import static org.junit.Assert.assertEquals;

import com.tencent.reading.sports.data.CompetitionRankTabPO.RankTabPo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompetitionRankTabPOTest {

    @Test
    public void positionsUpToTheCountWithTheScheduleTabGiveTheServerTabsThenNull() {
        CompetitionRankTabPO po = new CompetitionRankTabPO();
        // CompetitionRankTab is an inner class, so it is built from the enclosing instance.
        po.data = po.new CompetitionRankTab();
        po.data.rankTabs = Arrays.asList(RankTabPo.newInstance(1, "积分榜", null), RankTabPo.newInstance(1, "射手榜", null));
        List<String> descs = new ArrayList<>();
        // With two server tabs the loop covers three positions, and position 2 adds null.
        for (int i = 0; i < po.getRankTabSize(); i++) {
            RankTabPo tab = po.getRankTabAt(i);
            descs.add(tab == null ? null : tab.desc);
        }
        assertEquals("[积分榜, 射手榜, null]", descs.toString());
    }
}
