/*
 * Keeps at most one group of the arrivals list expanded by collapsing the previously expanded
 * group, tracked in expandedGroup, whenever another group opens.
 */
package com.pelsatec.yabus;

import android.widget.ExpandableListView;

class SingleGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ArrivalTimesTask arrivalsTask;

    final ExpandableListView listView;

    int expandedGroup;

    SingleGroupExpandListener(ArrivalTimesTask parent, ExpandableListView lView) {

        this.arrivalsTask = parent;

        this.listView = lView;

        // Starts at -1, meaning no group has been expanded yet.
        this.expandedGroup = -1;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Re-expanding the same group skips the collapse.
        if (groupPosition != this.expandedGroup) {
            this.listView.collapseGroup(this.expandedGroup);
        }

        this.expandedGroup = groupPosition;
    }
}
