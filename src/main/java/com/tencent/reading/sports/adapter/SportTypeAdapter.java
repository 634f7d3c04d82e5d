/*
 * Builds the rows of a single sport's page, turning view-type numbers from the groups into holder
 * objects. The sport type string given at construction decides which background the focus card
 * draws, and it is passed straight to the match stats card. Row recycling and data binding come
 * from SportsBaseAdapter; this class only creates holders and limits which rows can be tapped.
 */
package com.tencent.reading.sports.adapter;

import android.content.Context;
import android.os.Handler;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.DownloadAndOpenKbsHolder;
import com.tencent.reading.sports.view.GroupHeaderHolder;
import com.tencent.reading.sports.view.Jump2KbsHolder;
import com.tencent.reading.sports.view.PlaceholderHolder;
import com.tencent.reading.sports.view.TagListHolder;
import com.tencent.reading.sports.view.ViewHolderBase;
import com.tencent.reading.sports.view.card.TableCard;
import com.tencent.reading.sports.view.matchdetail.NewsListItemView;
import com.tencent.reading.sports.view.matchdetail.NewsTextItemView;
import com.tencent.reading.sports.view.matchdetail.PhotoListItemView;
import com.tencent.reading.sports.view.matchdetail.SpecialVideoNewsItemView;
import com.tencent.reading.sports.view.panel.FocusCard;
import com.tencent.reading.sports.view.panel.MatchStatsCard;

public class SportTypeAdapter extends SportsBaseAdapter {
    private static final String TAG = SportTypeAdapter.class.getSimpleName();
    private Handler handler;
    /**
     * Raw sport type string, parsed only in getBackgroundRes; MatchStatsCard receives it unparsed.
     */
    private String sportType;

    public SportTypeAdapter(Context context, String sportType) {
        super(context);
        this.handler = new Handler();
        this.sportType = sportType;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public int getChildTypeCount() {
        // Eleven child types, 0 to 10; type 0 has no holder of its own.
        return 11;
    }

    @Override
    public ViewHolderBase createGroupHolder(int type) {
        ViewHolderBase group_item;
        switch (type) {
            case 1:
                group_item = new GroupHeaderHolder(this.context);
                break;
            default:
                group_item = new PlaceholderHolder(this.context);
                break;
        }
        return group_item;
    }

    @Override
    public ViewHolderBase createChildHolder(int type) {
        ViewHolderBase holder;
        switch (type) {
            case 1:
                // The focus card gets a drawable resource id chosen from the sport type, not the
                // type itself.
                holder = new FocusCard(this.context, getBackgroundRes(this.sportType));
                break;
            case 2:
                holder = new MatchStatsCard(this.context, this.sportType);
                break;
            case 3:
                holder = new TableCard(this.context);
                break;
            case 4:
                holder = new TagListHolder(this.context);
                break;
            case 5:
                holder = new NewsListItemView(this.context);
                break;
            case 6:
                holder = new NewsTextItemView(this.context);
                break;
            case 7:
                holder = new PhotoListItemView(this.context);
                break;
            case 8:
                holder = new SpecialVideoNewsItemView(this.context);
                break;
            case 9:
                holder = new DownloadAndOpenKbsHolder(this.context);
                break;
            case 10:
                holder = new Jump2KbsHolder(this.context);
                break;
            default:
                holder = new PlaceholderHolder(this.context);
                break;
        }
        return holder;
    }

    /**
     * Parses the type and picks a background: a parsed 1 gives the football image, 2 the
     * basketball one, and any other result the general image. The string is parsed once per check,
     * so a type other than 1 is parsed twice.
     */
    private int getBackgroundRes(String sportType) {
        if (1 == SportsUtil.parseSportType(sportType)) {
            return R.drawable.sport_bg_football;
        }
        if (2 == SportsUtil.parseSportType(sportType)) {
            return R.drawable.sport_bg_basketball;
        }
        return R.drawable.sport_bg_general;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only types 5, 6 and 7, the news and photo rows, respond to taps; the base Selectable
        // check is not used, so other rows are never selectable here.
        int childType = getChildType(groupPosition, childPosition);
        switch (childType) {
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }
}
