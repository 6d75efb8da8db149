/*
 * Shows the VPN connection status: server flag, name and location, an elapsed-time timer, traffic
 * figures, a map WebView and one native ad loaded through the base class's gate. onCreateView
 * wires the two buttons, configures the WebView, loads the map from saved coordinates or an IP
 * lookup, then opens the gate and starts the first ad load. Each onResume refreshes the status,
 * tries another ad load and looks up the location again. The connected state, App.vpnState == 2,
 * decides what is shown and starts a once-per-second timer whose ticks run on the main thread. The
 * shared static start time keeps the elapsed time across fragment instances.
 */
package app.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.dralatec.quicklinkvpn.App;
import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.HomeActivity;
import com.dralatec.quicklinkvpn.models.IPJson;
import com.dralatec.quicklinkvpn.views.CountdownDialog;
import com.dralatec.quicklinkvpn.views.LoadingDialog;
import com.dralatec.quicklinkvpn.vpn.core.VpnEnvironment;
import app.support.AppPrefs;
import core.FlagIcons;
import app.databinding.VpnStatusBinding;
import app.network.ResponseCallback;
import app.http.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;

public class VpnStatusFragment extends BaseAdFragment {

  //region 变量
  public HomeActivity homeActivity;
  public Context context;
  public LoadingDialog loadingDialog;
  public CountdownDialog countdownDialog;
  public VpnStatusBinding binding;
  public Timer timer;

  // vpn连接的时间
  public static long timerStartTime;

  /**
   * Set by onAdLoaded; while it is false, every onResume posts a DialogTask with 0.
   */
  public boolean adLoaded = false;
  public long lastLookupTime = 0;
  //endregion

  //region 初始化
  public VpnStatusFragment() {
    // Required empty public constructor
  }

  /**
   * homeActivity is set directly; a fragment recreated through the empty constructor has none, and
   * getHomeActivity then falls back to HomeActivity.instance.
   */
  public static VpnStatusFragment getInstance(HomeActivity homeActivity) {
    VpnStatusFragment vpnStatusFragment = new VpnStatusFragment();
    vpnStatusFragment.homeActivity = homeActivity;
    return vpnStatusFragment;
  }

  @NonNull
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_vpn_status, container, false);
    binding = VpnStatusBinding.bind(view);
    context = getContext();

    // Both buttons share one ThrottledClickListener type, told apart by the index 0 or 1.
    binding.firstButton.setOnClickListener(new ThrottledClickListener(this, 0));

    binding.secondButton.setOnClickListener(new ThrottledClickListener(this, 1));

    // 定义一个Handler
    myHandler = new Handler(Looper.getMainLooper());

    WebSettings ws = binding.webView.getSettings();
    // Exposes this fragment to the page's scripts under the name appEvent.
    binding.webView.addJavascriptInterface(this, "appEvent");
    ws.setUseWideViewPort(true);
    ws.setLoadWithOverviewMode(true);
    binding.webView.setVerticalScrollBarEnabled(false);
    binding.webView.setHorizontalScrollBarEnabled(false);
    WebView.setWebContentsDebuggingEnabled(true);
    binding.webView.setAccessibilityDelegate(new View.AccessibilityDelegate());
    ws.setJavaScriptEnabled(true);
    // 设置webview的参数
    binding.webView.getSettings().setUserAgentString(VpnEnvironment.getVersionEnvString(context));

    WebViewClient webViewClient = new MapWebViewClient();
    binding.webView.setWebViewClient(webViewClient);

    // Saved coordinates are preferred; without them an IP lookup runs, and IpLookupCallback
    // handles its result.
    String loc = AppPrefs.getString("user_latlon");
    if (loc != null) {
      // 根据经纬度加载
      String loc2 = context.getString(R.string.webview_latlon) + loc;
      binding.webView.loadUrl(loc2);
    } else {
      try {
        String ipLookupUrl = getHomeActivity().getString(R.string.ip_url);
        HttpRequest hr = new HttpRequest(ipLookupUrl);
        hr.request(new IpLookupCallback(this));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // The gate must be opened here because it starts false; the load then closes it, so the
    // loadNativeAd call in the first onResume returns early.
    canLoadAd = true;
    loadNativeAd();

    return view;
  }
  //endregion

  //region 重写
  @Override
  public void onResume() {
    try {
      // The handler may be missing if onResume runs without onCreateView having created it, so it
      // is created lazily here.
      if (!adLoaded) {
        if (myHandler == null) {
          myHandler = new Handler(Looper.getMainLooper());
        }
        myHandler.post(new DialogTask(this, 0));
      }

      updateStatus(); // 更新界面
      // Repeated on every resume; the canLoadAd gate turns it into a no-op while a load or a
      // playing video is pending.
      loadNativeAd(); // 加载广告

      loadIpLocation();
    } catch (Exception e) {
      e.printStackTrace();
    }

    super.onResume();
  }

  @Override
  public void onDestroy() {
    try {
      // Dialogs and timers are stopped before super.onDestroy, which destroys currentAd in the
      // base class.
      if (loadingDialog != null) {
        loadingDialog.dismissDialog();
      }

      if (timer != null) {
        timer.cancel();
      }

      if (countdownDialog != null) {
        countdownDialog.dismissDialog();
      }

      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }
  //endregion

  //region 定时器
  public void initTimer() {
    try {
      // A non-null timer means ticks are already running; defaultTimer nulls it so the next call
      // starts a fresh one.
      if (timer != null) {
        return;
      }
      timer = new Timer();
      // An existing start time is kept, so a recreated fragment continues counting instead of
      // restarting from zero.
      if (timerStartTime == 0) {
        timerStartTime = System.currentTimeMillis();
      }
      // TimerTask runs on the Timer's own thread, so the UI work is posted to a main-looper
      // handler; the first tick comes after 10 ms, then every 1000 ms.
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          if (myHandler == null) {
            myHandler = new Handler(Looper.getMainLooper());
          }
          myHandler.post(new androidx.activity.qer_2(VpnStatusFragment.this, 15));
        }
      }, 10, 1000);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Restarts the elapsed time from now and stops the ticks; the next connected updateStatus calls
   * initTimer, which keeps this new start time.
   */
  public void defaultTimer() {
    try {
      timerStartTime = System.currentTimeMillis();
      if (timer != null) {
        timer.cancel();
        timer = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //endregion

  //region 自定义
  public void setTrafficData(String download, String upload) {
    try {
      binding.downloadView.setText(download);
      binding.uploadView.setText(upload);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public CountDownTimer countDownTimer;

  //endregion

  //region 回调

  public final HomeActivity getHomeActivity() {
    // Lazily uses the static HomeActivity.instance when no activity was injected.
    if (homeActivity == null) {
      homeActivity = HomeActivity.instance;
    }

    return homeActivity;
  }

  /**
   * 更新界面
   */
  public final void updateStatus() {
    try {
      // In state 2 the server details are shown and the timer is started; in any other state the
      // labels are hidden and reset, but a running timer is left as it is.
      if (App.vpnState == 2) {
        binding.flagLayout.setVisibility(View.VISIBLE);
        binding.serverNameView.setVisibility(View.VISIBLE);
        binding.serverLocationView.setVisibility(View.VISIBLE);
        if (HomeActivity.selectedServer != null) {
          binding.flagLayout.setBackground(FlagIcons.iconFor(HomeActivity.selectedServer.getName3()));
          binding.serverNameView.setText(HomeActivity.selectedServer.getName3());
          binding.serverLocationView.setText(HomeActivity.selectedServer.getName4());
        }

        initTimer();
      } else {
        binding.flagLayout.setVisibility(View.INVISIBLE);
        binding.serverNameView.setVisibility(View.INVISIBLE);
        binding.serverLocationView.setVisibility(View.INVISIBLE);
        binding.timerView.setText("00h 00m 00s");
        binding.downloadView.setText("↓ 0kb/s");
        binding.uploadView.setText("↑ 0kb/s");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //endregion

  //region IP定位
  public final void loadIpLocation() {
    // When not connected, the map is centred on the saved coordinates without any network lookup.
    if (App.vpnState != 2) {
      // 按经纬度加载
      String loc1 = AppPrefs.getString("user_latlon");
      String loc2 = context.getString(R.string.webview_latlon) + loc1;
      binding.webView.loadUrl(loc2);
      return;
    }

    // When connected with no selected server, the map keeps its current page.
    if (HomeActivity.selectedServer == null) {
      return;
    }

    try {
      // The lookup URL is the ip_url resource with the selected server's getName1 appended.
      String url = getHomeActivity().getString(R.string.ip_url) + HomeActivity.selectedServer.getName1();
      HttpRequest hr = new HttpRequest(url);
      hr.request(new ResponseCallback<String>() {
        @Override
        public void onFailed() {
          // 按经纬度加载
          String loc1 = AppPrefs.getString("user_latlon");
          String loc2 = context.getString(R.string.webview_latlon) + loc1;
          binding.webView.loadUrl(loc2);
        }

        @Override
        public void onResult(Object content) {
          try {
            IPJson ipJson = JSON.parseObject((String) content, IPJson.class);
            // Latitude and longitude are joined by a comma after the webview_latlon prefix, e.g.
            // lat 48.85 and lon 2.35 give prefix + "48.85,2.35"; a parse error is only printed and
            // the map is left unchanged.
            String latLng = getHomeActivity().getString(R.string.webview_latlon) + ipJson.getLat() + "," + ipJson.getLon();
            binding.webView.loadUrl(latLng);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //endregion

  //region 广告

  /**
   * 加载广告
   */
  @SuppressLint("ClickableViewAccessibility")
  public final void loadNativeAd() {
    try {
      // The gate is closed right away, so calls from onResume or onAdClosed cannot start a second
      // load before this one settles. A failure or a close reopens it, and so does
      // populateNativeAdView once the ad may be replaced.
      if (!canLoadAd) {
        return;
      }
      canLoadAd = false;
      // Slot 3; without cached or remote config this resolves to power_ad_unit_id.
      adModel = getAdModel(3);
      // Every duration reported by the listeners below, including show and click, is measured from
      // this load start.
      startLoadTime = System.currentTimeMillis();
      AdLoader.Builder builder = new AdLoader.Builder(getHomeActivity(), adModel.getDataName1());
      // StatusNativeAdListener receives the loaded ad itself, while the AdListener below only
      // handles lifecycle events.
      builder.forNativeAd(new StatusNativeAdListener(this));

      // 定义视频选项
      VideoOptions videoOptions = new VideoOptions.Builder()
          .setStartMuted(true)
          .build();

      // 指定广告加载器选项
      NativeAdOptions adOptions = new NativeAdOptions.Builder()
          .setVideoOptions(videoOptions)
          .build();

      // 将NativeAdOptions应用于AdLoader
      builder.withNativeAdOptions(adOptions);

      AdLoader adLoader = builder.withAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          // Code to be executed when the user is about to return
          // to the app after tapping on an ad.

          canLoadAd = true;

          // The old ad is destroyed before the reload, but currentAd keeps pointing at it until a
          // new ad replaces it.
          if (currentAd != null) {
            currentAd.destroy();
          }
          loadNativeAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
          canLoadAd = true;
          adLoadFailed(adModel, System.currentTimeMillis() - startLoadTime, adError.getMessage());
        }

        @Override
        public void onAdImpression() {
          // startShowTime is recorded, but the reported show duration still runs from
          // startLoadTime.
          startShowTime = System.currentTimeMillis();
          adShowSuccess(adModel, System.currentTimeMillis() - startLoadTime);
        }

        @Override
        public void onAdLoaded() {
          adLoaded = true;
          adLoadSuccess(adModel, System.currentTimeMillis() - startLoadTime);
        }

        @Override
        public void onAdOpened() {
          // Code to be executed when an ad opens an overlay that
          // covers the screen.
        }

        @Override
        public void onAdClicked() {
          // Code to be executed when the user clicks on an ad.
          adClick(adModel, System.currentTimeMillis() - startLoadTime);
        }
      }).build();

      adLoader.loadAd(new AdRequest.Builder().build());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //endregion

  public static String formatTwoDigits(VpnStatusFragment fragment, int i) {
    // Values of 10 and above become plain decimal text, e.g. 12 gives "12"; smaller values go
    // through qyu_2.qas with "0".
    return (i < 10) ? androidx.activity.qyu_2.qas("0", i) : "" + i;
  }

}
