/*
 * Builds and starts HTTP GET requests against sports endpoints under SportsUtil.baseUrl, and turns
 * their response bodies into model objects. Each request method fills a new DLHttpDataRequest with
 * gzip, auth and retry flags, a tag, a URL and query parameters, then passes it with the caller's
 * DLHttpDataResponse to DLPluginHelper.startHttpDataRequset, so results come back through that
 * callback. The parse methods take the body string and return null, or a partly filled object,
 * instead of throwing. The tag set on a request is the value parseHomeCellData keys on, so request
 * and parse methods must agree on tag strings.
 */
package com.tencent.reading.sports.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataRequest;
import com.tencent.reading.dynamicload.bridge.http.DLHttpDataResponse;
import com.tencent.reading.sports.data.home.HomeHotMatchColumnPO;
import com.tencent.reading.sports.data.matchdetail.MatchDetailPagePO;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.utils.SportsVerticalLog;

public class SportsDataApi {

    /**
     * Simple class name, used as the log tag by every method that logs here.
     */
    private static final String logTag = SportsDataApi.class.getSimpleName();

    // 比赛页面数据接口

    /**
     * 获取完整数据
     */
    public static void fetchMatchDetailFull(String mid, String tag, DLHttpDataResponse httpDataResponse) {
        SportsVerticalLog.info(logTag, "-->getMatchDetailPageFullInfoRequest(), mid=" + mid);
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(true);
        bDataRequest.setRetry(true);
        bDataRequest.setTag(tag);
        bDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/matchDetail");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("sportmid", mid);
        // isFull=1 asks the matchDetail endpoint for the whole page; fetchMatchDetailUpdate sends
        // the same request with isFull=0, so both share one parser.
        bDataRequest.addUrlParams("isFull", "1");
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    /**
     * 获取需要刷新的数据
     */
    public static void fetchMatchDetailUpdate(String mid, String tag, DLHttpDataResponse httpDataResponse) {
        SportsVerticalLog.info(logTag, "-->getMatchDetailPageUpdateInfoRequest(), mid=" + mid);
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(true);
        bDataRequest.setRetry(true);
        bDataRequest.setTag(tag);
        bDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/matchDetail");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("sportmid", mid);
        // Same URL, flags and mid as fetchMatchDetailFull; only this flag differs.
        bDataRequest.addUrlParams("isFull", "0");
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    /**
     * 解析比赛信息返回的数据
     */
    public static Object parseMatchDetailPage(String jsonStr) {
        // The whole body is logged before parsing, including when it is empty.
        SportsVerticalLog.info(logTag, "-->parseMatchDetailPageInfo(), jsonStr=" + jsonStr);
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // Both the full and the update responses are mapped onto MatchDetailPagePO; an
                // empty body skips parsing and any fastjson failure is caught, so either case
                // yields null.
                return JSON.parseObject(jsonStr, MatchDetailPagePO.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取大图数据，用于首页数据
     */
    public static void requestHomeCellData(DLHttpDataResponse httpDataResponse, String channel) {
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(true);
        bDataRequest.setRetry(true);
        SportsVerticalLog.info(logTag, "channel:" + channel);
        // Only channels 1201 and 1801 set a tag and URL. The tags chosen here are the only reqTag
        // values parseHomeCellData recognises, so the two methods must stay in step.
        if ("1201".equals(channel)) {
            bDataRequest.setTag("home_data_sports");
            bDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/indexHot");
            SportsVerticalLog.info(logTag, "url:" + SportsUtil.baseUrl + "newsVertical/indexHot");
        } else if ("1801".equals(channel)) {
            bDataRequest.setTag("home_data_nba");
            bDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/nbaHot");
            SportsVerticalLog.info(logTag, "url:" + SportsUtil.baseUrl + "newsVertical/nbaHot");
        }

        // GET and the start call run for every channel, including those that matched neither
        // branch above.
        bDataRequest.setSort("GET");
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
        // Logs the URL read back from the request, so it shows exactly what was sent for this
        // channel.
        SportsVerticalLog.info(logTag, "<--getHomeCellDataRequest(), channel=" + channel + ", url=" + bDataRequest.getUrl());
    }

    /**
     * 解析大图数据
     */
    public static Object parseHomeCellData(String jsonStr, String reqTag) {
        // Stays null unless reqTag is one of the two tags requestHomeCellData sets; a null type
        // makes the method return null without parsing.
        Class<?> dataClassType = null;
        Object cellData = null;
        if ("home_data_sports".equals(reqTag)) {
            dataClassType = HomeHotMatchColumnPO.class;
        } else if ("home_data_nba".equals(reqTag)) {
            // Both channels share the same response shape, so the tag only decides whether parsing
            // happens at all.
            dataClassType = HomeHotMatchColumnPO.class;
        }
        try {
            if (!TextUtils.isEmpty(jsonStr) && dataClassType != null) {
                cellData = JSON.parseObject(jsonStr, dataClassType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Logged after the try, so a failed parse shows cellData=null next to the body that
        // failed.
        SportsVerticalLog.info(logTag, "<--parseHomeCellData(), reqTag=" + reqTag + ", cellData=" + cellData
                + ", jsonStr=" + jsonStr);
        return cellData;
    }

    // 球队数据

    /**
     * 获取球队首页数据
     */
    public static void requestTeamDetail(String teamId, String cateId, DLHttpDataResponse httpDataResponse) {

        SportsVerticalLog.info(logTag, "-->getTeamDetailInfo(), teamId=" + teamId + ", cateId=" + cateId);
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        // Unlike the match-detail requests, this one is sent without auth and without retry.
        bDataRequest.setNeedAuth(false);
        bDataRequest.setRetry(false);
        // Fixed tag rather than a caller-supplied one, so every team-detail response carries the
        // same tag.
        bDataRequest.setTag("sports_team_detail");
        bDataRequest.setUrl(SportsUtil.baseUrl + "vertical/teamCardForNews");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("from", "kuaibao");
        bDataRequest.addUrlParams("teamId", teamId);
        bDataRequest.addUrlParams("cateId", cateId);
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    /**
     * 解析球队主页数据
     */
    public static TeamDetailInfoPO parseTeamDetailInfo(String json) {
        SportsVerticalLog.info(logTag, "-->parseTeamDetailInfo(), json=" + json);
        TeamDetailInfoPO po = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // Created as soon as the body is non-empty, so a non-empty body always yields a
                // non-null object, even if the array turns out empty or parsing fails partway.
                po = new TeamDetailInfoPO();
                // The body is a positional array: [status, detailInfo, optional teamTitle]. For
                // example [0, {...}, "title"] fills all three fields, while [0, {...}] leaves
                // teamTitle null.
                JSONArray jsonArray = JSON.parseArray(json);
                if (jsonArray != null && jsonArray.size() > 0) {
                    // status
                    po.status = (Integer) jsonArray.get(0);
                    // detailInfo
                    Object objTemp = jsonArray.get(1);
                    // fastjson normally yields a JSONObject here, so the else branch converts it
                    // to TeamDetailInfo; the instanceof check passes through an element that is
                    // already the target type.
                    if (objTemp instanceof TeamDetailInfoPO.TeamDetailInfo) {
                        po.detailInfo = (TeamDetailInfoPO.TeamDetailInfo) objTemp;
                    } else {
                        po.detailInfo = ((JSONObject) jsonArray.get(1)).toJavaObject(TeamDetailInfoPO.TeamDetailInfo.class);
                    }
                    // teamTitle
                    if (jsonArray.size() >= 3) {
                        po.teamTitle = (String) jsonArray.get(2);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return po;
    }

    /**
     * 发送球队点赞请求
     */
    public static void sendTeamSupport(String cateId, String teamId, String supportType,
                                       DLHttpDataResponse httpDataResponse) {
        // cateId and teamId come in that order here, the reverse of requestTeamDetail's
        // parameters.
        SportsVerticalLog.info(logTag, "-->sendTeamSORequest(), cateId=" + cateId + ", teamId=" + teamId + ", supportType=" + supportType);
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(false);
        bDataRequest.setRetry(false);
        bDataRequest.setTag("sports_team_support");
        bDataRequest.setUrl(SportsUtil.baseUrl + "team/support");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("from", "kuaibao");
        bDataRequest.addUrlParams("cateId", cateId);
        bDataRequest.addUrlParams("teamId", teamId);
        // supportType is sent as given; the endpoint decides how to read it.
        bDataRequest.addUrlParams("type", supportType);
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    /**
     * 发送比赛点赞请求
     *
     * @param type 点赞哪方
     */
    public static void sendMatchSupport(String mid, int type, String tag,
                                        DLHttpDataResponse httpDataResponse) {
        SportsVerticalLog.info(logTag, "-->sendMatchSupportInfo(), mid=" + mid + ", type=" + type);

        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(false);
        // The tag comes from the caller, unlike sendTeamSupport's fixed tag.
        bDataRequest.setTag(tag);
        bDataRequest.setUrl(SportsUtil.baseUrl + "kbs/teamSupport");
        bDataRequest.setSort("GET");

        bDataRequest.addUrlParams("mid", mid);
        // The int side selector is turned into its decimal string, e.g. 2 becomes "2".
        bDataRequest.addUrlParams("type", String.valueOf(type));

        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    // 球员数据

    /**
     * 获取球员首页信息
     */
    public static void requestPlayerDetail(String playerId, String cateId, String tag, DLHttpDataResponse httpDataResponse) {

        SportsVerticalLog.info(logTag, "-->getPlayerDetailInfo(), playerId=" + playerId + ", cateId=" + cateId);
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(false);
        bDataRequest.setRetry(false);
        // Caller-supplied tag, while the player support request below uses a fixed one.
        bDataRequest.setTag(tag);
        bDataRequest.setUrl(SportsUtil.baseUrl + "vertical/playerCardForNews");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("from", "kuaibao");
        bDataRequest.addUrlParams("playerId", playerId);
        bDataRequest.addUrlParams("cateId", cateId);
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    /**
     * 解析球员首页数据
     */
    public static PlayerInfoPO parsePlayerDetailInfo(String json) {
        SportsVerticalLog.info(logTag, "-->parsePlayerDetailInfo(), json=" + json);
        PlayerInfoPO po = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                po = new PlayerInfoPO();
                // The body is a positional array whose meaning depends on element 0.
                JSONArray jsonArray = JSON.parseArray(json);
                if (jsonArray != null && jsonArray.size() > 0) {
                    // ret
                    int ret = (Integer) jsonArray.get(0);
                    po.setRet(ret);
                    // ret 0 is success: element 1 is the player object and element 2, if present,
                    // the md5. Any other ret, e.g. [1, "msg"], sets ret=1 and errorMsg="msg" with
                    // no player info.
                    if (ret == 0) {
                        // playerInfo
                        Object objTemp = jsonArray.get(1);
                        // Same pattern as parseTeamDetailInfo: use the element as is if it already
                        // has the target type, otherwise convert the JSONObject.
                        if (objTemp instanceof PlayerInfoPO.PlayerInfo) {
                            po.setPlayerInfo((PlayerInfoPO.PlayerInfo) objTemp);
                        } else {
                            po.setPlayerInfo(
                                    ((JSONObject) jsonArray.get(1)).toJavaObject(PlayerInfoPO.PlayerInfo.class));
                        }
                        // md5
                        if (jsonArray.size() >= 3) {
                            po.setMd5((String) jsonArray.get(2));
                        }
                    } else {
                        // errorMsg
                        po.setErrorMsg((String) jsonArray.get(1));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return po;
    }

    /**
     * 发送球员点赞请求
     */
    public static void sendPlayerSupport(String cateId, String playerId,
                                         String supportType, DLHttpDataResponse httpDataResponse) {
        SportsVerticalLog.info(logTag, "-->sendPlayerSORequest(), cateId=" + cateId + ", playerId=" + playerId + ", supportType=" + supportType);


        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(false);
        bDataRequest.setRetry(false);
        // Fixed tag for every player support request, independent of the caller.
        bDataRequest.setTag("sports_player_sonum");
        bDataRequest.setUrl(SportsUtil.baseUrl + "player/support");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("from", "kuaibao");
        bDataRequest.addUrlParams("cateId", cateId);
        bDataRequest.addUrlParams("playerId", playerId);
        bDataRequest.addUrlParams("type", supportType);
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    // 赛程数据

    /**
     * 解析赛程数据
     */
    public static CompetitionMatchList parseCompetitionMatchList(String jsonStr) {
        // Unlike the other parsers, this one does not log; it returns null for an empty body or a
        // fastjson failure.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                return JSON.parseObject(jsonStr, CompetitionMatchList.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取热门比赛列表
     */
    public static void requestHotList(String date, String flag, String tag, DLHttpDataResponse httpDataResponse) {
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(false);
        bDataRequest.setRetry(false);
        bDataRequest.setTag(tag);
        bDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/hotList");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("from", "kuaibao");
        bDataRequest.addUrlParams("date", date);
        // date and flag are passed through as given; this method does not check their format.
        bDataRequest.addUrlParams("flag", flag);
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }

    /**
     * 请求球队相关比赛信息
     */
    public static void requestNbaMatchList(int teamId, String date, String flag, String tag,
                                           DLHttpDataResponse httpDataResponse) {
        DLHttpDataRequest bDataRequest = new DLHttpDataRequest();
        bDataRequest.setGzip(true);
        bDataRequest.setNeedAuth(false);
        bDataRequest.setRetry(false);
        bDataRequest.setTag(tag);
        bDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/nbaMatchList");
        bDataRequest.setSort("GET");
        bDataRequest.addUrlParams("from", "kuaibao");
        // The int team id is sent as its decimal string, e.g. 13 becomes "13".
        bDataRequest.addUrlParams("teamId", String.valueOf(teamId));
        bDataRequest.addUrlParams("date", date);
        bDataRequest.addUrlParams("flag", flag);
        DLPluginHelper.startHttpDataRequset(bDataRequest, httpDataResponse);
    }
}
