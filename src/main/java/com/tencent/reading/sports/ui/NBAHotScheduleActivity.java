/*
 * Hosts an NBA schedule fragment below a horizontal strip of team names that works as a filter.
 * When match data arrives, a local "全部" entry with teamId 0 is put first, the current selection is
 * reapplied to the fragment and the strip is redrawn. Tapping a different team while the fragment
 * is not loading updates selectedTeamId, passes it to the fragment, refreshes and repaints the
 * strip. The inner adapter reads the activity's selectedTeamId to colour the selected name.
 */
package com.tencent.reading.sports.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.matchlist.CompetitionMatchList;
import com.tencent.reading.sports.utils.SportsVerticalLog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class NBAHotScheduleActivity extends BaseScheduleActivity {
    public static final String TAG = NBAHotScheduleActivity.class.getSimpleName();

    private NBAScheduleFragment nbaScheduleFragment;

    private RecyclerView teamRecycler;
    private ArrayList<CompetitionMatchList.Teams> teams;
    private NBAHotScheduleActivity.TeamAdapter teamAdapter = null;
    /**
     * 0 selects "全部", matching the id given to the locally added entry.
     */
    private int selectedTeamId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate so it is already set while the base class's
        // onCreate runs.
        context = this;
        super.onCreate(savedInstanceState);
        SportsVerticalLog.info(TAG, "onCreateTag");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sport_nba_hot_schedule_layout;
    }

    @Override
    protected BaseScheduleFragment createScheduleFragment() {
        // The fragment is kept so that later team changes can be passed to it.
        nbaScheduleFragment = new NBAScheduleFragment();
        nbaScheduleFragment.setHostActivity(this);
        return nbaScheduleFragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        teamRecycler = (RecyclerView) findViewById(R.id.scroll_header_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // horizontal
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teamRecycler.setLayoutManager(layoutManager);
        // The adapter is created only once, so a repeated initViews keeps its current team list.
        if (teamAdapter == null) {
            teamAdapter = new NBAHotScheduleActivity.TeamAdapter();
        }
        teamRecycler.setAdapter(teamAdapter);
        teamRecycler.setBackgroundColor(context.getResources().getColor(R.color.gray_widget));
    }

    @Override
    public void onMatchDataChanged(CompetitionMatchList.CompetitionMatchListData data) {
        super.onMatchDataChanged(data);
        // Data without a team list leaves the strip as it was.
        if (data != null && data.getTeams() != null) {
            teams = data.getTeams();

            // Checking the first entry keeps "全部" from being inserted twice when the same list
            // arrives again; the entry goes in at index 0 of the list returned by getTeams.
            if (teams != null && teams.size() > 0 && !"全部".equals(teams.get(0).name)) {//local add "全部"
                SportsVerticalLog.info(TAG, "add 全部");
                CompetitionMatchList.Teams allEntry = new CompetitionMatchList.Teams();
                allEntry.name = "全部";
                allEntry.teamId = 0;
                teams.add(0, allEntry);
            }
            // The chosen team (0 is "全部") stays selected across loads.
            updateSelectedTeam(selectedTeamId);
            if (teamAdapter != null) {
                teamAdapter.setTeams(teams);
            }
        }
    }

    private void updateSelectedTeam(int teamId) {
        SportsVerticalLog.info(TAG, "-->updateSelectedTeam(), teamId=" + teamId);
        this.selectedTeamId = teamId;
        if (nbaScheduleFragment != null) {
            nbaScheduleFragment.setTeamId(teamId);
        }
    }

    /**
     * Renders the team names and handles taps, taking the selection colour from the outer
     * selectedTeamId.
     */
    class TeamAdapter extends RecyclerView.Adapter<TeamViewHolder> {
        private List<CompetitionMatchList.Teams> teams;

        private int selectedColor;
        private int normalColor;
        private void loadColors() {
            Resources res = context.getResources();
            selectedColor = res.getColor(R.color.sport_yellow);
            normalColor = res.getColor(R.color.black);
        }

        public void setTeams(List<CompetitionMatchList.Teams> teams) {
            this.teams = teams;
            notifyDataSetChanged();
        }

        /**
         * Taps are ignored while the fragment is loading or when the tapped team is already
         * selected. Otherwise the whole strip is redrawn so that both the old and the new
         * selection change colour.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null && v.getTag() instanceof CompetitionMatchList.Teams) {
                    CompetitionMatchList.Teams teamInfo = (CompetitionMatchList.Teams) v.getTag();
                    SportsVerticalLog.info(TAG, "team view is clicked, isNetRequestOnTheWay()=" + isFragmentLoading() + ", clicked teamInfo=" + teamInfo);
                    if (!isFragmentLoading() && teamInfo.teamId != selectedTeamId) {
                        selectedTeamId = teamInfo.teamId;
                        updateSelectedTeam(teamInfo.teamId);
                        refresh();
                        TeamAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        };

        @Override
        public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.team_name_view, parent, false);
            // Colours are loaded here so they are set before the first bind.
            loadColors();
            view.setOnClickListener(clickListener);
            return new TeamViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TeamViewHolder teamViewHolder, int position) {
            if (teamViewHolder != null) {
                CompetitionMatchList.Teams teamInfo = getTeam(position);
                if (teamInfo != null) {
                    if (teamInfo.teamId == selectedTeamId) {
                        teamViewHolder.bind(teamInfo, selectedColor);
                    } else {
                        teamViewHolder.bind(teamInfo, normalColor);
                    }
                    // The tag lets the shared click listener find which team was tapped.
                    teamViewHolder.itemView.setTag(teamInfo);
                }
            }
        }

        /**
         * An out-of-range position gives null, and onBindViewHolder then leaves that row
         * unchanged.
         */
        private CompetitionMatchList.Teams getTeam(int position) {
            if (position >= 0 && position < getItemCount()) {
                return teams.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return teams == null ? 0 : teams.size();
        }
    }

    class TeamViewHolder extends RecyclerView.ViewHolder {
        private TextView teamNameView = null;

        public TeamViewHolder(View itemView) {
            super(itemView);
            teamNameView = (TextView) itemView.findViewById(R.id.team_name);
        }

        /**
         * Sets the team name and its text colour; does nothing for a null team or a missing text
         * view.
         */
        public void bind(CompetitionMatchList.Teams team, int color) {
            if (team != null && teamNameView != null) {
                SportsVerticalLog.info(TAG, "teamId " + team.teamId + "teamInfo: " + team);
                teamNameView.setTextColor(color);
                teamNameView.setText(team.name);
            }
        }
    }
}
