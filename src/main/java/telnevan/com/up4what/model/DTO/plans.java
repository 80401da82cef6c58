/*
 * Declares an empty public class with no fields or methods.
 */
package telnevan.com.up4what.model.DTO;

public class plans {
}
