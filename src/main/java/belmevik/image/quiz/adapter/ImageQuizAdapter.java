/*
 * Binds quiz entries into cards showing the entry cost, a live badge, the prize, the player count,
 * the name and image, and a countdown to the end time. Taps on a card or its play button go to the
 * click listener. When a play time is stored for the quiz id, onCricketQuizJoined is called,
 * otherwise joinClickListner. With showOnlyTwoItems the list is capped at two rows, and row 0 runs
 * a ten-second banner countdown. When that countdown ends it taps row 0 itself, unless
 * cancelCountdownTimer was called first. Every row shares the banner timer, the tap debounce time
 * and the cancel flag, because they are adapter fields.
 */
package belmevik.image.quiz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.DateUtil;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.views.RoundRectCornerImageView;

/**
 * The adapter is its own click handler, so the handler must tell views apart: by id for the
 * banner, and by the tags set in onBindViewHolder for cards.
 */
public class ImageQuizAdapter extends RecyclerView.Adapter<ImageQuizAdapter.ListViewHolder> implements View.OnClickListener {
    private static final String TAG = ImageQuizAdapter.class.getSimpleName();

    Context context;
    ImageQuizeClickListner imageQuizeClickListner;
    /**
     * The constructor replaces this empty list with the caller's list, and positions index
     * straight into it.
     */
    ArrayList<ImageQuizListResponse> imageQuizListResponseArrayList = new ArrayList<>();
    /**
     * There is one timer per adapter, created on the first bind of row 0 and reused later; the
     * banner's onClick cancels it.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Caps getItemCount at 2 and makes row 0 show the countdown banner instead of the coin card.
     */
    boolean showOnlyTwoItems;
    /**
     * Has minute precision, so setTimer drops seconds: an end of 10:15:42 becomes 10:15:00 and the
     * countdown runs 42 seconds short.
     */
    private String DATE_FORMAT = "dd/MM/yyyy hh:mmaa";
    /**
     * The elapsedRealtime of the last accepted play-button tap, shared by all rows, so a tap on
     * one row blocks taps on every row for 1.5 s.
     */
    private long lastClick = 0;
    /**
     * Set only by cancelCountdownTimer; once set, the banner timer's onFinish no longer taps row
     * 0.
     */
    boolean isCountDownTimer = false;
    ImageQuizHelper imageQuizHelper;

    ImageQuizListResponse imageQuizListResponse;

    public ImageQuizAdapter(Context context, ArrayList<ImageQuizListResponse> imageQuizListResponseArrayList, boolean showOnlyTwoItems, ImageQuizeClickListner imageQuizeClickListner, ImageQuizListResponse imageQuizListResponse) {
        this.context = context;
        this.imageQuizListResponseArrayList = imageQuizListResponseArrayList;
        this.showOnlyTwoItems = showOnlyTwoItems;
        this.imageQuizeClickListner = imageQuizeClickListner;
        imageQuizHelper = new ImageQuizHelper();
        this.imageQuizListResponse = imageQuizListResponse;
    }


    /**
     * Which callback runs depends on whether a stored play time above zero exists for the quiz id.
     */
    public interface ImageQuizeClickListner {
        public void joinClickListner(ImageQuizListResponse imageQuizListResponse);

        public void onCricketQuizJoined(ImageQuizListResponse imageQuizListResponse);
    }


    /**
     * Every view type inflates the same layout; the types only keep holders apart by position (see
     * getItemViewType).
     */
    @Override
    public ImageQuizAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagequiz_adapterlayout, parent, false);
        return new ImageQuizAdapter.ListViewHolder(view);
    }

    /**
     * Sets row visibility by position, fills the card from the entry, and wires the play button,
     * the card and the coin card.
     */
    @Override
    public void onBindViewHolder(final ListViewHolder holder, int position) {
        final ImageQuizListResponse response = imageQuizListResponseArrayList.get(position);

        // In two-item mode, row 0 hides the coin card and starts the banner countdown; otherwise
        // it hides the banner and offers the coin card.
        if (position == 0) {
            if (showOnlyTwoItems) {
                holder.cardCoin.setVisibility(View.GONE);
                holder.rl_next_ui.setOnClickListener(this);
                startCountdownTimer(holder, response);
            } else {
                holder.rl_next_ui.setVisibility(View.GONE);
                holder.cardCoin.setVisibility(View.VISIBLE);
                holder.relativeCoinClickCrick.setOnClickListener(this);
            }
        } else {
            holder.cardCoin.setVisibility(View.GONE);
        }
        // This second pass hides rl_next_ui for row 0 as well, so the banner ends this bind hidden
        // and reappears only when the countdown's onTick sets it visible again.
        if (position == 1) {
            if (showOnlyTwoItems) {
                holder.tvCancel.setPaintFlags(holder.tvCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                holder.rl_next_ui.setVisibility(View.GONE);
            }
        } else if (position == 0) {
            if (!showOnlyTwoItems) {
                holder.cardCoin.setVisibility(View.VISIBLE);
            }
            holder.rl_next_ui.setVisibility(View.GONE);
        } else {
            holder.rl_next_ui.setVisibility(View.GONE);
        }


        // The inner check repeats the null test; an empty list never reaches here, because
        // get(position) above would already have thrown.
        if (response != null && imageQuizListResponseArrayList.size() > 0) {

            if (response != null) {
                // Entry codes: above 0 is a coin count with a coin icon, -1 is watch video, -2 is
                // install app, and 0 is free. Any other negative value leaves the text and icon as
                // the layout or an earlier bind left them.
                if (response.getEntry() > 0) {
                    holder.hourlyQuizEntry.setText(String.valueOf(imageQuizListResponseArrayList.get(position).getEntry()));
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.sdk_brain_coin_three, 0, 0, 0);
                } else if (response.getEntry() == -1) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_watch_video));
                } else if (response.getEntry() == -2) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_install_app));
                } else if (response.getEntry() == 0) {
                    holder.hourlyQuizEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.hourlyQuizEntry.setText(context.getResources().getString(R.string.bg_free));
                }


                // The badge shows only while now lies after the start and before the end (see
                // isCricketQuizTimeLive).
                if (!isCricketQuizTimeLive(response)) {
                    holder.hourlyQuizLive.setVisibility(View.GONE);
                } else {
                    holder.hourlyQuizLive.setVisibility(View.VISIBLE);
                }

                // A cash prize shows the currency string plus the formatted amount and hides the
                // coin stack; otherwise the total coins are shown with the stack.
                if (response.getPrize() > 0) {
                    String rupee = context.getString(R.string.Rs);
                    holder.amount_tv.setText(rupee + AndroidUtils.formatDoubleData((double) response.getPrize()));
                    holder.coinStackImageView.setVisibility(View.GONE);
                } else {
                    holder.amount_tv.setText(String.valueOf(response.getTotalCoin()));
                    holder.coinStackImageView.setVisibility(View.VISIBLE);
                }

                long userCount = response.getUserCount();
                String playerText = context.getString(R.string.sdk_players_online);
                // Counts of 19 or less are shown as 20: 5 shows "20 …", while 35 shows "35 …".
                if (userCount <= 19) {
                    holder.tvUserPlaying.setText("20 " + playerText);
                } else {
                    holder.tvUserPlaying.setText(userCount + " " + playerText);
                }
                holder.hourlyQuizName.setText(String.valueOf(response.getName()));
                GlideHelper.setImageWithURlDrawable(context, response.getImageUrl(), holder.hourlyQuizImageView, R.drawable.hourly_default_icon);
                // Restarts this holder's own end-time countdown; any timer from an earlier bind is
                // cancelled first.
                setTimer(holder, response.getEndTime());


                // A stored time above zero marks the quiz as already played, which also decides
                // the callback on tap.
                long time = AndroidUtils.getCricketQuizTime(context, response.getId());
                if (time > 0) {
                    holder.playNowTextView.setText(context.getString(R.string.sdk_quiz_played));
                } else {
                    holder.playNowTextView.setText(context.getString(R.string.sdk_play_now));
                }
                // onClick reads these two tags to find the quiz and the holder, so any view routed
                // to onClick needs both.
                holder.playNowTextView.setTag(R.id.section, response);
                holder.playNowTextView.setTag(R.id.show_holder, holder);
                holder.playNowTextView.setOnClickListener(this);
                holder.main_rl.setTag(R.id.section, response);
                holder.main_rl.setTag(R.id.show_holder, holder);
            }
            holder.main_rl.setOnClickListener(this);
        }
        // Replaces the listener set just above, so play-button taps come here and never reach
        // onClick, while card taps still go to onClick.
        holder.playNowTextView.setOnClickListener(view -> {
            // ignore repeated taps within 1.5 seconds
            if (SystemClock.elapsedRealtime() - lastClick < 1500) {
                return;
            }
            lastClick = SystemClock.elapsedRealtime();
            if (response != null) {
                CommonManger.getInstance().getEventLogger().logFirebaseEvent("joinImageQuiz");
                long time = AndroidUtils.getCricketQuizTime(context, response.getId());
                // Same choice as in onClick, but the played time is read through AndroidUtils
                // rather than the helper.
                if (time > 0) {
                    imageQuizeClickListner.onCricketQuizJoined(response);
                } else {
                    imageQuizeClickListner.joinClickListner(response);
                }
            }

        });
        // Replaces the listener set for row 0; the cast requires the adapter's context to be a
        // DashBoardActivity, or a tap throws ClassCastException.
        holder.relativeCoinClickCrick.setOnClickListener((View view) -> {
            DashBoardActivity context = (DashBoardActivity) this.context;
            if (context != null) {
                context.WatchVideoClick("ca-app-pub-0000000000000000/0000000000");
            }

        });
    }

    /**
     * With the flag set, a list of 5 shows 2 rows, but a list of 1 still shows 1.
     */
    @Override
    public int getItemCount() {
        if (showOnlyTwoItems && imageQuizListResponseArrayList.size() >= 2) {
            return 2;
        } else {
            return imageQuizListResponseArrayList.size();
        }
    }

    /**
     * Banner taps stop the shared countdown, so its onFinish never auto-taps; every other view is
     * handled as a tap on a quiz card.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_next_ui) {
            // If no timer was ever created, the banner tap does nothing and the banner stays
            // visible.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                view.setVisibility(View.GONE);
            }
        } else {
            try {
                // A view without these tags yields null here; the resulting NullPointerException
                // is caught below and the tap is dropped.
                final ListViewHolder viewHolder = (ListViewHolder) view.getTag(R.id.show_holder);
                // Disables both views for 3 s against double taps; afterwards both point at this
                // method, including the play button whose listener was the lambda.
                viewHolder.main_rl.setOnClickListener(null);
                viewHolder.playNowTextView.setOnClickListener(null);
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                // re-enable clicks after the delay
                                viewHolder.main_rl.setOnClickListener(ImageQuizAdapter.this);
                                viewHolder.playNowTextView.setOnClickListener(ImageQuizAdapter.this);
                            }
                        },
                        3000);
                // The tapped row's quiz: already played goes to its results, otherwise it is joined.
                ImageQuizListResponse tapped = (ImageQuizListResponse) view.getTag(R.id.section);
                // Reads the played time through the adapter's helper instead of AndroidUtils as
                // the lambda does.
                long time = imageQuizHelper.getCricketQuizTime(tapped.getId());
                if (time > 0) {
                    imageQuizeClickListner.onCricketQuizJoined(tapped);
                } else {
                    imageQuizeClickListner.joinClickListner(tapped);
                }


            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the banner and pulses its label with eight 1 s fade-ins, then runs a 10 s countdown
     * with 1 s ticks.
     */
    private void startCountdownTimer(ListViewHolder holder, ImageQuizListResponse imageQuizListResponse) {
        holder.rl_next_ui.setVisibility(View.VISIBLE);
        YoYo.with(new FadeInAnimator()).duration(1000)
                .repeat(8)
                .playOn(holder.tvNextTimer);

        // The timer is built once, so later calls restart it with the holder and quiz captured on
        // the first call.
        if (holder != null && countDownTimer == null) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (holder.rl_next_ui != null) {
                        // Whole seconds left: 7400 ms gives 7, shown as "00:07".
                        long hoursLeftVar = millisUntilFinished / 1000;
                        String date = (String) DateFormat.format("dd", imageQuizListResponse.getEndTime());
                        String monthNumber = (String) DateFormat.format("MMM", imageQuizListResponse.getEndTime());
                        holder.tvNextTimer.setText("Starting Winners on " + date + "th " + monthNumber + " in " + "00:0" + hoursLeftVar);
                        holder.rl_next_ui.setVisibility(View.VISIBLE);

                    }
                }

                // Unless cancelCountdownTimer ran, this simulates a tap on row 0's card, which
                // joins its quiz or opens its result through the card's tags.
                public void onFinish() {
                    if (!isCountDownTimer) {
                        onClick(holder.main_rl);
                    }
                    holder.rl_next_ui.setVisibility(View.GONE);

                }
            };
        }
        countDownTimer.start();
    }


    //method for checking whether the quiz end time has passed
    public boolean isCricketQuizTimeEnd(ImageQuizListResponse imageQuizListResponse) {
        // An end time equal to now already counts as ended.
        if (imageQuizListResponse.getEndTime().getTime() <= System.currentTimeMillis())
            return true;
        else
            return false;
    }


    /**
     * Strictly before: a start time equal to now is not yet started.
     */
    public boolean isCricketQuizTimeStarted(ImageQuizListResponse imageQuizListResponse) {
        if (imageQuizListResponse.getStartTime().getTime() < System.currentTimeMillis())
            return true;
        else
            return false;
    }


    /**
     * Live means started and not ended: with a start of 10:00, an end of 11:00 and now 10:30, this
     * returns true.
     */
    public boolean isCricketQuizTimeLive(ImageQuizListResponse imageQuizListResponse) {
        if (!isCricketQuizTimeEnd(imageQuizListResponse) && isCricketQuizTimeStarted(imageQuizListResponse))
            return true;
        else
            return false;
    }


    /**
     * Round-trips the end time through DATE_FORMAT, which cuts it to the minute, then counts down
     * the rest with 1 s ticks; a parse failure only prints the trace and leaves the label as it
     * was.
     */
    private void setTimer(ListViewHolder holder, Date endDate) {

        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
        String convertedDateStr = DateUtil.getFormattedDate(endDate, DATE_FORMAT);
        Date endDateF;
        try {
            endDateF = formatter.parse(convertedDateStr);
            Date currentDate = new Date();

            // If the end has passed, this is negative and CountDownTimer finishes at once, showing
            // "Winner Declared".
            long difference = endDateF.getTime() - currentDate.getTime();
            // Holders are reused, so the old timer must stop or two timers would write to the same
            // label.
            if (holder.winnerTimer != null) {
                holder.winnerTimer.cancel();
            }
            holder.winnerTimer = new CountDownTimer(difference, 1000) {
                public void onTick(long millisUntilFinished) {
                    // For example 3723000 ms gives "01:02:03"; hours are not wrapped, so 90000000
                    // ms gives "25:00:00".
                    String durationCountdown = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                    if (durationCountdown.length() > 0) {
                        holder.tvWinnerAnnounceMent.setText(durationCountdown);
                    }
                }

                public void onFinish() {
                    holder.tvWinnerAnnounceMent.setText("Winner Declared");
                    holder.ivClock.setVisibility(View.GONE);
                }
            }.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only raises the flag: the banner timer keeps ticking, and only its automatic tap at the end
     * is skipped.
     */
    public void cancelCountdownTimer() {
        isCountDownTimer = true;
        Logger.e(TAG, "onViewDetachedFromWindow");
    }

    /**
     * Each position is its own view type, so a holder bound for row 0 or 1 is never reused at
     * another position and carries no position-specific visibility there.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        TextView tvUserUpcoming;
        CardView cardPlayGames;


        LinearLayout llNewBanner, ll_chromeStrip;
        RelativeLayout rl_stripBackground, relativeNativeAd, relativeAd, rl_Ad, relativeCoinClick;
        ImageView iv_chromeBanner, iv_playGames;
        Button btn_PlayNow;
        TextView tv_stripText, tvCancel;
        ImageView ivClock;
        /**
         * Each holder owns its end-time countdown, which setTimer replaces on every bind.
         */
        CountDownTimer winnerTimer;
        TextView tvNextTimer;
        RelativeLayout rl_next_ui;
        TextView desc_tv, play_win_tv, playNowTextView, amount_tv, hourlyQuizName, hourlyQuizLive, tvUserPlaying, entry_text, hourlyQuizEntry, tvWinnerAnnounceMent;
        ImageView hourlyQuizImageView;
        LinearLayout native_ad_container;
        RoundRectCornerImageView coinStackImageView;
        CardView cv_allGames, cardCoin;
        RelativeLayout main_rl, relativeCoinClickCrick;

        public ListViewHolder(final View itemView) {
            super(itemView);
            tvCancel = itemView.findViewById(R.id.tvCancel);
            ivClock = itemView.findViewById(R.id.ivClock);
            tvNextTimer = itemView.findViewById(R.id.tvNextTimer);
            rl_next_ui = itemView.findViewById(R.id.rl_next_ui);
            playNowTextView = itemView.findViewById(R.id.playNowTextView);
            coinStackImageView = itemView.findViewById(R.id.coinStackImageView);
            amount_tv = itemView.findViewById(R.id.amount_tv);
            hourlyQuizName = itemView.findViewById(R.id.hourlyQuizName);
            hourlyQuizLive = itemView.findViewById(R.id.hourlyQuizLive);
            tvUserPlaying = itemView.findViewById(R.id.tvUserPlaying);
            entry_text = itemView.findViewById(R.id.entry_text);
            hourlyQuizEntry = itemView.findViewById(R.id.hourlyQuizEntry);
            tvWinnerAnnounceMent = itemView.findViewById(R.id.tvWinnerAnnounceMent);
            hourlyQuizImageView = itemView.findViewById(R.id.hourlyQuizImageView);
            play_win_tv = itemView.findViewById(R.id.play_win_tv);
            desc_tv = itemView.findViewById(R.id.desc_tv);
            native_ad_container = itemView.findViewById(R.id.native_ad_container);
            relativeAd = itemView.findViewById(R.id.relativeAd);
            cv_allGames = itemView.findViewById(R.id.cv_allGames);
            main_rl = itemView.findViewById(R.id.main_rl);
            cardCoin = itemView.findViewById(R.id.cardCoin);
            relativeCoinClickCrick = itemView.findViewById(R.id.relativeCoinClickCrick);
        }
    }

}
