/*
 * Robolectric tests for delayed transitions on a root FrameLayout. Frames run only when the paused
 * choreographer's clock is stepped by idle. Each test applies one change: one child is removed, a
 * detached view is added, and another child is moved right by 100. The tests then check mid-way
 * and final states and listener events. One test covers the default sequence; the other covers a
 * caller's set whose settings reach every child, including one that is paused until resume.
 */
package app.transition;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;

import motion.PathMotion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import propagation.TransitionPropagation;

@RunWith(RobolectricTestRunner.class)
public class TransitionManagerTest {
    private FrameLayout root;
    private final View[] views = new View[4];
    private final ArrayList<String> events = new ArrayList<>();
    private final TransitionListener listener = new TransitionListener() {
        public void onTransitionStart(Transition transition) { events.add("start"); }
        public void onTransitionEnd(Transition transition) { events.add("end"); }
    };

    @Before
    public void setUp() {
        // With the choreographer paused, animation frames advance only as idle moves the main
        // looper clock.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        for (int i = 0; i < 4; ++i) {
            views[i] = new View(activity);
            // Only the first three views are attached; the fourth is kept for change() to add.
            if (i < 3) {
                root.addView(views[i], new FrameLayout.LayoutParams(10, 10));
            }
        }
        activity.setContentView(root);
        idle(20);
    }

    // 时钟逐帧前进，动画才会逐帧播放
    private static void idle(long millis) {
        // Steps are 16 ms each and the count rounds up: idle(20) runs two steps, 32 ms, and
        // idle(450) runs 29 steps, 464 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    // 一个移除、一个新增、一个移动
    private void change() {
        root.removeView(views[0]);
        root.addView(views[3], new FrameLayout.LayoutParams(10, 10));
        ((FrameLayout.LayoutParams) views[1].getLayoutParams()).leftMargin = 100;
        views[1].requestLayout();
        // Idling lets layout and the pre-draw pass run, which is when the end values are captured.
        idle(20);
    }

    @Test
    public void defaultTransitionFadesOutMovesThenFadesIn() {
        FrameLayout detached = new FrameLayout(root.getContext());
        // A root not attached to a window is expected to leave nothing pending.
        TransitionManager.beginDelayedTransition(detached, null);
        assertFalse(TransitionManager.PENDING_SCENE_CHANGES.contains(detached));
        TransitionManager.beginDelayedTransition(root, null);
        Fade ignored = new Fade(1);
        ignored.addListener(listener);
        // A second begin on a root with a change already pending is expected to be ignored: this
        // Fade never starts, which the empty events list confirms at the end.
        TransitionManager.beginDelayedTransition(root, ignored);
        change();
        // The removed view still has a parent here because it is fading out in the scene root's
        // overlay.
        assertNotNull(views[0].getParent());
        assertEquals(0, views[1].getLeft());
        assertEquals(0f, ViewUtils.TRANSLATION_ALPHA.get(views[3]));
        // In the default sequence, by this point the fade-out has finished, the move is under way
        // and the fade-in has not yet begun.
        idle(450);
        assertNull(views[0].getParent());
        assertTrue(views[1].getLeft() > 0 && views[1].getLeft() < 100);
        assertEquals(0f, ViewUtils.TRANSLATION_ALPHA.get(views[3]));
        idle(600);
        assertEquals(100, views[1].getLeft());
        assertEquals(1f, ViewUtils.TRANSLATION_ALPHA.get(views[3]));
        // After everything finishes, the root has neither a pending change nor a
        // running-transitions entry.
        assertFalse(TransitionManager.PENDING_SCENE_CHANGES.contains(root));
        assertNull(TransitionManager.getRunningTransitions().get(root));
        assertTrue(events.isEmpty());
    }

    @Test
    public void callersSetReachesEveryChildAndHoldsWhilePaused() {
        TransitionSet set = new TransitionSet();
        set.addTransition(new Fade(1));
        LinearInterpolator interpolator = new LinearInterpolator();
        PathMotion motion = new PathMotion();
        TransitionPropagation propagation = new TransitionPropagation() {
            public void captureValues(TransitionValues values) { }
            public long getStartDelay(ViewGroup sceneRoot, Transition t, TransitionValues start, TransitionValues end) { return 0; }
        };
        set.setDuration(100);
        set.setStartDelay(30);
        set.setInterpolator(interpolator);
        set.setPathMotion(motion);
        set.setPropagation(propagation);
        set.pause();
        // This child is added after the setters, yet the loop below expects it to carry the same
        // duration, interpolator, pause state, path motion and propagation.
        set.addTransition(new ChangeBounds());
        // The excluded view gets no animator, so its new layout position applies at once.
        set.excludeTarget(views[1]);
        set.addListener(listener);
        for (Object child : set.transitions) {
            Transition t = (Transition) child;
            assertTrue(t.duration == 100 && t.interpolator == interpolator && t.paused && t.pathMotion == motion && t.propagation == propagation);
        }
        assertTrue(set.toString().contains("dur(100) dly(30)") && set.toString().contains("\n  ChangeBounds"));

        TransitionManager.beginDelayedTransition(root, set);
        change();
        // Because the set was paused before it began, 500 ms later the new view is still
        // transparent and only the start event has fired.
        idle(500);
        assertEquals(100, views[1].getLeft());
        assertEquals(0f, ViewUtils.TRANSLATION_ALPHA.get(views[3]));
        assertEquals("[start]", events.toString());
        TransitionSet running = (TransitionSet) ((ArrayList) TransitionManager.getRunningTransitions().get(root)).get(0);
        // The set's start delay is expected to be copied onto its ChangeBounds child.
        assertEquals(30, ((Transition) running.transitions.get(1)).startDelay);
        // After resume, 200 ms is enough for the fade to reach full alpha and for the end event to
        // fire.
        running.resume(root);
        idle(200);
        assertEquals(1f, ViewUtils.TRANSLATION_ALPHA.get(views[3]));
        assertEquals("[start, end]", events.toString());
    }
}
