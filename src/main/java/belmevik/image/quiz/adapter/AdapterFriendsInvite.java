/*
 * Binds a list of strings to RecyclerView rows, with each row showing one entry in a single
 * TextView behind a number prefix.
 */
package belmevik.image.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import belmevik.image.quiz.R;

public class AdapterFriendsInvite extends RecyclerView.Adapter<AdapterFriendsInvite.ViewHolder> {

    private Context context;
    private List<String> arr;

    public AdapterFriendsInvite(Context context, List<String> arr) {
        this.context = context;
        this.arr = arr;
    }

    @Override
    public AdapterFriendsInvite.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_invite_friend, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception during binding is printed and swallowed, which leaves that row's text as
        // it was before.
        try {
            // Row 0 always gets empty text, so arr.get(0) is never displayed. Later rows use the
            // position itself as the number, so position 2 holding "x" shows "2. x".
            if (position == 0) {
                holder.tvText.setText("");
            } else {
                holder.tvText.setText(position + ". " + arr.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never asked to read from a null list.
        return arr != null ? arr.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        ViewHolder(View view) {
            super(view);
            tvText = view.findViewById(R.id.tvMessage);
        }
    }

}
