/*
 * Follows a country choice from MainActivity's select button through the list screen and back to a
 * connect. It also checks how MainActivity treats launch extras that carry only a name or only an
 * id. The tall screen qualifier lets the RecyclerView lay out every row, so its children are all
 * twelve countries.
 */
package mam.free.vpn.proxy;

import static mam.free.vpn.proxy.MainActivityTest.launchIntent;
import static mam.free.vpn.proxy.MainActivityTest.open;
import static mam.free.vpn.proxy.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SelectCountryTest {
    @After
    public void stopTunnel() {
        de.blinkt.openvpn.a_2.b(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chosenCountryShowsOnTheButtonAndConnectsItsConfig() {
        MainActivity main = open(launchIntent());
        main.findViewById(R.id.slc_btn).performClick();
        // The click only starts an activity; Robolectric records the intent, which then builds the
        // list screen.
        Intent toList = shadowOf(main).getNextStartedActivity();
        SelectCountryActivity list = Robolectric.buildActivity(SelectCountryActivity.class, toList).setup().get();

        RecyclerView recycler = list.findViewById(R.id.recycler);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            shown.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("France", "U.S.A - II", "Japan", "London", "Canada", "U.S.A - I",
                "Ireland", "Australia", "Singapore", "South Korea", "Germany", "India"), shown);

        // The row is found by its text, not by a fixed position.
        recycler.getChildAt(shown.indexOf("Canada")).performClick();
        // The row's click started MainActivity with the chosen name and id, and that intent opens
        // a new screen.
        MainActivity chosen = open(shadowOf(list).getNextStartedActivity());
        assertEquals("Canada", text(chosen, R.id.slc_btn));
        chosen.findViewById(R.id.cvStatus).performClick();
        assertEquals("Connecting to ca.vpn.example.com:1194", text(chosen, R.id.status));
    }

    @Test
    public void extrasWithoutNameKeepTheButtonAndWithoutIdFallToFrance() {
        // An id without a name leaves the button at default_country.
        MainActivity noName = open(launchIntent().putExtra("countryId", 5));
        assertEquals(noName.getString(R.string.default_country), text(noName, R.id.slc_btn));

        MainActivity noId = open(launchIntent().putExtra("countryName", "Germany"));
        assertEquals("Germany", text(noId, R.id.slc_btn));
        // A name alone still labels the button, but the connect uses the France config, the
        // default for a missing id.
        noId.findViewById(R.id.cvStatus).performClick();
        assertEquals("Connecting to fr.vpn.example.com:1194", text(noId, R.id.status));
    }
}
