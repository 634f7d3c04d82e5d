/*
 * Shows one player's statistics for a single match: a score line, a line with the competition and
 * start time, and a table of values. bindData accepts only a PlayerMatchStatistic and builds the
 * title and info strings. It then merges the optional header row with the value rows in
 * buildTableRows and passes the result to fillTable, which reuses rows and cells from the previous
 * bind and trims any extra ones. Text sizes and padding are resolved to pixels once in the
 * constructor.
 */
package com.tencent.reading.sports.view.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO;
import com.tencent.reading.sports.data.playerdetail.PlayerInfoPO.PlayerMatchStatistic;
import com.tencent.reading.sports.utils.SportsUtil;
import com.tencent.reading.sports.view.ViewHolderBase;

@SuppressLint("ResourceAsColor")
public class MatchStatsCard extends ViewHolderBase {

	private String sportType;
	private TextView matchNameView = null;
	private TextView matchInfoView = null;
	private TableLayout statsTable = null;

	/**
	 * The initial values are replaced in the constructor; all four hold pixel values, which is why
	 * every setTextSize call uses COMPLEX_UNIT_PX.
	 */
	private int cellPadding = 10;
	private int cellTextSize = 16;
	private int matchNameSize = 16;
	private int matchInfoSize = 14;

	public MatchStatsCard(Context context, String sportType) {
		super(context);
		this.sportType = sportType;
		this.cellPadding = DisplayUtil.dpToPx(3);
		// The cell text size uses getDimensionPixelSize, which rounds, while the two title sizes
		// use getDimensionPixelOffset, which truncates.
		this.cellTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.sport_stat_text_size);
		this.matchNameSize = this.context.getResources().getDimensionPixelOffset(R.dimen.sport_stat_match_name_size);
		this.matchInfoSize = this.context.getResources().getDimensionPixelOffset(R.dimen.sport_stat_match_info_size);
	}

	@Override
	public View createView(LayoutInflater inflater, int id, int paddingTop,
			boolean isDay, boolean isHor, ViewGroup parent) {
		itemView = inflater.inflate(R.layout.sport_table_layout, parent, false);
		matchNameView = (TextView) itemView.findViewById(R.id.match_name);
		matchInfoView = (TextView) itemView.findViewById(R.id.match_info);
		statsTable = (TableLayout) itemView.findViewById(R.id.table_layout);
		return itemView;
	}

	@Override
	public void bindData(Object cache, Object data, int position, int id,
			boolean isDay, boolean isHor) {
		// Any other data returns early without hiding or clearing anything, so the views keep what
		// they showed before.
		if (data == null || !(data instanceof PlayerInfoPO.PlayerMatchStatistic)) {
			return;
		}

		PlayerMatchStatistic statistic = (PlayerMatchStatistic) data;

		matchNameView.setText(buildTitle(statistic));
		matchNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.matchNameSize);
		matchInfoView.setText(buildInfo(statistic));
		matchInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.matchInfoSize);
		fillTable(buildTableRows(statistic));
	}

	/**
	 * Returns null when the statistic or its values are null, which makes fillTable hide the table
	 * even if a header exists. Example: a 4-cell header and 2 value rows give 3 rows, with the
	 * header at index 0 and the values at 1 and 2.
	 */
	private String[][] buildTableRows(PlayerMatchStatistic statistic) {
		String[][] rows = null;
		if (statistic != null) {
			String[] header = statistic.getHeader();

			String[][] content = statistic.getValues();
			if (content != null) {
				int len = content.length;
				// Value rows follow the header row when there is one
				int offset = 0;

				if (header != null) {
					rows = new String[len+1][];
					rows[0] = header;
					offset = 1;
				} else {
					rows = new String[len][];
				}

				for (int i=0; i<len; i++) {
					rows[i+offset] = content[i];
				}
			}
		}
		return rows;
	}

	/**
	 * Existing TableRow and TextView children are reused by index, and new ones are created only
	 * where a child is missing. A null row shows as an empty row, and rows and cells beyond the
	 * data are removed.
	 */
	private void fillTable(String[][] stats) {
		if (stats != null) {
			statsTable.setVisibility(View.VISIBLE);
			TableRow row;

			TextView cell;
			int rowCount=stats.length;
			for(int i=0;i<rowCount;i++)
			{
				// A null row becomes an empty array, so the loop below sets no cells and the trim
				// then removes all of that row's old cells.
				String[] statsRow = stats[i] != null ? stats[i] : new String[0];
				if (statsRow != null) {
					int cellCount = statsRow.length;

		            // Children are cast to TableRow, so the table must hold only rows.
		            row= (TableRow) statsTable.getChildAt(i);
		            if (row == null) {
		                row=new TableRow(context);
		                // A newly created row has no layout params yet, so default
		                // TableLayout.LayoutParams are built for it.
		                TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams) row.getLayoutParams();
		                if (layoutParams == null) {
		                    layoutParams = new TableLayout.LayoutParams();
		                }
		                statsTable.addView(row, layoutParams);
		            }

					for(int j=0;j<cellCount;j++)
					{
						cell = (TextView) row.getChildAt(j);
						if (cell == null) {
							cell=new TextView(context);
							cell.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
							cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellTextSize);
							cell.setGravity(Gravity.CENTER);

							TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) cell.getLayoutParams();
							if (layoutParams == null) {
								layoutParams = new TableRow.LayoutParams();
							}
							row.addView(cell, layoutParams);
						}

						cell.setText(statsRow[j]);
					}
					// Drops cells beyond the data; e.g. 5 old cells and 3 values remove 2 cells
					// starting at index 3, and equal counts remove none.
					row.removeViews(cellCount, row.getChildCount() - cellCount);
				}
			}
			// The same trim for rows, leaving the table with exactly rowCount rows.
			statsTable.removeViews(rowCount, statsTable.getChildCount() - rowCount);
		} else {
			statsTable.setVisibility(View.GONE);
		}
	}

	private String buildTitle(PlayerMatchStatistic data) {
		if (data == null) {
			return "";
		}

		String matchName;
		// When parseSportType maps the sport type to 2, the away side comes first, e.g. "Away
		// 98-95 Home" for an away score of 98 and a home score of 95; otherwise home comes first,
		// as in "Home 2-1 Away".
		if (SportsUtil.parseSportType(this.sportType) == 2) {
			matchName = data.getAwayName() + " " + data.getAwayGoal() + "-" + data.getHomeGoal() + " " + data.getHomeName();
		} else {
			matchName = data.getHomeName() + " " + data.getHomeGoal() + "-" + data.getAwayGoal() + " " + data.getAwayName();
		}
		return matchName;
	}

	private String buildInfo(PlayerMatchStatistic data) {
		if (data == null) {
			return "";
		}

		// The competition name and the start time joined by one space, with the start time exactly
		// as returned.
		return data.getCompetitionName() + " " + data.getStartTime();
	}


}
