/*
 * Tests the e-book catalogue, the page viewer and the failed-status path against the stub server,
 * with Picasso started by TestServer for images. The first test switches series with radio
 * buttons, then checks the list contents and the extras sent to PhotoViewActivity. The second
 * builds PhotoViewActivity from a hand-made intent. The third serves an empty data.json from a
 * second StubServer through the static ServerConstants.BASE_URL, and restores that URL in a
 * finally block.
 */
package com.brisaren.smartkidsteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brisaren.common.ServerConstants;
import com.brisaren.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EBooksTest {

    private static String bookName(ListView list, int position) {
        // Builds a fresh row (convertView is null) and reads its book name text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.bookName)).getText().toString();
    }

    @Test
    public void theCatalogueIsSplitBySeriesAndATapOpensTheBooksPages() {
        TestServer.startPicasso();
        EBooksActivity activity = Robolectric.buildActivity(EBooksActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ebooksListView);
        // The adapter is set only after the catalogue response arrives, so its presence marks the
        // list as loaded.
        TestServer.waitFor(() -> list.getAdapter() != null);
        // The first series lists three books; button22 switches to a series that has two.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Cygnet Nursery English", bookName(list, 0));

        ((RadioButton) activity.findViewById(R.id.button22)).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Jags LKG Stories", bookName(list, 1));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent pages = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals("Jags LKG Stories", pages.getStringExtra("bookName"));
        // The page names travel as one pipe-separated string, alongside the base URL they are
        // loaded from.
        assertEquals("img3|img5|img6", pages.getStringExtra("originalImages"));
        assertEquals(TestServer.SERVER.baseUrl() + "images/ebid", pages.getStringExtra("baseUrl"));

        ((RadioButton) activity.findViewById(R.id.button21)).performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Cygnet Nursery English", shadowOf(activity).getNextStartedActivity().getStringExtra("bookName"));
    }

    @Test
    public void thePageViewerLoadsTheThumbnailsAndTheTappedPage() {
        // Originals and thumbnails are parallel pipe-separated lists of three, and imgTitle is the
        // caption prefix.
        Intent intent = new Intent().putExtra("originalImages", "img1|img2|img3").putExtra("thumbnails", "thumb1|thumb2|thumb3")
                .putExtra("baseUrl", TestServer.SERVER.baseUrl() + "images/ebid").putExtra("bookName", "Cygnet Nursery English")
                .putExtra("imgTitle", "Page");
        TestServer.startPicasso();
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals("Cygnet Nursery English", ((TextView) activity.findViewById(R.id.photoBookName)).getText().toString());
        LinearLayout thumbnails = activity.findViewById(R.id.photoThumbnails);
        assertEquals(3, thumbnails.getChildCount());
        TextView caption = activity.findViewById(R.id.photoCaption);
        // Captions count pages from 1, so the first page reads "Page 1".
        assertEquals("Page 1", caption.getText().toString());
        ImageView page = activity.findViewById(R.id.photoFullImage);
        // Waits for both the full page and the last thumbnail before tapping, so the tap does not
        // race the image loads.
        TestServer.waitFor(() -> page.getDrawable() != null && ((ImageView) thumbnails.getChildAt(2)).getDrawable() != null);

        // Tapping the third thumbnail (index 2) changes the caption to "Page 3".
        thumbnails.getChildAt(2).performClick();
        assertEquals("Page 3", caption.getText().toString());
    }

    @Test
    public void aFailedStatusShowsItsReason() throws Exception {
        // An empty JSON object in data.json plus an empty images folder gives a server with no
        // books.
        File dir = Files.createTempDirectory("nobooks").toFile();
        new File(dir, "images").mkdir();
        Files.writeString(new File(dir, "data.json").toPath(), "{}");
        // The property is set only while this server starts and cleared right after, so servers
        // started later do not pick it up.
        System.setProperty("stubserver.dir", dir.getPath());
        StubServer empty = StubServer.start(0);
        System.clearProperty("stubserver.dir");
        String saved = TestServer.SERVER.baseUrl();
        // BASE_URL is static, so it must be restored in finally; otherwise later tests would reach
        // the empty server.
        ServerConstants.BASE_URL = empty.baseUrl();
        try {
            EBooksActivity activity = Robolectric.buildActivity(EBooksActivity.class).setup().get();
            assertEquals("No books found.", TestServer.dialogMessage());
            // After the failed status the list never receives an adapter.
            assertTrue(((ListView) activity.findViewById(R.id.ebooksListView)).getAdapter() == null);
        } finally {
            ServerConstants.BASE_URL = saved;
            empty.stop();
        }
    }
}
