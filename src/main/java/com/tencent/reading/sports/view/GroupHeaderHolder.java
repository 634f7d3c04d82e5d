/*
 * Renders a group header row for an expandable list. The constructor reads three colors from
 * resources, createView inflates the header layout and applies them, and bindData picks the title
 * text from whichever data shape it receives. Colors are fixed at construction, so every view this
 * holder creates uses the same colors.
 */
package com.tencent.reading.sports.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.ExpandableListSubGroupBase;
import com.tencent.reading.sports.data.ExpandableGroup;

public class GroupHeaderHolder extends ViewHolderBase {

    // header
    private LinearLayout headerLayout = null;
    private TextView titleView = null;
    private View placeHolder = null;
    private View topSeparator = null;

    private int minHeight = 0;

    private int headerBgColor;
    private int titleColor;
    private int backgroundColor;

    public GroupHeaderHolder(Context context) {
        super(context);
        initColors();
    }

    @Override
    public View createView(LayoutInflater inflater, int position, int count, boolean hasGroup,
            boolean isChild, ViewGroup parent) {
        // This ignores the passed inflater and inflates through the holder's own context. Passing
        // parent with false gives the root layout params from parent without adding it to parent.
        itemView = LayoutInflater.from(context).inflate(R.layout.group_header_text_left_align,
                parent, false);

        headerLayout = (LinearLayout) itemView.findViewById(R.id.group_header);
        headerLayout.setBackgroundColor(headerBgColor);
        titleView = (TextView) itemView.findViewById(R.id.title);
        titleView.setTextColor(titleColor);
        placeHolder = itemView.findViewById(R.id.place_holder);
        placeHolder.setBackgroundColor(backgroundColor);
        topSeparator = itemView.findViewById(R.id.top_separator_line);

        // The height override only runs for a positive minHeight, and it writes into the layout
        // params that inflating against parent supplied.
        if (minHeight > 0) {
            itemView.getLayoutParams().height = minHeight;
        }

        // A clickable view consumes its own touch events, so taps land on the header itself.
        itemView.setClickable(true);
        return itemView;
    }

    @Override
    public void bindData(Object groupData, Object childData, int headerPos, int currGroupNum,
            boolean hasGroup, boolean isChild) {
        // Checks run in this order: a subgroup child wins, then a String group, then an
        // ExpandableGroup. With none of these, the title keeps whatever text it had from an
        // earlier bind.
        if (childData != null && childData instanceof ExpandableListSubGroupBase) {
            titleView.setText(((ExpandableListSubGroupBase)childData).subText);
        } else if (groupData != null && groupData instanceof String) {
            titleView.setText((String)groupData);
        } else if (groupData != null && groupData instanceof ExpandableGroup) {
            titleView.setText(((ExpandableGroup)groupData).getGroupTitle());
        }

    }

    private void initColors() {
        Resources res = context.getResources();
        backgroundColor = res.getColor(R.color.sport_base_bg_color);
        headerBgColor = res.getColor(R.color.sports_header_background_color);
        titleColor = res.getColor(R.color.list_abstract_color);
    }

}
