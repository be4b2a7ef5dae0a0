/*
 * Declares an empty class with no fields or methods.
 */
package air.com.csj.homedraw.activity;

public class GridCheckBox {
}
