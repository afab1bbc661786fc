/*
 * Opens two drawer rows of MainActivity. The stadium list must show two named cards whose drawn
 * pictures have the same centre pixel as their drawable resources. The records list must show six
 * ranked rows in the device language, checked in English and under the French qualifier. open()
 * waits for enough cards, and assertRow() compares one row's texts.
 */
package ma.yasom.can2019.fragments;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ma.yasom.can2019.Backend;
import ma.yasom.can2019.R;
import ma.yasom.can2019.Screens;
import ma.yasom.can2019.activity.MainActivity;

/** Stadium cards with their pictures; past winners ranked and named in the device's language. */
@RunWith(RobolectricTestRunner.class)
public class StadiumRecordFragmentTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsStadiumCardsWithTheirPictures() throws Exception {
        RecyclerView list = open(5, R.id.rcvStadium, 2);
        View cairo = list.getChildAt(0), salam = list.getChildAt(1);
        assertEquals("Cairo International Stadium", Screens.texts(cairo, R.id.txtTitleStadItem));
        assertEquals("Al Salam Stadium", Screens.texts(salam, R.id.txtTitleStadItem));
        // The condition is polled until both cards' centre pixels match their resources.
        Backend.await(() -> shown(cairo) == colour(R.drawable.cairo) && shown(salam) == colour(R.drawable.salam));
    }

    @Test
    public void ranksWinnersInEnglish() throws Exception {
        assertWinners("Egypt", "Ivory Coast");
    }

    @Test
    @Config(qualifiers = "fr")
    public void namesWinnersInFrench() throws Exception {
        assertWinners("Egypte", "Côte d'Ivoire");
    }

    private static void assertWinners(String egypt, String ivoryCoast) throws Exception {
        RecyclerView list = open(6, R.id.rcvRecords, 6);
        assertRow(list.getChildAt(0), "1", egypt, "EGY", "7");
        assertRow(list.getChildAt(4), "5", ivoryCoast, "CIV", "2");
        // The last two rows share rank 5 with two titles each. The last row's name is not checked.
        assertRow(list.getChildAt(5), "5", null, "COD", "2");
    }

    private static RecyclerView open(int row, int listId, int rows) throws Exception {
        MainActivity main = Screens.main();
        Screens.openDrawerRow(main, row);
        RecyclerView list = main.findViewById(listId);
        // Counting children waits until at least the given number of cards is laid out, so
        // getChildAt below returns a view.
        Backend.await(() -> list.getChildCount() >= rows);
        return list;
    }

    private static void assertRow(View row, String rank, String name, String code, String titles) {
        assertEquals(rank, Screens.texts(row, R.id.txtOrdinarilyRecordsItem));
        if (name != null) {
            assertEquals(name, Screens.texts(row, R.id.txtPlayerRecordsItem));
        }
        assertEquals(code, Screens.texts(row, R.id.txtTeamCodeRecordsItem));
        assertEquals(titles, Screens.texts(row, R.id.txtScoreRecordsItem));
    }

    /** The colour in the middle of the card's picture, as drawn. */
    private static int shown(View card) {
        View image = card.findViewById(R.id.imgStadItem);
        // The bitmap takes the view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shot));
        return shot.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private static int colour(int drawable) {
        // The decoded resource gives the reference colour, which is compared with the drawn card's
        // centre.
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
