/*
 * Sizes a UserLevelView's progress bar and fills its caption from the current and maximum
 * experience when run.
 */
package unnamed;

import com.lordelio.android.chat.component.user.UserLevelView;

public class UserLevelProgressAnimTask implements Runnable {
    final UserLevelView view;
    final float maxExperience;
    final float currentExperience;

    public UserLevelProgressAnimTask(UserLevelView view, float maxExperience, float currentExperience){this.view = view; this.maxExperience = maxExperience; this.currentExperience = currentExperience;}

    @Override
    public void run() {
        // 3% of the maximum is added to both the bar's maximum and the progress
        float padding = this.maxExperience * 0.03F;
        // Example: a max of 1000 gives padding 30 and a bar max of 1030; a current value of 500
        // shows as 530, and 1010 would give 1040, which min caps at 1030.
        UserLevelView.getProgressBar(this.view).setMax(this.maxExperience + padding);
        UserLevelView.getProgressBar(this.view).setProgress(Math.min(padding + this.currentExperience, UserLevelView.getProgressBar(this.view).getMax()));
        // Both numbers are cast to int before formatting, so 499.9 is shown as 499.
        UserLevelView.getLevelText(this.view).setText(String.format(this.view.getResources().getString(2131297307), new Object[]{TextFormatter.formatNumber(this.view.getContext(), (int) this.currentExperience, 1), TextFormatter.formatNumber(this.view.getContext(), (int) this.maxExperience, 1)}));
    }
}
