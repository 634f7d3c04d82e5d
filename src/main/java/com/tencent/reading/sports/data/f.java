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

/**
 * Static helpers that build GET requests for the sports endpoints and parse their JSON bodies with
 * fastjson. Every request asks for gzip and sends the fixed from parameter, and its URL starts
 * with com.tencent.reading.sports.utils.f.b. The parse helpers print and swallow any exception
 * instead of throwing it.
 */
public class f {

    private static final String TAG = f.class.getSimpleName();

    /**
     * Requests the full match detail with isFull=1. The caller's tag lets the response be matched
     * to this request.
     */
    public static void a(String str, String str2, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(true);
        dLHttpDataRequest.setRetry(true);
        dLHttpDataRequest.setTag(str2);
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "newsVertical/matchDetail");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("sportmid", str);
        dLHttpDataRequest.addUrlParams("isFull", "1");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Same request as a(String, String, DLHttpDataResponse), except that it sends isFull=0.
     */
    public static void b(String str, String str2, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(true);
        dLHttpDataRequest.setRetry(true);
        dLHttpDataRequest.setTag(str2);
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "newsVertical/matchDetail");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("sportmid", str);
        dLHttpDataRequest.addUrlParams("isFull", "0");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Returns a MatchDetailPagePO, or null when the body is null, empty or fails to parse. The
     * Object return type leaves the cast to the caller.
     */
    public static Object a(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return (MatchDetailPagePO) JSON.parseObject(str, MatchDetailPagePO.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The column id picks the endpoint: "1201" goes to indexHot with tag home_data_sports, and
     * "1801" goes to nbaHot with tag home_data_nba. Any other id sets neither tag nor URL. These
     * tags are the keys that a(String, String) uses to choose a parse class.
     */
    public static void a(DLHttpDataResponse dLHttpDataResponse, String str) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(true);
        dLHttpDataRequest.setRetry(true);
        if ("1201".equals(str)) {
            dLHttpDataRequest.setTag("home_data_sports");
            dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "newsVertical/indexHot");
        } else if ("1801".equals(str)) {
            dLHttpDataRequest.setTag("home_data_nba");
            dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "newsVertical/nbaHot");
        }
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * str2 is the request tag, and both home tags map to HomeHotMatchColumnPO. An unknown tag, an
     * empty body or a parse failure gives null.
     */
    public static Object a(String str, String str2) {
        Object obj = null;
        Class<HomeHotMatchColumnPO> cls;
        if ("home_data_sports".equals(str2)) {
            cls = HomeHotMatchColumnPO.class;
        } else if ("home_data_nba".equals(str2)) {
            cls = HomeHotMatchColumnPO.class;
        } else {
            cls = null;
        }
        if (!TextUtils.isEmpty(str) && cls != null) {
            try {
                obj = JSON.parseObject(str, cls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    /**
     * Argument order is teamId then cateId, the reverse of the team support request below. This
     * request runs without auth and without retry, under the fixed tag sports_team_detail.
     */
    public static void c(String str, String str2, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag("sports_team_detail");
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "vertical/teamCardForNews");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("teamId", str);
        dLHttpDataRequest.addUrlParams("cateId", str2);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /* Response is an array: [ret, team info, optional md5]. */
    public static TeamDetailInfoPO a_3(String str) {
        TeamDetailInfoPO teamDetailInfoPO = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                // Once the body is non-empty, a TeamDetailInfoPO is always returned, even when
                // parsing stops part way. Fields not reached keep their defaults.
                teamDetailInfoPO = new TeamDetailInfoPO();
                JSONArray jSONArray = JSON.parseArray(str);
                if (jSONArray != null && jSONArray.size() > 0) {
                    // Element 0 must be an integer ret, and any other type throws
                    // ClassCastException, which is caught. The ret is not checked, so element 1 is
                    // always read as team info. A one-element array throws on get(1) and returns
                    // an object with only the ret set.
                    teamDetailInfoPO.a = (Integer) jSONArray.get(0);
                    Object obj = jSONArray.get(1);
                    // fastjson may hand back element 1 already typed or as a JSONObject. A
                    // JSONObject is converted with toJavaObject.
                    teamDetailInfoPO.a_3 = obj instanceof TeamDetailInfoPO.TeamDetailInfo ? (TeamDetailInfoPO.TeamDetailInfo) obj
                            : (TeamDetailInfoPO.TeamDetailInfo) ((JSONObject) jSONArray.get(1))
                            .toJavaObject(TeamDetailInfoPO.TeamDetailInfo.class);
                    if (jSONArray.size() >= 3) {
                        teamDetailInfoPO.a_4 = (String) jSONArray.get(2);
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
    public static void a(String str, String str2, String str3, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag("sports_team_support");
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "team/support");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("cateId", str);
        dLHttpDataRequest.addUrlParams("teamId", str2);
        dLHttpDataRequest.addUrlParams("type", str3);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Support by match id. The type is sent as its decimal string, so 2 becomes "2". Retry is not
     * set here, so it keeps the request's default.
     */
    public static void a(String str, int i, String str2, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setTag(str2);
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "kbs/teamSupport");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("mid", str);
        dLHttpDataRequest.addUrlParams("type", String.valueOf(i));
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Player card request. playerId comes first, then cateId, and the caller supplies the tag.
     */
    public static void b(String str, String str2, String str3, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag(str3);
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "vertical/playerCardForNews");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("playerId", str);
        dLHttpDataRequest.addUrlParams("cateId", str2);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /* Response is an array: [ret, player info or error message, optional md5]. */
    public static PlayerInfoPO a_4(String str) {
        PlayerInfoPO playerInfoPO = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                // As with the team parser, any non-empty body yields a non-null PlayerInfoPO,
                // which may be only partly filled when parsing throws.
                playerInfoPO = new PlayerInfoPO();
                JSONArray jSONArray = JSON.parseArray(str);
                if (jSONArray != null && jSONArray.size() > 0) {
                    int ret = (Integer) jSONArray.get(0);
                    playerInfoPO.setRet(ret);
                    // Only ret 0 carries player info and the optional md5. Any other ret carries
                    // an error message string in element 1.
                    if (ret == 0) {
                        Object obj = jSONArray.get(1);
                        playerInfoPO.setPlayerInfo(obj instanceof PlayerInfoPO.PlayerInfo ? (PlayerInfoPO.PlayerInfo) obj
                                : (PlayerInfoPO.PlayerInfo) ((JSONObject) jSONArray.get(1))
                                .toJavaObject(PlayerInfoPO.PlayerInfo.class));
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
    public static void c(String str, String str2, String str3, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag("sports_player_sonum");
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "player/support");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("cateId", str);
        dLHttpDataRequest.addUrlParams("playerId", str2);
        dLHttpDataRequest.addUrlParams("type", str3);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Returns the parsed schedule, or null when the body is empty or fails to parse.
     */
    public static CompetitionMatchList a_5(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return (CompetitionMatchList) JSON.parseObject(str, CompetitionMatchList.class);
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
    public static void d(String str, String str2, String str3, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag(str3);
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "newsVertical/hotList");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("date", str);
        dLHttpDataRequest.addUrlParams("flag", str2);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }

    /**
     * Match list for one team. teamId is sent as its decimal string alongside date and flag.
     */
    public static void a(int i, String str, String str2, String str3, DLHttpDataResponse dLHttpDataResponse) {
        DLHttpDataRequest dLHttpDataRequest = new DLHttpDataRequest();
        dLHttpDataRequest.setGzip(true);
        dLHttpDataRequest.setNeedAuth(false);
        dLHttpDataRequest.setRetry(false);
        dLHttpDataRequest.setTag(str3);
        dLHttpDataRequest.setUrl(com.tencent.reading.sports.utils.f.b + "newsVertical/nbaMatchList");
        dLHttpDataRequest.setSort("GET");
        dLHttpDataRequest.addUrlParams("from", "kuaibao");
        dLHttpDataRequest.addUrlParams("teamId", String.valueOf(i));
        dLHttpDataRequest.addUrlParams("date", str);
        dLHttpDataRequest.addUrlParams("flag", str2);
        DLPluginHelper.startHttpDataRequset(dLHttpDataRequest, dLHttpDataResponse);
    }
}
