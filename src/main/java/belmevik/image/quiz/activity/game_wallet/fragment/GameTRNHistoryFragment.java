/*
 * Lists debit entries from the cached game history, newest first, via TransferHistoryAdapter. On
 * first creation it keeps entries with mode "Dr" whose reason is not "JOINING", sorts them by
 * descending date and attaches them to the RecyclerView. With no matches, the list stays
 * unattached, a large native ad card is shown, and a FAN native ad is requested. If FAN reports an
 * error, AdMob is requested instead, and AdMobController renders the result into relativeAd. Here
 * initRecycler runs before initAdPerference, so an ad load started on the empty path receives
 * adPreference before its entries are added.
 */
package belmevik.image.quiz.activity.game_wallet.fragment;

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
import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.game_wallet.adapter.TransferHistoryAdapter;
import belmevik.image.quiz.activity.game_wallet.model.GameEarning;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.ads.bigbanner.AdmobHelperBackFill;
import belmevik.image.quiz.ads.bigbanner.FanNativeAd;
import belmevik.image.quiz.ads.bigbanner.FanNativeAdHelper;
import belmevik.image.quiz.ads.bigbanner.OnAdMobLoadListener;
import belmevik.image.quiz.ads.bigbanner.OnFanAdLoadListener;
import belmevik.image.quiz.utils.TemporaryCache;

public class GameTRNHistoryFragment extends Fragment implements OnFanAdLoadListener, OnAdMobLoadListener {

    private NativeAdLayout nativeAdLayout;

    private AdmobHelperBackFill admobHelperBackFill;

    private FanNativeAdHelper fanNativeAd;

    TransferHistoryAdapter transferHistoryAdapter;

    View rootView;
    Context context;
    RelativeLayout rl_Ad;

    /**
     * Network order for the big-ad helpers; initAdPerference appends to this same list object
     * after initRecycler has already run.
     */
    ArrayList<String> adPreference = new ArrayList<>();

    CardView nativeAdvancedAdLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_earing_fragment, container, false);
        context = getActivity();

        nativeAdvancedAdLayout = rootView.findViewById(R.id.nativeAdvancedAdLayout);
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
        rl_Ad = rootView.findViewById(R.id.rl_Ad);
        // On first creation with no debits, loadFanNativeAd receives adPreference while it is
        // still empty; the two entries are appended to that same list on the next line.
        initRecycler();
        initAdPerference();
        return rootView;
    }

    public static GameTRNHistoryFragment newInstance() {
        GameTRNHistoryFragment fragment = new GameTRNHistoryFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecycler() {

        // Only the first call per fragment instance filters, sorts and attaches; any later call
        // just notifies the existing adapter.
        if (transferHistoryAdapter == null) {

            List<GameEarning> gameEarnings = TemporaryCache.getInstance().getGameHistories();
            List<GameEarning> earningsList = new ArrayList<>();

            for (int i = 0; i < gameEarnings.size(); i++) {
                // Comparisons ignore case, so "dr" and "joining" match too; a null mode or reason
                // on any entry throws NullPointerException.
                if (gameEarnings.get(i).getMode().equalsIgnoreCase("Dr")) {
                    if (!gameEarnings.get(i).getReason().equalsIgnoreCase("JOINING")) {
                        earningsList.add(gameEarnings.get(i));
                        Log.d("TransferrningFragment", "initRecycler: "  + gameEarnings.get(i).getMode());
                    }
                }
            }

            // The sort works on the filtered copy, so the cached history keeps its own order.
            Collections.sort(earningsList, new CustomComparator());
            transferHistoryAdapter = new TransferHistoryAdapter(getActivity(), earningsList);
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);

            // When there are no debits, the ad card replaces the list, and the RecyclerView keeps
            // whatever visibility the layout gives it.
            if (earningsList.size() == 0){
                nativeAdvancedAdLayout.setVisibility(View.VISIBLE);
                loadFanNativeAd(nativeAdLayout);
            } else {
                nativeAdvancedAdLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(transferHistoryAdapter);
            }
        } else {
            transferHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts newest first: o1 at 5000 ms against o2 at 3000 ms fails the less-than test and is not
     * equal, giving -1, so o1 is placed ahead. Null dates throw.
     */
    public class CustomComparator implements Comparator<GameEarning> {
        @Override
        public int compare(GameEarning o1, GameEarning o2) {
            return o1.getDate().getTime() < o2.getDate().getTime() ? 1 : (o1.getDate().getTime() == o2.getDate().getTime() ? 0 : -1);
        }
    }

    /*
    * START:: AD Implementation
    * */
    @Override
    public void onAdMobError(ArrayList<String> nativeAdsPreference) {

    }

    @Override
    public void onAdMobLoad(NativeAppInstallAd nativeAppInstallAd) {
        // Draws the loaded AdMob ad into relativeAd, found in this fragment's root view.
        AdMobController.displayBannerAd(context, nativeAppInstallAd, rootView.findViewById(R.id.relativeAd));
    }

    @Override
    public void onAdMobLoadOpenBidding(UnifiedNativeAd nativeAd) {
    }

    @Override
    public void onFanAdLoad() {

    }

    @Override
    public void onFanAdError(ArrayList<String> nativeAdsPreference) {
        // The AdMob retry uses the fragment's adPreference and ignores the list reported by the
        // FAN helper.
        loadAdMob();
    }

    public void initAdPerference() {
        adPreference.add("FANAD");
        adPreference.add("ADMOB");
    }

    //FANAD
    public void loadFanNativeAd(NativeAdLayout nativeAdLayout) {

        // Binds the FAN helper to native_ad_container, initialises FAN and registers this fragment
        // as listener before requesting the Wallet_History_Big ad.
        fanNativeAd = new FanNativeAdHelper(getActivity(), nativeAdLayout);
        FanNativeAd.initializer(getActivity());
        fanNativeAd.setOnFANAdListener(this);
        String wallet_ad_Id = FanNativeAd.getFANAdID(FanNativeAd.ADScreen.Wallet_History_Big, getActivity());
        fanNativeAd.loadNativeAd(wallet_ad_Id, adPreference);
    }

    //ADMOB
    private void loadAdMob() {
        // initAd sets the ad ID before the listener is registered and loadAd is called with
        // adPreference.
        admobHelperBackFill = new AdmobHelperBackFill(getActivity());
        String wallet_ad_Id = AdMobController.getAdID(AdMobController.ADScreen.Wallet_History_Big, getActivity());
        admobHelperBackFill.initAd(wallet_ad_Id);
        admobHelperBackFill.onAdmonAdListener(this);
        admobHelperBackFill.loadAd(adPreference);
    }

    /*
     * END:: AD Implementation
     * */

}
