/*
 * Exercises the ID photo spec screen: it loads a spec by the id in its intent and shows the spec's
 * sizes and colour. It can ask for a receipt district and turns a gallery photo into a cropped ID
 * photo. open waits until the physical size text is filled, which means the spec has loaded.
 * Results from the district picker and the gallery are fed back with receiveResult on the request
 * the screen made, which forResult takes off the shadow. ShadowFaceDetector sets how many faces
 * are found, and the crop sizes depend on the face it reports.
 */
package cn.dratevan.module.home.idphoto;

import cn.dratevan.AppTestBase;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dratevan.R;
import cn.dratevan.entity.IdPhoto;
import cn.dratevan.event.PayResult;
import cn.dratevan.host.ShadowFaceDetector;
import cn.dratevan.util.PayResultDispatcher;
import com.calnolor.framework.core.IntentKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics makes Bitmap compress and decode work on real pixels, which the crop size checks
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoSpecDetailActivityTest extends AppTestBase {

    private Activity open(int specId) throws InterruptedException {
        Activity a = Robolectric.buildActivity(IdPhotoSpecDetailActivity.class,
                new Intent().putExtra(IntentKeys.INSTANCE.getKEY_REQ_PARCELABLE(), specId)).setup().get();
        await(() -> text(a, R.id.idphoto_spec_phy_size).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int id) {
        // The parent is returned so that visibility checks apply to the row holding the view.
        return (View) a.findViewById(id).getParent();
    }

    /** A 600 x 800 picture as the gallery would hand it over. */
    private static Uri photo() throws IOException {
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // The picture is written to the app cache and returned as a file URI, as the data of the
        // gallery result.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    /** The screen's last request for a result, taken off the started activities. */
    private static ShadowActivity.IntentForResult forResult(Activity a) {
        // Robolectric also lists a request for a result among the plainly started activities.
        // Taking it off here keeps it from showing up in later checks that expect the ID photo
        // screen or nothing.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void pickFromGallery(Activity a) throws IOException {
        a.findViewById(R.id.idphoto_spec_photo_from_gallery).performClick();
        ShadowActivity.IntentForResult pick = forResult(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo()));
    }

    @Test
    public void specShownDistrictChosenFacePhotoOpensIdPhotoPayResultCloses() throws Exception {
        // Spec 3 shows the receipt row; spec 1, in a later test, hides it.
        Activity a = open(3);
        assertEquals("身份证", text(a, R.id.idphoto_spec_title));
        assertEquals("26 x 32 mm", text(a, R.id.idphoto_spec_phy_size));
        assertEquals("30KB", text(a, R.id.idphoto_spec_file_size));
        assertEquals("白色", text(a, R.id.idphoto_spec_bg_color));
        assertEquals(View.VISIBLE, row(a, R.id.idphoto_spec_receipt_radio).getVisibility());

        // "yes" opens the picker with the spec's districts; a city chosen there fills the text
        a.findViewById(R.id.idphoto_spec_receipt_yes).performClick();
        ShadowActivity.IntentForResult pick = forResult(a);
        // The picker is built from the intent the screen sent, so it lists the spec's districts.
        Activity picker = Robolectric.buildActivity(DistrictActivity.class, pick.intent).setup().get();
        ListView list = picker.findViewById(R.id.district_list);
        // Position 2 is a city that the picker returns, 深圳市; position 0 is a heading that does not
        // close the picker (last test).
        list.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed back by hand, since separately built
        // activities are not linked.
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("深圳市", text(a, R.id.auth_district_text));
        assertEquals(View.VISIBLE, row(a, R.id.auth_district_text).getVisibility());

        // the face finder reports a face: the ID photo opens with the photo cropped around it
        ShadowFaceDetector.setFaces(1);
        pickFromGallery(a);
        // Detection and cropping finish after the gallery result comes back, so the test waits for
        // the ID photo screen to be started.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent idPhoto = shadowOf(a).getNextStartedActivity();
        assertEquals(IdPhotoActivity.class.getName(), idPhoto.getComponent().getClassName());
        IdPhoto photo = idPhoto.getParcelableExtra(IntentKeys.INSTANCE.getKEY_REQ_PARCELABLE());
        assertEquals(3, photo.getSpecId());
        // The chosen district travels in the IdPhoto's authorizedBookUri.
        assertEquals("深圳市", photo.getAuthorizedBookUri());
        // the face is in the middle, 100 px between the eyes: 4 eye distances wide, 5 : 7
        Bitmap cropped = BitmapFactory.decodeFile(photo.getNewUri().getPath());
        // Width 4 × 100 px = 400; height 400 × 7 / 5 = 560.
        assertEquals(400, cropped.getWidth());
        assertEquals(560, cropped.getHeight());
        Activity shown = Robolectric.buildActivity(IdPhotoActivity.class, idPhoto).setup().get();
        assertEquals("身份证", text(shown, R.id.id_photo_spec_name));
        // The ID photo screen shows the same spec, with pixel sizes next to the millimetres.
        assertEquals("26 x 32 mm（358 x 441 像素）", text(shown, R.id.id_photo_spec_size));

        // A pay result with code 0, dispatched to the spec screen, finishes it.
        PayResultDispatcher.INSTANCE.dispatch(a, new PayResult(0, ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoWithoutFaceIsRefused() throws Exception {
        Activity a = open(1);
        pickFromGallery(a);
        await(() -> "人脸识别失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        // A refused photo starts nothing, because forResult already took the gallery request.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void receiptRowOnlyWithoutOnlineAuthAndNoClearsTheDistrict() throws Exception {
        // Spec 1 hides the receipt row altogether.
        assertEquals(View.GONE, row(open(1), R.id.idphoto_spec_receipt_radio).getVisibility());

        Activity a = open(3);
        a.findViewById(R.id.idphoto_spec_receipt_yes).performClick();
        ShadowActivity.IntentForResult pick = forResult(a);
        // a cancelled picker with nothing chosen falls back to "no"
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        RadioGroup radio = a.findViewById(R.id.idphoto_spec_receipt_radio);
        assertEquals(R.id.idphoto_spec_receipt_no, radio.getCheckedRadioButtonId());
        assertEquals(View.GONE, row(a, R.id.auth_district_text).getVisibility());

        ((TextView) a.findViewById(R.id.auth_district_text)).setText("广州市");
        a.findViewById(R.id.idphoto_spec_receipt_no).performClick();
        // Tapping "no" clears district text, even text set directly.
        assertEquals("", text(a, R.id.auth_district_text));
        assertEquals(View.GONE, row(a, R.id.auth_district_text).getVisibility());
    }

    @Test
    public void anUnknownSpecLeavesTheReceiptAndPhotoTapsIdle() throws Exception {
        // Spec 99 is unknown, so the size text never fills and open cannot be used; the test waits
        // for the loading dialog to close.
        Activity a = Robolectric.buildActivity(IdPhotoSpecDetailActivity.class,
                new Intent().putExtra(IntentKeys.INSTANCE.getKEY_REQ_PARCELABLE(), 99)).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.idphoto_spec_receipt_yes).performClick();
        a.findViewById(R.id.idphoto_spec_photo_from_gallery).performClick();
        // With no spec loaded, neither tap starts anything.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aDistrictWithCitiesIsOnlyTheirHeading() throws Exception {
        Activity a = open(3);
        a.findViewById(R.id.idphoto_spec_receipt_yes).performClick();
        Activity picker = Robolectric.buildActivity(DistrictActivity.class,
                forResult(a).intent).setup().get();
        ListView list = picker.findViewById(R.id.district_list);
        // Spec 3's picker lists five entries; tapping the heading at 0 neither finishes it nor
        // sets a result.
        assertEquals(5, list.getCount());
        list.performItemClick(null, 0, 0);
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }
}
