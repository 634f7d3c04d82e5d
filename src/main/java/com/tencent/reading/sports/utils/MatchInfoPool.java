/*
 * Keeps a process-wide, least-recently-used cache of MatchInfo objects keyed by string, so objects
 * that describe the same match can exchange data. Lookups and writes lock the instance, and
 * lookups count hits and misses. put adds to a running size, then trimToSize drops entries from
 * the least recently used end until the size fits. fillFromPool and updateInPool pick a sync
 * direction, pool into caller or caller into pool, and add the match when nothing is found. The
 * former-match helpers look up by competition and match id and sync without adding.
 */
package com.tencent.reading.sports.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.reading.sports.data.FormerMatchInfo;
import com.tencent.reading.sports.data.MatchInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MatchInfoPool {
    private static final String TAG = MatchInfoPool.class.getSimpleName();

    private static volatile MatchInfoPool sInstance = null;

    /**
     * Sum of sizeOf over stored entries; since sizeOf returns 1 it equals the entry count.
     */
    private int size;

    // Access-ordered, so iteration starts at the least recently used entry
    private LinkedHashMap<String, MatchInfo> map = null;

    private int hitCount;

    private int missCount;

    private int maxSize = 0;

    private int putCount;

    private int evictionCount;

    private int clearCount;

    private MatchInfoPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    public static MatchInfoPool getInstance() {
        if (sInstance == null) {
            synchronized (MatchInfoPool.class) {
                if (sInstance == null) {
                    // Capacity of 150 entries, given that sizeOf counts each entry as 1.
                    sInstance = new MatchInfoPool(150);
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        synchronized (this) {
            this.clearCount++;
            this.map.clear();
            this.size = 0;
        }
    }

    /**
     * An empty key returns null without counting a miss; a found entry also moves to the most
     * recently used end of the access-ordered map.
     */
    public MatchInfo getByKey(String key) {
        MatchInfo value = null;
        if (!TextUtils.isEmpty(key)) {
            synchronized (this) {
                value = this.map.get(key);
                if (value != null) {
                    this.hitCount++;
                } else {
                    this.missCount++;
                }
            }
        }
        return value;
    }

    /**
     * Null input gives null, but a match with an empty mid is returned itself rather than looked
     * up.
     */
    public MatchInfo getByMid(MatchInfo match) {
        MatchInfo value = null;
        if (match != null) {
            String mid = match.getMid();
            if (!TextUtils.isEmpty(mid)) {
                return getByKey(mid);
            }
            return match;
        }
        return value;
    }

    /**
     * The caller's match is synced from the pooled entry; updateInPool does the reverse and syncs
     * the pooled entry from the caller's match.
     */
    public void fillFromPool(MatchInfo match, boolean puttingToPool) {
        MatchInfo matchInfo = getByMid(match);
        if (matchInfo != null) {
            match.syncFromData(matchInfo);
        } else {
            addMatch(match, puttingToPool);
        }
    }

    public void updateInPool(MatchInfo match, boolean puttingToPool) {
        MatchInfo matchInfo = getByMid(match);
        if (matchInfo != null) {
            matchInfo.syncFromData(match);
        } else {
            addMatch(match, puttingToPool);
        }
    }

    public boolean addMatch(MatchInfo match, boolean puttingToPool) {
        boolean ret = false;
        if (match == null) {
            return ret;
        }
        MatchInfo poolInfo;
        // True stores the caller's instance itself, so later changes to it are visible through the
        // pool; false stores what MatchInfo.cloneFrom returns.
        if (puttingToPool) {
            poolInfo = match;
        } else {
            poolInfo = MatchInfo.cloneFrom(match);
        }
        return putByMid(poolInfo);
    }

    public boolean put(String key, MatchInfo value) {
        boolean ret = false;
        if (!TextUtils.isEmpty(key) && value != null) {
            synchronized (this) {
                this.putCount++;
                // Adding the new size before subtracting the replaced one keeps size right for
                // both inserts and overwrites; e.g. replacing a key at size 5 goes to 6 and then
                // back to 5.
                this.size += sizeOf(key, value);
                MatchInfo previous = this.map.put(key, value);
                if (previous != null) {
                    this.size -= sizeOf(key, previous);
                }
                ret = true;
            }
        }
        // Trimming runs after the lock is released, even when nothing was stored.
        trimToSize(this.maxSize);
        return ret;
    }

    public boolean putByMid(MatchInfo value) {
        boolean ret = false;
        if (value == null) {
            return ret;
        }
        String mid = value.getMid();
        if (!TextUtils.isEmpty(mid)) {
            return put(mid, value);
        }
        return ret;
    }

    public void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                // The empty check ends the loop if size stays above maxSize with no entries left
                // to evict.
                if (this.size <= maxSize || this.map.isEmpty()) {
                    break;
                }
                Set<Map.Entry<String, MatchInfo>> es = this.map.entrySet();
                if (es != null) {
                    Iterator<Map.Entry<String, MatchInfo>> iter = es.iterator();
                    if (iter != null) {
                        if (iter.hasNext()) {
                            // E.g. with maxSize 150 and 151 entries, one pass evicts a single
                            // entry and the next check exits the loop.
                            Map.Entry<String, MatchInfo> toEvict = iter.next();
                            String key = toEvict.getKey();
                            MatchInfo value = toEvict.getValue();
                            this.map.remove(key);
                            this.size -= sizeOf(key, value);
                            this.evictionCount++;
                            onEntryEvicted(true, key, value, null);
                        }
                    }
                }
            }
        }
    }

    protected int sizeOf(String key, MatchInfo match) {
        return 1;
    }

    protected void onEntryEvicted(boolean evicted, String key, MatchInfo value, MatchInfo newValue) {
    }

    public void fillFormer(FormerMatchInfo former) {
        if (former != null) {
            // The key is the competition id and match id joined by a colon, e.g. "7:42"; a missing
            // entry leaves former unchanged and adds nothing.
            MatchInfo matchInfo = getByKey(former.getCompetitionId() + ":" + former.getMatchId());
            if (matchInfo != null) {
                former.syncFromData(matchInfo);
            }
        }
    }

    public void syncFormerToPool(FormerMatchInfo former) {
        if (former != null) {
            MatchInfo matchInfo = getByKey(former.getCompetitionId() + ":" + former.getMatchId());
            if (matchInfo != null) {
                former.syncToData(matchInfo);
            }
        }
    }

    @SuppressLint({"DefaultLocale"})
    public final synchronized String toString() {
        int hitPercent;
        int accesses = this.hitCount + this.missCount;
        if (accesses != 0) {
            // Integer percentage: 3 hits and 1 miss give 75; no accesses gives 0.
            hitPercent = (this.hitCount * 100) / accesses;
        } else {
            hitPercent = 0;
        }
        return String.format("MatchInfoPool[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%, clearCount=%d]", this.maxSize, this.hitCount, this.missCount, hitPercent, this.clearCount);
    }
}
