/*
 * Keeps an ordered list of Drawee holders with a parallel list of per-holder attach flags, plus a
 * group-wide attached flag. attachAt and detachAt call the holder and update its flag regardless
 * of the group flag; attach calls onAttach only for holders whose flag is set, while detach and
 * clear call onDetach on every holder. Both lists must stay the same length and order, which add,
 * clear and the index methods maintain.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.facebook.common.internal.Preconditions;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;

import java.util.ArrayList;

public class DraweeHolderGroup<DH extends DraweeHierarchy> {
    boolean attached = false;
    ArrayList<DraweeHolder<DH>> holders = new ArrayList<>();
    ArrayList<Boolean> attachedStates = new ArrayList<>();

    public void attach() {
        if (!attached) {
            attached = true;
            for (int i = 0; i < holders.size(); i++) {
                // This local shadows the field and holds holder i's own flag.
                boolean attached = attachedStates.get(i);
                if (attached) {
                    holders.get(i).onAttach();
                }
            }
        }
    }

    /**
     * Per-holder flags are left unchanged, so a later attach re-attaches exactly the holders whose
     * flags were set.
     */
    public void detach() {
        if (attached) {
            attached = false;
            for (int i = 0; i < holders.size(); i++) {
                holders.get(i).onDetach();
            }
        }
    }

    /**
     * Reports the holder's own flag, not whether the group is attached.
     */
    public boolean isAttached(int i) {
        return attachedStates.get(i);
    }

    public void attachAt(int i) {
        boolean attached = attachedStates.get(i);
        if (!attached) {
            holders.get(i).onAttach();
            attachedStates.set(i, true);
        }
    }

    public void detachAt(int i) {
        boolean attached = attachedStates.get(i);
        if (attached) {
            holders.get(i).onDetach();
            attachedStates.set(i, false);
        }
    }

    public void clear() {
        if (attached) {
            for (int i = 0; i < holders.size(); i++) {
                holders.get(i).onDetach();
            }
        }
        attachedStates.clear();
        holders.clear();
    }

    public void add(DraweeHolder<DH> holder) {
        add(holders.size(), holder);
    }

    public void add(int index, DraweeHolder<DH> holder) {
        Preconditions.checkNotNull(holder);
        // index may equal size, which appends; the new holder's flag always starts false.
        Preconditions.checkElementIndex(index, holders.size() + 1);
        holders.add(index, holder);
        attachedStates.add(index, false);
        if (attached) {
        }
    }

    public DraweeHolder<DH> get(int index) {
        return holders.get(index);
    }

    public int size() {
        return holders.size();
    }

    public boolean containsDrawable(Drawable drawable) {
        boolean contain = false;
        for (int i = 0; i < holders.size(); i++) {
            // Compares by reference, so an equal but distinct drawable is not found.
            if (drawable == get(i).getTopLevelDrawable()) {
                contain = true;
                break;
            }
        }
        return contain;
    }
}
