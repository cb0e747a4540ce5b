/*
 * Builds and binds the reward list header for RewardAdapter. createHeader makes it in code: a
 * full-width, content-high LinearLayout holding one centered TextView with the cookie description
 * string, grey text on a light grey background. bindHeader does nothing, since the header carries
 * no per-row data.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RewardHeaderFactory {
    public static class RewardHeaderViewHolder extends RecyclerView.ViewHolder {
        public RewardHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RewardHeaderFactory() {
    }

    public RecyclerView.ViewHolder createHeader(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        Resources res = context.getResources();

        LinearLayout header = new LinearLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView txvDescription = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The padding of 64dp on each side and 20dp top and bottom is converted to pixels for the
        // current display resources.
        int padH = DisplayUtils2.dpToPx(64.0f, res);
        int padV = DisplayUtils2.dpToPx(20.0f, res);

        txvDescription.setLayoutParams(layoutParams);
        txvDescription.setPadding(padH, padV, padH, padV);
        txvDescription.setGravity(Gravity.CENTER);
        txvDescription.setText(parent.getContext().getString(R.string.user_counter_cookie_description_para_2));
        // The same opaque grey text and light grey background mark claimed rows in
        // RewardItemRenderer.
        txvDescription.setTextColor(0xff999999);
        txvDescription.setBackgroundColor(0xfff4f4f4);

        header.addView(txvDescription);

        return new RewardHeaderViewHolder(header);
    }

    public void bindHeader(RecyclerView.ViewHolder holder, int position) {
    }
}
