/*
 * Opens the match detail page for the stored MatchInfo's id, using the owning view's context; a
 * null MatchInfo makes the click do nothing.
 */
package com.tencent.reading.sports.view.home;

import android.view.View;

import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.utils.SportsUtil;

class MatchClickListener implements View.OnClickListener {

  final SportsDrawedBaseView view;
  final MatchInfo matchInfo;

  MatchClickListener(SportsDrawedBaseView view, MatchInfo matchInfo) {
    this.view = view;
    this.matchInfo = matchInfo;
  }

  @Override
  public void onClick(View v) {
    if (matchInfo != null) {
      SportsUtil.jumpToMatchDetailPage(view.context, matchInfo.getMid());
    }
  }
}
