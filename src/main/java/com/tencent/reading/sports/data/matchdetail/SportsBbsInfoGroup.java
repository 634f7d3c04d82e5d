/*
 * Presents the modules and topics as one flat child list through the ExpandableGroup methods.
 * Indexes below the module count address moduleList, and the rest address topicList, shifted down
 * by that count. A null list counts as empty, so either list may be absent without breaking the
 * count or the lookups.
 */
package com.tencent.reading.sports.data.matchdetail;

import com.tencent.reading.sports.data.ExpandableGroup;

import java.io.Serializable;
import java.util.List;

/**
 * Forum group of the match page, under a header with section: the team forum modules first
 * (child type 7), then the topics (child type 8).
 */
public class SportsBbsInfoGroup extends ExpandableGroup implements Serializable {

    public String section;
    public List<SportsBBSModuleItem> moduleList;
    public List<SportsBbsTopicItem> topicList;

    public static class SportsBBSModuleItem implements Serializable {
        public String icon;
        public String name;
        public String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Null-safe size that every index calculation uses. It is recomputed on each call, so changes
     * to moduleList show up at once.
     */
    private int moduleCount() {
        return moduleList == null ? 0 : moduleList.size();
    }

    @Override
    public String getGroupTitle() {
        return section;
    }

    @Override
    public int getChildrenCount() {
        return moduleCount() + (topicList == null ? 0 : topicList.size());
    }

    @Override
    public int getChildType(int index) {
        return index < moduleCount() ? 7 : 8;
    }

    @Override
    public Object getChild(int index) {
        // An out-of-range index returns null.
        if (index < 0 || index >= getChildrenCount()) {
            return null;
        }
        // Example: 2 modules and 3 topics give 5 children. Index 1 is moduleList.get(1), and index
        // 4 is topicList.get(4 - 2), the third topic.
        return index < moduleCount() ? moduleList.get(index) : topicList.get(index - moduleCount());
    }

    @Override
    public int getGroupType(int index) {
        // Returns 1 for every index, whatever the group contents.
        return 1;
    }
}
