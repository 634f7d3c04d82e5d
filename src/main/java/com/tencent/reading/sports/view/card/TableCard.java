/*
 * Renders a String[][] as a grid of centered TextViews, one TableRow per outer array entry. Views
 * are reused across binds: rows and cells are created only where none exist yet, every cell's text
 * is rewritten, and extra rows and cells left from a larger earlier table are removed. Padding,
 * text size and color come from resources loaded in the constructor. An item that is not a
 * String[][] leaves the table unchanged.
 */
package com.tencent.reading.sports.view.card;

@android.annotation.SuppressLint({"ResourceAsColor"})
public class TableCard extends com.tencent.reading.sports.view.ViewHolderBase {
    private android.widget.TableLayout tableLayout = null;
    // These initial values are overwritten by loadResources in the constructor.
    private int padding = 10;
    private int textSize = 16;
    private int textColor = 0;

    public TableCard(android.content.Context c) {
        super(c);
        loadResources();
    }

    @Override
    public android.view.View createView(android.view.LayoutInflater inflater, int itemType, int itemCount, boolean isForParent, boolean isPinnedItem, android.view.ViewGroup parent) {
        this.itemView = inflater.inflate(com.tencent.reading.sports.R.layout.table_wrapper_layout, parent, false);
        this.tableLayout = (android.widget.TableLayout) this.itemView.findViewById(com.tencent.reading.sports.R.id.sport_table_layout);
        return this.itemView;
    }

    @Override
    public void bindData(Object data, Object item, int position, int itemType, boolean isForParent, boolean isPinnedItem) {
        if (item != null && (item instanceof String[][])) {
            fillTable((String[][]) item);
        }
    }

    private void fillTable(String[][] dataArray) {
        if (dataArray != null) {
            int rowCount = dataArray.length;
            for (int index = 0; index < rowCount; index++) {
                // A null row is treated as empty: its TableRow is kept, but all of its cells are
                // removed below.
                String[] row = dataArray[index] != null ? dataArray[index] : new String[0];
                android.widget.TableRow tableRow;
                int columnCount = row.length;
                // getChildAt returns null past the last child, so a missing row is created and
                // appended at this index.
                android.widget.TableRow existingRow = (android.widget.TableRow) this.tableLayout.getChildAt(index);
                if (existingRow == null) {
                    tableRow = new android.widget.TableRow(this.context);
                    // A newly built row has no layout params yet, so defaults are created for
                    // addView.
                    android.widget.TableLayout.LayoutParams params = (android.widget.TableLayout.LayoutParams) tableRow.getLayoutParams();
                    if (params == null) {
                        params = new android.widget.TableLayout.LayoutParams();
                    }
                    this.tableLayout.addView(tableRow, params);
                } else {
                    tableRow = existingRow;
                }
                int columnIndex = 0;
                while (columnIndex < columnCount) {
                    // Cells are reused by position; style settings are applied only when a cell is
                    // first created.
                    android.widget.TextView txtView = (android.widget.TextView) tableRow.getChildAt(columnIndex);
                    if (txtView == null) {
                        txtView = new android.widget.TextView(this.context);
                        txtView.setPadding(this.padding, this.padding, this.padding, this.padding);
                        // Pixel units, matching getDimensionPixelSize.
                        txtView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, this.textSize);
                        txtView.setGravity(android.view.Gravity.CENTER);
                        android.widget.TableRow.LayoutParams layoutParams = (android.widget.TableRow.LayoutParams) txtView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new android.widget.TableRow.LayoutParams();
                        }
                        tableRow.addView(txtView, layoutParams);
                    }
                    txtView.setTextColor(this.context.getResources().getColor(com.tencent.reading.sports.R.color.sport_stat_txt_color));
                    txtView.setText(row[columnIndex]);
                    txtView.setTextColor(this.textColor);
                    columnIndex++;
                }
                // Trims cells left over from a wider earlier row. If a row holds 5 cells and now
                // gets 3 values, 2 cells are removed starting at index 3.
                tableRow.removeViews(columnCount, tableRow.getChildCount() - columnCount);
            }
            // Trims rows the same way, so a table that shrinks from 6 rows to 4 loses its last 2.
            this.tableLayout.removeViews(rowCount, this.tableLayout.getChildCount() - rowCount);
        }
    }

    private void loadResources() {
        android.content.res.Resources res = this.context.getResources();
        // 3 dp converted to pixels, applied to all four sides of each new cell.
        this.padding = com.tencent.reading.sports.copy.DisplayUtil.dpToPx(3);
        this.textSize = res.getDimensionPixelSize(com.tencent.reading.sports.R.dimen.sport_stat_text_size);
        this.textColor = res.getColor(com.tencent.reading.sports.R.color.sport_black);
    }
}
