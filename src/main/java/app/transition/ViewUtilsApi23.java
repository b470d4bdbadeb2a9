/*
 * Adds nothing; inherits the per-edge bounds setter through ViewUtilsApi22.
 */
package app.transition;

public class ViewUtilsApi23 extends ViewUtilsApi22 {
}
