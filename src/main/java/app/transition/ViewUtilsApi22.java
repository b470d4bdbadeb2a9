/*
 * Adds nothing; inherits the per-edge bounds setter of ViewUtilsBase.
 */
package app.transition;

public class ViewUtilsApi22 extends ViewUtilsBase {
}
