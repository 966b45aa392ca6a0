package com.prinotix.PreEvent;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prinotix.R;
import com.prinotix.ServerRule;
import com.prinotix.datatypes.PrefConstants;
import com.prinotix.network_manager.RetrofitApiManager;
import com.prinotix.network_manager.RetrofitApiServices;
import com.prinotix.network_manager.entities.get_single_event_new.GetSingleEventNew;
import com.prinotix.utils.PrefManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test support for the event screens: the signed-in user, event 27564 as the server sends it, fragment hosts. */
public class EventScreens {
    public static final String USER = "24530";

    public static void signIn() {
        new PrefManager(RuntimeEnvironment.getApplication()).setString(PrefConstants.USERID, USER);
    }

    /** Event 27564 in the new=1 shape, fetched from the replacement server. */
    public static GetSingleEventNew event() throws IOException {
        return RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getSingleeventNew("YOUR_API_KEY", USER, "27564", "", "", "1").execute().body();
    }

    /** The position of the first tab of the given type. */
    public static int tab(GetSingleEventNew event, String type) {
        for (int i = 0; i < event.getMessage().getTabData().size(); i++) {
            if (event.getMessage().getTabData().get(i).getType().equals(type)) {
                return i;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The section of the given type of event 27564, shown as PreEventDetails shows it. */
    public static <T extends Fragment> T section(String type) throws IOException {
        Fragment fragment = type.equals("about") ? new com.prinotix.banner.Summary()
                : type.equals("layout") ? new com.prinotix.banner.Layout()
                : type.equals("tc") ? new com.prinotix.banner.TermsCondition()
                : type.equals("venue") ? new com.prinotix.banner.LocationEvent() : new com.prinotix.banner.Speakers();
        return (T) section(fragment, type);
    }

    /** The fragment given the tab of the given type of event 27564, shown as PreEventDetails shows it. */
    public static <F extends Fragment> F section(F fragment, String type) throws IOException {
        GetSingleEventNew event = event();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("tabListResponseBundle", event);
        args.putInt("tabPosition", tab(event, type));
        fragment.setArguments(args);
        return host(fragment);
    }

    /** The dialog fragment shown last by the activity of the fragment. */
    public static android.support.v4.app.DialogFragment dialog(Fragment fragment) {
        return (android.support.v4.app.DialogFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("f");
    }

    /** The row shown at the position, once the list is laid out. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows the fragment in an activity, as a host page shows it. */
    public static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The text of the QR code in the picture that Picasso puts into a view, once it is there (native graphics). */
    public static String qr(ServerRule server, java.util.function.Supplier<android.graphics.drawable.Drawable> shown)
            throws com.google.zxing.ReaderException {
        server.until(() -> shown.get() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) shown.get()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // the picture is the code alone, as the chart service draws it
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Whether a shown view below the root has a text holding the given one. */
    public static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Every view below the root whose text is shown, as one list. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof android.widget.TextView && root.isShown()) {
            out.add(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
