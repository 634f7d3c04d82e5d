/*
 * Routes a click on the sports header to a match detail page. The page is chosen by the header
 * view's channel, which is read from the view at click time rather than copied when the listener
 * is built.
 */
package com.tencent.reading.sports.view.home;

import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.sports.copy.Application;
import com.tencent.reading.sports.copy.Logger;
import com.tencent.reading.sports.utils.SportsUtils;
import com.tencent.reading.sports.utils.ThrottledClickListener;

class HeaderClickListener extends ThrottledClickListener {

  final SportsHeaderView headerView;

  HeaderClickListener(SportsHeaderView headerView) {
    this.headerView = headerView;
  }

  @Override
  public void onThrottledClick(View v) {
    Logger.debug(SportsHeaderView.TAG,
        "onSingleClick, mArticleType:" + headerView.channel);
    // Checked before equals so a null channel returns instead of throwing; an empty one would
    // match no branch anyway.
    if (headerView.channel == null || "".equals(headerView.channel)) {
      return;
    }
    if (headerView.channel.equals("1201")) {
      SportsUtils.openMatchDetail(headerView.context, headerView.matchId);
      DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_hot_match_click");
      SportsUtils.reportEntry("kb_news_sports", 0);
    } else if (headerView.channel.equals("1801")) {
      SportsUtils.openNbaMatchDetail(headerView.context, headerView.matchId);
      DLBoss.trackCustomEvent(Application.getInstance(), "boss_nba_home_hot_match_click");
      SportsUtils.reportEntry("kb_news_nba", 0);
    }
  }

}
