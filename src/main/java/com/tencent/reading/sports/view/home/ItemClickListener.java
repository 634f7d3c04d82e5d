/*
 * Opens a detail page for a clicked home item: a live detail for the Item when one is set,
 * otherwise the match detail for the MatchInfo's id. The Item wins when both are given, and with
 * neither set the click does nothing.
 */
package com.tencent.reading.sports.view.home;

import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.utils.SportsUtil;

class ItemClickListener implements View.OnClickListener {

  final SportsDrawedBaseView view;
  final Item item;
  final MatchInfo matchInfo;
  ItemClickListener(SportsDrawedBaseView view, Item item, MatchInfo matchInfo) {
    this.view = view;
    this.item = item;
    this.matchInfo = matchInfo;
  }

  @Override
  public void onClick(View v) {
    if (item != null) {
      SportsUtil.jumpToRoseLiveDetail(view.context, item);
    } else if (matchInfo != null) {
      SportsUtil.jumpToMatchDetailPage(view.context, matchInfo.getMid());
    }
  }
}
