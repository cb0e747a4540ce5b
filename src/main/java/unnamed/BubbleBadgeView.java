package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BubbleBadgeView {
    private ImageView icon;
    private TextView label;

    public BubbleBadgeView(ImageView icon, TextView label) {
        this.icon = icon;
        this.label = label;
    }

    public void updateBadge(int count, int type) {
        if (count > 0) {
            if (type == 1) {
                label.setText("" + count);
                label.setTextColor(Color.parseColor("#3355BB"));
                icon.setImageResource(R.drawable.seg_new_posts_bubble);
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
                return;
            } else if (type == 2) {
                label.setText("" + count);
                label.setTextColor(Color.parseColor("#EE1166"));
                icon.setImageResource(R.drawable.seg_new_posts_bubble_red);
                icon.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
                return;
            }
        }
        icon.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
    }
}
