/*
 * Lists the prize bands of a rank matrix in a RecyclerView, one row per entry of its
 * getCricketQuizMatrices list. Each row shows the band's rank text and its prize, which is coins
 * when a positive coin count is set and the money pool otherwise. The row also marks the band that
 * holds the user's rank. Rows are striped by position. The view holder reads the adapter's context
 * to load its typeface, so the context must be set before RecyclerView creates any holder.
 */
package belmevik.image.quiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import belmevik.image.quiz.R;
import belmevik.image.quiz.model.ImageQuizRankMatrix;
import belmevik.image.quiz.views.AppTextView;

public class ImageQuizRankBreakupAdapter extends RecyclerView.Adapter<ImageQuizRankBreakupAdapter.ImageQuizRankBreakUpViewHolder> {
    /**
     * Supplies every row; getItemCount and onBindViewHolder index its list by adapter position.
     */
    private ImageQuizRankMatrix cricketQuizRankMatrix;
    private Context context;
    /**
     * Only a positive value turns on the band check in onBindViewHolder; at zero or below the
     * check is skipped.
     */
    private int userRank;

    /**
     * Caches the row views and gives rank and money the typeface AppTextView returns for
     * "roboto.medium", keeping the layout's own face when that call returns null.
     */
    public class ImageQuizRankBreakUpViewHolder extends RecyclerView.ViewHolder {
        public TextView money;
        public TextView rank;
        public ImageView ivCoinsStack;
        public TextView user_Rank;

        public ImageQuizRankBreakUpViewHolder(View itemView) {
            super(itemView);
            this.rank = (TextView) itemView.findViewById(R.id.tv_rankBreak_listRow_rank);
            this.money = (TextView) itemView.findViewById(R.id.tv_rankBreak_listRow_money);
            this.ivCoinsStack = (ImageView) itemView.findViewById(R.id.ivCoinsStack);
            this.user_Rank = (TextView) itemView.findViewById(R.id.tv_rankBreak_listRow_UserRank);
            Typeface typeFace = AppTextView.setTypeFace(ImageQuizRankBreakupAdapter.this.context, "roboto.medium");
            if (typeFace != null) {
                this.rank.setTypeface(typeFace);
            }
            Typeface typeFace2 = AppTextView.setTypeFace(ImageQuizRankBreakupAdapter.this.context, "roboto.medium");
            if (typeFace2 != null) {
                this.money.setTypeface(typeFace2);
            }
        }
    }

    public ImageQuizRankBreakupAdapter() {
    }

    public ImageQuizRankBreakupAdapter(Context context, ImageQuizRankMatrix cricketQuizRankMatrix, int userRank) {
        this.context = context;
        this.cricketQuizRankMatrix = cricketQuizRankMatrix;
        this.userRank = userRank;
    }

    @Override
    public ImageQuizRankBreakUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new ImageQuizRankBreakUpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rankbreakup_popup, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageQuizRankBreakUpViewHolder holder, int position) {
        try {
            // The rank value may be a band such as "11-20" or a single rank such as "5". Splitting
            // on "-" gives the bounds, and a single rank gives one element, so its row never shows
            // the user label.
            String rankArr[] = String.valueOf(this.cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank()).split("-");
            if (this.userRank > 0 && rankArr.length > 0) {
                // The label shows when userRank lies in the band, bounds included: "11-20" shows it
                // for ranks 11 to 20. A bound that is not a number throws, and the outer catch then
                // skips the rest of this row.
                if (rankArr.length <= 1 || Integer.parseInt(rankArr[0]) > this.userRank || Integer.parseInt(rankArr[1]) < this.userRank) {
                    holder.user_Rank.setVisibility(View.GONE);
                } else {
                    holder.user_Rank.setText("(" + this.context.getString(R.string.bg_your_current_rank) + " " + this.userRank + ")");
                    holder.user_Rank.setTextColor(this.context.getResources().getColor(R.color.sdk_purple));
                    holder.user_Rank.setVisibility(View.VISIBLE);
                }
            }
            // A failure on the rank text is caught here, so the prize and background below are
            // still bound.
            try {
                if (!this.cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank().equals("")) {
                    holder.rank.setText(this.context.getString(R.string.sdk_rank) + " " + this.cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getRank());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or non-positive coin count falls back to the money pool with the currency
            // string in front. For example, coin 50 shows "50 Coins" with the coin stack, while
            // coin 0 with pool 1000 shows the currency string followed by " 1000".
            if (this.cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() == null || this.cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin().longValue() <= 0) {
                holder.ivCoinsStack.setVisibility(View.GONE);
                holder.money.setText(this.context.getString(R.string.Rs) + " " + this.cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getMoneyPool());
            } else {
                holder.money.setText(this.cricketQuizRankMatrix.getCricketQuizMatrices().get(position).getCoin() + " Coins");
                holder.ivCoinsStack.setVisibility(View.VISIBLE);
            }
            // Position 0, 2 and 4 get light grey and 1, 3 and 5 get white, which gives stripes
            // that alternate from the top.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.sdk_whiteColor));
            } else {
                holder.itemView.setBackgroundColor(this.context.getResources().getColor(R.color.sdk_lightGrey));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.cricketQuizRankMatrix.getCricketQuizMatrices().size();
    }
}
