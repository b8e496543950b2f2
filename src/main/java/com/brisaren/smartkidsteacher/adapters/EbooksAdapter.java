/*
 * Binds a list of TeacherEbook records to card rows for an adapter-backed list or grid. Count,
 * item and id come straight from the list and the position. getView builds a fresh card on each
 * call, fills series, class and book name, and has Picasso load a thumbnail. The thumbnail URL is
 * made from ServerConstants.EBOOKS_BASE_URL with "ebid" replaced by the first entry of the book's
 * thumbnail list.
 */
package com.brisaren.smartkidsteacher.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.brisaren.common.ServerConstants;
import com.brisaren.pojo.TeacherEbook;
import com.brisaren.smartkidsteacher.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EbooksAdapter extends BaseAdapter {
    private Context context;
    ArrayList<TeacherEbook> ebooks;

    public EbooksAdapter (Context context, ArrayList<TeacherEbook> ebooks){
        this.ebooks = ebooks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ebooks.size();
    }

    @Override
    public Object getItem(int position) {
        return ebooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so a new card is inflated on every call. Passing parent with
        // attachToRoot false keeps the parent's layout params without adding the row to it.
        View rowView = inflator.inflate(R.layout.ebooks_cards_list_item, parent, false);
        TextView tvSeries = (TextView) rowView.findViewById(R.id.series);
        TextView tvClass = (TextView) rowView.findViewById(R.id.class_);
        TextView tvBook = (TextView) rowView.findViewById(R.id.bookName);
        tvSeries.setText(ebooks.get(position).getSeries());
        tvClass.setText(ebooks.get(position).getClass_());
        tvBook.setText(ebooks.get(position).getEbook_name());
        // the first entry of the pipe-separated list is the thumbnail id
        String[] thumbnail = ebooks.get(position).getThumbnailImageList().split("\\|");
        // thumbnail[0] is the text before the first pipe: "12|15" gives "12", and a string with no
        // pipe gives the whole string. String.replace swaps every "ebid" in the base URL for it.
        Log.i(VolleyLog.TAG, "getView: "+ServerConstants.EBOOKS_BASE_URL.replace("ebid",thumbnail[0]));
        ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
        // Picasso loads the image asynchronously and sets it on imageView when it arrives, so the
        // card is returned before the image is shown.
        Picasso.get().load(ServerConstants.EBOOKS_BASE_URL.replace("ebid", thumbnail[0])).into(imageView);
        return rowView;

    }
}
