/*
 * Shows a dialog that fetches one quiz's rank breakup from the network and lists it, passing the
 * caller's rank to the adapter, alongside a native ad. onCreate wires the close controls. It
 * starts the fetch only when a connection is present, and it starts the ad chain. Results reach
 * this dialog through loadImageQuizRankBreakUp or onFailedToLoadImageQuizRankMatrix on the main
 * thread. onStop cancels a live request and sets a flag, and onStart re-issues the request, so a
 * fetch cut off while the dialog was hidden is retried when it comes back. The ad chain tries FAN
 * first and, on its error callback, falls through to AdMob with a shared list of remaining
 * networks.
 */
package belmevik.image.quiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.adapter.ImageQuizRankBreakupAdapter;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.ads.interstitalads.AdMobAdListener;
import belmevik.image.quiz.ads.interstitalads.AdMobBannerHelper;
import belmevik.image.quiz.ads.mediation.FirebaseConfiguarationHelper;
import belmevik.image.quiz.helper.ImageQuizRankMatrixObserver;
import belmevik.image.quiz.listener.ImageQuizRankBreakUpCallback;
import belmevik.image.quiz.model.ImageQuizRankMatrix;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.views.AppTextView;
import belmevik.image.quiz.whorlView.WhorlView;

public class DialogImageQuizRankBreakup extends Dialog implements ImageQuizRankBreakUpCallback, FanNativeBannerListener, AdMobAdListener {
    private static final String TAG = DialogImageQuizRankBreakup.class.getSimpleName();
    private RecyclerView recyclerView;

    private WhorlView progressBar;
    private Context context;
    private long cricketQuizId;
    private ImageQuizRankBreakupAdapter adapter;
    /**
     * Handle of the in-flight rank request, captured in doOnSubscribe so onStop can cancel it;
     * each new request replaces it.
     */
    private Disposable rankMatrixDisposable;
    /**
     * Set by onStop only when it cancelled a live request, and cleared by onStart before retrying,
     * so each cancellation causes at most one reload.
     */
    private boolean reloadRankMatrix = false;
    /**
     * Rank of the current user; it is read only when the adapter is built.
     */
    private int userRank = 0;
    TextView tv_rankBreakupHeading;
    TextView tv_rankBreakupInfo;

    /**
     * Ad networks still to try, in order; initAdPreference fills it and loadAdMob consumes it from
     * the front.
     */
    private ArrayList<String> adList = new ArrayList<String>();

    public DialogImageQuizRankBreakup(Context context, long cricketQuizId, int userRank) {
        super(context);
        this.context = context;
        this.cricketQuizId = cricketQuizId;
        this.userRank = userRank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rank_breakup);
        if (getWindow() != null) {
            if (getWindow() != null) {
                getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }
            // Width fills the screen and height follows the content, overriding the default dialog
            // size.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Runs after setContentView because the ad helpers look up relativeAd and
        // native_ad_container in this layout.
        initAd();

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.linearClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // When offline, only a toast appears and no request is made; reloadRankMatrix stays false,
        // so a later onStart does not fetch either.
        if (AndroidUtils.isInternetOn(context)) {
            loadImageQuizRankBreakup();
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }

        initUi();

        // linearClose is the visible close control and gets its dismiss listener again here, while
        // iv_close is hidden, so a tap to close goes through linearClose.
        LinearLayout linearClose = findViewById(R.id.linearClose);

        linearClose.setVisibility(View.VISIBLE);

        linearClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ImageView iv_close = findViewById(R.id.iv_close);

        iv_close.setVisibility(View.GONE);
    }

    /**
     * Builds the API service and asks for the rank matrix of cricketQuizId. The call runs on the
     * io scheduler and results arrive on the main thread, so the observer can touch views. The
     * observer holds this dialog as its callback, so results land in loadImageQuizRankBreakUp or
     * onFailedToLoadImageQuizRankMatrix.
     */
    public void loadImageQuizRankBreakup() {
        ImageQuizRankMatrixObserver rankMatrixObserver = new ImageQuizRankMatrixObserver(this);
        ApiClient.get("http://api.quizhost.example/api/v1/")
                .create(ApiInterface.class).getImageQuizRankMatrix(cricketQuizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        rankMatrixDisposable = disposable;
                    }
                })
                .subscribe(rankMatrixObserver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only a request that onStop cancelled is re-issued here.
        if (reloadRankMatrix) {
            reloadRankMatrix = false;
            loadImageQuizRankBreakup();
        }
    }

    @Override
    protected void onStop() {
        // Disposing keeps the pending result from reaching this dialog while it is stopped, and
        // the flag makes onStart fetch again.
        if (rankMatrixDisposable != null && !rankMatrixDisposable.isDisposed()) {
            rankMatrixDisposable.dispose();
            reloadRankMatrix = true;
        }
        super.onStop();
    }

    private void initUi() {
        ImageView iv_close = findViewById(R.id.iv_close);
        // The close icon is loaded through Glide from a drawable resource.
        Glide.with(context).load(context.getResources().getDrawable(R.drawable.sdk_ic_close_black)).into(iv_close);

        tv_rankBreakupHeading = findViewById(R.id.tv_rankBreakupHeading);
        // Both text views get the same typeface when it can be loaded; on null they keep the
        // layout's font.
        Typeface face = AppTextView.setTypeFace(context, "roboto.regular");
        if (face != null) {
            tv_rankBreakupHeading.setTypeface(face);
        }

        tv_rankBreakupInfo = findViewById(R.id.tv_rankBreakupInfo);
        Typeface face1 = AppTextView.setTypeFace(context, "roboto.regular");
        if (face1 != null) {
            tv_rankBreakupInfo.setTypeface(face1);
        }

    }

    /**
     * Each call builds a fresh adapter from the given matrix and userRank and replaces whatever
     * the list showed before, so a reload after onStart redraws the whole list.
     */
    private void setAdapter(ImageQuizRankMatrix rankMatrix) {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new ImageQuizRankBreakupAdapter(context, rankMatrix, userRank);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadImageQuizRankBreakUp(ImageQuizRankMatrix rankMatrix) {
        // A null matrix leaves the list as it was and shows no message.
        if (rankMatrix != null) {
            setAdapter(rankMatrix);
        }
    }

    @Override
    public void onFailedToLoadImageQuizRankMatrix() {
        Toast.makeText(context, "Failed To Retrieve Rank Matrix!", Toast.LENGTH_SHORT).show();
    }

    /**
     * FAN passes back its remaining network list, and AdMob is tried next with that list.
     */
    @Override
    public void onFanAdError(ArrayList<String> adList) {
        loadAdMob(adList);
    }

    /**
     * Reads the remote configuration. When isShowAd is true, AdMob is loaded directly and FAN is
     * skipped; otherwise FAN is tried first and AdMob is the fallback on error.
     */
    private void initAd() {
        initAdPreference();
        FirebaseConfiguarationHelper configuarationHelper = new FirebaseConfiguarationHelper(context);
        configuarationHelper.initFirebaseConfigurationSetting();
        if (configuarationHelper.isShowAd()) {
            loadAdMob(adList);
        } else {
            loadFanAd(adList);
        }
    }

    @Override
    public void onFanAdLoadded() {
    }

    /**
     * Each call appends both entries; FAN goes first and AdMob second, which loadAdMob relies on
     * when it drops the head.
     */
    public void initAdPreference() {
        adList.add("FANAD");
        adList.add("ADMOB");
    }

    private void loadAdMob(ArrayList<String> adArrayList) {

        // Drops the head entry, so on the first pass ["FANAD", "ADMOB"] becomes ["ADMOB"] before
        // it reaches the AdMob helper; the list must not be empty, since remove(0) on an empty
        // ArrayList throws IndexOutOfBoundsException.
        adArrayList.remove(0);
        String adUnitId = AdMobBannerHelper.getAdID(AdMobBannerHelper.AdBannerId.Rank_Breakup_Popup_Native, context);
        AdMobBannerHelper adMobBannerHelper = new AdMobBannerHelper(context, adUnitId);
        adMobBannerHelper.setAdMobAdListener(this);
        adMobBannerHelper.loadBannerAd((RelativeLayout) findViewById(R.id.relativeAd), adArrayList);
    }

    private void loadFanAd(ArrayList<String> adArrayList) {
        String adUnitId = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.Rank_Breakup_Popup_Native, context);
        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adUnitId);
        // The listener is attached after loadBannerAd starts; this dialog receives onFanAdError
        // through it.
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), adArrayList);
        fanBannerAdHelper.setFanAdListener(this);
        Logger.e(TAG, "onAdError " + adArrayList.size());
    }

    @Override
    public void onAdSuccess() {
    }

    @Override
    public void onAdError(ArrayList<String> arrayList) {
    }
}
