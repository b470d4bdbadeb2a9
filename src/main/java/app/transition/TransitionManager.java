/*
 * Keeps track of animated scene changes for each view group. beginDelayedTransition marks a
 * laid-out root as pending and clones either the caller's transition or the shared default. It
 * excludes that root from transitions already running on it, plays the clone, and hands it to a
 * listener that is registered for attach-state and pre-draw events. PENDING_SCENE_CHANGES holds
 * roots that already have a change queued. RUNNING_TRANSITIONS gives each thread a weakly held map
 * from root to its running transitions.
 */
package app.transition;

import android.util.ArrayMap;
import android.view.ViewGroup;

import com.youjiacang.yjca.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {
    public static final ArrayList PENDING_SCENE_CHANGES;
    public static final DefaultTransitionSet DEFAULT_TRANSITION;
    public static final ThreadLocal RUNNING_TRANSITIONS;

    static {
        // With playTogether false, the TransitionSet.start logic runs the three children one after
        // another in the order they are added here.
        DefaultTransitionSet defaultTransition = new DefaultTransitionSet();
        defaultTransition.playTogether = false;
        defaultTransition.addTransition(new Fade(2));
        defaultTransition.addTransition(new ChangeBounds());
        defaultTransition.addTransition(new Fade(1));
        DEFAULT_TRANSITION = defaultTransition;
        RUNNING_TRANSITIONS = new ThreadLocal();
        PENDING_SCENE_CHANGES = new ArrayList();
    }

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        ArrayList arrayList = PENDING_SCENE_CHANGES;
        // A root that is already pending, or not yet laid out, is skipped without error, so a
        // second call before the first change is handled does nothing.
        if (!arrayList.contains(viewGroup)) {
            if (viewGroup.isLaidOut()) {
                arrayList.add(viewGroup);
                if (transition == null) {
                    // TransitionSet.clone rebuilds the child list, so later setup here cannot
                    // change the shared default or the caller's object.
                    transition = DEFAULT_TRANSITION.clone();
                } else {
                    transition = transition.clone();
                }
                ArrayList runningTransitions = (ArrayList) getRunningTransitions().getOrDefault(viewGroup, null);
                if (runningTransitions != null && runningTransitions.size() > 0) {
                    Iterator it = runningTransitions.iterator();
                    // Each transition already running on this root has the root excluded, so it
                    // will not also act on the change about to start.
                    while (it.hasNext()) {
                        ((Transition) it.next()).excludeTarget(viewGroup);
                    }
                }
                if (transition != null) {
                    transition.playTransition(viewGroup, true);
                }
                // Clears whatever scene was tagged on this root, since the root no longer matches
                // it.
                viewGroup.setTag(R.id.transition_current_scene, null);
                if (transition != null) {
                    // One listener object serves as both the attach-state listener and the
                    // pre-draw listener, and it carries the transition and its root.
                    TransitionAttachListener listener = new TransitionAttachListener();
                    listener.transition = transition;
                    listener.sceneRoot = viewGroup;
                    viewGroup.addOnAttachStateChangeListener(listener);
                    viewGroup.getViewTreeObserver().addOnPreDrawListener(listener);
                }
            }
        }
    }

    /**
     * The map is reachable only through a WeakReference, so it can be collected between calls. In
     * that case a fresh, empty map is made and stored, and callers must not expect earlier entries
     * to survive.
     */
    public static ArrayMap getRunningTransitions() {
        ThreadLocal threadLocal = RUNNING_TRANSITIONS;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        if (weakReference != null) {
            ArrayMap runningTransitions = (ArrayMap) weakReference.get();
            if (runningTransitions != null) {
                return runningTransitions;
            }
        }
        ArrayMap runningTransitions = new ArrayMap();
        threadLocal.set(new WeakReference(runningTransitions));
        return runningTransitions;
    }
}
