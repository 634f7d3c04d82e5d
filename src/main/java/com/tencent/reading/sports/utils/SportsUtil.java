/*
 * Static helpers for the sports plugin: choosing the server base URL, parsing and formatting dates
 * in the GMT+8 zone, turning sport-type and match-status strings into integer codes, and opening
 * sports screens. Screens are opened either as plugin activities through explicit Intents or
 * through host calls on HostJumpUtil. The date helpers build on parseDate, which returns null
 * instead of throwing on bad input, and the formatting variants differ only in how that null
 * becomes an empty string. serverType and baseUrl are shared static state that readServerConfig
 * and configServer fill in, in that order.
 */
package com.tencent.reading.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.dynamicload.bridge.DLApkManager;
import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.dynamicload.bridge.DLPluginHelper;
import com.tencent.reading.dynamicload.bridge.HostJumpUtil;
import com.tencent.reading.dynamicload.bridge.image.ILifeCycleCallbackEntry;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.sports.copy.Application;
import com.tencent.reading.sports.copy.PropertiesSafeWrapper;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.data.MatchDetailInfo;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.data.SportShareInfo;
import com.tencent.reading.sports.data.SportTag;
import com.tencent.reading.sports.ui.HotScheduleActivity;
import com.tencent.reading.sports.ui.MatchDetailActivity;
import com.tencent.reading.sports.ui.NBAHotScheduleActivity;
import com.tencent.reading.sports.ui.PlayerDetailActivity;
import com.tencent.reading.sports.ui.TeamDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

public class SportsUtil {
    /**
     * Stays null until configServer runs.
     */
    public static String baseUrl;
    /**
     * Read once, when the class is first loaded, so later changes on the host side are not seen
     * here.
     */
    public static boolean debugMode = DLPluginHelper.isDebugMode();
    /**
     * Default that configServer uses when readServerConfig has not been called first.
     */
    public static String serverType = "1";
    private static int pendingRetries = 0;
    private static int pendingCount = 0;

    /**
     * Copies the host's server type into serverType; call it before configServer so that the base
     * URL follows the host setting.
     */
    public static void readServerConfig() {
        serverType = DLPluginHelper.getServerType();
        SportsVerticalLog.warn("SportsUtil", "readServerConfig: serverType= " + serverType);
    }

    /**
     * Picks baseUrl from the current serverType, so its result depends on whether readServerConfig
     * ran before it.
     */
    public static void configServer() {
        if (serverType.equals("1")) {
            baseUrl = "http://sportswebapi.example/";
        } else if (serverType.equals("2")) {
            baseUrl = "http://sportswebapi.example/";
        } else if (serverType.equals("3")) {
            baseUrl = "http://sportswebapi.example/";
        } else {
            baseUrl = "http://sportswebapi.example/";
        }
        SportsVerticalLog.warn("SportsUtil", "configServer: SERVER_TYPE= " + serverType + " | SPORT_BASE_URL= " + baseUrl);
    }

    /**
     * Returns a formatted string only when the date falls within 24 hours before today's GMT+8
     * midnight, or within 48 hours after it; otherwise returns null, including when parsing fails.
     */
    public static String formatRelativeDate(String date, String format) {
        String result = null;
        Date createdTime = parseDate(date, format);
        if (createdTime != null) {
            // The reference point is today's midnight in GMT+8, not the current instant, so diff
            // counts from the start of the day.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0800"));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            Date now = calendar.getTime();
            // Positive diff means the date is before midnight. For example, 2 hours before gives
            // 7,200,000, which is at most 86,400,000 and so is formatted; 30 hours after gives
            // -108,000,000, which misses the first future branch and is caught by the 48-hour one.
            long diff = now.getTime() - createdTime.getTime();

            if (diff > 0) {
                if(diff <= 24 * 60 * 60 * 1000) { // 24小时内
                    // The date is parsed again with a fixed pattern, not the caller's format, so
                    // input in another layout reaches formatDate's catch and yields an empty
                    // string.
                    result = "" + formatDate(date, "yyyy-MM-dd HH:mm:ss", "");
                }
            }
            else if (diff <= 0) {
                if(diff > -24 * 60 * 60 * 1000) { //24小时内
                    result = "" + formatDate(date, "yyyy-MM-dd HH:mm:ss", "");
                }
                else if (diff > -48 * 60 * 60 * 1000) { // 2日内
                    result = "" + formatDate(date, "yyyy-MM-dd HH:mm:ss", "");
                }
            }
        }

        return result;
    }

    /**
     * Returns null for null or empty input and for text that does not match the pattern; parse
     * errors are logged, not thrown.
     */
    public static Date parseDate(String date, String format) {
        Date createdTime = null;
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Parsing in GMT+8 makes the instant independent of the device's time zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            try {
                createdTime = sdf.parse(date);
            } catch (ParseException e) {
                SportsLogger.error("时间解析错误", e.toString());
            } catch (Exception e) {
                SportsLogger.error("时间解析错误", e.toString());
            }
        }
        return createdTime;
    }

    /**
     * A null from parseDate makes format throw; the catch turns that into the empty-string result.
     */
    public static String formatDate(String timeStamp, String fromFormat, String newFormat) {
        String result = "";
        try {
            Date buildDate = parseDate(timeStamp, fromFormat);
            SimpleDateFormat sdf = new SimpleDateFormat(newFormat);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            result = sdf.format(buildDate);
        } catch (Exception e) {
            SportsLogger.error("QQSports", "Date parse error. date=" + timeStamp);
        }
        return result;
    }

    /**
     * The page URL travels under the "mid" extra, the key the target activity reads.
     */
    public static void jumpToMatchListPage(Context context, String pageUrl) {
        SportsLogger.info("SportsUtil", "-->jump2MatchListPage()");
        Intent intent = new Intent(context, HotScheduleActivity.class);
        intent.putExtra("mid", pageUrl);
        context.startActivity(intent);
    }

    public static void jumpToNbaMatchListPage(Context context, String pageUrl) {
        SportsLogger.info("SportsUtil", "-->jump2MatchListPage()");
        Intent intent = new Intent(context, NBAHotScheduleActivity.class);
        intent.putExtra("mid", pageUrl);
        context.startActivity(intent);
    }

    /**
     * Nothing happens when teamId is empty; otherwise the tracking event is recorded before the
     * activity starts.
     */
    public static void jumpToTeamDetailPage(Context context, String teamId, String teamName, String catedId) {
        SportsLogger.info("SportsUtil", "-->jump2TeamDetailPage(), teamId=" + teamId);
        if (!TextUtils.isEmpty(teamId)) {
            DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_team_detail_open");
            Intent intent = new Intent(context, TeamDetailActivity.class);
            intent.putExtra("teamId", teamId);
            intent.putExtra("teamName", teamName);
            intent.putExtra("catedId", catedId);
            context.startActivity(intent);
        }
    }

    public static void openSpecialWebView(Context context, String url, String title) {
        HostJumpUtil.gotoSpetialWebViewDetailActivity(context, "kb_news_sports", url, title, false);
    }

    public static void jumpToMatchDetailPage(Context context, String matchId) {
        Intent intent = new Intent(context, MatchDetailActivity.class);
        intent.putExtra("mid", matchId);
        context.startActivity(intent);
    }

    /**
     * Both the player id and the category id are needed; without either, the method returns
     * without tracking or navigating.
     */
    public static void jumpToPlayerDetailPage(Context context, SportTag sportTag) {

        if (sportTag == null
                || TextUtils.isEmpty(sportTag.getPlayerId()) || TextUtils.isEmpty(sportTag.getCateId())) {
            return;
        }

        DLBoss.trackCustomEvent(Application.getInstance(), "boss_sports_player_detail_open");

        Intent intent = new Intent();
        intent.setClass(context, PlayerDetailActivity.class);
        intent.putExtra("playerId", sportTag.getPlayerId());
        intent.putExtra("playerName", sportTag.getName());
        intent.putExtra("catedId", sportTag.getCateId());
        context.startActivity(intent);
    }

    /**
     * Same checks as the player jump, but for a team id; unlike jumpToTeamDetailPage, no tracking
     * event is sent.
     */
    public static void jumpToTeamDetailPageByTag(Context context, SportTag sportTag) {

        if (sportTag == null
                || TextUtils.isEmpty(sportTag.getTeamId()) || TextUtils.isEmpty(sportTag.getCateId())) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, TeamDetailActivity.class);
        intent.putExtra("teamId", sportTag.getTeamId());
        intent.putExtra("teamName", sportTag.getName());
        intent.putExtra("catedId", sportTag.getCateId());
        context.startActivity(intent);
    }

    /**
     * Builds a host Item from the match and share data and opens it in the host's live detail
     * screen, but only when both the picture-word live id and the news id are present; otherwise
     * the Item is discarded.
     */
    public static void shareMatch(Context context, MatchDetailInfo item, SportShareInfo shareInfo) {
        if (item == null) return;
        MatchInfo matchInfo = item.matchInfo;
        String title = "";
        Item shareItem = new Item();
        if (matchInfo != null) {
            if (!TextUtils.isEmpty(matchInfo.leftName) && !TextUtils.isEmpty(matchInfo.rightName)) {
                title = matchInfo.leftName + "" + matchInfo.rightName;
                // Set whenever both team names exist; a liveType of 2 below overrides it.
                shareItem.zhibo_audio_flag = "2";
            }
            // Live type 3 leaves the audio flag alone and sets zhibo_vid instead.
            int liveType = matchInfo.getLiveType();
            if (liveType == 2) {

                shareItem.zhibo_audio_flag = "1";
            } else if (liveType == 3) {

                shareItem.zhibo_vid = "100";
            }
        }
        if (!TextUtils.isEmpty(item.liveIdPictureWord) && !TextUtils.isEmpty(item.roseNewsId)) {

            shareItem.setRoseLiveID(item.liveIdPictureWord);
            shareItem.setId(item.roseNewsId);
            shareItem.setTitle(title);
            shareItem.setCommentid(item.targetId);

            if (null != shareInfo) {
                shareItem.setUrl(shareInfo.getUrl());
                shareItem.setBstract(shareInfo.getDesc());
                // The host takes an array of thumbnails; the share picture becomes its only
                // element.
                String[] picUrls = new String[1];
                picUrls[0] = shareInfo.getPic();
                shareItem.setThumbnails(picUrls);
            }

            jumpToRoseLiveDetail(context, shareItem);
        }
    }

    public static void jumpToRoseLiveDetail(Context context, Item item) {
        HostJumpUtil.gotoRoseLiveDetailActivity(context, item, "kb_news_sports");
    }

    public static void jumpToVideoAlbumPage(Context context, Item item, String albumId) {
        SportsLogger.info("SportsUtil", "-->jump2VideoAlbumPage()");
        HostJumpUtil.gotoVideoAlbumDetailActivity(context, item, "kb_news_sports", albumId);
    }

    /**
     * Indicates a coordinate is in the target view's.
     *
     * @param x    the input X coordinate
     * @param y    the input Y coordinate
     * @param view the target view
     * @return true if in. Otherwise false.
     */
    public static boolean isPointInView(float x, float y, View view) {
        boolean isIn = false;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            Rect rect = new Rect();
            // The visible rectangle is in global coordinates, so x and y must be in the same
            // space; they are truncated to int, so 10.9 is tested as 10.
            view.getGlobalVisibleRect(rect);
            return rect.contains((int) x, (int) y);
        }
        return isIn;
    }

    /**
     * Returns 1 for null, empty, non-numeric or out-of-range input; for example "5" parses to 5
     * and normalizes to 1, and "abc" throws, is ignored and gives 1.
     */
    public static int parseSportType(String sportTypeStr) {
        int sportType = 1;
        if (!TextUtils.isEmpty(sportTypeStr)) {
            try {
                sportType = normalizeSportType(Integer.parseInt(sportTypeStr));
            } catch (Exception ignore) {

            }
        }
        return sportType;
    }

    /**
     * Only 1, 2 and 3 pass through unchanged; any other value becomes 1.
     */
    public static int normalizeSportType(int sportType) {
        if (sportType != 1 && sportType != 2 && sportType != 3) {
            sportType = 1;
        }
        return sportType;
    }

    /**
     * True only when the string parses to 2 after normalization.
     */
    public static boolean isBasketball(String sportType) {
        return parseSportType(sportType) == 2;
    }

    /**
     * -1 未定义
     * 0 未开始
     * 1 进行
     * 2 完场
     * 3 待定
     */
    public static int matchStatusCode(String status) {

        // Null or empty status is reported as undefined before any predicate runs.
        if (TextUtils.isEmpty(status)) {
            return -1;
        }

        // The first predicate that matches wins, so a status accepted by more than one predicate
        // gets the code of the earliest check.
        if (isInPlay(status)) {
            return 1;
        } else if (isFullTime(status)) {
            return 2;
        } else if (isPreMatch(status)) {
            return 0;
        } else if (isEmptyStatus(status)) {
            return 3;
        } else if (isEmptyStatus(status)) {
            return 5;
        }

        return -1;
    }

    /**
     * Returns false when serverValue is empty or when defaultServerValue is not "1", "2" or "3";
     * serverValue itself is not compared with those values.
     */
    public static boolean isValidServerType(String serverValue, String defaultServerValue) {
        if (TextUtils.isEmpty(serverValue) ||
                (!"1".equals(defaultServerValue)
                        && !"2".equals(defaultServerValue)
                        && !"3".equals(defaultServerValue))) {
            return false;
        }
        return true;
    }

    public static boolean isFullTime(String status) {
        return "FullTime".equals(status)
                || "".equals(status);
    }

    public static boolean isEmptyStatus(String status) {
        return "".equals(status);
    }

    /**
     * The explicit null check comes first; every other comparison calls equals on a literal, which
     * also returns false for null.
     */
    public static boolean isInPlay(String status) {
        return status != null
                && ("FirstHalf".equals(status) || "HalfTime".equals(status)
                || "SecondHalf".equals(status)
                || "ExtraFirstHalf".equals(status)
                || "ExtraSecondHalf".equals(status)
                || "ShootOut".equals(status)
                || "".equals(status)
                || "".equals(status) || "".equals(status)
                || "".equals(status) || "".equals(status)
                || "".equals(status) || "".equals(status));
    }

    public static boolean isPreMatch(String status) {
        return "PreMatch".equals(status)
                || "".equals(status) || "".equals(status)
                || "".equals(status) || "".equals(status)
                || "".equals(status) || "".equals(status)
                || "Postponed".equals(status)
                || "".equals(status) || "".equals(status)
                || "preMatch".equals(status);
    }

    /**
     * Returns an empty string when the date cannot be parsed, but does not catch errors raised by
     * an invalid newFormat pattern.
     */
    public static String formatDateStrict(String date, String fromFormat, String newFormat) {
        Date buildDate = parseDate(date, fromFormat);
        SimpleDateFormat sdf = new SimpleDateFormat(newFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
        return buildDate == null ? "" : sdf.format(buildDate);
    }

    /**
     * Wraps everything in a catch, so an unparseable date or a bad pattern both yield an empty
     * string.
     */
    public static String formatDateSafe(String date, String fromFormat, String newFormat) {
        String result = "";
        try {
            Date buildDate = parseDate(date, fromFormat);
            SimpleDateFormat sdf = new SimpleDateFormat(newFormat);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            result = sdf.format(buildDate);
        } catch (Exception e) {
            SportsLogger.error("QQSports", "Date parse error. date=" + date);
        }
        return result;
    }

    public static boolean isTextMode() {
        return DLPluginHelper.isTextMode();
    }

    /**
     * Asks the package manager for the hard-coded package; NameNotFoundException means it is
     * absent, so the method returns false.
     */
    public static boolean isQqSportsInstalled() {
        boolean installed = false;
        try {
            PackageInfo info = Application.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.tencent.qqsports", 0);
            installed = (info != null);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installed;
    }

    /**
     * An empty match id opens page type 101 with no extra parameters; otherwise page type 105
     * carries the match id.
     */
    public static void openMatchInApp(Context context, String mid) {
        if (TextUtils.isEmpty(mid)) {
            openSportsApp(context, 101, null);
            return;
        }
        // For mid "123" this gives "&matchId=123".
        String param = "&matchId=" + mid;
        openSportsApp(context, 105, param);
    }

    /**
     * Opens the app by URL when the package is installed; otherwise starts a download through
     * DLApkManager.
     */
    public static void openSportsApp(Context context, int pageType, String otherParams) {
        if (isQqSportsInstalled()) {
            StringBuilder schemeBuilder = new StringBuilder();
            schemeBuilder.append("");
            // A pageType of zero or less adds no query string and ignores otherParams.
            if (pageType > 0) {
                schemeBuilder.append("?pageType=").append(pageType);
                if (!TextUtils.isEmpty(otherParams)) {
                    schemeBuilder.append("&").append(otherParams);
                }
                schemeBuilder.append("");
            }

            openUrlOrApp(context, schemeBuilder.toString(), "com.tencent.qqsports");
        } else { // download
            downloadApk(context, "https://sports-api.example/download/android?from=kuaibao", "com.tencent.qqsports", "", "1.2");
        }
    }

    /**
     * Falls back to launching the package directly when the URL is null or empty, or when no
     * activity accepts the VIEW intent.
     */
    public static void openUrlOrApp(Context context, String openUrl, String packageName) {
        SportsVerticalLog.warn("SportsUtil", "-->openApp(), openUrl=" + openUrl + ", packageName=" + packageName);
        if (openUrl != null && openUrl.length() > 0) {
            Uri uri = Uri.parse(openUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
            // start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DLApkManager.startApk(packageName);
            }
        } else {
            DLApkManager.startApk(packageName);
        }
    }

    public static void downloadApk(Context context, String downloadUrl, String packageName, String appName, String version) {
        DLApkManager.downloadApk(downloadUrl, packageName, appName, version, context);
    }

    /**
     * Pairs with isBadgeGuideShown: both use the same preference file and key, so once this runs
     * the guide reads as shown.
     */
    public static void markBadgeGuideShown() {
        Context context = Application.getInstance();
        SharedPreferences preferences = context.getSharedPreferences("sp_sport_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("badge_guide_already_show", true);
        commitEditor(editor);
    }

    public static boolean isBadgeGuideShown() {
        SharedPreferences preferences = Application.getInstance().getSharedPreferences("sp_sport_config", Context.MODE_PRIVATE);
        // Reads false until markBadgeGuideShown has stored true.
        return preferences.getBoolean("badge_guide_already_show", false);
    }

    /**
     * Returns the host's result; the item is marked as read whenever it is non-null, even if the
     * jump failed.
     */
    public static boolean jumpToDispatchClass(Context context, Item item, int picShowType) {
        boolean ret = HostJumpUtil.gotoDispatchClassActivity(context, item, "kb_news_sports", picShowType, true);
        if(null != item) {
            DLPluginHelper.saveNewsHadRead(item.id);
        }
        return ret;
    }


    /**
     * Editor.apply does not exist before Gingerbread, so older devices use the synchronous commit,
     * while newer ones write in the background.
     */
    public static void commitEditor(SharedPreferences.Editor edit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            edit.commit();
        } else {
            edit.apply();
        }
    }

    /**
     * False when the connectivity service is missing, when there is no active network, or when
     * that network reports itself unavailable.
     */
    public static boolean isNetworkAvailable() {
        boolean available = false;
        ConnectivityManager manager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null && info.isAvailable()) {
                available = true;
            }
        }
        return available;
    }

    public static void preloadShareIcon(String shareIconUrl, ILifeCycleCallbackEntry lifeCycleCallbackEntry) {
        SportsLogger.info("SportsUtil", "-->preloadShareIcon(), shareIconUrl=" + shareIconUrl);
        if (!TextUtils.isEmpty(shareIconUrl)) {

        }
    }

    /**
     * Does nothing when either argument is null.
     */
    public static void setViewBackground(View view, Drawable bg) {

        if (bg == null || view == null) {
            return;
        }

        // mutate keeps later state changes, such as alpha or bounds, from leaking into other users
        // of the same drawable resource.
        Drawable newBg = bg.mutate();// 确保使用深拷贝的Drawable
        if (newBg != null && newBg.getConstantState() != null) {
            // A fresh instance from the constant state gives this view its own drawable; without a
            // constant state, the mutated drawable is used as it is.
            newBg = newBg.getConstantState().newDrawable();
        }
        if (newBg != null) {
            // setBackground exists only from API 16; older versions need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(newBg);
            } else {
                view.setBackgroundDrawable(newBg);
            }
        }
    }


    public static void trackHomePlugInClick(String channelId, int position) {
        SportsLogger.info("SportsUtil", "-->trackHomePlugInClickEvent(), channelId=" + channelId + ", position=" + position);
        Properties p = new PropertiesSafeWrapper();
        p.setProperty("channel", channelId);
        // Properties values must be strings, so the position is converted first.
        p.setProperty("position", String.valueOf(position));
        DLBoss.trackCustomEvent(Application.getInstance(), "qqnews_verticalCell_click", p);
    }

    /**
     * Returns def for null, empty or non-numeric text, and for out-of-int-range values such as
     * "99999999999", which throw NumberFormatException.
     */
    public static int parseIntOrDefault(String s, int def) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return Integer.parseInt(s);
            }
        } catch (NumberFormatException ignore) {
        }

        return def;
    }

}
