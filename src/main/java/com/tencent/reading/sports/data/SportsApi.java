/*
 * Builds HTTP GET requests for sports endpoints under SportsUtils.BASE_URL and hands each one,
 * with the caller's DLHttpDataResponse, to DLPluginHelper.startHttpDataRequset. The static parse
 * methods then turn response JSON into data objects with Gson. Request tags let callers tell
 * responses apart, and parseHomeCellData picks its target class from the tag that getHomeCellData
 * set. The parse methods print any exception rather than throwing it. The team and player parsers
 * expect a top-level JSON array rather than an object.
 */
package com.tencent.reading.sports.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.sports.copy.Logger;
import com.tencent.reading.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.reading.sports.data.matchdetail.MatchDetailPagePO;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO;
import com.tencent.reading.sports.utils.SportsLog;
import com.tencent.reading.sports.utils.SportsUtils;

/**
 * Every request here uses GET with gzip. Only the match-detail and home-cell requests turn on both
 * auth and retry, and sendMatchSupportInfo leaves retry unset.
 */
public class SportsApi {
   private static final String TAG = SportsApi.class.getSimpleName();

   /**
    * Fetches the NBA match list for one team and date. The integer teamId is sent as its decimal
    * string, flag is passed through unchanged, and the caller-supplied tag identifies the
    * response.
    */
   public static void getNbaMatchList(int teamId, String date, String flag, String tag, DLHttpDataResponse response) {
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(false);
      request.setRetry(false);
      request.setTag(tag);
      request.setUrl(SportsUtils.BASE_URL + "newsVertical/nbaMatchList");
      request.setSort("GET");
      request.addUrlParams("from", "kuaibao");
      request.addUrlParams("teamId", String.valueOf(teamId));
      request.addUrlParams("date", date);
      request.addUrlParams("flag", flag);
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Sends a support vote for match mid, with type sent as its decimal string. Unlike the
    * neighbouring requests, this one sends no from parameter.
    */
   public static void sendMatchSupportInfo(String mid, int type, String tag, DLHttpDataResponse response) {
      SportsLog.info(TAG, "-->sendMatchSupportInfo(), mid=" + mid + ", type=" + type);
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(false);
      request.setTag(tag);
      request.setUrl(SportsUtils.BASE_URL + "kbs/teamSupport");
      request.setSort("GET");
      request.addUrlParams("mid", mid);
      request.addUrlParams("type", String.valueOf(type));
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Requests the full match-detail payload (isFull=1), keyed by mid under the sportmid parameter.
    */
   public static void getMatchDetailPageFullInfo(String mid, String tag, DLHttpDataResponse response) {
      SportsLog.info(TAG, "-->getMatchDetailPageFullInfoRequest(), mid=" + mid);
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(true);
      request.setRetry(true);
      request.setTag(tag);
      request.setUrl(SportsUtils.BASE_URL + "newsVertical/matchDetail");
      request.setSort("GET");
      request.addUrlParams("sportmid", mid);
      request.addUrlParams("isFull", "1");
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Differs from getMatchDetailPageFullInfo only in sending isFull=0.
    */
   public static void getMatchDetailPageUpdateInfo(String mid, String tag, DLHttpDataResponse response) {
      SportsLog.info(TAG, "-->getMatchDetailPageUpdateInfoRequest(), mid=" + mid);
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(true);
      request.setRetry(true);
      request.setTag(tag);
      request.setUrl(SportsUtils.BASE_URL + "newsVertical/matchDetail");
      request.setSort("GET");
      request.addUrlParams("sportmid", mid);
      request.addUrlParams("isFull", "0");
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Returns a MatchDetailPagePO typed as Object, or null when json is null or empty or Gson
    * throws. The whole input string is logged first.
    */
   public static Object parseMatchDetailPageInfo(String json) {
      SportsLog.info(TAG, "-->parseMatchDetailPageInfo(), jsonStr=" + json);

      try {
         if(!TextUtils.isEmpty(json)) {
            return (new Gson()).fromJson(json, MatchDetailPagePO.class);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Has the same null-on-empty and null-on-exception contract as parseMatchDetailPageInfo, but is
    * typed as CompetitionMatchList and does not log its input.
    */
   public static CompetitionMatchList parseCompetitionMatchList(String json) {
      CompetitionMatchList matchList = null;

      try {
         if(!TextUtils.isEmpty(json)) {
            matchList = (new Gson()).fromJson(json, CompetitionMatchList.class);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return matchList;
   }

   public static void getHomeCellData(DLHttpDataResponse response, String channel) {
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(true);
      request.setRetry(true);
      Logger.info(TAG, "channel:" + channel);
      // The tag chosen here is what parseHomeCellData compares against to pick the class to parse
      // into.
      if("1201".equals(channel)) {
         // Channel 1201 maps to the indexHot endpoint and 1801 to nbaHot, each with its own tag.
         request.setTag("home_data_sports");
         request.setUrl(SportsUtils.BASE_URL + "newsVertical/indexHot");
         Logger.info(TAG, "url:" + SportsUtils.BASE_URL + "newsVertical/indexHot");
      } else if("1801".equals(channel)) {
         request.setTag("home_data_nba");
         request.setUrl(SportsUtils.BASE_URL + "newsVertical/nbaHot");
         Logger.info(TAG, "url:" + SportsUtils.BASE_URL + "newsVertical/nbaHot");
      }

      request.setSort("GET");
      DLPluginHelper.startHttpDataRequset(request, response);
      // The URL is read back from the request after sending, so the log shows the URL that was
      // actually set.
      SportsLog.info(TAG, "<--getHomeCellDataRequest(), channel=" + channel + ", url=" + request.getUrl());
   }

   public static Object parseHomeCellData(String json, String reqTag) {
      Object cellData = null;
      Class<HomeHotMatchColumnPO> dataClass;
      // Both known tags parse into HomeHotMatchColumnPO. An unknown tag leaves dataClass null, so
      // nothing is parsed: reqTag home_data_nba with valid JSON yields a HomeHotMatchColumnPO,
      // while the same JSON with any other tag yields null.
      if("home_data_sports".equals(reqTag)) {
         dataClass = HomeHotMatchColumnPO.class;
      } else if("home_data_nba".equals(reqTag)) {
         dataClass = HomeHotMatchColumnPO.class;
      } else {
         dataClass = null;
      }

      // Empty json also yields null, and a Gson failure is printed and leaves cellData null.
      if(!TextUtils.isEmpty(json) && dataClass != null) {
         try {
            cellData = (new Gson()).fromJson(json, dataClass);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      SportsLog.info(TAG, "<--parseHomeCellData(), reqTag=" + reqTag + ", cellData=" + cellData + ", jsonStr=" + json);
      return cellData;
   }

   /**
    * Unlike most getters here, the tag is fixed to sports_team_detail rather than supplied by the
    * caller. teamId and cateId are sent as given.
    */
   public static void getTeamDetailInfo(String teamId, String cateId, DLHttpDataResponse response) {
      SportsLog.info(TAG, "-->getTeamDetailInfo(), teamId=" + teamId + ", cateId=" + cateId);
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(false);
      request.setRetry(false);
      request.setTag("sports_team_detail");
      request.setUrl(SportsUtils.BASE_URL + "vertical/teamCardForNews");
      request.setSort("GET");
      request.addUrlParams("from", "kuaibao");
      request.addUrlParams("teamId", teamId);
      request.addUrlParams("cateId", cateId);
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Returns null only for empty json. Otherwise a new PO is created before parsing, so a
    * non-array body makes getAsJsonArray throw and the empty PO is returned. The labelled block
    * only jumps to the final return, so every path returns po.
    */
   public static TeamDetailInfoPO parseTeamDetailInfo(String json) {
      SportsLog.info(TAG, "-->parseTeamDetailInfo(), json=" + json);
      TeamDetailInfoPO po = null;

      label62: {
         try {
            if(TextUtils.isEmpty(json)) {
               break label62;
            }

            po = new TeamDetailInfoPO();
            Gson gson = new Gson();
            JsonArray jsonArray = (new JsonParser()).parse(json).getAsJsonArray();
            // response layout: [code, team info, version]
            if(jsonArray != null && jsonArray.size() > 0) {
               // With a one-element array such as [0], code is set and then get(1) throws, so the
               // catch returns the PO with code 0 and data null.
               po.code = gson.fromJson(jsonArray.get(0), Integer.TYPE);
               po.data = gson.fromJson(jsonArray.get(1), TeamDetailInfoPO.TeamDetailInfo.class);
               // The version element is optional, and a two-element array leaves version unset.
               if(jsonArray.size() >= 3) {
                  po.version = gson.fromJson(jsonArray.get(2), String.class);
               }
               break label62;
            }
         } catch (Exception e) {
            e.printStackTrace();
            return po;
         }

         return po;
      }

      return po;
   }

   /**
    * Sends a team support choice under the fixed tag sports_team_support, with supportType passed
    * through as the type parameter.
    */
   public static void sendTeamSORequest(String cateId, String teamId, String supportType, DLHttpDataResponse response) {
      SportsLog.info(TAG, "-->sendTeamSORequest(), cateId=" + cateId + ", teamId=" + teamId + ", supportType=" + supportType);
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(false);
      request.setRetry(false);
      request.setTag("sports_team_support");
      request.setUrl(SportsUtils.BASE_URL + "team/support");
      request.setSort("GET");
      request.addUrlParams("from", "kuaibao");
      request.addUrlParams("cateId", cateId);
      request.addUrlParams("teamId", teamId);
      request.addUrlParams("type", supportType);
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Requests a player card. Unlike getTeamDetailInfo, the caller supplies the tag.
    */
   public static void getPlayerDetailInfo(String playerId, String cateId, String tag, DLHttpDataResponse response) {
      SportsLog.info(TAG, "-->getPlayerDetailInfo(), playerId=" + playerId + ", cateId=" + cateId);
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(false);
      request.setRetry(false);
      request.setTag(tag);
      request.setUrl(SportsUtils.BASE_URL + "vertical/playerCardForNews");
      request.setSort("GET");
      request.addUrlParams("from", "kuaibao");
      request.addUrlParams("playerId", playerId);
      request.addUrlParams("cateId", cateId);
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Follows the same array-based contract as parseTeamDetailInfo: null only for empty json, and
    * otherwise a PO filled as far as parsing got before any exception.
    */
   public static PlayerInfoPO parsePlayerDetailInfo(String json) {
      SportsLog.info(TAG, "-->parsePlayerDetailInfo(), json=" + json);
      PlayerInfoPO po = null;

      label73: {
         try {
            if(TextUtils.isEmpty(json)) {
               break label73;
            }

            po = new PlayerInfoPO();
            Gson gson = new Gson();
            JsonArray jsonArray = (new JsonParser()).parse(json).getAsJsonArray();
            // An empty array [] returns the new PO with nothing set.
            if(jsonArray == null || jsonArray.size() <= 0) {
               break label73;
            }

            // response layout: [ret, player info or error message, md5]
            int ret = gson.fromJson(jsonArray.get(0), Integer.TYPE);
            po.setRet(ret);
            // When ret is 0, element 1 is parsed as PlayerInfo and the optional element 2 as md5.
            // Any other ret reads element 1 as an error string, so [1,"msg"] gives ret 1 and
            // errorMsg msg.
            if(ret == 0) {
               po.setPlayerInfo(gson.fromJson(jsonArray.get(1), PlayerInfoPO.PlayerInfo.class));
               if(jsonArray.size() >= 3) {
                  po.setMd5(gson.fromJson(jsonArray.get(2), String.class));
               }
               break label73;
            }

            // Reached only when ret is nonzero.
            po.setErrorMsg(gson.fromJson(jsonArray.get(1), String.class));
         } catch (Exception e) {
            e.printStackTrace();
            return po;
         }

         return po;
      }

      return po;
   }

   /**
    * Player counterpart of sendTeamSORequest, using the fixed tag sports_player_sonum and playerId
    * in place of teamId.
    */
   public static void sendPlayerSORequest(String cateId, String playerId, String supportType, DLHttpDataResponse response) {
      SportsLog.info(TAG, "-->sendPlayerSORequest(), cateId=" + cateId + ", playerId=" + playerId + ", supportType=" + supportType);
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(false);
      request.setRetry(false);
      request.setTag("sports_player_sonum");
      request.setUrl(SportsUtils.BASE_URL + "player/support");
      request.setSort("GET");
      request.addUrlParams("from", "kuaibao");
      request.addUrlParams("cateId", cateId);
      request.addUrlParams("playerId", playerId);
      request.addUrlParams("type", supportType);
      DLPluginHelper.startHttpDataRequset(request, response);
   }

   /**
    * Fetches the hot list for a date. date and flag are sent as given, and the response is matched
    * by the caller's tag.
    */
   public static void getHotList(String date, String flag, String tag, DLHttpDataResponse response) {
      DLHttpDataRequest request = new DLHttpDataRequest();
      request.setGzip(true);
      request.setNeedAuth(false);
      request.setRetry(false);
      request.setTag(tag);
      request.setUrl(SportsUtils.BASE_URL + "newsVertical/hotList");
      request.setSort("GET");
      request.addUrlParams("from", "kuaibao");
      request.addUrlParams("date", date);
      request.addUrlParams("flag", flag);
      DLPluginHelper.startHttpDataRequset(request, response);
   }
}
