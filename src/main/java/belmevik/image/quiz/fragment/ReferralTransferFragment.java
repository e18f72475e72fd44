/*
 * Shows referral transfer entries by taking cached referral records with mode "Dr" and a reason
 * other than "JOINING", sorting them newest first and binding them to a RecyclerView. An empty
 * result hides the list and shows a native ad card instead. That card loads a FAN ad and falls
 * back to AdMob when FAN reports an error, and the AdMob ad renders into the relativeAd layout.
 * Both ad helpers receive the fragment's adPreference list, which initAdPerference fills with
 * "FANAD" then "ADMOB".
 */
package belmevik.image.quiz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.ReferralTransferAdapter;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.bigbanner.AdmobHelperBackFill;
import belmevik.image.quiz.ads.bigbanner.FanNativeAd;
import belmevik.image.quiz.ads.bigbanner.FanNativeAdHelper;
import belmevik.image.quiz.ads.bigbanner.OnAdMobLoadListener;
import belmevik.image.quiz.ads.bigbanner.OnFanAdLoadListener;
import belmevik.image.quiz.model.GameEarnning;
import belmevik.image.quiz.utils.TemporaryCache;

public class ReferralTransferFragment extends Fragment implements OnFanAdLoadListener, OnAdMobLoadListener {


    Context context;
    View rootView;
    private ReferralTransferAdapter adapter;
    /**
     * Preference list passed unchanged to both FAN and AdMob helpers; its contents come only from
     * initAdPerference.
     */
    ArrayList<String> adPreference = new ArrayList<>();
    CardView nativeAdvancedAdLayout;
    RelativeLayout rl_Ad;
    private AdmobHelperBackFill admobHelperBackFill;
    private FanNativeAdHelper fanNativeAd;
    private NativeAdLayout nativeAdLayout;

    /**
     * Arguments stay empty because the entries come from TemporaryCache.
     */
    public static ReferralTransferFragment newInstance() {
        ReferralTransferFragment fragment = new ReferralTransferFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_referral_transfer, container, false);
        context =  getActivity();
        nativeAdvancedAdLayout = rootView.findViewById(R.id.nativeAdvancedAdLayout);
        nativeAdLayout=rootView.findViewById(R.id.native_ad_container);
        rl_Ad=rootView.findViewById(R.id.rl_Ad);


        initRecycler();

        return rootView;
    }

    private void initRecycler() {

        // Serves as a built-once guard, so a second call neither refilters nor rebinds.
        if (adapter == null) {
            ArrayList<GameEarnning> list = TemporaryCache.getInstance().getReferalEarning();
            ArrayList<GameEarnning> earningList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Logs every cached entry's reason, including the entries that the next check
                // filters out.
                Log.d("coindeatils", "initRecycler: "+list.get(i).getReason());
                // Matching ignores case. For example, mode "DR" with reason "Withdraw" is kept,
                // and mode "dr" with reason "joining" is dropped.
                if (list.get(i).getMode().equalsIgnoreCase("Dr") && !list.get(i).getReason().equalsIgnoreCase("JOINING")) {
                    earningList.add(list.get(i));
                }
            }
            Collections.sort(earningList, new CustomComparator());
            adapter = new ReferralTransferAdapter(getActivity(), earningList);
            RecyclerView view = rootView.findViewById(R.id.recyclerView);
            // An empty list leaves the RecyclerView without an adapter and shows only the ad card.
            if (earningList.size() == 0) {
                nativeAdvancedAdLayout.setVisibility(View.VISIBLE);
                loadFanNativeAd(nativeAdLayout);
            } else {
                nativeAdvancedAdLayout.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                view.setLayoutManager(new LinearLayoutManager(getActivity()));
                view.setAdapter(adapter);
            }


        }
    }

    /**
     * Appends rather than replaces, so each call adds another "FANAD" and "ADMOB" pair to
     * adPreference.
     */
    public void initAdPerference() {
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
    }

    /**
     * The listener is registered before loadNativeAd so that a failed FAN load can reach
     * onFanAdError and the AdMob fallback.
     */
    public void loadFanNativeAd(NativeAdLayout fanAdLayout) {
        fanNativeAd = new FanNativeAdHelper(getActivity(), fanAdLayout);
        FanNativeAd.initializer(getActivity());
        fanNativeAd.setOnFANAdListener(this);
        String ADAPP_ID = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Wallet_History_Big, getActivity());
        fanNativeAd.loadNativeAd(ADAPP_ID, adPreference);
    }

    /**
     * Reached only from onFanAdError. The listener is attached before loadAd so that a loaded ad
     * arrives in onAdMobLoad.
     */
    private void loadAdMob() {
        admobHelperBackFill = new AdmobHelperBackFill(getActivity());
        String adUnitId = AdMobController.getAdID(AdMobController.ADScreen.Wallet_History_Big, getActivity());
        admobHelperBackFill.initAd(adUnitId);
        admobHelperBackFill.onAdmonAdListener(this);
        admobHelperBackFill.loadAd(adPreference);

    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob();
    }

    @Override
    public void onAdMobLoadOpenBidding(UnifiedNativeAd unifiedNativeAd) {

    }

    @Override
    public void onFanAdLoad() {

    }

    @Override
    public void onAdMobError(ArrayList<String> adList) {

    }

    @Override
    public void onAdMobLoad(NativeAppInstallAd nativeAdView) {
        // AdMob output goes into relativeAd rather than the FAN native_ad_container.
        RelativeLayout relativeLayout=rootView.findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context,nativeAdView,relativeLayout);
    }


    /**
     * Sorts latest date first. For example, times 3000 ms and 5000 ms give compare = 1, placing
     * the 5000 ms entry ahead, and equal times return 0.
     */
    public class CustomComparator implements Comparator<GameEarnning> {
        @Override
        public int compare(GameEarnning o1, GameEarnning o2) {
            if (o1.getDate().getTime() < o2.getDate().getTime()) {
                return 1;
            } else if (o1.getDate().getTime() == o2.getDate().getTime()) {
                return 0;
            } else {
                return -1;
            }
        }
    }


}
