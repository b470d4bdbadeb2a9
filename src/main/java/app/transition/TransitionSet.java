/*
 * Groups child transitions and forwards most settings and capture calls to every child. Children
 * run either all at once or in added order, depending on playTogether. A child added later takes
 * on the set's duration, and changeFlags records which other setters have been used so the child
 * can take on those too. Each child's parent field points back to the set that owns it, and clone
 * keeps this true for the copy.
 */
package app.transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import motion.PathMotion;

import propagation.TransitionPropagation;

import store.TransitionValuesStore;

import java.util.ArrayList;
import java.util.Iterator;

public class TransitionSet extends Transition {
    /**
     * Bit flags: 1 means interpolator set, 2 means paused, 4 means propagation set, 8 means path
     * motion set. Each setter ORs in its bit and addTransition reads them.
     */
    public boolean canRemoveViews = false;
    public int changeFlags = 0;
    /**
     * True runs all children together; false chains them so each starts after the one before it.
     */
    public boolean playTogether = true;
    /**
     * Set by start to the number of children.
     */
    public int startedChildCount;
    public ArrayList transitions = new ArrayList();

    /**
     * Applies only settings already recorded. For example, after setInterpolator (flag 1) and
     * setDuration(300), a child added later gets both the interpolator and 300. A negative
     * duration is not copied.
     */
    public final void addTransition(Transition transition) {
        this.transitions.add(transition);
        transition.parent = this;
        long duration = this.duration;
        if (duration >= 0) {
            transition.setDuration(duration);
        }
        if ((this.changeFlags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.changeFlags & 2) != 0) {
            transition.pause();
        }
        if ((this.changeFlags & 4) != 0) {
            transition.setPropagation(this.propagation);
        }
        if ((this.changeFlags & 8) != 0) {
            transition.setPathMotion(this.pathMotion);
        }
    }

    @Override
    public final void addListener(TransitionListener transitionListener) {
        super.addListener(transitionListener);
    }

    @Override
    public final void addTarget(View view) {
        // Targets go to every child and are also kept on the set itself, so the set's own
        // isValidTarget check agrees with its children's.
        for (int i = 0; i < this.transitions.size(); ++i) {
            ((Transition) this.transitions.get(i)).addTarget(view);
        }
        this.targets.add(view);
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // The view must pass the set's own check and then each child's check. Each child that
        // captures the view is added to targetedTransitions, so one view can list several
        // children.
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void capturePropagationValues(TransitionValues transitionValues) {
        // Propagation values are gathered from every child with no target check.
        int n = this.transitions.size();
        for (int i = 0; i < n; ++i) {
            ((Transition) this.transitions.get(i)).capturePropagationValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final Transition clone() {
        // The shallow copy from super.clone would share the child list with this set, so a new
        // list of cloned children is built and each child is pointed at the new set.
        TransitionSet set = (TransitionSet) super.clone();
        set.transitions = new ArrayList();
        int n = this.transitions.size();
        for (int i = 0; i < n; ++i) {
            Transition transition = ((Transition) this.transitions.get(i)).clone();
            set.transitions.add(transition);
            transition.parent = set;
        }
        return set;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, TransitionValuesStore startStore, TransitionValuesStore endStore, ArrayList startList, ArrayList endList) {
        long startDelay = this.startDelay;
        int n = this.transitions.size();
        for (int i = 0; i < n; ++i) {
            Transition transition = (Transition) this.transitions.get(i);
            // A positive set delay is added to a child's own delay. When children play together
            // every child gets it; in sequence only the first does, since the later ones start
            // after it. For example, a set delay of 100 with child delays of 50 and 0 gives 150
            // and 100.
            if (startDelay <= 0 || (!this.playTogether && i != 0)) {
                transition.createAnimators(sceneRoot, startStore, endStore, startList, endList);
            } else {
                long childDelay = transition.startDelay;
                if (childDelay > 0) {
                    transition.setStartDelay(childDelay + startDelay);
                } else {
                    transition.setStartDelay(startDelay);
                }
                transition.createAnimators(sceneRoot, startStore, endStore, startList, endList);
            }
        }
    }

    @Override
    public final void excludeTarget(View view) {
        // Excludes the view on the set itself and on every child.
        super.excludeTarget(view);
        int n = this.transitions.size();
        for (int i = 0; i < n; ++i) {
            ((Transition) this.transitions.get(i)).excludeTarget(view);
        }
    }

    @Override
    public final void removeListener(TransitionListener transitionListener) {
        super.removeListener(transitionListener);
    }

    @Override
    public final void removeTarget(View view) {
        // Takes the view off every child first, then off the set's own target list.
        for (int i = 0; i < this.transitions.size(); ++i) {
            ((Transition) this.transitions.get(i)).removeTarget(view);
        }
        this.targets.remove(view);
    }

    @Override
    public final void resume(ViewGroup viewGroup) {
        // Resumes the set itself, then every child, all with the same root.
        super.resume(viewGroup);
        int n = this.transitions.size();
        for (int i = 0; i < n; ++i) {
            ((Transition) this.transitions.get(i)).resume(viewGroup);
        }
    }

    @Override
    public final void setPathMotion(PathMotion pathMotion) {
        this.pathMotion = pathMotion;
        this.changeFlags |= 8;
        // Stores the path motion, flags it for children added later, and pushes it to each current
        // child.
        for (int i = 0, n = this.transitions.size(); i < n; ++i) {
            ((Transition) this.transitions.get(i)).setPathMotion(pathMotion);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        // The list is checked for null before the children are updated, and the set's own field is
        // written last.
        this.changeFlags |= 1;
        ArrayList arr = this.transitions;
        if (arr != null) {
            for (int i = 0, n = arr.size(); i < n; ++i) {
                ((Transition) this.transitions.get(i)).setInterpolator(timeInterpolator);
            }
        }
        this.interpolator = timeInterpolator;
    }

    @Override
    public final void pause() {
        this.changeFlags |= 2;
        for (int i = 0, n = this.transitions.size(); i < n; ++i) {
            ((Transition) this.transitions.get(i)).pause();
        }
    }

    @Override
    public final void setPropagation(TransitionPropagation transitionPropagation) {
        super.setPropagation(transitionPropagation);
        // Flag 4 makes children added later take on the same propagation.
        this.changeFlags |= 4;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); ++i) {
                ((Transition) this.transitions.get(i)).setPropagation(transitionPropagation);
            }
        }
    }

    // 设置Transition动画时长
    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
        // A negative duration is stored on the set but is not pushed to the children, so they keep
        // their own values.
        if (this.duration >= 0) {
            ArrayList arr = this.transitions;
            if (arr != null) {
                int s = arr.size();
                for (int i = 0; i < s; ++i) {
                    ((Transition) this.transitions.get(i)).setDuration(duration);
                }
            }
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // Only the set's own delay is stored; createAnimators adds it to the children's delays.
        this.startDelay = startDelay;
    }

    @Override
    public final String toStringWithIndent(String str) {
        final String base = super.toStringWithIndent(str);
        String result = base;
        for (int i = 0; i < this.transitions.size(); ++i) {
            // Each child starts on a new line with two more spaces of indent, so nested sets show
            // their depth.
            result = result + "\n" + ((Transition) this.transitions.get(i)).toStringWithIndent(str + "  ");
        }
        return result;
    }

    @Override
    public final void start() {
        // An empty set reports start and end at once, so its listeners still see a complete run.
        if (this.transitions.isEmpty()) {
            this.notifyStart();
            this.end();
        } else {
            // A single shared listener is attached to every child before any child starts.
            TransitionSetListener transitionSetListener = new TransitionSetListener();
            transitionSetListener.transitionSet = this;
            ArrayList arr = this.transitions;
            Iterator it = arr.iterator();
            while (it.hasNext()) {
                ((Transition) it.next()).addListener(transitionSetListener);
            }
            this.startedChildCount = this.transitions.size();
            if (!this.playTogether) {
                // Each child from the second on gets an adapter that refers to it, attached to the
                // child before it. Only the first child is started directly here.
                for (int i = 1; i < this.transitions.size(); ++i) {
                    final Transition previous = (Transition) this.transitions.get(i - 1);
                    final Transition next = (Transition) this.transitions.get(i);
                    TransitionSetAdapter adapter = new TransitionSetAdapter(this, 2, next);
                    previous.addListener(adapter);
                }
                final Transition first = (Transition) this.transitions.get(0);
                if (first != null) {
                    first.start();
                }
            } else {
                Iterator it2 = this.transitions.iterator();
                // When playing together, every child is started in list order within this call.
                while (it2.hasNext()) {
                    ((Transition) it2.next()).start();
                }
            }
        }
    }
}
