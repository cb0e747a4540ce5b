/*
 * Starts a particle burst on the home activity. The particle system is kept on the activity, and
 * both the particle count and the angle spread are capped.
 */
package unnamed;

import android.view.Gravity;

import com.lordelio.android.chat.component.home.HomeActivity;
import com.plattysoft.leonids.ParticleSystem;

public class ParticleRunnable implements Runnable {
    final HomeActivity activity;
    final int particleCount;
    public ParticleRunnable(HomeActivity homeActivity, int particleCount) {
        this.activity = homeActivity;
        this.particleCount = particleCount;
    }

    @Override
    public void run() {
        try {
            // The count is capped at 25, and the spread grows with it up to 40. E.g. 10 particles
            // give spread 20 and angles 20 to 160; 25 or more give spread 40 and angles 0 to 180.
            int count = Math.min(particleCount, 25);
            int spread = Math.min(count * 2, 40);
            activity.mParticleSystem = new ParticleSystem(activity, 500, 2130837979, 4000L).setSpeedModuleAndAngleRange(0.2f, 0.4f, 40 - spread, spread + 140).setRotationSpeedRange(15.0f, 60.0f);
            // Emits count particles per second for 1000 ms from the top centre of the target view.
            // Any exception, here or while building the system, is swallowed.
            activity.mParticleSystem.emit(activity.findViewById(2131820858), Gravity.TOP | Gravity.CENTER_HORIZONTAL, count, 1000);
        } catch (Exception e) {
        }
    }
}
