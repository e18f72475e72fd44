/*
 * Lists the user's coin credits, newest first, and shows a native ad when there are none.
 * onCreateView inflates the layout, finds the ad containers and calls initRecycler. initRecycler
 * filters the cached coin history to credit entries, sorts them with CustomComparator and hands a
 * copy to CoinEarningAdapter. An empty list reveals the ad card and starts a Facebook ad load; its
 * error callback falls back to AdMob, whose load callback draws the ad into the relativeAd view.
 * Both ad loaders receive the shared adPreference list, which gets its two network keys only after
 * initRecycler returns.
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
import belmevik.image.quiz.adapter.CoinEarningAdapter;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.bigbanner.AdmobHelperBackFill;
import belmevik.image.quiz.ads.bigbanner.FanNativeAd;
import belmevik.image.quiz.ads.bigbanner.FanNativeAdHelper;
import belmevik.image.quiz.ads.bigbanner.OnAdMobLoadListener;
import belmevik.image.quiz.ads.bigbanner.OnFanAdLoadListener;
import belmevik.image.quiz.model.CoinHistory;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.TemporaryCache;

public class CoinEarningFragment extends Fragment implements OnFanAdLoadListener,OnAdMobLoadListener {

    View rootView;
    private String TAG = CoinEarningFragment.class.getSimpleName();
    private CoinEarningAdapter adapter;
    /**
     * Activity captured in onCreateView; onAdMobLoad later passes it to the banner display call.
     */
    Context context;

    CardView nativeAdvancedAdLayout;
    RelativeLayout rl_Ad;
    private NativeAdLayout nativeAdLayout;
    private FanNativeAdHelper fanNativeAd;

    private AdmobHelperBackFill admobHelperBackFill;

    /**
     * Network order handed to both ad loaders; initAdPerference appends to it each time it runs.
     */
    ArrayList<String> adPreference = new ArrayList();

    /**
     * Creates the fragment with an empty argument Bundle; the list data comes from TemporaryCache
     * when the view is built, not from arguments.
     */
    public static CoinEarningFragment newInstance() {
        CoinEarningFragment profileFragment = new CoinEarningFragment();
        Bundle args = new Bundle();
        profileFragment.setArguments(args);
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coin_earning, container, false);
        context = getActivity();

        // These views must be found before initRecycler, which toggles the ad card and may pass
        // nativeAdLayout to the ad loader.
        nativeAdvancedAdLayout = rootView.findViewById(R.id.nativeAdvancedAdLayout);
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
        rl_Ad = rootView.findViewById(R.id.rl_Ad);

        initRecycler(rootView);
        initAdPerference();
        return rootView;
    }


    private void initRecycler(View rootView) {
        // Guarded by adapter being null, so the list is built only once per fragment instance.
        if (adapter == null) {

            ArrayList<CoinHistory> coinHistories = TemporaryCache.getInstance().getCoinHistories();
            ArrayList<CoinHistory> coinHistoriesSingle = new ArrayList<>();

            // Keep only credit entries
            for(int i =0 ;i<coinHistories.size();i++){

                // equalsIgnoreCase also keeps "cr" and "CR"; getMode must be non-null or this call
                // throws.
                if(coinHistories.get(i).getMode().equalsIgnoreCase("Cr")){
                    coinHistoriesSingle.add(coinHistories.get(i));
                }

            }

            Logger.e(TAG, coinHistoriesSingle.toString());

            Collections.sort(coinHistoriesSingle, new CustomComparator());

            // The adapter gets this fresh list, a same-order copy of the filtered credits, rather
            // than the filtered list itself.
            ArrayList<CoinHistory> coinHistoriesSingle2 = getadRemove(coinHistoriesSingle);


            adapter = new CoinEarningAdapter(getActivity(), coinHistoriesSingle2);

            Logger.e(TAG, "tag " + coinHistories.toString());
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

            // No entries: show a native ad instead of the list
            if (coinHistoriesSingle2 != null && coinHistoriesSingle2.size() == 0) {
                nativeAdvancedAdLayout.setVisibility(View.VISIBLE);
                // Within this class the ad chain starts only here, so a non-empty credit list
                // triggers no ad load.
                loadFanNativeAd(nativeAdLayout);
            } else {
                nativeAdvancedAdLayout.setVisibility(View.GONE);
                // The list view is made visible only in this branch; in the empty case its
                // visibility stays as the layout sets it.
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }

        }
    }

    /**
     * Copies each entry in order into a new list; the entries themselves are shared, and an empty
     * input gives an empty list.
     */
    private ArrayList<CoinHistory> getadRemove(ArrayList<CoinHistory> coinHistories) {


        ArrayList<CoinHistory> coinHistories2  = new ArrayList<>();
        for (CoinHistory coinHistory : coinHistories) {
            coinHistories2.add(coinHistory);
        }

      return coinHistories2;
    }


    // Orders entries newest first
    public class CustomComparator implements Comparator<CoinHistory> {
        /**
         * Compares the long millisecond values instead of subtracting them, which avoids
         * overflowing the int result; e.g. o1 at 1000 and o2 at 2000 returns 1, placing o1 after
         * the newer o2.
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
     * Creates the Facebook helper bound to the given container, initializes the SDK wrapper,
     * registers this fragment for load and error callbacks, then requests the Wallet_History_Big
     * unit.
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

        // The ID is set and the listener registered before loadAd so the result reaches
        // onAdMobLoad or onAdMobError.
        admobHelperBackFill.initAd(adID);
        admobHelperBackFill.onAdmonAdListener(this);
        admobHelperBackFill.loadAd(adPreference);
    }

    @Override
    public void onFanAdLoad() {

    }

    @Override
    public void onFanAdError(ArrayList<String> adPreference) {
        // A Facebook failure falls back to AdMob for the same Wallet_History_Big screen.
        loadAdMob();
    }

    @Override
    public void onAdMobLoad(NativeAppInstallAd unifiedNativeAd) {

        // Looks the target up in rootView, so this callback relies on onCreateView having run; the
        // ad is drawn into relativeAd, not nativeAdLayout.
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
