/*
 * Shows a fixed list of twelve countries in a RecyclerView through CountryAdapter, with a banner
 * ad shown over a placeholder skeleton. onCreate builds the skeleton holder first, then starts
 * MobileAds initialization, whose callback loads the banner; the banner's load callback then calls
 * a() on that holder. The list is filled before the adapter is created from it, and the banner is
 * destroyed with the activity if it was ever looked up.
 */
package mam.free.vpn.proxy;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.d_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Map;

import mam.free.vpn.proxy.adapter.CountryAdapter;
import mam.free.vpn.proxy.model.Country;

public class SelectCountryActivity extends AppCompatActivity {
    /**
     * Filled once by populateCountries and handed to the adapter; ids follow list order from 1 to
     * 12.
     */
    private final ArrayList<Country> countries = new ArrayList<>();
    d_2 skeletonHolder;
    private AdView bannerAd;
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> adapterMap = initializationStatus.getAdapterStatusMap();

                for (String adapterName : adapterMap.keySet()) {
                    AdapterStatus adapterStatus =
                            adapterMap.get(adapterName);
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterName, adapterStatus.getDescription(), adapterStatus.getLatency()));
                }

// Start loading ads here...
                loadBanner();


            }
        });
    }
    /**
     * Runs only from the initialization callback, so bannerAd stays null if initialization never
     * completes.
     */
    private void loadBanner() {
        this.bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.setAdListener(new AdListener (){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                skeletonHolder.a();
            }
        });
        bannerAd.loadAd(adRequest);
    }
    private void populateCountries() {
        // Ids run 1 to 12 in list order; the names are display labels only.
        countries.add(new Country("France", 1));
        countries.add(new Country("U.S.A - II", 2));
        countries.add(new Country("Japan", 3));
        countries.add(new Country("London", 4));
        countries.add(new Country("Canada", 5));
        countries.add(new Country("U.S.A - I", 6));
        countries.add(new Country("Ireland", 7));
        countries.add(new Country("Australia", 8));
        countries.add(new Country("Singapore", 9));
        countries.add(new Country("South Korea", 10));
        countries.add(new Country("Germany", 11));
        countries.add(new Country("India", 12));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_country);
        // Built before initAds, since the banner's load callback uses skeletonHolder.
        c.a.a.f.b_2 skeletonbuilder = c.a.a.c_2.a(this.findViewById(R.id.skeltonPlace));
        skeletonbuilder.g(R.layout.banner_skeleton);
        skeletonHolder = skeletonbuilder.h();
        initAds();
        populateCountries();
        CountryAdapter adapter = new CountryAdapter(countries, this);
        RecyclerView recyclerView = this.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where loadBanner never ran.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();


    }
}
