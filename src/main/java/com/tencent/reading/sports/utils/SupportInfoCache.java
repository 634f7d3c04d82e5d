/*
 * Keeps a single process-wide LRU pool of support records, keyed by match, team or player, so
 * counts shown on different screens stay consistent. When a sync method finds a record for the id,
 * it merges the record with the freshly loaded object: both end up with the larger left and right
 * counts, and the incoming support type is kept when positive or else filled in from the cache.
 * The first sync for an id only stores a copy. The boolean result tells the caller that its object
 * was behind the cache, so its support view needs redrawing. The three sync methods share one pool
 * and differ only in key prefix and field names.
 */
package com.tencent.reading.sports.utils;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.data.MatchDetailInfo;
import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.reading.sports.data.teamdetail.TeamDetailInfoPO;

public class SupportInfoCache {

    private static String logTag = SupportInfoCache.class.getSimpleName();

    /**
     * volatile makes double-checked locking publish a fully built instance to other threads.
     */
    private static volatile SupportInfoCache instance = null;
    private LruCache<String, SupportInfo> supportInfoPool = null;
    private int poolSize = 0;

    private SupportInfoCache(int maxSize) {
        poolSize = maxSize;
        // LruCache counts each entry as size 1 by default, so the pool holds at most poolSize
        // records and evicts the least recently used one beyond that.
        supportInfoPool = new LruCache<String, SupportInfo>(poolSize);
    }

    public static SupportInfoCache getInstance() {

        if (instance == null) {
            synchronized (SupportInfoCache.class) {
                if (instance == null) {
                    // Capacity 20: the 21st distinct id pushes out the record used least recently.
                    instance = new SupportInfoCache(20);
                }
            }
        }

        return instance;
    }

    /**
     * Match records are keyed by the raw mid, while team and player records get prefixes, so the
     * three id spaces cannot collide in the shared pool.
     */
    public boolean syncMatchSupportInfo(MatchDetailInfo newMatchDetailInfo) {

        boolean needUpdateSupportView = false;

        if (newMatchDetailInfo != null && newMatchDetailInfo.matchInfo != null) {

            String mid = newMatchDetailInfo.matchInfo.mid;

            SportsLogger.info(logTag, "-->syncSupportInfo(), mid=" + mid);

            if (!TextUtils.isEmpty(mid)) {

                // get also marks the entry as recently used, so matches synced often stay in the
                // pool.
                SupportInfo supportInfoToSynchronize = supportInfoPool.get(mid);

                if (supportInfoToSynchronize != null) {

                    // True when the cache holds a higher value than the incoming data. For
                    // example, a cache of type 1, left 10 and right 5 against incoming type 0,
                    // left 8 and right 7 sets the flag because 10 > 8.
                    if (supportInfoToSynchronize.supportType > newMatchDetailInfo.supportType
                            || supportInfoToSynchronize.leftSupport > newMatchDetailInfo.leftSupport
                            || supportInfoToSynchronize.rightSupport > newMatchDetailInfo.rightSupport) {
                        needUpdateSupportView = true;
                    }

                    int resultSupportType = 0;
                    int resultLeftSupport = -1;
                    int resultRightSupport = -1;

                    // Only a positive incoming type replaces the cached one; a zero or negative
                    // type is overwritten with the cached type instead.
                    if (newMatchDetailInfo.supportType > 0) {
                        resultSupportType = newMatchDetailInfo.supportType;
                        supportInfoToSynchronize.supportType = resultSupportType;
                    } else {
                        resultSupportType = supportInfoToSynchronize.supportType;
                        newMatchDetailInfo.supportType = resultSupportType;
                    }
                    // Taking the maximum means counts never go down. In the example above, left
                    // stays 10 and right becomes 7, and both objects receive those values.
                    resultLeftSupport = Math.max(newMatchDetailInfo.leftSupport, supportInfoToSynchronize.leftSupport);
                    resultRightSupport = Math.max(newMatchDetailInfo.rightSupport, supportInfoToSynchronize.rightSupport);

                    newMatchDetailInfo.leftSupport = resultLeftSupport;
                    newMatchDetailInfo.rightSupport = resultRightSupport;

                    supportInfoToSynchronize.leftSupport = resultLeftSupport;
                    supportInfoToSynchronize.rightSupport = resultRightSupport;

                    SportsLogger.info(logTag, "found existing support info in pool, newSupportType=" + resultSupportType
                            + ", newLeftSupport=" + resultLeftSupport + ", newRightSupport=" + resultRightSupport
                            + ", changed=" + needUpdateSupportView);
                } else {
                    SportsLogger.info(logTag, "no existing support info, add it");
                    SupportInfo supportInfo = new SupportInfo();
                    // The first record for an id copies the incoming values and reports no change,
                    // since there is nothing to compare against.
                    supportInfo.supportType = newMatchDetailInfo.supportType;
                    supportInfo.leftSupport = newMatchDetailInfo.leftSupport;
                    supportInfo.rightSupport = newMatchDetailInfo.rightSupport;

                    supportInfoPool.put(mid, supportInfo);
                }
            }
        }
        return needUpdateSupportView;
    }

    /**
     * Same merge as the match version, but the incoming support count maps to leftSupport and
     * oppose maps to rightSupport.
     */
    public boolean syncTeamSupportInfo(TeamDetailInfoPO.TeamDetailInfo teamDetailInfo) {

        boolean needUpdateSupportView = false;

        if (teamDetailInfo != null) {

            // The "team_" prefix separates team keys from match and player keys in the shared
            // pool.
            String teamId = "team_" + teamDetailInfo.teamId;

            SportsLogger.info(logTag, "-->syncTeamSupportInfo(), teamId=" + teamId
                    + ", teamDetailInfo.supportType=" + teamDetailInfo.supportType);

            if (!TextUtils.isEmpty(teamId)) {

                SupportInfo supportInfoToSynchronize = supportInfoPool.get(teamId);

                if (supportInfoToSynchronize != null) {

                    if (supportInfoToSynchronize.supportType > teamDetailInfo.supportType
                            || supportInfoToSynchronize.leftSupport > teamDetailInfo.support
                            || supportInfoToSynchronize.rightSupport > teamDetailInfo.oppose) {
                        needUpdateSupportView = true;
                    }

                    int resultSupportType = 0;
                    int resultLeftSupport = -1;
                    int resultRightSupport = -1;

                    if (teamDetailInfo.supportType > 0) {
                        resultSupportType = teamDetailInfo.supportType;
                        supportInfoToSynchronize.supportType = resultSupportType;
                    } else {
                        resultSupportType = supportInfoToSynchronize.supportType;
                        teamDetailInfo.supportType = resultSupportType;
                    }
                    // Each count keeps the larger of the cached and incoming values, and the
                    // result is written back into both objects.
                    resultLeftSupport = Math.max(teamDetailInfo.support, supportInfoToSynchronize.leftSupport);
                    resultRightSupport = Math.max(teamDetailInfo.oppose, supportInfoToSynchronize.rightSupport);

                    teamDetailInfo.support = resultLeftSupport;
                    teamDetailInfo.oppose = resultRightSupport;

                    supportInfoToSynchronize.leftSupport = resultLeftSupport;
                    supportInfoToSynchronize.rightSupport = resultRightSupport;

                    SportsLogger.info(logTag, "found existing support info in pool, newSupportType=" + resultSupportType
                            + ", newLeftSupport=" + resultLeftSupport + ", newRightSupport=" + resultRightSupport
                            + ", changed=" + needUpdateSupportView);
                } else {
                    SportsLogger.info(logTag, "no existing support info, add it");
                    SupportInfo supportInfo = new SupportInfo();
                    supportInfo.supportType = teamDetailInfo.supportType;
                    supportInfo.leftSupport = teamDetailInfo.support;
                    supportInfo.rightSupport = teamDetailInfo.oppose;

                    supportInfoPool.put(teamId, supportInfo);
                }
            }
        }
        return needUpdateSupportView;
    }

    /**
     * Same merge as the team version, applied to player data under a "player_" key.
     */
    public boolean syncPlayerSupportInfo(PlayerInfoPO.PlayerInfo playerInfo) {

        boolean needUpdateSupportView = false;

        if (playerInfo != null) {

            // The "player_" prefix separates player keys from match and team keys in the shared
            // pool.
            String playerId = "player_" + playerInfo.getPlayerId();

            SportsLogger.info(logTag, "-->syncPlayerSupportInfo(), playerId=" + playerId
                    + ", supportType=" + playerInfo.supportType);

            if (!TextUtils.isEmpty(playerId)) {

                SupportInfo supportInfoToSynchronize = supportInfoPool.get(playerId);

                if (supportInfoToSynchronize != null) {

                    if (supportInfoToSynchronize.supportType > playerInfo.supportType
                            || supportInfoToSynchronize.leftSupport > playerInfo.support
                            || supportInfoToSynchronize.rightSupport > playerInfo.oppose) {
                        needUpdateSupportView = true;
                    }

                    int resultSupportType = 0;
                    int resultLeftSupport = -1;
                    int resultRightSupport = -1;

                    // A positive incoming type wins; otherwise the player object takes the cached
                    // type.
                    if (playerInfo.supportType > 0) {
                        resultSupportType = playerInfo.supportType;
                        supportInfoToSynchronize.supportType = resultSupportType;
                    } else {
                        resultSupportType = supportInfoToSynchronize.supportType;
                        playerInfo.supportType = resultSupportType;
                    }
                    // Each count keeps the larger of the cached and incoming values, and the
                    // result is written back into both objects.
                    resultLeftSupport = Math.max(playerInfo.support, supportInfoToSynchronize.leftSupport);
                    resultRightSupport = Math.max(playerInfo.oppose, supportInfoToSynchronize.rightSupport);

                    playerInfo.support = resultLeftSupport;
                    playerInfo.oppose = resultRightSupport;

                    supportInfoToSynchronize.leftSupport = resultLeftSupport;
                    supportInfoToSynchronize.rightSupport = resultRightSupport;

                    SportsLogger.info(logTag, "found existing support info in pool, newSupportType=" + resultSupportType
                            + ", newLeftSupport=" + resultLeftSupport + ", newRightSupport=" + resultRightSupport
                            + ", changed=" + needUpdateSupportView);
                } else {
                    SportsLogger.info(logTag, "no existing support info, add it");
                    SupportInfo supportInfo = new SupportInfo();
                    supportInfo.supportType = playerInfo.supportType;
                    supportInfo.leftSupport = playerInfo.support;
                    supportInfo.rightSupport = playerInfo.oppose;

                    supportInfoPool.put(playerId, supportInfo);
                }
            }
        }
        return needUpdateSupportView;
    }

    /**
     * Mutable record shared between the pool and the sync methods, which update it in place
     * instead of replacing it.
     */
    public static class SupportInfo {
        public int supportType = 0;
        /**
         * Starts at -1, below any non-negative count, so the first max merge adopts the incoming
         * value.
         */
        public int rightSupport = -1;
        public int leftSupport = -1;
    }
}
