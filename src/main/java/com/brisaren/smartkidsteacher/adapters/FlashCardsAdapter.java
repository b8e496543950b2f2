/*
 * Lists flash cards, with each row showing a card's book name and, when there is one, its first
 * image, which Picasso fetches and displays.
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

import com.brisaren.pojo.FlashCard;
import com.brisaren.smartkidsteacher.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FlashCardsAdapter extends BaseAdapter {
    Context context;
    List<FlashCard> fc;
    /**
     * Log tag used when printing each image source during binding.
     */
    private String TAG = "MTICS";

    public FlashCardsAdapter(Context context, List<FlashCard> fc) {
        this.context = context;
        this.fc = fc;
    }

    @Override
    public int getCount() {

        return fc.size();
    }

    @Override
    public Object getItem(int position) {
        return fc.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so no earlier title
        // or image can carry over into this row.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.flash_cards_list_item, parent, false);
        TextView bookName = convertView.findViewById(R.id.flashCardTitle);
        bookName.setText(fc.get(position).getBookName());
        // With no first image, the Picasso call is skipped and the image view keeps whatever the
        // layout gives it.
        if (fc.get(position).getFirstImage() != null) {
            ImageView image = convertView.findViewById(R.id.image);
            Log.i(TAG, "getView: "+fc.get(position).getFirstImage());
            Picasso.get().load(fc.get(position).getFirstImage()).into(image);
        }
        return convertView;
    }
}
