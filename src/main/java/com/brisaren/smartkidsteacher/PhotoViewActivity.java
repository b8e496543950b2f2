package com.brisaren.smartkidsteacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows the pages of a book or card set: its thumbnails, and the full page of the one tapped.
 * The extras originalImages and thumbnails are "|"-separated image ids that go where "ebid" stands
 * in baseUrl; imgTitle, when given, captions each page with its number.
 */
public class PhotoViewActivity extends AppCompatActivity {

    private String baseUrl;
    private String imgTitle;
    private String[] originalImages;
    private ImageView fullImage;
    private TextView caption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        baseUrl = getIntent().getStringExtra("baseUrl");
        imgTitle = getIntent().getStringExtra("imgTitle");
        originalImages = getIntent().getStringExtra("originalImages").split("\\|");
        String[] thumbnails = getIntent().getStringExtra("thumbnails").split("\\|");

        ((TextView) findViewById(R.id.photoBookName)).setText(getIntent().getStringExtra("bookName"));
        fullImage = findViewById(R.id.photoFullImage);
        caption = findViewById(R.id.photoCaption);
        LinearLayout thumbnailsLayout = findViewById(R.id.photoThumbnails);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < thumbnails.length; i++) {
            final int page = i;
            ImageView thumbnail = new ImageView(this);
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPage(page);
                }
            });
            thumbnailsLayout.addView(thumbnail);
            Picasso.get().load(baseUrl.replace("ebid", thumbnails[i])).into(thumbnail);
        }
        showPage(0);
    }

    private void showPage(int page) {
        if (imgTitle != null) {
            caption.setText(imgTitle + " " + (page + 1));
        }
        Picasso.get().load(baseUrl.replace("ebid", originalImages[page])).into(fullImage);
    }
}
