/*
 * Shows the referral earnings list by taking cached referral entries, keeping those whose mode is
 * "Cr" and whose reason is not "JOINING", sorting them newest first and binding them to a
 * RecyclerView. When nothing is left after filtering, the list stays hidden and a big native ad
 * card is shown instead. A FAN native ad is requested first, and its error callback falls back to
 * an AdMob ad rendered into the relativeAd layout. initAdPerference runs before initRecycler
 * because both ad helpers receive the same adPreference list.
 */
package belmevik.image.quiz.fragment;

import android.content.Context;
import android.os.Bundle;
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
import belmevik.image.quiz.adapter.ReferralEarningAdapter;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.bigbanner.AdmobHelperBackFill;
import belmevik.image.quiz.ads.bigbanner.FanNativeAd;
import belmevik.image.quiz.ads.bigbanner.FanNativeAdHelper;
import belmevik.image.quiz.ads.bigbanner.OnAdMobLoadListener;
import belmevik.image.quiz.ads.bigbanner.OnFanAdLoadListener;
import belmevik.image.quiz.model.GameEarnning;
import belmevik.image.quiz.utils.TemporaryCache;

public class ReferralEarningFragment extends Fragment implements OnFanAdLoadListener, OnAdMobLoadListener {



    View rootView;
    private ReferralEarningAdapter adapter;
    Context context;
    /**
     * Ordered ad network preference handed to both ad helpers; initAdPerference fills it with
     * "FANAD" then "ADMOB".
     */
    ArrayList<String> adPreference = new ArrayList<>();
    private AdmobHelperBackFill admobHelperBackFill;
    private FanNativeAdHelper fanNativeAd;
    private NativeAdLayout nativeAdLayout;
    CardView nativeAdvancedAdLayout;
    RelativeLayout rl_Ad;

    /**
     * The arguments bundle is empty, because the fragment reads its entries from TemporaryCache
     * rather than from arguments.
     */
    public static ReferralEarningFragment newInstance() {
        ReferralEarningFragment fragment = new ReferralEarningFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_referral_earning, container, false);
        context =  getActivity();
        nativeAdvancedAdLayout = rootView.findViewById(R.id.nativeAdvancedAdLayout);
        nativeAdLayout=rootView.findViewById(R.id.native_ad_container);
        rl_Ad=rootView.findViewById(R.id.rl_Ad);
        // Must come before initRecycler, since an empty list starts an ad load there that passes
        // adPreference along.
        initAdPerference();



        initRecycler();
        return rootView;

    }

    private void initRecycler() {
        // The adapter doubles as a built-once flag: once it exists, later calls skip filtering and
        // binding entirely.
        if (adapter == null) {
            ArrayList<GameEarnning> list = TemporaryCache.getInstance().getReferalEarning();
            ArrayList<GameEarnning> earningList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Both checks ignore case. For example, mode "CR" with reason "Quiz" is kept,
                // while mode "cr" with reason "Joining" is dropped.
                if (list.get(i).getMode().equalsIgnoreCase("Cr") && !list.get(i).getReason().equalsIgnoreCase("JOINING")) {
                    earningList.add(list.get(i));
                }
            }
            Collections.sort(earningList, new CustomComparator());
            adapter = new ReferralEarningAdapter(getActivity(), earningList);
            RecyclerView view = rootView.findViewById(R.id.recyclerView);
            // With no entries, the RecyclerView never gets a layout manager or adapter, and only
            // the ad card is shown.
            if(earningList.size() == 0){
                nativeAdvancedAdLayout.setVisibility(View.VISIBLE);
                loadFanNativeAd(nativeAdLayout);
            }else {
                nativeAdvancedAdLayout.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                view.setLayoutManager(new LinearLayoutManager(getActivity()));
                view.setAdapter(adapter);
            }



        }
    }
    public void initAdPerference(){
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
    }


    /**
     * The helper is bound to the given layout, and this fragment is registered as its listener
     * before loading so that onFanAdError can reach loadAdMob.
     */
    public void loadFanNativeAd(NativeAdLayout fanAdLayout){
        fanNativeAd =new FanNativeAdHelper(getActivity(),fanAdLayout);
        FanNativeAd.initializer(getActivity());
        fanNativeAd.setOnFANAdListener(this);
        String ADAPP_ID = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Wallet_History_Big,getActivity());
        fanNativeAd.loadNativeAd(ADAPP_ID,adPreference);
    }
    /**
     * Fallback path reached only from onFanAdError. The listener is set before loadAd so that the
     * result comes back to onAdMobLoad.
     */
    private void loadAdMob() {
        admobHelperBackFill = new AdmobHelperBackFill(getActivity());
        String adUnitId = AdMobController.getAdID(AdMobController.ADScreen.Wallet_History_Big,getActivity());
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
        // The AdMob ad goes into relativeAd, which is a different view from the
        // native_ad_container used by FAN.
        RelativeLayout relativeLayout=rootView.findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context,nativeAdView,relativeLayout);
    }


    /**
     * Orders entries by date, latest first. For example, entries at 1000 ms and 2000 ms give
     * compare = 1, so the 2000 ms entry sorts ahead. Equal times return 0, and Collections.sort is
     * stable, so those entries keep their cached order.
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
