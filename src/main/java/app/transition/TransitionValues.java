/*
 * Holds what a transition captures for one view. It stores the view, a map of captured values, and
 * the transitions that captured them. Equality depends on the view's identity together with the
 * map's contents.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public final View view;

    /**
     * TransitionSet's capture methods fill this with each child that accepted the view.
     */
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(final View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        if (object instanceof TransitionValues) {
            TransitionValues transitionValues = (TransitionValues) object;
            // Views are compared by reference, while the value maps are compared with equals.
            if (this.view == transitionValues.view && this.values.equals(transitionValues.values)) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Uses the same two parts as equals, so equal objects give equal hashes. A null view
        // throws here.
        return this.values.hashCode() + this.view.hashCode() * 31;
    }

    @Override
    public String toString() {
        String msg = "TransitionValues@" + Integer.toHexString(this.hashCode()) + ":\n";
        msg = msg + "    view = " + this.view + "\n" + "    values:";
        for (String str : (Set<String>) values.keySet()) {
            msg = msg + "    " + str + ": " + values.get(str) + "\n";
        }
        return msg;
    }
}
