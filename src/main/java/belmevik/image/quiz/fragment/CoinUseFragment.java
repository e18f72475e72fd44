/*
 * Lists coins the user spent, newest first, leaving out joining entries, and shows a native ad
 * when there are none. It reuses the coin-earning layout and follows the same path as the earning
 * list. onCreateView finds the ad views, then initRecycler reads TemporaryCache, sorts, filters
 * and binds CoinUseAdapter. An empty result starts a Facebook ad load whose error callback falls
 * back to AdMob. Unlike the earning list, a later initRecycler call with an adapter already built
 * refreshes it instead of doing nothing.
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
import belmevik.image.quiz.adapter.CoinUseAdapter;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.bigbanner.AdmobHelperBackFill;
import belmevik.image.quiz.ads.bigbanner.FanNativeAd;
import belmevik.image.quiz.ads.bigbanner.FanNativeAdHelper;
import belmevik.image.quiz.ads.bigbanner.OnAdMobLoadListener;
import belmevik.image.quiz.ads.bigbanner.OnFanAdLoadListener;
import belmevik.image.quiz.model.CoinHistory;
import belmevik.image.quiz.utils.TemporaryCache;

public class CoinUseFragment extends Fragment implements OnFanAdLoadListener,OnAdMobLoadListener {

    View rootView;
    private String TAG = CoinEarningFragment.class.getSimpleName();
    private CoinUseAdapter adapter;
    Context context;
    CardView nativeAdvancedAdLayout;
    RelativeLayout rl_Ad;

    private NativeAdLayout nativeAdLayout;
    private FanNativeAdHelper fanNativeAd;
    /**
     * Shared by both ad loaders; initAdPerference adds the two network keys after initRecycler
     * returns.
     */
    ArrayList<String> adPreference = new ArrayList();

    private AdmobHelperBackFill admobHelperBackFill;

    public static CoinUseFragment newInstance() {
        CoinUseFragment profileFragment = new CoinUseFragment();
        Bundle args = new Bundle();
        profileFragment.setArguments(args);
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same layout as the earning list, so the same view IDs are looked up below.
        rootView = inflater.inflate(R.layout.fragment_coin_earning, container, false);

        context = getActivity();

        nativeAdvancedAdLayout = rootView.findViewById(R.id.nativeAdvancedAdLayout);
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
        rl_Ad = rootView.findViewById(R.id.rl_Ad);

        initRecycler();
        initAdPerference();
        return rootView;
    }


    private void initRecycler() {
        // The cache is read, sorted and bound only on the first call, while adapter is still null.
        if (adapter == null) {

            ArrayList<CoinHistory> coinHistories = TemporaryCache.getInstance().getCoinHistories();
            // Sorting before filtering keeps the filtered list newest first, since the loop below
            // preserves order; the sort runs on the list the cache returned.
            Collections.sort(coinHistories, new CustomComparator());

            // Keep debit entries, excluding joining fees
            ArrayList<CoinHistory> coinHistoriesSingle = new ArrayList<>();
            for(int i =0 ;i<coinHistories.size();i++){

                // Both checks ignore case: a "dr" entry with reason "Joining" is skipped, while a
                // "Dr" entry with any other reason is kept. getMode and getReason must be non-null
                // here.
                if(coinHistories.get(i).getMode().equalsIgnoreCase("Dr") && !coinHistories.get(i).getReason().equalsIgnoreCase("JOINING" )){
                    coinHistoriesSingle.add(coinHistories.get(i));
                }
            }

            adapter = new CoinUseAdapter(getActivity(), coinHistoriesSingle);

            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            // No entries: show a native ad instead of the list
            if (coinHistoriesSingle.size() == 0) {
                nativeAdvancedAdLayout.setVisibility(View.VISIBLE);
                loadFanNativeAd(nativeAdLayout);
            } else {
                nativeAdvancedAdLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }

        }
        else {
            // Refreshes the existing adapter without re-reading TemporaryCache, so shown entries
            // change only if the list given to the adapter changed.
            adapter.notifyDataSetChanged();
        }
    }


    // Orders entries newest first
    public class CustomComparator implements Comparator<CoinHistory> {
        /**
         * Returns 1 when o1 is older, so later timestamps sort first; equal times return 0 and
         * keep their relative order, since Collections.sort is stable.
         */
        @Override
        public int compare(CoinHistory o1, CoinHistory o2) {
            if (o1.getDate().getTime() < o2.getDate().getTime()) {
                return 1;
            } else if (o1.getDate().getTime() == o2.getDate().getTime()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    public void initAdPerference() {
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
    }

    /**
     * Binds a Facebook helper to the given container, initializes it, registers this fragment for
     * callbacks and requests the Wallet_History_Big unit with the shared preference list.
     */
    public void loadFanNativeAd(NativeAdLayout adContainer) {

        fanNativeAd = new FanNativeAdHelper(getActivity(), adContainer);
        FanNativeAd.initializer(getActivity());

        fanNativeAd.setOnFANAdListener(this);
        String fanAdId = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Wallet_History_Big,getActivity());

        fanNativeAd.loadNativeAd(fanAdId,adPreference);
    }

    private void loadAdMob() {

        admobHelperBackFill = new AdmobHelperBackFill(getActivity());
        String adID = AdMobController.getAdID(AdMobController.ADScreen.Wallet_History_Big, getActivity());

        admobHelperBackFill.initAd(adID);
        admobHelperBackFill.onAdmonAdListener(this);
        admobHelperBackFill.loadAd(adPreference);
    }

    @Override
    public void onFanAdLoad() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        // Only a Facebook error leads here, requesting the AdMob unit for the same screen.
        loadAdMob();
    }

    @Override
    public void onAdMobLoad(NativeAppInstallAd unifiedNativeAd) {

        // Relies on rootView from onCreateView; the ad is drawn into relativeAd.
        RelativeLayout relativeAd = rootView.findViewById(R.id.relativeAd);
        AdMobController.displayBannerAd(context, unifiedNativeAd, relativeAd);
    }

    @Override
    public void onAdMobLoadOpenBidding(UnifiedNativeAd unifiedNativeAd) {

    }

    @Override
    public void onAdMobError(ArrayList<String> adPreference) {

    }
}
