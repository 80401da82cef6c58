/*
 * A callback interface that MessagingService clients implement; gotNewMessage receives the counter
 * text.
 */
package telnevan.com.up4what.Classes.Services;

public interface ServiceCallsBack {
    public void gotNewMessage(String NumberOfMessages);

    public void dummyMethod();
}
