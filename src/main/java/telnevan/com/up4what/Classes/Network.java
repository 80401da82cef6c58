package telnevan.com.up4what.Classes;

/**
 * The same network check under the name that the friends and services screens use.
 */
public class Network extends telnevan.com.up4what.Utils.Network {
}
