/*
 * An ExpandableListView whose measure pass discards the height the parent offers and replaces it
 * with an AT_MOST bound of 999999 pixels, while passing width through unchanged.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.widget.ExpandableListView;

public class SecondLevelExpandableListView extends ExpandableListView {
    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take all the height its children need
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
