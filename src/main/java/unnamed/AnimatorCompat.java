/*
 * Forwards listener, pause and resume calls to one AnimatorController chosen when the class loads:
 * AnimatorPauseController from API level 19 upward, LegacyAnimatorController below that.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

public class AnimatorCompat
{

    /**
     * Shared by every caller and fixed for the life of the class, since only the static block
     * assigns it.
     */
    private static AnimatorController impl;
    
    static
    {
        if (Build.VERSION.SDK_INT >= 19)
        {
            impl = new AnimatorPauseController();
        }
        else
        {
            impl = new LegacyAnimatorController();
        }
    }
    
    
    public static void addListener(Animator animator, AnimatorListenerAdapter listener)
    {
        impl.startAnimationWithListener(animator, listener);
    }
    
    public static void pause(Animator animator)
    {
        impl.startAnimation(animator);
    }
    
    public static void resume(Animator animator)
    {
        impl.endAnimation(animator);
    }
}
