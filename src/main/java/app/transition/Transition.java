/*
 * Base for transitions that record per-view values before and after a scene change and animate the
 * difference. playTransition runs twice on the same instance. The start pass walks the hierarchy
 * and keeps the values in startValues. The end pass walks it again, pairs each view's start and
 * end values, asks createAnimator for one animator per pair, and plays them all in one
 * AnimatorSet. numInstances and the listener list turn the set's end into a single
 * onTransitionEnd.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import motion.PathMotion;

import propagation.TransitionPropagation;

import store.TransitionValuesStore;

import java.util.ArrayList;

// 过渡动画基类：采集起止值、按视图配对、创建并播放动画
public abstract class Transition implements Cloneable {
    public TransitionSet parent;
    public ArrayList targets = new ArrayList();
    public ArrayList excludedTargets = new ArrayList();
    /**
     * -1 means unset: start() applies only values of 0 or more, and toStringWithIndent prints only
     * values other than -1.
     */
    public long duration = -1;
    public long startDelay = -1;
    public TimeInterpolator interpolator;
    public TransitionPropagation propagation;
    public PathMotion pathMotion = new PathMotion();
    public ArrayList listeners = new ArrayList();
    public ArrayList animators = new ArrayList();
    /**
     * Written by the start pass of playTransition and read by the end pass, so the two passes must
     * use the same instance.
     */
    public TransitionValuesStore startValues;
    public AnimatorSet animatorSet;
    public boolean paused;
    /**
     * Counts starts not yet matched by end(); listeners hear start only on the 0→1 step and end
     * only on the 1→0 step.
     */
    public int numInstances;

    public abstract void captureStartValues(TransitionValues transitionValues);

    public abstract void captureEndValues(TransitionValues transitionValues);

    // 起止值可能为 null；无需动画时返回 null
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    public void capturePropagationValues(TransitionValues transitionValues) {
        if (propagation != null) {
            propagation.captureValues(transitionValues);
        }
    }

    public boolean isValidTarget(View view) {
        // Exclusion wins over inclusion, and an empty targets list admits every view.
        return !excludedTargets.contains(view) && (targets.isEmpty() || targets.contains(view));
    }

    // true：采集起始值；false：采集结束值，按视图配对，创建动画并开始
    public final void playTransition(ViewGroup sceneRoot, boolean start) {
        // The end pass reads startValues, so a start pass on this instance must come first.
        TransitionValuesStore store = new TransitionValuesStore();
        captureHierarchy(sceneRoot, start, store);
        if (start) {
            startValues = store;
            return;
        }
        TransitionValuesStore views = new TransitionValuesStore();
        // Merging both stores gives every view seen on either side, in capture order with
        // start-only views first. A removed view has a null end entry and an added view a null
        // start entry.
        views.putAll(startValues);
        views.putAll(store);
        ArrayList startList = new ArrayList();
        ArrayList endList = new ArrayList();
        for (Object view : views.keySet()) {
            startList.add(startValues.get(view));
            endList.add(store.get(view));
        }
        createAnimators(sceneRoot, startValues, store, startList, endList);
        start();
    }

    public final void captureHierarchy(View view, boolean start, TransitionValuesStore store) {
        // Returning here also skips the whole subtree, while a view that is merely not a target
        // still has its children visited.
        if (excludedTargets.contains(view)) {
            return;
        }
        if (isValidTarget(view)) {
            TransitionValues values = new TransitionValues(view);
            if (start) {
                captureStartValues(values);
            } else {
                captureEndValues(values);
            }
            // The tag lets createAnimators treat values captured for another transition as absent.
            values.targetedTransitions.add(this);
            capturePropagationValues(values);
            store.put(view, values);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                captureHierarchy(group.getChildAt(i), start, store);
            }
        }
    }

    public void createAnimators(ViewGroup sceneRoot, TransitionValuesStore startStore, TransitionValuesStore endStore, ArrayList startList, ArrayList endList) {
        for (int i = 0; i < startList.size(); ++i) {
            TransitionValues start = (TransitionValues) startList.get(i);
            TransitionValues end = (TransitionValues) endList.get(i);
            // The start and end lists are parallel, so index i in both belongs to the same view.
            if (start != null && !start.targetedTransitions.contains(this)) {
                start = null;
            }
            if (end != null && !end.targetedTransitions.contains(this)) {
                end = null;
            }
            Animator animator = createAnimator(sceneRoot, start, end);
            if (animator != null) {
                if (propagation != null) {
                    // The per-animator delay from propagation adds to the set-wide startDelay
                    // applied in start().
                    animator.setStartDelay(propagation.getStartDelay(sceneRoot, this, start, end));
                }
                animators.add(animator);
            }
        }
    }

    public void start() {
        // Listeners hear the start before any animator runs.
        notifyStart();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        // AnimatorSet.setDuration overrides each child animator's own duration.
        if (duration >= 0) {
            set.setDuration(duration);
        }
        if (startDelay >= 0) {
            set.setStartDelay(startDelay);
        }
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        // When the whole set finishes, this type-0 adapter calls end().
        set.addListener(new TransitionSetAdapter(this, 0, null));
        animatorSet = set;
        set.start();
        // A pause requested before starting still takes effect: the set starts and is paused at
        // once, so it holds until resume.
        if (paused) {
            set.pause();
        }
    }

    // 暂停：开始后也停住，直到 resume
    public void pause() {
        paused = true;
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    public void resume(ViewGroup sceneRoot) {
        paused = false;
        if (animatorSet != null) {
            animatorSet.resume();
        }
    }

    public final void notifyStart() {
        if (numInstances++ == 0) {
            // The listener list is copied before iterating because listeners such as
            // TransitionSetAdapter and TransitionSetListener remove themselves during the
            // callback.
            for (Object listener : new ArrayList(listeners)) {
                ((TransitionListener) listener).onTransitionStart(this);
            }
        }
    }

    public final void end() {
        if (--numInstances == 0) {
            for (Object listener : new ArrayList(listeners)) {
                ((TransitionListener) listener).onTransitionEnd(this);
            }
        }
    }

    public void addListener(TransitionListener transitionListener) {
        listeners.add(transitionListener);
    }

    public void removeListener(TransitionListener transitionListener) {
        listeners.remove(transitionListener);
    }

    public void addTarget(View view) {
        targets.add(view);
    }

    public void removeTarget(View view) {
        targets.remove(view);
    }

    public void excludeTarget(View view) {
        excludedTargets.add(view);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setInterpolator(TimeInterpolator timeInterpolator) {
        this.interpolator = timeInterpolator;
    }

    public void setPropagation(TransitionPropagation transitionPropagation) {
        this.propagation = transitionPropagation;
    }

    public void setPathMotion(PathMotion pathMotion) {
        this.pathMotion = pathMotion;
    }

    @Override
    public Transition clone() {
        try {
            Transition transition = (Transition) super.clone();
            // The lists are rebuilt so that target or listener changes on the clone leave the
            // original alone. Every other field, including startValues, paused and numInstances,
            // is carried over by Object.clone.
            transition.targets = new ArrayList(targets);
            transition.excludedTargets = new ArrayList(excludedTargets);
            transition.listeners = new ArrayList(listeners);
            // A clone starts with no animators of its own to play.
            transition.animators = new ArrayList();
            return transition;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String toStringWithIndent(String str) {
        // Example: duration 100 and startDelay 30 give "Name@hash: dur(100) dly(30) ", with a
        // trailing space.
        String result = str + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + ": ";
        if (duration != -1) {
            result = result + "dur(" + duration + ") ";
        }
        if (startDelay != -1) {
            result = result + "dly(" + startDelay + ") ";
        }
        return result;
    }

    @Override
    public String toString() {
        return toStringWithIndent("");
    }
}
