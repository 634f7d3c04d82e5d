package com.tencent.reading.sports.view.home;

import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.sports.copy.Application;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.utils.SportsUtil;

/**
 * Routes a hot-match click by article type. "1201" opens the match list and "1801" the NBA match
 * list; both also track an event and report the entry. A null, empty or other type does nothing.
 */
class HotMatchClickListener implements View.OnClickListener {

  final SportsDrawedBaseView view;
  final String               articleType;
  final MatchInfo            matchInfo;

  HotMatchClickListener(SportsDrawedBaseView view, String articleType, MatchInfo matchInfo) {
    this.view = view;
    this.articleType = articleType;
    this.matchInfo = matchInfo;
  }

  @Override
  public void onClick(View v) {
    if (articleType == null || "".equals(articleType)) {
      return;
    }

    // matchInfo is dereferenced without a check for both known types.
    if (articleType.equals("1201")) {
      SportsUtil.jumpToMatchListPage(view.context, matchInfo.getMid());
      DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_home_hot_match_click");
      SportsUtil.trackHomePlugInClick("kb_news_sports", 0);
    } else if (articleType.equals("1801")) {
      SportsUtil.jumpToNbaMatchListPage(view.context, matchInfo.getMid());
      DLBoss.trackCustomEvent(Application.getInstance(), "boss_nba_home_hot_match_click");
      SportsUtil.trackHomePlugInClick("kb_news_nba", 0);
    }
  }
}
