/*
 * Runs the main VPN screen: a tap on the status card picks a bundled .ovpn file from the country
 * id in the intent extras and toggles the tunnel through connectToServer. Tunnel state arrives
 * through updateState, which moves to the UI thread and lets updateConnectionState redraw the
 * card, start or stop the elapsed-time timer and set the connected flag. That flag is shared with
 * the idle-stop task, which scheduleIdleStop posts ten seconds after each tap and which stops the
 * tunnel if no connected state came in by then. Ads are initialized at startup: a native ad fills
 * a placeholder and can be reloaded by a refresh button, and an interstitial loads on launch
 * without extras and again on each connect. onCreate must build the ad skeleton and bind views
 * before ads load and before the state listener is registered.
 */
package mam.free.vpn.proxy;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import c.a.a.d_2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import de.blinkt.openvpn.core.VpnStatus;

import mam.free.vpn.proxy.base.BaseActivity;
import mam.free.vpn.proxy.config.OvpnConfigReader;

import java.util.Map;
import java.util.Objects;

public class MainActivity extends BaseActivity implements VpnStatus.StateListener {
    // Timer related variables
    long sessionStartTime = 0;
    /**
     * Milliseconds from earlier connected sessions; startTimer adds the last sessionElapsed into
     * it.
     */
    long accumulatedTime = 0;
    /**
     * accumulatedTime plus the current session, recomputed by timerTask and shown as hours,
     * minutes and seconds.
     */
    long totalTime = 0;
    /**
     * Length of the current session; it keeps its last value after a disconnect until the next
     * startTimer folds it in.
     */
    long sessionElapsed = 0;
    /**
     * Created on the main thread with the activity, so tasks posted here run on the main thread
     * and may touch views.
     */
    Handler handler = new Handler();
    Button countryButton;

    // Session state
    private boolean connected = false;
    /**
     * Stops the tunnel only if no connected state has arrived when it runs.
     */
    private Runnable idleStopTask;
    private Runnable timerTask;
    /**
     * Stays 0 when no extras arrived, which the tap handler turns into index -1 and the France
     * config.
     */
    int selectedCountryId = 0;
    private OvpnConfigReader ovpnConfigReader;
    private TextView statusText;

    // VPN status UI elements
    private TextView connectionTimeText;
    private ImageView statusIcon;
    private TextView statusLabel;
    private CardView statusCard;
    /**
     * Set in onCreate before initAds, because the native ad callback calls a() on it.
     */
    d_2
            nativeSkeletonHolder;

    private Button refreshButton;
    private NativeAd nativeAd;
    TextView ipText;

    private View statusView;
    TextView connectionStatusText;
    InterstitialAd interstitialAd;


    public MainActivity() {
        // Both tasks are built once here so the same instances can later be passed to
        // removeCallbacks.
        this.idleStopTask = new Runnable() {
            @Override
            public void run() {
                // Reads connected when it runs, so a connect that lands within the delay cancels
                // the stop without removing the task.
                if (!MainActivity.this.connected) {
                    MainActivity.this.stopVpn();
                }
            }
        };

        this.timerTask = new Runnable() {
            @Override
            public void run() {
                // Uptime is not changed by wall-clock adjustments, so the count is not skewed by
                // them; it does pause during deep sleep.
                long currentTime = SystemClock.uptimeMillis();
                MainActivity.this.sessionElapsed = currentTime - MainActivity.this.sessionStartTime;
                MainActivity.this.totalTime = MainActivity.this.accumulatedTime + MainActivity.this.sessionElapsed;

                // Example: totalTime 3725000 ms gives 3725 s, 62 min, 1 h and 5 s, displayed as
                // Time = 01:02:05.
                int totalSeconds = (int)(MainActivity.this.totalTime / 1000);
                int totalMinutes = totalSeconds / 60;
                int hours = totalMinutes / 60;
                int seconds = totalSeconds % 60;

                MainActivity.this.connectionTimeText.setText(
                        "Time = " + String.format("%02d", hours) + ":" +
                                String.format("%02d", totalMinutes % 60) + ":" +
                                String.format("%02d", seconds)
                );

                // Reposts itself with no delay, so the text refreshes on every pass of the main
                // loop until removeCallbacks in the disconnect branch or onDestroy.
                MainActivity.this.handler.postDelayed(this, 0);
            }
        };
    }


    /**
     * Returns the device's Wi-Fi address, not the tunnel's; Formatter turns the packed int into
     * dotted form, and with no Wi-Fi address the int is 0, giving 0.0.0.0.
     */
    private String getWifiIp() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return Formatter.formatIpAddress(ipAddress);
    }

    /**
     * Ad loading waits for MobileAds initialization; the callback logs each adapter's description
     * and latency first.
     */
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
                if (getIntent().getExtras() == null){
                    // Only a launch without extras loads the interstitial here, so a restart
                    // carrying a chosen country skips it.
                    loadInterstitial();
                }
                loadNativeAd();


            }


        });
    }

    /**
     * Caches view references and installs the status card tap handler; it must run after
     * setContentView.
     */
    private void bindViews() {
        statusText = findViewById(R.id.status);
        statusView = findViewById(R.id.v_status);
        statusIcon = findViewById(R.id.ivStatus);
        statusLabel=findViewById(R.id.statusTv);
        ipText=findViewById(R.id.ipTV);
        connectionTimeText=findViewById(R.id.conTimeTv);
        statusCard=findViewById(R.id.cvStatus);
        statusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               statusLabel.setTextColor(ContextCompat.getColor(MainActivity.this,R.color.white));

                statusLabel.setText(getString(R.string.state_connecting));
                // The id is shifted down by one: id 1 gives 0 and falls to default (France.ovpn),
                // id 2 gives 1 (UnitedState.ovpn), id 12 gives 11 (India.ovpn).
                int connectionIndex = selectedCountryId - 1;

        // Each selected country maps to its bundled server config
        switch(connectionIndex){
            // Indices 1 and 5 share the same config file.
            case 1:
            case 5:
                // The idle stop is armed before connecting, so a tunnel that never reports
                // connected is stopped after ten seconds.
                scheduleIdleStop();
                connectToServer("UnitedState.ovpn");

                return;
            case 2:
                scheduleIdleStop();
                connectToServer("Japan.ovpn");
                return;
            case 3:
                scheduleIdleStop();
                connectToServer("London.ovpn");
                return;
            case 4:
                scheduleIdleStop();
                connectToServer("Canada.ovpn");
                return;
            case 6:
                scheduleIdleStop();
                connectToServer("Ireland.ovpn");
                return;
            case 7:
                scheduleIdleStop();
                connectToServer("Sydney.ovpn");
                return;
            case 8:
                scheduleIdleStop();
                connectToServer("Singapore.ovpn");
                return;
            case 9:
                scheduleIdleStop();
                connectToServer("Korea.ovpn");
                return;
            case 10:
                scheduleIdleStop();
                connectToServer("Germany.ovpn");
                return;
            case 11:
                scheduleIdleStop();
                connectToServer("India.ovpn");
                return;
            default:
                // Covers index 0 and anything outside 1 to 11, including -1 when no id was passed.
                scheduleIdleStop();
                connectToServer("France.ovpn");

        }

            }
        });
    }

    /**
     * Shows the interstitial as soon as it loads; a failed load is ignored and leaves the stored
     * reference unchanged.
     */
    private void loadInterstitial() {


        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load
                (this, getString(R.string.INTER_ID), interstitialAdRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAdd) {
                        super.onAdLoaded(interstitialAdd);
                        interstitialAd= interstitialAdd;
                        interstitialAd.show(MainActivity.this);
                    }

                });
    }

    /**
     * Registers each asset view with the ad view, then fills it from the ad; headline and media
     * are required and throw NullPointerException if absent, while optional assets hide their view
     * when null.
     */
    private void populateNativeAd(NativeAd callBackAd, NativeAdView callBackAdView) {
        callBackAdView.setMediaView(callBackAdView.findViewById(R.id.ad_media));
        callBackAdView.setHeadlineView(callBackAdView.findViewById(R.id.ad_headline));
        callBackAdView.setBodyView(callBackAdView.findViewById(R.id.ad_body));
        callBackAdView.setCallToActionView(callBackAdView.findViewById(R.id.ad_call_to_action));
        callBackAdView.setIconView(callBackAdView.findViewById(R.id.ad_app_icon));
        callBackAdView.setPriceView(callBackAdView.findViewById(R.id.ad_price));
        callBackAdView.setStarRatingView(callBackAdView.findViewById(R.id.ad_stars));
        callBackAdView.setStoreView(callBackAdView.findViewById(R.id.ad_store));
        callBackAdView.setAdvertiserView(callBackAdView.findViewById(R.id.ad_advertiser));

        TextView headlineView = (TextView) Objects.requireNonNull(callBackAdView.getHeadlineView());
        headlineView.setText(callBackAd.getHeadline());
        Objects.requireNonNull(callBackAdView.getMediaView()).setMediaContent(Objects.requireNonNull(callBackAd.getMediaContent()));
        // Missing text assets use INVISIBLE so the layout keeps their space; the icon alone uses
        // GONE and gives its space up.
        if (callBackAd.getBody() == null) {
            Objects.requireNonNull(callBackAdView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            callBackAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) callBackAdView.getBodyView()).setText(callBackAd.getBody());
        }

        if (callBackAd.getCallToAction() == null) {
            Objects.requireNonNull(callBackAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(callBackAdView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) callBackAdView.getCallToActionView()).setText(callBackAd.getCallToAction());
        }

        if (callBackAd.getIcon() == null) {
            Objects.requireNonNull(callBackAdView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(callBackAdView.getIconView())).setImageDrawable(callBackAd.getIcon().getDrawable());
            callBackAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (callBackAd.getPrice() == null) {
            Objects.requireNonNull(callBackAdView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(callBackAdView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) callBackAdView.getPriceView()).setText(callBackAd.getPrice());
        }

        if (callBackAd.getStore() == null) {
            Objects.requireNonNull(callBackAdView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(callBackAdView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) callBackAdView.getStoreView()).setText(callBackAd.getStore());
        }

        if (callBackAd.getStarRating() == null) {
            Objects.requireNonNull(callBackAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(callBackAdView.getStarRatingView())).setRating(callBackAd.getStarRating().floatValue());
            callBackAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (callBackAd.getAdvertiser() == null) {
            Objects.requireNonNull(callBackAdView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(callBackAdView.getAdvertiserView())).setText(callBackAd.getAdvertiser());
        }

        // This runs after both branches, so the advertiser view ends up visible even when its text
        // was not set.
        callBackAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        // setNativeAd comes last, after every asset view is registered and filled.
        callBackAdView.setNativeAd(callBackAd);
    }
    /**
     * Each call reassigns the refresh listener and builds a new AdLoader; the ad listener is
     * empty, so a failed load leaves the placeholder as it was.
     */
    private void loadNativeAd() {

        refreshButton = findViewById(R.id.btn_refresh);


        refreshButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadNativeAd();
                    }
                });

        AdLoader.Builder
                callBackBuilder = new AdLoader.Builder
                (this, getString(R.string.NATIVE_ID));
        callBackBuilder.forNativeAd(
                new NativeAd
                        .OnNativeAdLoadedListener
                        () {
                    @Override
                    public void onNativeAdLoaded(NativeAd
                                          callBackAd) {


                        nativeSkeletonHolder.a();

                        // The previous ad is destroyed before its reference is overwritten, so
                        // only the latest ad is held.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = callBackAd;
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                        NativeAdView callBackAdView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.native_ad_view, null);
                        populateNativeAd(callBackAd, callBackAdView);
                        // Clearing the frame first keeps a single ad view in the placeholder after
                        // repeated refreshes.
                        frameLayout.removeAllViews();
                        frameLayout.addView(callBackAdView);
                    }
                });
        callBackBuilder.build();

        NativeAdOptions
                nativeAdOptions =
                new NativeAdOptions.Builder()
                        .build();

        callBackBuilder.withNativeAdOptions(nativeAdOptions);

        callBackBuilder.withAdListener(new AdListener() {
        });
        // This loader, built after the options and listener are set, is the one that issues the
        // request.
        AdLoader adLoader = callBackBuilder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
                        adLoader.loadAd(adRequest);
}

private void setupCountryButton() {
        this.countryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        MainActivity.this.startActivity(new Intent(MainActivity.this, SelectCountryActivity.class));
        }
        });
        }

// Stops the VPN if it has not connected within the delay
private void scheduleIdleStop() {
        // Removing first means repeated taps leave one pending stop, timed from the latest tap.
        this.handler.removeCallbacks(this.idleStopTask);
        this.handler.postDelayed(this.idleStopTask, 10000L);
        }

/**
 * status is shown only by the fallback branch; the connected and disconnected branches use fixed
 * strings.
 */
private void updateConnectionState(String status, VpnStatus.ConnectionStatus level) {
        if (level == VpnStatus.ConnectionStatus.LEVEL_CONNECTED) {
        this.statusCard.setEnabled(true);
        this.statusText.setText(this.getString(R.string.connected));
        this.statusIcon.setImageResource(R.drawable.on_ic);
        // startTimer resets sessionStartTime and carries earlier sessions in accumulatedTime, so
        // the shown time continues across reconnects.
        this.startTimer();
            ipText.setText(getWifiIp());


        // Looked up on each call, because bindViews does not bind this view.
        connectionStatusText=findViewById(R.id.connectionstatustxt);

        this.statusLabel.setText(this.getString(R.string.connected));
        this.statusLabel.setTextColor(ContextCompat.getColor(this,R.color.green));



        connectionStatusText.setText("Tap To Disconnect ");


        // While true, the pending idle stop no longer stops the tunnel.
        this.connected = true;

        // Each connect loads another interstitial, which shows itself once loaded.
        loadInterstitial();


        } else if (level == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED) {

        this.statusText.setText(this.getString(R.string.disconnected));
        this.statusCard.setEnabled(true);
        this.statusIcon.setImageResource(R.drawable.off_btn);
        this.ipText.setText(this.getString(R.string.what_is_my_ip));



        connectionStatusText=findViewById(R.id.connectionstatustxt);


        // Stops the self-reposting timer before the label is reset to its resource text.
        this.handler.removeCallbacks(this.timerTask);
        this.connectionTimeText.setText(this.getString(R.string.connection_time));
        this.statusLabel.setText(this.getString(R.string.tap_to_connect));
        this.statusLabel.setTextColor(ContextCompat.getColor(this,R.color.white));

        connectionStatusText.setText("Tap To Connect ");
        // Clearing connected lets a later idle-stop task stop the tunnel again.
        this.connected = false;


        } else {
        // Intermediate levels only show the log message and leave the timer and connected flag as
        // they are.
        this.statusCard.setEnabled(true);
        this.statusText.setText(status);
        }

        }

/**
 * Works as a toggle: with a tunnel active the file name is ignored and the tunnel is stopped,
 * otherwise the named config is started.
 */
public void connectToServer(String fileName) {
        Log.e("serversdata=", fileName);

        if (VpnStatus.isVPNActive()) {
        this.stopVpn();
        } else {
        this.startVpn(fileName);
        }

        }

public void startVpn(String fileName) {
        // A RuntimeException from reading the config or starting resets the UI and shows its
        // message.
        try {
        de.blinkt.openvpn.a_2.a(
        this.getApplicationContext(),
        this.ovpnConfigReader.readConfig(fileName),
        null,
        null
        );
        } catch (RuntimeException e) {
        e.printStackTrace();
        // The reset runs before the message is set, so the disconnected text does not overwrite
        // the error message.
        this.updateConnectionState(null, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        this.statusText.setText(e.getMessage());
        }

        }

public void stopVpn() {
        de.blinkt.openvpn.a_2.b(this.getApplicationContext());
        }

@Override
public void updateState(String state, String logMessage, int localizedResId, VpnStatus.ConnectionStatus level) {
        // State callbacks may come from other threads; runOnUiThread moves the view updates to the
        // main thread.
        this.runOnUiThread(new Runnable() {
@Override
public void run() {
        // The text shown comes from VpnStatus's last clean log message, not from the state
        // argument.
        String status = VpnStatus.getLastCleanLogMessage(MainActivity.this.getApplicationContext());
        MainActivity.this.updateConnectionState(status, level);
        }
        });
        }

/**
 * The timer task is posted, not run, so it first runs after this method returns; the addition
 * below therefore uses the previous session's sessionElapsed. Example: an earlier 90000 ms session
 * makes accumulatedTime 90000, and the display resumes from 00:01:30.
 */
protected void startTimer() {
        this.sessionStartTime = SystemClock.uptimeMillis();
        this.handler.postDelayed(this.timerTask, 0);
        this.accumulatedTime += this.sessionElapsed;
        }

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);


            // Built before initAds, because the native ad callback calls a() on the holder made
            // here.
            c.a.a.f.b_2 skeletonbuilder = c.a.a.c_2.a(this.findViewById(R.id.nativeSkelton));
            skeletonbuilder.g(R.layout.native_skelton);
            this.nativeSkeletonHolder = skeletonbuilder.h();

        this.initAds();
        this.countryButton = findViewById(R.id.slc_btn);

        // Extras are present when the activity is started with a chosen country; countryId falls
        // back to 1 if only a name was sent.
        if (this.getIntent().getExtras() != null) {
        String countryName = this.getIntent().getStringExtra("countryName");
        if (countryName != null) {
        this.countryButton.setText(countryName);
        }

                this.selectedCountryId = this.getIntent().getIntExtra("countryId", 1);

        }

        TextView textView = findViewById(R.id.textView1);
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        this.ovpnConfigReader = new OvpnConfigReader(this.getApplicationContext());
        this.bindViews();
        // Registered after bindViews, since state updates write to the bound views.
        VpnStatus.addStateListener(this);
        this.setupCountryButton();


        }

@Override
protected void onDestroy() {
        // Unregistering stops VpnStatus from calling into a destroyed activity, and removing the
        // timer task ends its reposting.
        VpnStatus.removeStateListener(this);
        this.handler.removeCallbacks(this.timerTask);
        super.onDestroy();
        }

        }
