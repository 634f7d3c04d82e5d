/*
 * Request builders fill a new DLHttpDataRequest and pass it, with the caller's DLHttpDataResponse,
 * to DLPluginHelper.startHttpDataRequset, so replies arrive on that response object and not as
 * return values. The parse helpers are separate static calls that a response handler makes on the
 * body string. The request tag links the two: home cells, team detail and the team and player
 * votes use fixed tags, and the other requests use tags the caller chooses. The array replies for
 * team and player cards are built up field by field, so a failure part way leaves a partly filled
 * object rather than null.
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

/**
 * Static helpers that build GET requests for the sports endpoints and parse their JSON bodies with
 * fastjson. Every request asks for gzip and sends the fixed from parameter, and its URL starts
 * with SportsUtil.baseUrl. The parse helpers print and swallow any exception
 * instead of throwing it.
 */
public class SportsHttpApi {

    private static final String TAG = SportsHttpApi.class.getSimpleName();

    /**
     * Requests the full match detail with isFull=1. The caller's tag lets the response be matched
     * to this request.
     */
    public static void fetchMatchDetailFull(String mid, String tag, DLHttpDataResponse dLHttpDataResponse) {
        // Every builder follows the same steps: a fresh request, then the transport flags, tag,
        // URL and method, then the parameters, then the start call. No request object is shared
        // between calls.
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        // Match detail and home cell requests ask for auth and retry. The card, list and vote
        // requests turn auth off, and all of them except sendMatchSupport also turn retry off.
        dLHttpDataRequest.setNeedAuth(true);
        dLHttpDataRequest.setRetry(true);
        dLHttpDataRequest.setTag(tag);
        // The URL is a plain concatenation with a path that has no leading slash, so the path
        // joins correctly only when SportsUtil.baseUrl ends with one. baseUrl is read at call
        // time.
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/matchDetail");
        dLHttpDataRequest.setSort("GET");
        // The match id goes out as sportmid here, while sendMatchSupport sends a match id under
        // the key mid.
        dLHttpDataRequest.addUrlParams("sportmid", mid);
        dLHttpDataRequest.addUrlParams("isFull", "1");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        // Returns nothing. Success, error or cancellation reaches the caller only through
        // dLHttpDataResponse.
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Same request as fetchMatchDetailFull, except that it sends isFull=0.
     */
    public static void fetchMatchDetailUpdate(String mid, String tag, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(true);
        dLHttpDataRequest.setRetry(true);
        dLHttpDataRequest.setTag(tag);
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/matchDetail");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("sportmid", mid);
        // This value is the only difference from the full fetch. The tag also comes from the
        // caller, so a caller that must tell a full reply from an update needs to pass different
        // tags.
        dLHttpDataRequest.addUrlParams("isFull", "0");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Returns a MatchDetailPagePO, or null when the body is null, empty or fails to parse. The
     * Object return type leaves the cast to the caller.
     */
    public static Object parseMatchDetailPage(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                // fastjson maps keys onto fields by name. A well-formed object with unexpected
                // keys still yields a MatchDetailPagePO whose unmatched fields keep their
                // defaults, not null.
                return JSON.parseObject(json, MatchDetailPagePO.class);
            }
        } catch (Exception e) {
            // Malformed JSON is printed here and falls through to the null return, so the caller
            // sees the same null as for an empty body.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The column id picks the endpoint: "1201" goes to indexHot with tag home_data_sports, and
     * "1801" goes to nbaHot with tag home_data_nba. Any other id sets neither tag nor URL. These
     * tags are the keys that parseHomeCellData uses to choose a parse class.
     */
    public static void requestHomeCellData(DLHttpDataResponse dLHttpDataResponse, String channel) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(true);
        dLHttpDataRequest.setRetry(true);
        // Example: channel "1801" sends newsVertical/nbaHot under home_data_nba. A channel such as
        // "1101" leaves URL and tag unset, yet the request is still started with only the from
        // parameter.
        if ("1201".equals(channel)) {
            dLHttpDataRequest.setTag("home_data_sports");
            dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/indexHot");
        } else if ("1801".equals(channel)) {
            dLHttpDataRequest.setTag("home_data_nba");
            dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/nbaHot");
        }
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * reqTag is the request tag, and both home tags map to HomeHotMatchColumnPO. An unknown tag, an
     * empty body or a parse failure gives null.
     */
    public static Object parseHomeCellData(String json, String reqTag) {
        Object result = null;
        // Both known tags pick the same class. The branch exists only to turn an unknown tag into
        // null without attempting a parse.
        Class<HomeHotMatchColumnPO> cls;
        if ("home_data_sports".equals(reqTag)) {
            cls = HomeHotMatchColumnPO.class;
        } else if ("home_data_nba".equals(reqTag)) {
            cls = HomeHotMatchColumnPO.class;
        } else {
            cls = null;
        }
        // The parse runs only when the body is non-empty and the tag is known. Either condition
        // failing returns null directly.
        if (!TextUtils.isEmpty(json) && cls != null) {
            try {
                // A parse exception leaves result at null, so a failure looks the same as an
                // unknown tag.
                result = JSON.parseObject(json, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Argument order is teamId then cateId, the reverse of the team support request below. This
     * request runs without auth and without retry, under the fixed tag sports_team_detail.
     */
    public static void requestTeamDetail(String teamId, String cateId, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag("sports_team_detail");
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "vertical/teamCardForNews");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        // Example: requestTeamDetail("12", "100", r) sends teamId=12 and cateId=100.
        // sendTeamSupport must be called as ("100", "12", type, r) to address the same team.
        dLHttpDataRequest.addUrlParams("teamId", teamId);
        dLHttpDataRequest.addUrlParams("cateId", cateId);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /* Response is an array: [ret, team info, optional team title]. */
    public static TeamDetailInfoPO parseTeamDetailInfo(String json) {
        // Stays null only for a null or empty body.
        TeamDetailInfoPO teamDetailInfoPO = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // Once the body is non-empty, a TeamDetailInfoPO is always returned, even when
                // parsing stops part way. Fields not reached keep their defaults.
                teamDetailInfoPO = new TeamDetailInfoPO();
                JSONArray jSONArray = JSON.parseArray(json);
                // An empty array [] skips every assignment and returns an object that holds only
                // defaults.
                if (jSONArray != null && jSONArray.size() > 0) {
                    // Element 0 must be an integer ret, and any other type throws
                    // ClassCastException, which is caught. The ret is not checked, so element 1 is
                    // always read as team info. A one-element array throws on get(1) and returns
                    // an object with only the ret set.
                    teamDetailInfoPO.status = (Integer) jSONArray.get(0);
                    // A JSON null in element 1 fails the instanceof test below, so toJavaObject is
                    // called on null. The NullPointerException is caught, leaving status set and
                    // detailInfo unset.
                    Object info = jSONArray.get(1);
                    // fastjson may hand back element 1 already typed or as a JSONObject. A
                    // JSONObject is converted with toJavaObject.
                    teamDetailInfoPO.detailInfo = info instanceof TeamDetailInfoPO.TeamDetailInfo ? (TeamDetailInfoPO.TeamDetailInfo) info
                            : ((JSONObject) jSONArray.get(1))
                            .toJavaObject(TeamDetailInfoPO.TeamDetailInfo.class);
                    // The third element must be a string. Any other type throws
                    // ClassCastException, which is caught after status and detailInfo are already
                    // set, so only teamTitle is lost.
                    if (jSONArray.size() >= 3) {
                        teamDetailInfoPO.teamTitle = (String) jSONArray.get(2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return teamDetailInfoPO;
    }

    /**
     * Team support vote with arguments in the order cateId, teamId, type, sent under tag
     * sports_team_support.
     */
    public static void sendTeamSupport(String cateId, String teamId, String supportType, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag("sports_team_support");
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "team/support");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("cateId", cateId);
        dLHttpDataRequest.addUrlParams("teamId", teamId);
        // supportType is sent exactly as the caller gives it. sendMatchSupport instead takes an
        // int and converts it.
        dLHttpDataRequest.addUrlParams("type", supportType);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Support by match id. The type is sent as its decimal string, so 2 becomes "2". Retry is not
     * set here, so it keeps the request's default.
     */
    public static void sendMatchSupport(String mid, int type, String tag, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setTag(tag);
        // A match vote goes to kbs/teamSupport and is keyed by mid. That endpoint differs from the
        // team/support endpoint used for a team vote.
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "kbs/teamSupport");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("mid", mid);
        dLHttpDataRequest.addUrlParams("type", String.valueOf(type));
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Player card request. playerId comes first, then cateId, and the caller supplies the tag.
     */
    public static void requestPlayerDetail(String playerId, String cateId, String tag, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag(tag);
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "vertical/playerCardForNews");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("playerId", playerId);
        // Player requests take playerId before cateId, which is the same order as
        // requestTeamDetail and the reverse of the two vote senders.
        dLHttpDataRequest.addUrlParams("cateId", cateId);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /* Response is an array: [ret, player info or error message, optional md5]. */
    public static PlayerInfoPO parsePlayerDetailInfo(String json) {
        PlayerInfoPO playerInfoPO = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                // As with the team parser, any non-empty body yields a non-null PlayerInfoPO,
                // which may be only partly filled when parsing throws.
                playerInfoPO = new PlayerInfoPO();
                JSONArray jSONArray = JSON.parseArray(json);
                if (jSONArray != null && jSONArray.size() > 0) {
                    // Unboxing fails before ret is set when element 0 is not an integer
                    // (ClassCastException) or is JSON null (NullPointerException). Both are
                    // caught, and the object comes back with the default ret 0 and no player info.
                    int ret = (Integer) jSONArray.get(0);
                    // Example: [1, "no such player"] gives ret 1 and that errorMsg, with
                    // playerInfo null. [0, {...}, "abc"] gives ret 0, the player info and md5
                    // "abc".
                    playerInfoPO.setRet(ret);
                    // Only ret 0 carries player info and the optional md5. Any other ret carries
                    // an error message string in element 1.
                    if (ret == 0) {
                        // A one-element array [0] throws on get(1). The object keeps ret 0 and
                        // playerInfo null.
                        Object info = jSONArray.get(1);
                        playerInfoPO.setPlayerInfo(info instanceof PlayerInfoPO.PlayerInfo ? (PlayerInfoPO.PlayerInfo) info
                                : ((JSONObject) jSONArray.get(1))
                                .toJavaObject(PlayerInfoPO.PlayerInfo.class));
                        // A non-string third element throws ClassCastException after playerInfo is
                        // already set, so only md5 is missing.
                        if (jSONArray.size() >= 3) {
                            playerInfoPO.setMd5((String) jSONArray.get(2));
                        }
                    } else {
                        // A non-string element 1 throws ClassCastException here. It is caught, and
                        // the object is returned with only the ret set.
                        playerInfoPO.setErrorMsg((String) jSONArray.get(1));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerInfoPO;
    }

    /**
     * Player support vote with fixed tag sports_player_sonum. Argument order is cateId, playerId,
     * type.
     */
    public static void sendPlayerSupport(String cateId, String playerId, String supportType, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        // Unlike requestPlayerDetail, this tag is fixed, so every player vote carries the same tag
        // whichever player it is for.
        dLHttpDataRequest.setTag("sports_player_sonum");
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "player/support");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("cateId", cateId);
        dLHttpDataRequest.addUrlParams("playerId", playerId);
        dLHttpDataRequest.addUrlParams("type", supportType);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Returns the parsed schedule, or null when the body is empty or fails to parse.
     */
    public static CompetitionMatchList parseCompetitionMatchList(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                // Unlike parseHomeCellData, there is no tag check. Any non-empty body is tried as
                // a CompetitionMatchList.
                return JSON.parseObject(json, CompetitionMatchList.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hot match list for a date. The flag is passed through unchanged, and the tag comes from the
     * caller.
     */
    public static void requestHotList(String date, String flag, String tag, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag(tag);
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/hotList");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        // date and flag are added without any format check. Whatever the caller passes, null
        // included, goes to addUrlParams unchanged.
        dLHttpDataRequest.addUrlParams("date", date);
        dLHttpDataRequest.addUrlParams("flag", flag);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Match list for one team. teamId is sent as its decimal string alongside date and flag.
     */
    public static void requestNbaMatchList(int teamId, String date, String flag, String tag, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag(tag);
        dLHttpDataRequest.setUrl(SportsUtil.baseUrl + "newsVertical/nbaMatchList");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        // Example: teamId 7 is sent as teamId=7. Because the type is int, a call cannot leave the
        // team id null.
        dLHttpDataRequest.addUrlParams("teamId", String.valueOf(teamId));
        dLHttpDataRequest.addUrlParams("date", date);
        dLHttpDataRequest.addUrlParams("flag", flag);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }
}
